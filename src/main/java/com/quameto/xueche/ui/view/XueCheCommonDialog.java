/*
 * Wraps one inflated layout in a dialog with an optional title, a content area and cancel and
 * confirm buttons. The constructor inflates the layout once and hides the title until setTitle is
 * called. The setters change that layout directly, so they work before or after showDialog.
 * showDialog casts the context to an Activity and builds a new Dialog on each call, but only while
 * the Activity is not finishing. Button taps go only to the registered listeners; the dialog stays
 * open until dismissDialog is called.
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

public class XueCheCommonDialog implements View.OnClickListener {

    private Context mContext;
    private View mMainView;
    private FrameLayout mContentParent;
    private TextView mContent;
    private TextView mBtnCancel;
    private TextView mBtnSure;
    private Dialog mDialog;
    private OnCancelClickListener mOnCancelClickListener;
    /**
     * Either listener may stay null; a tap on its button then does nothing.
     */
    private OnSureClickListener mOnSureClickListener;
    private TextView mTitle;
    private View mTitleDivider;

    public XueCheCommonDialog(Context context) {
        mContext = context;
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.xueche_common_dialog, null);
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
        setTitleVisible(false);
    }


    public void showDialog() {
        // The constructor's context must be an Activity, or this cast throws.
        Activity activity = (Activity) mContext;
        if (!activity.isFinishing()) {
            // A new Dialog is built on every call, and the same mMainView is set as its content,
            // so the view first leaves the window of an earlier call.
            if (mMainView.getParent() != null) {
                ((ViewGroup) mMainView.getParent()).removeView(mMainView);
            }
            mDialog = new Dialog(mContext);
            Window window = mDialog.getWindow();
            // The title bar must be removed before setContentView, because Android rejects feature
            // requests once content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(mMainView);
            window.setGravity(Gravity.CENTER);
            // The transparent window background lets the layout's own shape show at the edges.
            window.setBackgroundDrawableResource(R.color.transparent);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes(); // 获取对话框当前的参值
            // The dialog spans the screen width minus common_dialog_margin; for example, 1080 px
            // minus a 96 px margin gives 984 px.
            lp.width = DeviceInfoUtils.getScreenWidth(activity) - mContext.getResources().getDimensionPixelOffset(R.dimen.common_dialog_margin); // 宽度
            mDialog.getWindow().setAttributes(lp);

            mDialog.show();
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);

        setTitleVisible(true);
    }

    public void dismissDialog() {
        // Safe to call before showDialog or after the dialog has already closed; in both cases
        // nothing happens.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setCancelText(String cancelText) {
        // Setting the text also makes the button visible.
        mBtnCancel.setText(cancelText);
        mBtnCancel.setVisibility(View.VISIBLE);
    }

    public void setSureText(String sureText) {
        mBtnSure.setText(sureText);
        mBtnSure.setVisibility(View.VISIBLE);
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        mOnSureClickListener = onSureClickListener;
    }

    public void setContentView(View contentView) {
        // Clears the frame first, so repeated calls leave only the latest view in it.
        mContentParent.removeAllViews();
        mContentParent.addView(contentView);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_cancel:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(view);
                }
                break;
            case R.id.btn_sure:
                if (mOnSureClickListener != null) {
                    mOnSureClickListener.onClick(view);
                }
                break;
            default:
                break;
        }

    }

    public interface OnCancelClickListener {
        void onClick(View view);
    }

    public interface OnSureClickListener {
        void onClick(View view);
    }


    public void setBtnCancelBackground(int resId) {
        mBtnCancel.setBackgroundResource(resId);
    }


    public void setBtnSureBackground(int resId) {
        mBtnSure.setBackgroundResource(resId);
    }

    /**
     * 设置取消按钮文字颜色
     */
    public void setBtnCancelTxtColor(int resId) {
        // resId is a color resource id; it is resolved through the content view's resources.
        mBtnCancel.setTextColor(mContent.getResources().getColor(resId));
    }

    /**
     * 设置确认按钮文字颜色
     */
    public void setBtnSureTxtColor(int resId) {
        mBtnSure.setTextColor(mContent.getResources().getColor(resId));
    }

    /**
     * The title and its divider are shown or hidden together.
     */
    private void setTitleVisible(boolean isShow) {
        mTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTitleDivider.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
