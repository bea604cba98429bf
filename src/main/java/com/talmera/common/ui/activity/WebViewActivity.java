package com.talmera.common.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talmera.common.R;

/**
 * Shows a web page. Extras: "url", "title_name" (the title), "is_local" (url is a file under
 * assets), "is_launch_main" (open the app's main screen on leaving) and "is_from_push" (opened
 * from a notification: the main screen is opened only when no screen of the app lies beneath).
 */
public class WebViewActivity extends BaseActivity {
    private WebViewController mWebViewController;

    @Override
    public void onFinishCreateView() {
        String url = getIntent().getStringExtra("url");
        // A local url is a path under assets; a missing url stays null and the controller shows
        // its error view.
        if (url != null && getIntent().getBooleanExtra("is_local", false)) {
            url = "file:///android_asset/" + url;
        }
        mWebViewController = new WebViewController((ViewGroup) findViewById(R.id.web_view_container),
                R.layout.webview_content);
        mWebViewController.loadUrl(url);
    }

    @Override
    public String getTitleText() {
        String title = getIntent().getStringExtra("title_name");
        return title == null ? "" : title;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    /**
     * Whether the back key first steps back through the pages opened in the web view.
     */
    protected boolean interceptBackPress() {
        return true;
    }

    @Override
    public void onBackPressed() {
        WebView webView = mWebViewController.getWebView();
        // With no page to go back to, back leaves the screen as the title bar's back does.
        if (interceptBackPress() && webView.canGoBack()) {
            webView.goBack();
        } else {
            leave();
        }
    }

    @Override
    public boolean onActionbarBackPressed() {
        leave();
        // True tells the title bar not to finish the screen again; leave has done so.
        return true;
    }

    private void leave() {
        boolean launchMain = getIntent().getBooleanExtra("is_launch_main", false);
        // From a notification, the main screen opens only when this screen is the task root;
        // otherwise leaving returns to the screen beneath.
        if (launchMain && (!getIntent().getBooleanExtra("is_from_push", false) || isTaskRoot())) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // getLaunchIntentForPackage returns null when the package has no launcher entry; then
            // the screen just finishes.
            if (intent != null) {
                startActivity(intent);
            }
        }
        finish();
    }
}
