/*
 * Loads the user's recommendation detail in a single request keyed by the account's phone value. A
 * result is pushed to setRecommendDetail, while a network error or an empty result goes to the
 * view's onError.
 */
package com.quameto.xueche.presenter;

import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.bean.recommend.RecommendDetail;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.viewinterface.IRecommendDetailView;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.mvp.presenter.LoadDataPresenter;

public class RecommendDetailPresenter extends LoadDataPresenter<IRecommendDetailView>{

    private IRecommendDetailView mView;
    public RecommendDetailPresenter(IRecommendDetailView view) {
        super(view);
        mView = view;
    }

    public void loadData() {
        // The listener passes through wrapNetListener from LoadDataPresenter before
        // SimpleNetWorkModel receives it.
        SimpleNetWorkModel<RecommendDetail> model = new SimpleNetWorkModel<>(mView.getActivity(), RecommendDetail.class);
        model.updateDatas(ParamsFactory.createRecommendDetailParams(AccountManager.getInstance(mView.getActivity()).getPhoneDes()),
                wrapNetListener(new NetWorkModel.UpdateListener<RecommendDetail>() {
                    @Override
                    public void finishUpdate(RecommendDetail result) {
                        // A successful call with no body is reported to the view as a data error
                        // rather than passed on as null.
                        if (result != null) {
                            mView.setRecommendDetail(result);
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
