package com.quameto.xueche.ui.viewinterface;

import com.quameto.xueche.bean.OrderEntity;
import com.quameto.xueche.bean.OrderListEntity;
import com.quameto.xueche.presenter.AppointmentRecordPresenter;
import com.talmera.mvp.view.IListViewHasEmptyView;
import com.talmera.mvp.view.ILoadDataView;

/**
 * View of the appointment record list: a paged list with an empty view.
 */
public interface IRecordListView extends IListViewHasEmptyView<OrderEntity, OrderListEntity>,
        ILoadDataView<AppointmentRecordPresenter> {
}
