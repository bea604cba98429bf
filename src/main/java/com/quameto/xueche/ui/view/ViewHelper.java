package com.quameto.xueche.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewHelper {

    /**
     * formatId is a string resource id used as a format pattern with text as its single argument; 0
     * means the text is shown as it is. Empty or null text hides the view.
     */
    public static void updateView(Context context, TextView textView, String text, int formatId) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);

            if (formatId != 0) {

                String s = context.getResources().getString(formatId);

                text = String.format(s, text);
            }

            // Trimming happens after formatting, so whitespace from the pattern is removed too.
            textView.setText(text.trim());

        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
