/*
 * Drives PayActivity under Robolectric against TestServer and checks the agreement link, failed
 * and paid answers from both providers, cancelling, instalments and the load errors. Most tests
 * begin with openPay: log the phone in, add an order straight on the server state, build the
 * screen, wait for price rows, tick the licence box and drop started intents. choose opens the
 * more-ways panel before picking an item, and tapLink returns whatever the text's single link
 * starts. Each test uses phones that no other test here uses, which keeps their users apart in the
 * shared server state.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.wxapi.WXPayEntryActivity;
import com.talmera.common.ui.activity.WebViewActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;


import static com.quameto.xueche.TestServer.clearStarted;
import static com.quameto.xueche.TestServer.nextStarted;
import static com.quameto.xueche.TestServer.params;
import static com.quameto.xueche.ui.activity.ApplyActivityTest.flow;
import static com.quameto.xueche.ui.activity.ApplyActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Paying the order on PayActivity: Alipay, WeChat, instalments, cancelling, and the load errors.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** Logs the phone in with an order of the regular class waiting, and opens the pay screen. */
    static PayActivity openPay(String phone) throws Exception {
        TestServer.login(phone);
        // The order is added on the server state rather than through the UI, so the pay screen
        // finds a pending order as soon as it loads.
        Map<String, String> params = params(phone);
        params.put("username", "王五");
        params.put("userphone", phone);
        params.put("ordertype", "1");
        TestServer.get().getState().answer("order/add", params);
        // setup() runs the activity through create, start and resume, but the order arrives later,
        // so the price list is polled before any view is used.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        final RecyclerView prices = pay.findViewById(R.id.rv_money_details);
        TestServer.waitFor(() -> prices.getChildCount() > 0);
        ((CheckBox) pay.findViewById(R.id.cb_licence)).setChecked(true);
        // Drops what the login opened.
        clearStarted();
        return pay;
    }

    /** Taps the text's one link; answers the screen it starts. */
    static Intent tapLink(TextView view) {
        // The spans are collected over the whole text, and the count must be exactly one, so a
        // change in the text's links fails here rather than tapping the wrong one.
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // onClick is called directly, skipping touch handling; nextStarted then gives the started
        // intent, or null when nothing started.
        links[0].onClick(view);
        return nextStarted();
    }

    @Test
    public void agreementLinkOpensTheAgreement() throws Exception {
        PayActivity pay = openPay("13800006018");
        Intent intent = tapLink((TextView) pay.findViewById(R.id.tv_licence));
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Only the path is compared, so the test server's host and any query do not affect the
        // result.
        assertEquals("/common/xy", Uri.parse(intent.getStringExtra("url")).getPath());
    }

    /** Chooses WeChat (or instalments) under "more ways to pay". */
    static void choose(PayActivity pay, int item) {
        // The WeChat and instalment rows sit under the more-ways panel, which must be clicked open
        // first.
        pay.findViewById(R.id.rl_btn_pay_more).performClick();
        pay.findViewById(item).performClick();
    }

    @Test
    public void unpaidAnswersAreTold() throws Exception {
        String phone = "13800006011";
        PayActivity pay = openPay(phone);
        // With no option chosen this is the Alipay route, and PayTask has not been set to report a
        // payment.
        pay.findViewById(R.id.btn_pay).performClick();
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // Clearing the toast makes the next wait see a toast from the WeChat attempt, not the one
        // left by Alipay.
        ShadowToast.reset();
        choose(pay, R.id.rl_weixin);
        pay.findViewById(R.id.btn_pay).performClick();
        Intent intent = next();
        assertEquals(WXPayEntryActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric never launches a started activity itself, so the entry activity is built
        // from the captured intent to deliver the answer.
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        // The wait also needs the latest dialog to be dismissed, so the checks below run only
        // after the answer has been handled.
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        assertNull(nextStarted());
        // After both failed attempts the server flow still holds paystatus 100.
        assertEquals(100, flow(phone).getIntValue("paystatus"));
    }

    @Test
    public void paidAnswerReachesPaySuccess() throws Exception {
        String phone = "13800006012";
        PayActivity pay = openPay(phone);
        // The paid flag is static; the finally block clears it so tests that follow get unpaid
        // answers again.
        PayTask.setPaidForTest(true);
        try {
            pay.findViewById(R.id.btn_pay).performClick();
            Intent intent = next();
            assertEquals(PaySuccessActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("3800", intent.getStringExtra("money"));
            assertTrue(pay.isFinishing());
            // The provider's notice to the school's server; PaySuccess then reads the new state.
            TestServer.get().getState().markPaid(phone);
            PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
            // PaySuccess loads the state on its own, so the test waits for BtnStateManager to
            // reach pay state 300 before reading the button state.
            TestServer.waitFor(() -> BtnStateManager.getInstance(success).getPayState() == 300);
            assertEquals(2, BtnStateManager.getInstance(success).getBtnState());
        } finally {
            PayTask.setPaidForTest(false);
        }

        // WeChat's answer comes back through WXPayEntryActivity's PAY_INFO broadcast.
        pay = openPay("13800006013");
        WXAPIFactory.setPayAnswerPaidForTest(true);
        try {
            choose(pay, R.id.rl_weixin);
            pay.findViewById(R.id.btn_pay).performClick();
            // The first next() is the WeChat entry intent; building it delivers the paid answer,
            // and the second next() is the screen the pay activity then starts.
            Robolectric.buildActivity(WXPayEntryActivity.class, next()).setup();
            assertEquals(PaySuccessActivity.class.getName(), next().getComponent().getClassName());
            assertTrue(pay.isFinishing());
        } finally {
            WXAPIFactory.setPayAnswerPaidForTest(false);
        }
    }

    @Test
    public void cancellingReachesCancelOrder() throws Exception {
        String phone = "13800006014";
        PayActivity pay = openPay(phone);
        pay.findViewById(R.id.btn_cancel).performClick();
        assertEquals("确定要取消这个订单吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Inside the confirm dialog, the view with id btn_cancel goes ahead with the cancel, as
        // the following asserts show.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(CancelOrderActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(TestServer.get().getState().userOf(phone).order.cancelled);
        assertEquals(0, flow(phone).getIntValue("state"));
        // The server side changes at once, but BtnStateManager catches up later, hence the wait
        // for button state 0.
        TestServer.waitFor(() -> BtnStateManager.getInstance(pay).getBtnState() == 0);
    }

    @Test
    public void instalmentsReachFenqileSuccess() throws Exception {
        String phone = "13800006015";
        PayActivity pay = openPay(phone);
        choose(pay, R.id.rl_fenqile);
        // Choosing instalments relabels the pay button, so its click applies instead of paying.
        assertEquals("申请分期", ((TextView) pay.findViewById(R.id.btn_pay)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals(FenqileSuccessActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(TestServer.get().getState().userOf(phone).order.fenqi);
        // Applying for instalments moves the server flow to paystatus 200 and state 2.
        assertEquals(200, flow(phone).getIntValue("paystatus"));
        assertEquals(2, flow(phone).getIntValue("state"));
    }

    @Test
    public void loadErrors() throws Exception {
        String phone = "13800006016";
        // Unlike openPay, no order is added, so the screen's load finds nothing to pay.
        TestServer.login(phone);
        // No order: the screen syncs the flow state and closes.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // A phone collects garbage at any time: the listener that closes the screen must outlive it.
        final PayActivity noOrder = pay;
        TestServer.waitFor(() -> {
            System.gc();
            return noOrder.isFinishing();
        });
        assertEquals("您还没有待支付的订单", ShadowToast.getTextOfLatestToast());

        // A network failure offers a retry, which loads the order.
        pay = openPay("13800006017");
        // failNext makes the next api/orderpay request fail with code -1 and no message; openPay
        // has already finished its own load, so the failure hits the activity built next.
        TestServer.get().failNext("api/orderpay", -1, null);
        pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        final View retry = pay.findViewById(R.id.ll_retry);
        TestServer.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // While the retry view shows, the main content stays hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.fl_main).getVisibility());
        retry.performClick();
        final PayActivity again = pay;
        TestServer.waitFor(() -> again.findViewById(R.id.fl_main).getVisibility() == View.VISIBLE);
        // The class type label shows that the retry loaded the ordertype "1" order added by
        // openPay.
        assertEquals("普通班", ((TextView) pay.findViewById(R.id.tv_class_type)).getText().toString());
    }
}
