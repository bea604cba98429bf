/*
 * Stand-in for the Baidu map SDK's MapStatus, written for this project: the map's centre and zoom
 * level, built with MapStatus.Builder.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    /** Default centre of a new map (the real SDK opens on Beijing) and default zoom. */
    static final LatLng DEFAULT_TARGET = new LatLng(39.914935, 116.403119);
    static final float DEFAULT_ZOOM = 12f;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng mTarget = DEFAULT_TARGET;
        private float mZoom = DEFAULT_ZOOM;

        public Builder() {
        }

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        /** The real SDK keeps zoom levels between 3 and 21. */
        public Builder zoom(float zoom) {
            mZoom = Math.max(3f, Math.min(21f, zoom));
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
