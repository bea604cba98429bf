package com.quameto.xueche.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quameto.xueche.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chosen city id (saved in preferences) and the last device location found through the
 * Baidu location SDK, and tells registered listeners when the city id is set.
 */
public class LocationManager {

    /** Baidu location types that carry a fix: GPS, offline and network. */
    private static final int TYPE_GPS = 61;
    private static final int TYPE_OFFLINE = 66;
    private static final int TYPE_NETWORK = 161;

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile LocationManager sInstance = null;

    private Context mContext;
    private LocationClient mLocationClient;
    /** Never null: fields stay empty (0 and "") until a fix arrives. */
    private Location mLocation = new Location();
    /** Held weakly so a registered screen can still be collected. */
    private List<WeakReference<LocationChangeListener>> mListeners = new ArrayList<WeakReference<LocationChangeListener>>();

    private LocationManager(Context context) {
        // The application context is used so the singleton keeps no screen alive.
        mContext = context.getApplicationContext();
    }

    public static LocationManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationManager.class) {
                if (sInstance == null) {
                    sInstance = new LocationManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the location client and asks for a fix; the result is kept in getLocation(). A
     * failed fix keeps the last one.
     */
    public void initBDLocatin() {
        // The client and its listener are created once; later calls only start it and ask again,
        // so no second listener is registered.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            LocationClientOption option = new LocationClientOption();
            // Coordinates come in Baidu's bd09ll system, not as raw GPS values.
            option.setCoorType("bd09ll");
            // The address part carries the city name and code.
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    onLocationResult(bdLocation);
                }
            });
        }
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    private void onLocationResult(BDLocation bdLocation) {
        if (bdLocation != null) {
            int type = bdLocation.getLocType();
            // Any other type is a failed fix and leaves the last location in place.
            if (type == TYPE_GPS || type == TYPE_OFFLINE || type == TYPE_NETWORK) {
                // A new object is built and swapped in, so a Location a caller already holds keeps
                // its values.
                Location location = new Location();
                location.lat = bdLocation.getLatitude();
                location.lon = bdLocation.getLongitude();
                // Null texts from the SDK become "", so Location's fields stay non-null.
                location.cityCode = bdLocation.getCityCode() == null ? "" : bdLocation.getCityCode();
                location.cityName = bdLocation.getCity() == null ? "" : bdLocation.getCity();
                mLocation = location;
                App app = getApp();
                if (app != null) {
                    app.refreshLonLat();
                }
            }
        }
    }

    /**
     * The last located position; never null, with empty fields while no fix has arrived.
     */
    public Location getLocation() {
        return mLocation;
    }

    /**
     * The chosen city id, or "" when none has been saved yet.
     */
    public String getCityID() {
        String cityId = PreferencesHelper.getCityID(mContext);
        return cityId == null ? "" : cityId;
    }

    /**
     * Saves the city id, refreshes the common request params and notifies the listeners.
     */
    public void setCityID(String cityID) {
        // The id is saved before the listeners are told, so a listener that calls getCityID gets
        // the new id.
        PreferencesHelper.saveCityID(mContext, cityID);
        App app = getApp();
        if (app != null) {
            app.refreshCityID();
        }
        // A copy, since a listener may add or remove listeners while being told.
        List<WeakReference<LocationChangeListener>> listeners = new ArrayList<WeakReference<LocationChangeListener>>(mListeners);
        for (WeakReference<LocationChangeListener> reference : listeners) {
            LocationChangeListener listener = reference.get();
            if (listener != null) {
                listener.changeLocation(cityID);
            }
        }
    }

    /**
     * Adding the same listener twice keeps one entry.
     */
    public void addLocationChangeListener(LocationChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Walks backwards so that removing cleared references does not skip the next entry.
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            LocationChangeListener item = mListeners.get(i).get();
            if (item == null) {
                mListeners.remove(i);
            } else if (item == listener) {
                return;
            }
        }
        mListeners.add(new WeakReference<LocationChangeListener>(listener));
    }

    public void removeLocationListener(LocationChangeListener listener) {
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            LocationChangeListener item = mListeners.get(i).get();
            // Also drops entries whose listener has been collected.
            if (item == null || item == listener) {
                mListeners.remove(i);
            }
        }
    }

    private App getApp() {
        Context app = mContext.getApplicationContext();
        // Null when the application class is not App; callers then skip the refresh.
        return app instanceof App ? (App) app : null;
    }

    /**
     * A located position; lat and lon are 0 and the texts empty when unknown.
     */
    public static class Location {
        public double lat;
        public double lon;
        public String cityCode = "";
        /** Only for display. */
        public String cityName = "";
    }

    public interface LocationChangeListener {
        void changeLocation(String cityID);
    }
}
