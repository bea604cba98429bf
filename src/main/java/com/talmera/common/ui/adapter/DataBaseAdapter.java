/*
 * Keeps an adapter's rows in its own list, filled by copying whatever list the caller passes, and
 * tells the attached list view to redraw whenever that list is replaced or extended. getCount,
 * getItem and getItemId all read this one list by position, so subclasses only have to build the
 * row views.
 */
package com.talmera.common.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的Adapter基类
 */
public abstract class DataBaseAdapter<D> extends BaseAdapter implements IDataManager<D> {

    private final Context mContext;

    /**
     * setDatas and addDatas copy the given elements in, so later changes to the caller's list are
     * not seen until one of them runs again.
     */
    private final List<D> mDatas = new ArrayList<D>();

    public DataBaseAdapter(Context context) {
        this(context, null);
    }

    public DataBaseAdapter(Context context, List<D> datas) {
        mContext = context;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public void setDatas(List<D> datas) {
        // Clearing first means a null argument leaves the adapter empty instead of keeping the old
        // rows.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<D> getDatas() {
        // This is the live internal list; changing it directly is not followed by
        // notifyDataSetChanged.
        return mDatas;
    }

    @Override
    public void addDatas(List<D> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public D getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return mDatas.get(position);
    }

    /**
     * The position itself, so a list's item id is the index into the data.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
