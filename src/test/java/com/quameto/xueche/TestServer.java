package com.quameto.xueche;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.xueche.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;
import server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-process stub server the tests share, set as the JVM's proxy, a wait that runs the main
 * looper while the network answers, and the helpers several test classes share.
 */
public class TestServer {
    /**
     * Made once per JVM and shared by every test, so whatever it holds lasts from test to test;
     * the tests keep apart by using a different phone each.
     */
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
     * Runs the main looper until the condition holds, for at most twenty seconds (a busy machine
     * answers slowly).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline, since answers come from the server's own threads and not from the
        // looper's fake clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs only the tasks due now on the main looper, such as Volley's delivered
            // responses; it does not move the fake clock on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition that already holds passes even past the
            // deadline.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Real sleep to give the server threads time; the looper's clock stays where it is.
            Thread.sleep(20);
        }
    }

    /**
     * Logs the phone in the way the user does: LoginActivity, the code the server issued, login.
     */
    public static void login(final String phone) throws Exception {
        get();
        // setup() runs the screen up to resumed, so its views exist.
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        activity.findViewById(R.id.tv_login_get_code).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The code is read from the server state, since the screen never shows it.
                return get().getState().issuedCode(phone) != null;
            }
        });
        ((EditText) activity.findViewById(R.id.et_login_code)).setText(get().getState().issuedCode(phone));
        activity.findViewById(R.id.btn_login).performClick();
        // Login is done when the screen finishes itself; if it never does, waitFor fails after
        // twenty seconds.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Request params carrying the phone's login, as the app sends them. */
    public static Map<String, String> params(String phone) {
        Map<String, String> params = new HashMap<>();
        // Derived the way StubState derives it, so the stub server matches these params to the
        // logged-in user.
        params.put("phonedes", StubState.phonedesOf(phone));
        return params;
    }

    /** The next activity the screen started, checked to be of the class. */
    public static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        // Compares full class names; an intent with no component throws here instead of failing
        // the assert.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent of the next activity started since the last call. */
    public static Intent nextStarted() {
        // Each call takes one intent off the application's queue of started activities, so a
        // second call sees the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets the activities started so far. */
    public static void clearStarted() {
        // Empties the queue, so later checks see only what the step under test starts.
        while (nextStarted() != null) {
            // drained
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
