/*
 * Stand-in for the Baidu map SDK's BaiduMapOptions, written for this project: the starting status
 * of a MapView made in code.
 */
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    MapStatus mMapStatus;

    public BaiduMapOptions() {
    }

    public BaiduMapOptions mapStatus(MapStatus status) {
        mMapStatus = status;
        return this;
    }
}
