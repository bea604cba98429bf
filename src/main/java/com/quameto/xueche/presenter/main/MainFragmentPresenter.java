/*
 * Loads the main screen in two chained requests: first the icon data, then the featured coach
 * list, each handed to the view interface once parsed. The coach-list request is started only from
 * inside the icon request's success callback, so the icons are always set first. If the icon
 * request fails, the list is never requested.
 */
package com.quameto.xueche.presenter.main;

import com.quameto.xueche.App;
import com.quameto.xueche.bean.CoachList;
import com.quameto.xueche.bean.main.IconList;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.ui.viewinterface.IMainFragmentView;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;

/**
 * 主Fragment 业务处理层
 */
public class MainFragmentPresenter {

    private IMainFragmentView mView;//交互接口

    public MainFragmentPresenter(IMainFragmentView view) {
        mView = view;
    }

    /**
     * 加载ICON及列表数据
     */
    public void loadData() {
        // A new network model is built on each call, and nothing is cached between loadData calls.
        new SimpleNetWorkModel<IconList>(App.getApp(), IconList.class)
                .updateDatas(ParamsFactory.createMainIconParams(), new NetWorkModel.UpdateListener<IconList>() {

                    @Override
                    public void finishUpdate(IconList iconList) {
                        //设置ICON
                        mView.setIconData(iconList);
                        //加载列表数据
                        loadListData();
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {

                    }
                });
    }

    /**
     * 加载列表数据
     */
    private void loadListData() {
        new SimpleNetWorkModel<CoachList>(App.getApp(), CoachList.class)
                .updateDatas(ParamsFactory.createPrefectCoachParams(), new NetWorkModel.UpdateListener<CoachList>() {

                    @Override
                    public void finishUpdate(CoachList coachList) {
                        // This runs only after setIconData has already been called by the icon
                        // callback.
                        mView.setCoachListData(coachList);
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {

                    }
                });
    }
}
