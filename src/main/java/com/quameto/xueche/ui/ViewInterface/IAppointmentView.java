package com.quameto.xueche.ui.ViewInterface;

import com.quameto.xueche.ui.view.LoadingView;
import com.talmera.mvp.view.IActivityView;

/**
 * View for booking a lesson with a coach; the presenter pushes coach details in and reads the
 * address and extra notes back.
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

    void setTime(String time);

    String getStudentAdress();

    void setGround(String ground);

    String getOthers();
}
