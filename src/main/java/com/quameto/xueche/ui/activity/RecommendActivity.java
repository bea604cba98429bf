/*
 * Displays the user's referral summary: a count of people, the already and remain amounts, and a
 * code the user can copy or share. RecommendPresenter receives this activity as its
 * IRecommendView, and loadData runs once on creation and again from the loading view's retry
 * button. The loading view and the sv_main scroll view swap places: hideLoading reveals the
 * content, and onError shows retry and hides it. The code also feeds the ShareDialog, so sharing
 * uses whatever code was set last.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.presenter.RecommendPresenter;
import com.quameto.xueche.ui.dialog.RecommendActionDetailDialog;
import com.quameto.xueche.ui.dialog.ShareDialog;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.viewinterface.IRecommendView;
import com.quameto.xueche.util.Tools;
import com.talmera.common.ui.activity.BaseFragmentActivity;
import com.talmera.common.ui.view.SureDialog;
import com.talmera.common.util.ToastUtils;
import com.talmera.mvp.presenter.LoadDataPresenter;

public class RecommendActivity extends BaseFragmentActivity implements IRecommendView, View.OnClickListener {
    private TextView mTvNum;
    private TextView mTvMoneyAlready;
    private TextView mTvMoneyRemain;
    private TextView mTvUnicode;
    private RecommendPresenter mPresenter;
    private ShareDialog mShareDialog;
    private RecommendActionDetailDialog mDetailDialog;
    private View mMainView;
    private LoadingView mLoadingView;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_recomend);
    }

    @Override
    public void onFinishCreateView() {
        mTvNum = (TextView) findViewById(R.id.tv_recommend_num);
        mTvMoneyAlready = (TextView) findViewById(R.id.tv_back_money);
        mTvMoneyRemain = (TextView) findViewById(R.id.tv_back_money_remain);
        mTvUnicode = (TextView) findViewById(R.id.tv_recommend_unicode);
        // Long-pressing the code copies its current text and shows a toast; returning false
        // reports the long click as not consumed.
        mTvUnicode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Tools.copyText(RecommendActivity.this, mTvUnicode.getText().toString());
                ToastUtils.showToast(RecommendActivity.this, R.string.recommend_copy_unicode);
                return false;
            }
        });
        mPresenter = new RecommendPresenter(this);
        mShareDialog = new ShareDialog(this);
        mDetailDialog = new RecommendActionDetailDialog(this);
        mMainView = findViewById(R.id.sv_main);
        mLoadingView = (LoadingView) findViewById(R.id.layout_loading);
        mLoadingView.setOnRetryBtnClickedListener(new LoadingView.RetryBtnClickedListener() {
            @Override
            public void onClick() {
                mPresenter.loadData();
            }
        });
        // The dialogs and the retry listener are created before this first load, since setUnicode
        // and the loading callbacks use them.
        mPresenter.loadData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void showInviteDialog() {
    }

    @Override
    public void setRecommendNum(int num) {
        // Each setter skips its update while its view field is still null, that is, before
        // onFinishCreateView has looked the view up.
        if (mTvNum != null) {
            mTvNum.setText(getResources().getString(R.string.number_of_people, num));
        }
    }

    @Override
    public void setMoneyRemain(String num) {
        if (mTvMoneyRemain != null) {
            mTvMoneyRemain.setText(getResources().getString(R.string.money, num));
        }
    }

    @Override
    public void setMoneyAlready(String num) {
        if (mTvMoneyAlready != null) {
            mTvMoneyAlready.setText(getResources().getString(R.string.money, num));
        }
    }

    @Override
    public void setUnicode(String code) {
        if (mTvUnicode != null) {
            mTvUnicode.setText(code);
            // The share dialog gets the same code plus the URL from Tools.getShareURL, so it is
            // only updated when the code text view exists.
            mShareDialog.setUnicode(code);
            mShareDialog.setShareUrl(Tools.getShareURL(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the invite, rules and detail views to the share dialog, the rules dialog and
        // RecommendDetailActivity; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_recommend_invite:
                mShareDialog.show();
                break;
            case R.id.tv_recommend_to_rules:
                mDetailDialog.show();
                break;
            case R.id.tv_recommend_to_detail:
                startActivity(new Intent(this, RecommendDetailActivity.class));
                break;
            default:
                break;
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
     * The time argument is ignored; this behaves like showLoading().
     */
    @Override
    public void showLoading(long time) {
        mLoadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        // Loading and content are swapped here; this is the success half of the swap that onError
        // reverses.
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
        // Leaves the loading view in its retry state so the listener set in onFinishCreateView can
        // reload, and hides the content.
        mLoadingView.showRetry();
        mMainView.setVisibility(View.GONE);
        ToastUtils.showToast(this, s);
    }

    @Override
    public void onMessage(String s) {

    }

    /**
     * Always true, whatever the lifecycle state.
     */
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
}
