/*
 * Robolectric tests that drive Activity_Main and the screens it starts. Each hop takes the next
 * started intent through TestServer.next and builds the target activity from it. Screens share
 * state through the "user_info" preferences, which the tests read back or seed beforehand. They
 * also share the stub server, which a test can make fail or switch to an ad round. Waits either
 * move the main looper's clock a fixed span or poll with TestServer.waitFor while network replies
 * arrive. find locates a view by its exact text, and row fetches a button row by id.
 */
package com.quameto.xueche;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.xueche.activity.article.ArticleList;
import com.quameto.xueche.ui.activity.LocatedStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

import static com.quameto.xueche.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older practice program's home screen, started by name as the host does: the first run,
 * the ads, the subjects and the web screens.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

    /**
     * The page the home ad overlay's WebView is expected to load.
     */
    private static final String HOME_AD = "http://m.learner-site.example/app/?mobile=android";

    @Test
    public void firstRunGoesCarTypeThenCityThenSchool() throws Exception {
        TestServer.get();
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // idleFor moves the main looper's clock 200 ms ahead and runs the messages posted with
        // delays up to then; the car-type chooser is expected to be visible after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View chooser = main.findViewById(R.id.type_select);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        // find matches the whole text exactly, so these strings must equal the UI's text character
        // for character, including the full-width parentheses and the double space before 切换.
        find(chooser, "货车（A2/B2）").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chooser.getVisibility());
        assertNotNull(find(main.findViewById(R.id.view_exam), "当前题库：货车（A2/B2）  切换 >"));

        // Choosing a car type starts the city chooser by itself, with no further click on the home
        // screen.
        Intent city = next(main, Activity_City_Set.class);
        Activity_City_Set citySet = Robolectric.buildActivity(Activity_City_Set.class, city).setup().get();
        // The first list picks the province, and that fills the second list with its cities.
        shadowOf((ListView) citySet.findViewById(R.id.listView1)).clickFirstItemContainingText("青海");
        shadowOf((ListView) citySet.findViewById(R.id.listViewcity)).clickFirstItemContainingText("西宁");
        Intent school = next(citySet, Activity_Shcool_Set.class);
        // The school chooser receives the chosen city's id and the province name as string extras.
        assertEquals("79", school.getStringExtra("cityid"));
        assertEquals("青海", school.getStringExtra("proname"));

        final Activity_Shcool_Set schoolSet = Robolectric.buildActivity(Activity_Shcool_Set.class, school).setup().get();
        assertEquals("选择驾校 - 西宁", ((TextView) schoolSet.findViewById(R.id.tvTitle)).getText().toString());
        final ListView schools = (ListView) schoolSet.findViewById(R.id.lv_school);
        // The school list comes from the stub server, so the test polls until the adapter holds
        // its four rows.
        TestServer.waitFor(() -> schools.getAdapter().getCount() == 4);
        shadowOf(schools).clickFirstItemContainingText("海西驾校");
        // Picking a school starts Activity_Main and finishes the chooser.
        next(schoolSet, Activity_Main.class);
        assertTrue(schoolSet.isFinishing());
        SharedPreferences prefs = main.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The truck choice is saved as car_type 1; the -1 default would show that nothing was
        // written.
        assertEquals(1, prefs.getInt("car_type", -1));
        assertEquals("102", prefs.getString("school_id", ""));

        // Back home nothing more is asked, and 找驾校 opens the schools of the chosen city.
        Activity_Main again = Robolectric.buildActivity(Activity_Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, again.findViewById(R.id.type_select).getVisibility());
        assertNull(shadowOf(again).getNextStartedActivity());
        row(again, R.id.l_btn4_2).findViewById(R.id.btn1).performClick();
        // The cityid in the URL is the 79 saved by the city step, not a value from this screen.
        assertEquals("http://www.learner-site.example/wap/?mobile=android&cityid=79",
                next(again, Activity_WebView_Normal.class).getStringExtra("url"));
    }

    @Test
    public void schoolListThatFailsToLoadSaysSoAndLeavesOtherSchool() throws Exception {
        // failNext arms the stub server so that the next request to the school-list path fails.
        TestServer.get().failNext("api/android_school_list.asp", -1, "down");
        // The school chooser is started directly, with the extras the city chooser would send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Shcool_Set.class)
                .putExtra("cityid", "80").putExtra("cityName", "海东").putExtra("proid", "8").putExtra("proname", "青海");
        final Activity_Shcool_Set schoolSet = Robolectric.buildActivity(Activity_Shcool_Set.class, intent).setup().get();
        final TextView state = (TextView) schoolSet.findViewById(R.id.tv_school_state);
        TestServer.waitFor(() -> state.getText().toString().equals("驾校列表加载失败，请检查网络"));
        ListView schools = (ListView) schoolSet.findViewById(R.id.lv_school);
        // The single remaining row is 其他驾校, which is present even when no schools arrive.
        assertEquals(1, schools.getAdapter().getCount());
        shadowOf(schools).clickFirstItemContainingText("其他驾校");
        next(schoolSet, Activity_Main.class);
        SharedPreferences prefs = schoolSet.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("school_selected", false));
        assertEquals("80", prefs.getString("city_id", ""));
        // Choosing 其他驾校 still saves the city and marks the school as selected, with school id "0".
        assertEquals("0", prefs.getString("school_id", ""));
    }

    @Test
    public void locatedCityLeadsStraightToItsSchools() throws Exception {
        TestServer.get();
        // With no location properties set, the located-city button stays hidden.
        Activity_City_Set unlocated = Robolectric.buildActivity(Activity_City_Set.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, unlocated.findViewById(R.id.tv_btn_location).getVisibility());

        // These three properties give the screen a location fix; the city arrives as 西宁市, and the
        // button shows 西宁 without the 市 suffix.
        System.setProperty("location.lat", "36.62");
        System.setProperty("location.lon", "101.78");
        System.setProperty("location.city", "西宁市");
        try {
            Activity_City_Set citySet = Robolectric.buildActivity(Activity_City_Set.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView located = (TextView) citySet.findViewById(R.id.tv_btn_location);
            assertEquals("西宁", located.getText().toString());
            located.performClick();
            Intent school = next(citySet, Activity_Shcool_Set.class);
            assertEquals("79", school.getStringExtra("cityid"));
            assertEquals("8", school.getStringExtra("proid"));
            assertEquals("青海", school.getStringExtra("proname"));
        } finally {
            // clearFix runs in finally, so it also runs when an assertion above fails.
            LocatedStartTest.clearFix();
        }
    }

    @Test
    public void adsShow() throws Exception {
        StubServer server = TestServer.get();
        // The value setHomeAdRound returns is kept and passed back in finally, so later tests meet
        // the server as it was.
        int round = server.getState().setHomeAdRound(1);
        try {
            final Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
            // The default ad placeholder turns INVISIBLE once the banners have loaded.
            TestServer.waitFor(() -> main.findViewById(R.id.ad_default).getVisibility() == View.INVISIBLE);
            ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.l_viewpager)).getChildAt(0);
            // Round 1 serves two banners, and the first page must already hold a drawable.
            assertEquals(2, pager.getAdapter().getCount());
            assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
            assertEquals("欢迎使用驾考练习", ShadowToast.getTextOfLatestToast());

            // The home ad comes over the screen after its delay, with its page.
            final View overlay = main.findViewById(R.id.rl_ad_quameto);
            // waitFor's idle only runs tasks that are already due, so each poll also moves the
            // clock 100 ms ahead to reach the overlay's delayed show.
            TestServer.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return overlay.getVisibility() == View.VISIBLE;
            });
            WebView ad = (WebView) main.findViewById(R.id.wv_ad_quameto);
            assertEquals(HOME_AD, shadowOf(ad).getLastLoadedUrl());
            // A link tapped in the ad opens its page on the ads screen and closes the ad.
            String link = "http://m.learner-site.example/app/km1.asp";
            // Returning true means the WebView does not load the link itself; the client hides the
            // overlay and starts Activity_WebView_Ads instead.
            assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, link));
            assertEquals(View.GONE, overlay.getVisibility());
            Activity_WebView_Ads page = Robolectric.buildActivity(Activity_WebView_Ads.class,
                    next(main, Activity_WebView_Ads.class)).setup().get();
            assertEquals("学车小助手", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(link, shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
        } finally {
            server.getState().setHomeAdRound(round);
        }
    }

    @Test
    public void eachSubjectOpensExam() throws Exception {
        TestServer.get();
        // Car type 1 plus all three selected flags is the state a finished first run leaves, so
        // the clicks reach the subjects directly.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putInt("car_type", 1).putBoolean("car_type_selected", true)
                .putBoolean("city_selected", true).putBoolean("school_selected", true).commit();
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        View subjects = main.findViewById(R.id.view_exam);
        // Each case holds the button text with its line break, the expected kemu extra and the
        // exam title; for example, 科目四 sends "4" and the title 货车-科目四, where 货车 comes from
        // car_type 1.
        String[][] cases = {{"科目一\n理论考试", "1", "货车-科目一"}, {"科目四\n安全文明", "4", "货车-科目四"}};
        for (String[] c : cases) {
            find(subjects, c[0]).performClick();
            Intent intent = next(main, Activity_Exam.class);
            assertEquals(c[1], intent.getStringExtra("kemu"));
            // The same subject is also saved as the int kemu_type, so parseInt("4") = 4 must match
            // the stored value.
            assertEquals(Integer.parseInt(c[1]), main.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("kemu_type", 0));
            Activity_Exam exam = Robolectric.buildActivity(Activity_Exam.class, intent).setup().get();
            assertEquals(c[2], ((TextView) exam.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void webScreensOpenWithTheirExtras() throws Exception {
        TestServer.get();
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        row(main, R.id.l_btn4_1).findViewById(R.id.btn1).performClick();
        Intent intent = next(main, Activity_WebView_Normal.class);
        assertEquals("科目二", intent.getStringExtra("title"));
        Activity_WebView_Normal page = Robolectric.buildActivity(Activity_WebView_Normal.class, intent).setup().get();
        assertEquals("科目二", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://m.learner-site.example/miji/km2.asp?mobile=android",
                shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());

        // An article of the guide opens its page from the assets.
        Intent guide = new Intent(main, ArticleList.class).putExtra("type", "2").putExtra("title", "科目二");
        ArticleList list = Robolectric.buildActivity(ArticleList.class, guide).setup().get();
        shadowOf((ListView) list.findViewById(R.id.listView1)).clickFirstItemContainingText("倒车入库");
        Activity_WebView_Local local = Robolectric.buildActivity(Activity_WebView_Local.class,
                next(list, Activity_WebView_Local.class)).setup().get();
        assertEquals("倒车入库", ((TextView) local.findViewById(R.id.tv_title)).getText().toString());
        // The article page loads from the app's assets, not from the network.
        assertEquals("file:///android_asset/article/detail/606.html",
                shadowOf((WebView) local.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    /** The view under root whose text is the text. */
    static View find(View root, String text) {
        // The search is depth-first and checks a view before its children, so the first match in
        // child order wins. Buttons are TextViews, so they match too. It returns null when nothing
        // matches, and callers that click the result then fail with a NullPointerException.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The cast throws ClassCastException if the view with that id is not a LinearLayout.
     */
    private static LinearLayout row(Activity main, int id) {
        return (LinearLayout) main.findViewById(id);
    }
}
