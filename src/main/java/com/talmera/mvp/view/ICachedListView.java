/*
 * A list view that also reports the name it uses for caching.
 */
package com.talmera.mvp.view;

import com.talmera.mvp.model.bean.IListItemBean;

public interface ICachedListView<D, E extends IListItemBean<D>> extends IListView<D, E> {
    public String getCachedName();
}
