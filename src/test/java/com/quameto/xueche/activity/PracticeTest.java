/*
 * Robolectric tests that drive the subject page through its practice screens by clicks, taps and
 * swipes, then read the texts those screens show. Every test starts from setUp, which builds the
 * subject page for subject "1". A screen is opened by clicking a button on that page and then
 * building whatever Intent it sent, through next. State written by one screen, such as answers,
 * collected or removed questions and the last position, is checked through another screen opened
 * later in the same test. The static helpers next, tap, idle and swipeLeft are public so
 * MockExamTest can reuse them.
 */
package com.quameto.xueche.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quameto.xueche.Activity_Exam;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.quameto.xueche.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older program's practice, from the subject page Activity_Exam (subject 1, small car), over
 * the shipped question bank.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Q1 and Q2 are the leading text of the bank's first and second questions in order practice.
     * Assertions compare them with startsWith against "· " plus the text, so only the start of the
     * question must match.
     */
    static final String Q1 = "驾驶人在实习期内驾驶机动车的";
    static final String Q2 = "饮酒后驾驶机动车的";

    /**
     * The subject page is rebuilt before every test; open and several tests click its buttons to
     * reach other screens.
     */
    private Activity_Exam exam;

    @Before
    public void setUp() {
        // Called for its effect before the activity is built; the returned value is not used here.
        TestServer.get();
        // setup() runs create, start and resume, so the page's views can be clicked at once.
        exam = Robolectric.buildActivity(Activity_Exam.class, new Intent().putExtra("kemu", "1")).setup().get();
    }

    /** Starts the activity the screen started last, as the system would; fails if none. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> next(Activity from) throws Exception {
        // getNextStartedActivity removes the Intent from the shadow's queue, so repeated calls
        // walk through the starts in order and return null once none are left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        // The class is loaded by name from the Intent's component, so the Intent must be explicit;
        // an implicit one has a null component and this line throws.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Building with the same Intent lets the new screen read the extras the caller put in, and
        // setup() brings it to resumed.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** A finger's tap: down and up on the view, then the main looper runs. */
    public static void tap(View v) {
        // Both events share the down time t, and the up comes 50 ms later, so the view sees a
        // short press and treats it as a click.
        long t = SystemClock.uptimeMillis();
        // (1, 1) lies just inside the view's top-left corner, so the touch lands within its
        // bounds.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The view posts its click on the up event, so idling the looper makes the click handler
        // run before the caller asserts.
        idle(0);
    }

    public static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by the given time and runs every
        // task that falls due; for example idle(700) lets a task posted with a 700 ms delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger's swipe from right to left across the screen. */
    public static void swipeLeft(Activity a) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 600, moves to 350 and lifts at 100, all at y 500 within 40 ms:
        // a fast 500-pixel leftward fling. It is sent to the activity, so the screen's own gesture
        // handling sees it rather than a single view.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 500, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 350, 500, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 500, 0));
        idle(0);
    }

    /** Clicks the list row whose title starts with the text, after checking its count text. */
    public static void clickRow(Activity a, int listId, String title, String count) {
        AbsListView list = (AbsListView) a.findViewById(listId);
        // Only the rows the list has laid out as children are searched, so a row scrolled out of
        // view ends in "no row".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tv = (TextView) row.findViewById(R.id.tvItemTitle);
            // The first row whose title starts with the text wins; rows without a tvItemTitle view
            // are skipped.
            if (tv != null && tv.getText().toString().startsWith(title)) {
                // The count text must match exactly, for example "1题", before the row is clicked.
                assertEquals(count, ((TextView) row.findViewById(R.id.tvItemCount)).getText().toString());
                // The position i is passed as both the position and the id of the clicked row.
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Clicks a button on the subject page and returns the screen that click started; next fails
     * the test if nothing was started.
     */
    private Activity open(int buttonId) throws Exception {
        exam.findViewById(buttonId).performClick();
        return next(exam).get();
    }

    @Test
    public void orderPracticeShowsTheBanksFirstQuestion() throws Exception {
        Activity q = open(R.id.btn52);
        assertEquals("顺序练习", text(q, R.id.tvTitle));
        assertTrue(text(q, R.id.tvQuestion).startsWith("· " + Q1));
        assertEquals("A、正确", text(q, R.id.rbone));
        // The bank holds 16 questions for this subject and car, so order practice opens on "1/16".
        assertEquals("1/16", text(q, R.id.tvNum));
    }

    @Test
    public void anAnswerShowsRightOrWrongAndIsRecorded() throws Exception {
        Activity q = open(R.id.btn52);
        // Option two is wrong for Q1, whose standard answer is A, so the screen shows the
        // wrong-answer text naming A.
        tap(q.findViewById(R.id.rbtwo));
        assertEquals("您答错了！标准答案是：A", text(q, R.id.tvError));
        swipeLeft(q);
        assertTrue(text(q, R.id.tvQuestion).startsWith("· " + Q2));
        tap(q.findViewById(R.id.rbone));
        assertEquals("恭喜你，答对了！", text(q, R.id.tvError));

        // The stats screen counts both answers, 2 done with 1 right and 1 wrong, so each answer is
        // recorded when it is given.
        Activity stats = open(R.id.btn5);
        assertEquals("已做：2题", text(stats, R.id.tvDone));
        assertEquals("答对：1题    答错：1题", text(stats, R.id.tvRight));
    }

    @Test
    public void aWrongAnswerAppearsAmongTheErrors() throws Exception {
        Activity q = open(R.id.btn52);
        tap(q.findViewById(R.id.rbtwo));
        // btn1 opens the error list; its "全部错题" row counts the single wrong answer.
        Activity errors = open(R.id.btn1);
        assertEquals("我的错题", text(errors, R.id.tvTitle));
        clickRow(errors, R.id.listView, "全部错题", "1题");
        q = next(errors).get();
        assertEquals("我的错题", text(q, R.id.tvTitle));
        assertTrue(text(q, R.id.tvQuestion).startsWith("· " + Q1));
        // Practice opened from the error list holds only the wrongly answered Q1, hence "1/1".
        assertEquals("1/1", text(q, R.id.tvNum));
    }

    @Test
    public void collectedAndRemovedQuestionsAppearInTheirLists() throws Exception {
        Activity q = open(R.id.btn52);
        q.findViewById(R.id.llCollectBtn).performClick();
        assertEquals("本题收藏成功", ShadowToast.getTextOfLatestToast());
        // Removing Q1 drops it from order practice: the screen moves to Q2 and the total falls
        // from 16 to 15.
        q.findViewById(R.id.llDelBtn).performClick();
        assertEquals("本题排除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(q, R.id.tvQuestion).startsWith("· " + Q2));
        assertEquals("1/15", text(q, R.id.tvNum));

        // btn2 opens the collected list and btn3 the removed list; each one holds Q1 alone.
        for (int button : new int[] { R.id.btn2, R.id.btn3 }) {
            Activity list = open(button);
            clickRow(list, R.id.listView, button == R.id.btn2 ? "全部收藏" : "全部排除的题", "1题");
            q = next(list).get();
            assertTrue(text(q, R.id.tvQuestion).startsWith("· " + Q1));
            assertEquals("1/1", text(q, R.id.tvNum));
        }
    }

    @Test
    public void chapterAndSpecialListsOpenPracticeOnTheirQuestions() throws Exception {
        Activity chapters = open(R.id.btn51);
        // The chapter row's count of "4题" matches the "1/4" shown once its practice opens.
        clickRow(chapters, R.id.listView, "第2章 交通信号", "4题");
        Activity q = next(chapters).get();
        assertEquals("章节练习", text(q, R.id.tvTitle));
        assertTrue(text(q, R.id.tvQuestion).startsWith("· 交通信号灯由红灯、绿灯、黄灯组成"));
        assertEquals("1/4", text(q, R.id.tvNum));

        Activity specials = open(R.id.btn54);
        // The special-topic row's count of "2题" matches the "1/2" below.
        clickRow(specials, R.id.listView, "距离", "2题");
        q = next(specials).get();
        assertEquals("专项练习", text(q, R.id.tvTitle));
        assertTrue(text(q, R.id.tvQuestion).startsWith("· 机动车在夜间会车时"));
        assertEquals("1/2", text(q, R.id.tvNum));
    }

    @Test
    public void theAnswerCardJumpsToAQuestion() throws Exception {
        exam.findViewById(R.id.btn52).performClick();
        // The controller is kept, unlike in open, so the test can later send a new Intent to this
        // same practice screen.
        ActivityController<? extends Activity> qc = next(exam);
        Activity q = qc.get();
        q.findViewById(R.id.llNumBtn).performClick();
        Activity card = next(q).get();
        // The practice screen is paused and stopped as the card covers it, which makes the restart
        // below a valid lifecycle step.
        qc.pause().stop();
        assertEquals("1/16", text(card, R.id.textView1));
        AbsListView grid = (AbsListView) card.findViewById(R.id.gridview1);
        // Position 5 is the sixth cell, labelled "6"; clicking it finishes the card and starts
        // practice with the chosen question.
        View cell = grid.getChildAt(5);
        assertEquals("6", ((TextView) cell.findViewById(R.id.textView11)).getText().toString());
        grid.performItemClick(cell, 5, 5);
        assertTrue(card.isFinishing());
        // ChoiceQuestionActivity is singleTask: the open screen is brought back.
        qc.newIntent(shadowOf(card).getNextStartedActivity()).restart().resume();
        // After the card's Intent is delivered and the screen is restarted and resumed, it shows
        // question 6 of 16, a picture question, so ivQuestion is visible.
        assertEquals("6/16", text(q, R.id.tvNum));
        assertTrue(text(q, R.id.tvQuestion).startsWith("· 如图所示，这个标志的含义是什么？"));
        assertEquals(View.VISIBLE, q.findViewById(R.id.ivQuestion).getVisibility());
    }

    @Test
    public void thePositionResumes() throws Exception {
        Activity q = open(R.id.btn52);
        tap(q.findViewById(R.id.rbone));
        // The test expects question 2 only after a 700 ms wait, which lets the screen move on by
        // itself after a right answer.
        idle(700);
        assertEquals("2/16", text(q, R.id.tvNum));
        // btnBack finishes practice at question 2; the next click on btn52 starts nothing at once
        // and asks instead.
        q.findViewById(R.id.btnBack).performClick();
        assertTrue(q.isFinishing());

        exam.findViewById(R.id.btn52).performClick();
        assertNull(shadowOf(exam).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the stored position; confirming it with btnCommit reopens practice at
        // "2/16" on Q2.
        assertEquals("上次练习到第2题，是否继续?", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        dialog.findViewById(R.id.btnCommit).performClick();
        q = next(exam).get();
        assertEquals("2/16", text(q, R.id.tvNum));
        assertTrue(text(q, R.id.tvQuestion).startsWith("· " + Q2));
    }

    @Test
    public void errorsLeaveTheListWhenTakenOffOrWithTheSettingWhenAnsweredRight() throws Exception {
        Activity q = open(R.id.btn52);
        tap(q.findViewById(R.id.rbtwo));
        swipeLeft(q);
        // Both Q1 and Q2 are answered wrong with option two, so the error list gets two entries.
        tap(q.findViewById(R.id.rbtwo));
        q.findViewById(R.id.llset).performClick();
        Activity settings = next(q).get();
        // Turns on the setting, in the settings screen opened from practice, that the last part of
        // this test relies on: a right answer takes the question off the error list.
        settings.findViewById(R.id.cbMove).performClick();

        Activity errors = open(R.id.btn1);
        clickRow(errors, R.id.listView, "全部错题", "2题");
        q = next(errors).get();
        // In practice opened from the error list, llDelBtn takes the shown question, Q1, off the
        // list.
        q.findViewById(R.id.llDelBtn).performClick();
        assertEquals("移除错题成功", ShadowToast.getTextOfLatestToast());

        exam.findViewById(R.id.btn52).performClick();
        // The resume dialog appears because order practice was left at Q2; confirming it goes back
        // there.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit).performClick();
        q = next(exam).get();
        assertTrue(text(q, R.id.tvQuestion).startsWith("· " + Q2));
        // With the setting on, the right answer to Q2 removes the last error, so the error list
        // shows its empty text.
        tap(q.findViewById(R.id.rbone));
        errors = open(R.id.btn1);
        assertEquals(View.VISIBLE, errors.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals("暂无错题", text(errors, R.id.tvEmpty));
    }

    @Test
    public void aRemovedQuestionCanBeRestored() throws Exception {
        Activity q = open(R.id.btn52);
        q.findViewById(R.id.llDelBtn).performClick();
        Activity removed = open(R.id.btn3);
        clickRow(removed, R.id.listView, "全部排除的题", "1题");
        q = next(removed).get();
        // In practice opened from the removed list, the delete button reads as a restore.
        assertEquals("恢复本题", text(q, R.id.tvDel));
        q.findViewById(R.id.llDelBtn).performClick();
        assertTrue(ShadowToast.showedToast("本题恢复成功"));
        // The list is empty now: practice goes back to the (empty) list of removed questions.
        assertTrue(q.isFinishing());
        // The restore empties the removed list, so practice finishes and starts that list again,
        // now showing its empty view.
        removed = next(q).get();
        assertEquals(View.VISIBLE, removed.findViewById(R.id.tvEmpty).getVisibility());

        exam.findViewById(R.id.btn52).performClick();
        q = next(exam).get();
        // Order practice starts directly, with no resume dialog, and has all 16 questions again
        // with Q1 first.
        assertEquals("1/16", text(q, R.id.tvNum));
        assertTrue(text(q, R.id.tvQuestion).startsWith("· " + Q1));
    }

    @Test
    public void aMultipleChoiceTakesTwoOrMoreOptionsInAnyOrder() throws Exception {
        // Activity_Main stores the subject and starts the subject page with it.
        exam.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putInt("kemu_type", 4).commit();
        // The page is rebuilt with "4" after the stored subject is set to 4 on the old page, so
        // both the Intent and the preference agree.
        exam = Robolectric.buildActivity(Activity_Exam.class, new Intent().putExtra("kemu", "4")).setup().get();
        assertEquals("小车-科目四", text(exam, R.id.tv_title));
        Activity q = open(R.id.btn52);
        swipeLeft(q);
        // Two swipes reach the third question, a multiple choice, which shows btnCommit instead of
        // answering on a tap.
        swipeLeft(q);
        assertTrue(text(q, R.id.tvQuestion).startsWith("· 以下哪些行为属于交通违法行为？"));
        assertEquals(View.VISIBLE, q.findViewById(R.id.btnCommit).getVisibility());
        tap(q.findViewById(R.id.rbfour));
        // Committing a single option is refused with a toast asking for more; committing A and B
        // is then judged right.
        q.findViewById(R.id.btnCommit).performClick();
        assertEquals("多选题，请选择多项！", ShadowToast.getTextOfLatestToast());
        tap(q.findViewById(R.id.rbone));
        tap(q.findViewById(R.id.rbtwo));
        q.findViewById(R.id.btnCommit).performClick();
        assertEquals("恭喜你，答对了！", text(q, R.id.tvError));
    }

    /**
     * The question screen made again by the system, in a new process (no question list) or
     * turned after every question was excluded (an empty list), closes.
     */
    @Test
    public void theQuestionScreenMadeAgainWithoutQuestionsCloses() throws Exception {
        // Built without extras and only created, as after a process restart, the question screen
        // finishes at once.
        assertTrue(Robolectric.buildActivity(ChoiceQuestionActivity.class).create().get().isFinishing());
        Activity q = open(R.id.btn52);
        for (int i = 0; i < 16; i++) {
            // Sixteen removals exclude every question in the bank; the last one can't move on and
            // shows the last-question toast.
            q.findViewById(R.id.llDelBtn).performClick();
        }
        assertEquals("已经是最后一题了", ShadowToast.getTextOfLatestToast());
        // A fresh question screen made now, with every question excluded, finishes as well.
        assertTrue(Robolectric.buildActivity(ChoiceQuestionActivity.class).create().get().isFinishing());
    }
}
