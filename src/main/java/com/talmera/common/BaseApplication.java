/*
 * Reads the subclass's debug flag once in onCreate and keeps it statically, so isDebug() returns
 * false until onCreate has run.
 */
package com.talmera.common;

import android.app.Application;

/**
 * Application基类
 */
public abstract class BaseApplication extends Application {
    private static boolean sDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        sDebug = getDebug();
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * Whether the app logs for debugging.
     */
    protected abstract boolean getDebug();
}
