/*
 * Shows the learner's progress steps in a list without pull-to-refresh, with a MyProgressPresenter
 * loading StudyProgressList data into a MyFlowListAdapter. Button clicks inside a row come back
 * through OnBtnClickListener and go to the presenter's select or confirm. The view methods
 * showDatePicker and showComfirmDialog open dialogs whose results go to changeTime and
 * confirmPass. Each onResume shows the loading view, hides the hint, reloads and syncs button
 * state through BtnStateManager. setHintText builds a hint sentence with the status text and the
 * distance coloured red.
 */
package com.quameto.xueche.ui.activity;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quameto.xueche.R;
import com.quameto.xueche.adapter.MyFlowListAdapter;
import com.quameto.xueche.bean.StudyProgressList;
import com.quameto.xueche.databinding.ActivityStudyProgressBinding;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.presenter.MyProgressPresenter;
import com.quameto.xueche.ui.dialog.DatePickerDialog;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.view.MyFlowView;
import com.quameto.xueche.ui.view.XueCheCommonDialog;
import com.quameto.xueche.ui.viewinterface.IMyProgressListView;
import com.talmera.common.ui.adapter.DataBaseAdapter;
import com.talmera.mvp.view.DataBindingViewGetter;
import com.talmera.mvp.view.viewimp.MvpListViewActivity;

public class StudyProgressActivity extends MvpListViewActivity<StudyProgressList.FlowlistEntity, StudyProgressList, MyProgressPresenter> implements IMyProgressListView, MyFlowView.OnBtnClickListener {

    /**
     * The adapter is created along with the activity, so getAdapter returns the same instance each
     * time.
     */
    private MyFlowListAdapter mAdapter = new MyFlowListAdapter(this);
    private ActivityStudyProgressBinding mBinding;
    /**
     * This is assigned in onCreatePresenter, and the row button handlers check it for null before
     * use.
     */
    private MyProgressPresenter mPresenter;


    @Override
    public boolean hasBack() {
        return true;
    }

    private void initView() {
    }

    @Override
    public String getTitleText() {
        return "学车进度";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_study_progress;
    }

    @Override
    public Drawable getBackGround() {
        return new ColorDrawable(this.getResources().getColor(R.color.common_grey));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public DataBaseAdapter<StudyProgressList.FlowlistEntity> getAdapter() {
        // The same listener is set on every call, which keeps the adapter's row buttons bound to
        // this activity.
        mAdapter.setOnBtnClickLisener(this);
        return mAdapter;
    }

    @Override
    public DataBindingViewGetter getEmptyViewGetter() {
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
        // mBinding is set here. refreshData, showLoading, finishRefresh and setHintText all use
        // it, so they depend on this having run first.
        mBinding = (ActivityStudyProgressBinding) databinding;
        mBinding.listContainer.addView(listView);
    }

    @Override
    public PullToRefreshBase.Mode getFreshMode() {
        // Pull-to-refresh is off; the list reloads in onResume instead.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    public void hasData(boolean b) {

    }

    @Override
    public void startRefresh() {

    }


    @Override
    protected MyProgressPresenter onCreatePresenter() {
        // Each call makes a new presenter and stores it, so mPresenter always holds the one most
        // recently returned.
        this.mPresenter = new MyProgressPresenter(this);
        return this.mPresenter;
    }

    @Override
    public void showNoNetWork() {
        mBinding.layoutLoading.showRetry();
        // Retry reloads only the list; it does not repeat the hint reset or the button-state sync
        // that refreshData performs.
        mBinding.layoutLoading.setOnRetryBtnClickedListener(new LoadingView.RetryBtnClickedListener() {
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
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        mBinding.layoutLoading.showLoading();
        // The hint is hidden before each load and reappears only when setHintText is called again.
        mBinding.tvHint.setVisibility(View.GONE);
        mPresenter.loadDatas();
        BtnStateManager.getInstance(this).syncBtnStatus(null);

    }

    @Override
    public void onFinishCreateView() {
        // The base class setup runs before initView.
        super.onFinishCreateView();
        initView();
    }

    @Override
    public void showLoading(long delay) {
        // The delay argument has no effect here; the loading layout appears at once.
        mBinding.layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishRefresh() {
        // Finishing a refresh only hides the loading layout.
        mBinding.layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void onBtnSelectClick(int type, String param, String title) {
        if (mPresenter != null) {
            mPresenter.select(type, param, title);
        }
    }

    @Override
    public void onBtnConfirmClick(int type, String param, String step) {
        if (mPresenter != null) {
            mPresenter.confirm(type, param, step);
        }
    }

    @Override
    public void showDatePicker(final String type, String title) {
        // Each call opens a new dialog. The first date change sends the long value to changeTime
        // with the type captured from this call, then closes the dialog.
        final DatePickerDialog dialog = new DatePickerDialog(this);
        dialog.setTitle(getString(R.string.time_enter_the_right_time_title, title));
        dialog.setOnDateChangeListener(new DatePickerDialog.onDateChangeListener() {
            @Override
            public void onChange(String dateString, long date) {
                mPresenter.changeTime(type, date);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showComfirmDialog(final String type, String title) {
        final XueCheCommonDialog dialog = new XueCheCommonDialog(this);
        dialog.setSureText(getString(R.string.text_sure));
        dialog.setCancelText(getString(R.string.text_cancel));
        // The step title is formatted into the question. Cancel only closes the dialog, while Sure
        // calls confirmPass with the captured type and then closes it.
        dialog.setContent(getString(R.string.time_sure_to_confirm, title));
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });

        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.confirmPass(type);
                dialog.dismissDialog();
            }
        });

        dialog.showDialog();
    }

    @Override
    public void setHintText(String currentStatus, int distance) {
        if (mBinding.tvHint != null) {
            mBinding.tvHint.setVisibility(View.VISIBLE);
            String hint = getString(R.string.record_hint, distance, currentStatus);
            // Each value is located in the formatted hint with indexOf, which finds its first
            // occurrence, and that range is coloured red. For example, distance 3 colours the
            // first "3" in the sentence, wherever it falls.
            int indexCurrentStatus = hint.indexOf(currentStatus);
            int indexDistance = hint.indexOf(Integer.toString(distance));
            SpannableString string = new SpannableString(hint);
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hint_red)), indexCurrentStatus, indexCurrentStatus + currentStatus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hint_red)), indexDistance, indexDistance + Integer.toString(distance).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBinding.tvHint.setText(string);
        }
    }
}
