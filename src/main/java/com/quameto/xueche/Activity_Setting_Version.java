/*
 * Screen that shows the installed version name above a web view, which loads the version notes
 * bundled in the app's assets.
 */
package com.quameto.xueche;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.utils.AppInfo;

/**
 * 版本介绍: the installed version and the notes of this version (asset page version/index.html).
 */
public class Activity_Setting_Version extends UmAnalyticsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_version);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + AppInfo.getVersionName(this));
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.loadUrl("file:///android_asset/version/index.html");
    }
}
