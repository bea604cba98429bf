/*
 * Order form where a learner enters name, phone, ID card and coupon code before paying. As
 * IApplyView, its getters return launch-intent extras (class, social and vehicle values) and the
 * typed fields, and its setters and dialog methods change the form. Edits to the ID card and
 * coupon fields go to ApplyPresenter on every change, and so does the submit tap. A successful
 * submit opens PayActivity and closes this form. onActivityResult re-submits after request 1 and
 * refreshes the phone after request 2.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.BannerList;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.presenter.ApplyPresenter;
import com.quameto.xueche.ui.view.PhoneChangeDialog;
import com.quameto.xueche.ui.view.XueCheCommonDialog;
import com.quameto.xueche.ui.viewinterface.IApplyView;
import com.quameto.xueche.util.LocationManager;
import com.talmera.common.net.DataReceiver;
import com.talmera.common.ui.activity.BaseFragmentActivity;

/**
 * 订单信息填写Activity
 */
public class ApplyActivity extends BaseFragmentActivity implements DataReceiver<BannerList>, IApplyView, View.OnClickListener {

    /**
     * The coupon-code row, which only setUnicodeVisible shows or hides.
     */
    private View mUnicodeLayout;
    private RelativeLayout mIDCardLayout;
    private TextView mTvClassName;//课程类型
    private TextView mTvClassPrice;//课程价格
    private TextView mTvReduceHint;//优惠信息提示
    private EditText mEditUserName;//学员姓名
    private EditText mEditUserPhone;//手机号
    private EditText mEtIDcard;//身份证
    private EditText mEditUnicode;//优惠码
    private TextView mSubmit;//提交按钮

    /**
     * Read once in onFinishCreateView. updateLocationState calls equals on it, so it must be
     * non-null by then.
     */
    private String mCityID;//城市ID

    /**
     * Created on the first tap of the phone field and reused for later taps.
     */
    private PhoneChangeDialog mChangeDialog;

    private ApplyPresenter mApplyPresenter;

