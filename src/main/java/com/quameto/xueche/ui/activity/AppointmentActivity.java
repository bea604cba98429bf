/*
 * Drives the screen where a student books a training slot with a coach. An AppointmentPresenter
 * does the work: it reloads on every onResume and calls back through IAppointmentView to fill in
 * coach details, the pickup address, the hint bar, the button texts and the time chooser's setup.
 * The activity keeps one piece of state of its own, the single/multi per-car choice. The presenter
 * reads it through getMultiPerCarStatus, and it is passed to the TimeChooseView. Commit and the
 * hint button both depend on the presenter's isPassMN1 and isPayDone checks, and the hint button
 * opens the screen for whichever check still fails.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.presenter.AppointmentPresenter;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.view.TimeChooseView;
import com.quameto.xueche.ui.view.XueCheCommonDialog;
import com.quameto.xueche.ui.viewinterface.IAppointmentView;
import com.talmera.common.ui.activity.BaseActivity;
import com.talmera.common.util.ToastUtils;

import java.text.SimpleDateFormat;

/**
 * Acts as the view half of the appointment screen; the presenter decides what is shown and when,
 * and this class only applies it to widgets or forwards clicks.
 */
public class AppointmentActivity extends BaseActivity implements View.OnClickListener, IAppointmentView {

    private RadioGroup mMultiGroup;
    private View mHintArea;
    private TextView mTvHint;
    private TextView mTvHintButton;
    private TextView mBtnCommit;
    private TextView mCoachName;
    private TextView mCoachDistance;
    private TextView mCoachPass;
    private TextView mCoachTeachYears;
    private TextView mCoachAdress;
    private TextView mStudentAdress;
    private TimeChooseView mTimeChooseView;
    private SimpleDraweeView mCoachPhoto;
    /**
     * Stays DEFAULT_PER_CAR (-1) until a radio button is checked, so the time chooser can be set
     * up before the student picks either option.
     */
    private int mMultiPerCarStatus = DEFAULT_PER_CAR;
    private TextView mMultiHint;
    private LoadingView loadingView;

    private AppointmentPresenter mPresenter;

    /**
     * Values stored in mMultiPerCarStatus: 1 for several students per car, 0 for one, -1 for no
     * choice yet.
     */
    public static final int MULTI_PER_CAR = 1;
    public static final int SINGLE_PER_CAR = 0;
    public static final int DEFAULT_PER_CAR = -1;

    @Override
    public void onFinishCreateView() {
        loadingView = (LoadingView) findViewById(R.id.layout_loading);
        // The presenter is created before initView so it already exists when any listener
        // registered there fires.
        mPresenter = new AppointmentPresenter(this);
        initView();
    }

