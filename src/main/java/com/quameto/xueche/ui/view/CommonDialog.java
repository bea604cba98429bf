/*
 * Wraps one inflated layout, with a title, divider, content area and two buttons, in a centred
 * Android Dialog. The constructor inflates the view once, and the setters change that view
 * directly. showDialog builds a fresh Dialog around the view on each call, so the setters can be
 * called before a show or between shows. Button taps reach onClick, which forwards them by view id
 * to the cancel or confirm listener. The context must be an Activity, because showDialog casts it
 * to one.
 */
package com.quameto.xueche.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.talmera.common.util.DeviceInfoUtils;

/**
 * 可以添加自定义内容的dialog
 */
public class CommonDialog implements View.OnClickListener{

    private Context mContext;
    /**
     * Holds only the Dialog from the latest showDialog call, and dismissDialog acts on that one
     * alone.
     */
    private Dialog mDialog;

    private View mMainView;
    private FrameLayout mContentParent;
    private TextView mTitle;
    private View mTitleDivider;
    private TextView mContent;
    private TextView mBtnCancel;
    private TextView mBtnSure;

    private OnCancelClickListener mOnCancelClickListener;
    private OnSureClickListener mOnSureClickListener;

    public CommonDialog(Context context) {
        this.mContext = context;
        mMainView = LayoutInflater.from(this.mContext).inflate(R.layout.xueche_common_dialog, null);
        initDialog(mMainView);
    }

    private void initDialog(View view) {
        mContentParent = (FrameLayout) view.findViewById(R.id.rl_content);
        mContent = (TextView) view.findViewById(R.id.tv_content);
        mBtnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        mBtnSure = (TextView) view.findViewById(R.id.btn_sure);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mTitleDivider = view.findViewById(R.id.title_divider);

        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // The title and its divider start hidden and appear only once setTitle is called.
        setTitleVisible(false);
    }

    public void showDialog() {
        Activity activity = (Activity) mContext;
        // If the activity is finishing, no dialog is built and the call just returns.
        if (activity.isFinishing()) {
            return;
        }
        // Each call builds a new Dialog around the same mMainView, so the view first leaves the
        // window of an earlier call.
        if (mMainView.getParent() != null) {
            ((ViewGroup) mMainView.getParent()).removeView(mMainView);
        }
        mDialog = new Dialog(mContext);
        Window dialogWindow = mDialog.getWindow();
        // Android requires window features to be requested before content is set, so this call
        // must come before setContentView.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setContentView(mMainView);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        int screenWidth = DeviceInfoUtils.getScreenWidth(activity);
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.common_dialog_margin);
        // The width is the screen width minus the margin dimension in pixels. For example, 1080
        // minus 120 gives a 960-pixel dialog, centred by the gravity set above.
        params.width = screenWidth - margin;
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
    }

    public void setTitle(String content) {
        this.mTitle.setText(content);
        this.setTitleVisible(true);
    }

    public void dismissDialog() {
        // Does nothing when no dialog has been shown yet or the latest one is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setContent(String content) {
        this.mContent.setText(content);
    }

    public void setCancelText(String content) {
        this.mBtnCancel.setText(content);
        // Setting the text also makes the button visible, whatever its visibility in the layout.
        this.mBtnCancel.setVisibility(View.VISIBLE);
    }

    public void setSureText(String content) {
        this.mBtnSure.setText(content);
        mBtnSure.setVisibility(View.VISIBLE);
    }

    public void setOnCancelClickListener (OnCancelClickListener listener) {
        this.mOnCancelClickListener = listener;
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.mOnSureClickListener = listener;
    }

    public void setContentView(View contentView) {
        // Replaces whatever the content area held, so it contains only the custom view added here.
        mContentParent.removeAllViews();
        mContentParent.addView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Clicks on other ids are ignored. If no listener is set, a tap does nothing. The dialog
        // is not dismissed here, so a listener has to call dismissDialog itself.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                break;
            case R.id.btn_sure:
                if (mOnSureClickListener != null) {
                    mOnSureClickListener.onClick(v);
                }
                break;
        }
    }

    public void setBtnCancelBackground(int id){
        mBtnCancel.setBackgroundResource(id);
    }

    public void setBtnSureBackground(int id){
        mBtnSure.setBackgroundResource(id);
    }

    public void setBtnCancelTxtColor(int id){
        // The argument is a color resource id, not a color value; it is resolved through the
        // content view's resources.
        mBtnCancel.setTextColor(mContent.getResources().getColor(id));
    }

    public void setBtnSureTxtColor(int id){
        mBtnSure.setTextColor(mContent.getResources().getColor(id));
    }

    private void setTitleVisible(boolean isVisible) {
        mTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mTitleDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public interface OnCancelClickListener{
        void onClick(View v);
    }

    public interface OnSureClickListener{
        void onClick(View v);
    }
}
