package com.quameto.xueche.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.manager.BtnStateManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.forgetEarlierApp();
    }

    /** A friend enrols with the code from their own app; paid or not. */
    static void referFriend(StubState state, String friend, String code, boolean paid) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("phonedes", StubState.phonedesOf(friend));
        params.put("username", "好友");
        params.put("userphone", friend);
        params.put("ordertype", "1");
        params.put("couponcode", code);
        state.answer("order/add", params);
        if (paid) {
            state.markPaid(friend);
        }
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the Mine tab of the started app for the logged-in user, once their state has come. */
    static MainActivity mineTab(final int state) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> BtnStateManager.getInstance(main).getBtnState() == state);
        main.findViewById(R.id.activity_main_content_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void mineOpensRecommendWithCodeSumsCopyInviteAndRules() throws Exception {
        String phone = "13800008001";
        StubState state = TestServer.get().getState();
        TestServer.login(phone);
        state.setUserState(phone, 2, 300);
        final String code = state.recommendCode(phone);
        referFriend(state, "13800008002", code, true);
        referFriend(state, "13800008003", code, false);

        MainActivity main = mineTab(2);
        main.findViewById(R.id.btn_recommend).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());

        final RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, next).setup().get();
        TestServer.waitFor(() -> code.equals(text(activity, R.id.tv_recommend_unicode)));
        assertEquals("2人", text(activity, R.id.tv_recommend_num));
        assertEquals("200元", text(activity, R.id.tv_back_money));
        assertEquals("200元", text(activity, R.id.tv_back_money_remain));

        activity.findViewById(R.id.tv_recommend_unicode).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("推荐码已复制", ShadowToast.getTextOfLatestToast());

        // Invite: the share sheet; its WeChat tile shares the recommend page with the code.
        activity.findViewById(R.id.tv_recommend_invite).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        GridView grid = (GridView) share.findViewById(R.id.gv_share);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        BaseShareContent wx = UMServiceFactory.getLastShareForTest().get(SHARE_MEDIA.WEIXIN);
        assertTrue(wx.getShareContent().contains(code));
        assertTrue(wx.getTargetUrl(), wx.getTargetUrl().contains("/share/recommend?sharedes=" + StubState.sharedesOf(phone)));
        assertFalse(share.isShowing());

        // Rules: a dialog its button closes.
        activity.findViewById(R.id.tv_recommend_to_rules).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.tv_recommend_rule_close).performClick();
        assertFalse(rules.isShowing());

        activity.findViewById(R.id.tv_recommend_to_detail).performClick();
        assertEquals(RecommendDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // PaySuccess offers the same screen.
        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        paid.findViewById(R.id.btn_success_back).performClick();
        assertEquals(RecommendActivity.class.getName(),
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineRefusesBeforePaymentAndServerErrorOffersRetry() throws Exception {
        String phone = "13800008004";
        StubState state = TestServer.get().getState();
        TestServer.login(phone);
        state.setUserState(phone, 1, 100);
        MainActivity main = mineTab(1);
        main.findViewById(R.id.btn_recommend).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Dialog toPay = ShadowDialog.getLatestDialog();
        assertEquals("您还没有报名，报名后才能使用此功能。", ((TextView) toPay.findViewById(R.id.tv_content)).getText().toString());
        toPay.findViewById(R.id.btn_sure).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestServer.get().failNext("recommenduser/index", 1, "服务器繁忙");
        final RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TestServer.waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.sv_main).getVisibility());
        activity.findViewById(R.id.ll_retry).performClick();
        final String code = state.recommendCode(phone);
        TestServer.waitFor(() -> code.equals(text(activity, R.id.tv_recommend_unicode)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_main).getVisibility());
        assertEquals("0人", text(activity, R.id.tv_recommend_num));
    }
}
