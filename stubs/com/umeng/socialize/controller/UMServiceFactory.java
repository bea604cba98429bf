/*
 * Stand-in for the Umeng social SDK's UMServiceFactory, written for this project. Its share
 * controllers open no panel and reach no platform: openShare records the share that the panel would
 * offer, each platform with its content (platforms taken off with removePlatform left out), and a
 * test reads the last one with getLastShareForTest.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final Map<String, UMSocialService> sServices = new HashMap<>();
    private static Map<SHARE_MEDIA, BaseShareContent> sLastShare;

    /** The controller for the descriptor, the same one on every call. */
    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = sServices.get(descriptor);
        if (service == null) {
            service = new Service();
            sServices.put(descriptor, service);
        }
        return service;
    }

    /** Test hook: the platforms and contents of the last share opened, or null if none was. */
    public static synchronized Map<SHARE_MEDIA, BaseShareContent> getLastShareForTest() {
        return sLastShare;
    }

    private static synchronized void recordShare(Map<SHARE_MEDIA, BaseShareContent> share) {
        sLastShare = Collections.unmodifiableMap(share);
    }

    private static final class Service implements UMSocialService {
        private final Map<SHARE_MEDIA, BaseShareContent> mContents = new EnumMap<>(SHARE_MEDIA.class);

        @Override
        public SocializeConfig getConfig() {
            return SocializeConfig.getSocializeConfig();
        }

        @Override
        public boolean setShareMedia(BaseShareContent content) {
            if (content == null) {
                return false;
            }
            mContents.put(content.getTargetPlatform(), content);
            return true;
        }

        @Override
        public void openShare(Activity activity, boolean isDirectShare) {
            Map<SHARE_MEDIA, BaseShareContent> share = new LinkedHashMap<>();
            for (Map.Entry<SHARE_MEDIA, BaseShareContent> entry : mContents.entrySet()) {
                if (!getConfig().isRemoved(entry.getKey())) {
                    share.put(entry.getKey(), entry.getValue());
                }
            }
            recordShare(share);
        }
    }
}