    @Override
    public void onFinishCreateView() {
        mCityID = LocationManager.getInstance(this).getCityID();

        mUnicodeLayout = findViewById(R.id.ll_unicode);//优惠码 layout
        mTvReduceHint = (TextView) findViewById(R.id.tv_hint_hangzhou);//优惠提示信息
        mEditUserName = (EditText) findViewById(R.id.edit_user_name);//学员姓名
        mEditUserPhone = (EditText) findViewById(R.id.edit_user_phone);//手机号
        mEtIDcard = (EditText) findViewById(R.id.et_idcard);//身份证
        mEditUnicode = (EditText) findViewById(R.id.et_unicode);//优惠码
        mTvClassName = (TextView) findViewById(R.id.tv_class_type);//课程类别
        mTvClassPrice = (TextView) findViewById(R.id.tv_class_price);//课程价格
        mIDCardLayout = (RelativeLayout) findViewById(R.id.rl_student);//身份证layout
        mSubmit = (TextView) findViewById(R.id.btn_submit);//提交

        mSubmit.setOnClickListener(this);

        // When logged in, the phone is prefilled and made non-typeable (TYPE_NULL); tapping it
        // opens the phone-change dialog instead.
        if (AccountManager.getInstance(this).isLogin()) {
            mEditUserPhone.setText(AccountManager.getInstance(this).getPhone());
            mEditUserPhone.setOnClickListener(this);
            mEditUserPhone.setInputType(InputType.TYPE_NULL);
            mEditUserPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mEditUserName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            mEditUserPhone.setEnabled(true);
            mEditUserPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // mApplyPresenter is assigned further down, so nothing may set this field's text before
        // that assignment, or the watcher would call a null presenter.
        mEtIDcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit, so the presenter sees each partial ID number, not only
                // a finished one.
                mApplyPresenter.afterIDCardChanged(s.toString());
            }
        });

        mEditUnicode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Like the ID card, the coupon code is checked on every keystroke, including
                // partial codes.
                mApplyPresenter.checkUnicode(s.toString());
            }
        });

        mApplyPresenter = new ApplyPresenter(this);

        updateLocationState();

        // Records the enroll_telephone statistics event each time the form is built.
        writeToStatistical("enroll_telephone");
    }

    /**
     * 根据不同地址封装不同信息，如优惠信息
     */
    private void updateLocationState() {
        // Chooses the discount hint by city ID. 79 always shows it, 606 shows a different text
        // only when the pay state is 100, and 414 and every other ID hide it. For example, city
        // 606 with pay state 100 and a vehicleprice extra of 200 shows the second text filled with
        // 200.
        if (mCityID.equals("79")) {
            mTvReduceHint.setVisibility(View.VISIBLE);
            mTvReduceHint.setText(getResources().getString(R.string.payment_notice_other_payment, getVehiclePrice()));//车型减免X元提示
        } else if (mCityID.equals("414")) {
            mTvReduceHint.setVisibility(View.GONE);
        } else if (mCityID.equals("606")) {
            if (BtnStateManager.getInstance(App.getApp()).getPayState() == 100) {
                mTvReduceHint.setText(getResources().getString(R.string.payment_notice_other_payment_xiamen, getVehiclePrice()));// 厦门提示语
                mTvReduceHint.setVisibility(View.VISIBLE);
            } else {
                mTvReduceHint.setVisibility(View.GONE);
            }
        } else {
            mTvReduceHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the phone field reach this method only when logged in, since the listener is
        // attached only in that branch.
        switch (v.getId()) {
            case R.id.edit_user_phone:
                writeToStatistical("enroll_change");
                if (mChangeDialog == null) {
                    mChangeDialog = new PhoneChangeDialog(ApplyActivity.this);
                }
                mChangeDialog.showDialog();
                break;
            case R.id.btn_submit://提交
                writeToStatistical("enroll_submit");
                mApplyPresenter.submit();
                break;
        }
    }

    @Override
    public void onReceiveData(BannerList coachList) {

    }

    @Override
    public String getTitleText() {
        return "填写订单信息";
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_apply;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getCoachId() {
        return null;
    }

    @Override
    public int getClassID() {
        // Defaults to class 1 when the launch intent has no class_id extra.
        return getIntent().getIntExtra("class_id", 1);
    }

    @Override
    public String getClassName() {
        String className = getIntent().getStringExtra("class_name");
        // An empty or missing name gives an empty label rather than a bare suffix; for example,
        // class_name "C1" gives "C1——报名学费".
        return TextUtils.isEmpty(className) ? "" : className + "——报名学费";
    }

    @Override
    public int getClassPrice() {
        // The price extras default to 0 when absent.
        return getIntent().getIntExtra("class_price", 0);
    }

    @Override
    public String getSocialName() {
        String socialName = getIntent().getStringExtra("social_name");
        return TextUtils.isEmpty(socialName) ? "" : socialName + "——培训服务费";
    }

    @Override
    public int getSocialPrice() {
        return getIntent().getIntExtra("social_price", 0);
    }

    @Override
    public int getVehiclePrice() {
        // Also fills the city hint text in updateLocationState.
        return getIntent().getIntExtra("vehicleprice", 0);
    }

    @Override
    public String getUserName() {
        return mEditUserName.getText().toString();
    }

    @Override
    public String getUserPhone() {
        return mEditUserPhone.getText().toString();
    }

    @Override
    public String getIDCard() {
        return mEtIDcard.getText().toString();
    }

    @Override
    public String getCouponcode() {
        return mEditUnicode.getText().toString();
    }

    @Override
    public void setClassName(String className) {
        mTvClassName.setText(className);
    }

    @Override
    public void setClassPrice(int classPrice) {
        mTvClassPrice.setText(String.valueOf(classPrice));
    }

    @Override
    public void setIDCardVisible(boolean visible) {
        mIDCardLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUnicodeVisible(boolean visible) {
        mUnicodeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void disableAll() {
        // The coupon field is left editable, unlike the other three inputs.
        mEditUserName.setEnabled(false);
        mEditUserPhone.setEnabled(false);
        mEtIDcard.setEnabled(false);
    }

    @Override
    public void enableAll() {
        mEditUserName.setEnabled(true);
        // A logged-in user's phone is enabled too: it can't be typed (TYPE_NULL), and a tap opens
        // the phone-change dialog.
        mEditUserPhone.setEnabled(true);
        mEtIDcard.setEnabled(true);
    }

    @Override
    public void showSuccess() {
        //跳支付页面
        Intent intent = new Intent(this, PayActivity.class);
        startActivity(intent);
        // finish removes this form from the back stack, so pressing back on the payment screen
        // does not return here.
        finish();
    }

    @Override
    public void showClassChangeDialog() {
        final XueCheCommonDialog studentDialog = new XueCheCommonDialog(this);
        studentDialog.setContent(getString(R.string.error_id_card_age_range));
        studentDialog.setSureText("支付");
        studentDialog.setCancelText("取消");
        studentDialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm passes control to the presenter before the dialog closes; cancel only
                // closes it.
                mApplyPresenter.onChangeClassDialogSureClick();
                studentDialog.dismissDialog();
            }
        });
        studentDialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {

            @Override
            public void onClick(View v) {
                studentDialog.dismissDialog();
            }
        });
        studentDialog.showDialog();
    }

    @Override
    public void showNotEnoughDialog(String content) {
        final XueCheCommonDialog studentDialog = new XueCheCommonDialog(this);
        studentDialog.setContent(content);
        studentDialog.setSureText("继续砍价");
        studentDialog.setCancelText("直接付款");
        studentDialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                // The continue-bargaining button opens the invite screen and keeps this form open
                // underneath; the pay-directly button only dismisses the dialog.
                startActivity(new Intent(ApplyActivity.this, KanjiaInviteAcitivity.class));
                studentDialog.dismissDialog();
            }
        });
        studentDialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View v) {
                studentDialog.dismissDialog();
            }
        });
        studentDialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act on the form; other result codes, and request codes other than
        // 1 and 2, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mApplyPresenter.submit();//提交订单信息
                    break;
                case 2:
                    // Rereads the stored phone, so the field matches the account after the result.
                    mEditUserPhone.setText(AccountManager.getInstance(ApplyActivity.this).getPhone());
                    break;
                default:
                    break;
            }
        }
    }
}
