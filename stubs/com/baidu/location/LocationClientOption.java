/*
 * Stand-in for the Baidu location SDK's LocationClientOption, written for this project: the
 * settings of a LocationClient that the app gives.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    String mCoorType = "gcj02";
    boolean mIsNeedAddress;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    /** Coordinate system of the results: "gcj02", "bd09" or "bd09ll". */
    public void setCoorType(String coorType) {
        // Only stored; the SDK converts results into it.
        mCoorType = coorType;
    }

    /** Whether results carry the address (city name and code). */
    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
