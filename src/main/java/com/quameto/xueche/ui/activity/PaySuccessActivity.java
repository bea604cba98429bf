/*
 * Shows the result after a payment, with the layout and texts picked from the stored city ID and
 * from an optional PAY_REMAIN extra. A non-empty PAY_REMAIN turns the bottom button into a link
 * back to PayActivity; without it, the button behaves like back. Every back path ends in
 * MainActivity with page_code 2, so leaving this screen lands on that page rather than on the
 * previous activity.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.viewinterface.IActivityView;
import com.quameto.xueche.util.LocationManager;
import com.quameto.xueche.util.Tools;
import com.talmera.common.ui.activity.BaseFragmentActivity;

/**
 * 支付、
 *
 */
public class PaySuccessActivity extends BaseFragmentActivity implements IActivityView, View.OnClickListener {
    private TextView mBtnBottom;
    private TextView mTvSuccessTitle;
    private TextView mTvSuccessContent;
    private String mPayRemain;

    @Override
    public void onFinishCreateView() {
        // Switching on a String throws NullPointerException when it is null, so getCityID must
        // return a value here.
        String cityID = LocationManager.getInstance(this).getCityID();
        mPayRemain = getIntent().getStringExtra("PAY_REMAIN");
        // ID "414" shows only ll_changsha, "79" shows only ll_hangzhou, and "606" and "541" hide
        // both; any other ID keeps the visibility set in the layout.
        switch (cityID) {
            case "414":
                findViewById(R.id.ll_hangzhou).setVisibility(View.GONE);
                findViewById(R.id.ll_changsha).setVisibility(View.VISIBLE);
                break;
            case "79":
                findViewById(R.id.ll_hangzhou).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_changsha).setVisibility(View.GONE);
                break;
            case "606":
                findViewById(R.id.ll_hangzhou).setVisibility(View.GONE);
                findViewById(R.id.ll_changsha).setVisibility(View.GONE);
                break;
            case "541":
                findViewById(R.id.ll_hangzhou).setVisibility(View.GONE);
                findViewById(R.id.ll_changsha).setVisibility(View.GONE);
                break;
            default:
                break;
        }
        mBtnBottom = (TextView) findViewById(R.id.btn_pay_success_bottom);
        mTvSuccessContent = (TextView) findViewById(R.id.tv_pay_success_content);
        mTvSuccessTitle = (TextView) findViewById(R.id.tv_pay_success_title);
        mBtnBottom.setOnClickListener(this);
        // When PAY_REMAIN is set, the button shows it through the pay_success_remain_money format
        // string and the default content text is cleared.
        if(!TextUtils.isEmpty(mPayRemain)){
            mBtnBottom.setText(getString(R.string.pay_success_remain_money, mPayRemain));
            mTvSuccessContent.setText("");
        }

        // Runs after the block above, so for "606" these texts win: when PAY_REMAIN is set, the
        // content cleared above is filled again with pay_success_description.
        if(LocationManager.getInstance(this).getCityID().equals("606")){
            if(!TextUtils.isEmpty(mPayRemain)){
                mTvSuccessTitle.setText(R.string.pay_success_xiamen_title);
                mTvSuccessContent.setText(R.string.pay_success_description);
            }else{
                mTvSuccessTitle.setText(R.string.pay_success_xiamen_all_title);
                mTvSuccessContent.setText(R.string.pay_success_xiamen_content);
            }
        }

        findViewById(R.id.btn_success_back).setOnClickListener(this);
        findViewById(R.id.btn_hospital).setOnClickListener(this);

        BtnStateManager.getInstance(this).syncBtnStatus(null);
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.pay_success_title);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_success;
    }


    /**
     * Sends the action bar arrow through onBackPressed so that both back paths open MainActivity;
     * returning true marks the press as handled.
     */
    @Override
    public boolean onActionbarBackPressed() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
        intent.putExtra("page_code", 2);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task;
        // super.onBackPressed then finishes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_success_back:
                startActivity(new Intent(PaySuccessActivity.this, RecommendActivity.class));
                break;
            case R.id.btn_hospital:
                Tools.gotoWebView(getActivity(), "medical_hospital", "体检医院");
                break;
            case R.id.btn_pay_success_bottom:
                // finish() drops this screen, so pressing back from PayActivity does not return to
                // it; with no PAY_REMAIN, the button acts as back.
                if(!TextUtils.isEmpty(mPayRemain)){
                    startActivity(new Intent(PaySuccessActivity.this, PayActivity.class));
                    finish();
                }else{
                    onBackPressed();
                }
                break;
        }

    }
}
