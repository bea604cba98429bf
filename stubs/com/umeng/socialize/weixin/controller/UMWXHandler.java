/*
 * Stand-in for the Umeng social SDK's UMWXHandler, written for this project: the WeChat handler
 * (see UMSsoHandler), for friends, or for moments after setToCircle(true).
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean mToCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        // The id and secret only matter to the real platform, which is not reached.
    }

    /** True makes this the handler for WeChat moments rather than friends. */
    public void setToCircle(boolean toCircle) {
        mToCircle = toCircle;
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return mToCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }

    @Override
    public int getRequestCode() {
        return mToCircle ? 5661 : 5660;
    }
}
