/*
 * Robolectric tests of the push receiver. push builds a JSON message, delivers it through
 * MiPushClient's test hook, runs the main looper and returns the Intent of whatever screen was
 * started, or null if none was. Some action codes start a screen directly. Others start
 * MainActivity, which then starts the target; opened builds MainActivity with that Intent to see
 * what it opens. The first test needs a logged-in user with a coach, and waits for that state
 * before pushing.
 */
package com.quameto.xueche.receiver;

import android.content.Intent;
import android.os.Looper;

import com.quameto.xueche.TestServer;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.activity.MainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quameto.xueche.TestServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XiaomiPushMessageReceiverTest {


    /** Pushes a message (content "1" type, "2" action, "3" title); the screen it started, or null. */
    private static Intent push(String action, String type, String title, int passThrough) throws Exception {
        // The code's keys are "1" for type, "2" for action and "3" for title, as the Javadoc says;
        // the message wraps this object under "content".
        JSONObject content = new JSONObject().put("1", type).put("2", action).put("3", title);
        String message = new JSONObject().put("n", "7").put("content", content).toString();
        MiPushClient.deliverMessageForTest(RuntimeEnvironment.getApplication(), message, passThrough);
        // The receiver's work runs on the main looper, so it is idled before nextStarted reads the
        // started Intent.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    private static String name(Intent intent) {
        // The regex strips everything up to the last dot, leaving the simple class name, for
        // example "PayActivity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** What MainActivity started with the intent opens. */
    private static String opened(Intent intent) {
        // Actions 3, 4 and 8 start MainActivity; this reports the screen MainActivity starts next
        // when built with that Intent.
        return name(shadowOf(Robolectric.buildActivity(MainActivity.class, intent).setup().get()).getNextStartedActivity());
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        String phone = "13800008041";
        TestServer.login(phone);
        TestServer.get().getState().assignCoach(phone, "415");
        final MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A logged-in user with an assigned coach must reach button state 3 before the pushes are
        // sent.
        TestServer.waitFor(() -> BtnStateManager.getInstance(first).getBtnState() == 3);

        assertEquals("MainActivity", name(push("1", "", "", 0)));
        assertEquals("PayActivity", name(push("2", "", "", 0)));
        assertEquals("StudyProgressActivity", opened(push("3", "", "", 0)));
        assertEquals("StudyProgressActivity", opened(push("4", "", "", 0)));
        // Action 5 takes a type of "order$" plus an id and passes the part after "$" as the
        // "orderdetail" extra.
        Intent record = push("5", "order$1000201703051200001", "", 0);
        assertEquals("RecordDetailActivity", name(record));
        assertEquals("1000201703051200001", record.getStringExtra("orderdetail"));
        assertEquals("ShareActivity", name(push("6", "", "", 0)));
        Intent web = push("7", "", "http://www.learner.example/common/kefu", 0);
        assertEquals("WebViewActivity", name(web));
        assertEquals("http://www.learner.example/common/kefu", web.getStringExtra("url"));
        assertEquals("RecordListActivity", opened(push("8", "", "", 0)));
    }

    @Test
    public void passThroughUnknownAndBrokenMessagesOpenNothing() throws Exception {
        TestServer.get();
        // With passThrough 1 even a known action opens nothing.
        assertNull(push("1", "", "", 1));
        // Action "9", an order type with no "$" id, and a message that isn't JSON each start no
        // screen.
        assertNull(push("9", "", "", 0));
        assertNull(push("5", "order-without-id", "", 0));
        MiPushClient.deliverMessageForTest(RuntimeEnvironment.getApplication(), "not json", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
    }
}
