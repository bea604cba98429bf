package com.quameto.xueche.ui.viewinterface;

import com.quameto.xueche.ui.view.LoadingView;
import com.talmera.mvp.view.IActivityView;

/**
 * View for booking a lesson with a coach; the presenter pushes coach details in and reads the
 * per-car choice back.
 */
public interface IAppointmentView extends IActivityView{

    void setCoachName(String coachName);

    String getCoachName();

    LoadingView getLoadingView();

    void setHintText(String status);

    void setPhoto(String photo);

    void setTeachYear(int year);

    void setPassRate(String passRate);

    void setDistance(String distance);

    void setStudentAdress(String studentAdress);

    String getStudentAdress();

    void setGround(String ground);

    void initTimeChooseView(int maxDay, String coachId);

    void setCommitBtnEnable(boolean enable);

    void setMultiGroupVisible(boolean visible);

    /**
     * Whether the booking may share the car with other students (the canmany value sent with the
     * order).
     */
    int getMultiPerCarStatus();

    void showNotPassMN1Dialog();

    void showNotPayDoneDialog();

    void setCommitBtnText(String text);

    void setHintButtonText(String text);
}
