/*
 * Stand-in for the Umeng social SDK's SinaSsoHandler, written for this project: Sina Weibo's
 * sign-on handler (see UMSsoHandler).
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {
    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.SINA;
    }

    @Override
    public int getRequestCode() {
        return 5650;
    }
}
