/*
 * Checks the referral screen reached from the Mine tab, and its detail list, against friends'
 * orders set up directly on StubState. referFriend enrols a friend with the referrer's code and
 * then pays, leaves pending or answers one more request; mineTab builds MainActivity, waits for
 * the expected button state and shows the Mine tab. The first test checks the counts and sums,
 * copying the code, the WeChat share, the rules dialog and one detail row per friend. The second
 * checks the refusal before payment, a server error with retry, and the empty detail list.
 */
package com.quameto.xueche.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.manager.BtnStateManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import server.StubState;

import static com.quameto.xueche.TestServer.next;
import static com.quameto.xueche.TestServer.params;
import static com.quameto.xueche.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {


    /** A friend enrols with the code from their own app, then maybe pays or cancels. */
    static void referFriend(StubState state, String friend, String code, String then) throws Exception {
        // The map comes from the friend's phone, so the order belongs to the friend while the
        // coupon code ties it to the referrer.
        Map<String, String> params = params(friend);
        params.put("username", "好友");
        params.put("userphone", friend);
        params.put("ordertype", "1");
        params.put("couponcode", code);
        state.answer("order/add", params);
        // "pay" goes through markPaid instead of a request; any other non-null value is a request
        // path answered with the same map, as "order/cancel" is below, and null leaves the order
        // unpaid.
        if ("pay".equals(then)) {
            state.markPaid(friend);
        } else if (then != null) {
            state.answer(then, params);
        }
    }

    /** The started app once the user's state has come, on the Mine tab. */
    static MainActivity mineTab(final int state) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for this state makes sure the server's user state has reached BtnStateManager
        // before the tab's buttons are used.
        TestServer.waitFor(() -> BtnStateManager.getInstance(main).getBtnState() == state);
        main.findViewById(R.id.activity_main_content_mine).performClick();
        // Idling the main looper lets the tab switch finish before the caller looks up its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void mineOpensRecommendWithCodeSumsCopyInviteRulesAndDetail() throws Exception {
        String phone = "13800008001";
        StubState state = TestServer.get().getState();
        TestServer.login(phone);
        // This user is set to 2 and 300, which mineTab(2) then waits for; the second test uses 1
        // and 100 and is refused.
        state.setUserState(phone, 2, 300);
        final String code = state.recommendCode(phone);
        referFriend(state, "13800008002", code, "pay");
        referFriend(state, "13800008003", code, null);
        referFriend(state, "13800008005", code, "order/cancel");

        // The three friends cover a paid order, an unpaid one and a cancelled one.
        MainActivity main = mineTab(2);
        main.findViewById(R.id.btn_recommend).performClick();
        final RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, next(main, RecommendActivity.class)).setup().get();
        TestServer.waitFor(() -> code.equals(text(activity, R.id.tv_recommend_unicode)));
        // All three friends count, the cancelled and the unpaid included.
        assertEquals("3人", text(activity, R.id.tv_recommend_num));
        assertEquals("200元", text(activity, R.id.tv_back_money));
        assertEquals("200元", text(activity, R.id.tv_back_money_remain));

        activity.findViewById(R.id.tv_recommend_unicode).performLongClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("推荐码已复制", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_recommend_invite).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        // The grid's view for position 0 is built and clicked; the lines below show that this item
        // shares to WeChat.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        BaseShareContent wx = UMServiceFactory.getLastShareForTest().get(SHARE_MEDIA.WEIXIN);
        assertTrue(wx.getShareContent().contains(code));
        // The shared link carries the referrer's sharedes value as computed by StubState.
        assertTrue(wx.getTargetUrl().contains("/share/recommend?sharedes=" + StubState.sharedesOf(phone)));

        activity.findViewById(R.id.tv_recommend_to_rules).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.tv_recommend_rule_close).performClick();
        assertFalse(rules.isShowing());

        // The detail: each friend's enrolment, the paid one ticked, the cancelled one greyed.
        activity.findViewById(R.id.tv_recommend_to_detail).performClick();
        Intent next = next(activity, RecommendDetailActivity.class);
        RecommendDetailActivity detail = Robolectric.buildActivity(RecommendDetailActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.list);
        // The detail loads later, so the wait holds until all three rows are laid out.
        TestServer.waitFor(() -> list.getChildCount() == 3);
        // A TreeSet sorts the row strings, so the check does not depend on the order the adapter
        // lists friends in.
        Set<String> rows = new TreeSet<>();
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            TextView phoneView = (TextView) row.findViewById(R.id.tv_phone);
            // Each row becomes the shown phone, its state text, " 灰" when the phone view is
            // disabled and " ✓" when the tick image shows.
            rows.add(phoneView.getText() + " " + text(row, R.id.tv_state) + (phoneView.isEnabled() ? "" : " 灰")
                    + (row.findViewById(R.id.iv_already).getVisibility() == View.VISIBLE ? " ✓" : ""));
        }
        // The phones show masked with their first three and last four digits kept, and sort by
        // those last digits: 8002, 8003, 8005.
        assertEquals("[138****8002 已付款，奖励已到账 ✓, 138****8003 已报名，待付款, 138****8005 已取消报名 灰]", rows.toString());

        // Built without an intent, PaySuccess's back button must start RecommendActivity.
        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        paid.findViewById(R.id.btn_success_back).performClick();
        next(paid, RecommendActivity.class);
    }

    @Test
    public void mineRefusesBeforePaymentServerErrorOffersRetryEmptyDetail() throws Exception {
        String phone = "13800008004";
        StubState state = TestServer.get().getState();
        TestServer.login(phone);
        state.setUserState(phone, 1, 100);
        MainActivity main = mineTab(1);
        main.findViewById(R.id.btn_recommend).performClick();
        // Before payment nothing starts; the refusal comes as a dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog toPay = ShadowDialog.getLatestDialog();
        // The text is read through the window's decor view, since the dialog's content lives
        // there.
        assertEquals(main.getString(R.string.no_enroll), text(toPay.getWindow().getDecorView(), R.id.tv_content));
        toPay.findViewById(R.id.btn_sure).performClick();
        next(main, PayActivity.class);

        // The next recommenduser/index request fails with code 1 and a message, which the screen
        // shows as a toast.
        TestServer.get().failNext("recommenduser/index", 1, "服务器繁忙");
        final RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TestServer.waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The main scroll view stays hidden until the retry loads the data.
        assertEquals(View.GONE, activity.findViewById(R.id.sv_main).getVisibility());
        activity.findViewById(R.id.ll_retry).performClick();
        final String code = state.recommendCode(phone);
        TestServer.waitFor(() -> code.equals(text(activity, R.id.tv_recommend_unicode)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_main).getVisibility());

        // With no referred friends the detail shows a zero count and the empty view in place of
        // the list.
        final RecommendDetailActivity detail = Robolectric.buildActivity(RecommendDetailActivity.class).setup().get();
        TestServer.waitFor(() -> "0人".equals(text(detail, R.id.tv_recommend_num)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.list).getVisibility());
    }
}
