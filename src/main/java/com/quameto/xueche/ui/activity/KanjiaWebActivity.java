/*
 * Sets up the bargaining web page on top of HomeWebviewActivity: getData shows the bottom button,
 * takes the title from the "title" extra and builds mUrl from the "/kj/detail/" path plus the
 * common request parameters.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.util.Tools;
import com.talmera.common.Env;

/**
 * 砍价webview
 */

public class KanjiaWebActivity extends HomeWebviewActivity{

    @Override
    protected void getData() {
        mButton.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes to KanjiaInviteAcitivity; otherwise only login is started,
                // and the user must tap again afterwards to reach the invite screen.
                if(AccountManager.getInstance(KanjiaWebActivity.this).isLogin()){
                    startActivity(new Intent(KanjiaWebActivity.this,KanjiaInviteAcitivity.class));
                }else {
                    AccountManager.getInstance(KanjiaWebActivity.this).login();
                }
            }
        });
        mButton.setText("立即邀请");
        mTitleName = getIntent().getStringExtra("title");
        mUrl = Tools.getAutoOnlineOfflineUrl(false, "/kj/detail/", Env.sCommonParamsGetter.getCommonParams());
    }

}
