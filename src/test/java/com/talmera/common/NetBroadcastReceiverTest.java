/*
 * Checks that a connectivity broadcast reaches the listeners of the NetChangeObserver singleton.
 * The first broadcast is sent while Robolectric's shadow still reports its default active network
 * and must give connect. The second is sent after that network is cleared and must give
 * disconnect.
 */
package com.talmera.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetBroadcastReceiverTest {

    @Test
    public void connectivityChangeTellsTheListenersWhetherANetworkIsUp() {
        // Calls are recorded in order so that one assertion checks both their number and their
        // sequence; an extra or missing callback changes the string.
        final List<String> told = new ArrayList<>();
        NetChangeObserver.NetChangeListener listener = new NetChangeObserver.NetChangeListener() {
            @Override
            public void onNetConnect() {
                told.add("connect");
            }

            @Override
            public void onNetDisconnect() {
                told.add("disconnect");
            }
        };
        NetChangeObserver.getSingleton().addListener(listener);
        Context app = RuntimeEnvironment.getApplication();
        try {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Robolectric queues broadcast delivery on the main looper, so without idling the
            // receiver would not have run before the network is changed.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The singleton outlives this test, so the listener is removed even when a step
            // throws.
            NetChangeObserver.getSingleton().removeListener(listener);
        }
        assertEquals("[connect, disconnect]", told.toString());
    }
}
