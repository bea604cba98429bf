/*
 * Drives the lesson booking screen. loadDatas fetches the coach and booking info, then fills the
 * view and the time picker. The user's time choice is stored in a SubmitAppointment, and
 * submitting it opens the success screen. setDatas also decides whether booking is blocked: an
 * unpassed MN1 check is handled before an unpaid order.
 */
package com.quameto.xueche.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.AppointmentInfoEntity;
import com.quameto.xueche.bean.SubmitAppointment;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.bean.submitOrderEntity;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.activity.AppointmentSucessActivity;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.viewinterface.IAppointmentView;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.ToastUtils;

public class AppointmentPresenter {
    /**
     * Stays null when the user is not logged in at construction, and that null is then passed on
     * to the info and order requests.
     */
    private String userphonedes;
    private IAppointmentView mView;
    private AppointmentInfoEntity mEntity;
    /**
     * Built once and filled in over time: address and phone come from setDatas, date and length
     * from setTimeSelect. It is sent as it stands when submitted.
     */
    private SubmitAppointment submitAppointment;
    private String mShowTime;
    private Activity mActivity;
    private boolean mIsPassMN1;
    /**
     * Both flags stay false until a load succeeds. mIsPayDone is only set when MN1 has been
     * passed.
     */
    private boolean mIsPayDone;

    public AppointmentPresenter(IAppointmentView view) {
        mView = view;
        mActivity = mView.getActivity();
        submitAppointment = new SubmitAppointment();
        if (AccountManager.getInstance(mView.getActivity()).isLogin()) {
            userphonedes = AccountManager.getInstance(mView.getActivity()).getPhoneDes();
        }
    }

    /**
     * Shows the loading view first. It is hidden only on a non-null success, so a null response
     * leaves it showing the loading state.
     */
    public void loadDatas() {
        mView.getLoadingView().showLoading();
        SimpleNetWorkModel<AppointmentInfoEntity> model = new SimpleNetWorkModel<>(mView.getActivity(), AppointmentInfoEntity.class);
        model.updateDatas(ParamsFactory.creatAppointmentInfoParams(userphonedes), new NetWorkModel.UpdateListener<AppointmentInfoEntity>() {
            @Override
            public void finishUpdate(AppointmentInfoEntity appointmentInfoEntity) {
                mEntity = appointmentInfoEntity;
                if (mEntity != null) {
                    refreshTimeChooseView();
                    setDatas();
                    mView.getLoadingView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetWorkModel.Error erro) {
                ToastUtils.showToast(mView.getActivity(), erro.getMsg());
                mView.getLoadingView().showRetry();
                // The retry button calls loadDatas again, which restarts the whole load including
                // showing the loading state.
                mView.getLoadingView().setOnRetryBtnClickedListener(new LoadingView.RetryBtnClickedListener() {
                    @Override
                    public void onClick() {
                        loadDatas();
                    }
                });
            }
        });
    }

    /**
     * Needs mEntity to be set, so call it only after a successful load.
     */
    public void refreshTimeChooseView() {
        mView.initTimeChooseView(mEntity.getMaxday(), mEntity.getVid());
    }


    //选择时间
    public void setTimeSelect(String showTime, String time, long timelength) {
        mShowTime = showTime;
        submitAppointment.setSubdate(time);
        submitAppointment.setTimelength(timelength);
        // The commit button is enabled only here, after a time has been chosen.
        mView.setCommitBtnEnable(true);
    }

    /**
     * Submits right away without showing any dialog first.
     */
    public void gotoAppointmentDialog() {
        gotoAppointmentSuccess();
    }

    //提交预约，成功后跳转到预约成功页
    private void gotoAppointmentSuccess() {
        SimpleNetWorkModel<submitOrderEntity> model = new SimpleNetWorkModel<>(mView.getActivity(), submitOrderEntity.class);
        // Sends the stored appointment along with the view's multi-person car status.
        model.updateDatas(ParamsFactory.creatAppointmentOrderParams(submitAppointment, mView.getMultiPerCarStatus()), new NetWorkModel.UpdateListener<submitOrderEntity>() {
            @Override
            public void finishUpdate(submitOrderEntity entity) {
                // Finishes the booking screen before starting the success screen, so going back
                // does not return to the booking form. The order ID is passed as the "orderid"
                // extra.
                mView.getActivity().finish();
                Intent intent = new Intent(mView.getActivity(), AppointmentSucessActivity.class);
                intent.putExtra("orderid", entity.getOrderid());
                mView.getActivity().startActivity(intent);
            }

            @Override
            public void onError(NetWorkModel.Error erro) {
                ToastUtils.showToast(mView.getActivity(), erro.getMsg());
            }
        });
    }

    private void setDatas() {
        if (mEntity != null) {
            mView.setCoachName(mEntity.getName());
            mView.setDistance(mEntity.getDistance());
            mView.setGround(mEntity.getAreaname());
            mView.setPassRate(mEntity.getPassrate());
            mView.setStudentAdress(mEntity.getStudentlocation());
            mView.setTeachYear(mEntity.getTeachyear());
            mView.setPhoto(mEntity.getPhotourl());


            submitAppointment.setAddress(mEntity.getStudentlocation());
            submitAppointment.setUserPhone(userphonedes);

            //设置是否允许多人拼车
            mView.setMultiGroupVisible(mEntity.isShowcanmany());
            mIsPassMN1 = mEntity.isPassmn1();
            // Hint and button text are first set from the MN1 state. When MN1 has been passed they
            // are set again from the payment state, so the last write decides what shows.
            mView.setHintText(mIsPassMN1 ? mEntity.getHint() : mView.getActivity().getString(R.string.pass_mn1_first));
            mView.setCommitBtnText(mIsPassMN1 ? mActivity.getString(R.string.order_apply) : mActivity.getString(R.string.pass_mn1_first));

            // A user who has not passed MN1 gets only the MN1 dialog; the payment state is not
            // checked or shown.
            if (!mIsPassMN1) {//先判断是否通过MN1
                mView.showNotPassMN1Dialog();
                mView.setHintButtonText(mView.getActivity().getString(R.string.goto_setting));
            } else {
                mIsPayDone = mEntity.isPaydone();
                mView.setHintText(mIsPayDone ? mEntity.getHint() : mView.getActivity().getString(R.string.pay_done_first));
                mView.setCommitBtnText(mIsPayDone ? mActivity.getString(R.string.order_apply) : mActivity.getString(R.string.pay_done_first));

                if (!mIsPayDone) {//如果通过了再判断是否支付
                    mView.showNotPayDoneDialog();
                    mView.setHintButtonText(mView.getActivity().getString(R.string.goto_pay));
                }
            }
        }
    }

    public boolean isPassMN1() {
        return mIsPassMN1;
    }

    public boolean isPayDone() {
        return mIsPayDone;
    }
}
