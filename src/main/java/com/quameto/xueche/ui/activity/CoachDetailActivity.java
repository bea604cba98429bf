/*
 * Shows one coach's profile, training ground and three latest comments, and links to dialing,
 * chat, a map, the full comment list and applying. The coach id comes from the intent in
 * onStartCreatView, and initViews uses it to request the detail through the inherited updateData.
 * onReceiveData fills the profile, remembers the first training ground for the map button, and
 * then starts a second request for comments. onClick routes each button, passing mCoachId or
 * mGroundinfoEntity on to the next screen.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.R;
import com.quameto.xueche.adapter.CommentAdapter;
import com.quameto.xueche.bean.Coach;
import com.quameto.xueche.bean.CoachDetail;
import com.quameto.xueche.bean.CoachDetailinfoEntity;
import com.quameto.xueche.bean.CommentList;
import com.quameto.xueche.bean.GroundinfoEntity;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.view.NoScrollListView;
import com.quameto.xueche.util.Tools;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.ui.activity.BaseNetWorkActivity;
import com.talmera.common.util.ToastUtils;

/**
 * mGroundinfoEntity is written only in onReceiveData and read by the map click; it stays null when
 * the coach has no ground.
 */
public class CoachDetailActivity extends BaseNetWorkActivity<CoachDetail> implements View.OnClickListener {
    private String mCoachId;

    private LoadingView mLoadingView;
    private TextView mName;
    private SimpleDraweeView mHead;
    private TextView mCarInfo;
    private RatingBar mStars;
    private TextView mStarNum;
    private TextView mStudentCount;
    private TextView mPassRate2;
    private TextView mPassRate3;
    private RelativeLayout mMapLayout;
    private TextView mMapTitle;
    private TextView mMapContent;
    private NoScrollListView mCommentList;
    private TextView mEmptyView;
    private CommentAdapter mAdapter;
    private LinearLayout mAllComment;
    private View mBtnApply;

    @SuppressWarnings("all")
    private GroundinfoEntity mGroundinfoEntity;
    private SimpleNetWorkModel<CoachDetail> mNetWorkModel;

    /**
     * mCoachId is assigned before delegating to the base, so any setup the base runs from here
     * already sees it.
     */
    @Override
    public void onStartCreatView() {
        mCoachId = getIntent().getStringExtra("coachid");
        super.onStartCreatView();
    }

    @Override
    protected void initViews() {
        mLoadingView = (LoadingView) findViewById(R.id.layout_loading);
        mName = (TextView) findViewById(R.id.tv_name);
        mHead = (SimpleDraweeView) findViewById(R.id.head);
        mCarInfo = (TextView) findViewById(R.id.tv_car_info);
        mStars = (RatingBar) findViewById(R.id.rb_star);
        mStarNum = (TextView) findViewById(R.id.tv_star_num);
        mStudentCount = (TextView) findViewById(R.id.layout_coach_detail_student);
        mPassRate2 = (TextView) findViewById(R.id.layout_coach_detail_kemu2);
        mPassRate3 = (TextView) findViewById(R.id.layout_coach_detail_kemu3);
        mMapLayout = (RelativeLayout) findViewById(R.id.layout_coach_detail_map);
        mMapTitle = (TextView) findViewById(R.id.layout_coach_detail_map_title);
        mMapContent = (TextView) findViewById(R.id.layout_coach_detail_map_content);
        mCommentList = (NoScrollListView) findViewById(R.id.layout_coach_detail_list);
        mEmptyView = (TextView) findViewById(R.id.layout_coach_detail_list_empty);
        mAllComment = (LinearLayout) findViewById(R.id.layout_coach_detail_all_comment);
        mBtnApply = findViewById(R.id.layout_coach_detail_apply);
        // The apply button is shown unless the caller passes "is_show_apply" as false.
        if (!getIntent().getBooleanExtra("is_show_apply", true)) {
            mBtnApply.setVisibility(View.GONE);
        }
        mAdapter = new CommentAdapter(this, 2);
        mCommentList.setAdapter(mAdapter);
        // The empty view covers the case where the three-comment request returns no items.
        mCommentList.setEmptyView(mEmptyView);
        mMapLayout.setOnClickListener(this);
        mAllComment.setOnClickListener(this);
        findViewById(R.id.layout_coach_detail_dial).setOnClickListener(this);
        findViewById(R.id.layout_coach_detail_online_chat).setOnClickListener(this);
        findViewById(R.id.layout_coach_detail_apply).setOnClickListener(this);
        // With no coach id no request is sent and the loading view is not started.
        if (!TextUtils.isEmpty(mCoachId)) {
            updateData(ParamsFactory.createCoachDetailParams(mCoachId));
            mLoadingView.showLoading();
        }
        // A "title" extra replaces the default title from getTitleText.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    protected NetWorkModel<CoachDetail> getNetWorkModel() {
        // Created lazily and then reused, so every call returns the same model for this activity.
        if (mNetWorkModel == null) {
            mNetWorkModel = new SimpleNetWorkModel<CoachDetail>(this, CoachDetail.class);
        }
        return mNetWorkModel;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "教练详情";
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_coach_detail;
    }

