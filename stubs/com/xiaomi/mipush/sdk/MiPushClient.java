/*
 * Stand-in for the Xiaomi push SDK's MiPushClient, written for this project. No push server is
 * reached: registration and set-alias succeed at once on this device and their results go to the
 * app's PushMessageReceiver (onCommandResult). A test
 * delivers a pushed message with deliverMessageForTest. Everything reaches the receiver as a
 * broadcast to the app's package (action PushMessageReceiver.ACTION_RECEIVE_MESSAGE), handled on the
 * main thread.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public abstract class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";

    private static String sRegId;

    /** Registers the app; the receiver gets a "register" result with the device's reg id. */
    public static void registerPush(Context context, String appID, String appToken) {
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appToken)) {
            sendCommand(context, COMMAND_REGISTER, null, 70000001L, "app id or app token is empty");
            return;
        }
        synchronized (MiPushClient.class) {
            // The real client gets the reg id from Xiaomi's push server; this stub builds it from
            // the package name and a clock reading and keeps it for the whole process.
            if (sRegId == null) {
                sRegId = context.getPackageName() + ":" + Long.toHexString(System.nanoTime());
            }
        }
        sendCommand(context, COMMAND_REGISTER, Collections.singletonList(sRegId), 0L, null);
    }

    /** Sets an alias for this device; the receiver gets a "set-alias" result with the alias. */
    public static void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            sendCommand(context, COMMAND_SET_ALIAS, null, 70000001L, "alias is empty");
            return;
        }
        sendCommand(context, COMMAND_SET_ALIAS, Collections.singletonList(alias), 0L, null);
    }

    /**
     * Test hook: delivers a pushed message to the app's PushMessageReceiver, as the push service
     * would; content is the payload, passThrough 1 for pass-through and 0 for a notification
     * message. The receiver runs when the main looper next runs.
     */
    public static void deliverMessageForTest(Context context, String content, int passThrough) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        message.setPassThrough(passThrough);
        Intent intent = newIntent(context);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    private static void sendCommand(Context context, String command, List<String> arguments,
                                    long resultCode, String reason) {
        Intent intent = newIntent(context);
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(command, arguments, resultCode, reason));
        context.sendBroadcast(intent);
    }

    private static Intent newIntent(Context context) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
