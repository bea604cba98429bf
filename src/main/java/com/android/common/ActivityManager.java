package com.android.common;

import android.app.Activity;

/**
 * Tells which activity is in front, from the activities that report themselves to App.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private ActivityManager() {
    }

    /**
     * Stateless singleton; each call reads App's activity list, so the answer follows the creates
     * and destroys reported there.
     */
    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Class name of the most recently created live activity, or null when none has reported.
     */
    public String getCurrentContextName() {
        Activity activity = App.getCurrentActivity();
        return activity == null ? null : activity.getClass().getName();
    }
}
