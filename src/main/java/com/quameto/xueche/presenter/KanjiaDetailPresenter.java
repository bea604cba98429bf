/*
 * Loads bargain detail data for the logged-in user and opens the share dialog. loadData asks the
 * server for the detail, with the listener wrapped by LoadDataPresenter.wrapNetListener, and
 * either passes the result to the view or reports an error. loadShareUrl needs no network: it
 * builds the share texts from string resources and gets the link from Tools.
 */
package com.quameto.xueche.presenter;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.bean.recommend.ApiKanjiaDetail;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.viewinterface.IKanjiaDetailView;
import com.quameto.xueche.util.Tools;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.mvp.presenter.LoadDataPresenter;

/**
 * 砍价详情持有者
 */
public class KanjiaDetailPresenter extends LoadDataPresenter<IKanjiaDetailView> {

    /**
     * Kept so the view's own methods can be called directly. The same view is also given to the
     * super constructor.
     */
    private IKanjiaDetailView mView;

    public KanjiaDetailPresenter(IKanjiaDetailView view) {
        super(view);
        mView = view;
    }

    public void loadData() {
        SimpleNetWorkModel<ApiKanjiaDetail> kanjiaDetailModel = new SimpleNetWorkModel<>(mView.getActivity(), ApiKanjiaDetail.class);
        // Reads the phone value from AccountManager on every call instead of caching it, so each
        // load uses the current account.
        kanjiaDetailModel.updateDatas(ParamsFactory.createKanjiaParams(AccountManager.getInstance(mView.getActivity()).getPhoneDes()), wrapNetListener(new NetWorkModel.UpdateListener<ApiKanjiaDetail>() {
            @Override
            public void finishUpdate(ApiKanjiaDetail apiKanjiaDetail) {
                if (apiKanjiaDetail != null) {
                    mView.setRecommendDetail(apiKanjiaDetail);
                } else {
                    // A null response is reported through the same onError path as a network
                    // failure, with a fixed message.
                    mView.onError("数据错误");
                }
            }

            @Override
            public void onError(NetWorkModel.Error erro) {
                mView.onError(erro.getMsg());
            }
        }));

    }

    /**
     * 加载需要分享的链接信息
     */
    public void loadShareUrl() {
        String wxTitle = mView.getActivity().getString(R.string.kanjia_share_wx_title);
        String wxContent = mView.getActivity().getString(R.string.kanjia_share_wx_content);
        String fcContent = mView.getActivity().getString(R.string.kanjia_share_friend_cicle_content);
        // Shows the dialog straight away from local values: the WeChat title and content, the
        // friend-circle content and the share URL.
        mView.showShareDialog(wxTitle, wxContent, fcContent, Tools.getShareKanjiaURL(mView.getActivity()));
    }
}
