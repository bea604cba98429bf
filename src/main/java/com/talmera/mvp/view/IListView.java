/*
 * View contract for a refreshable list: replace or append items, start and end refreshing, switch
 * top and bottom refresh on or off, and signal whether data arrived.
 */
package com.talmera.mvp.view;

import com.talmera.mvp.model.bean.IListItemBean;

import java.util.List;

public interface IListView<D, E extends IListItemBean<D>> {

    void setDatas(List<D> datas);

    void addDatas(List<D> datas);

    void startRefresh();

    void compliteRefresh();

    void finishRefresh();

    void setBottomRefreshEnable(boolean flag);

    void setRefreshEnable(boolean flag);

    /**
     * 是否获取到数据
     */
    public void hasData(boolean flag);

    public List<D> getCurrDatas();

}
