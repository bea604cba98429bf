/*
 * Declares what a list adapter's data holder must do: replace, append or read items, look them up
 * by position, and request a redraw.
 */
package com.talmera.common.ui.adapter;

import android.content.Context;

import java.util.List;

public interface IDataManager<D> {

    public void setDatas(List<D> datas);

    public List<D> getDatas();

    /**
     * 追加显示数据
     */
    public void addDatas(List<D> datas);

    public D getItem(int position);

    public long getItemId(int position);

    public int getCount();

    public void notifyDataSetChanged();

    public Context getContext();

}
