/*
 * Robolectric tests of enrolment against TestServer's stub. idCard builds an ID card number with a
 * correct check character; next, flow and openApply read the started screen, the server's button
 * flow and a ready apply form. The first test walks from the enrol tab through class detail and
 * the apply form to the pay screen, checking that the order is stored on the server and the main
 * screen's button state follows. The others check the coupon code, the ID card discount, the
 * switch to the social class and a refused order.
 */
package com.quameto.xueche.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.util.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import server.StubState;

import static com.quameto.xueche.TestServer.clearStarted;
import static com.quameto.xueche.TestServer.params;
import static com.quameto.xueche.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enrolment: from the enrol tab a logged-in user picks a class, applies, and sees the order on the
 * pay screen; the ID card and coupon-code rules of the apply form.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

    /** A valid ID card number of the region, for a holder who turned the given age yesterday. */
    static String idCard(String region, int age) {
        // The birth date is today minus the age minus one day, so the holder turned that age
        // yesterday. For example, age 20 gives the date 20 years and one day back.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -age);
        c.add(Calendar.DAY_OF_MONTH, -1);
        // The body is the 6-digit region, the birth date as yyyyMMdd and "123": 17 digits, with
        // the check character making 18.
        String body = region + String.format(Locale.US, "%tY%<tm%<td", c) + "123";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the 17 digits is multiplied by its weight and the products are added up.
            sum += (body.charAt(i) - '0') * w[i];
        }
        // sum % 11 picks the check character: a remainder of 0 gives '1', 1 gives '0' and 2 gives
        // 'X'.
        return body + "10X98765432".charAt(sum % 11);
    }

    /** Runs the main looper until an activity is started, and returns its intent. */
    static Intent next() throws Exception {
        final Intent[] got = new Intent[1];
        // waitFor keeps running until a start is seen; the one-element array lets the lambda hand
        // the Intent back out.
        TestServer.waitFor(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return got[0];
    }

    /** What the server's flow/mybutton answers the phone's user. */
    static JSONObject flow(String phone) throws Exception {
        // Reads the server stub's answer for the phone's user directly, without the app; callers
        // check its "state".
        return (JSONObject) TestServer.get().getState().answer("flow/mybutton", params(phone));
    }

    @Test
    public void picksClassAppliesAndSeesOrderOnPayScreen() throws Exception {
        String phone = "13800006001";
        TestServer.login(phone);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_content_enroll).performClick();
        // The list is filled once the server answers, so the test waits until its three classes
        // are shown.
        TestServer.waitFor(() -> main.findViewById(R.id.fragment_enroll_list) != null
                && ((ListView) main.findViewById(R.id.fragment_enroll_list)).getCount() == 3);
        // Drops what the start and the login opened.
        clearStarted();
        // Row 0 is the student class, which the apply form shows with a price of 3600.
        shadowOf((ListView) main.findViewById(R.id.fragment_enroll_list)).performItemClick(0);
        Intent intent = next();
        assertEquals(ClassDetailActivity.class.getName(), intent.getComponent().getClassName());

        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.activity_class_detail_enroll).performClick();
        intent = next();
        assertEquals(ApplyActivity.class.getName(), intent.getComponent().getClassName());

        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        assertEquals("学生班——报名学费", text(apply, R.id.tv_class_type));
        assertEquals("3600", text(apply, R.id.tv_class_price));
        assertEquals(phone, text(apply, R.id.edit_user_phone));
        ((EditText) apply.findViewById(R.id.edit_user_name)).setText("张三");
        // The student class needs a valid ID card: a wrong check character is refused here.
        String student = idCard("110101", 20);
        ((EditText) apply.findViewById(R.id.et_idcard)).setText(student.substring(0, 17) + (student.endsWith("0") ? "1" : "0"));
        // The check character is swapped, to "1" if the valid one is "0" and to "0" otherwise, so
        // it is always wrong; submitting shows a toast and stores no order.
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.get().getState().userOf(phone).order);

        ((EditText) apply.findViewById(R.id.et_idcard)).setText(student);
        apply.findViewById(R.id.btn_submit).performClick();
        intent = next();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(apply.isFinishing());
        StubState.Order order = TestServer.get().getState().userOf(phone).order;
        assertEquals(0, order.classid);
        assertEquals(student, order.idcard);
        // Once the order is stored the server's flow state is 1, and the main screen's button
        // state reaches 1 as well.
        assertEquals(1, flow(phone).getIntValue("state"));
        TestServer.waitFor(() -> BtnStateManager.getInstance(main).getBtnState() == 1);

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        final RecyclerView prices = pay.findViewById(R.id.rv_money_details);
        // The price list has two rows; the second gives the amount to pay.
        TestServer.waitFor(() -> prices.getChildCount() == 2);
        assertEquals("学生班", text(pay, R.id.tv_class_type));
        assertEquals("张三", text(pay, R.id.tv_username));
        assertEquals("3600", text(pay, R.id.tv_money));
        assertEquals("实付金额", ((TextView) prices.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("¥3600", ((TextView) prices.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());
    }

    /** The apply screen as ClassDetailActivity opens it for a class. */
    static ApplyActivity openApply(int classId, String name, int price) {
        // The extras name the class and also the social class, 普通班 at 3500, which the form offers
        // when the student class is refused. The vehicle price is included too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class)
                .putExtra("class_id", classId).putExtra("class_name", name).putExtra("class_price", price)
                .putExtra("social_name", "普通班").putExtra("social_price", 3500).putExtra("vehicleprice", 300);
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        ((EditText) apply.findViewById(R.id.edit_user_name)).setText("李四");
        return apply;
    }

    @Test
    public void couponCodeIsCheckedByTheServer() throws Exception {
        String phone = "13800006002";
        TestServer.login(phone);
        // With city "79" the form shows the coupon-code field.
        LocationManager.getInstance(RuntimeEnvironment.getApplication()).setCityID("79");
        final ApplyActivity apply = openApply(1, "普通班", 3800);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_unicode).getVisibility());
        EditText code = apply.findViewById(R.id.et_unicode);

        code.setText(TestServer.get().getState().recommendCode(phone));
        // The user's own code is refused with a toast, and the price stays 3800.
        TestServer.waitFor(() -> "不能使用自己的推荐码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3800", text(apply, R.id.tv_class_price));

        code.setText(TestServer.get().getState().recommendCode("13800006099"));
        // Another user's code brings the price down to 3600. Changing it to "ABC" puts 3800 back
        // at once, and entering the code again restores 3600.
        TestServer.waitFor(() -> "3600".equals(text(apply, R.id.tv_class_price)));
        code.setText("ABC");
        assertEquals("3800", text(apply, R.id.tv_class_price));
        code.setText(TestServer.get().getState().recommendCode("13800006099"));
        TestServer.waitFor(() -> "3600".equals(text(apply, R.id.tv_class_price)));

        apply.findViewById(R.id.btn_submit).performClick();
        next();
        StubState.Order order = TestServer.get().getState().userOf(phone).order;
        // The stored order keeps the discounted 3600 and records the code's owner as referrer.
        assertEquals(3600, order.realprice());
        assertEquals("13800006099", order.referrer);
    }

    @Test
    public void shortenedIdCardDropsItsDiscount() throws Exception {
        String phone = "13800006005";
        TestServer.login(phone);
        LocationManager.getInstance(RuntimeEnvironment.getApplication()).setCityID("414");
        String holder = idCard("330102", 30);
        final ApplyActivity apply = openApply(1, "普通班", 3800);
        ((EditText) apply.findViewById(R.id.et_idcard)).setText(holder);
        // In city "414" a valid 30-year-old's ID card brings the price down to 3500.
        TestServer.waitFor(() -> "3500".equals(text(apply, R.id.tv_class_price)));
        ((EditText) apply.findViewById(R.id.et_idcard)).setText(holder.substring(0, 17));
        // The 17-character card loses that discount at once; a coupon code then gives 3600, its
        // own discount alone.
        assertEquals("3800", text(apply, R.id.tv_class_price));
        ((EditText) apply.findViewById(R.id.et_unicode)).setText(TestServer.get().getState().recommendCode("13800006099"));
        TestServer.waitFor(() -> "3600".equals(text(apply, R.id.tv_class_price)));
    }

    @Test
    public void nonStudentIsOfferedTheSocialClass() throws Exception {
        String phone = "13800006003";
        TestServer.login(phone);
        ApplyActivity apply = openApply(0, "学生班", 3600);
        ((EditText) apply.findViewById(R.id.et_idcard)).setText(idCard("110101", 30));
        // A 30-year-old applying for the student class gets a dialog instead of an order.
        apply.findViewById(R.id.btn_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(TestServer.get().getState().userOf(phone).order);
        dialog.findViewById(R.id.btn_sure).performClick();
        // Confirming the dialog switches the form to the social class from the extras, at 3500,
        // and hides the student row.
        assertEquals("普通班——培训服务费", text(apply, R.id.tv_class_type));
        assertEquals("3500", text(apply, R.id.tv_class_price));
        assertEquals(View.GONE, apply.findViewById(R.id.rl_student).getVisibility());

        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals(PayActivity.class.getName(), next().getComponent().getClassName());
        // The order is stored as class 1.
        assertEquals(1, TestServer.get().getState().userOf(phone).order.classid);
    }

    @Test
    public void existingOrderAndServerRefusal() throws Exception {
        String phone = "13800006004";
        TestServer.login(phone);
        // A refused order is told and the form can be edited again.
        TestServer.get().failNext("order/add", 1, "报名人数已满");
        ApplyActivity apply = openApply(2, "VIP班", 5800);
        apply.findViewById(R.id.btn_submit).performClick();
        TestServer.waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apply.findViewById(R.id.edit_user_name).isEnabled());
        assertTrue(apply.findViewById(R.id.edit_user_phone).isEnabled());
        assertNull(TestServer.get().getState().userOf(phone).order);
        assertEquals(0, flow(phone).getIntValue("state"));

        // The second submit is not failed and reaches the pay screen.
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals(PayActivity.class.getName(), next().getComponent().getClassName());
        // With an order waiting, enrolling again offers the pay screen instead.
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class,
                new Intent().putExtra("class_id", 1).putExtra("class_name", "普通班")).setup().get();
        detail.findViewById(R.id.activity_class_detail_enroll).performClick();
        // With an unpaid order stored, the enrol button on class detail asks in a dialog instead
        // of opening the form; confirming it goes to the pay screen.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您有一个未支付的订单，是否现在去支付？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(PayActivity.class.getName(), next().getComponent().getClassName());
    }
}
