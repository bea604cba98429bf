/*
 * Presenter for one order's detail screen. The constructor reads the order id from the launching
 * Intent. loadDatas fetches the order, keeps it in mOrderDetailEntity and pushes its fields into
 * the IRecordDetail view. The two buttons then act on the stored status: 10 allows cancel or
 * calling support, 13 allows unserve or completion, and 20 opens evaluation. Several methods read
 * the stored entity without a null check, so loadDatas must have succeeded before the button
 * handlers, getcommentState or gotoEvaluate run. Successful unserve and completion also refresh
 * the shared BtnStateManager.
 */
package com.quameto.xueche.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.CoachDetail;
import com.quameto.xueche.bean.GroundinfoEntity;
import com.quameto.xueche.bean.LocationEntity;
import com.quameto.xueche.bean.OrderDetailEntity;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.activity.EvaluateActivity;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.view.XueCheCommonDialog;
import com.quameto.xueche.ui.viewinterface.IRecordDetail;
import com.quameto.xueche.util.CallUtils;
import com.talmera.common.bean.ApiBase;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.StatisticalHelper;
import com.talmera.common.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class RecordActivityPresenter {

    private Activity mContext;
    private IRecordDetail mView;
    /**
     * Read once in the constructor. It goes with the detail, cancel, unserve and completion
     * requests, and is passed to EvaluateActivity under the same "orderdetail" key.
     */
    private String mOrderId;
    private CoachDetail mCoachDetail;
    /**
     * Null until the first successful loadDatas. Each later success replaces it, and
     * accomplishOrder changes its status in place.
     */
    private OrderDetailEntity mOrderDetailEntity;

    public RecordActivityPresenter(IRecordDetail view) {
        this.mView = view;
        this.mContext = mView.getActivity();
        // getStringExtra returns null when the extra is absent, so the id may be null here.
        this.mOrderId = mView.getActivity().getIntent().getStringExtra("orderdetail");
    }

    /**
     * Requests the order detail. On success it stores and displays the result and hides the
     * loading view. On failure it shows the server message and a retry button whose click simply
     * calls loadDatas again, so the user can retry any number of times.
     */
    public void loadDatas() {
        SimpleNetWorkModel<OrderDetailEntity> model = new SimpleNetWorkModel<OrderDetailEntity>(mView.getActivity(), OrderDetailEntity.class);
        model.updateDatas(ParamsFactory.creatOrderDetailParams(mOrderId), new NetWorkModel.UpdateListener<OrderDetailEntity>() {
            @Override
            public void finishUpdate(OrderDetailEntity orderDetailEntity) {
                mOrderDetailEntity = orderDetailEntity;
                setDatas(mOrderDetailEntity);
                mView.getLoadingView().setVisibility(View.GONE);
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(mView.getActivity(), error.getMsg());
                mView.getLoadingView().showRetry();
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
     * Precondition: the order must already be loaded, because mOrderDetailEntity and its ordersub
     * are dereferenced directly.
     */
    public int getcommentState() {
        return mOrderDetailEntity.getOrdersub().getComment();
    }

    /**
     * Returns 0.0 both before loading and when the order has no ordersub, so 0.0 also means the
     * position is unknown.
     */
    public double getLat() {
        if (mOrderDetailEntity == null || mOrderDetailEntity.getOrdersub() == null) {
            return 0.0;
        } else {
            return mOrderDetailEntity.getOrdersub().getLat();
        }
    }

    /**
     * Returns null until an order with an ordersub is loaded. Otherwise it builds a fresh entity
     * from the ordersub each call; it is not cached.
     */
    public GroundinfoEntity getGroundInfoEntity() {
        GroundinfoEntity entity = null;
        if (mOrderDetailEntity == null || mOrderDetailEntity.getOrdersub() == null) {
            entity = null;
        } else {
            entity = new GroundinfoEntity();
            // Both the ground name and the address come from the area name.
            entity.setGroundname(mOrderDetailEntity.getOrdersub().getAreaname());
            entity.setAddress(mOrderDetailEntity.getOrdersub().getAreaname());
            LocationEntity location = new LocationEntity();
            // Coordinates are stringified with String.valueOf, so a latitude of 39.9 becomes
            // "39.9". The longitude is written to both the lon and lng fields.
            location.setLat(String.valueOf(mOrderDetailEntity.getOrdersub().getLat()));
            location.setLon(String.valueOf(mOrderDetailEntity.getOrdersub().getLon()));
            location.setLng(String.valueOf(mOrderDetailEntity.getOrdersub().getLon()));
            entity.setLocation(location);
        }
        return entity;
    }

    /**
     * Returns 0 as the "no coach" value before loading or without an ordersub.
     */
    public long getCoachID() {
        if (mOrderDetailEntity == null || mOrderDetailEntity.getOrdersub() == null) {
            return 0;
        } else {
            return mOrderDetailEntity.getOrdersub().getCoachid();
        }
    }

    public double getLon() {
        if (mOrderDetailEntity == null || mOrderDetailEntity.getOrdersub() == null) {
            return 0.0;
        } else {
            return mOrderDetailEntity.getOrdersub().getLon();
        }
    }

    /**
     * Type 3 is the follow-up shown when the server rejects a cancel with error code 3: it shows
     * the given content and its confirm button calls support. Any other type is the plain
     * confirmation whose confirm button calls cancelOrder; there the content argument is ignored,
     * which is why btnLeftClick can pass null.
     */
    public void showCancelDialog(int type, final String content) {
        final XueCheCommonDialog dialog = new XueCheCommonDialog(mView.getActivity());

        if (type == 3) {
            dialog.setCancelText(mView.getActivity().getResources().getString(R.string.dialog_not_cancel));
            dialog.setSureText(mView.getActivity().getResources().getString(R.string.dialog_sure_phone));
            dialog.setContent(content);
            dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    CallUtils.callUs(mView.getActivity());
                    dialog.dismissDialog();


                    StatisticalHelper.doStatistical(mView.getActivity(), "cancelrecord_telephone ");

                }
            });
        } else {
            dialog.setCancelText(mView.getActivity().getResources().getString(R.string.dialog_not_cancel));
            dialog.setSureText(mView.getActivity().getResources().getString(R.string.dialog_sure_cancel));
            dialog.setContent(mView.getActivity().getResources().getString(R.string.dialog_cancel_content));
            dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder();
                    dialog.dismissDialog();

                    StatisticalHelper.doStatistical(mView.getActivity(), "cancelrecord_telephone ");

                }
            });
        }

        // In both variants, declining only closes the dialog and records the "cancelrecord_no"
        // event.
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                StatisticalHelper.doStatistical(mView.getActivity(), "cancelrecord_no");
            }
        });
        dialog.showDialog();
    }

    /**
     * Sends the order id together with the account's phone value. On success the screen closes.
     * Error code 3 reopens the cancel dialog in type 3 with the server message. Every "null"
     * substring is removed from that message, so "call us null" becomes "call us ". Any other
     * error only shows a toast.
     */
    private void cancelOrder() {
        SimpleNetWorkModel model = new SimpleNetWorkModel(mView.getActivity(), null);
        model.updateDatas(ParamsFactory.creatOrderCancelParams(mOrderId, AccountManager.getInstance(mView.getActivity()).getPhoneDes()), new NetWorkModel.UpdateListener() {
            @Override
            public void finishUpdate(Object o) {
                ToastUtils.showToast(mView.getActivity(), "订单取消");
                mView.getActivity().finish();
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                if (error.getErrorCode() == 3)
                    showCancelDialog(3, error.getMsg().replace("null", ""));
                else
                    ToastUtils.showToast(mView.getActivity(), error.getMsg());
            }
        });
    }

    /**
     * A null entity leaves the view untouched. Otherwise ordersub, coachinfo and ordercomment are
     * all dereferenced, so the server must send all three.
     */
    private void setDatas(OrderDetailEntity orderDetailEntity) {

        if (orderDetailEntity != null) {

            mView.setStatus(orderDetailEntity.getOrdersub().getStatus());
            mView.setRecordAdress(orderDetailEntity.getOrdersub().getAddress());
            mView.setRecordTime(dateToString(orderDetailEntity.getOrdersub().getSubdate(), orderDetailEntity.getOrdersub().getSubenddate()));
            mView.setTrainPlace(orderDetailEntity.getOrdersub().getAreaname());

            mView.setCoachDistance(orderDetailEntity.getCoachinfo().getDistance());
            mView.setCoachName(orderDetailEntity.getCoachinfo().getName());
            mView.setCoachPassRate("通过率" + orderDetailEntity.getCoachinfo().getPassrate());
            // For a teach year of 5 the text becomes "教龄5年".
            mView.setCoachTeachYears("教龄" + orderDetailEntity.getCoachinfo().getTeachyear() + "年");
            mView.setPhoto(orderDetailEntity.getCoachinfo().getPhotourl());

            mView.setCommentData(orderDetailEntity.getOrdercomment().getRate(), orderDetailEntity.getOrdercomment().getComment());
        }

    }


    /**
     * Formats a booking slot as "yyyy-MM-dd  HH:mm~HH:mm", with two spaces between date and time,
     * in the device's default time zone. The end only shows hours and minutes, so its day is never
     * shown, even when it differs from the start day. Both values are epoch milliseconds.
     */
    private String dateToString(long time, long timeEnd) {
        GregorianCalendar workdayGreCal = new GregorianCalendar();
        workdayGreCal.setTimeInMillis(time);
        Date date = workdayGreCal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm");//设置日期格式
        String startTime = df.format(date);

        GregorianCalendar workdayGreCalEnd = new GregorianCalendar();
        workdayGreCalEnd.setTimeInMillis(timeEnd);
        Date dateEnd = workdayGreCalEnd.getTime();
        SimpleDateFormat dfEnd = new SimpleDateFormat("HH:mm");//设置日期格式
        String endTime = dfEnd.format(dateEnd);
        return startTime + "~" + endTime;
    }

    /**
     * Left button: status 10 asks to cancel and status 13 asks to mark the order unserved. Any
     * other status does nothing. The order must already be loaded.
     */
    public void btnLeftClick() {
        switch (mOrderDetailEntity.getOrdersub().getStatus()) {
            case 10:
                showCancelDialog(0, null);
                mView.writeToStatistical("recorddetails_cancel");
                break;
            case 13:
                showUnServeDialog();
                break;
        }
    }

    /**
     * Right button: status 10 calls support, 13 submits completion directly without a confirmation
     * dialog, and 20 opens the evaluation screen. Any other status does nothing.
     */
    public void btnRightClick() {

        switch (mOrderDetailEntity.getOrdersub().getStatus()) {
            case 10:
                CallUtils.callUs(mView.getActivity());
                mView.writeToStatistical("recorddetails_telephone");
                break;
            case 13:
                accomplishOrder();
                break;
            case 20:
                gotoEvaluate();
                break;
        }
    }

    /**
     * Confirmation before unserve. Declining just dismisses the dialog.
     */
    private void showUnServeDialog() {
        final XueCheCommonDialog dialog = new XueCheCommonDialog(mContext);
        dialog.setSureText(mContext.getString(R.string.text_submit));
        dialog.setCancelText(mContext.getString(R.string.text_cancel));
        dialog.setContent(mContext.getString(R.string.order_unserve_for_sure));
        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                unserve();
                dialog.dismissDialog();
            }
        });
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    /**
     * On success both buttons are hidden and the view shows status 16. Only the view changes; the
     * stored order keeps its loaded status. The shared BtnStateManager is then synchronised. A
     * failure only shows the server message.
     */
    private void unserve() {
        SimpleNetWorkModel<ApiBase> model = new SimpleNetWorkModel<ApiBase>(mContext, ApiBase.class);
        model.updateDatas(ParamsFactory.createOrderUnserveParams(mContext, mOrderId), new NetWorkModel.UpdateListener<ApiBase>() {
            @Override
            public void finishUpdate(ApiBase result) {

                ToastUtils.showToast(mContext, "提交成功");
                mView.setLeftBtnVisable(View.GONE);
                mView.setRightBtnVisable(View.GONE);
                mView.setStatus(16);
                BtnStateManager.getInstance(mContext).syncBtnStatus(null);
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(mContext, error.getMsg());
            }
        });
    }

    /**
     * Asks for confirmation before accomplishOrder. Title, confirm text and body all use the same
     * string resource.
     */
    private void showAccomplishDialog() {
        final XueCheCommonDialog dialog = new XueCheCommonDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.order_accomplish_for_sure));
        dialog.setSureText(mContext.getString(R.string.order_accomplish_for_sure));
        dialog.setCancelText(mContext.getString(R.string.text_cancel));
        dialog.setContent(mContext.getString(R.string.order_accomplish_for_sure));
        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                accomplishOrder();
                dialog.dismissDialog();
            }
        });
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    /**
     * On success the stored status is set to 20 before the view, so a later right-button click
     * goes to gotoEvaluate instead of completing again. The user is then offered the evaluation
     * dialog, and the shared button state is synchronised.
     */
    private void accomplishOrder() {
        SimpleNetWorkModel<ApiBase> model = new SimpleNetWorkModel<ApiBase>(mContext, ApiBase.class);
        model.updateDatas(ParamsFactory.createOrderAccomplishParams(mContext, mOrderId), new NetWorkModel.UpdateListener<ApiBase>() {
            @Override
            public void finishUpdate(ApiBase result) {
                mOrderDetailEntity.getOrdersub().setStatus(20);
                mView.setStatus(20);
                ToastUtils.showToast(mContext, "提交成功");
                showEvaluateDialog();

                BtnStateManager.getInstance(mContext).syncBtnStatus(null);

            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(mContext, error.getMsg());

            }
        });
    }

    /**
     * Shown after a successful completion. Confirming opens the evaluation screen; declining only
     * closes the dialog.
     */
    private void showEvaluateDialog() {
        final XueCheCommonDialog dialog = new XueCheCommonDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.order_accomplish));
        dialog.setSureText(mContext.getString(R.string.order_to_evaluate));
        dialog.setCancelText(mContext.getString(R.string.order_evaluate_cancel));
        dialog.setContent(mContext.getString(R.string.order_evaluate_content));
        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                gotoEvaluate();
                dialog.dismissDialog();
            }
        });
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    /**
     * Starts EvaluateActivity for a result with request code 1. Besides the order id it passes a
     * coach-and-area line built from a format resource, the slot text from dateToString, and the
     * subject label from getKemu. The order must already be loaded.
     */
    private void gotoEvaluate() {
        Intent intent = new Intent(mContext, EvaluateActivity.class);
        intent.putExtra("orderdetail", mOrderId);

        OrderDetailEntity.OrdersubEntity orderEntity = mOrderDetailEntity.getOrdersub();
        String coach = mContext.getString(R.string.order_coach_and_location, orderEntity.getCoachname(), orderEntity.getAreaname());
        String time = dateToString(orderEntity.getSubdate(), orderEntity.getSubenddate());
        intent.putExtra("coach_info", coach);
        intent.putExtra("time", time);
        intent.putExtra("kemu", getKemu(orderEntity.getStep()));
        mContext.startActivityForResult(intent, 1);
    }

    /**
     * Maps the order step to a subject label. Steps 0 and 5 give kemu2, step 60 gives kemu3, and
     * any other step returns null, so the "kemu" extra can be null.
     */
    private String getKemu(int step) {
        String kemu = null;
        switch (step) {
            case 0:
            case 5:
                kemu = mContext.getString(R.string.kemu2);
                break;
            case 60:
                kemu = mContext.getString(R.string.kemu3);
                break;
            default:
                break;
        }

        return kemu;
    }
}
