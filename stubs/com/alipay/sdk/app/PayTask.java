/*
 * Stand-in for the Alipay SDK's PayTask, written for this project: the real one opens Alipay's
 * checkout for a signed order and returns its result string; no checkout exists here. pay answers
 * "user cancelled" (resultStatus={6001}) unless a test's own call has set setPaidForTest(true), when
 * it answers resultStatus={9000} with the order in result, the form the app's PayResult parses.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
    private static boolean sPaid;

    /**
     * The activity is ignored here; the real PayTask uses it to open checkout.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook: whether pay answers "paid" (true) or "cancelled" (false, the default). */
    public static synchronized void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    private static synchronized boolean isPaid() {
        return sPaid;
    }

    /** Pays the order; blocks in the real SDK, so callers run it off the main thread. */
    public String pay(String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            return "resultStatus={4001};memo={参数错误};result={}";
        }
        if (isPaid()) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
