/*
 * Switches city through the picker opened from the home screen's title bar and checks the effects.
 * These are the saved city ID, a home tab reload with the new ID, the Mine tab hiding its
 * recommend button, and the title's new name. It also checks that the picker highlights the chosen
 * city when opened again.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.util.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

import static com.quameto.xueche.ui.fragment.MineFragmentTest.showMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationChangeActivityTest {

    @Test
    public void cityChangeIsSavedAndRefreshesTheTabs() throws Exception {
        final StubServer server = TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = showMineTab(main);
        // Records the state for the default city, so the later GONE shows a change rather than a
        // fixed layout.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_recommend).getVisibility());

        // The city in the title bar opens the picker.
        TextView city = (TextView) main.findViewById(R.id.tv_location);
        assertEquals("杭州", city.getText().toString());
        city.performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationChangeActivity.class.getName(), picker.getComponent().getClassName());
        // Built from the captured intent, so the picker starts exactly as the title bar launched
        // it.
        LocationChangeActivity activity = Robolectric.buildActivity(LocationChangeActivity.class, picker).setup().get();
        activity.findViewById(R.id.btn_changsha).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("414", LocationManager.getInstance(activity).getCityID());

        // The home tab reloads for the new city; the Mine tab hides what Changsha lacks.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Map<String, String> params = server.lastParams("mainpage/iconlist");
                return params != null && "414".equals(params.get("cityid"));
            }
        });
        assertEquals(View.GONE, mine.findViewById(R.id.btn_recommend).getVisibility());
        assertEquals("长沙", city.getText().toString());

        // The picker marks the chosen city when opened again.
        activity = Robolectric.buildActivity(LocationChangeActivity.class).setup().get();
        assertEquals(activity.getResources().getColor(R.color.title_bar_text_color),
                ((TextView) activity.findViewById(R.id.tv_changsha)).getCurrentTextColor());
    }
}
