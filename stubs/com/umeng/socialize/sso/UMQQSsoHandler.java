/*
 * Stand-in for the Umeng social SDK's UMQQSsoHandler, written for this project: the QQ sign-on handler
 * (see UMSsoHandler), made with the app's QQ id and key.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        // The id and key only matter to the real platform, which is not reached.
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.QQ;
    }

    @Override
    public int getRequestCode() {
        return 5658;
    }
}
