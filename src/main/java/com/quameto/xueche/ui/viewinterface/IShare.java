/*
 * Contract for a view whose share choices come from an adapter.
 */
package com.quameto.xueche.ui.viewinterface;

import android.widget.BaseAdapter;

public interface IShare {

    /**
     * 设置分享的内容
     * @param adapter
     */
    void setAdapter(BaseAdapter adapter);

}
