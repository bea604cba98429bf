/*
 * Stand-in for the QQ open SDK's QQToken, written for this project: the QQ session of one app id
 * (open id, access token, expiry), shared by the Tencent and QQAuth objects made for that id.
 */
package com.tencent.connect.auth;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class QQToken {
    private static final Map<String, QQToken> sTokens = new HashMap<>();

    private String mOpenId;
    private String mAccessToken;
    private long mExpireTime;

    private QQToken() {
    }

    /** The session of the app id; the same object for every caller. */
    public static synchronized QQToken forAppId(String appId) {
        QQToken token = sTokens.get(appId);
        if (token == null) {
            token = new QQToken();
            sTokens.put(appId, token);
        }
        return token;
    }

    public synchronized void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** Sets the token and its lifetime, given as seconds left (text, as the login answer has it). */
    public synchronized void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        mExpireTime = System.currentTimeMillis() + seconds * 1000;
    }

    /** A session is valid while it has a token and an open id and the token has not expired. */
    public synchronized boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && !TextUtils.isEmpty(mOpenId)
                && System.currentTimeMillis() < mExpireTime;
    }
}
