/*
 * Model contract for fetching list data: callers pass ListParams, and results come back through an
 * UpdateListener typed to the item bean E.
 */
package com.talmera.mvp.model;

import com.talmera.common.IModel;
import com.talmera.common.net.NetWorkModel;
import com.talmera.mvp.model.bean.IListItemBean;
import com.talmera.mvp.params.ListParams;

public interface IListDataModel<D, E extends IListItemBean<D>> extends IModel {

    /**
     * 获取数据
     *
     * @param params 参数，建议参考ListParams
     */
    public void updateListDatas(ListParams params, final NetWorkModel.UpdateListener<E> updateListener);

}
