/*
 * Manages the dates of a study session and a first-subject exam. loadData fetches both times,
 * showDatePicker lets the user pick a new date and submits it at once, and confirmPass reports
 * that a stage was passed. Both times are kept in fields as milliseconds, so change requests send
 * the last loaded or picked value. A time above zero counts as set, and a set time that is not
 * later than now shows the confirm button. The server type strings are study and exam, shared by
 * changeTime, confirmPass and the confirm dialog.
 */
package com.quameto.xueche.presenter;

import android.view.View;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.bean.time.ApiTimeSelect;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.viewinterface.ITimeSelect;
import com.quameto.xueche.ui.dialog.DatePickerDialog;
import com.quameto.xueche.util.Tools;
import com.talmera.common.bean.ApiBase;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.ToastUtils;

public class TimeSelectPresenter {

	/**
	 * These are internal picker selectors; only changeStudyTime and changeKemu1Time map them to
	 * the server strings study and exam.
	 */
	private static final int TYPE_STUDY = 1;
	private static final int TYPE_KEMU1 = 2;

	private ITimeSelect mView;

	private long mKemu1Time;
    private long mStudyTime;

	public TimeSelectPresenter(ITimeSelect view) {
		mView = view;
	}

	/**
	 * Until loadData succeeds, both time fields stay at 0, so a change request sent earlier
	 * carries 0.
	 */
	public void loadData() {
		mView.showLoading();
		
		SimpleNetWorkModel<ApiTimeSelect> model = new SimpleNetWorkModel<ApiTimeSelect>(
				mView.getActivity(), ApiTimeSelect.class);
		String phone = AccountManager.getInstance(mView.getActivity())
				.getPhoneDes();
		model.updateDatas(
				ParamsFactory.createTimeSelectParams(phone),
				new NetWorkModel.UpdateListener<ApiTimeSelect>() {

					@Override
					public void finishUpdate(ApiTimeSelect result) {
						mKemu1Time = result.getExamtime();
						// Both pick buttons are enabled on every successful load, whatever the
						// dates are.
						mView.setBtnEnableKemu1(true);
                        mView.setBtnEnableStudy(true);
						// For example, an examtime of 0 means no date, so the button reads select
						// and confirm is hidden. A positive time in the past shows confirm, while
						// a future time leaves the confirm button's visibility as it was.
						if (mKemu1Time > 0) {
                            mView.setTimeKemu1(Tools.getDate(mKemu1Time));
							mView.setBtnTextKemu1(mView.getActivity().getString(
									R.string.time_change));
							if (mKemu1Time <= System.currentTimeMillis()) {
								mView.setBtnConfirmKemu1Visable(View.VISIBLE);
							}
						} else {
                            mView.setBtnTextKemu1(mView.getActivity().getString(
                                    R.string.time_select));
							mView.setBtnConfirmKemu1Visable(View.GONE);
						}
						mStudyTime = result.getStudytime();
                        if (mStudyTime > 0) {
                            mView.setTimeStudy(Tools.getDate(mStudyTime));
                            if (mStudyTime <= System.currentTimeMillis()) {
                                mView.setBtnConfirmStudyVisable(View.VISIBLE);
                            }
                            mView.setBtnTextStudy(mView.getActivity().getString(
                                    R.string.time_change));
                        } else {
                            mView.setBtnTextStudy(mView.getActivity().getString(
                                    R.string.time_select));
                            mView.setBtnConfirmStudyVisable(View.GONE);
                        }
						// The passed flags are applied last, after the date-driven texts and
						// buttons.
						if (result.getExamconfirm()) {
							mView.setPassedKemu1();
						}
						if (result.getStudyconfirm()) {
							mView.setPassedStudy();
						}
						mView.hideLoading();
					}

					@Override
					public void onError(NetWorkModel.Error error) {
						// Error code 1 shows its message as a toast and ends loading. Any other
						// code switches the view to its retry state instead.
						if (error.getErrorCode() == 1) {
							ToastUtils.showToast(mView.getActivity(),
									error.getMsg());
							mView.hideLoading();
						} else {
							mView.showRetry();
						}
					}
				});
	}

