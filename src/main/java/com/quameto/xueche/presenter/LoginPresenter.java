/*
 * Drives a phone-and-code login screen: it validates what the view holds, requests a verification
 * code, submits the login and keeps the get-code and login buttons enabled or disabled to match.
 * The flag mCountDownFinished is shared by getCode, the 60-second timer and resetGetCodeBtn, and
 * setButtonClickable reads it to decide whether the code button may be pressed. After a non-null
 * login response, its fields are written to preferences, device info is uploaded, and the activity
 * finishes with RESULT_OK. onDestroy cancels the timer so it stops writing to the view.
 */
package com.quameto.xueche.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.login.LoginInfo;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.ui.viewinterface.ILoginView;
import com.quameto.xueche.util.PreferencesHelper;
import com.talmera.common.bean.ApiBase;
import com.talmera.common.net.NetUtil;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.StringUtils;
import com.talmera.common.util.ToastUtils;

public class LoginPresenter {
    /**
     * Type values sent with the code request; only TYPE_MMS_CODE starts the countdown and locks
     * the code button.
     */
    public static final String TYPE_MMS_CODE = "0";
    public static final String TYPE_PHONE_CODE = "1";
    private Activity mActivity;
    private ILoginView mView;
    /**
     * True while no countdown is running; it starts true in the constructor.
     */
    private boolean mCountDownFinished;
    private static final int TOTAL_COUNT = 60;
    /**
     * Counts down 60 seconds with one-second ticks; at 42,500 ms remaining the label shows 42
     * because the division truncates.
     */
    private CountDownTimer mTimer = new CountDownTimer(TOTAL_COUNT * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mView.setCodeBtnText(mActivity.getString(R.string.login_get_code_wait, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Set before resetGetCodeBtn, which sets it again and then re-evaluates both buttons.
            mCountDownFinished = true;
            resetGetCodeBtn();
        }
    };

    public LoginPresenter(ILoginView login) {
        mView = login;
        mActivity = login.getActivity();
        mCountDownFinished = true;
    }

    /**
     * Checks run in a fixed order (network, phone format, non-empty code), and the first failure
     * shows a toast and returns; only input that passes all three shows loading and sends the
     * request.
     */
    public void submit() {
        if (!NetUtil.checkNet(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.net_disable);
            return;
        }

        String phone = mView.getPhone();
        String code = mView.getCode();

        if (!StringUtils.checkMobile(phone)) {
            ToastUtils.showToast(mActivity, R.string.error_phone);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(mActivity, R.string.code_null);
            return;
        }

        mView.loginBtnLoading();

        SimpleNetWorkModel<LoginInfo> loginInfoModel = new SimpleNetWorkModel<LoginInfo>(mActivity, LoginInfo.class);
        loginInfoModel.updateDatas(ParamsFactory.createLoginParams(phone, code), new NetWorkModel.UpdateListener<LoginInfo>() {
            @Override
            public void finishUpdate(LoginInfo loginInfo) {
                // A null result leaves the loading state on and the activity open.
                if (null != loginInfo) {
                    saveData(loginInfo);
                    //上传设备信息
                    ((App) mActivity.getApplication()).uploadDeviceInfo();
                    //登录成功告知调用者,回调
                    mActivity.setResult(Activity.RESULT_OK);
                    mView.loginBtnCancelLoading();
                    mActivity.finish();
                }
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(mActivity, error.getMsg());
                mView.loginBtnCancelLoading();
            }
        });
    }

    /**
     * The phone is re-read from the view rather than taken from the response, and getCurrent() is
     * dereferenced three times, so the response must carry a current entry.
     */
    private void saveData(LoginInfo loginInfo) {
        PreferencesHelper.savePhone(mActivity, mView.getPhone());
        PreferencesHelper.savePhoneDes(mActivity, loginInfo.getPhonedes());
        PreferencesHelper.saveHasAgent(mActivity, loginInfo.getAgent());
        PreferencesHelper.saveMainProgressState(mActivity, loginInfo.getCurrent().getState());
        PreferencesHelper.saveButtonStateMsg(mActivity, loginInfo.getCurrent().getState_msg());
        PreferencesHelper.saveMainProgressNotice(mActivity, loginInfo.getCurrent().getState_notice());
        PreferencesHelper.saveShareDes(mActivity, loginInfo.getSharedes());

    }

    /**
     * For TYPE_MMS_CODE the countdown starts and the button locks before the request is sent; a
     * non-zero result code or a network error undoes this through resetGetCodeBtn.
     */
    public void getCode(final String type) {
        if (!NetUtil.checkNet(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.net_disable);
            return;
        }
        String phone = mView.getPhone();
        if (!StringUtils.checkMobile(phone)) {
            ToastUtils.showToast(mActivity, R.string.error_phone);
            return;
        }

        SimpleNetWorkModel<ApiBase> getCodeModel = new SimpleNetWorkModel<ApiBase>(mActivity, ApiBase.class);

        if (TYPE_MMS_CODE.equals(type)) {
            mCountDownFinished = false;
            setButtonClickable();
            mTimer.start();
        }

        getCodeModel.updateDatas(ParamsFactory.createSMSCodeParams(phone, type), new NetWorkModel.UpdateListener<ApiBase>() {
            @Override
            public void finishUpdate(ApiBase result) {
                if (null != result) {
                    // Result code 0 means the code was sent; any other code shows the server
                    // message.
                    if (result.getCode() == 0) {
                        ToastUtils.showToast(mActivity, "请求成功");
                    } else {
                        ToastUtils.showToast(mActivity, result.getMsg());
                        if (TYPE_MMS_CODE.equals(type)) {
                            resetGetCodeBtn();
                        }
                    }
                }
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(mActivity, error.getMsg());
                resetGetCodeBtn();
            }
        });
    }

    /**
     * Restores the label, stops the timer, clears the countdown flag and re-evaluates both
     * buttons; with no countdown running it only resets the label and buttons.
     */
    private void resetGetCodeBtn() {
        mView.setCodeBtnText(mActivity.getString(R.string.login_get_code));
        mTimer.cancel();
        mCountDownFinished = true;
        setButtonClickable();
    }

    public void onDestroy() {
        mTimer.cancel();
        mView.loginBtnCancelLoading();
    }

    /**
     * Login unlocks at four characters: "123" keeps it disabled, "1234" enables it.
     */
    private boolean checkCode(String code) {
        return code.length() >= 4;
    }

    /**
     * With a valid phone the code button follows the countdown flag and the login button follows
     * the code length; otherwise both are disabled.
     */
    public void setButtonClickable() {
        String phone = mView.getPhone();
        String code = mView.getCode();
        if (StringUtils.checkMobile(phone)) {
            mView.setCodeBtnEnable(mCountDownFinished);
            mView.setLoginBtnEnable(checkCode(code));
        } else {
            mView.setCodeBtnEnable(false);
            mView.setLoginBtnEnable(false);
        }
    }
}
