package com.quameto.xueche;

import android.os.Looper;
import android.widget.EditText;

import com.quameto.xueche.ui.activity.LoginActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-process stub server the tests share, set as the JVM's proxy, and a wait that runs the
 * main looper while the network answers.
 */
public class TestServer {
    private static StubServer sServer;

    public static synchronized StubServer get() {
        if (sServer == null) {
            try {
                sServer = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // A new connection per request: a kept-alive connection left by an earlier test's screen
        // can hold a later request until Volley's timeout.
        System.setProperty("http.keepAlive", "false");
        return sServer.useAsProxy();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Logs the phone in the way the user does: LoginActivity, the code the server issued, login.
     */
    public static void login(final String phone) throws Exception {
        get();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        activity.findViewById(R.id.tv_login_get_code).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return get().getState().issuedCode(phone) != null;
            }
        });
        ((EditText) activity.findViewById(R.id.et_login_code)).setText(get().getState().issuedCode(phone));
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
