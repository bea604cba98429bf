package com.android.common.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog helpers.
 */
public class DialogUtil {

    /** A spinning, not cancelable-by-touch progress dialog with the message; not yet shown. */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        return dialog;
    }

    /** Dismisses the dialog when it is showing; null is allowed. */
    public static void dimissDialog(Dialog dialog) {
        // isShowing alone does not prove the window is still attached, hence the catch.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone
            }
        }
    }
}
