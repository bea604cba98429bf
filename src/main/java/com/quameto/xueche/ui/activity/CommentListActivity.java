/*
 * Shows all comments for one coach in pages of 20, with pull-down to reload and pull-up to append.
 * refreshData resets mIndex to page 1 and requests through the inherited updateData, whose results
 * replace the list in onReceiveData. loadData requests the next page with its own listener and
 * appends it, using mLastPage from the latest reply to stop at the end. Both paths finish with
 * stopRefresh so the pull indicator closes.
 */
package com.quameto.xueche.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quameto.xueche.R;
import com.quameto.xueche.adapter.CommentAdapter;
import com.quameto.xueche.bean.CommentList;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.ui.view.LoadingView;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.ui.activity.BaseNetWorkActivity;
import com.talmera.common.util.ToastUtils;

public class CommentListActivity extends BaseNetWorkActivity<CommentList> {
    /**
     * mIndex is the page number last requested; it starts at 1 and goes back down when a page
     * fails.
     */
    private int mIndex;
    private String mCoachId;

    /**
     * Set from each reply's isLastpage and checked before any further page is requested.
     */
    private boolean mLastPage = false;

    private LoadingView mLoadingView;
    private PullToRefreshListView mListView;
    private CommentAdapter mAdapter;
    private SimpleNetWorkModel<CommentList> mNetWorkModel;

    @Override
    public void onStartCreatView() {
        mCoachId = getIntent().getStringExtra("coachid");
        super.onStartCreatView();
    }

    @Override
    protected void initViews() {
        mLoadingView = (LoadingView) findViewById(R.id.layout_loading);
        mListView = (PullToRefreshListView) findViewById(R.id.activity_comment_list_list);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new CommentAdapter(this, -1);
        mListView.setAdapter(mAdapter);
        // The first proxy sets the labels for the top (pull-down) indicator, the second for the
        // bottom (pull-up) indicator.
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        // Without a coach id nothing is requested and the loading view is never started.
        if (!TextUtils.isEmpty(mCoachId)) {
            mLoadingView.showLoading();
            refreshData();
        }
    }

    @Override
    protected NetWorkModel<CommentList> getNetWorkModel() {
        if (mNetWorkModel == null) {
            mNetWorkModel = new SimpleNetWorkModel<CommentList>(this, CommentList.class);
        }
        return mNetWorkModel;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "学员评论";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void onReceiveData(CommentList data) {
        // A null reply leaves the loading view in place and does not stop the pull indicator.
        if (data != null) {
            mLoadingView.setVisibility(View.GONE);
            findViewById(R.id.activity_comment_list_content).setVisibility(View.VISIBLE);
            // setData replaces the current items, which suits refreshData since it always restarts
            // at page 1.
            mAdapter.setData(data.getList());
            mLastPage = data.isLastpage();
            stopRefresh();
        }
    }

    private void refreshData() {
        mIndex = 1;
        updateData(ParamsFactory.createCommentListParams(mCoachId, mIndex, 20));
    }

    private void loadData() {
        // When the last page has already arrived, the pull is closed and a toast says there is no
        // more.
        if (mLastPage) {
            stopRefresh();
            ToastUtils.showToast(this, "已经是最后一页了");
        } else {
            // For example, after a refresh mIndex is 1, so this pull asks for page 2 with 20
            // items.
            mIndex++;
            getNetWorkModel().updateDatas(ParamsFactory.createCommentListParams(mCoachId, mIndex, 20), new NetWorkModel.UpdateListener<CommentList>() {
                @Override
                public void finishUpdate(CommentList result) {
                    if (result != null) {
                        stopRefresh();
                        // addData appends the new page after the items already shown instead of
                        // replacing them.
                        mAdapter.addData(result.getList());
                        mLastPage = result.isLastpage();
                    }
                }

                @Override
                public void onError(NetWorkModel.Error error) {
                    // the page was not loaded, so retry the same page next time
                    mIndex--;
                    stopRefresh();
                    ToastUtils.showToast(CommentListActivity.this, error.getMsg());
                }
            });
        }
    }

    private void stopRefresh() {
        // onRefreshComplete is posted 50 ms later so it runs after the current pull callback
        // returns, including the synchronous last-page path in loadData.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        }, 50);
    }
}
