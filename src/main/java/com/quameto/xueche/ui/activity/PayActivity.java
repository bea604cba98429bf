/*
 * Runs the payment screen: it builds a PaymentPresenter and listens for
 * WXPayEntryActivity.ACTION_PAY_INFO broadcasts, passing each result to that presenter as either a
 * success or the end of the loading state. The receiver is registered in onFinishCreateView and
 * must stay paired with the unregisterReceiver call in onDestroy.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.presenter.PaymentPresenter;
import com.quameto.xueche.ui.viewinterface.IActivityView;
import com.quameto.xueche.wxapi.WXPayEntryActivity;
import com.talmera.common.ui.activity.BaseFragmentActivity;

/**
 * 支付、
 *
 */
public class PayActivity extends BaseFragmentActivity implements IActivityView {
    private PayReceiver mReceiver;
    private PaymentPresenter mPaymentPresenter;
    private TextView mTvHangzhouHint;

    /**
     * Turns a pay-result broadcast into a presenter call; because it is registered without a
     * Handler, it runs on the main thread.
     */
    private class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 100, so only an explicit type of 0 counts as success; 100
            // or any other value just ends the loading state.
            int type = intent.getIntExtra("type", 100);
            switch (type){
                case 0:
                    mPaymentPresenter.showSuccess();
                    break;
                default:
                    mPaymentPresenter.cancelLoading();
                    break;
            }
        }
    }

    @Override
    public void onFinishCreateView() {
        mTvHangzhouHint = (TextView) findViewById(R.id.tv_hint_hangzhou);
        mReceiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WXPayEntryActivity.ACTION_PAY_INFO);
        registerReceiver(mReceiver, filter);
        mPaymentPresenter = new PaymentPresenter(this);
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
        return getString(R.string.payment_title);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onFinishCreateView; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears loading each time the screen returns to the foreground, whether or not a result
        // broadcast came in.
        mPaymentPresenter.cancelLoading();
    }
}
