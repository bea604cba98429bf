/*
 * Stand-in for the Baidu map SDK's BaiduMap, written for this project: the controller of a MapView.
 * It keeps the map status, the overlays in the order added and the marker click listener, so a test
 * can read the markers back (getOverlaysForTest) and tap one (performMarkerClickForTest). No tiles
 * are fetched.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    /** Called when a marker on the map is tapped; returns true when the tap was handled. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mMapView;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private MapStatus mMapStatus;
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap(MapView mapView, MapStatus status) {
        mMapView = mapView;
        mMapStatus = status;
    }

    /** Makes the overlay described by the options, shows it and returns it (a Marker for MarkerOptions). */
    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        mMapView.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        mMapView.invalidate();
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.mMap = null;
        }
        mOverlays.clear();
        mMapView.invalidate();
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        mMapStatus = update.applyTo(mMapStatus);
        mMapView.invalidate();
    }

    /** The stand-in has no animation: the map takes the new status at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** Test hook: the overlays on the map, in the order they were added. */
    public List<Overlay> getOverlaysForTest() {
        return Collections.unmodifiableList(new ArrayList<>(mOverlays));
    }

    /**
     * Test hook: taps a marker of this map, as a user's touch would; returns the listener's answer,
     * or false when no listener is set or the marker is not on this map.
     */
    public boolean performMarkerClickForTest(Marker marker) {
        if (mMarkerClickListener == null || !mOverlays.contains(marker)) {
            return false;
        }
        return mMarkerClickListener.onMarkerClick(marker);
    }
}
