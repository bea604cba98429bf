/*
 * Supplies coach list rows by giving the ListBaseAdapter base a CoachItemView inflated from
 * view_coach_item_view; only view creation is defined here.
 */
package com.quameto.xueche.adapter;

import android.content.Context;
import android.view.View;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.Coach;
import com.quameto.xueche.ui.view.CoachItemView;
import com.talmera.common.ui.adapter.ListBaseAdapter;

/**
 * 教练列表的Adapter
 */
public class CoachAdapter extends ListBaseAdapter<Coach,CoachItemView> {

    public CoachAdapter(Context context) {
        super(context);
    }

    @Override
    protected CoachItemView initView(Context context) {
        // The cast needs the layout's root element to be a CoachItemView, or it throws
        // ClassCastException.
        return (CoachItemView) View.inflate(context, R.layout.view_coach_item_view, null);
    }
}
