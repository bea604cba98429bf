/*
 * Binds a list of GroundinfoEntity items to GroundItemView rows; ListBaseAdapter holds the data
 * and calls initView whenever it needs a fresh row view.
 */
package com.quameto.xueche.adapter;

import android.content.Context;
import android.view.View;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.GroundinfoEntity;
import com.quameto.xueche.ui.view.GroundItemView;
import com.talmera.common.ui.adapter.ListBaseAdapter;

import java.util.List;

/**
 * 场地列表适配器
 *
 */
public class GroundInfoAdapter extends ListBaseAdapter<GroundinfoEntity,GroundItemView> {

    public GroundInfoAdapter(Context context) {
        super(context);
    }

    public GroundInfoAdapter(Context context, List<GroundinfoEntity> datas) {
        super(context, datas);
    }

    @Override
    protected GroundItemView initView(Context context) {
        // The root element of ground_item_view must be a GroundItemView, or this cast fails at
        // runtime.
        return (GroundItemView) View.inflate(context, R.layout.ground_item_view, null);
    }

}
