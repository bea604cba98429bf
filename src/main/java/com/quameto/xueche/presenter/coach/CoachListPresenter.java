/*
 * Supplies a list presenter for coaches. The base class asks it for a data model and for request
 * parameters, and it answers with one lazily built ListDataModel that parses responses as
 * CoachList, plus the coach-list params from ParamsFactory.
 */
package com.quameto.xueche.presenter.coach;

import android.app.Activity;

import com.quameto.xueche.App;
import com.quameto.xueche.bean.Coach;
import com.quameto.xueche.bean.CoachList;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.ui.viewinterface.coach.ICoachListView;
import com.talmera.mvp.model.IListDataModel;
import com.talmera.mvp.model.ListDataModel;
import com.talmera.mvp.params.ListParams;
import com.talmera.mvp.presenter.ListPresenterHasEmpty;

public class CoachListPresenter extends ListPresenterHasEmpty<Coach, CoachList, ICoachListView> {
    ListDataModel<Coach, CoachList> mListModel;

    public CoachListPresenter(ICoachListView view) {
        super(view);
    }

    @Override
    protected IListDataModel<Coach, CoachList> createModel(Activity activity) {
        // The model is built once and then reused, so repeated calls return the same instance. It
        // is built from the application context, not from the Activity argument.
        if(mListModel==null)
            mListModel = new ListDataModel<>(App.getApp() , CoachList.class);
        return mListModel;
    }

    @Override
    protected ListParams getListParams() {
        return ParamsFactory.creatCoachListParams();
    }
}
