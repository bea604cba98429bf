/*
 * Stand-in for the Umeng social SDK's QZoneSsoHandler, written for this project: the QQ zone sign-on handler
 * (see UMSsoHandler), made with the app's QQ id and key.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        // The id and key only matter to the real platform, which is not reached.
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.QZONE;
    }

    @Override
    public int getRequestCode() {
        return 5657;
    }
}
