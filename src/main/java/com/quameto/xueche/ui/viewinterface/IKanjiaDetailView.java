package com.quameto.xueche.ui.viewinterface;

import com.quameto.xueche.bean.recommend.ApiKanjiaDetail;
import com.talmera.mvp.view.ILoadDataView;

/**
 * View of the bargain invite screen: progress, helpers and the share dialog.
 */
public interface IKanjiaDetailView extends ILoadDataView {

    void setRecommendDetail(ApiKanjiaDetail detail);

    /**
     * Two text sets share one url: wxTitle with wxContent, and firendCircleContent on its own.
     */
    void showShareDialog(String wxTitle, String wxContent, String firendCircleContent, String url);
}
