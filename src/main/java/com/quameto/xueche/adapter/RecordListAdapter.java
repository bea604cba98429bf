/*
 * Shows order records as RecordView rows from record_item through the ListBaseAdapter base. It
 * also hands one state-change listener to every row each time it is bound.
 */
package com.quameto.xueche.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.OrderEntity;
import com.quameto.xueche.ui.view.RecordView;
import com.talmera.common.ui.adapter.ListBaseAdapter;

import java.util.List;

public class RecordListAdapter extends ListBaseAdapter<OrderEntity, RecordView> {

    private RecordView.OnStateChangeListener mListener;

    public RecordListAdapter(Context context, List<OrderEntity> datas) {
        super(context, datas);
    }

    public RecordListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecordView initView(Context context) {
        return (RecordView) View.inflate(context, R.layout.record_item, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the base class to return the RecordView from initView or a recycled one.
        RecordView view = (RecordView) super.getView(position, convertView, parent);
        // Set on every bind so recycled rows always carry the current listener.
        view.setOnstateChangeListenr(mListener);
        return view;
    }

    /**
     * Takes effect only for rows bound after this call, because nothing is refreshed here.
     */
    public void setOnStateChangeListener(RecordView.OnStateChangeListener listener) {
        this.mListener = listener;
    }

}
