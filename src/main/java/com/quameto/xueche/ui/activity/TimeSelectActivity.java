/*
 * Screen for setting and confirming two dates, the study date and the kemu1 date.
 * onFinishCreateView wires the views, then creates TimeSelectPresenter and asks it to load data.
 * The presenter pushes text, visibility and enabled state back through the ITimeSelect setters.
 * Button taps go to the presenter, which can call showComfirmDialog and, once the user agrees,
 * receives confirmPass with the same type string. showRetry lets the user re-run loadData, and
 * hideLoading swaps the loading view for the main layout.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.presenter.TimeSelectPresenter;
import com.quameto.xueche.ui.viewinterface.ITimeSelect;
import com.quameto.xueche.ui.view.CommonDialog;
import com.quameto.xueche.ui.view.LoadingView;
import com.talmera.common.ui.activity.BaseActivity;

public class TimeSelectActivity extends BaseActivity implements View.OnClickListener, ITimeSelect {

    private TextView mTvTimeStudy;
    private TextView mTvTimeKemu1;
    /**
     * The pass buttons, change buttons and passed labels come in one set per date; setPassedStudy
     * and setPassedKemu1 replace a date's two buttons with its label.
     */
    private View mBtnPassKemu1;
    private View mBtnPassStudy;
    private TextView mBtnChangeKemu1;
    private TextView mBtnChangeStudy;
    private View mTvPassedKemu1;
    private View mTvPassedStudy;
    /**
     * Main content; hideLoading makes it visible and hides mLoadingView.
     */
    private View mViewMain;
    private LoadingView mLoadingView;

    private TimeSelectPresenter mPresenter;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.time_select_title);
    }

    @Override
    public void onFinishCreateView() {
        // initView must run before the presenter is created and loads, because the presenter's
        // callbacks write into the views found there.
        initView();
        mPresenter = new TimeSelectPresenter(this);
        mPresenter.loadData();
    }

    private void initView() {
        mTvTimeStudy = (TextView) findViewById(R.id.tv_study_time);
        mTvTimeKemu1 = (TextView) findViewById(R.id.tv_kemu1_time);
        mBtnPassKemu1 = findViewById(R.id.btn_kemu1_pass);
        mBtnPassStudy = findViewById(R.id.btn_study_pass);
        mBtnChangeKemu1 = (TextView) findViewById(R.id.btn_kemu1_change);
        mBtnChangeStudy = (TextView) findViewById(R.id.btn_study_change);
        mTvPassedKemu1 = findViewById(R.id.tv_pass_kemu1);
        mTvPassedStudy = findViewById(R.id.tv_pass_study);
        mViewMain = findViewById(R.id.layout_main);
        mLoadingView = (LoadingView) findViewById(R.id.layout_loading);
        mBtnPassKemu1.setOnClickListener(this);
        mBtnPassStudy.setOnClickListener(this);
        mBtnChangeKemu1.setOnClickListener(this);
        mBtnChangeStudy.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_select_time;
    }

    @Override
    public void onClick(View v) {
        // The change buttons call the presenter's date-picker methods and the pass buttons its
        // confirm methods; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_study_pass:
                mPresenter.confirmStudy();
                break;
            case R.id.btn_study_change:
                mPresenter.showDatePickerStudy();
                break;
            case R.id.btn_kemu1_pass:
                mPresenter.confirmKemu1();
                break;
            case R.id.btn_kemu1_change:
                mPresenter.showDatePickerKemu1();
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void gotoActivity(Intent intent) {

    }

    @Override
    public void setTimeStudy(String study) {
        mTvTimeStudy.setText(study);
    }

    @Override
    public void setTimeKemu1(String kemu1) {
        mTvTimeKemu1.setText(kemu1);
    }

    @Override
    public void setPassedStudy() {
        // Once a date is passed its label shows and both of its buttons become GONE, so no further
        // taps for that date reach the presenter.
        mTvPassedStudy.setVisibility(View.VISIBLE);
        mBtnPassStudy.setVisibility(View.GONE);
        mBtnChangeStudy.setVisibility(View.GONE);
    }

    @Override
    public void setPassedKemu1() {
        mTvPassedKemu1.setVisibility(View.VISIBLE);
        mBtnPassKemu1.setVisibility(View.GONE);
        mBtnChangeKemu1.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoadingView.showLoading();
    }

    @Override
    public void showRetry() {
        mLoadingView.showRetry();
        // The listener is set each time showRetry runs, and a retry tap calls loadData again.
        mLoadingView.setOnRetryBtnClickedListener(new LoadingView.RetryBtnClickedListener() {
            @Override
            public void onClick() {
                mPresenter.loadData();
            }
        });
    }

    @Override
    public void hideLoading() {
        // Sets visibility directly rather than through a LoadingView method, swapping the loading
        // view out for the main layout.
        mLoadingView.setVisibility(View.GONE);
        mViewMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBtnTextStudy(String study) {
        mBtnChangeStudy.setText(study);
    }

    @Override
    public void setBtnTextKemu1(String kemu1) {
        mBtnChangeKemu1.setText(kemu1);
    }

    @Override
    public void setBtnConfirmStudyVisable(int visable) {
        // Expects a View visibility constant such as VISIBLE or GONE, as given by the presenter.
        mBtnPassStudy.setVisibility(visable);
    }

    @Override
    public void setBtnConfirmKemu1Visable(int visable) {
        mBtnPassKemu1.setVisibility(visable);
    }

    @Override
    public void showComfirmDialog(final String type) {
        // The content formats time_sure_to_confirm with an empty argument, so the type never
        // appears in the text. The type is captured and passed unchanged to confirmPass only when
        // the user taps sure; cancel just closes the dialog.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setSureText(getString(R.string.text_sure));
        dialog.setCancelText(getString(R.string.text_cancel));
        dialog.setContent(getString(R.string.time_sure_to_confirm, ""));
        dialog.setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.setOnSureClickListener(new CommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.confirmPass(type);
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    @Override
    public void setBtnEnableKemu1(boolean enable) {
        // Only enables or disables the change button; its visibility is left unchanged.
        mBtnChangeKemu1.setEnabled(enable);
    }

    @Override
    public void setBtnEnableStudy(boolean enable) {
        mBtnChangeStudy.setEnabled(enable);
    }
}
