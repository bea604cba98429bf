/*
 * Stand-in for the Umeng social SDK's UMSsoHandler, written for this project: a platform's
 * single-sign-on handler. This build has no sign-on flow: addToSocialSDK only makes the handler
 * known to the SDK, and authorizeCallBack, which finishes a sign-on that was started, has none to
 * finish.
 */
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    /** The platform this handler signs on to. */
    public abstract SHARE_MEDIA getPlatform();

    /** The request code of this handler's sign-on activity result. */
    public abstract int getRequestCode();

    /** Makes this handler known to the SDK. */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** Hands on a sign-on activity result; no sign-on is ever started by this stand-in. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // The real handler finishes the platform's authorization here; this stub only logs.
        Log.w("UMSsoHandler", "no sign-on in progress for " + getPlatform() + ", result " + resultCode);
    }
}
