package com.quameto.xueche.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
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

import static com.quameto.xueche.ui.activity.RecommendActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KanjiaInviteAcitivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.forgetEarlierApp();
    }

    /** The user's bargain as kj/info gives it. */
    private static JSONObject kanjia(StubState state, String phone) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("phonedes", StubState.phonedesOf(phone));
        return (JSONObject) state.answerPay("kj/info", params, "http://www.learner.example");
    }

    /** A friend helps from the shared page. */
    private static void help(StubState state, String phone, String nickname) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("sharedes", StubState.sharedesOf(phone));
        params.put("nickname", nickname);
        state.answerPay("kj/help", params, "http://www.learner.example");
    }

    @Test
    public void applyFormOpensBargainWithFriendsProgressShareAndApply() throws Exception {
        String phone = "13800008021";
        StubState state = TestServer.get().getState();
        TestServer.login(phone);
        help(state, phone, "小王");
        help(state, phone, "小李");
        final String coupon = kanjia(state, phone).getString("couponcode");

        // The enrol form: the user's own coupon before enough friends helped offers more bargaining.
        Intent form = new Intent().putExtra("class_name", "普通班").putExtra("class_id", 1).putExtra("class_price", 3800);
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, form).setup().get();
        ((EditText) apply.findViewById(R.id.et_unicode)).setText(coupon);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("砍价还差3位好友帮忙，暂时不能减免", ((TextView) more.findViewById(R.id.tv_content)).getText().toString());
        more.findViewById(R.id.btn_sure).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(KanjiaInviteAcitivity.class.getName(), next.getComponent().getClassName());

        final KanjiaInviteAcitivity activity = Robolectric.buildActivity(KanjiaInviteAcitivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals(coupon, text(activity, R.id.tv_recommend_unicode));
        assertEquals("已有2人帮砍，还差3人即成功", text(activity, R.id.tv_kanjia_progress));
        assertEquals("小王", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("第2位", ((TextView) list.getChildAt(1).findViewById(R.id.tv_sort)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());

        activity.findViewById(R.id.tv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) share.findViewById(R.id.gv_share);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        BaseShareContent wx = UMServiceFactory.getLastShareForTest().get(SHARE_MEDIA.WEIXIN);
        assertEquals("帮我砍一刀", wx.getTitle());
        assertTrue(wx.getTargetUrl(), wx.getTargetUrl().contains("/kj/share?sharedes=" + StubState.sharedesOf(phone)));

        activity.findViewById(R.id.tv_apply).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("page_code", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bargainDoneOrFailedLoad() throws Exception {
        String phone = "13800008022";
        StubState state = TestServer.get().getState();
        TestServer.login(phone);
        TestServer.get().failNext("kj/info", 1, "砍价活动已结束");
        final KanjiaInviteAcitivity activity = Robolectric.buildActivity(KanjiaInviteAcitivity.class).setup().get();
        TestServer.waitFor(() -> "砍价活动已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_main).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_retry).getVisibility());

        for (String name : new String[]{"甲", "乙", "丙", "丁", "戊"}) {
            help(state, phone, name);
        }
        activity.findViewById(R.id.ll_retry).performClick();
        TestServer.waitFor(() -> "已有5人帮砍，砍价成功！".equals(text(activity, R.id.tv_kanjia_progress)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_main).getVisibility());
    }
}
