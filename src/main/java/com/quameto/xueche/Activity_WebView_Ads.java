/*
 * Shows the title and loads the url from the intent extras in a WebView with JavaScript and DOM
 * storage on. Links stay inside that view. Both the bar's back button and the device back key step
 * back through page history before closing the screen.
 */
package com.quameto.xueche;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.xueche.base.UmAnalyticsActivity;

/**
 * An ad's page, opened from the home screen's ad overlay (extras title and url).
 */
public class Activity_WebView_Ads extends UmAnalyticsActivity {

    private WebView wb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_ads);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_title)).setText(title == null ? "" : title);
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back in page history first, and closes only when there is no history left.
                if (wb.canGoBack()) {
                    wb.goBack();
                } else {
                    finish();
                }
            }
        });
        wb = (WebView) findViewById(R.id.wb);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links in this WebView instead of passing them to
        // another app.
        wb.setWebViewClient(new WebViewClient());
        // Without a url extra, the view stays blank.
        if (url != null) {
            wb.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the bar button: history first, then the usual back handling.
        if (wb != null && wb.canGoBack()) {
            wb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
