/*
 * Exercises the home activity. It checks the home tab's coach list against the stub's own answer,
 * and the four tab buttons against their fragments. It tests the exit confirmation with
 * System.exit intercepted. It also checks that the located-city prompt is skipped for a saved or
 * unsupported city, and that a destroyed home screen drops out of city-change reloads. The
 * location manager outlives each test, so the saved city is reset before each one and the location
 * system properties are removed after.
 */
package com.quameto.xueche.ui.activity;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.ui.fragment.EnrollFragment;
import com.quameto.xueche.ui.fragment.MainFragment;
import com.quameto.xueche.ui.fragment.MineFragment;
import com.quameto.xueche.ui.fragment.TrainingFragment;
import com.quameto.xueche.util.LocationManager;
import com.quameto.xueche.util.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The location manager lives as long as the JVM, and with it the saved city: start with none.
     */
    @Before
    public void clearCity() {
        // An empty city ID makes each test start with no chosen city; tests that need one set it
        // themselves.
        LocationManager.getInstance(RuntimeEnvironment.getApplication()).setCityID("");
    }

    @After
    public void clearFix() {
        // Removes the fix properties that locateAt sets, so later tests see no location.
        LocatedStartTest.clearFix();
    }

    @Test
    public void homeTabListsTheServersCoaches() throws Exception {
        StubServer server = TestServer.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_prefect_coach);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // Asks the stub state again with the parameters the app last sent, which yields the list
        // the app rendered, and collects its names in order.
        JSONArray coaches = ((JSONObject) server.getState().answer("coach/coachlist", server.lastParams("coach/coachlist"))).getJSONArray("list");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < coaches.size(); i++) {
            expected.add(coaches.getJSONObject(i).getString("name"));
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // Pinning the count at five keeps an empty answer from passing against an empty screen.
        assertEquals(5, expected.size());
        assertEquals(expected, shown);
    }

    @Test
    public void eachTabButtonShowsItsTab() {
        TestServer.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home button comes last, so each tab is entered from the one before it and the run
        // ends on the home tab.
        int[] buttons = {R.id.activity_main_content_enroll, R.id.activity_main_content_train,
                R.id.activity_main_content_mine, R.id.activity_main_content_main};
        Class<?>[] tabs = {EnrollFragment.class, TrainingFragment.class, MineFragment.class, MainFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Fragment switches run through the main looper; idling it applies them before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> visible = new ArrayList<>();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only visible fragments in the tab container are counted, so fragments that stay
                // attached but hidden do not break the one-fragment rule.
                if (fragment != null && fragment.isVisible() && fragment.getId() == R.id.fragment_container) {
                    visible.add(fragment);
                }
            }
            assertEquals(1, visible.size());
            assertEquals(tabs[i], visible.get(0).getClass());
            for (int button : buttons) {
                // Only the button just pressed may be selected; every other tab button must not
                // be.
                assertEquals(button == buttons[i], activity.findViewById(button).isSelected());
            }
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        TestServer.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The second back press opens a new dialog, whose confirm button is fetched fresh below.
        activity.onBackPressed();
        // Confirming finishes the screen and ends the process: System.exit is stopped here.
        SecurityManager stopExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(stopExit);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
            // Reached only if the click returns without calling System.exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so later tests run without the manager even when an assertion
            // fails.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSavedCityIsNotAskedAgainAndAnUnsupportedCitySavesTheDefault() throws Exception {
        TestServer.get();
        LocationManager locations = LocationManager.getInstance(RuntimeEnvironment.getApplication());
        // With city 606 already saved, a fix in another city must neither prompt nor overwrite it.
        locations.setCityID("606");
        locateAt("昆明市", "104");
        // Called after the properties are set, so the manager takes up the new fix before the
        // activity is built.
        locations.initBDLocatin();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("606", locations.getCityID());

        // Second case: no saved city and a fix the test name calls unsupported. Recreating the
        // activity runs the start-up city check again.
        locations.setCityID("");
        locateAt("北京市", "131");
        locations.initBDLocatin();
        controller.recreate();
        assertNull(ShadowDialog.getLatestDialog());
        // Saved straight into the app's preferences, where the location manager reads on a device.
        assertEquals("79", PreferencesHelper.getCityID(App.getApp()));
    }

    /** A home screen that was closed (as a later one opens) no longer loads for a city change. */
    @Test
    public void aClosedHomeScreenNoLongerFollowsTheCity() throws Exception {
        final StubServer server = TestServer.get();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        final RecyclerView shown = (RecyclerView) first.get().findViewById(R.id.rv_prefect_coach);
        TestServer.waitFor(() -> shown.getChildCount() > 0);
        // The first screen goes through its full teardown before the second is built.
        first.pause().stop().destroy();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) second.findViewById(R.id.rv_prefect_coach);
        TestServer.waitFor(() -> list.getChildCount() > 0);
        // Counts are taken after the second screen has loaded, so only requests caused by the city
        // change come after them.
        final int icons = server.requests("mainpage/iconlist").size();
        final int coaches = server.requests("coach/coachlist").size();
        LocationManager.getInstance(second).setCityID("414");
        TestServer.waitFor(() -> server.requests("coach/coachlist").size() > coaches);
        // One new icon request, not two: only the live screen reloads for 414. Were the destroyed
        // screen still following the city, the count would rise by 2.
        assertEquals(icons + 1, server.requests("mainpage/iconlist").size());
    }

    /**
     * Sets the same system properties LocatedStartTest uses for a fix; the coordinates stay fixed
     * and only the city name and code vary.
     */
    private static void locateAt(String city, String cityCode) {
        System.setProperty("location.lat", "28.2");
        System.setProperty("location.lon", "112.9");
        System.setProperty("location.city", city);
        System.setProperty("location.cityCode", cityCode);
    }
}
