/*
 * Drives the started app's home and training tabs under Robolectric against the test server. It
 * clicks every banner picture and home icon and records the activities they start, keyed by short
 * class name in sorted maps, so each assertion compares a sorted list of names. The web screens it
 * reaches are then built from the captured intents to check the page they load and where their
 * loading button leads. Another test taps every target twice and requires identical urls and
 * button data both times.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.bean.webbtn.ApiWebBtn;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.fragment.TrainingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.TreeMap;

import static com.quameto.xueche.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's banners and icons open App's target map; its web pages lead on with their button. */
@RunWith(RobolectricTestRunner.class)
public class BannerTargetsTest {


    /**
     * Takes the first child of the scroll_banner view as the pager holding the banner pages. Both
     * the home and training views are read through the same layout id.
     */
    private static ViewGroup pager(View page) {
        return (ViewGroup) ((ViewGroup) page.findViewById(R.id.scroll_banner)).getChildAt(0);
    }

    /** Clicks what the views show (turning a banner to each picture); the started screens by name. */
    private static void click(Activity main, ViewGroup views, boolean turn, TreeMap<String, Intent> opened) {
        // With turn, five rounds each move the pager one page on without animation and let 100 ms
        // of main-looper time pass, so the new page's views are laid out before clicking. Without
        // turn, a single pass clicks the children as they stand.
        for (int i = 0; i < (turn ? 5 : 1); i++) {
            if (turn) {
                ((ViewPager) views).setCurrentItem(((ViewPager) views).getCurrentItem() + 1, false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            for (int c = 0; c < views.getChildCount(); c++) {
                views.getChildAt(c).performClick();
                // Drains every started intent after each click, so a click that starts several
                // screens records them all. A name seen again overwrites its earlier intent, so
                // the last one is kept.
                for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                    // The regex drops everything up to the last dot, e.g.
                    // ".ui.activity.CoachListActivity" becomes "CoachListActivity".
                    opened.put(next.getComponent().getShortClassName().replaceAll(".*\\.", ""), next);
                }
            }
        }
    }

    private static String loadedUrl(Activity activity) {
        // The web view id comes from the common library's resources, not the app's own R.
        return shadowOf((WebView) activity.findViewById(com.talmera.common.R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void eachBannerAndIconOpensItsTargetAndTheWebPagesLeadOn() throws Exception {
        String phone = "13800008031";
        TestServer.login(phone);
        TestServer.get().getState().assignCoach(phone, "415");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the button-state manager to reach the state this test expects before reading
        // any home views.
        TestServer.waitFor(() -> BtnStateManager.getInstance(main).getBtnState() == 3);
        final View home = main.findViewById(R.id.rv_icons).getRootView();
        // Four icons and at least one banner page mean both lists have arrived; clicking earlier
        // would record too few targets.
        TestServer.waitFor(() -> ((ViewGroup) home.findViewById(R.id.rv_icons)).getChildCount() == 4 && pager(home).getChildCount() > 0);
        TreeMap<String, Intent> opened = new TreeMap<>();
        click(main, pager(home), true, opened);
        // A TreeMap's keys print in sorted order, so this check does not depend on banner order.
        assertEquals("[CSTuiguangActivity, CoachListActivity, GroundListActivity, KanjiaWebActivity, RecommendActivity]",
                opened.keySet().toString());
        TreeMap<String, Intent> icons = new TreeMap<>();
        click(main, (RecyclerView) home.findViewById(R.id.rv_icons), false, icons);
        assertEquals("[CoachListActivity, GroundListActivity, HomeWebviewActivity, RecommendActivity]", icons.keySet().toString());

        main.findViewById(R.id.activity_main_content_train).performClick();
        // Running the main looper lets the tab switch complete so the training fragment's view
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        View train = null;
        // Keeps the last TrainingFragment among the attached fragments; if there is none, train
        // stays null and pager fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            train = fragment instanceof TrainingFragment ? fragment.getView() : train;
        }
        final ViewGroup trainBanner = pager(train);
        TestServer.waitFor(() -> trainBanner.getChildCount() > 0);
        // Reuses the same map, so the assertion below lists the home and training targets
        // together.
        click(main, trainBanner, true, opened);
        assertEquals("[CSTuiguangActivity, CoachListActivity, GroundListActivity, InsureDetailActivity, KanjiaWebActivity, "
                + "RecommendActivity, RecordListActivity, ShareActivity, StudyProgressActivity]", opened.keySet().toString());

        // Builds the bargain page from the intent the banner started, so it receives the same
        // extras.
        KanjiaWebActivity kanjia = Robolectric.buildActivity(KanjiaWebActivity.class, opened.get("KanjiaWebActivity")).setup().get();
        assertTrue(loadedUrl(kanjia).contains("/kj/detail"));
        kanjia.findViewById(R.id.loadingButton).performClick();
        next(kanjia, KanjiaInviteAcitivity.class);

        CSTuiguangActivity cstg = Robolectric.buildActivity(CSTuiguangActivity.class, opened.get("CSTuiguangActivity")).setup().get();
        assertTrue(loadedUrl(cstg).contains("/common/op/cstg"));
        cstg.findViewById(R.id.loadingButton).performClick();
        // The button leads to MainActivity with page_code 1, and the web screen finishes itself.
        assertEquals(1, next(cstg, MainActivity.class).getIntExtra("page_code", 0));
        assertTrue(cstg.isFinishing());

        InsureDetailActivity insure = Robolectric.buildActivity(InsureDetailActivity.class, opened.get("InsureDetailActivity")).setup().get();
        assertTrue(loadedUrl(insure).contains("/common/op/bkx"));
        insure.findViewById(R.id.loadingButton).performClick();
        next(insure, RecordListActivity.class);
    }

    /** A banner or icon tapped again opens the same address, and the web page the same button. */
    @Test
    public void aBannerOrIconTappedAgainOpensTheSame() throws Exception {
        // Starts the server without logging in, unlike the first test.
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = main.findViewById(R.id.rv_icons).getRootView();
        final ViewGroup icons = (ViewGroup) home.findViewById(R.id.rv_icons);
        TestServer.waitFor(() -> icons.getChildCount() == 4 && pager(home).getChildCount() > 0);
        String[] rounds = new String[2];
        // Two identical rounds; equal result strings show that each tap gives the same url and
        // button every time.
        for (int round = 0; round < 2; round++) {
            StringBuilder opened = new StringBuilder();
            for (ViewGroup views : new ViewGroup[]{pager(home), icons}) {
                for (int c = 0; c < views.getChildCount(); c++) {
                    views.getChildAt(c).performClick();
                    Intent next = TestServer.nextStarted();
                    ApiWebBtn button = (ApiWebBtn) next.getSerializableExtra("extparam");
                    // Each line is the url extra, followed by the button's page type and url when
                    // an ApiWebBtn extra is present.
                    opened.append(next.getStringExtra("url")).append(button == null ? "" : button.action.pagetype + button.url).append('\n');
                }
            }
            rounds[round] = opened.toString();
        }
        // Passing rounds[0] as the message prints what was recorded on failure. Requiring both
        // substrings stops two empty or parameterless rounds from passing as equal.
        assertTrue(rounds[0], rounds[0].contains("?cityid=") && rounds[0].contains("signup"));
        assertEquals(rounds[0], rounds[1]);
    }

    @Test
    public void bargainButtonAsksForLogin() throws Exception {
        TestServer.get();
        // Built with no intent and no login, so the button must lead to LoginActivity.
        KanjiaWebActivity kanjia = Robolectric.buildActivity(KanjiaWebActivity.class).setup().get();
        kanjia.findViewById(R.id.loadingButton).performClick();
        next(kanjia, LoginActivity.class);
    }
}
