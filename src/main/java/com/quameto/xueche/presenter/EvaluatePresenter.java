/*
 * Sends a rating and comment for an order and closes the screen on success. It reads score, text
 * and order ID from the view, puts the button into loading state and posts them. Success syncs
 * button state and returns RESULT_OK to the caller.
 */
package com.quameto.xueche.presenter;

import android.app.Activity;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.viewinterface.IEvaluate;
import com.talmera.common.bean.ApiBase;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.ToastUtils;

/**
 * 评价提交持有者
 */
public class EvaluatePresenter {
    private IEvaluate mEvaluate;

    public EvaluatePresenter(IEvaluate evaluate) {
        mEvaluate = evaluate;
    }

    public void submit() {
        String score = mEvaluate.getScore();
        String text = mEvaluate.getWords();
        String orderId = mEvaluate.getOrderId();
        // Both callbacks call cancelBtnLoading, so the button never stays in loading state after a
        // response.
        mEvaluate.btnLoading();
        SimpleNetWorkModel<ApiBase> simpleNetWorkModel = new SimpleNetWorkModel<>(mEvaluate.getActivity(), ApiBase.class);
        simpleNetWorkModel.updateDatas(ParamsFactory.createEvaluateParams(mEvaluate.getActivity(), orderId, text, score), new NetWorkModel.UpdateListener<ApiBase>() {
            @Override
            public void finishUpdate(ApiBase items) {
                // 同步按钮状态
                BtnStateManager.getInstance(mEvaluate.getActivity()).syncBtnStatus(null);
                ToastUtils.showToast(mEvaluate.getActivity(), R.string.order_evaluate_success);
                mEvaluate.cancelBtnLoading();
                mEvaluate.getActivity().setResult(Activity.RESULT_OK);
                mEvaluate.getActivity().finish();
            }

            @Override
            public void onError(NetWorkModel.Error erro) {
                ToastUtils.showToast(mEvaluate.getActivity(), erro.getMsg());
                // On error the screen stays open and the button is restored, so the user can
                // submit again.
                mEvaluate.cancelBtnLoading();
            }
        });
    }
}
