/*
 * Shows the training-ground page in a web view by building a WebViewController inside
 * web_view_container and loading the place page under the base URL from Tool.
 */
package com.quameto.xueche.ui.activity;

import android.view.ViewGroup;

import com.quameto.xueche.R;
import com.talmera.common.ui.activity.BaseActivity;
import com.talmera.common.ui.activity.WebViewController;
import com.talmera.common.util.Tool;

public class GroundActivity extends BaseActivity {

    @Override
    public void onFinishCreateView() {
        WebViewController controller = new WebViewController((ViewGroup) findViewById(R.id.web_view_container),R.layout.webview_content);
        // The path is concatenated with no separator added, so the final URL depends on how
        // getCommUrl's value ends.
        controller.loadUrl(Tool.getCommUrl(this)+"views/code/html/place.html");
    }

    @Override
    public String getTitleText() {
        return "场地";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_ground;
    }

    @Override
    public boolean hasBack() {
        return true;
    }
}
