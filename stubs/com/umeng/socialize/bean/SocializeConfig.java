/*
 * Stand-in for the Umeng social SDK's SocializeConfig, written for this project: the sign-on
 * handlers added to the SDK and the platforms taken off the share panel.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class SocializeConfig {
    private static final SocializeConfig sConfig = new SocializeConfig();

    private final List<UMSsoHandler> mSsoHandlers = new ArrayList<>();
    private final Set<SHARE_MEDIA> mRemoved = EnumSet.noneOf(SHARE_MEDIA.class);

    /** The SDK-wide configuration. */
    public static SocializeConfig getSocializeConfig() {
        return sConfig;
    }

    /** Adds a handler; one that has the same request code replaces it. */
    public synchronized void setSsoHandler(UMSsoHandler handler) {
        if (handler == null) {
            return;
        }
        for (int i = 0; i < mSsoHandlers.size(); i++) {
            if (mSsoHandlers.get(i).getRequestCode() == handler.getRequestCode()) {
                mSsoHandlers.set(i, handler);
                return;
            }
        }
        mSsoHandlers.add(handler);
    }

    /** The handler whose sign-on uses this request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : mSsoHandlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /** Takes the platforms off the share panel. */
    public synchronized void removePlatform(SHARE_MEDIA... platforms) {
        mRemoved.addAll(Arrays.asList(platforms));
    }

    public synchronized boolean isRemoved(SHARE_MEDIA platform) {
        return mRemoved.contains(platform);
    }
}
