/*
 * Runs a phone-and-code login screen as a passive view for LoginPresenter, which reads the trimmed
 * phone and code through the getters and drives both buttons through the setters. Every edit in
 * either field, and one call at the end of setup, asks the presenter to recompute which buttons
 * are enabled. Taps are forwarded as a voice or SMS code request, or as a submit. The presenter is
 * created during view setup and released in onDestroy.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.presenter.LoginPresenter;
import com.quameto.xueche.ui.view.LoadingButton;
import com.quameto.xueche.ui.viewinterface.ILoginView;
import com.talmera.common.ui.activity.BaseActivity;

/**
 * Phone login: the user asks for a code by SMS (or by a voice call) and logs in with phone and
 * code. LoginPresenter does the requests; on success it sets RESULT_OK and finishes. An extra
 * "phone" fills the phone field.
 */
public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mBtnGetCode;
    private TextView mTvVoiceCode;
    private LoadingButton mBtnLogin;
    /**
     * Set only in onFinishCreateView, so it can still be null when onDestroy runs.
     */
    private LoginPresenter mPresenter;
    /**
     * Whether the login button shows its spinner; restoring a button that never shrank would
     * shrink its label to nothing.
     */
    private boolean mLoginLoading;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "登录";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void onFinishCreateView() {
        mEtPhone = (EditText) findViewById(R.id.et_login_phone);
        mEtCode = (EditText) findViewById(R.id.et_login_code);
        mBtnGetCode = (TextView) findViewById(R.id.tv_login_get_code);
        mTvVoiceCode = (TextView) findViewById(R.id.tv_login_voice_code);
        mBtnLogin = (LoadingButton) findViewById(R.id.btn_login);
        mBtnLogin.setBtnTxt("登录");

        mPresenter = new LoginPresenter(this);

        // The cursor is moved to the end of a prefilled number so that typing continues after it.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }

        // A single watcher serves both fields; only afterTextChanged does anything, so the button
        // state is rechecked once per edit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.setButtonClickable();
            }
        };
        mEtPhone.addTextChangedListener(watcher);
        mEtCode.addTextChangedListener(watcher);

        mBtnGetCode.setOnClickListener(this);
        mTvVoiceCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        // The prefilled phone was set before the watcher was attached, so that edit was never
        // reported; this call sets the initial button state.
        mPresenter.setButtonClickable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_get_code:
                mPresenter.getCode(LoginPresenter.TYPE_MMS_CODE);
                break;
            case R.id.tv_login_voice_code:
                mPresenter.getCode(LoginPresenter.TYPE_PHONE_CODE);
                break;
            case R.id.btn_login:
                mPresenter.submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against a screen destroyed before its view was set up.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getPhone() {
        // Both getters trim, so surrounding spaces never reach the presenter.
        return mEtPhone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return mEtCode.getText().toString().trim();
    }

    @Override
    public void setCodeBtnText(String text) {
        mBtnGetCode.setText(text);
    }

    @Override
    public void setCodeBtnEnable(boolean enable) {
        mBtnGetCode.setEnabled(enable);
    }

    @Override
    public void setLoginBtnEnable(boolean enable) {
        mBtnLogin.setEnabled(enable);
    }

    @Override
    public void loginBtnLoading() {
        mLoginLoading = true;
        mBtnLogin.startLoading();
    }

    @Override
    public void loginBtnCancelLoading() {
        // Only a button that actually started loading is restored, and the flag is cleared first,
        // so repeated calls do nothing.
        if (mLoginLoading) {
            mLoginLoading = false;
            mBtnLogin.cancelLoading();
        }
    }
}
