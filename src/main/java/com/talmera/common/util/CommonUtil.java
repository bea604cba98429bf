/*
 * Asks the app to exit by sending a broadcast; nothing closes unless some receiver handles that
 * action.
 */
package com.talmera.common.util;

import android.content.Context;
import android.content.Intent;

public class CommonUtil {
    /**
     * 退出应用
     *
     * @param ctx
     *            上下文
     */
    public static void exitApp(Context ctx) {
        Intent intent = new Intent(Constant.ACTION_EXIST);
        ctx.sendBroadcast(intent);
    }
}
