/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent, written for this project: the real one opens
 * Umeng's feedback conversation screen, which is not part of this build; here a request to open it
 * is counted, so a test can see that the user was sent to feedback (getOpenCountForTest).
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private static final String TAG = "FeedbackAgent";
    private static int sOpenCount;

    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    /** Records that the feedback screen was asked for. */
    public void startFeedbackActivity() {
        synchronized (FeedbackAgent.class) {
            sOpenCount++;
        }
        Log.i(TAG, "feedback screen requested by " + mContext.getClass().getName());
    }

    /** Test hook: how many times the feedback screen was asked for. */
    public static synchronized int getOpenCountForTest() {
        return sOpenCount;
    }
}
