/*
 * Shows the detailed referral view: the same three summary figures plus a vertical list with one
 * row per referred entry, each showing a phone and a message styled by its state.
 * RecommendDetailPresenter gets this activity as its IRecommendDetailView, and loadData runs on
 * creation and from the retry button. setRecommendDetail replaces mDataList, which DetailAdapter
 * reads directly instead of keeping its own copy, so the field and the notify call change
 * together. The loading view, the ll_main content and the tv_no_data view switch visibility to
 * show loading, retry, the list or the empty message.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.recommend.RecommendDetail;
import com.quameto.xueche.presenter.RecommendDetailPresenter;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.viewinterface.IRecommendDetailView;
import com.talmera.common.ui.activity.BaseFragmentActivity;
import com.talmera.common.ui.view.SureDialog;
import com.talmera.common.util.ToastUtils;
import com.talmera.mvp.presenter.LoadDataPresenter;

import java.util.List;

public class RecommendDetailActivity extends BaseFragmentActivity implements IRecommendDetailView {

    private TextView mTvNum;
    private TextView mTvAlready;
    private TextView mTvRemain;
    private RecyclerView mListView;
    private DetailAdapter mAdapter;
    /**
     * Shared with DetailAdapter, which indexes it in onBindViewHolder; null means no rows.
     */
    private List<RecommendDetail.DetailEntity> mDataList;
    private RecommendDetailPresenter mPresenter;
    private View mEmptyView;
    private View mMainView;
    private LoadingView mLoadingView;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.recommend_detail_title);
    }

    @Override
    public void onFinishCreateView() {
        mMainView = findViewById(R.id.ll_main);
        mLoadingView = (LoadingView) findViewById(R.id.layout_loading);
        mEmptyView = findViewById(R.id.tv_no_data);
        mTvNum = (TextView) findViewById(R.id.tv_recommend_num);
        mTvAlready = (TextView) findViewById(R.id.tv_back_money);
        mTvRemain = (TextView) findViewById(R.id.tv_back_money_remain);
        mListView = (RecyclerView) findViewById(R.id.list);
        mAdapter = new DetailAdapter();

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(llm);
        mListView.setAdapter(mAdapter);
        // The adapter is attached before loading starts, so a result can be shown through
        // notifyDataSetChanged.
        mPresenter = new RecommendDetailPresenter(this);
        mLoadingView.setOnRetryBtnClickedListener(new LoadingView.RetryBtnClickedListener() {
            @Override
            public void onClick() {
                mPresenter.loadData();
            }
        });
        mPresenter.loadData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_recommend_detail;
    }

    @Override
    public void setRecommendDetail(RecommendDetail recommendDetail) {
        // Each summary view is updated only when its field is set; recommendDetail itself must be
        // non-null.
        if (mTvNum != null) {
            mTvNum.setText(getResources().getString(R.string.number_of_people, recommendDetail.getNumber()));
        }
        if (mTvAlready != null) {
            mTvAlready.setText(getResources().getString(R.string.money, recommendDetail.getHasreduce()));
        }
        if (mTvRemain != null) {
            mTvRemain.setText(getResources().getString(R.string.money, recommendDetail.getWaitreduce()));
        }
        // A null or size-0 entry list shows tv_no_data instead of the list. For example, three
        // entries make getItemCount return 3, and notifyDataSetChanged rebinds those rows.
        mDataList = recommendDetail.getDetail();
        if (mDataList != null && mDataList.size() > 0) {
            mAdapter.notifyDataSetChanged();
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LoadDataPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showLoading() {
        mLoadingView.showLoading();
    }

    /**
     * Ignores the time argument.
     */
    @Override
    public void showLoading(long time) {
        mLoadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        // Success half of the loading/content swap; onError does the reverse and shows retry.
        mLoadingView.setVisibility(View.GONE);
        mMainView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSureDialog(Runnable okRun, String content) {

    }

    @Override
    public void showSureDialog(Runnable okRun, String content, SureDialog.SureDialogListener sureDialogListener) {

    }

    @Override
    public void setTimeOut(long timeout) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void hideNoNetWork() {

    }

    @Override
    public void onError(String s) {
        mMainView.setVisibility(View.GONE);
        // The retry state lets the listener from onFinishCreateView call loadData again.
        mLoadingView.showRetry();
        ToastUtils.showToast(this, s);
    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public boolean isCurrView() {
        return true;
    }

    @Override
    public boolean exist() {
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    private class DetailAdapter extends RecyclerView.Adapter<DataHolder> {

        @Override
        public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false takes the RecyclerView's layout params without
            // adding the row; RecyclerView attaches it itself.
            View view = LayoutInflater.from(RecommendDetailActivity.this).
                    inflate(R.layout.layout_recommend_detail_item, parent, false);
            return new DataHolder(view);
        }

        @Override
        public void onBindViewHolder(DataHolder holder, int position) {
            RecommendDetail.DetailEntity item = mDataList.get(position);
            holder.mTvState.setText(item.getMessage());
            holder.mTvPhone.setText(item.getPhone());
            // States 0 and 1 give an enabled row with no mark, 3 a disabled row with no mark, and
            // 2 an enabled row with the iv_already mark. Any other value keeps whatever a recycled
            // holder showed before.
            switch (item.getState()) {
                case 0:
                case 1:
                    holder.mTvPhone.setEnabled(true);
                    holder.mTvState.setEnabled(true);
                    holder.mCheck.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    holder.mTvPhone.setEnabled(false);
                    holder.mTvState.setEnabled(false);
                    holder.mCheck.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    holder.mTvPhone.setEnabled(true);
                    holder.mTvState.setEnabled(true);
                    holder.mCheck.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows until data has arrived.
            return mDataList == null ? 0 : mDataList.size();
        }
    }

    /**
     * Holds the three row views, found once per inflated row, so binding does no lookups.
     */
    private class DataHolder extends RecyclerView.ViewHolder {
        public TextView mTvPhone;
        public TextView mTvState;
        public View mCheck;

        public DataHolder(View itemView) {
            super(itemView);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);
            mCheck = itemView.findViewById(R.id.iv_already);
        }
    }
}
