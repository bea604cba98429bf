/*
 * Checks the bargain invite screen against the stub server, with helpers recorded straight into
 * the stub's state. The screen must list the helpers and show progress toward the target in
 * readable colours. Sharing must carry the user's share key, and applying must start the home
 * screen. A second test makes the first load fail, adds five helpers, and expects the retry button
 * to show a completed bargain.
 */
package com.quameto.xueche.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.StubState;

import static com.quameto.xueche.TestServer.next;
import static com.quameto.xueche.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KanjiaInviteAcitivityTest {


    /** Friends help from the shared page (BannerTargetsTest opens this screen from the bargain page). */
    private static void help(String phone, String... nicknames) throws Exception {
        // One stub call per nickname, each tagged with the share key derived from the phone, so
        // passing two nicknames records two helpers.
        for (String nickname : nicknames) {
            Map<String, String> params = new HashMap<>();
            params.put("sharedes", StubState.sharedesOf(phone));
            params.put("nickname", nickname);
            TestServer.get().getState().answerPay("kj/help", params, "https://www.learner.example");
        }
    }

    @Test
    public void showsFriendsProgressCouponAndSharesOrApplies() throws Exception {
        String phone = "13800008021";
        TestServer.login(phone);
        help(phone, "小王", "小李");
        final KanjiaInviteAcitivity activity = Robolectric.buildActivity(KanjiaInviteAcitivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Two helpers were recorded, so two rows in the list mark the load as done.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertTrue(text(activity, R.id.tv_recommend_unicode).startsWith("K"));
        // Two helped and three missing adds up to the five that the second test reaches for
        // success.
        assertEquals("已有2人帮砍，还差3人即成功", text(activity, R.id.tv_kanjia_progress));
        // The line and its orange numbers can be read against what they stand on.
        TextView progress = (TextView) activity.findViewById(R.id.tv_kanjia_progress);
        // Compared against the first plain colour behind the line rather than a fixed value, so
        // the check holds whatever background the layout uses.
        int background = backgroundColor(progress);
        assertNotEquals(background, progress.getCurrentTextColor());
        // Each coloured span in the line, such as the highlighted counts, must also differ from
        // that background.
        for (ForegroundColorSpan span : ((Spanned) progress.getText()).getSpans(0, progress.length(), ForegroundColorSpan.class)) {
            assertNotEquals(background, span.getForegroundColor());
        }
        // The first nickname passed to help comes first in the list.
        assertEquals("小王", text(list.getChildAt(0), R.id.tv_name));

        activity.findViewById(R.id.tv_share).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        // Clicks item 0 and then reads the content registered for WEIXIN, so the test relies on
        // the first grid entry leading to that platform.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        BaseShareContent wx = UMServiceFactory.getLastShareForTest().get(SHARE_MEDIA.WEIXIN);
        assertEquals("帮我砍一刀", wx.getTitle());
        assertTrue(wx.getTargetUrl().contains("/kj/share?sharedes=" + StubState.sharedesOf(phone)));

        activity.findViewById(R.id.tv_apply).performClick();
        // The started MainActivity intent must carry page_code 1; the 0 here is only what
        // getIntExtra returns when the extra is missing.
        assertEquals(1, next(activity, MainActivity.class).getIntExtra("page_code", 0));
        assertTrue(activity.isFinishing());
    }

    /** The colour the view's text stands on: its own or its nearest parent's plain background. */
    private static int backgroundColor(View view) {
        // Climbs parent by parent until it meets a view whose background is a ColorDrawable; other
        // kinds of background are passed over.
        while (!(view.getBackground() instanceof ColorDrawable)) {
            view = (View) view.getParent();
        }
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void failedLoadOffersRetryAndFullBargainSucceeds() throws Exception {
        String phone = "13800008022";
        TestServer.login(phone);
        // Only the next kj/info call fails, so the retry below gets the normal answer.
        TestServer.get().failNext("kj/info", 1, "砍价活动已结束");
        final KanjiaInviteAcitivity activity = Robolectric.buildActivity(KanjiaInviteAcitivity.class).setup().get();
        TestServer.waitFor(() -> "砍价活动已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_main).getVisibility());

        // Five helpers are recorded while the failed screen is still open; with the target of five
        // met, the reloaded line reads as complete.
        help(phone, "甲", "乙", "丙", "丁", "戊");
        activity.findViewById(R.id.ll_retry).performClick();
        TestServer.waitFor(() -> "已有5人帮砍，砍价成功！".equals(text(activity, R.id.tv_kanjia_progress)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_main).getVisibility());
    }
}
