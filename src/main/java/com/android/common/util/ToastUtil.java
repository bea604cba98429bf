package com.android.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a null context or text shows nothing.
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
