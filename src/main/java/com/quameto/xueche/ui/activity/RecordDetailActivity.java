/*
 * Shows one appointment record. After the layout is created, it binds every view, hands itself to
 * a RecordActivityPresenter as the IRecordDetail view, shows the loading view and asks the
 * presenter to load. The presenter then fills the screen through the setters, and setStatus picks
 * which panels, buttons and step marks are visible for the numeric status code. Clicks on the
 * coach block, the location row and the two buttons either go to the presenter or open another
 * activity. When an activity started for a result returns RESULT_OK, the loading view is shown
 * again and the same load repeats, so the screen picks up the change.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.GroundinfoEntity;
import com.quameto.xueche.presenter.RecordActivityPresenter;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.viewinterface.IRecordDetail;
import com.talmera.common.ui.activity.BaseActivity;

public class RecordDetailActivity extends BaseActivity implements IRecordDetail, View.OnClickListener {
    private TextView mStatus;
    private TextView mRecordAdress;
    private TextView mRecordTime;
    private TextView mTrainPlace;
    private TextView mCoachName;
    private TextView mCoachPassRate;
    private TextView mCoachTeachyears;
    private TextView mCoachDistance;
    private SimpleDraweeView mCoachPhoto;

    /**
     * These are two alternative panels: setStatus shows mNotAccomplish for statuses 10 and 20 and
     * mAccomplish for 30.
     */
    private View mNotAccomplish;
    private LinearLayout mAccomplish;
    private TextView mAccomplishTime;
    private TextView mAccomplishAdress;

    /**
     * This holds both action buttons. Only status 30 hides the whole area; the other statuses
     * toggle each button separately.
     */
    private View mBtnArea;
    private TextView mBtnLeft;
    private TextView mBtnRight;

    /**
     * The comment area stays hidden until setCommentData receives non-empty text.
     */
    private View mCommentArea;
    private TextView mTvComment;

    /**
     * The selected state of these views marks the steps reached. Status 10 selects only the
     * submitted text, and status 20 selects all three and recolours mViewAccomplish.
     */
    private View mViewAccomplish;
    private ImageView mImgAccomplish;
    private TextView mTvAccomplish;

    private View mViewSubmmit;
    private TextView mTvSubmit;

    public LoadingView mLoadingView;
    public View mLearnLocation;

    private RecordActivityPresenter mPresenter;

    @Override
    public void onFinishCreateView() {
        mCommentArea = this.findViewById(R.id.ll_comment);
        mTvComment = (TextView) this.findViewById(R.id.tv_comment);
        mLoadingView = (LoadingView) this.findViewById(R.id.layout_loading);
        // The presenter is created before the remaining lookups but is not asked for data until
        // the end of this method. Every field its callbacks write into is therefore bound before
        // the first load.
        mPresenter = new RecordActivityPresenter(this);

        mViewSubmmit = this.findViewById(R.id.view_submitted);
        mViewAccomplish = this.findViewById(R.id.view_accomplish);
        mImgAccomplish = (ImageView) this.findViewById(R.id.accomplish);
        mCoachPhoto = (SimpleDraweeView) this.findViewById(R.id.coach_photo);
        mStatus = (TextView) this.findViewById(R.id.status);
        mRecordAdress = (TextView) this.findViewById(R.id.record_adress);
        mRecordTime = (TextView) this.findViewById(R.id.record_time);
        mTrainPlace = (TextView) this.findViewById(R.id.train_place);
        mCoachName = (TextView) this.findViewById(R.id.coach_name);
        mCoachPassRate = (TextView) this.findViewById(R.id.coach_pass_rate);
        mCoachTeachyears = (TextView) this.findViewById(R.id.coach_teach_years);
        mCoachDistance = (TextView) this.findViewById(R.id.coach_distance);

        mNotAccomplish = this.findViewById(R.id.record_not_accomplish);
        mAccomplish = (LinearLayout) this.findViewById(R.id.record_accomplish);
        mAccomplishTime = (TextView) this.findViewById(R.id.record_accomplish_time);
        mAccomplishAdress = (TextView) this.findViewById(R.id.record_accomplish_adress);

        mBtnArea = this.findViewById(R.id.ll_btn_area);
        mBtnLeft = (TextView) this.findViewById(R.id.btn_left);
        mBtnRight = (TextView) this.findViewById(R.id.btn_right);
        mTvAccomplish = (TextView) findViewById(R.id.tv_accomplish);
        mTvSubmit = (TextView) findViewById(R.id.tv_submitted);

        // Only these four views get this activity as their click listener, and onClick dispatches
        // on their ids.
        this.findViewById(R.id.rl_coach_info).setOnClickListener(this);
        mLearnLocation = this.findViewById(R.id.ll_learn_location);
        mLearnLocation.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        // The loading state is shown before the request, so the user sees progress rather than
        // empty fields while data loads.
        mLoadingView.showLoading();
        mPresenter.loadDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_coach_info:
                gotoCoach();
                break;
            case R.id.ll_learn_location:
                // gotoMap does nothing when the presenter returns null here.
                gotoMap(mPresenter.getGroundInfoEntity());
                break;
            case R.id.btn_left:
                // The buttons' meaning depends on the record's status, so the presenter decides
                // what each click does.
                mPresenter.btnLeftClick();
                break;
            case R.id.btn_right:
                mPresenter.btnRightClick();
                break;
        }
    }

    private void gotoCoach(){
        // The coach id is passed as a decimal string under the key "coachid"; for example, id 42
        // becomes "42".
        final String coachid = Long.toString(mPresenter.getCoachID());
        Intent intent = new Intent(getActivity(), CoachDetailActivity.class);
        intent.putExtra("coachid", coachid);
        startActivity(intent);
    }

    private void gotoMap(GroundinfoEntity groundinfoEntity){
        // No map opens without ground info. The entity travels as an Intent extra under
        // "map_ground_info".
        if(null != groundinfoEntity){
            final Intent intent = new Intent(this, BaiduMapActivity.class);
            intent.putExtra("map_ground_info", groundinfoEntity);
            this.startActivity(intent);
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.order_detail_title);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_record_detail;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public void setStatus(int status) {
        // Each branch changes only some views, and any view a branch leaves alone keeps its layout
        // state or the state from an earlier call. For example, calling with 13 after 10 leaves
        // the panels and step marks as 10 set them.
        switch (status){
            case 10:
                mNotAccomplish.setVisibility(View.VISIBLE);
                mAccomplish.setVisibility(View.GONE);
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.VISIBLE);

                mStatus.setText(R.string.order_detail_service);
                mTvSubmit.setSelected(true);
                mTvAccomplish.setSelected(false);
                break;
            // Status 13 shows both buttons with new labels but does not touch the panels or step
            // marks.
            case 13:
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnLeft.setText(R.string.order_unserve);
                mBtnRight.setText(R.string.order_accomplish_for_sure);
                mStatus.setText(R.string.order_detail_service);
                break;
            case 16:
                // Status 16 hides both buttons and sets the status text; the panels and step marks
                // stay as they were.
                mBtnLeft.setVisibility(View.GONE);
                mBtnRight.setVisibility(View.GONE);
                mStatus.setText(R.string.order_detail_unserice);
                break;
            case 20:
                mNotAccomplish.setVisibility(View.VISIBLE);
                mAccomplish.setVisibility(View.GONE);
                mStatus.setText(R.string.order_accomplish);


                // The evaluate button appears only when the presenter's comment state is 0; any
                // other value hides it.
                if (mPresenter.getcommentState() == 0) {
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText(R.string.order_detail_evaluate);
                } else {
                    mBtnRight.setVisibility(View.GONE);
                }
                mBtnLeft.setVisibility(View.GONE);

                mImgAccomplish.setSelected(true);
                mTvSubmit.setSelected(true);
                mTvAccomplish.setSelected(true);
                // This colours the last step's view to match the three selected marks above.
                mViewAccomplish.setBackgroundColor(getResources().getColor(R.color.title_orange));
                break;
            case 30:
                // Status 30 swaps to the completed panel and hides the whole button area, not just
                // the buttons.
                mNotAccomplish.setVisibility(View.GONE);
                mAccomplish.setVisibility(View.VISIBLE);
                mBtnArea.setVisibility(View.GONE);
                break;
            // Any other code leaves the screen unchanged.
            default:
                break;
        }
    }

    @Override
    public void setRecordTime(String recordTime) {
        // The time is written into both panels, so whichever one setStatus shows has it.
        // setRecordAdress does the same for the address.
        mRecordTime.setText(recordTime);
        mAccomplishTime.setText(recordTime);
    }

    @Override
    public void setRecordAdress(String recordAdress) {
        mRecordAdress.setText(recordAdress);
        mAccomplishAdress.setText(recordAdress);
    }

    @Override
    public void setCoachName(String coachName) {
        mCoachName.setText(coachName);
    }

    @Override
    public void setCoachPassRate(String passRate) {
        mCoachPassRate.setText(passRate);
    }

    @Override
    public void setCoachDistance(String distance) {
        mCoachDistance.setText(distance);
    }

    @Override
    public void setCoachTeachYears(String teachYears) {
        mCoachTeachyears.setText(teachYears);
    }

    @Override
    public Activity getActivity() {
        // This returns the activity itself, so callers through IRecordDetail get a Context and can
        // start activities.
        return this;
    }

    @Override
    public void gotoActivity(Intent intent) {
        this.startActivity(intent);
    }

    @Override
    public void setPhoto(String url) {
        // A null or empty url leaves the current image in place rather than clearing it.
        if (!TextUtils.isEmpty(url)) {
            mCoachPhoto.setImageURI(Uri.parse(url));
        }
    }

    @Override
    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    @Override
    public void setCommentData(int rank, String data) {
        // Null or empty text leaves the comment area as it was, hidden by default or still showing
        // earlier text.
        if(!TextUtils.isEmpty(data)){
            mTvComment.setText(data);
            mCommentArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLeftBtnVisable(int visable) {
        // This takes a View visibility constant such as View.VISIBLE or View.GONE, as does
        // setRightBtnVisable.
        mBtnLeft.setVisibility(visable);
    }

    @Override
    public void setRightBtnVisable(int visable) {
        mBtnRight.setVisibility(visable);
    }

    @Override
    public void setLeftBtnText(String text) {
        mBtnLeft.setText(text);
    }

    @Override
    public void setRightBtnText(String text) {
        mBtnRight.setText(text);
    }

    @Override
    public void setTrainPlace(String trainPlace) {
        mTrainPlace.setText(trainPlace);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result triggers the reload; a cancelled result leaves the screen as it
        // is.
        if (resultCode == Activity.RESULT_OK) {
            mLoadingView.showLoading();
            mPresenter.loadDatas();
        }
    }
}
