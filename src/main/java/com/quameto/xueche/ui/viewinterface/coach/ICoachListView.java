package com.quameto.xueche.ui.viewinterface.coach;

import com.quameto.xueche.bean.Coach;
import com.quameto.xueche.bean.CoachList;
import com.quameto.xueche.presenter.coach.CoachListPresenter;
import com.talmera.mvp.view.IListViewHasEmptyView;
import com.talmera.mvp.view.ILoadDataView;

/**
 * View of the coach list: a paged list with an empty view.
 */
public interface ICoachListView extends IListViewHasEmptyView<Coach, CoachList>,
        ILoadDataView<CoachListPresenter> {
}
