package com.android.common.mobile;

import android.content.Context;

import com.talmera.common.net.NetUtil;

/**
 * Network state; the same check as NetUtil.checkNet.
 */
public class NetWork {

    /**
     * Whether a network connection is up; false without a context.
     */
    public static boolean isNetworkAvailable(Context context) {
        // The null check short-circuits, so NetUtil.checkNet never receives a null context.
        return context != null && NetUtil.checkNet(context);
    }
}
