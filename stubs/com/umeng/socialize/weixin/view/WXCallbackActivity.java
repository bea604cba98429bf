/*
 * Stand-in for the Umeng social SDK's WXCallbackActivity, written for this project: the activity
 * WeChat starts with its answer to a share or login. It hands the intent to the WeChat stand-in
 * (IWXAPI.handleIntent) and closes; the answer has nobody to go to, since the share stand-in opens
 * no share of its own.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXCallbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "request from WeChat: " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "answer from WeChat: " + resp.getType() + ", errCode " + resp.errCode);
    }
}
