/*
 * Info logging gated on BaseApplication.isDebug; a null msg is logged as "null".
 */
package com.talmera.common.util;

import android.util.Log;

import com.talmera.common.BaseApplication;

/**
 * 日志输出：只在debug时输出
 */
public class LOGGER {

    public static void i(String tag, String msg) {
        if (BaseApplication.isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