    @Override
    public void onReceiveData(CoachDetail data) {
        // The loading view is hidden and the content shown before the null check, so a null result
        // still reveals the empty content area.
        mLoadingView.setVisibility(View.GONE);
        findViewById(R.id.layout_coach_detail_content).setVisibility(View.VISIBLE);
        if (data != null) {
            Coach coach = data.getDetailinfo().getBaseinfo();
            mName.setText(coach.getName());
            CoachDetailinfoEntity.ExtrainfoEntity extrainfoEntity = data.getDetailinfo().getExtrainfo();
            // Certificate and car info share one line, separated by three spaces.
            mCarInfo.setText(extrainfoEntity.getCertificate() + "   " + extrainfoEntity.getCarinfo());
            mStars.setRating(extrainfoEntity.getStar());
            // The same star value drives both the rating bar and the text, shown as the number
            // followed by "分".
            mStarNum.setText(extrainfoEntity.getStar() + "分");
            if (!TextUtils.isEmpty(coach.getPhotourl())) {
                // The requested image width is 50 dp in pixels: if dpToPx(50) returns 150, the URL
                // ends with "?w=150".
                mHead.setImageURI(Uri.parse(coach.getPhotourl() + "?w=" + Tools.dpToPx(50)));
            }
            // "男".equals is null-safe, so a null or any other sex value picks the second icon.
            mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, "男".equals(coach.getSex()) ? R.drawable.ic_coach_item_man : R.drawable.ic_coach_item_weman, 0);
            mStudentCount.setText(String.valueOf(data.getDetailinfo().getExtrainfo().getStudentscount()));
            mPassRate2.setText(data.getDetailinfo().getExtrainfo().getPassrate2());
            mPassRate3.setText(data.getDetailinfo().getExtrainfo().getPassrate3());
            // Only the first ground is used; with none, the map row and its dividers keep their
            // layout visibility.
            if (data.getDetailinfo().getGroundinfos().size() > 0) {
                mGroundinfoEntity = data.getDetailinfo().getGroundinfos().get(0);
                mMapLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_coach_detail_map_top_divider).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_coach_detail_map_bottom_divider).setVisibility(View.VISIBLE);
                mMapTitle.setText(mGroundinfoEntity.getGroundname());
                mMapContent.setText(mGroundinfoEntity.getAddress());
            }
            SimpleNetWorkModel<CommentList> netWorkModel = new SimpleNetWorkModel<CommentList>(this, CommentList.class);
            // Requests page 1 with size 3, only after the detail has arrived, so comments never
            // load without coach data.
            netWorkModel.updateDatas(ParamsFactory.createCommentListParams(mCoachId, 1, 3), new NetWorkModel.UpdateListener<CommentList>() {
                @Override
                public void finishUpdate(CommentList result) {
                    if (result != null) {
                        mAdapter.setData(result.getList());
                        // The link to all comments appears only when at least one comment came
                        // back.
                        if (result.getList() != null && !result.getList().isEmpty()) {
                            mAllComment.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(NetWorkModel.Error error) {
                    ToastUtils.showToast(CoachDetailActivity.this, error.getMsg());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_coach_detail_dial:
                // This button always dials the fixed number, unlike the class page, which takes
                // its number from the intent.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                break;
            case R.id.layout_coach_detail_online_chat:
                Tools.gotoKefu(this);
                break;
            case R.id.layout_coach_detail_map:
                Intent intent1 = new Intent(this, BaiduMapActivity.class);
                intent1.putExtra("map_ground_info", mGroundinfoEntity);
                startActivity(intent1);
                break;
            case R.id.layout_coach_detail_all_comment:
                Intent intent2 = new Intent(this, CommentListActivity.class);
                intent2.putExtra("coachid", mCoachId);
                startActivity(intent2);
                break;
            case R.id.layout_coach_detail_apply:
                // Apply goes back to MainActivity with "page_code" 1 instead of opening an
                // application screen directly.
                Intent intent3 = new Intent(this, MainActivity.class);
                intent3.putExtra("page_code", 1);
                startActivity(intent3);
                break;
        }
    }
}
