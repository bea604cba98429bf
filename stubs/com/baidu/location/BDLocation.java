/*
 * Stand-in for the Baidu location SDK's BDLocation, written for this project: one location result,
 * with the real SDK's result codes (getLocType): 61 GPS, 161 network and 66 offline are fixes;
 * 62 ("no way to locate"), 63 (network) and 167 (server) are failures.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int mLocType;
    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private String mCity;
    private String mCityCode;

    public BDLocation() {
    }

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    /** City name, e.g. "北京市"; null when the address is unknown. */
    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    /** Baidu's city code, e.g. "131"; null when the address is unknown. */
    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }
}
