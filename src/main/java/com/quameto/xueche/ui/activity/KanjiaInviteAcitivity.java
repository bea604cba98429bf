/*
 * Shows the bargaining invite screen: a coupon code, a progress line and a ranked list of people,
 * loaded by KanjiaDetailPresenter and handed back through the IKanjiaDetailView callbacks.
 * onFinishCreateView wires the views and starts the first load. showLoading, hideLoading and
 * onError switch between the LoadingView and the ll_main content, and setRecommendDetail fills in
 * the code, the list and the progress. mDataList is shared with the inner DetailAdapter, which
 * reads it on each bind. The share button asks the presenter for a link, and showShareDialog then
 * fills the ShareDialog with the coupon code currently shown in mTvUnicode.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.recommend.ApiKanjiaDetail;
import com.quameto.xueche.presenter.KanjiaDetailPresenter;
import com.quameto.xueche.ui.dialog.ShareDialog;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.viewinterface.IKanjiaDetailView;
import com.quameto.xueche.util.Tools;
import com.talmera.common.ui.activity.BaseFragmentActivity;
import com.talmera.common.ui.view.SureDialog;
import com.talmera.common.util.ToastUtils;
import com.talmera.mvp.presenter.LoadDataPresenter;

import java.util.List;

public class KanjiaInviteAcitivity extends BaseFragmentActivity implements IKanjiaDetailView,View.OnClickListener{

    /**
     * Created in onFinishCreateView and returned by getPresenter; every load, retry and share
     * request goes through it.
     */
    private KanjiaDetailPresenter mPresenter;

    private View mMainView;
    private LoadingView mLoadingView;
    private TextView mTvUnicode;
    private TextView mTvProgress;
    private ShareDialog mDialog;
    private View mNoData;
    private RecyclerView mListView;
    private DetailAdapter mAdapter;
    /**
     * Rows for the adapter; null until the first result with rows arrives, so getItemCount reports
     * 0 until then, and only replaced by a result that has rows.
     */
    private List<ApiKanjiaDetail.DetailEntity> mDataList;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.kanjia_title);
    }

    @Override
    public void onFinishCreateView() {
        // The presenter must exist before the retry listener and the loadData call below can use
        // it.
        mPresenter = new KanjiaDetailPresenter(this);
        mMainView = findViewById(R.id.ll_main);
        mLoadingView = (LoadingView) findViewById(R.id.loading);
        // The retry panel shown by onError loads again, as on the recommend screens.
        mLoadingView.setOnRetryBtnClickedListener(new LoadingView.RetryBtnClickedListener() {
            @Override
            public void onClick() {
                mPresenter.loadData();
            }
        });
        mTvUnicode = (TextView) findViewById(R.id.tv_recommend_unicode);
        mTvProgress = (TextView) findViewById(R.id.tv_kanjia_progress);
        // Built once and reused; showShareDialog refills all its fields before each show.
        mDialog = new ShareDialog(this, ShareDialog.TYPE_WEIXIN, ShareDialog.TYPE_FRANDCIRCLE);
        mNoData = findViewById(R.id.tv_no_data);
        mListView = (RecyclerView) findViewById(R.id.list);
        mAdapter = new DetailAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(llm);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.tv_apply).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        // The first load starts only after the views and the adapter are bound, so the callbacks
        // it triggers find them set.
        mPresenter.loadData();

        mTvUnicode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Tools.copyText(KanjiaInviteAcitivity.this, mTvUnicode.getText().toString());
                ToastUtils.showToast(KanjiaInviteAcitivity.this, R.string.recommend_copy_unicode);
                // Returning false leaves the long click unconsumed, so the view's own long-click
                // handling can still run after the copy.
                return false;
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_kanjia_invite;
    }

    @Override
    public void setRecommendDetail(ApiKanjiaDetail detail) {
        // A null result changes nothing on screen. A null or empty list shows the no-data view and
        // hides the list, leaving mDataList as it was; the code and progress are set in both
        // cases.
        if(detail != null){
            if(detail.getList() == null || detail.getList().size() == 0){
                mNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mDataList = detail.getList();
                mAdapter.notifyDataSetChanged();
            }
            mTvUnicode.setText(detail.getCouponcode());
            initProgress(detail.getNum(),detail.getTotal());
        }
    }

    @Override
    public void showShareDialog(String wxTitle, String wxContent, String firendCircleContent, String url) {
        // The shared code is read back from mTvUnicode, so it is whatever setRecommendDetail last
        // set, or the layout's text before any result.
        mDialog.setUnicode(mTvUnicode.getText().toString());
        mDialog.setShareUrl(url);
        mDialog.setWeixinContent(wxContent);
        mDialog.setWeixinTitle(wxTitle);
        mDialog.setFriendCircleContent(firendCircleContent);
        mDialog.show();
    }

    private void initProgress(int num,int total){
        // Once num reaches total the whole line is the kanjia_success text in orange; for num 10
        // and total 10 this branch runs. For num 3 and total 10 the else branch gets now "3" and
        // remain "7".
        if(total <= num){
            mTvProgress.setTextColor(getResources().getColor(R.color.recommend_orange));
            mTvProgress.setText(getString(R.string.kanjia_success,num));
        } else {
            String remain = String.valueOf(total - num);
            String now = String.valueOf(num);
            String data = getString(R.string.kanjia_progress,now,remain);
            SpannableStringBuilder builder = new SpannableStringBuilder(data);
            // The offsets are fixed, so they fit only a kanjia_progress text that puts the count
            // at index 2 and ends with four characters after the remaining count; with now "3" the
            // first span covers indexes 2 to 4, one character past the number.
            int start1 = 2;
            int end1 = start1 + now.length() + 1;
            // indexOf returns -1 if the character is missing, which makes start2 0 and styles from
            // the start of the text.
            int start2 = data.indexOf("差") + 1;
            int end2 = data.length() - 4;

            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.recommend_orange)),start1,end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Size 20 with the dip flag true is in density-independent pixels, so both numbers
            // scale with screen density.
            builder.setSpan(new AbsoluteSizeSpan(20,true),start1,end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.recommend_orange)),start2,end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(20,true),start2,end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvProgress.setText(builder);
        }
    }

    @Override
    public LoadDataPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showLoading() {
        mLoadingView.showLoading();
        mMainView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(long delay) {
        mLoadingView.showLoading();
        mMainView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Only the LoadingView is hidden here; showLoading and showRetry are what make it visible
        // again.
        mLoadingView.setVisibility(View.GONE);
        mMainView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSureDialog(Runnable okRun, String content) {

    }

    @Override
    public void showSureDialog(Runnable okRun, String content, SureDialog.SureDialogListener listener) {

    }

    @Override
    public void setTimeOut(long timeOut) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void hideNoNetWork() {

    }

    @Override
    public void onError(String msg) {
        ToastUtils.showToast(this,msg);
        // Shows the retry panel and hides the content; the retry listener set in
        // onFinishCreateView then calls loadData again.
        mLoadingView.showRetry();
        mMainView.setVisibility(View.GONE);
    }

    @Override
    public void onMessage(String msg) {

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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_apply:
                Intent intent = new Intent(this,MainActivity.class);
                // page_code 1 is the value MainActivity.onNewIntent maps to the enroll tab; finish
                // closes this screen so back does not return to it.
                intent.putExtra("page_code", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_share:
                // The dialog opens only when the presenter answers through showShareDialog, the
                // one place mDialog is shown.
                mPresenter.loadShareUrl();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the head image, nickname and rank views of one row, looked up once per inflated row.
     */
    private class DataHolder extends RecyclerView.ViewHolder{

        public TextView mTvName;
        public TextView mTvSort;
        public SimpleDraweeView mHead;

        public DataHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
        }
    }

    private class DetailAdapter extends RecyclerView.Adapter<DataHolder>{

        @Override
        public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(KanjiaInviteAcitivity.this).inflate(R.layout.layout_kanjia_detail_item,null);
            return new DataHolder(view);
        }

        @Override
        public void onBindViewHolder(DataHolder holder, int position) {
            ApiKanjiaDetail.DetailEntity entity = mDataList.get(position);
            // A null head image URL shows the placeholder, not a recycled holder's earlier picture.
            if(entity.getHeadimg() != null){
                holder.mHead.setImageURI(Uri.parse(entity.getHeadimg()));
            } else {
                holder.mHead.setImageURI((Uri) null);
            }
            holder.mTvName.setText(entity.getNickName());
            // The rank is the 1-based position: the first row gets kanjia_sort_num with 1.
            holder.mTvSort.setText(getString(R.string.kanjia_sort_num, position + 1));
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }
    }
}
