/*
 * Stand-in for the Xiaomi push SDK's MiPushMessage, written for this project: one pushed message,
 * as handed to PushMessageReceiver.onReceiveMessage.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private int passThrough;

    /** The payload the sender gave. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** 1 for a pass-through message (handed to the app only), 0 for a notification message. */
    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }
}
