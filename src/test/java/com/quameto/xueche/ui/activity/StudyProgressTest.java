/*
 * Checks the study progress list and TimeSelectActivity against the user's step state in
 * StubState. step opens the list from the training tab; row waits for a step title and then for
 * the wanted text inside that step's row; findRow returns the first laid-out MyFlowView child
 * showing the title. The tests confirm a step, set a study date ten days ahead, and set a date two
 * days back then pass the step, each checking the screen and the user's stepPassed or stepTimes.
 */
package com.quameto.xueche.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.ui.view.MyFlowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.StubState;

import static com.quameto.xueche.ui.activity.BookingTest.findText;
import static com.quameto.xueche.ui.activity.BookingTest.open;
import static com.quameto.xueche.ui.activity.BookingTest.student;
import static com.quameto.xueche.ui.activity.BookingTest.trainingTab;
import static com.quameto.xueche.ui.activity.BookingTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The study progress list from the training tab: the server's steps, a confirm and a date change;
 * and the same through TimeSelectActivity, which nothing starts but the host by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyProgressTest {

    /** The progress list from the tab, once the step with the title shows the text. */
    static MyFlowView step(View tab, String title, String text) throws Exception {
        StudyProgressActivity progress = open(tab, R.id.tv_progress, StudyProgressActivity.class);
        // The progress list is a refreshable wrapper; its inner ListView is what holds the step
        // rows.
        return row(progress.getListView().getRefreshableView(), title, text);
    }

    /**
     * The title is awaited in the whole list first so findRow can find the row, then the text is
     * awaited in that row alone, so a match in another step does not count.
     */
    static MyFlowView row(ListView list, String title, String text) throws Exception {
        waitText(list, title);
        MyFlowView row = findRow(list, title);
        waitText(row, text);
        return row;
    }

    static MyFlowView findRow(ListView list, String title) {
        // Only laid-out children are searched, so a step scrolled out of view ends in the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof MyFlowView && findText(child, title) != null) {
                return (MyFlowView) child;
            }
        }
        throw new AssertionError("no step " + title);
    }

    @Test
    public void progressListShowsTheStepsAndAConfirmUpdatesThem() throws Exception {
        String phone = "13800007011";
        student(phone, "424", true, false);
        MyFlowView mn1 = step(trainingTab(), "科目一模拟考试", "未完成");
        ListView list = (ListView) mn1.getParent();
        // The server's seven steps, in its order, and where the user stands.
        assertEquals(7, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The confirmed step must sit directly after the enrolment-and-payment row.
        assertEquals(list.indexOfChild(findRow(list, "报名缴费")) + 1, list.indexOfChild(mn1));
        View activity = list.getRootView();
        // Before the confirm six steps remain; after it the banner shows five and names the next
        // step.
        waitText(activity, "您当前处于科目一模拟考试阶段，距离拿证还差6步");
        mn1.findViewById(R.id.tv_confirm).performClick();
        // Locale.US keeps the digits ASCII so the text matches the date the confirmed row shows.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis());
        mn1 = row(list, "科目一模拟考试", today);
        assertEquals(View.GONE, mn1.findViewById(R.id.tv_confirm).getVisibility());
        waitText(activity, "您当前处于学车时间阶段，距离拿证还差5步");
        // The server records the confirm under the key "mn1".
        assertTrue(TestServer.get().getState().userOf(phone).stepPassed.containsKey("mn1"));
        // The study step, now beside its confirm button, shows its select button as plain text, as
        // a newly opened list does.
        assertNull(findRow(list, "学车时间").findViewById(R.id.tv_select).getBackground());
    }

    @Test
    public void aDateChosenInTheProgressListIsKept() throws Exception {
        String phone = "13800007012";
        student(phone, "425", true, true);
        MyFlowView study = step(trainingTab(), "学车时间", "未完成");
        // The select button opens a date dialog; its OK button sends the chosen date.
        study.findViewById(R.id.tv_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Ten days ahead, so the date has not come yet; Calendar rolls the month or year over when
        // needed.
        day.add(Calendar.DAY_OF_MONTH, 10);
        ((DatePicker) picker.findViewById(R.id.tp_time)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.tv_ok).performClick();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        study = row((ListView) study.getParent(), "学车时间", date);
        // Once a date is set, the select button reads as a change of time.
        assertEquals("修改时间", ((TextView) study.findViewById(R.id.tv_select)).getText().toString());
        StubState.User user = TestServer.get().getState().userOf(phone);
        // The server keeps the date as a time, which is formatted the same way before comparing.
        assertEquals(date, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(user.stepTimes.get("study")));
    }

    @Test
    public void timeSelectStartedByNameSetsAndConfirmsTheStudyDate() throws Exception {
        String phone = "13800007013";
        student(phone, "426", true, true);
        // Built with no intent, as the host would start it by name.
        TimeSelectActivity select = Robolectric.buildActivity(TimeSelectActivity.class).setup().get();
        // The button's label is awaited so the click happens after the screen has loaded the step.
        waitText(select.findViewById(R.id.btn_study_change), "选择时间");
        select.findViewById(R.id.btn_study_change).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Two days back, so the date has already come and the pass button applies.
        day.add(Calendar.DAY_OF_MONTH, -2);
        ((DatePicker) picker.findViewById(R.id.tp_time)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.tv_ok).performClick();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        waitText(select.findViewById(R.id.tv_study_time), date);
        StubState.User user = TestServer.get().getState().userOf(phone);
        // The date reaches the server asynchronously, so the wait holds until stepTimes has the
        // study entry.
        TestServer.waitFor(() -> user.stepTimes.containsKey("study"));
        // A date that has come offers the confirm, which passes the step.
        select.findViewById(R.id.btn_study_pass).performClick();
        // Passing asks for confirmation; btn_sure in that dialog sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        TestServer.waitFor(() -> select.findViewById(R.id.tv_pass_study).isShown());
        assertTrue(user.stepPassed.containsKey("study"));
        // After the pass the change button is hidden, so the date can no longer be changed here.
        assertEquals(View.GONE, select.findViewById(R.id.btn_study_change).getVisibility());
    }
}
