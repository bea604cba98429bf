package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.fragment.MainFragment;
import com.quameto.xueche.ui.fragment.TrainingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banners and icons of the started app open the screens of App's target map, and the web
 * pages among them (bargain, Changsha promotion, exam insurance) lead on with their button.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTargetsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.forgetEarlierApp();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View viewOf(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Turns the banner to each picture and clicks it; the started screens by simple name. */
    private static void clickBanner(MainActivity main, View banner, Map<String, Intent> opened) {
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        int start = pager.getCurrentItem();
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(start + i, false);
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                pager.getChildAt(c).performClick();
                drain(main, opened);
            }
        }
    }

    private static void drain(MainActivity main, Map<String, Intent> opened) {
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            String name = next.getComponent().getClassName();
            opened.put(name.substring(name.lastIndexOf('.') + 1), next);
        }
    }

    private static String loadedUrl(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(com.talmera.common.R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void eachBannerAndIconOpensItsTargetAndTheWebPagesLeadOn() throws Exception {
        String phone = "13800008031";
        StubState state = TestServer.get().getState();
        TestServer.login(phone);
        state.setUserState(phone, 2, 300);
        state.assignCoach(phone, "415");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> BtnStateManager.getInstance(main).getBtnState() == 3);

        final View home = viewOf(main, MainFragment.class);
        final RecyclerView icons = (RecyclerView) home.findViewById(R.id.rv_icons);
        TestServer.waitFor(() -> icons.getChildCount() == 4
                && ((ViewPager) ((ViewGroup) home.findViewById(R.id.scroll_banner)).getChildAt(0)).getChildCount() > 0);
        Map<String, Intent> opened = new HashMap<>();
        clickBanner(main, home.findViewById(R.id.scroll_banner), opened);
        assertEquals(new TreeSet<>(Arrays.asList("CSTuiguangActivity", "CoachListActivity", "GroundListActivity",
                "KanjiaWebActivity", "RecommendActivity")), new TreeSet<>(opened.keySet()));
        for (int i = 0; i < icons.getChildCount(); i++) {
            icons.getChildAt(i).performClick();
            drain(main, opened);
        }
        assertTrue(opened.containsKey("HomeWebviewActivity"));

        main.findViewById(R.id.activity_main_content_train).performClick();
        idle();
        final View train = viewOf(main, TrainingFragment.class);
        TestServer.waitFor(() -> ((ViewPager) ((ViewGroup) train.findViewById(R.id.scroll_banner)).getChildAt(0)).getChildCount() > 0);
        clickBanner(main, train.findViewById(R.id.scroll_banner), opened);
        assertEquals(new TreeSet<>(Arrays.asList("CSTuiguangActivity", "CoachListActivity", "GroundListActivity",
                "HomeWebviewActivity", "InsureDetailActivity", "KanjiaWebActivity", "RecommendActivity",
                "RecordListActivity", "ShareActivity", "StudyProgressActivity")), new TreeSet<>(opened.keySet()));

        // The bargain page shows the user's bargain; its button invites friends.
        KanjiaWebActivity kanjia = Robolectric.buildActivity(KanjiaWebActivity.class, opened.get("KanjiaWebActivity")).setup().get();
        assertTrue(loadedUrl(kanjia), loadedUrl(kanjia).contains("/kj/detail"));
        TextView button = (TextView) kanjia.findViewById(R.id.loadingButton);
        assertEquals("立即邀请", button.getText().toString());
        button.performClick();
        assertEquals(KanjiaInviteAcitivity.class.getName(), shadowOf(kanjia).getNextStartedActivity().getComponent().getClassName());

        // The Changsha page's button goes to the enrol tab.
        CSTuiguangActivity cstg = Robolectric.buildActivity(CSTuiguangActivity.class, opened.get("CSTuiguangActivity")).setup().get();
        assertTrue(loadedUrl(cstg).contains("/common/op/cstg"));
        cstg.findViewById(R.id.loadingButton).performClick();
        Intent enrol = shadowOf(cstg).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), enrol.getComponent().getClassName());
        assertEquals(1, enrol.getIntExtra("page_code", 0));
        assertTrue(cstg.isFinishing());

        // The insurance page's button opens the records to comment on, for a student with a coach.
        InsureDetailActivity insure = Robolectric.buildActivity(InsureDetailActivity.class, opened.get("InsureDetailActivity")).setup().get();
        assertTrue(loadedUrl(insure).contains("/common/op/bkx"));
        insure.findViewById(R.id.loadingButton).performClick();
        assertEquals(RecordListActivity.class.getName(), shadowOf(insure).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageButtonsAskForLoginAndACoach() throws Exception {
        TestServer.get();
        KanjiaWebActivity kanjia = Robolectric.buildActivity(KanjiaWebActivity.class).setup().get();
        kanjia.findViewById(R.id.loadingButton).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(kanjia.getApplication()).getNextStartedActivity().getComponent().getClassName());

        String phone = "13800008032";
        TestServer.login(phone);
        TestServer.get().getState().setUserState(phone, 2, 300);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> BtnStateManager.getInstance(main).getBtnState() == 2);
        InsureDetailActivity insure = Robolectric.buildActivity(InsureDetailActivity.class).setup().get();
        insure.findViewById(R.id.loadingButton).performClick();
        assertEquals(null, shadowOf(insure).getNextStartedActivity());
        assertEquals(insure.getString(R.string.no_coach),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
