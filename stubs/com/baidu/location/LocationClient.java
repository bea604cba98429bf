/*
 * Stand-in for the Baidu location SDK's LocationClient, written for this project. There is no
 * positioning here: like an emulator's geo fix, the fix is given by Java system properties, read
 * each time the client is started or asked again (requestLocation):
 *
 *   location.lat       latitude in degrees, e.g. 39.9151     (required for a fix)
 *   location.lon       longitude in degrees, e.g. 116.4039   (required for a fix)
 *   location.city      city name as the SDK gives it, e.g. 北京市 (only when the option asks for address)
 *   location.cityCode  Baidu city code, e.g. 131             (only when the option asks for address)
 *
 * The values are taken to be in the option's coordinate type. With both numbers set the listeners
 * get a BDLocation of type TypeNetWorkLocation (TypeGpsLocation in Device_Sensors mode); without
 * them, or with one that is not a number, they get TypeCriteriaException ("no way to locate") with no
 * coordinates and no city. Like a device that already has a fix, the client delivers the result at
 * once, inside start() and requestLocation(), once per call.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    public static final String PROP_LAT = "location.lat";
    public static final String PROP_LON = "location.lon";
    public static final String PROP_CITY = "location.city";
    public static final String PROP_CITY_CODE = "location.cityCode";

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Starts the client and delivers the first result. */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        deliver();
    }

    public void stop() {
        mStarted = false;
    }

    /** Asks for one more result; returns 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        deliver();
        // Gives 0 even when no listener is registered; the real SDK gives 2 then, and 6 when asked
        // again too soon.
        return 0;
    }

    private void deliver() {
        BDLocation location = readFix();
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        Double lat = readNumber(PROP_LAT);
        Double lon = readNumber(PROP_LON);
        if (lat == null || lon == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setLocType(mOption.mLocationMode == LocationClientOption.LocationMode.Device_Sensors
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (mOption.mIsNeedAddress) {
            location.setCity(System.getProperty(PROP_CITY));
            location.setCityCode(System.getProperty(PROP_CITY_CODE));
        }
        return location;
    }

    private static Double readNumber(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
