package com.quameto.xueche.ui.viewinterface;

import com.quameto.xueche.bean.StudyProgressList;
import com.quameto.xueche.presenter.MyProgressPresenter;
import com.talmera.mvp.view.IListViewHasEmptyView;
import com.talmera.mvp.view.ILoadDataView;

/**
 * 学车进度 Activity
 *
 * Progress list view that can also ask for a date or a confirmation.
 */

public interface IMyProgressListView extends IListViewHasEmptyView<StudyProgressList.FlowlistEntity, StudyProgressList>,
        ILoadDataView<MyProgressPresenter> {
    void showDatePicker(String type,String title);
    void showComfirmDialog(String type,String title);

    /**
     * Shows the hint line above the list with the current status and the distance value.
     */
    void setHintText(String currentStatus, int distance);
}
