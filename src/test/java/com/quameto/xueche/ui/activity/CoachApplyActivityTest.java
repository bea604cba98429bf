/*
 * Builds CoachApplyActivity directly with a Coach extra under "coach_info" and checks that its
 * licence link opens WebViewActivity. It then fills in a name and an ID number from
 * ApplyActivityTest.idCard, checks the class label the form derives from them, and submits.
 * Finally it checks the order stored in the stub state: it must carry that class, the coach's id
 * and the ID number.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.quameto.xueche.bean.Coach;
import com.talmera.common.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubState;

import static com.quameto.xueche.TestServer.clearStarted;
import static com.quameto.xueche.TestServer.text;
import static com.quameto.xueche.ui.activity.ApplyActivityTest.idCard;
import static com.quameto.xueche.ui.activity.ApplyActivityTest.next;
import static org.junit.Assert.assertEquals;

/**
 * The coach apply form, started by name with its coach (nothing in the app opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class CoachApplyActivityTest {

    @Test
    public void filledFormOrdersTheClassItShowsAndLinksTheAgreement() throws Exception {
        String phone = "13800006021";
        TestServer.login(phone);
        Coach coach = new Coach();
        coach.setVid("415");
        coach.setName("陈志强");
        CoachApplyActivity form = Robolectric.buildActivity(CoachApplyActivity.class,
                new Intent().putExtra("coach_info", coach)).setup().get();
        // Clears the started intents, so the link tap's intent is the next one read.
        clearStarted();
        // tapLink, from PayActivityTest, taps the link in the text view and returns the intent it
        // starts.
        Intent agreement = PayActivityTest.tapLink((TextView) form.findViewById(R.id.tv_licence));
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());

        ((EditText) form.findViewById(R.id.edit_user_name)).setText("赵六");
        // The ID number built here is compared against the stored order below, so the form must
        // send it unchanged.
        String student = idCard("110101", 20);
        ((EditText) form.findViewById(R.id.et_idcard)).setText(student);
        // The label is already derived from the ID number as soon as it is typed, before
        // submitting.
        assertEquals("学生班", text(form, R.id.tv_student));
        ((CheckBox) form.findViewById(R.id.cb_licence)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        // next(), from ApplyActivityTest, returns the next started intent.
        assertEquals(ApplySuccessActivity.class.getName(), next().getComponent().getClassName());
        StubState.Order order = TestServer.get().getState().userOf(phone).order;
        assertEquals("学生班", order.classname);
        assertEquals("415", order.coachid);
        assertEquals(student, order.idcard);
    }
}
