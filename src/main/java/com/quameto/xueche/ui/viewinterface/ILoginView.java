package com.quameto.xueche.ui.viewinterface;

/**
 * View of the phone login screen: phone and code input, the get-code and login buttons.
 */
public interface ILoginView extends IActivityView {

    String getPhone();

    String getCode();

    /**
     * Sets the get-code button text only; setCodeBtnEnable switches the button separately.
     */
    void setCodeBtnText(String text);

    void setCodeBtnEnable(boolean enable);

    void setLoginBtnEnable(boolean enable);

    void loginBtnLoading();

    void loginBtnCancelLoading();
}
