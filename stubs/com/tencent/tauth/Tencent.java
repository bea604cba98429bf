/*
 * Stand-in for the QQ open SDK's Tencent, written for this project: the app's handle to QQ, which
 * keeps the session of its app id (see QQToken). QQ itself is not reached.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = QQToken.forAppId(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    /** Sets the stored token; expiresIn is the seconds it has left, as text. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    /** Ends the session of this app id. */
    public void logout(Context context) {
        mToken.setOpenId(null);
        mToken.setAccessToken(null, "0");
    }

    /**
     * QQ sign-in is not rebuilt: with no QQ here the login fails.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ不可用", null));
    }
}
