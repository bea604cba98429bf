package com.talmera.common.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmera.common.R;
import com.talmera.common.util.ToastUtils;

/**
 * Puts a web view (the given layout, holding web_view and error_view) into a container and loads
 * pages in it. A page that fails to load shows the error view; a click on it loads the page again.
 * Links other than http(s), such as tel:, go to the app that handles them.
 */
public class WebViewController {
    private final WebView mWebView;
    private final View mErrorView;
    private String mUrl;
    private boolean mHasError;

    public WebViewController(ViewGroup container, int layout) {
        // Inflated against the container for its layout params and added here.
        View content = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        container.addView(content);
        mWebView = (WebView) content.findViewById(R.id.web_view);
        mErrorView = content.findViewById(R.id.error_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The web view loads http and https links itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                Context context = view.getContext();
                try {
                    // Other schemes, such as tel: or mailto:, go to whichever app handles them.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No app for the link: a toast, and the page stays as it is.
                    ToastUtils.showToast(context, R.string.no_app_for_the_intent);
                }
                // True keeps the web view from trying to load the link.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The flag outlives this call: onPageFinished runs after a failed load too and
                // must not show the web view again.
                mHasError = true;
                showError(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showError(mHasError);
            }
        });
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the last url given to loadUrl.
                loadUrl(mUrl);
            }
        });
    }

    public void loadUrl(String url) {
        mUrl = url;
        // Cleared per load, so one failure does not hide later pages.
        mHasError = false;
        // Null or empty shows the error view without loading; a click on it then tries the same
        // empty url again.
        if (TextUtils.isEmpty(url)) {
            showError(true);
            return;
        }
        showError(false);
        mWebView.loadUrl(url);
    }

    /**
     * The web view, for the hosting screen's back handling.
     */
    WebView getWebView() {
        return mWebView;
    }

    private void showError(boolean show) {
        mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
        mWebView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
