/*
 * Stand-in for the Baidu map SDK's SDKInitializer, written for this project: the real SDK loads its
 * native engine and checks the app key here; this stand-in only remembers the application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    /** Keeps the application context; the maps of this stand-in need nothing else. */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Whether initialize has run; MapView checks it, as the real SDK does. */
    public static boolean isInitialized() {
        return sContext != null;
    }
}
