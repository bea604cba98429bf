/*
 * Lists the user's appointment records in a pull-to-refresh list built by the MvpListViewActivity
 * base class. An AppointmentRecordPresenter loads the records and a RecordListAdapter shows them.
 * Tapping a row opens RecordDetailActivity for that order id, and an empty list shows a layout
 * whose button opens AppointmentActivity and closes this screen. The list reloads on every
 * onResume and whenever the adapter reports a row state change. A network failure turns the
 * loading view into a retry button that reloads.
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
import com.quameto.xueche.adapter.RecordListAdapter;
import com.quameto.xueche.bean.OrderEntity;
import com.quameto.xueche.bean.OrderListEntity;
import com.quameto.xueche.databinding.ActivityListBinding;
import com.quameto.xueche.databinding.LayoutRecordEmptyBinding;
import com.quameto.xueche.presenter.AppointmentRecordPresenter;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.view.RecordView;
import com.quameto.xueche.ui.viewinterface.IRecordListView;
import com.talmera.common.ui.adapter.DataBaseAdapter;
import com.talmera.mvp.view.DataBindingViewGetter;
import com.talmera.mvp.view.viewimp.MvpListViewActivity;

public class RecordListActivity extends MvpListViewActivity<OrderEntity, OrderListEntity, AppointmentRecordPresenter> implements IRecordListView,View.OnClickListener , RecordView.OnStateChangeListener{

    /**
     * The adapter is created lazily in getAdapter, so the base class and onItemClick share one
     * instance with the state listener attached.
     */
    private RecordListAdapter mAdapter;

    /**
     * This is set in addListView. showLoading, hideLoading and showNoNetWork all use it, so they
     * depend on addListView having run first.
     */
    private ActivityListBinding mLayoutBinding;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "预约记录";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    public Drawable getBackGround() {
        return new ColorDrawable(this.getResources().getColor(R.color.common_grey));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(view.getContext(), RecordDetailActivity.class);
        // The row is looked up by the id argument cast to int, so this relies on the adapter's
        // item ids matching its indices. The order id is sent under the key "orderdetail".
        intent.putExtra("orderdetail", mAdapter.getItem((int)id).getOrderid());
        this.startActivity(intent);
    }

    @Override
    public DataBaseAdapter<OrderEntity> getAdapter() {
        // The adapter is built once, and its listener routes row state changes to onChange.
        if (null == mAdapter) {
            mAdapter = new RecordListAdapter(this);
            mAdapter.setOnStateChangeListener(this);
        }
        return mAdapter;
    }

    @Override
    public DataBindingViewGetter getEmptyViewGetter() {
        // Each call returns a new getter, and its bound button's clicks come back to onClick
        // below.
        return new DataBindingViewGetter() {
            @Override
            public int getViewLayout() {
                return R.layout.layout_record_empty;
            }

            @Override
            public void createDataBinding(ViewDataBinding viewDataBinding) {
                ((LayoutRecordEmptyBinding)viewDataBinding).appointmentRightnow.setOnClickListener(RecordListActivity.this);
            }
        };
    }

    @Override
    public void addListView(ViewDataBinding databinding, View listView) {
        mLayoutBinding = (ActivityListBinding)databinding;
        mLayoutBinding.listContainer.addView(listView);
    }

    @Override
    public PullToRefreshBase.Mode getFreshMode() {
        // Pulling from both ends of the list is allowed.
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    public void hasData(boolean b) {

    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void showLoading(long delay) {
        // The delay argument has no effect here; the loading layout appears at once.
        mLayoutBinding.layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLayoutBinding.layoutLoading.setVisibility(View.GONE);
    }


    /**
     * This is created by onCreatePresenter and reused if that method is called again. refreshData
     * and the retry callback both go through this field.
     */
    private AppointmentRecordPresenter mPresenter;

    @Override
    protected AppointmentRecordPresenter onCreatePresenter() {
        if(null == mPresenter){
            mPresenter = new AppointmentRecordPresenter(this);
        }

        return mPresenter;
    }

    @Override
    public void showNoNetWork() {
        mLayoutBinding.layoutLoading.showRetry();
        // A new retry listener is set on each failure. Retry calls loadDatas directly, without
        // showing the loading state first.
        mLayoutBinding.layoutLoading.setOnRetryBtnClickedListener(new LoadingView.RetryBtnClickedListener() {
            @Override
            public void onClick() {
                mPresenter.loadDatas();
            }
        });
    }

    @Override
    public void hideNoNetWork() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appointment_rightnow:
                final Intent intent = new Intent(this, AppointmentActivity.class);
                this.startActivity(intent);
                // Finishing here means Back from the booking screen does not return to the empty
                // record list.
                this.finish();
                break;
        }
    }

    /**
     * A row's cancel or completion went through: reload so the row shows its new state.
     */
    @Override
    public void onChange() {
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume also covers returning from the detail screen, where a record
        // may have been changed.
        refreshData();
    }

    private void refreshData(){
        mPresenter.loadDatas();
    }
}
