package com.quameto.xueche;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app as each test starts it (robolectric.properties names it). Robolectric makes a new App
 * for every test but keeps the classes' static fields, so the app's singletons would still hold
 * the first test's App, whose preferences the later tests never see. Like a new process, this
 * drops them before the App starts.
 */
public class TestApp extends App {

    /** The app's singletons that keep a context or state. */
    private static final String[] SINGLETONS = {
            "com.quameto.xueche.manager.AccountManager",
            "com.quameto.xueche.manager.BtnStateManager",
            "com.quameto.xueche.util.LocationManager",
            "com.quameto.xueche.model.BannerModel",
            "com.quameto.xueche.model.UpdateModel",
            "com.quameto.xueche.model.CoachDetailModel",
            "com.quameto.xueche.model.CoachListModel",
            "com.quameto.xueche.model.CompanyModel",
    };

    /**
     * Clearing runs before super.onCreate() so the App's own startup builds the singletons afresh
     * against this App instead of reusing the previous test's.
     */
    @Override
    public void onCreate() {
        for (String name : SINGLETONS) {
            try {
                Class<?> cls = Class.forName(name);
                for (Field field : cls.getDeclaredFields()) {
                    // Only static fields of the class's own type are cleared, which are the
                    // instance holders; constants and other statics stay.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A listed class that is renamed or gone fails every test at once instead of
                // leaving a stale instance behind.
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }
}
