/*
 * Stand-in for the Bugly crash-report SDK's CrashReport, written for this project: the crash-report
 * service is not rebuilt, and nothing is reported.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    /**
     * Empty here; the SDK's call starts crash capture and reporting.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
