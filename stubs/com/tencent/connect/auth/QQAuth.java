/*
 * Stand-in for the QQ open SDK's QQAuth, written for this project: tells whether the app id has a
 * valid QQ session. No QQ login is reachable here; a session exists only when the app has set a
 * stored one through Tencent.setOpenId and setAccessToken.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    private final QQToken mToken;

    private QQAuth(String appId) {
        mToken = QQToken.forAppId(appId);
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }
}
