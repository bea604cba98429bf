package com.talmera.common.util;

import android.content.Context;

import com.talmera.common.Env;
import com.talmera.common.net.params.DomainUrl;

/**
 * 网页地址工具
 */
public class Tool {

    /**
     * The app's base web address (debug or release by the project state), ending with "/".
     */
    public static String getCommUrl(Context context) {
        DomainUrl webUrl = Env.getWebUrl();
        // With no web url configured, the base is "" and the result is "/".
        String url = webUrl == null ? null : Env.getUrl(webUrl);
        return withSlash(url == null ? "" : url);
    }

    /**
     * The base web address followed by tail, ending with "/".
     */
    public static String getCommUrl(String tail, Context context) {
        String base = getCommUrl(context);
        if (tail == null) {
            return base;
        }
        // Leading slashes are stripped so the join has one slash. For example, "x/" with "/a"
        // gives "x/a/".
        while (tail.startsWith("/")) {
            tail = tail.substring(1);
        }
        return withSlash(base + tail);
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
