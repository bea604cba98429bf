/*
 * Stand-in for the Baidu map SDK's OverlayOptions, written for this project: the description from
 * which BaiduMap.addOverlay makes an overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** Makes the overlay this description stands for. */
    abstract Overlay createOverlay();
}
