/*
 * One training ground: its map location, street address and name, stored by setters and summarised
 * by toString.
 */
package com.quameto.xueche.bean;

import java.io.Serializable;

/**
 * Description: 训练场地
 */

public class GroundinfoEntity implements Serializable{
    /**
     * location : {"lng":121.487949,"lat":31.20549}
     * address : 肇嘉浜路1120号
     * groundname : 徐家汇练车场
     */

    private LocationEntity location;
    private String address;
    private String groundname;

    public void setLocation(LocationEntity location) {
        this.location = location;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGroundname(String groundname) {
        this.groundname = groundname;
    }

    /**
     * Holds coordinates such as lng 121.487949 and lat 31.20549 in the sample.
     */
    public LocationEntity getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getGroundname() {
        return groundname;
    }

    @Override
    public String toString() {
        // Address and name are printed in single quotes; location prints through its own toString,
        // and a null field prints as null.
        return "GroundinfoEntity{" +
                "location=" + location +
                ", address='" + address + '\'' +
                ", groundname='" + groundname + '\'' +
                '}';
    }

}
