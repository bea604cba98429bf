/*
 * Stand-in for the Umeng social SDK's UMSocialService, written for this project: the share
 * controller the app uses (see UMServiceFactory for what it does here).
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

public interface UMSocialService {
    SocializeConfig getConfig();

    /** Sets the content shared to the content's platform. */
    boolean setShareMedia(BaseShareContent content);

    /** Opens the share panel. */
    void openShare(Activity activity, boolean isDirectShare);
}
