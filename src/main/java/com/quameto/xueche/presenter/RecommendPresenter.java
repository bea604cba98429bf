/*
 * Loads the user's recommendation summary in a single request keyed by the account's phone value.
 * It splits the response into the recommend count, the amounts still to be reduced and already
 * reduced, and the unicode value, each sent to the view.
 */
package com.quameto.xueche.presenter;

import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.bean.recommend.ApiRecommend;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.viewinterface.IRecommendView;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.mvp.presenter.LoadDataPresenter;

public class RecommendPresenter extends LoadDataPresenter<IRecommendView> {

    private IRecommendView mView;
    public RecommendPresenter(IRecommendView view) {
        super(view);
        mView = view;
    }

    public void loadData() {
        SimpleNetWorkModel<ApiRecommend> model = new SimpleNetWorkModel<>(mView.getActivity(), ApiRecommend.class);
        // The listener is wrapped by wrapNetListener from LoadDataPresenter before the network
        // model uses it.
        model.updateDatas(ParamsFactory.createRecommendMainParams(AccountManager.getInstance(mView.getActivity()).getPhoneDes()),
                wrapNetListener(new NetWorkModel.UpdateListener<ApiRecommend>() {
                    @Override
                    public void finishUpdate(ApiRecommend result) {
                        // A null result is reported as a data error, so the view's setters never
                        // receive partial data.
                        if (result != null) {
                            mView.setRecommendNum(result.getNumber());
                            mView.setMoneyRemain(result.getWaitreduce());
                            mView.setMoneyAlready(result.getHasreduce());
                            mView.setUnicode(result.getUnicode());
                        } else {
                            mView.onError("数据错误");
                        }
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                        mView.onError(error.getMsg());
                    }
                }));
    }
}
