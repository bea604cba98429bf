/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver, written for this project: the broadcast
 * receiver the app extends. MiPushClient sends it broadcasts with action ACTION_RECEIVE_MESSAGE to
 * the app's own package, carrying either a MiPushMessage or a MiPushCommandMessage; this class hands
 * each to the matching callback. The app's manifest declares its subclass with that action, as the
 * real SDK's guide asks.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_MESSAGE = "key_message";
    static final String EXTRA_COMMAND = "key_command";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            onReceiveMessage(context, (MiPushMessage) message);
        }
        Object command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) command);
        }
    }

    /** A message that reached the app. */
    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    /** The result of a command the app sent through MiPushClient. */
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
