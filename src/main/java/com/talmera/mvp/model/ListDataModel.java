/*
 * Adapts SimpleNetWorkModel<E> to IListDataModel. A list update is the inherited updateDatas,
 * called with the ListParams, which are NetRequestParams, and the same listener.
 */
package com.talmera.mvp.model;

import android.content.Context;

import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.mvp.model.bean.IListItemBean;
import com.talmera.mvp.params.ListParams;

/**
 * 分页列表数据模型：每次请求ListParams的当前页
 */
public class ListDataModel<D, E extends IListItemBean<D>> extends SimpleNetWorkModel<E> implements IListDataModel<D, E> {

    public ListDataModel(Context context, Class<E> itemClass) {
        super(context, itemClass);
    }

    @Override
    public void updateListDatas(ListParams params, UpdateListener<E> updateListener) {
        updateDatas(params, updateListener);
    }
}
