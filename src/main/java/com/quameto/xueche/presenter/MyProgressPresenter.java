/*
 * Loads the user's study-progress flow list through the ListPresenterHasEmpty base class and
 * handles the actions a user picks on its steps. createModel builds the list model, and each load
 * uses parameters built from the phone descriptor that AccountManager supplies at construction.
 * receiveData lets the base class take the list, then passes the current status and distance to
 * the view. confirm and select route step ids to payment, a pass confirmation, a confirm dialog or
 * a date picker; changeTime and confirmPass send requests and, on a response, reload the list and
 * resync button state.
 */
package com.quameto.xueche.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quameto.xueche.bean.StudyProgressList;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.activity.PayActivity;
import com.quameto.xueche.ui.viewinterface.IMyProgressListView;
import com.talmera.common.bean.ApiBase;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.ToastUtils;
import com.talmera.mvp.model.IListDataModel;
import com.talmera.mvp.model.ListDataModel;
import com.talmera.mvp.params.ListParams;
import com.talmera.mvp.presenter.ListPresenterHasEmpty;

public class MyProgressPresenter extends
        ListPresenterHasEmpty<StudyProgressList.FlowlistEntity, StudyProgressList, IMyProgressListView> {
    private ListDataModel<StudyProgressList.FlowlistEntity, StudyProgressList> mListModel;

    private Context mContext;
    /**
     * Read once in the constructor and used by every list load, so a later change in
     * AccountManager is not seen by this presenter.
     */
    private String mPhoneDes;

    private IMyProgressListView mListView;

    public MyProgressPresenter(IMyProgressListView view) {
        super(view);
        mContext = view.getActivity();
        mListView = view;
        // getView() returns the view handed to super, the same object as the view parameter.
        mPhoneDes = AccountManager.getInstance(getView().getActivity()).getPhoneDes();
    }

    @Override
    protected IListDataModel<StudyProgressList.FlowlistEntity, StudyProgressList> createModel(Activity context) {
        // The model is kept in mListModel as well as returned to the base class.
        mListModel = new ListDataModel<StudyProgressList.FlowlistEntity, StudyProgressList>(getView().getActivity(),
                StudyProgressList.class);
        return mListModel;
    }

    @Override
    protected ListParams getListParams() {
        return ParamsFactory.createMyFlowParams(mPhoneDes);
    }

    /**
     * Id 1 opens payment, id 2 confirms at once with param, and ids 3 to 9 ask in a dialog first;
     * other ids do nothing. For example, confirm(5, p, s) shows the dialog with p and s.
     */
    public void confirm(int id, String param, String step) {
        switch (id) {
            case 1:
                gotoPay();
                break;
            case 2:
                confirmPass(param);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                mListView.showComfirmDialog(param, step);
                break;
            default:
                break;
        }
    }

    /**
     * Only ids 3 to 9 offer a date picker; every other id is ignored.
     */
    public void select(int id, String param, String step) {
        switch (id) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                mListView.showDatePicker(param, step);
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveData(StudyProgressList data) {
        // The base class handles the list first, and data is then dereferenced, so it must be
        // non-null.
        super.receiveData(data);
        mListView.setHintText(data.getCurrentStatus(), data.getDistance());
    }

    private void gotoPay() {
        // The payment screen is started with no extras.
        Intent intent = new Intent(mListView.getActivity(), PayActivity.class);
        mListView.getActivity().startActivity(intent);
    }

    /**
     * Sends the chosen time together with the step start; any response counts as success, and an
     * error only shows the server message.
     */
    public void changeTime(String start, long time) {

        SimpleNetWorkModel<ApiBase> netWorkModel = new SimpleNetWorkModel<ApiBase>(
                getView().getActivity(), ApiBase.class);
        netWorkModel.updateDatas(
                ParamsFactory.createTimeSelectChange(mContext, time, start),
                new NetWorkModel.UpdateListener<ApiBase>() {

                    @Override
                    public void finishUpdate(ApiBase result) {
                        // Any non-error response counts as success here; the result code is not
                        // checked.
                        ToastUtils.showToast(getView().getActivity(), "提交成功");
                        // Reloading makes the list show the new time, and the button state is
                        // resynced with a null argument.
                        loadDatas();
                        BtnStateManager.getInstance(getView().getActivity()).syncBtnStatus(null);
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                        ToastUtils.showToast(getView().getActivity(), error.getMsg());
                    }
                });

    }

    /**
     * Unlike changeTime, a failure here shows a fixed message instead of the server's message.
     */
    public void confirmPass(String start) {
        SimpleNetWorkModel<ApiBase> netWorkModel = new SimpleNetWorkModel<ApiBase>(
                getView().getActivity(), ApiBase.class);
        netWorkModel.updateDatas(ParamsFactory.createTimeSelectConfirm(mContext, start),
                new NetWorkModel.UpdateListener<ApiBase>() {


                    @Override
                    public void finishUpdate(ApiBase result) {
                        ToastUtils.showToast(getView().getActivity(), "确认成功");
                        // Same refresh order as changeTime: list first, then button state.
                        loadDatas();
                        BtnStateManager.getInstance(getView().getActivity()).syncBtnStatus(null);
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                        ToastUtils.showToast(getView().getActivity(), "确认失败");

                    }

                });
    }

}
