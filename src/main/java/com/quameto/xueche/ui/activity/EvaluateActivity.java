/*
 * Shows an anonymous review form for one order: a star rating, a free-text box and the order's
 * subject, coach and time passed in the launching intent. Stars from 1 to 5 change a caption under
 * the bar. Submit checks that a rating was chosen and then hands off to EvaluatePresenter, which
 * is built with this activity as its IEvaluate view. Through that interface the activity exposes
 * the order id, the text and the score as getters.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.presenter.EvaluatePresenter;
import com.quameto.xueche.ui.viewinterface.IEvaluate;
import com.talmera.common.ui.activity.BaseActivity;
import com.talmera.common.util.ToastUtils;

public class EvaluateActivity extends BaseActivity implements IEvaluate, View.OnClickListener {

    /**
     * Created in onFinishCreateView with this activity as its view, before any click can reach
     * onClick.
     */
    private EvaluatePresenter mPresenter;

    private TextView mTvKemu;
    private TextView mTvCoach;
    private TextView mTvTime;
    private String mOrderId;
    private String mDataKemu;
    private String mDataCoach;
    private String mDataTime;
    private EditText mEditText;

    private RatingBar mRatingBar;
    private TextView mRatingText;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "匿名评价";
    }

    @Override
    public void onFinishCreateView() {
        // The extras are stored before initView and initData run, because initData copies these
        // fields into the text views.
        mOrderId = getIntent().getStringExtra("orderdetail");
        mDataCoach=getIntent().getStringExtra("coach_info");
        mDataTime=getIntent().getStringExtra("time");
        mDataKemu=getIntent().getStringExtra("kemu");
        mPresenter = new EvaluatePresenter(this);
        // initView must run before initData, since initData writes into the TextViews that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.activity_evaluate_content);
        mTvKemu=(TextView)findViewById(R.id.activity_evaluate_title);
        mTvCoach=(TextView)findViewById(R.id.activity_comment_coach);
        mTvTime=(TextView)findViewById(R.id.activity_evaluate_time);
        mRatingBar = (RatingBar) findViewById(R.id.activity_evaluate_rating_bar);
        mRatingText = (TextView) findViewById(R.id.activity_evaluate_rating_text);
        findViewById(R.id.activity_evaluate_submit).setOnClickListener(this);

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so a value of 3.5 shows the rank-3 caption. A
                // score outside 1 to 5, such as 0 after the bar is cleared, matches no case. The
                // caption then keeps its previous text and visibility.
                int score = (int) rating;
                switch (score) {
                    case 1:
                        mRatingText.setVisibility(View.VISIBLE);
                        mRatingText.setText(R.string.evaluate_rank_1);
                        break;
                    case 2:
                        mRatingText.setVisibility(View.VISIBLE);
                        mRatingText.setText(R.string.evaluate_rank_2);
                        break;
                    case 3:
                        mRatingText.setVisibility(View.VISIBLE);
                        mRatingText.setText(R.string.evaluate_rank_3);
                        break;
                    case 4:
                        mRatingText.setVisibility(View.VISIBLE);
                        mRatingText.setText(R.string.evaluate_rank_4);
                        break;
                    case 5:
                        mRatingText.setVisibility(View.VISIBLE);
                        mRatingText.setText(R.string.evaluate_rank_5);
                        break;
                }
            }
        });
    }

    private void initData(){
        mTvCoach.setText(mDataCoach);
        mTvTime.setText(mDataTime);
        mTvKemu.setText(mDataKemu);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_evaluate_submit:
                // A rating below one whole star truncates to "0", for example 0.5 gives (int) 0.
                // In that case a toast is shown and nothing is submitted.
                if(getScore().equals("0")){
                    ToastUtils.showToast(this,"请选择评价分数");
                }else {
                    mPresenter.submit();
                }
                break;
        }
    }


    @Override
    public String getWords() {
        // Returns an empty string rather than failing if the edit text has not been bound yet.
        return mEditText != null ? mEditText.getText().toString() : "";
    }

    @Override
    public String getScore() {
        // The cast truncates toward zero, so 4.5 stars is reported as "4".
        return String.valueOf((int) mRatingBar.getRating());
    }

    /**
     * Left empty, so the screen shows no loading state while the presenter submits.
     */
    @Override
    public void btnLoading() {
    }

    @Override
    public void cancelBtnLoading() {
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
