/*
 * Stand-in for the WeChat open SDK's IWXAPI, written for this project: the app's handle to WeChat
 * (see WXAPIFactory for what it does here).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Registers the app's WeChat app id; false for an empty id. */
    boolean registerApp(String appId);

    /** Sends a request to WeChat; false when its arguments are incomplete. */
    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer in an entry activity's intent to the handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
