package com.talmera.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.talmera.common.net.NetUtil;

/**
 * 设备、应用信息工具类
 */
public class DeviceInfoUtils {

    /**
     * Channel used when the manifest names none; "9999" would mean a debug build.
     */
    private static final String DEFAULT_CHANNEL = "0";

    /**
     * Manifest meta-data key the channel is read from.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * The channel from the manifest's UMENG_CHANNEL meta-data, else DEFAULT_CHANNEL; never null.
     */
    public static String getAppChannel(Context context) {
        // Any failure, such as a missing package, falls through to DEFAULT_CHANNEL.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A numeric value such as 9999 is stored as an Integer, so it is read as an Object.
            Object channel = metaData == null ? null : metaData.get(CHANNEL_KEY);
            // A blank or whitespace-only value counts as none. The value is returned trimmed.
            if (channel != null && String.valueOf(channel).trim().length() > 0) {
                return String.valueOf(channel).trim();
            }
        } catch (Exception e) {
            // falls through to the default
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * The app's versionName, or "" when it has none.
     */
    public static String getVersionString(Context context) {
        try {
            // Flags 0: only versionName is needed.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            // falls through
        }
        return "";
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        // Reflects the current orientation, so the value changes on rotation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Adding 0.5 rounds to the nearest pixel for non-negative dip. For example, 3 dip at density
     * 1.5 is 4.5 + 0.5, which gives 5.
     */
    public static int fromDipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Whether a network is up.
     */
    public static boolean hasInternet(Context context) {
        return NetUtil.checkNet(context);
    }
}
