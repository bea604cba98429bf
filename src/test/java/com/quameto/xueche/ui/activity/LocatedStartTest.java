package com.quameto.xueche.ui.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.util.LocationManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A cold start on a device that already has a fix in a supported city and no saved city: the first
 * home screen asks to switch to it. The fix is set before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LocatedStartTest {

    @BeforeClass
    public static void locateInXiamen() {
        // Set once before the class, so the fix is in place before any MainActivity starts.
        System.setProperty("location.lat", "24.48");
        System.setProperty("location.lon", "118.09");
        System.setProperty("location.city", "厦门市");
        System.setProperty("location.cityCode", "194");
    }

    @AfterClass
    public static void clearFix() {
        // Removed after the class, so later test classes in the same JVM start without a fix.
        for (String name : new String[]{"location.lat", "location.lon", "location.city", "location.cityCode"}) {
            System.clearProperty(name);
        }
    }

    @Test
    public void firstHomeScreenOffersTheLocatedCityAndSavesTheChoice() {
        TestServer.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a fix and no saved city, the first home screen opens this dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("定位到您当前在厦门市，是否切换到厦门市？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());
        // Confirming saves the city, so its ID is what LocationManager returns from then on.
        assertEquals("606", LocationManager.getInstance(activity).getCityID());
    }
}
