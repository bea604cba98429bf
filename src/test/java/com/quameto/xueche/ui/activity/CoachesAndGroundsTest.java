/*
 * Covers coach-list paging, the coach detail, the ground map, comment paging, the grounds list
 * with its map and failed loads, all starting from MainActivity. Each move to another screen goes
 * through start, which builds the activity that was launched from the intent used to launch it.
 * Paging is driven by pullUp, a synthetic upward drag on the pull-to-refresh list. It is checked
 * by counting rows, which is the adapter count minus header and footer, and by the stub server's
 * recorded requests and parameters. Map checks read the overlays and the map's centre through
 * BaiduMap's test hooks.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.bean.GroundList;
import com.talmera.common.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

import static com.quameto.xueche.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coaches, their comments and grounds, the maps and the web pages, reached from the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachesAndGroundsTest {

    @Test
    public void allCoachesPagesUntilTheLastPage() throws Exception {
        StubServer server = TestServer.get();
        final PullToRefreshListView ptr = openCoachList().getListView();
        // Row 0 of the first page is the first coach.
        assertTrue(rowTexts(ptr, 0).contains("陈志强"));

        pullUp(ptr);
        // 12 rows: the first page of 10 plus a short second page of 2.
        waitForRows(ptr, 12);
        // The second page is asked for as page 1, whereas the comment list below asks for its
        // second page as page 2.
        assertEquals("1", server.lastParams("coach/coachlist").get("page"));
        assertTrue(rowTexts(ptr, 11).contains("杨振华"));

        // That was the last page: pulling up again asks for nothing more.
        int requests = server.requests("coach/coachlist").size();
        pullUp(ptr);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A short page ends the paging: no new request is sent, and the row count stays at 12.
        assertEquals(requests, server.requests("coach/coachlist").size());
        assertEquals(12, rowCount(ptr));
    }

    @Test
    public void coachOpensItsDetailWithCommentsGroundAndChat() throws Exception {
        final CoachDetailActivity detail = openDetail(0);
        List<String> texts = texts(detail.findViewById(R.id.layout_coach_detail_content));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("陈志强", "湖里练车场", "湖里区金山路18号")));
        // The detail embeds 3 comments.
        assertEquals(3, ((ListView) detail.findViewById(R.id.layout_coach_detail_list)).getAdapter().getCount());

        // "在线咨询" opens the customer-service page in the web view.
        detail.findViewById(R.id.layout_coach_detail_online_chat).performClick();
        // The chat button starts WebViewActivity, built here from its intent.
        WebViewActivity web = start(detail, WebViewActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("在线客服"));
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        // Passing the url as the message shows it on failure.
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().startsWith("https://www.learner.example/common/kefu"));
    }

    @Test
    public void groundOfTheCoachOpensTheMapWithItsMarker() throws Exception {
        CoachDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.layout_coach_detail_map).performClick();
        BaiduMapActivity map = start(detail, BaiduMapActivity.class);
        // The MapView is the first child of the map container.
        BaiduMap baiduMap = ((MapView) ((ViewGroup) map.findViewById(R.id.map_container)).getChildAt(0)).getMap();
        List<Overlay> overlays = baiduMap.getOverlaysForTest();
        // Exactly one marker, the coach's ground, at the position checked below.
        assertEquals(1, overlays.size());
        LatLng ground = new LatLng(24.5126, 118.1468);
        assertEquals(ground, ((Marker) overlays.get(0)).getPosition());
        // The map is also centred on that marker.
        assertEquals(ground, baiduMap.getMapStatus().target);
    }

    @Test
    public void allCommentsPagesUntilTheLastPage() throws Exception {
        StubServer server = TestServer.get();
        // 21 comments, one more than the first page of 20, so a second page of 1 exists;
        // openDetail(8) must open the coach these comments were added to.
        for (int i = 1; i <= 21; i++) {
            // Each comment gets its own commenter phone, suffixes 101 to 121.
            server.getState().addComment("423", "13800005" + (100 + i), "评论" + i);
        }
        CoachDetailActivity detail = openDetail(8);
        final PullToRefreshListView ptr = openComments(detail);
        // The newest comment, the 21st added, comes first.
        assertTrue(rowTexts(ptr, 0).contains("评论21"));

        pullUp(ptr);
        waitForRows(ptr, 21);
        assertEquals("2", server.lastParams("ordersubcomment/list").get("page"));
        // The oldest comment ends up as the last row, index 20.
        assertTrue(rowTexts(ptr, 20).contains("评论1"));

        int requests = server.requests("ordersubcomment/list").size();
        pullUp(ptr);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pulling past the last page shows the last-page toast and sends no request.
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests("ordersubcomment/list").size());
    }

    @Test
    public void groundsListAndItsMarkersMatchAndTheWebIconOpensItsPage() throws Exception {
        TestServer.get();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickIcon(main, "训练场");
        final GroundListActivity grounds = start(main, GroundListActivity.class);
        final ListView list = (ListView) grounds.findViewById(R.id.activity_ground_list_list);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is ready once it holds four grounds.
                return list.getAdapter().getCount() == 4;
            }
        });
        BaiduMap map = ((MapView) grounds.findViewById(R.id.activity_ground_list_map)).getMap();
        List<Overlay> markers = map.getOverlaysForTest();
        assertEquals(4, markers.size());
        for (int i = 0; i < 4; i++) {
            GroundList.GroundEntity ground = (GroundList.GroundEntity) list.getAdapter().getItem(i);
            // Markers are added in list order, one per ground at the ground's latitude and
            // longitude.
            assertEquals(new LatLng(ground.getLat(), ground.getLon()), ((Marker) markers.get(i)).getPosition());
            // Row labels are numbered from 1, e.g. row 0 reads "1. " followed by its area name.
            assertTrue(texts(list.getAdapter().getView(i, null, list)).contains((i + 1) + ". " + ground.getAreaname()));
        }
        // At first the map is centred on the first ground.
        assertEquals(((Marker) markers.get(0)).getPosition(), map.getMapStatus().target);

        // A row picks its marker, and a marker picks its row.
        shadowOf(list).performItemClick(2);
        // Tapping row 2 centres the map on marker 2.
        assertEquals(((Marker) markers.get(2)).getPosition(), map.getMapStatus().target);
        map.performMarkerClickForTest((Marker) markers.get(3));
        assertEquals(((Marker) markers.get(3)).getPosition(), map.getMapStatus().target);
        int selected = grounds.getResources().getColor(R.color.coach_detail_button_pressed);
        for (int i = 0; i < 4; i++) {
            int color = ((ColorDrawable) list.getAdapter().getView(i, null, list).getBackground()).getColor();
            // After the marker tap, only row 3 has the selected colour; row 2, selected by the
            // earlier row tap, is cleared.
            assertEquals(i == 3, color == selected);
        }

        // The web icon beside it opens its page with the sign-up button, which leads to the sign-up tab.
        clickIcon(main, "学车流程");
        HomeWebviewActivity web = start(main, HomeWebviewActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).containsAll(Arrays.asList("学车流程", "立即报名")));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page loads the expected page with query parameters.
        assertTrue(url, url.startsWith("http://m.drivingschool.example/common/op/bkx?"));
        web.findViewById(R.id.loadingButton).performClick();
        Intent signUp = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up button leads to MainActivity with page_code 1 and closes the web screen.
        assertEquals(1, signUp.getIntExtra("page_code", 0));
        assertTrue(web.isFinishing());
    }

    @Test
    public void failedLoadsShowTheErrorViewAndRetry() throws Exception {
        StubServer server = TestServer.get();
        for (int i = 1; i <= 21; i++) {
            // Adds 21 comments for the coach opened below, so the comment list has a second page.
            server.getState().addComment("421", "13800005" + (200 + i), "留言" + i);
        }
        // The detail's request fails (HTTP 500): the load-fail view shows, a tap on it loads again.
        server.failNext("coach/detail", -1, "busy");
        final CoachListActivity list = openCoachList();
        // Position 7 counts the header row, so it is the seventh coach; the detail request for it
        // fails first.
        shadowOf(list.getListView().getRefreshableView()).performItemClick(7);
        final CoachDetailActivity detail = start(list, CoachDetailActivity.class);
        final ViewGroup error = (ViewGroup) detail.findViewById(R.id.error_view_container);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        // The error view shows only the retry text.
        assertEquals(Arrays.asList("加载失败，点击重试"), texts(error));
        // Tapping the error view's first child retries the load.
        error.getChildAt(0).performClick();
        waitForDetail(detail);
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(texts(detail.findViewById(R.id.layout_coach_detail_content)).contains("吴晓东"));

        // A refused next page of comments is told, and the next pull asks for that page again.
        PullToRefreshListView comments = openComments(detail);
        server.failNext("ordersubcomment/list", 1, "服务器繁忙");
        pullUp(comments);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "服务器繁忙".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Lets the pull footer close after the toast before counting rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The refused page added nothing, so only the first 20 rows are there.
        assertEquals(20, rowCount(comments));
        pullUp(comments);
        waitForRows(comments, 21);
        // The repeated pull asks for page 2 again and not page 3.
        assertEquals("2", server.lastParams("ordersubcomment/list").get("page"));
    }

    // ---- helpers ----

    /** MainActivity, its "all coaches" button, the coach list with its first page. */
    private static CoachListActivity openCoachList() throws Exception {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_see_all_coach).performClick();
        CoachListActivity list = start(main, CoachListActivity.class);
        // Waits for the first page of 10 coaches.
        waitForRows(list.getListView(), 10);
        return list;
    }

    /** The coach list's item i opened, with its detail and comments loaded. */
    private static CoachDetailActivity openDetail(int i) throws Exception {
        CoachListActivity list = openCoachList();
        // i + 1 skips the header row that the pull-to-refresh list adds.
        shadowOf(list.getListView().getRefreshableView()).performItemClick(i + 1);
        CoachDetailActivity detail = start(list, CoachDetailActivity.class);
        waitForDetail(detail);
        return detail;
    }

    private static void waitForDetail(final CoachDetailActivity detail) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The all-comments link becomes visible only once the detail has loaded.
                return detail.findViewById(R.id.layout_coach_detail_all_comment).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The detail's "all comments" link, the comment list with its first page. */
    private static PullToRefreshListView openComments(CoachDetailActivity detail) throws Exception {
        detail.findViewById(R.id.layout_coach_detail_all_comment).performClick();
        CommentListActivity comments = start(detail, CommentListActivity.class);
        PullToRefreshListView ptr = (PullToRefreshListView) comments.findViewById(R.id.activity_comment_list_list);
        // The first comment page holds 20 rows.
        waitForRows(ptr, 20);
        return ptr;
    }

    /** Clicks the home page's icon with the text, once the icons have come. */
    private static void clickIcon(MainActivity main, final String text) throws Exception {
        final RecyclerView icons = (RecyclerView) main.findViewById(R.id.rv_icons);
        // A one-element array lets the anonymous Callable hand back the view it found.
        final View[] icon = new View[1];
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < icons.getChildCount(); i++) {
                    // If several icons contain the text, the last one found is clicked.
                    if (texts(icons.getChildAt(i)).contains(text)) {
                        icon[0] = icons.getChildAt(i);
                    }
                }
                return icon[0] != null;
            }
        });
        icon[0].performClick();
    }

    /** Builds the activity the given one started, with the intent it used. */
    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
    }

    private static void waitForRows(final PullToRefreshListView ptr, final int rows) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for an exact count, so a page that adds too many rows makes the wait fail.
                return rowCount(ptr) == rows;
            }
        });
        // The comment list closes its pull footer after 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Fails if the list is still refreshing, since the next pull would otherwise not start a
        // new load.
        assertFalse(ptr.isRefreshing());
    }

    private static int rowCount(PullToRefreshListView ptr) {
        // Before an adapter is set, the count is 0.
        ListAdapter adapter = ptr.getRefreshableView().getAdapter();
        // The pull-to-refresh list adds one header and one footer row.
        return adapter == null ? 0 : adapter.getCount() - 2;
    }

    /** The texts of item i's row, as the list draws it. */
    private static List<String> rowTexts(PullToRefreshListView ptr, int i) {
        ListView listView = ptr.getRefreshableView();
        // i + 1 skips the header; getView with a null convertView builds a fresh row from the
        // adapter.
        return texts(listView.getAdapter().getView(i + 1, null, listView));
    }

    private static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        // Views that are not VISIBLE (INVISIBLE or GONE) add nothing, and neither do their
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return result;
        }
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // Texts come in depth-first layout order.
        return result;
    }

    /** Scrolls the list to its end and drags a finger up past the end, as a user pulls up. */
    private static void pullUp(PullToRefreshListView ptr) {
        ListView listView = ptr.getRefreshableView();
        // With a header and a footer, count - 2 is the last data row; e.g. 10 rows give a count of
        // 12 and select position 10.
        listView.setSelection(listView.getAdapter().getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag starts at the horizontal centre, 80% of the way down.
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 px, one every 10 ms, take the finger 400 px up; the UP event ends the
        // drag at that point after 300 ms.
        for (int i = 1; i <= 20; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x, y - 400, 0));
        // Running the looper lets the release start the load.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
