package com.quameto.xueche.bean;

import java.io.Serializable;

/**
 * Description: 场地坐标, e.g. {"lng":121.487949,"lat":31.20549}. The server names the longitude
 * lng; getLon falls back to it.
 */

public class LocationEntity implements Serializable {

    private String lat;
    private String lon;
    /**
     * Holds the server's lng key. All coordinates stay unparsed strings.
     */
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * The longitude: lon when set, else the lng key the server sends.
     */
    public String getLon() {
        // lon wins when both are set. With neither set, the result is null.
        return lon != null ? lon : lng;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "LocationEntity{" +
                "lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", lng='" + lng + '\'' +
                '}';
    }
}
