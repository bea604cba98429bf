/*
 * Drives the feedback screen under Robolectric against the stub server. One test follows the Mine
 * tab's feedback button through to a submission and checks what the stub stored. The other checks
 * that blank text and a server refusal both leave the screen open. Logging in through TestServer
 * before building the activities lets the stored entry be matched to the phone.
 */
package com.quameto.xueche.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

import static com.quameto.xueche.TestServer.clearStarted;
import static com.quameto.xueche.TestServer.nextStarted;
import static com.quameto.xueche.ui.fragment.MineFragmentTest.showMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        final String phone = "13800004021";
        TestServer.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = showMineTab(main);
        // Clears the record of started activities, so nextStarted below returns the intent fired
        // by the feedback button and not one left from an earlier start.
        clearStarted();
        mine.findViewById(R.id.btn_feedback).performClick();

        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, nextStarted()).setup().get();
        ((EditText) activity.findViewById(R.id.feed_txt)).setText("  希望多开晚上的练车时段 ");
        // The text was set with leading and trailing spaces; the last assertion expects the stub
        // to hold it trimmed.
        activity.findViewById(R.id.btn_feedback).performClick();
        // Submission is asynchronous and finishing the screen is the success signal, so the toast
        // and the stored entry are checked only once it has happened.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> feedbacks = TestServer.get().getState().feedbacks();
        // The newest entry is the last in the stub's list, so entries left by other tests do not
        // affect the check.
        JSONObject last = feedbacks.get(feedbacks.size() - 1);
        assertEquals(phone, last.getString("phone"));
        assertEquals("希望多开晚上的练车时段", last.getString("content"));
    }

    @Test
    public void emptyOrRefusedFeedbackKeepsTheScreen() throws Exception {
        StubServer server = TestServer.get();
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.feed_txt);

        // Blank text is refused before any request.
        int sent = server.requests("comment/save").size();
        text.setText("   ");
        activity.findViewById(R.id.btn_feedback).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests("comment/save").size());

        // A server error is shown and the text stays for another try.
        server.failNext("comment/save", 1, "提交失败，请稍后再试");
        text.setText("教练很耐心");
        activity.findViewById(R.id.btn_feedback).performClick();
        // The refusal comes back asynchronously, so the test waits for the stub's message to
        // become the latest toast before checking the screen.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
        assertEquals("教练很耐心", text.getText().toString());
    }
}
