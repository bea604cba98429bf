package com.talmera.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talmera.common.net.DataReceiver;

import java.util.List;

/**
 * 每行是一个AdapterItem View的Adapter：行被复用时先reset再填入新数据
 */
public abstract class ListBaseAdapter<D, V extends View & ListBaseAdapter.AdapterItem<D>> extends DataBaseAdapter<D> {

    /**
     * A row view: takes one item, and clears itself before it is reused.
     */
    public interface AdapterItem<D> extends DataReceiver<D> {
        void reset();
    }

    public ListBaseAdapter(Context context) {
        super(context);
    }

    public ListBaseAdapter(Context context, List<D> datas) {
        super(context, datas);
    }

    /**
     * Makes a new row view.
     */
    protected abstract V initView(Context context);

    /**
     * Reuses convertView or makes a new row, then resets it and gives it the item.
     */
    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        V view;
        // Any AdapterItem is taken as V; the cast is not checked, so a list must use one row type.
        if (convertView instanceof AdapterItem) {
            view = (V) convertView;
        } else {
            // The adapter's context if it has one, else the list's.
            Context context = getContext() != null ? getContext() : parent.getContext();
            view = initView(context);
        }
        // reset comes first so nothing from the row's last item remains.
        view.reset();
        view.onReceiveData(getItem(position));
        return view;
    }
}
