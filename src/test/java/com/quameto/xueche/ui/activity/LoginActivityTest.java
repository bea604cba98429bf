/*
 * Covers login from two sides. The Mine tab's head opens LoginActivity; after a login through
 * TestServer, the Mine tab must show the phone, the logout button and the stub's phone key, with
 * the login request sent over TLS. The second test drives LoginActivity directly through a refused
 * code request and then a wrong code.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.manager.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;
import server.StubState;

import static com.quameto.xueche.TestServer.clearStarted;
import static com.quameto.xueche.TestServer.nextStarted;
import static com.quameto.xueche.ui.fragment.MineFragmentTest.showMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Builds a wait condition that holds once the latest toast equals the given text, for use with
     * TestServer.waitFor.
     */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void loginWithTheIssuedCodeShowsThePhoneOnTheMineTab() throws Exception {
        final String phone = "13800004001";
        TestServer.get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = showMineTab(main.get());
        clearStarted();
        // Only the started intent is checked here; the login itself goes through TestServer below
        // rather than through that screen.
        mine.findViewById(R.id.head).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        TestServer.login(phone);
        // Pausing and resuming lets the Mine tab pick up the new account state, as it would on
        // return from another screen.
        main.pause().resume();

        assertEquals(phone, ((TextView) mine.findViewById(R.id.phone)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(StubState.phonedesOf(phone), AccountManager.getInstance(main.get()).getPhoneDes());
        // The phone and its code went over TLS.
        assertTrue(TestServer.get().requests("login").get(0).secure);
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        final String phone = "13800004002";
        final StubServer server = TestServer.get();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("phone", phone)).setup().get();
        TextView getCode = (TextView) activity.findViewById(R.id.tv_login_get_code);

        // A refused code request frees the button at once.
        server.failNext("code", 1, "发送过于频繁");
        getCode.performClick();
        // The button is disabled synchronously on click, before any answer arrives, and must be
        // enabled again once the refusal is shown.
        assertFalse(getCode.isEnabled());
        TestServer.waitFor(toast("发送过于频繁"));
        assertTrue(getCode.isEnabled());
        // After the refusal, the label is back to the default string resource.
        assertEquals(activity.getString(R.string.login_get_code), getCode.getText().toString());

        getCode.performClick();
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting on the stub's issued code rather than a toast confirms that this second
                // request got through.
                return server.getState().issuedCode(phone) != null;
            }
        });
        // Picks a code sure to differ from the issued one: if the stub issued 000000 the test
        // sends 111111, otherwise it sends 000000.
        String wrong = "000000".equals(server.getState().issuedCode(phone)) ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.et_login_code)).setText(wrong);
        activity.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(toast("验证码错误"));
        assertFalse(activity.isFinishing());
        // The button comes back when its loading animation has turned back, which takes time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        // The refused attempt leaves the account manager logged out.
        assertFalse(AccountManager.getInstance(activity).isLogin());
    }
}
