package com.talmera.mvp.presenter;

import android.app.Activity;

import com.talmera.common.net.NetWorkModel;
import com.talmera.mvp.model.IListDataModel;
import com.talmera.mvp.model.bean.IListItemBean;
import com.talmera.mvp.params.ListParams;
import com.talmera.mvp.view.IListViewHasEmptyView;
import com.talmera.mvp.view.ILoadDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list into a view that has an empty view. loadDatas loads the first page again and
 * loadNextPage appends the page after the last one received; the view's bottom refresh is on
 * while more pages remain, and its empty view shows when the list has no items.
 */
public abstract class ListPresenterHasEmpty<D, E extends IListItemBean<D>, V extends ILoadDataView & IListViewHasEmptyView<D, E>>
        extends LoadDataPresenter<V> {

    private IListDataModel<D, E> mModel;

    /**
     * Parameters of the page the next request asks for.
     */
    private ListParams mParams;

    /**
     * Whether the request being answered is for the first page (its items replace the list).
     */
    private boolean mFirstPage = true;

    /**
     * Counts requests, so the answer to an older request that a newer one replaced is dropped.
     */
    private int mRequestCount;

    public ListPresenterHasEmpty(V view) {
        super(view);
    }

    protected abstract IListDataModel<D, E> createModel(Activity activity);

    protected abstract ListParams getListParams();

    /**
     * Loads the first page; its items replace the list.
     */
    public void loadDatas() {
        // Fetched on every call, so getListParams may hand out a new object. reset puts it at the
        // start page.
        mParams = getListParams();
        mParams.reset();
        request(true);
    }

    /**
     * Loads the page after the last one received and appends its items.
     */
    public void loadNextPage() {
        // A next page asked for before any first load becomes a first load.
        if (mParams == null) {
            loadDatas();
            return;
        }
        request(false);
    }

    private void request(final boolean firstPage) {
        if (mModel == null) {
            mModel = createModel(getView().getActivity());
        }
        // A pull-down while a next page is pending makes the older answer stale, so it is dropped.
        final int requestId = ++mRequestCount;
        getView().startRefresh();
        mModel.updateListDatas(mParams, wrapNetListener(new NetWorkModel.UpdateListener<E>() {
            @Override
            public void finishUpdate(E result) {
                if (requestId != mRequestCount) {
                    return;
                }
                getView().compliteRefresh();
                getView().finishRefresh();
                // Set only for an accepted answer, so a dropped answer leaves it unchanged.
                mFirstPage = firstPage;
                if (result != null) {
                    receiveData(result);
                } else {
                    // A null result counts as an empty last page. On the first page it clears the
                    // list, and it turns the bottom refresh off.
                    showPage(null, true);
                }
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                if (requestId != mRequestCount) {
                    return;
                }
                getView().compliteRefresh();
                getView().finishRefresh();
                // An error leaves the list and the page as they were, so the next request asks for
                // the same page again.
                getView().onError(error.getMsg());
            }
        }));
    }

    /**
     * Shows one page of the list: sets or appends its items, moves on to the next page, and turns
     * the bottom refresh and the empty view on or off.
     */
    public void receiveData(E data) {
        // data must not be null. Whether it replaces or appends follows the last accepted answer.
        showPage(data.getDatas(), data.isLastpage());
    }

    private void showPage(List<D> datas, boolean lastPage) {
        V view = getView();
        if (mFirstPage) {
            view.setDatas(datas == null ? new ArrayList<D>() : datas);
        } else if (datas != null && !datas.isEmpty()) {
            view.addDatas(datas);
        }
        if (!lastPage) {
            // The page moves on only after one is shown and more remain, so loadNextPage asks for
            // the one that follows.
            mParams.nextPage();
        }
        view.setBottomRefreshEnable(!lastPage);
        // The empty view follows the whole list the view holds, not just this page.
        List<D> current = view.getCurrDatas();
        boolean hasData = current != null && !current.isEmpty();
        view.hasData(hasData);
        if (hasData) {
            view.hideEmptyView();
        } else {
            view.showEmptyView();
        }
    }
}
