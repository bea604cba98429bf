/*
 * Base list adapter whose list grows through add or is replaced through update, both fed from a
 * BaseListDO. Each non-empty result stores its youbiao as the cursor for the next page and sets
 * hasMore to whether youbiao is positive. Empty or null results change nothing and return false.
 * Subclasses supply getView.
 */
package com.quameto.xueche.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.android.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> mdata;
    protected boolean hasMore = true;
    protected Context context;
    public int currentPage = 1;
    public int pageSize = 10;
    public long cursor = 0; // 游标，标识下一页

    public interface IResultWrapper<T> {
        List<T> getData();

        boolean isEmpty();
    }

    public BaseListAdapter(Context mcontext, List<T> data) {
        this.context = mcontext;
        // A null list becomes a new empty list, so the adapter starts with a usable mdata.
        mdata = data == null ? new ArrayList<T>() : data;
    }

    public BaseListAdapter(Context mcontext) {
        this(mcontext, null);
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        return CollectionUtil.get(mdata, position);
    }

    public void clear() {
        mdata.clear();
        notifyDataSetChanged();
    }

    public boolean add(BaseListDO<T> data) {
        boolean empty = data == null || data.isEmpty();
        if (!empty) {
            mdata.addAll(data.getData());
            cursor = data.youbiao;
            // For example, youbiao 0 ends paging with hasMore false, while youbiao 42 keeps paging
            // on with cursor 42.
            hasMore = (data.youbiao > 0);
            notifyDataSetChanged();
        }
        return !empty;
    }

    public boolean update(BaseListDO<T> data) {
        boolean empty = data == null || data.isEmpty();
        if (!empty) {
            // This replaces the list reference rather than copying it, so later add or delete
            // calls change the list that the result returned.
            mdata = data.getData();
            cursor = data.youbiao;
            hasMore = (data.youbiao > 0);
            notifyDataSetChanged();
        }
        return !empty;
    }

    public boolean delete(int index) {
        // Only negative indexes are rejected here.
        if (index < 0)
            return false;
        mdata.remove(index);
        notifyDataSetChanged();
        return true;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
