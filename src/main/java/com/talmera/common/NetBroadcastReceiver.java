/*
 * Reacts to broadcasts by querying the system ConnectivityManager and reporting connection state
 * to the NetChangeObserver singleton. No active network signals a disconnect; otherwise a connect
 * is signalled, whatever the network type.
 */
package com.talmera.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 *  netBroadcast Receiver
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);


        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // Only a null active network counts as disconnected; any non-null result is treated as
        // connected without checking isConnected.
        if (activeNetInfo == null) {
            NetChangeObserver.getSingleton().netDisconnect();
        } else {
            NetChangeObserver.getSingleton().netConnect();
        }

    }

}
