/*
 * Web page screen with an optional action button. The title comes from the intent in
 * onStartCreatView, and the URL comes from the intent in onFinishCreateView. getData then runs
 * before the WebViewController loads mUrl, so getData can replace the title, URL and button;
 * subclasses override it for that reason. For four specific titles the title bar gets a right-hand
 * view whose click calls CallUtils.callUs.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.webbtn.ApiWebBtn;
import com.quameto.xueche.util.CallUtils;
import com.talmera.common.ui.activity.BaseActivity;
import com.talmera.common.ui.activity.WebViewController;
import com.talmera.common.util.ActionClickUtil;

public class HomeWebviewActivity extends BaseActivity {

    protected TextView mButton;
    protected String mTitleName;
    private WebViewController mWebViewController;
    protected String mUrl;

    @Override
    public void onStartCreatView() {
        super.onStartCreatView();
        // Read here, before onFinishCreateView, so that mTitleName is already set when that method
        // and the title-right methods check it.
        mTitleName = getIntent().getStringExtra("title_name");
    }

    @Override
    public void onFinishCreateView() {
        mButton = (TextView) findViewById(R.id.loadingButton);
        mUrl = getIntent().getStringExtra("url");
        // Runs after mUrl is read from the intent and before loadUrl, so a value getData assigns
        // to mUrl is the one loaded.
        getData();
        // getTitleText returns an empty string, so the bar shows a title only when mTitleName is
        // non-empty here.
        if (!TextUtils.isEmpty(mTitleName)) {
            setTitle(mTitleName);
        }
        mWebViewController = new WebViewController((ViewGroup) findViewById(R.id.web_view_container), R.layout.webview_content);
        mWebViewController.loadUrl(mUrl);
    }

    protected void getData(){
        // The button's data arrives as a Serializable extra under the key "extparam".
        final ApiWebBtn btnData = (ApiWebBtn) getIntent().getExtras().getSerializable(
                "extparam");
        // The button is shown only when the extra carries an action. Otherwise it keeps its layout
        // visibility and the intent's title and URL stand.
        if (btnData != null && btnData.action != null) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "signup" page type opens MainActivity on page_code 1. Any other action
                    // goes to ActionClickUtil. In both cases this screen then finishes.
                    if ("signup".equals(btnData.action.pagetype)) {
                        Intent intent = new Intent(HomeWebviewActivity.this,MainActivity.class);
                        intent.putExtra("page_code", 1);
                        startActivity(intent);
                    } else {
                        ActionClickUtil.doAction(HomeWebviewActivity.this, btnData.action);
                    }
                    finish();
                }
            });
            mButton.setText(btnData.btname);
            // The extra's title and URL replace the ones read from the intent.
            mTitleName = btnData.title;
            setTitle(mTitleName);
            mUrl = btnData.url;
        }
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_home_webview;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public int getTitleRightViewId() {
        if (TextUtils.isEmpty(mTitleName)) {
            return super.getTitleRightViewId();
        } else {
            // These four titles get the call-us view on the right; any other title falls back to
            // the base class.
            if (mTitleName.equals("了解我们") || mTitleName.equals("场地") || mTitleName.equals("学车问答") || mTitleName.equals("学车手册")) {
                return R.layout.coach_detail_right_title;
            } else {
                return super.getTitleRightViewId();
            }
        }
    }

    @Override
    public View.OnClickListener getTitleRightViewOnClickListener() {
        // Uses the same four titles as getTitleRightViewId, so the click listener matches the view
        // that was chosen.
        if (mTitleName.equals("了解我们") || mTitleName.equals("场地") || mTitleName.equals("学车问答") || mTitleName.equals("学车手册")) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallUtils.callUs(HomeWebviewActivity.this);
                }
            };
        } else {
            return super.getTitleRightViewOnClickListener();
        }

    }
}
