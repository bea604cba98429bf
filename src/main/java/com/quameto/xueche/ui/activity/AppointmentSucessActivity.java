/*
 * Shows a booked order and lets the user cancel it or leave. The order id comes from the "orderid"
 * intent extra. One request loads the order's time, coach and address into the views, and a second
 * request cancels the order after the user confirms in a dialog. If the cancel request fails with
 * error code 3, the dialog reopens with the server's message and a phone-call action in place of
 * the cancel action.
 */
package com.quameto.xueche.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.OrderDetailEntity;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.view.XueCheCommonDialog;
import com.quameto.xueche.util.CallUtils;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.ui.activity.BaseActivity;
import com.talmera.common.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class AppointmentSucessActivity extends BaseActivity implements View.OnClickListener {

    private OrderDetailEntity mOrderDetailEntity;
    private TextView mTime;
    private TextView mAdress;
    private TextView mCoach;
    private TextView mBtnCancel;
    private TextView mBtnReturn;
    private String orderid;

    @Override
    public void onFinishCreateView() {
        initView();
        // initView runs first so the views exist before the asynchronous callback writes to them;
        // orderid must be read before loadDatas because both requests send it.
        orderid = getIntent().getStringExtra("orderid");
        loadDatas();
    }

    private void loadDatas() {
        SimpleNetWorkModel<OrderDetailEntity> model = new SimpleNetWorkModel<>(this, OrderDetailEntity.class);
        model.updateDatas(ParamsFactory.creatOrderDetailParams(orderid), new NetWorkModel.UpdateListener<OrderDetailEntity>() {
            @Override
            public void finishUpdate(OrderDetailEntity orderDetailEntity) {
                mOrderDetailEntity = orderDetailEntity;
                // Start and end come from the order's sub-record as epoch milliseconds and are
                // shown as one range.
                mTime.setText(dateToString(orderDetailEntity.getOrdersub().getSubdate(), orderDetailEntity.getOrdersub().getSubenddate()));
                mCoach.setText(orderDetailEntity.getOrdersub().getCoachname());
                mAdress.setText(orderDetailEntity.getOrdersub().getAddress());
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                // A failed load shows only the server message; the views keep their layout
                // defaults.
                showToast(error.getMsg());
            }
        });
    }

    /**
     * Formats the start as full date and time and the end as hours and minutes only, joined by
     * "-". A start at 9:00 and an end at 11:30 end in "  09:00-11:30", with the end's date never
     * shown.
     */
    private String dateToString(long time, long timeEnd) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        String startText = df.format(date);

        GregorianCalendar calendarEnd = new GregorianCalendar();
        calendarEnd.setTimeInMillis(timeEnd);
        Date dateEnd = calendarEnd.getTime();
        SimpleDateFormat dfEnd = new SimpleDateFormat("HH:mm");
        String endText = dfEnd.format(dateEnd);
        return startText + "-" + endText;
    }

    private void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    private void initView() {
        mTime = (TextView) findViewById(R.id.older_time);
        mAdress = (TextView) findViewById(R.id.older_adress);
        mCoach = (TextView) findViewById(R.id.older_coach);
        mBtnCancel = (TextView) findViewById(R.id.btn_cancel);
        mBtnReturn = (TextView) findViewById(R.id.btn_return);

        mBtnCancel.setOnClickListener(this);
        mBtnReturn.setOnClickListener(this);
    }

    @Override
    public String getTitleText() {
        return "预约学车";
    }

    @Override
    public int getContentViewId() {
        return R.layout.appointment_sucess;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Type 0 picks the plain cancel confirmation; the content argument is ignored on
                // that branch.
                showCancelDialog(0, null);
                // The dialog does not block, so the statistics event is written right after it
                // appears, whatever the user then chooses.
                writeToStatistical("bespokecomplete_cancel");
                break;
            case R.id.btn_return:
                finish();
                // finish() does not end this method, so the back event is still recorded.
                writeToStatistical("bespokecomplete_back");
                break;
        }
    }

    public void showCancelDialog(int type, String content) {

        final XueCheCommonDialog dialog = new XueCheCommonDialog(this);
        // Type 3 is the only value that turns the dialog into a phone-call prompt with the given
        // content; any other type shows the standard cancel confirmation.
        if (type == 3) {
            dialog.setCancelText(getString(R.string.dialog_not_cancel));
            dialog.setSureText(getString(R.string.dialog_sure_phone));
            dialog.setContent(content);
            dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    CallUtils.callUs(AppointmentSucessActivity.this);
                    dialog.dismissDialog();
                }
            });
        } else {
            dialog.setCancelText(getResources().getString(R.string.dialog_not_cancel));
            dialog.setSureText(getResources().getString(R.string.dialog_sure_cancel));
            dialog.setContent(getResources().getString(R.string.dialog_cancel_content));
            dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder();
                    dialog.dismissDialog();
                }
            });
        }
        // Both kinds of dialog share this listener, which only closes the dialog.
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    private void cancelOrder() {
        // No result class is given, and the success callback ignores its argument.
        SimpleNetWorkModel model = new SimpleNetWorkModel(this, null);
        // Sends the order id together with the account's phone value from AccountManager.
        model.updateDatas(ParamsFactory.creatOrderCancelParams(orderid, AccountManager.getInstance(this).getPhoneDes()), new NetWorkModel.UpdateListener() {
            @Override
            public void finishUpdate(Object o) {
                showToast("取消预约");
                // On success a toast is shown and this screen closes.
                finish();
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                if (error.getErrorCode() == 3) {
                    // The literal text "null" is stripped from the server message before it fills
                    // the call dialog.
                    showCancelDialog(3, error.getMsg().replace("null", ""));
                } else {
                    showToast(error.getMsg());
                }
            }
        });
    }


}
