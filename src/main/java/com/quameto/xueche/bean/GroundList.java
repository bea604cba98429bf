/*
 * Holds a list of grounds, each with coordinates and the name and address shown for it, through
 * plain getters and setters.
 */
package com.quameto.xueche.bean;

import java.util.List;

/**
 * Description: 训练场地列表 Bean (coach/arealist): grounds near a position.
 */

public class GroundList {

    /**
     * Null until setList is called.
     */
    private List<GroundEntity> list;

    public List<GroundEntity> getList() {
        return list;
    }

    public void setList(List<GroundEntity> list) {
        this.list = list;
    }

    /**
     * One ground: its position and its name and address as shown in the list.
     */
    public static class GroundEntity {
        /**
         * Doubles that stay 0.0 when never set, so a missing position reads as 0,0 rather than
         * null.
         */
        private double lat;
        private double lon;
        private String areaname;
        private String addressname;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getAddressname() {
            return addressname;
        }

        public void setAddressname(String addressname) {
            this.addressname = addressname;
        }
    }
}
