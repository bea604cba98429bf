/*
 * Inflates the rules layout and wires its close button once in the constructor, then builds the
 * Dialog on the first show and reuses it afterwards. Both show and dismiss do nothing while the
 * owning activity is finishing, and each also checks the current showing state, so repeated calls
 * are harmless.
 */
package com.quameto.xueche.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quameto.xueche.R;

/**
 * Centred dialog with the rules of the recommend programme; its button closes it.
 */
public class RecommendActionDetailDialog implements View.OnClickListener {

    private final Activity mContext;
    private final View mMainView;
    private Dialog mDialog;

    public RecommendActionDetailDialog(Activity context) {
        mContext = context;
        mMainView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_action_detail, null);
        mMainView.findViewById(R.id.tv_recommend_rule_close).setOnClickListener(this);
    }

    public void show() {
        if (mDialog == null) {
            // Built only on the first show, so the single inflated view is placed in just this one
            // window.
            mDialog = new Dialog(mContext, R.style.dialogFullscreen);
            Window window = mDialog.getWindow();
            // Android requires window features to be requested before content is set, so this must
            // precede setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(mMainView);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // The isShowing check makes a second show a no-op, and no window is opened for an activity
        // that is finishing.
        if (!mContext.isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing() && !mContext.isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_recommend_rule_close) {
            dismiss();
        }
    }
}
