/*
 * Joins paged list loading with list caching, and adds a setter for the cache name.
 */
package com.talmera.mvp.model;

import com.talmera.mvp.model.bean.ICachedListModel;
import com.talmera.mvp.model.bean.IListItemBean;

public interface ICachedListDataModel<D, E extends IListItemBean<D>> extends IListDataModel<D, E>, ICachedListModel<D> {

    void setCacheName(String name);

}