    public void showDatePickerStudy() {
        showDatePicker(TYPE_STUDY, mStudyTime);
    }

    public void showDatePickerKemu1() {
        showDatePicker(TYPE_KEMU1, mKemu1Time);
    }

	private void showDatePicker(final int type, long time) {
		DatePickerDialog dialog = new DatePickerDialog(mView.getActivity());
		String title = null;
		switch (type) {
		case TYPE_STUDY:
			title = mView.getActivity().getString(R.string.time_study);
			break;
		case TYPE_KEMU1:
			title = mView.getActivity().getString(R.string.time_exam);
			break;
		}
		dialog.setTitle(mView.getActivity().getString(
				R.string.time_enter_the_right_time_title, title));
		dialog.setOnDateChangeListener(new DatePickerDialog.onDateChangeListener() {

			@Override
			public void onChange(String dateString, long date) {
				// Choosing a date updates the field, the shown date and the confirm button, and
				// then submits the change right away with no separate save step.
				switch (type) {
				case TYPE_STUDY:
					mStudyTime = date;
                    mView.setTimeStudy(dateString);
					// Unlike in loadData, a future date here hides the confirm button explicitly.
					if(mStudyTime <= System.currentTimeMillis()){
                        mView.setBtnConfirmStudyVisable(View.VISIBLE);
					}else{
                        mView.setBtnConfirmStudyVisable(View.GONE);
					}
                    mView.setBtnTextStudy(mView.getActivity().getString(
							R.string.time_change));
					changeStudyTime();
					break;
				case TYPE_KEMU1:
					mKemu1Time = date;
                    mView.setTimeKemu1(dateString);
					if(mKemu1Time <= System.currentTimeMillis()){
                        mView.setBtnConfirmKemu1Visable(View.VISIBLE);
					}else{
                        mView.setBtnConfirmKemu1Visable(View.GONE);
					}
                    mView.setBtnTextKemu1(mView.getActivity().getString(
							R.string.time_change));
					changeKemu1Time();
					break;
				}
			}
		});
		dialog.show();
	}
	
	public void changeStudyTime(){
		changeTime("study",mStudyTime);
	}
	
	public void changeKemu1Time(){
		changeTime("exam",mKemu1Time);
	}
	
	/**
	 * type is the server string study or exam, and time is the millisecond value currently held in
	 * the matching field.
	 */
	private void changeTime(String type,long time){
		SimpleNetWorkModel<ApiBase> model = new SimpleNetWorkModel<ApiBase>(
				mView.getActivity(), ApiBase.class);
		AccountManager.getInstance(mView.getActivity())
				.getPhone();
		model.updateDatas(
				ParamsFactory.createTimeSelectChange(mView.getActivity(), time, type),
				new NetWorkModel.UpdateListener<ApiBase>() {

					@Override
					public void finishUpdate(ApiBase result) {
						ToastUtils.showToast(mView.getActivity(),
								"提交成功");
					}

					@Override
					public void onError(NetWorkModel.Error error) {
						
					}
				});
	}
	
	public void confirmStudy(){
		mView.showComfirmDialog("study");
	}
	
	public void confirmKemu1(){
		mView.showComfirmDialog("exam");
	}

	/**
	 * type must be exam or study for the view to mark a stage as passed; any other string still
	 * shows the success toast.
	 */
	public void confirmPass(final String type){
		SimpleNetWorkModel<ApiBase> model = new SimpleNetWorkModel<ApiBase>(
				mView.getActivity(), ApiBase.class);
		AccountManager.getInstance(mView.getActivity())
				.getPhone();
		model.updateDatas(
				ParamsFactory.createTimeSelectConfirm(mView.getActivity(), type),
				new NetWorkModel.UpdateListener<ApiBase>() {

					@Override
					public void finishUpdate(ApiBase result) {
						switch (type) {
						case "exam":
							mView.setPassedKemu1();
							break;
						case "study":
							mView.setPassedStudy();
							break;
						}
						ToastUtils.showToast(mView.getActivity(),
								"确认成功");
					}

					@Override
					public void onError(NetWorkModel.Error error) {
						ToastUtils.showToast(mView.getActivity(),
								"确认失败");
					}
				});
	}
	
}
