/*
 * Shows a training ground's name in a list row by passing it, with the text_ground_name resource,
 * to ViewHelper.updateView.
 */
package com.quameto.xueche.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.GroundinfoEntity;
import com.talmera.common.ui.adapter.ListBaseAdapter;
import com.talmera.common.ui.view.BaseCustomLayout;
import com.talmera.common.util.LOGGER;

/**
 * 练车点
 *
 * Row view for one training ground name.
 */
public class GroundItemView extends BaseCustomLayout implements ListBaseAdapter.AdapterItem<GroundinfoEntity> {

    private static final String TAG = "GroundItemView";

    private TextView mGroundContent;

    public GroundItemView(Context context) {
        super(context);
    }

    public GroundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ground_item_content;
    }

    @Override
    protected void onFinishAddView() {
        mGroundContent = (TextView) findViewById(R.id.ground_info);
    }

    @Override
    public void onReceiveData(GroundinfoEntity data) {
        // Logs every bound entry, null included, before the null check.
        LOGGER.i(TAG, "data = " + data);
        if (data != null) {
            ViewHelper.updateView(getContext(), mGroundContent, data.getGroundname(), R.string.text_ground_name);
        }
    }

    @Override
    public void reset() {

    }

}
