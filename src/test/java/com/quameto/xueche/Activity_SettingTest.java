/*
 * Robolectric tests of Activity_Setting, whose rows sit in an ExpandableListView and are clicked
 * by their text through click, which idles the main looper after each click. Rows that start
 * screens are checked through TestServer.next and open, which builds the started activity and
 * asserts that it did not finish at once. Other rows are checked by a dialog, a toast, a visible
 * chooser or FeedbackAgent's open counter. State crosses screens through the "user_info"
 * preferences: the question bank chosen here appears on the home screen, and a stored session is
 * shown and then ended by logout.
 */
package com.quameto.xueche;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quameto.xueche.Activity_MainTest.find;
import static com.quameto.xueche.TestServer.next;
import static com.quameto.xueche.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen of the older practice program, reached from its home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_SettingTest {

    @Test
    public void eachSettingsRowOpensItsScreen() throws Exception {
        TestServer.get();
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // The settings screen is reached through the home screen's btn_set, not built directly.
        main.findViewById(R.id.btn_set).performClick();
        Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class,
                next(main, Activity_Setting.class)).setup().get();

        // The header: without a QQ session it asks for the QQ login (which fails: no QQ here).
        setting.findViewById(R.id.rl_ucenter).performClick();
        Activity qq = open(next(setting, Activity_QQ_Login.class));
        assertEquals("登录失败：QQ不可用", ((TextView) qq.findViewById(R.id.tv_login_tip)).getText().toString());

        // Each row pairs the visible text with the activity class its click must start; for the
        // web row, the intent's extras are checked as well.
        Object[][] rows = {
                {"数据同步", Activity_Synchro.class},
                {"教员中心", Activity_WebView_Normal.class},
                {"喜欢我们，打分鼓励", Activity_Setting_Comment.class},
                {"关于我们", Activity_Setting_AboutUs.class},
                {"版本介绍", Activity_Setting_Version.class}};
        for (Object[] row : rows) {
            click(setting, (String) row[0]);
            Intent intent = next(setting, (Class<?>) row[1]);
            open(intent);
            if (row[1] == Activity_WebView_Normal.class) {
                assertEquals("教员中心", intent.getStringExtra("title"));
                assertEquals("http://user.driving-school.example/wap/login/?mobile=android", intent.getStringExtra("url"));
            }
        }

        // The counter is read before the click, so the check holds whatever earlier tests added to
        // it.
        int feedback = FeedbackAgent.getOpenCountForTest();
        click(setting, "在线反馈");
        assertEquals(feedback + 1, FeedbackAgent.getOpenCountForTest());

        click(setting, "题库选择");
        assertEquals(View.VISIBLE, setting.findViewById(R.id.type_select).getVisibility());
        setting.findViewById(R.id.type_select).performClick();

        click(setting, "检测更新");
        // getLatestAlertDialog returns the most recently shown dialog, so each check must come
        // right after its own click.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已经是最新版本", shadowOf(update).getMessage().toString());
        update.dismiss();

        click(setting, "缓存清理");
        AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缓存清理提示", shadowOf(clear).getTitle().toString());
        // The positive button confirms the clearing, and idle then lets the toast post.
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionBankChosenInSettingsShowsOnHome() throws Exception {
        TestServer.get();
        Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
        click(setting, "题库选择");
        find(setting.findViewById(R.id.type_select), "客车（A1/A3/B1）").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        assertNotNull(find(main.findViewById(R.id.view_exam), "当前题库：客车（A1/A3/B1）  切换 >"));
    }

    /** 用户中心's logout ends the QQ session, so 设置 asks for the QQ login again. */
    @Test
    public void logoutInUserCenterEndsTheQqSession() throws Exception {
        TestServer.get();
        // expires_in is set one hour ahead of the current time, in milliseconds.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("name", "小张").putString("openid", "OPENID1").putString("access_token", "TOKEN1")
                .putLong("expires_in", System.currentTimeMillis() + 3600 * 1000L).commit();
        // The stored session is set on the first showing and counts from the next.
        ActivityController<Activity_Setting> controller = Robolectric.buildActivity(Activity_Setting.class).setup();
        // pause then resume runs onResume again and gives the second showing that the comment
        // above requires.
        controller.pause().resume();
        Activity_Setting setting = controller.get();
        assertEquals("小张", text(setting, R.id.tv_user_name));
        setting.findViewById(R.id.rl_ucenter).performClick();
        Activity ucenter = open(next(setting, Activity_Ucenter.class));
        ucenter.findViewById(R.id.btn_logout).performClick();
        assertTrue(ucenter.isFinishing());

        // The same controller resumes again after logout, so the header reads the preferences once
        // more and shows the login prompt.
        controller.pause().resume();
        assertEquals("用QQ帐号登录", text(setting, R.id.tv_user_name));
        setting.findViewById(R.id.rl_ucenter).performClick();
        next(setting, Activity_QQ_Login.class);
    }

    private static void click(Activity setting, String row) {
        // clickFirstItemContainingText matches by substring and takes the first hit, so a row's
        // text must not appear inside an earlier row's text.
        shadowOf((ExpandableListView) setting.findViewById(R.id.lv)).clickFirstItemContainingText(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the intent names and checks that it stays open. */
    private static Activity open(Intent intent) throws Exception {
        // The class is loaded by the name in the intent; asSubclass throws ClassCastException if
        // it is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The message is the screen's simple name, so a failure shows which screen finished.
        assertFalse(cls.getSimpleName(), activity.isFinishing());
        return activity;
    }
}
