/*
 * Contract that TimeSelectActivity fulfils. Through it the presenter sets each date's text, button
 * text, enabled and visibility state, marks a date passed, drives loading and retry, and asks for
 * a confirmation dialog by type.
 */
package com.quameto.xueche.ui.viewinterface;

import com.talmera.mvp.view.IActivityView;

public interface ITimeSelect extends IActivityView {

    void setTimeStudy(String study);

    void setTimeKemu1(String kemu1);

    void setPassedStudy();

    void setPassedKemu1();

    void setBtnEnableStudy(boolean enable);

    void setBtnTextStudy(String study);

    void setBtnEnableKemu1(boolean enable);

    void setBtnTextKemu1(String kemu1);

    void showLoading();

    void showRetry();

    void hideLoading();

    void setBtnConfirmStudyVisable(int visable);

    void setBtnConfirmKemu1Visable(int visable);

    void showComfirmDialog(String type);
}
