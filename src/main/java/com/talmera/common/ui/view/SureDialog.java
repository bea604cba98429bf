package com.talmera.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.talmera.common.R;
import com.talmera.common.databinding.CommonDialogBinding;

/**
 * 确认对话框（common_dialog）：只有“确定”，或“取消”和“确定”两个按钮
 */
public class SureDialog extends Dialog {

    /**
     * The user's choice; back or a touch outside counts as cancel.
     */
    public interface SureDialogListener {
        void onSure();

        void onCancel();
    }

    private final CommonDialogBinding mBinding;

    private SureDialogListener mListener;

    /**
     * @param hasCancel true shows cancel and sure, false only sure
     */
    public SureDialog(Context context, String message, boolean hasCancel, SureDialogListener listener) {
        super(context);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = CommonDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        mBinding.dialogContent.setText(message);
        mBinding.dialogSureOnly.setVisibility(hasCancel ? View.GONE : View.VISIBLE);
        mBinding.dialogSureAndCancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);

        View.OnClickListener sure = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SureDialogListener listener = mListener;
                // Cleared first so the dismiss below doesn't also report a cancel.
                mListener = null;
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
            }
        };
        mBinding.dialogSureOnly.setOnClickListener(sure);
        mBinding.dialogSure.setOnClickListener(sure);
        mBinding.dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SureDialogListener listener = mListener;
                mListener = null;
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
}
