/*
 * Stand-in for the Baidu location SDK's BDLocationListener, written for this project: receives
 * each location result of a LocationClient, on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
