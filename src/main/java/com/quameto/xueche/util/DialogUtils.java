/*
 * Shows two fixed informational dialogs built on XueCheCommonDialog, with every text taken from
 * string resources. Each call creates a new dialog, sets its title, button labels and body,
 * attaches listeners that close it, and only then shows it.
 */
package com.quameto.xueche.util;

import android.content.Context;
import android.view.View;

import com.quameto.xueche.R;
import com.quameto.xueche.ui.view.XueCheCommonDialog;

public class DialogUtils {

	public static void showNoCoachDialog(final Context context) {
		// Declared final so that the anonymous listeners below can close this same instance.
		final XueCheCommonDialog dialog = new XueCheCommonDialog(context);
		dialog.setTitle(context.getString(R.string.title_no_coach));
		dialog.setCancelText(context.getString(R.string.knowing));
		dialog.setContent(context.getString(R.string.no_coach));
		dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.showDialog();
	}
	
	public static void showNotApplyDialog(final Context context) {
		final XueCheCommonDialog dialog = new XueCheCommonDialog(context);
		dialog.setTitle(context.getString(R.string.title_not_apply));
		dialog.setCancelText(context.getString(R.string.text_sure));
		dialog.setSureText(context.getString(R.string.order_kefu));
		dialog.setContent(context.getString(R.string.not_apply));
		// The sure button calls CallUtils.callUs with the caller's context and then dismisses the
		// dialog.
		dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
			
			@Override
			public void onClick(View v) {
				CallUtils.callUs(context);
				dialog.dismissDialog();
			}
		});
		dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.showDialog();
	}
}
