/*
 * Opts out of back-press interception by returning false from the base WebViewActivity hook.
 */
package com.quameto.xueche.ui.activity;

import com.talmera.common.ui.activity.WebViewActivity;

public class CustomWebViewActivity extends WebViewActivity {
    @Override
    protected boolean interceptBackPress() {
        return false;
    }
}
