package com.quameto.xueche.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.quameto.xueche.bean.payment.ApiAlipay;

/**
 * Runs an Alipay payment for the signed order in ApiAlipay and hands the result string to the
 * handler as the message's obj.
 */
public class AlipayUtil {

    /**
     * The what of the result message, which lets the handler tell this message from its others.
     */
    public static final int SDK_PAY_FLAG = 1;

    public static void launchAlipay(final Activity activity, final Handler handler, final ApiAlipay data) {
        // A null data does not stop the payment; PayTask.pay is then given null.
        final String orderInfo = data == null ? null : data.orderinfo;
        // PayTask.pay blocks until the checkout ends, so it must not run on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo);
                // obj carries the raw result text, which reaches the handler's own thread.
                Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }
}
