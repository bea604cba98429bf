/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate, written for this project: a change of the map
 * status; a null field keeps the map's current value.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The status that results from applying this change to the given one. */
    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
    }
}
