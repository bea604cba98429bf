/*
 * Lists coaches with pull-to-refresh in both directions and opens a coach's detail on tap. The MVP
 * base calls onCreatePresenter to get the CoachListPresenter, takes the adapter from getAdapter,
 * and hands the list view to addListView, which places it inside the bound layout. showLoading and
 * hideLoading toggle a view in that binding, so they depend on addListView having run first.
 * Several view callbacks are left empty.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quameto.xueche.R;
import com.quameto.xueche.adapter.CoachAdapter;
import com.quameto.xueche.bean.Coach;
import com.quameto.xueche.bean.CoachList;
import com.quameto.xueche.databinding.ActivityListBinding;
import com.quameto.xueche.presenter.coach.CoachListPresenter;
import com.quameto.xueche.ui.viewinterface.coach.ICoachListView;
import com.talmera.common.ui.adapter.DataBaseAdapter;
import com.talmera.mvp.view.DataBindingViewGetter;
import com.talmera.mvp.view.viewimp.MvpListViewActivity;

public class CoachListActivity extends MvpListViewActivity<Coach, CoachList, CoachListPresenter> implements ICoachListView {
    private ActivityListBinding mLayoutBinding;
    private CoachAdapter mAdapter;
    private CoachListPresenter mPresenter;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "教练列表";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    public Drawable getBackGround() {
        return new ColorDrawable(getResources().getColor(R.color.common_grey));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is offset by one before indexing the adapter; positions of count
        // plus one or more are ignored.
        if (position - 1 < mAdapter.getCount()){
            gotoDetail(mAdapter.getItem(position - 1).getVid());
        }
    }

    @Override
    public DataBaseAdapter<Coach> getAdapter() {
        // The adapter is created once and returned on every call, so the base and onItemClick
        // share it.
        if (mAdapter == null) {
            mAdapter = new CoachAdapter(this);
        }
        return mAdapter;
    }

    @Override
    public DataBindingViewGetter getEmptyViewGetter() {
        // The empty view is a plain layout; createDataBinding has nothing to bind.
        return new DataBindingViewGetter() {
            @Override
            public int getViewLayout() {
                return R.layout.layout_empty_view;
            }

            @Override
            public void createDataBinding(ViewDataBinding viewDataBinding) {

            }
        };
    }

    @Override
    public void addListView(ViewDataBinding databinding, View listView) {
        // The cast assumes the base inflated R.layout.activity_list, the layout returned by
        // getContentViewId.
        mLayoutBinding = (ActivityListBinding) databinding;
        mLayoutBinding.listContainer.addView(listView);
    }

    @Override
    public PullToRefreshBase.Mode getFreshMode() {
        // BOTH enables pull-down refresh and pull-up loading of further pages.
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    public void hasData(boolean hasData) {

    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    protected CoachListPresenter onCreatePresenter() {
        // The presenter is also kept in a field, so this activity holds the same instance the base
        // receives.
        mPresenter = new CoachListPresenter(this);
        return mPresenter;
    }

    @Override
    public void showLoading(long delay) {
        // The delay argument is ignored; the loading view appears at once.
        mLayoutBinding.layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLayoutBinding.layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void hideNoNetWork() {

    }

    private void gotoDetail(String id) {
        Intent intent = new Intent(this, CoachDetailActivity.class);
        intent.putExtra("coachid", id);
        startActivity(intent);
    }

}
