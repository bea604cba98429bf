/*
 * A list view that can show or hide an empty-state view and exposes its PullToRefreshListView
 * widget.
 */
package com.talmera.mvp.view;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmera.mvp.model.bean.IListItemBean;

public interface IListViewHasEmptyView<D, E extends IListItemBean<D>> extends IListView<D, E> {

    public void showEmptyView();

    public void hideEmptyView();

    public PullToRefreshListView getListView();
}
