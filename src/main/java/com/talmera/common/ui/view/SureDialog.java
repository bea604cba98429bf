/*
 * Shows a confirm dialog built from common_dialog, with only the sure and cancel buttons visible
 * and the message as its text. Sure dismisses the dialog and then calls onSure. The cancel button
 * calls cancel(), which reaches onCancel through the cancel listener, the same path as any other
 * cancel of the dialog.
 */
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
 * 确认对话框（common_dialog）：“取消”和“确定”两个按钮
 */
public class SureDialog extends Dialog {

    /**
     * The user's choice; back or a touch outside counts as cancel.
     */
    public interface SureDialogListener {
        void onSure();

        void onCancel();
    }

    /**
     * listener is called without a null check on both paths, so it must not be null.
     */
    public SureDialog(Context context, String message, final SureDialogListener listener) {
        super(context);
        // Must run before setContentView, because Android rejects a window feature request once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonDialogBinding binding = CommonDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        binding.dialogContent.setText(message);
        // common_dialog also holds a single-button variant, and hiding it leaves the two-button
        // form.
        binding.dialogSureOnly.setVisibility(View.GONE);

        binding.dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dismiss, not a cancel, so the cancel listener below is not told.
                dismiss();
                // Runs after dismiss, so the dialog is already closing when the listener acts.
                listener.onSure();
            }
        });
        binding.dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() fires the OnCancelListener set below, so this button and other cancels
                // share one onCancel path.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }
}
