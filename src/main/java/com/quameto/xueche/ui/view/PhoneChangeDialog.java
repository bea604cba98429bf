/*
 * Shows a bottom-anchored, full-width dialog with the account's current phone number and a button
 * that starts a fresh login to change it. The view is inflated once in the constructor. The Dialog
 * is built on the first showDialog and then reused, with the title text refreshed from
 * AccountManager on every show.
 */
package com.quameto.xueche.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.manager.AccountManager;
import com.talmera.common.util.DeviceInfoUtils;

public class PhoneChangeDialog implements View.OnClickListener {
	private TextView mTitle;
	private TextView mCancel;
	private TextView mChange;
	private Activity mActivity;
	private View mView;
	private Dialog mDialog;

	public PhoneChangeDialog(Activity activity) {
		mActivity = activity;
		mView = activity.getLayoutInflater().inflate(R.layout.dialog_change_phone, null);
		mTitle = (TextView) mView.findViewById(R.id.tv_title);
		mCancel = (TextView) mView.findViewById(R.id.tv_cancel);
		mChange = (TextView) mView.findViewById(R.id.tv_btn_change);
		mChange.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	public void showDialog() {
		// Nothing is shown once the activity is finishing, since a dialog needs a live activity
		// window.
		if (!mActivity.isFinishing()) {
			if (mDialog == null) {
				mDialog = new Dialog(mActivity);
				Window window = mDialog.getWindow();
				// Android requires requestFeature before content is set, hence this order.
				window.requestFeature(Window.FEATURE_NO_TITLE);
				window.setContentView(mView);
				window.setGravity(Gravity.BOTTOM);
				window.setBackgroundDrawableResource(R.color.transparent);
				WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
				lp.width = DeviceInfoUtils.getScreenWidth(mActivity);
				mDialog.getWindow().setAttributes(lp);
			}
			mTitle.setText(mActivity.getString(R.string.current_phone, AccountManager.getInstance(mActivity).getPhone()));
			mDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_btn_change:
			// request code 2: login again to change the bound phone
			AccountManager.getInstance(mActivity).loginForResult(mActivity, 2, null);
			// The login is started before dismissing. The buttons can only be reached after
			// showDialog has built mDialog, so it is set here.
			mDialog.dismiss();
			break;
		case R.id.tv_cancel:
			mDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
