package com.android.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of the library's application context (CONTEXT) and of the live activities that report
 * themselves through onCreateActivity and onDestoryActivity.
 */
public class App {

    /** Application context; set by the first activity that reports itself. */
    public static Context CONTEXT;

    private static final List<Activity> sActivities = new ArrayList<Activity>();

    public static synchronized void onCreateActivity(Activity activity) {
        if (CONTEXT == null) {
            // The application context, not the activity, so this static field keeps no single
            // activity alive.
            CONTEXT = activity.getApplicationContext();
        }
        // Removing first moves a re-reported activity to the end without duplicating it, keeping
        // the newest last.
        sActivities.remove(activity);
        sActivities.add(activity);
    }

    public static synchronized void onDestoryActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /** The most recently created activity still alive, or null. */
    public static synchronized Activity getCurrentActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }
}
