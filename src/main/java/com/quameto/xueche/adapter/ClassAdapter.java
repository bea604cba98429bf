/*
 * Supplies class-type list rows by giving the ListBaseAdapter base a ClassItemView inflated from
 * view_class_item_view; only view creation is defined here.
 */
package com.quameto.xueche.adapter;

import android.content.Context;
import android.view.View;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.ClassType;
import com.quameto.xueche.ui.view.ClassItemView;
import com.talmera.common.ui.adapter.ListBaseAdapter;

/**
 * 班型列表的Adapter
 */
public class ClassAdapter extends ListBaseAdapter<ClassType.ClassesEntity, ClassItemView> {

    public ClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected ClassItemView initView(Context context) {
        // The cast needs the layout's root element to be a ClassItemView, or it throws
        // ClassCastException.
        return (ClassItemView) View.inflate(context, R.layout.view_class_item_view, null);
    }
}
