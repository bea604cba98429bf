package com.quameto.xueche.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import server.StubState;

import static com.quameto.xueche.ui.activity.RecommendActivityTest.referFriend;
import static com.quameto.xueche.ui.activity.RecommendActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecommendDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.forgetEarlierApp();
    }

    @Test
    public void detailListsEachFriendsEnrolmentAndItsReward() throws Exception {
        String phone = "13800008011";
        StubState state = TestServer.get().getState();
        TestServer.login(phone);
        String code = state.recommendCode(phone);
        referFriend(state, "13800008012", code, true);
        referFriend(state, "13800008013", code, false);
        referFriend(state, "13800008014", code, false);
        Map<String, String> cancel = new HashMap<>();
        cancel.put("phonedes", StubState.phonedesOf("13800008014"));
        state.answer("order/cancel", cancel);

        final RecommendDetailActivity activity = Robolectric.buildActivity(RecommendDetailActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        TestServer.waitFor(() -> list.getChildCount() == 3);
        assertEquals("3人", text(activity, R.id.tv_recommend_num));
        assertEquals("200元", text(activity, R.id.tv_back_money));
        assertEquals("200元", text(activity, R.id.tv_back_money_remain));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView phoneView = (TextView) row.findViewById(R.id.tv_phone);
            rows.add(phoneView.getText() + " " + ((TextView) row.findViewById(R.id.tv_state)).getText()
                    + (phoneView.isEnabled() ? "" : " 灰") + (row.findViewById(R.id.iv_already).getVisibility() == View.VISIBLE ? " ✓" : ""));
        }
        Set<String> expected = new HashSet<>();
        expected.add("138****8012 已付款，奖励已到账 ✓");
        expected.add("138****8013 已报名，待付款");
        expected.add("138****8014 已取消报名 灰");
        assertEquals(expected, rows);

        // Nobody has used this user's code: the empty text instead of the list.
        TestServer.login("13800008015");
        final RecommendDetailActivity empty = Robolectric.buildActivity(RecommendDetailActivity.class).setup().get();
        TestServer.waitFor(() -> "0人".equals(text(empty, R.id.tv_recommend_num)));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.list).getVisibility());
    }
}
