package com.quameto.xueche;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.model.BannerModel;
import com.quameto.xueche.model.CoachDetailModel;
import com.quameto.xueche.model.CoachListModel;
import com.quameto.xueche.model.CompanyModel;
import com.quameto.xueche.model.UpdateModel;
import com.quameto.xueche.ui.activity.LoginActivity;
import com.quameto.xueche.util.LocationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

    /**
     * Drops the app's singletons that an earlier test's app made: they hold that app's context,
     * so they would read and write its preferences, not this test's. Call first in a test.
     */
    public static void forgetEarlierApp() throws Exception {
        Class<?>[] singletons = {AccountManager.class, BtnStateManager.class, LocationManager.class, BannerModel.class,
                CompanyModel.class, CoachListModel.class, CoachDetailModel.class, UpdateModel.class};
        Context app = RuntimeEnvironment.getApplication();
        for (Class<?> cls : singletons) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    Object instance = field.get(null);
                    if (instance != null && !holdsContext(instance, app)) {
                        field.set(null, null);
                    }
                }
            }
        }
    }

    private static boolean holdsContext(Object instance, Context app) throws IllegalAccessException {
        for (Class<?> cls = instance.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && Context.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Object context = field.get(instance);
                    if (context != null && context != app) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
