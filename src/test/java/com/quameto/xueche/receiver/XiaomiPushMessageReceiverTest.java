package com.quameto.xueche.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quameto.xueche.TestServer;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.activity.MainActivity;
import com.quameto.xueche.ui.activity.PayActivity;
import com.quameto.xueche.ui.activity.RecordDetailActivity;
import com.quameto.xueche.ui.activity.RecordListActivity;
import com.quameto.xueche.ui.activity.ShareActivity;
import com.quameto.xueche.ui.activity.StudyProgressActivity;
import com.talmera.common.ui.activity.WebViewActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XiaomiPushMessageReceiverTest {

    @Before
    public void setUp() throws Exception {
        TestServer.forgetEarlierApp();
    }

    /** Pushes a message (content "1" type, "2" action, "3" title); the screen it started, or null. */
    private static Intent push(String action, String type, String title, int passThrough) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject content = new JSONObject().put("1", type).put("2", action).put("3", title);
        String message = new JSONObject().put("n", "7").put("title", "学车").put("content", content).toString();
        MiPushClient.deliverMessageForTest(app, message, passThrough);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String opened(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        String phone = "13800008041";
        TestServer.login(phone);
        TestServer.get().getState().setUserState(phone, 2, 300);
        TestServer.get().getState().assignCoach(phone, "415");
        final MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> BtnStateManager.getInstance(first).getBtnState() == 3);
        shadowOf(first).getNextStartedActivity();

        assertEquals(MainActivity.class.getName(), push("1", "", "", 0).getComponent().getClassName());
        assertEquals(PayActivity.class.getName(), push("2", "", "", 0).getComponent().getClassName());
        for (String action : new String[]{"3", "4"}) {
            Intent progress = push(action, "", "", 0);
            assertEquals(2, progress.getIntExtra("page_code", 0));
            assertEquals(StudyProgressActivity.class.getName(), opened(progress));
        }
        Intent record = push("5", "order$1000201703051200001", "", 0);
        assertEquals(RecordDetailActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("1000201703051200001", record.getStringExtra("orderdetail"));
        assertEquals(ShareActivity.class.getName(), push("6", "", "", 0).getComponent().getClassName());
        Intent web = push("7", "", "http://www.learner.example/common/kefu", 0);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.learner.example/common/kefu", web.getStringExtra("url"));
        Intent records = push("8", "", "", 0);
        assertEquals(2, records.getIntExtra("page_code", 0));
        assertEquals(RecordListActivity.class.getName(), opened(records));
    }

    @Test
    public void passThroughUnknownAndBrokenMessagesOpenNothing() throws Exception {
        TestServer.get();
        assertNull(push("1", "", "", 1));
        assertNull(push("9", "", "", 0));
        assertNull(push("5", "order-without-id", "", 0));
        MiPushClient.deliverMessageForTest(RuntimeEnvironment.getApplication(), "not json", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
