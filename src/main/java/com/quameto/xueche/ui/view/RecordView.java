/*
 * Binds one appointment order to a list row and runs the action its status allows. onReceiveData
 * keeps the order and the derived coach, subject and time strings in fields, fills the row through
 * setKemu and setStatus, and installs a click handler on the single right-hand button. That
 * handler branches on the stored status: it opens a cancel confirmation that leads to cancelOrder,
 * sends an accomplish request, or opens EvaluateActivity with the stored strings. Both network
 * calls report success through OnStateChangeListener.onChange instead of changing the row, which
 * stays as it is until it is bound again.
 */
package com.quameto.xueche.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.OrderEntity;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.activity.EvaluateActivity;
import com.quameto.xueche.util.CallUtils;
import com.talmera.common.bean.ApiBase;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.ui.adapter.ListBaseAdapter;
import com.talmera.common.ui.view.BaseCustomLayout;
import com.talmera.common.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class RecordView extends BaseCustomLayout implements ListBaseAdapter.AdapterItem<OrderEntity> {

	private String mOrderId;

	private TextView mRecordAdress;

	private TextView mRecordState;

	private TextView mRecordTime;

	private TextView mBtnRecord;

	private long mSubdate;

	private Context mContext;

	private OrderEntity mOrderEntity;

	private String mDataKemu;

	private String mDataCoach;

	private String mDataTime;

	private TextView mRecordKemu;

	private OnStateChangeListener mListener;

	public RecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public RecordView(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.record_list_item;
	}

	@Override
	protected void onFinishAddView() {
		mRecordAdress = (TextView) findViewById(R.id.record_adress);
		mRecordState = (TextView) findViewById(R.id.record_state);
		mRecordTime = (TextView) findViewById(R.id.record_time);
		mBtnRecord = (TextView) findViewById(R.id.btn_right);
		mRecordKemu = (TextView) findViewById(R.id.record_kemu);
	}

	@Override
	public void reset() {
		mRecordAdress.setText("");
		mRecordState.setText("");
		mRecordTime.setText("");
	}

	@Override
	public void onReceiveData(final OrderEntity orderEntity) {
		// mOrderEntity, mOrderId and the three derived strings must be set before the click
		// handler runs, because it reads these fields and not the argument.
		this.mOrderEntity = orderEntity;
		mOrderId = orderEntity.getOrderid();
		mSubdate = orderEntity.getSubdate();
		mDataCoach = mContext.getString(R.string.order_coach_and_location, orderEntity.getCoachname(), orderEntity.getAreaname());
		mRecordAdress.setText(mDataCoach);
		mDataTime = dateToString(orderEntity.getSubdate(), orderEntity.getSubenddate());
		mRecordTime.setText(mDataTime);
		setKemu(orderEntity.getStep());
		setStatus(orderEntity.getStatus(), orderEntity.getComment());
		// A new listener replaces the previous one on each bind. Status 10 opens the ordinary
		// cancel dialog (code 0), 13 confirms completion, and 20 with comment 0 opens evaluation;
		// any other combination does nothing.
		mBtnRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (mOrderEntity.getStatus()) {
				case 10:
					showCancelDialog(0, null);
					break;
				case 13:
					accomplishOrder();
					break;
				case 20:
					int comment = mOrderEntity.getComment();
					if (comment == 0) {
						// The extras carry the order id and the same coach/location, subject and
						// time texts this row displays.
						Intent intent = new Intent(mContext,EvaluateActivity.class);
						intent.putExtra("orderdetail", mOrderId);
						intent.putExtra("coach_info", mDataCoach);
						intent.putExtra("kemu", mDataKemu);
						intent.putExtra("time", mDataTime);
						mContext.startActivity(intent);
					}
					break;
				default:
					break;
				}
			}
		});
	}

	// maps the order's step code to the subject label
	private void setKemu(int step) {
		switch (step) {
		case 0:
		case 5:
			mDataKemu = mContext.getString(R.string.kemu2);
			break;
		case 60:
			mDataKemu = mContext.getString(R.string.kemu3);
			break;
		default:
			// Any other step names no subject, so a recycled row shows none.
			mDataKemu = "";
			break;
		}
		mRecordKemu.setText(mDataKemu);
	}

	/**
	 * Sends the completion request for mOrderId. Success only notifies the listener, and a failure
	 * shows the server's message as a toast.
	 */
	private void accomplishOrder() {
		SimpleNetWorkModel<ApiBase> model = new SimpleNetWorkModel<ApiBase>(mContext, ApiBase.class);
		model.updateDatas(ParamsFactory.createOrderAccomplishParams(mContext, mOrderId), new NetWorkModel.UpdateListener<ApiBase>() {

			@Override
			public void finishUpdate(ApiBase t) {
				if (mListener != null) {
					mListener.onChange();
				}
			}

			@Override
			public void onError(NetWorkModel.Error e) {
				ToastUtils.showToast(mContext, e.getMsg());
			}
		});
	}

	/**
	 * Formats with the default time zone and locale. The start gets date and time, the end only
	 * its time: a start at 09:00 and an end at 11:00 give the start's date, the spaced 09:00, then
	 * '~11:00'. An end on another day still shows just its hour and minute.
	 */
	private String dateToString(long time, long timeEnd) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(time);
		Date now = gc.getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd      HH:mm");
		String startText = df.format(now);
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTimeInMillis(timeEnd);
		Date now1 = gc1.getTime();
		SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
		String endText = df2.format(now1);
		return startText + "~" + endText;
	}

	// status is the order state code; comment is 1 once evaluated, 0 while awaiting evaluation
	private void setStatus(int status, int comment) {
		switch (status) {
		case 10:
			mRecordState.setText(R.string.order_wait);
			mBtnRecord.setVisibility(View.VISIBLE);
			mBtnRecord.setText(R.string.cancel_appointment);
			mRecordState.setTextColor(mContext.getResources().getColor(R.color.order_stay));
			break;
		case 13:
			mRecordState.setText(R.string.order_wait);
			mRecordState.setTextColor(mContext.getResources().getColor(R.color.order_stay));
			mBtnRecord.setVisibility(View.VISIBLE);
			mBtnRecord.setText(R.string.order_accomplish_for_sure);
			break;
		case 30:
			mRecordState.setText(R.string.order_cancel);
			mBtnRecord.setVisibility(View.GONE);
			mRecordState.setTextColor(mContext.getResources().getColor(R.color.order_cancel));
			break;
		case 20:
			// Status 20 branches on comment. A value other than 0 or 1, like any status not
			// listed, leaves the label, color and button as they were.
			if (comment == 1) {
				mRecordState.setTextColor(mContext.getResources().getColor(R.color.order_finish));
				mRecordState.setText(R.string.order_accomplish);
				mBtnRecord.setVisibility(View.GONE);
			} else if (comment == 0) {
				mRecordState.setTextColor(mContext.getResources().getColor(R.color.order_unevaluate));
				mRecordState.setText(R.string.order_unevaluate);
				mBtnRecord.setVisibility(View.VISIBLE);
				mBtnRecord.setText(R.string.order_detail_evaluate);
			}
			break;
		case 16:
			mRecordState.setText(R.string.order_unserve_title);
			mBtnRecord.setVisibility(View.GONE);
			mRecordState.setTextColor(mContext.getResources().getColor(R.color.order_stay));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new dialog on each call. Code 3 shows the given message and offers a phone call.
	 * Every other code shows the fixed cancel warning and calls cancelOrder on confirm. Either
	 * way, the cancel button just closes the dialog.
	 */
	private void showCancelDialog(int code, String s) {
		final XueCheCommonDialog dialog = new XueCheCommonDialog(mContext);
		if (code == 3) {
			dialog.setCancelText(mContext.getString(R.string.dialog_not_cancel));
			dialog.setSureText(mContext.getString(R.string.dialog_sure_phone));
			dialog.setContent(s);
			dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
				@Override
				public void onClick(View view) {
					CallUtils.callUs(mContext);
					dialog.dismissDialog();
				}
			});
		} else {
			dialog.setCancelText(mContext.getResources().getString(R.string.dialog_not_cancel));
			dialog.setSureText(mContext.getResources().getString(R.string.dialog_sure_cancel));
			dialog.setContent(mContext.getResources().getString(R.string.dialog_cancel_content));
			dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
				@Override
				public void onClick(View view) {
					cancelOrder();
					dialog.dismissDialog();
				}
			});
		}
		dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismissDialog();
			}
		});
		dialog.showDialog();
	}

	public interface OnStateChangeListener {
		public void onChange();
	}

	public void setOnstateChangeListenr(OnStateChangeListener l) {
		this.mListener = l;
	}

	@SuppressWarnings("unchecked")
	private void cancelOrder() {
		// A raw model with no result class is used because only success or failure is acted on;
		// hence the unchecked suppression.
		SimpleNetWorkModel model = new SimpleNetWorkModel(mContext, null);

		model.updateDatas(ParamsFactory.creatOrderCancelParams(mOrderId, AccountManager.getInstance(mContext).getPhoneDes()),
				new NetWorkModel.UpdateListener() {
					@Override
					public void finishUpdate(Object t) {
						ToastUtils.showToast(mContext, "订单取消");
						if (mListener != null) {
							mListener.onChange();
						}
					}

					@Override
					public void onError(NetWorkModel.Error e) {
						// error code 3: cancellation needs a phone call, offer to call
						if (e.getErrorCode() == 3) {
							// Every literal 'null' substring is stripped from the server message
							// before it is shown, so 'call null' becomes 'call '.
							showCancelDialog(3, e.getMsg().replace("null", ""));
						} else {
							ToastUtils.showToast(mContext, e.getMsg());
						}
					}
				});
	}

}