    private void initView() {
        mHintArea = findViewById(R.id.rl_hint);
        mTvHint = (TextView) findViewById(R.id.tv_hint);

        mTvHintButton = (TextView) findViewById(R.id.tv_go_to_progress);

        mCoachPhoto = (SimpleDraweeView) findViewById(R.id.coach_image);
        mCoachName = (TextView) findViewById(R.id.coach_name);
        mCoachDistance = (TextView) findViewById(R.id.coach_distance);
        mCoachPass = (TextView) findViewById(R.id.coach_pass);
        mCoachTeachYears = (TextView) findViewById(R.id.coach_teach_years);
        mCoachAdress = (TextView) findViewById(R.id.coach_adress);

        mStudentAdress = (TextView) findViewById(R.id.btn_appointment_adress);

        mTimeChooseView = (TimeChooseView) findViewById(R.id.time_choose);

        mMultiGroup = (RadioGroup) findViewById(R.id.rg_multi_per_car);
        mMultiHint = (TextView) findViewById(R.id.tv_multi_per_car);
        mMultiGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id matching neither button leaves the status as it was, but the
                // refresh below still runs.
                switch (checkedId) {
                    case R.id.rb_single_per_car:
                        mMultiPerCarStatus = SINGLE_PER_CAR;
                        break;
                    case R.id.rb_multi_per_car:
                        mMultiPerCarStatus = MULTI_PER_CAR;
                        break;
                }
                // Runs after every selection change, so the time chooser is rebuilt with the
                // status just stored.
                mPresenter.refreshTimeChooseView();
            }
        });

        mTimeChooseView.setOnSelectTimeListener(new TimeChooseView.onSelectTimeListener() {
            @Override
            public void onCommitClick(String showTime, String time, long timelength) {
                // Passes the chosen slot on as display text, raw time string and length.
                mPresenter.setTimeSelect(showTime, time, timelength);
            }

            @Override
            public void onDayChanged() {
                // Changing day disables commit; only a later setCommitBtnEnable call turns it back
                // on.
                mBtnCommit.setEnabled(false);
            }
        });
        mBtnCommit = (TextView) findViewById(R.id.btn_commit);

        mStudentAdress.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        // Commit starts disabled and becomes usable only through setCommitBtnEnable.
        mBtnCommit.setEnabled(false);
        mTvHintButton.setOnClickListener(this);
    }

    @Override
    public void initTimeChooseView(int maxDay, String coachId) {
        mTimeChooseView.setCoachId(coachId);
        mTimeChooseView.setMaxDay(maxDay);
        mTimeChooseView.setMultiPerCarStatus(mMultiPerCarStatus);
        // Opens on today, at day index 0.
        mTimeChooseView.onItemClick(new SimpleDateFormat("yyyy-MM-dd").
                format(System.currentTimeMillis()), 0);
    }

    @Override
    public void setCommitBtnEnable(boolean enable) {
        // The requested state applies only when both checks pass. For example, enable = true with
        // isPayDone false still gives a disabled button.
        if(mPresenter.isPassMN1() && mPresenter.isPayDone()){
            mBtnCommit.setEnabled(enable);
        }else{
            mBtnCommit.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from StudyProgressActivity or PayActivity,
        // so the MN1 and payment checks reflect changes made there.
        mPresenter.loadDatas();
    }

    @Override
    public String getTitleText() {
        return "预约培训";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_appointment;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_to_progress:
                // MN1 is checked before payment, in the order the presenter sets the hint button.
                if(!mPresenter.isPassMN1()){
                    startActivity(new Intent(this,StudyProgressActivity.class));
                }else if(!mPresenter.isPayDone()){
                    startActivity(new Intent(this,PayActivity.class));
                }
                break;
            case R.id.btn_appointment_adress:
                // The pickup address cannot be changed; tapping it only shows a toast.
                ToastUtils.showToast(this, "对不起，接送地址不支持更换。");
                break;
            case R.id.btn_commit:
                mPresenter.gotoAppointmentDialog();
                break;
        }
    }

    @Override
    public void setCoachName(String name) {
        mCoachName.setText(name);
    }

    @Override
    public void setDistance(String distance) {
        mCoachDistance.setText(distance);
    }

    @Override
    public void setPassRate(String passRate) {
        mCoachPass.setText("通过率" + passRate);
    }

    @Override
    public void setTeachYear(int teachYear) {
        mCoachTeachYears.setText("教龄" + teachYear + "年");
    }

    @Override
    public void setGround(String ground) {
        mCoachAdress.setText(ground);
    }

    /**
     * Appends the unchangeable label and shrinks only that label to 12dp (true means the size is
     * in dip). For example, a place of length 4 and a label of length 6 get the span over
     * characters 4 to 10, and the address keeps its normal size.
     */
    @Override
    public void setStudentAdress(String place) {
        String unchange = getString(R.string.unchangeable);
        SpannableString sps = new SpannableString(place + unchange);
        sps.setSpan(new AbsoluteSizeSpan(12, true), place.length(), unchange.length() + place.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStudentAdress.setText(sps);
    }

    @Override
    public String getStudentAdress() {
        // Returns the whole displayed text, including the appended unchangeable label.
        return mStudentAdress.getText().toString();
    }

    @Override
    public String getCoachName() {
        return mCoachName.getText().toString();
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
    public void setPhoto(String url) {
        // A null or empty url leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(url)) {
            mCoachPhoto.setImageURI(Uri.parse(url));
        }
    }

    @Override
    public LoadingView getLoadingView() {
        return loadingView;
    }

    @Override
    public void setHintText(String data) {
        if(!TextUtils.isEmpty(data)){
            mHintArea.setVisibility(View.VISIBLE);
            mTvHint.setText(data);
            // The hint button is hidden once both checks pass. Otherwise it stays visible so the
            // student can reach the missing step.
            mTvHintButton.setVisibility(mPresenter.isPassMN1() && mPresenter.isPayDone()?View.GONE:View.VISIBLE);
        }else{
            // An empty or null hint hides the whole hint area, including its button.
            mHintArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMultiGroupVisible(boolean visible) {
        mMultiGroup.setVisibility(visible?View.VISIBLE:View.GONE);
        mMultiHint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getMultiPerCarStatus() {
        return mMultiPerCarStatus;
    }

    @Override
    public void showNotPassMN1Dialog() {
        // The flag lives on the App object and is set before showing, so this dialog appears only
        // once for as long as the flag stays true, even across new instances of this screen.
        if (!App.getApp().isShowMN1Dialog()) {
            App.getApp().setShowMN1Dialog(true);
            final XueCheCommonDialog dialog = new XueCheCommonDialog(this);
            dialog.setTitle(getString(R.string.warm_hint));
            dialog.setContent(getString(R.string.not_pass_mn1_content));
            dialog.setSureText(getString(R.string.knowing));
            dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
        }
    }

    @Override
    public void setCommitBtnText(String text) {
        mBtnCommit.setText(text);
    }

    @Override
    public void setHintButtonText(String text) {
        mTvHintButton.setText(text);
    }

    @Override
    public void showNotPayDoneDialog() {
        // Uses the same once-only pattern as the MN1 dialog, with its own flag on the App object.
        if (!App.getApp().isShowPayDialog()) {
            App.getApp().setShowPayDialog(true);
            final XueCheCommonDialog dialog = new XueCheCommonDialog(this);
            dialog.setTitle(getString(R.string.warm_hint));
            dialog.setContent(getString(R.string.pay_done_first));
            dialog.setSureText(getString(R.string.knowing));
            dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
        }
    }
}
