/*
 * Exercises booking and the booking-record flows against the stub server's state. student prepares
 * a logged-in student by answering StubState requests directly, book creates a booking on the
 * server, and trainingTab starts MainActivity on its training tab. The tests then move between
 * screens with open, which clicks an entry and builds the started activity from its intent. They
 * find rows and dialogs by their text, and check both the screens and the server's record status.
 * student has to run before trainingTab, because the tab waits for a coach id that only appears
 * once the user's data has loaded. Tests that move the stub clock undo the move in finally, so
 * later tests see real time again.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.bean.CommentList;
import com.quameto.xueche.ui.fragment.TrainingFragment;
import com.quameto.xueche.ui.view.RecordView;
import com.quameto.xueche.util.PreferencesHelper;
import com.talmera.common.net.volley.VolleyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import server.StubServer;
import server.StubState;

import static com.quameto.xueche.TestServer.next;
import static com.quameto.xueche.TestServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Booking a practice slot from the training tab, and the records: detail, cancel, complete and
 * evaluate. Each test uses its own phone and coach, so their slots never meet.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Logs the phone in, then does what the pay SDK and staff would: an order with the coach, paid,
     * the coach assigned, MN1 passed when asked; unpaid puts the pay status back to 100.
     */
    static void student(String phone, String coachid, boolean paid, boolean mn1) throws Exception {
        TestServer.login(phone);
        StubState state = TestServer.get().getState();
        // One params map is filled for order/add and then extended with the type for flow/confirm,
        // so both calls carry the same user and coach fields.
        Map<String, String> params = params(phone);
        params.put("username", "学员");
        params.put("userphone", phone);
        params.put("ordertype", "1");
        params.put("id", coachid);
        // answer runs the server's handler directly, with the same parameters the app's request
        // would send.
        state.answer("order/add", params);
        state.markPaid(phone);
        state.assignCoach(phone, coachid);
        if (mn1) {
            params.put("type", "mn1");
            state.answer("flow/confirm", params);
        }
        if (!paid) {
            // Runs after markPaid, so for an unpaid student it overrides the paid status set just
            // above.
            state.setUserState(phone, 3, 100);
        }
    }

    /** A booking of the 08:00 slot, days ahead, made on the server; its order id. */
    static String book(String phone, int days) throws Exception {
        Map<String, String> params = params(phone);
        // days * 86400000L is the offset in milliseconds, computed as a long; e.g. days 2 formats
        // the date two days from now as yyyy-MM-dd and appends " 08:00". Locale.US keeps the
        // digits ASCII.
        params.put("subdate", new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(System.currentTimeMillis() + days * 86400000L) + " 08:00");
        // A length of 120 minutes gives the 08:00~10:00 range that the record rows are checked
        // for.
        params.put("timelength", "120");
        // Reads the order id from the answer's "orderid" field; the cast expects a JSONObject
        // answer.
        return ((JSONObject) TestServer.get().getState().answer("subscribe/order", params)).getString("orderid");
    }

    /** The started app on its training tab, once the user's coach has arrived. */
    static View trainingTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_content_train).performClick();
        // The coach id preference is written once the user's data has arrived; searching for the
        // fragment before that could find an empty tab.
        TestServer.waitFor(() -> !TextUtils.isEmpty(PreferencesHelper.getCoachId(main)));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrainingFragment) {
                return fragment.getView();
            }
        }
        // Reached only when no attached fragment is a TrainingFragment.
        throw new AssertionError("no training tab");
    }

    /** Clicks an entry of the tab and starts the activity it asks for. */
    static <T extends Activity> T open(View from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        // The view's context is its hosting activity, so next reads the intent that activity
        // started, and the new screen is built with that same intent.
        return Robolectric.buildActivity(expected, next((Activity) from.getContext(), expected)).setup().get();
    }

    /**
     * Searches depth-first for the first shown TextView whose text contains the given string;
     * hidden views are skipped through isShown, and null means no match anywhere below the view.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the text shows under the view. */
    static TextView waitText(View view, String text) throws Exception {
        TestServer.waitFor(() -> findText(view, text) != null);
        // Searches again after the wait, because the wait condition can only report true or false,
        // not the view it found.
        return findText(view, text);
    }

    /** The records screen from the tab, once its first row shows the state given. */
    static RecordView firstRecord(View tab, String state) throws Exception {
        RecordListActivity records = open(tab, R.id.ll_record, RecordListActivity.class);
        // The records screen wraps its ListView in a pull-to-refresh view; rows are read from the
        // inner list.
        ListView list = records.getListView().getRefreshableView();
        waitText(list, state);
        // Returns the first child that is a RecordView, skipping header rows; that is the top row,
        // which is not necessarily the one holding the state text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof RecordView) {
                return (RecordView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no record row");
    }

    /** Waits until the latest dialog shows the text. */
    static void waitDialog(String text) throws Exception {
        // Requires the latest dialog to exist, be showing, and contain the text in its decor view;
        // a dismissed earlier dialog with the same text does not count.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    static void sure() {
        // Confirms the latest dialog; call it only while that dialog is showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void paidStudentBooksASlotAndSeesItInTheRecords() throws Exception {
        student("13800007001", "416", true, true);
        View tab = trainingTab();
        AppointmentActivity booking = open(tab, R.id.tv_order, AppointmentActivity.class);
        ListView slots = (ListView) booking.findViewById(R.id.lv_time_list);
        waitText(booking.findViewById(R.id.coach_name), "林美华");
        ((ViewGroup) booking.findViewById(R.id.day_choose)).getChildAt(1).performClick();
        // Waits for the slots of the day chip tapped above, at index 1, the chip after the first.
        waitText(slots, "08:00");
        // Picks the first slot in the list, the one that shows 08:00.
        slots.getChildAt(0).performClick();
        booking.findViewById(R.id.btn_commit).performClick();
        // The booking screen finishes only after the server has accepted the booking, so the
        // success intent can be read only after this wait.
        TestServer.waitFor(() -> booking.isFinishing());
        AppointmentSucessActivity success = Robolectric.buildActivity(AppointmentSucessActivity.class,
                next(booking, AppointmentSucessActivity.class)).setup().get();
        waitText(success.findViewById(R.id.older_coach), "林美华");

        RecordView row = firstRecord(tab, "待练车");
        assertNotNull(findText(row, "林美华"));
        // 08:00 plus the booked 120 minutes.
        assertNotNull(findText(row, "08:00~10:00"));
    }

    @Test
    public void lateSlotsOfADayTappedBeforeDoNotShowUnderTheNextDay() throws Exception {
        student("13800007009", "415", true, true);
        AppointmentActivity booking = open(trainingTab(), R.id.tv_order, AppointmentActivity.class);
        ListView slots = (ListView) booking.findViewById(R.id.lv_time_list);
        waitText(slots, "08:00");
        ViewGroup days = (ViewGroup) booking.findViewById(R.id.day_choose);
        StubServer server = TestServer.get();
        String path = "subscribe/scheduleforapp";
        // Counts earlier schedule requests, so the wait below can detect the one sent for the next
        // tap.
        int asked = server.requests(path).size();
        int[] answered = {0};
        // Counts finished schedule requests, whether they succeeded or failed.
        VolleyUtil.getRequestQueue(booking).addRequestFinishedListener(request -> {
            if (request.getUrl().contains(path)) {
                answered[0]++;
            }
        });
        // Tomorrow's answer is held until the day after has been tapped and has failed to load.
        synchronized (server.getState()) {
            // While this thread holds the state's lock, the server cannot answer the day-1
            // schedule request.
            days.getChildAt(1).performClick();
            // Waits until the day-1 request has reached the server before arming the failure, so
            // failNext applies to the day-2 request and not the day-1 one.
            TestServer.waitFor(() -> server.requests(path).size() > asked);
            server.failNext(path, 1, "排班暂不可用");
            days.getChildAt(2).performClick();
            // Still inside the block, only the failed day-2 request can finish, so the count
            // reaches 1 from that failure.
            TestServer.waitFor(() -> answered[0] == 1);
        }
        // Once the lock is released, the held day-1 answer arrives second.
        TestServer.waitFor(() -> answered[0] == 2);
        // The error view still showing, with the slot list hidden, means the late day-1 answer was
        // not drawn under day 2.
        assertTrue(booking.findViewById(R.id.layout_loading_error).isShown());
        assertFalse(slots.isShown());
    }

    @Test
    public void recordDetailOpens() throws Exception {
        String phone = "13800007002";
        student(phone, "417", true, true);
        String orderid = book(phone, 2);
        RecordView row = firstRecord(trainingTab(), "待练车");
        ListView list = (ListView) row.getParent();
        // A ListView child index plus the first visible position gives the adapter position that
        // performItemClick expects.
        int position = list.indexOfChild(row) + list.getFirstVisiblePosition();
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent intent = next((Activity) list.getContext(), RecordDetailActivity.class);
        // The detail intent carries the booked order id under "orderdetail".
        assertEquals(orderid, intent.getStringExtra("orderdetail"));
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        waitText(detail.findViewById(R.id.coach_name), "黄建国");
        assertEquals("服务中", ((TextView) detail.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void bookingIsCancelledFromTheRecords() throws Exception {
        String phone = "13800007003";
        student(phone, "418", true, true);
        book(phone, 3);
        View tab = trainingTab();
        RecordView row = firstRecord(tab, "待练车");
        // On a row still waiting for practice, the right button cancels the booking; sure confirms
        // the dialog it opens.
        row.findViewById(R.id.btn_right).performClick();
        sure();
        waitText((View) row.getParent(), "已取消");
        // The server's record must change as well, to status 30, not only the row's text.
        assertEquals(30, TestServer.get().getState().bookingRecords(phone).get(0).getIntValue("status"));
    }

    @Test
    public void startedBookingIsCompletedFromTheRecords() throws Exception {
        String phone = "13800007004";
        student(phone, "419", true, true);
        book(phone, 1);
        StubState state = TestServer.get().getState();
        // Moves the clock to one minute past the slot's start: e.g. a slot 20 hours ahead advances
        // it by 20 h 1 min.
        long wait = state.bookingRecords(phone).get(0).getLongValue("subdate") - System.currentTimeMillis() + 60000;
        // With the slot already started, the row offers completion instead of cancelling.
        state.advanceClock(wait);
        try {
            RecordView row = firstRecord(trainingTab(), "确认完成");
            row.findViewById(R.id.btn_right).performClick();
            waitText((View) row.getParent(), "待评价");
            // After completion the server's record holds status 20.
            assertEquals(20, state.bookingRecords(phone).get(0).getIntValue("status"));
        } finally {
            // Restores the clock even when an assertion above fails, so other tests are not
            // shifted.
            state.advanceClock(-wait);
        }
    }

    @Test
    public void completedBookingIsEvaluatedAndTheCommentShowsForTheCoach() throws Exception {
        String phone = "13800007005";
        student(phone, "420", true, true);
        Map<String, String> params = params(phone);
        // Uses the order id that book returns for the completion call below.
        params.put("orderid", book(phone, 1));
        StubState state = TestServer.get().getState();
        long wait = state.bookingRecords(phone).get(0).getLongValue("subdate") - System.currentTimeMillis() + 60000;
        state.advanceClock(wait);
        try {
            // Completes the booking directly on the server while the clock is past its start; the
            // clock is moved back before the app is started.
            state.answer("editsuborder/complete", params);
        } finally {
            state.advanceClock(-wait);
        }
        RecordView row = firstRecord(trainingTab(), "待评价");
        // On a row waiting for evaluation, the right button opens EvaluateActivity.
        row.findViewById(R.id.btn_right).performClick();
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
                next((Activity) row.getContext(), EvaluateActivity.class)).setup().get();
        ((RatingBar) evaluate.findViewById(R.id.activity_evaluate_rating_bar)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.activity_evaluate_content)).setText("教练讲解很耐心");
        evaluate.findViewById(R.id.activity_evaluate_submit).performClick();
        // The form finishes only once the server has accepted the comment.
        TestServer.waitFor(() -> evaluate.isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // It then leads the comments of 我的教练.
        CoachDetailActivity coach = open(trainingTab(), R.id.tv_coach, CoachDetailActivity.class);
        // Reached by opening the coach entry from a freshly started training tab.
        ListView comments = (ListView) coach.findViewById(R.id.layout_coach_detail_list);
        // Waits for the comments to arrive before reading the first one.
        TestServer.waitFor(() -> comments.getAdapter().getCount() > 0);
        CommentList.CommentEntity first = (CommentList.CommentEntity) comments.getAdapter().getItem(0);
        assertEquals("教练讲解很耐心", first.getComment());
        // The rating is compared exactly, with a delta of 0.
        assertEquals(4f, first.getRate(), 0f);
    }

    @Test
    public void unpaidStudentGetsThePayDialog() throws Exception {
        // paid false resets the pay status after the order, so the booking screen refuses the
        // booking.
        student("13800007006", "421", false, true);
        AppointmentActivity booking = open(trainingTab(), R.id.tv_order, AppointmentActivity.class);
        waitText(booking.findViewById(R.id.tv_hint), "请先完成支付");
        waitDialog("请先完成支付");
        // Commit stays disabled while the dialog is shown.
        assertFalse(booking.findViewById(R.id.btn_commit).isEnabled());
    }

    @Test
    public void studentNotPastMn1GetsTheMn1Dialog() throws Exception {
        // mn1 false means flow/confirm is never answered for this student.
        student("13800007007", "422", true, false);
        AppointmentActivity booking = open(trainingTab(), R.id.tv_order, AppointmentActivity.class);
        waitText(booking.findViewById(R.id.tv_hint), "请先通过科目一模拟考试");
        waitDialog("您需要先通过科目一模拟考试");
        assertFalse(booking.findViewById(R.id.btn_commit).isEnabled());
    }

    @Test
    public void cancelRefusalsShowOnScreen() throws Exception {
        String phone = "13800007008";
        student(phone, "423", true, true);
        book(phone, 1);
        RecordView row = firstRecord(trainingTab(), "待练车");
        // Too close to the start: the server answers code 3 and the app offers to phone instead.
        TestServer.get().failNext("subscribe/cancel", 3, "距离练车开始已不足24小时，不能在线取消");
        // The first cancel meets the code 3 refusal set up just above.
        row.findViewById(R.id.btn_right).performClick();
        sure();
        waitDialog("不能在线取消");
        // That dialog offers a phone-call button.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打电话"));
        // Any other refusal is a toast, and the booking stays.
        TestServer.get().failNext("subscribe/cancel", 1, "该预约已不能取消");
        // The second attempt uses the same row, which is still waiting for practice.
        row.findViewById(R.id.btn_right).performClick();
        sure();
        TestServer.waitFor(() -> "该预约已不能取消".equals(ShadowToast.getTextOfLatestToast()));
        // Still 10, not the 30 that a successful cancel sets, so the refused cancel left the
        // booking as it was.
        assertEquals(10, TestServer.get().getState().bookingRecords(phone).get(0).getIntValue("status"));
    }
}
