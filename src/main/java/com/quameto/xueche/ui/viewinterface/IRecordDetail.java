/*
 * View contract for a lesson record's detail screen. Coach info, time, address, train place,
 * comment and status are pushed in as values, and two action buttons are shown or hidden by
 * visibility constants.
 */
package com.quameto.xueche.ui.viewinterface;

import com.quameto.xueche.ui.view.LoadingView;
import com.talmera.mvp.view.IActivityView;

public interface IRecordDetail extends IActivityView {

    LoadingView getLoadingView();

    void setCoachName(String coachName);

    void setPhoto(String photo);

    void setCoachTeachYears(String years);

    void setCoachPassRate(String rate);

    void setCoachDistance(String distance);

    void setRecordTime(String time);

    void setRecordAdress(String adress);

    void setLeftBtnVisable(int visable);

    void setLeftBtnText(String text);

    void setRightBtnVisable(int visable);

    void setRightBtnText(String text);

    void setTrainPlace(String place);

    void writeToStatistical(String event);

    void setCommentData(int score,String words);

    void setStatus(int status);

}
