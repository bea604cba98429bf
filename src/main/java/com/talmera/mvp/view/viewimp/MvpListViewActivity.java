package com.talmera.mvp.view.viewimp;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmera.common.R;
import com.talmera.common.databinding.LayoutListContainerBinding;
import com.talmera.common.ui.activity.BaseActivity;
import com.talmera.common.ui.adapter.DataBaseAdapter;
import com.talmera.common.ui.view.SureDialog;
import com.talmera.common.util.ToastUtils;
import com.talmera.mvp.model.bean.IListItemBean;
import com.talmera.mvp.presenter.ListPresenterHasEmpty;
import com.talmera.mvp.view.DataBindingViewGetter;
import com.talmera.mvp.view.IListViewHasEmptyView;
import com.talmera.mvp.view.ILoadDataView;

import java.util.List;

/**
 * A screen showing one paged list. The screen's content layout is bound with data binding; the
 * pull-to-refresh list (layout_list_container, with the empty view inside it) is handed to
 * addListView to be placed in it. Then the presenter is created and loads the first page. Pulling
 * down loads the first page again and pulling up loads the next one, as getFreshMode allows.
 */
public abstract class MvpListViewActivity<D, E extends IListItemBean<D>, P extends ListPresenterHasEmpty<D, E, ?>>
        extends BaseActivity implements IListViewHasEmptyView<D, E>, ILoadDataView<P>, AdapterView.OnItemClickListener {

    private P mPresenter;
    private PullToRefreshListView mListView;
    private View mEmptyView;
    private DataBaseAdapter<D> mAdapter;
    /**
     * 0 until setTimeOut. It is passed to the base showLoading.
     */
    private long mTimeOut;
    /**
     * Both ends start on. The presenter turns them off through the setters below.
     */
    private boolean mRefreshEnable = true;
    private boolean mBottomRefreshEnable = true;

    /**
     * Background of the list area.
     */
    public abstract Drawable getBackGround();

    public abstract DataBaseAdapter<D> getAdapter();

    /**
     * The layout shown when the list has no items.
     */
    public abstract DataBindingViewGetter getEmptyViewGetter();

    /**
     * Places the list view into the screen's content, whose binding is given.
     */
    public abstract void addListView(ViewDataBinding content, View listView);

    /**
     * Which pulls refresh the list.
     */
    public abstract PullToRefreshBase.Mode getFreshMode();

    protected abstract P onCreatePresenter();

    @Override
    public void onFinishCreateView() {
        // The first child of sub_activity_content is taken as the screen's content. It has to be a
        // data-binding layout for bind to work.
        ViewGroup contentParent = (ViewGroup) findViewById(R.id.sub_activity_content);
        ViewDataBinding contentBinding = DataBindingUtil.bind(contentParent.getChildAt(0));

        LayoutListContainerBinding listBinding = LayoutListContainerBinding.inflate(getLayoutInflater());
        View listRoot = listBinding.getRoot();
        // Set explicitly because inflating without a parent gives the root no layout params.
        listRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable background = getBackGround();
        if (background != null) {
            // A null background keeps the layout's own.
            listRoot.setBackgroundDrawable(background);
        }
        mEmptyView = listBinding.emptyView;
        DataBindingViewGetter emptyViewGetter = getEmptyViewGetter();
        if (emptyViewGetter != null) {
            // Inflated straight into the emptyView container (attached).
            ViewDataBinding emptyBinding = DataBindingUtil.inflate(getLayoutInflater(),
                    emptyViewGetter.getViewLayout(), listBinding.emptyView, true);
            emptyViewGetter.createDataBinding(emptyBinding);
        }

        mListView = listBinding.list;
        // Starting mode. updateFreshMode later narrows it, never widening past getFreshMode.
        mListView.setMode(getFreshMode());
        mAdapter = getAdapter();
        mListView.setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPresenter is set below in this same call, before any pull can happen.
                mPresenter.loadDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadNextPage();
            }
        });

        // Placed before the presenter is created, so the views exist when the first load touches
        // them.
        addListView(contentBinding, listRoot);

        mPresenter = onCreatePresenter();
        // The first load. Its answer replaces the list.
        mPresenter.loadDatas();
    }

    // ---- IListView ----

    @Override
    public void setDatas(List<D> datas) {
        mAdapter.setDatas(datas);
    }

    @Override
    public void addDatas(List<D> datas) {
        mAdapter.addDatas(datas);
    }

    @Override
    public List<D> getCurrDatas() {
        return mAdapter.getDatas();
    }

    /**
     * Puts the pull-to-refresh header or footer back once a load has finished.
     */
    @Override
    public void compliteRefresh() {
        // Without this the header or footer stays in its refreshing state.
        mListView.onRefreshComplete();
    }

    @Override
    public void setBottomRefreshEnable(boolean flag) {
        mBottomRefreshEnable = flag;
        updateFreshMode();
    }

    @Override
    public void setRefreshEnable(boolean flag) {
        mRefreshEnable = flag;
        updateFreshMode();
    }

    /**
     * The list's mode: getFreshMode, less the ends that are turned off.
     */
    private void updateFreshMode() {
        // Worked out again from getFreshMode each time, so an end turned back on returns when
        // getFreshMode allows it. For example, BOTH with the bottom turned off gives
        // PULL_FROM_START.
        PullToRefreshBase.Mode mode = getFreshMode();
        boolean start = mRefreshEnable
                && (mode == PullToRefreshBase.Mode.BOTH || mode == PullToRefreshBase.Mode.PULL_FROM_START);
        boolean end = mBottomRefreshEnable
                && (mode == PullToRefreshBase.Mode.BOTH || mode == PullToRefreshBase.Mode.PULL_FROM_END);
        if (start && end) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (start) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (end) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    // ---- IListViewHasEmptyView ----

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

    // ---- ILoadDataView ----

    @Override
    public void setTimeOut(long timeout) {
        mTimeOut = timeout;
    }

    /**
     * Shows the screen's loading view, except while a pull refresh shows its own header or footer.
     */
    @Override
    public void showLoading() {
        // mListView is null until onFinishCreateView has run.
        if (mListView == null || !mListView.isRefreshing()) {
            showLoading(mTimeOut);
        }
    }

    /**
     * The base has no loading view of its own; screens that have one hide it here.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    /**
     * Asks with sure and cancel; sure runs netMethod, and the listener, if any, hears the choice.
     */
    @Override
    public void showSureDialog(final Runnable netMethod, String message, final SureDialog.SureDialogListener sureDialogListener) {
        new SureDialog(this, message, new SureDialog.SureDialogListener() {
            @Override
            public void onSure() {
                // The dialog is already dismissed here. netMethod runs before the caller's
                // listener hears onSure.
                if (netMethod != null) {
                    netMethod.run();
                }
                if (sureDialogListener != null) {
                    sureDialogListener.onSure();
                }
            }

            @Override
            public void onCancel() {
                if (sureDialogListener != null) {
                    sureDialogListener.onCancel();
                }
            }
        }).show();
    }

    @Override
    public void showSureDialog(Runnable netMethod, String message) {
        // No listener: only netMethod runs, on sure.
        showSureDialog(netMethod, message, null);
    }

    // ---- IView ----

    @Override
    public void onMessage(String info) {
        // Null or empty text shows nothing.
        ToastUtils.showToast(this, info);
    }

    @Override
    public void onError(String error) {
        ToastUtils.showToast(this, error);
    }

    @Override
    public boolean exist() {
        // False once finishing, so LoadDataPresenter drops answers that arrive later.
        return !isFinishing();
    }

    @Override
    public boolean isCurrView() {
        return isResume();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }
}
