/*
 * Supplies the paged list of the user's appointment orders to ListPresenterHasEmpty. It builds the
 * list model and the request params, while paging and the empty state are handled by the base
 * class. The phone value is read from AccountManager once, at construction.
 */
package com.quameto.xueche.presenter;

import android.app.Activity;

import com.quameto.xueche.App;
import com.quameto.xueche.bean.OrderEntity;
import com.quameto.xueche.bean.OrderListEntity;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.viewinterface.IRecordListView;
import com.talmera.mvp.model.IListDataModel;
import com.talmera.mvp.model.ListDataModel;
import com.talmera.mvp.params.ListParams;
import com.talmera.mvp.presenter.ListPresenterHasEmpty;

/**
 * 预约记录持有者
 */
public class AppointmentRecordPresenter extends ListPresenterHasEmpty<OrderEntity, OrderListEntity, IRecordListView> {
    private ListDataModel<OrderEntity, OrderListEntity> mListModel;
    private String mPhoneDes;

    public AppointmentRecordPresenter(IRecordListView listView) {
        super(listView);
        // Read once here. If the login state changes later, requests still use this value until a
        // new presenter is made.
        mPhoneDes = AccountManager.getInstance(App.getApp()).getPhoneDes();
    }

    @Override
    protected IListDataModel<OrderEntity, OrderListEntity> createModel(Activity activity) {
        // Keeps the model in a field as well as returning it; the model is built with the
        // application context, not the given activity.
        mListModel = new ListDataModel<>(App.getApp(), OrderListEntity.class);
        return mListModel;
    }

    @Override
    protected ListParams getListParams() {
        return ParamsFactory.createRecordParams(mPhoneDes);
    }
}
