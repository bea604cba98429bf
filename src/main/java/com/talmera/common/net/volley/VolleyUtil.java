/*
 * Holds the process's single Volley request queue and builds GET URLs by appending encoded query
 * pairs.
 */
package com.talmera.common.net.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Volley请求队列与URL拼接
 */
public class VolleyUtil {
    private static RequestQueue sRequestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            // Built from the application context so that the queue, which lives as long as the
            // process, holds no activity.
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * Appends the params to the URL as an encoded query string.
     */
    public static String getUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Uses & when the URL already has a query; for example, getUrl("a?x=1", {y: "b c"}) gives
        // "a?x=1&y=b%20c".
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An entry with a null value is left out entirely; no bare key is written.
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(separator).append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }
}
