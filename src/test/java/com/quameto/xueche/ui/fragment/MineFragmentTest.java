/*
 * Drives MainActivity's Mine tab under Robolectric and checks its logout, version check, agreement
 * and call buttons. showMineTab taps the tab, idles the main looper and returns the view of the
 * visible MineFragment; other test classes reuse it. clickForDialog notes the latest dialog,
 * clicks, and waits for a different dialog that is showing, so one left from earlier is never
 * taken for the new one. The version tests change the server's version in StubState and restore
 * version 1 in finally blocks, so later tests start from it.
 */
package com.quameto.xueche.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.model.UpdateModel;
import com.quameto.xueche.ui.activity.LoginActivity;
import com.quameto.xueche.ui.activity.MainActivity;
import com.talmera.common.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.StubState;

import static com.quameto.xueche.TestServer.clearStarted;
import static com.quameto.xueche.TestServer.nextStarted;
import static com.quameto.xueche.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's own buttons: logout, the version check, the agreement page and call us.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Taps the started app's Mine tab; answers the tab's view.
     */
    public static View showMineTab(MainActivity activity) {
        activity.findViewById(R.id.activity_main_content_mine).performClick();
        // The tab switch is a fragment change posted to the main looper; idling it lets the
        // fragment attach before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return mineTab(activity).getView();
    }

    private static MineFragment mineTab(MainActivity activity) {
        // Other tabs' fragments can sit in the same manager, so only a visible MineFragment is
        // taken.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment && fragment.isVisible()) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("the Mine tab is not shown");
    }


    @Test
    public void logoutClearsTheLogin() throws Exception {
        TestServer.login("13800004011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = showMineTab(activity);
        // A logged-in tab shows the phone number where the login prompt would be.
        assertEquals("13800004011", text(mine, R.id.phone));

        mine.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sure_logout), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The logout happens only after the dialog's confirm button.
        dialog.findViewById(R.id.btn_sure).performClick();

        assertFalse(dialog.isShowing());
        // After logout the label returns to the login prompt and the logout button is hidden.
        assertEquals("点击登录", text(mine, R.id.phone));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_logout).getVisibility());
        assertFalse(AccountManager.getInstance(activity).isLogin());
        // Feedback needs a login again.
        clearStarted();
        mine.findViewById(R.id.btn_feedback).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void versionCheckShowsTheServersUpdate() throws Exception {
        StubState state = TestServer.get().getState();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = showMineTab(activity);
        try {
            // The installed version (1) is the server's: no dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            mine.findViewById(R.id.btn_version).performClick();
            // With no dialog expected there is nothing to wait for on screen, so the wait watches
            // UpdateModel until the check has an answer.
            TestServer.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return UpdateModel.getInstance(activity, mineTab(activity)).getUpdateInfo() != null;
                }
            });
            // The same latest dialog means the check opened no new one.
            assertSame(before, ShadowDialog.getLatestDialog());

            // Version 2 is not forced, so cancelling only closes the dialog.
            state.setVersion(2, "2.0.0", false);
            final Dialog update = clickForDialog(mine.findViewById(R.id.btn_version));
            assertEquals(activity.getString(R.string.dialog_update_title), ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(((TextView) update.findViewById(R.id.tv_content)).getText().toString().contains("优化预约练车流程"));
            update.findViewById(R.id.btn_cancel).performClick();
            assertFalse(update.isShowing());
            assertFalse(activity.isFinishing());

            // A forced update can't be put off: cancel leaves the app.
            state.setVersion(3, "3.0.0", true);
            Dialog forced = clickForDialog(mine.findViewById(R.id.btn_version));
            forced.findViewById(R.id.btn_cancel).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            state.setVersion(1, "1.0.0", false);
        }
    }

    /** In one process a later home screen (as PaySuccess or a push opens one) shows its own update. */
    @Test
    public void aLaterHomeScreenShowsTheUpdate() throws Exception {
        // The newer version is set before either screen is built, so both checks see it.
        StubState state = TestServer.get().getState();
        state.setVersion(2, "2.0.0", false);
        try {
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            clickForDialog(showMineTab(first.get()).findViewById(R.id.btn_version))
                    .findViewById(R.id.btn_cancel).performClick();
            // The first screen is fully destroyed before the second is built, so the second must
            // show its own update dialog.
            first.pause().stop().destroy();

            MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog update = clickForDialog(showMineTab(second).findViewById(R.id.btn_version));
            assertTrue(((TextView) update.findViewById(R.id.tv_content)).getText().toString().contains("优化预约练车流程"));
            update.findViewById(R.id.btn_cancel).performClick();
            assertFalse(second.isFinishing());
        } finally {
            state.setVersion(1, "1.0.0", false);
        }
    }

    private static Dialog clickForDialog(View button) throws Exception {
        // before may be null when no dialog has been shown yet; then any showing dialog ends the
        // wait.
        final Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest != before && latest.isShowing();
            }
        });
        // The latest dialog is read again after the wait, so the one returned is the dialog the
        // wait saw.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreementOpensTheWebPage() {
        TestServer.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = showMineTab(activity);
        // Clearing drops what the setup started, so nextStarted returns the web page intent.
        clearStarted();
        mine.findViewById(R.id.btn_proxy).performClick();
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Only the path is compared, leaving the host free; the title extra names the page.
        assertEquals("/common/xy", Uri.parse(intent.getStringExtra("url")).getPath());
        assertEquals("学员培训协议", intent.getStringExtra("title_name"));
    }

    @Test
    public void callUsOpensTheDialer() {
        TestServer.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = showMineTab(activity);
        clearStarted();
        // The button starts a dial intent only, leaving the call to the user, and its data is a
        // tel: URI.
        mine.findViewById(R.id.btn_kefu).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:400-000-0000", intent.getDataString());
    }
}
