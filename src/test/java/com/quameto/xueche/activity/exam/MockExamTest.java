/*
 * Robolectric tests of the mock exam flow: the subject page opens the lobby, an exam button there
 * starts a paper, and handing the paper in starts the result screen. start and run drive those
 * steps with PracticeTest's helpers. run answers A only, so each expected score follows from the
 * bank described above: every true/false question is right with A, and one choice question is.
 * Later tests check the error view, the score list, the share text, the time limit and the profile
 * the lobby sends to TestServer, read back through StubState.
 */
package com.quameto.xueche.activity.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.xueche.Activity_Exam;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.activity.exam.resoult.ResoultActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubState;

import static com.quameto.xueche.TestServer.text;
import static com.quameto.xueche.activity.PracticeTest.idle;
import static com.quameto.xueche.activity.PracticeTest.next;
import static com.quameto.xueche.activity.PracticeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mock exams of the older program, from Activity_Exam's 模拟考试 (subject 1, small car: 8
 * true/false questions, all right with A, and 8 choice questions, one right with A).
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    /**
     * The subject page is rebuilt for subject "1" before every test.
     */
    private Activity_Exam exam;

    @Before
    public void setUp() {
        TestServer.get();
        exam = Robolectric.buildActivity(Activity_Exam.class, new Intent().putExtra("kemu", "1")).setup().get();
    }

    /** Opens the mock exam lobby and starts the exam of the button. */
    private Activity start(int button) throws Exception {
        // btn55 opens the lobby; an exam button there finishes the lobby and starts the paper.
        exam.findViewById(R.id.btn55).performClick();
        Activity lobby = next(exam).get();
        lobby.findViewById(button).performClick();
        assertTrue(lobby.isFinishing());
        return next(lobby).get();
    }

    /**
     * Goes through the paper answering A to every question (all) or to the true/false ones,
     * waits the given time and hands the paper in; returns the result screen.
     */
    private Activity run(Activity paper, int count, boolean all, long waitMillis) throws Exception {
        for (int i = 1; i <= count; i++) {
            // btnCard shows the position as "i/count", checked at every step, so a skipped or
            // repeated question fails the test.
            assertEquals(i + "/" + count, text(paper, R.id.btnCard));
            // A visible llthree marks a choice question, while true/false questions hide it. With
            // all false, only true/false questions get A and the rest are passed with btnNext.
            if (all || paper.findViewById(R.id.llthree).getVisibility() != View.VISIBLE) {
                paper.findViewById(R.id.llone).performClick();
                // After an answer the paper moves on by itself after a delay; 400 ms lets that
                // happen. The last question needs no wait because nothing follows it.
                idle(i < count ? 400 : 0);
            } else {
                paper.findViewById(R.id.btnNext).performClick();
            }
        }
        // waitMillis is added to the time the result screen reports.
        idle(waitMillis);
        paper.findViewById(R.id.btnSubmit).performClick();
        // Handing in asks for confirmation in an AlertDialog; its positive button submits the
        // paper, and the paper then finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(paper.isFinishing());
        return next(paper).get();
    }

    @Test
    public void eachKindOfExamRunsToItsEnd() throws Exception {
        int[] buttons = { R.id.button4, R.id.button2, R.id.button3 };
        String[] titles = { "模拟考试", "优先考未做题", "快速考试" };
        int[] counts = { 16, 16, 10 };
        // For the two 16-question papers only the 8 true/false questions are answered with A,
        // which gives 8 points.
        String[] scores = { "得分：8分", "得分：8分", "得分：40分" };
        for (int i = 0; i < 3; i++) {
            Activity paper = start(buttons[i]);
            assertEquals(titles[i], text(paper, R.id.tvTitle));
            Activity result = run(paper, counts[i], false, 0);
            assertTrue(result instanceof ResoultActivity);
            assertEquals(scores[i], text(result, R.id.tvScore));
        }
    }

    @Test
    public void theResultShowsScoreAndTime() throws Exception {
        // Answering A everywhere gets 8 true/false right plus 1 choice, 9 points. The time is 60 s
        // of waiting plus 15 × 400 ms of answer delays, about 66 s, so the regex accepts "1分" with
        // any two-digit seconds.
        Activity result = run(start(R.id.button4), 16, true, 60000);
        assertEquals("得分：9分", text(result, R.id.tvScore));
        assertTrue(text(result, R.id.tvTime), text(result, R.id.tvTime).matches("用时：1分\\d\\d秒"));
    }

    @Test
    public void viewErrorsListsTheWrongAnswers() throws Exception {
        Activity result = run(start(R.id.button4), 16, true, 0);
        tap(result.findViewById(R.id.llModel));
        Activity errors = next(result).get();
        assertEquals("查看错题", text(errors, R.id.tvTitle));
        // 16 answered with 9 right leaves 7 wrong, so the error view starts at "1/7", shows the
        // given answer A and hides btnSubmit.
        assertEquals("1/7", text(errors, R.id.btnCard));
        assertTrue(text(errors, R.id.tvError).startsWith("您的答案是：A，标准答案是："));
        assertEquals(View.GONE, errors.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void theScoresListShowsTheExam() throws Exception {
        run(start(R.id.button4), 16, true, 0);
        exam.findViewById(R.id.btn4).performClick();
        Activity scores = next(exam).get();
        assertEquals("我的成绩", text(scores, R.id.tvTitle));
        // A single exam of 9 points makes both the best and the average 9; the row marks it as
        // failed with 9 of 16 right.
        assertEquals("共考试1次，最高9分，平均9分", text(scores, R.id.tvHeader));
        View row = ((AbsListView) scores.findViewById(R.id.listView)).getChildAt(0);
        assertEquals("9分", ((TextView) row.findViewById(R.id.tvExamScore)).getText().toString());
        assertEquals("不合格", ((TextView) row.findViewById(R.id.tvExamResult)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tvExamInfo)).getText().toString().endsWith("答对9/16题"));
    }

    @Test
    public void theBestScoreReachesTheShareText() throws Exception {
        // The quick exam scores 40 first, then the mock exam scores 8, so the share text carries
        // both the current 8 and the best 40.
        run(start(R.id.button3), 10, false, 0);
        Activity result = run(start(R.id.button4), 16, false, 0);
        result.findViewById(R.id.btn_share).performClick();
        // Every share content that was prepared is checked, not just one.
        for (BaseShareContent content : UMServiceFactory.getLastShareForTest().values()) {
            assertTrue(content.getShareContent(), content.getShareContent().contains("考了8分!最屌记录40分"));
        }
    }

    @Test
    public void unansweredFirstPutsAnsweredQuestionsLast() throws Exception {
        exam.findViewById(R.id.btn52).performClick();
        Activity practice = next(exam).get();
        // A wrong practice answer on the bank's first question marks it as done. In the
        // unanswered-first paper, places 1 to 7 hold other questions and it comes 8th.
        tap(practice.findViewById(R.id.rbtwo));
        Activity paper = start(R.id.button2);
        for (int i = 1; i < 8; i++) {
            assertTrue(text(paper, R.id.tvQuestion).startsWith(i + "、"));
            assertTrue(!text(paper, R.id.tvQuestion).contains("驾驶人在实习期内"));
            paper.findViewById(R.id.btnNext).performClick();
        }
        assertTrue(text(paper, R.id.tvQuestion).startsWith("8、驾驶人在实习期内"));
    }

    @Test
    public void theExamIsHandedInWhenTimeRunsOut() throws Exception {
        Activity paper = start(R.id.button4);
        paper.findViewById(R.id.llone).performClick();
        // One answer given, the clock shows the full 45 minutes. Idling 46 minutes passes the
        // limit, so the paper is handed in by itself with 1 point and a time capped at 45:00.
        assertEquals("剩余 45:00", text(paper, R.id.tvTime));
        idle(46 * 60 * 1000);
        assertEquals("考试时间到，自动交卷", ShadowToast.getTextOfLatestToast());
        assertTrue(paper.isFinishing());
        Activity result = next(paper).get();
        assertEquals("得分：1分", text(result, R.id.tvScore));
        assertEquals("用时：45分00秒", text(result, R.id.tvTime));
    }

    @Test
    public void theProfileGivenInTheLobbyIsSavedWithTheServerAndHeadsTheResult() throws Exception {
        exam.findViewById(R.id.btn55).performClick();
        Activity lobby = next(exam).get();
        // Opening the lobby shows the name dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.etMsg);
        name.setText("一二三四五六七八九");
        dialog.findViewById(R.id.btnCommit).performClick();
        // A nine-character name is refused with a toast; the two-character "小明" is accepted and
        // shown in the lobby.
        assertEquals("你输入的姓名过长，请重输!", ShadowToast.getTextOfLatestToast());
        name.setText("小明");
        dialog.findViewById(R.id.btnCommit).performClick();
        assertEquals("小明", text(lobby, R.id.tvName));
        final SharedPreferences sp = lobby.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // waitFor runs until user_id is stored as nonzero, which happens once the server has
        // answered; the server's profile for that id then holds the name.
        TestServer.waitFor(() -> sp.getInt("user_id", 0) != 0);
        final StubState state = TestServer.get().getState();
        final int uid = sp.getInt("user_id", 0);
        assertEquals("小明", state.profile(uid).getString("name"));

        lobby.findViewById(R.id.ivSex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rbwoman).performClick();
        // Picking rbwoman saves sex "1" on the server; String.valueOf lets the check accept either
        // a number or a string.
        TestServer.waitFor(() -> "1".equals(String.valueOf(state.profile(uid).get("sex"))));

        lobby.findViewById(R.id.button3).performClick();
        Activity result = run(next(lobby).get(), 10, false, 0);
        // The quick exam run from this lobby heads its result with the saved name.
        assertEquals("考生：小明", text(result, R.id.tvName));
    }
}
