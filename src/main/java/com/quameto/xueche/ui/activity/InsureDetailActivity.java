/*
 * Replaces the intent-driven button logic of HomeWebviewActivity with a fixed button, title and
 * URL. A logged-in user goes to RecordListActivity when Tools.canListEnter allows it. Anyone else
 * is sent to the login flow.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.util.Tools;

public class InsureDetailActivity extends HomeWebviewActivity {
    @Override
    protected void getData() {
        mButton.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance(InsureDetailActivity.this).isLogin()) {
                    if (Tools.canListEnter(InsureDetailActivity.this)) {
                        startActivity(new Intent(InsureDetailActivity.this, RecordListActivity.class));
                    }
                } else {
                    AccountManager.getInstance(InsureDetailActivity.this).login();
                }
            }
        });
        mButton.setText("去写评价");

        // The parent's onFinishCreateView calls getData before its title check and loadUrl, so
        // this fixed title and URL are the ones shown and loaded.
        mTitleName = "评价送补考险";
        String params = "os=android";
        // The page URL always carries the os=android query parameter.
        mUrl = "http://m.drivingschool.example/common/op/bkx" + "?" + params;
    }
    
}
