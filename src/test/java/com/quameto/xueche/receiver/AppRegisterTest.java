/*
 * One Robolectric test: a refresh broadcast sent to the application reaches a receiver that
 * registers the app id with WXAPIFactory, read back through its test accessor.
 */
package com.quameto.xueche.receiver;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void weChatRefreshBroadcastRegistersTheAppId() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Running the main looper delivers the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WX_APP_ID_PLACEHOLDER", WXAPIFactory.getRegisteredAppIdForTest());
    }
}
