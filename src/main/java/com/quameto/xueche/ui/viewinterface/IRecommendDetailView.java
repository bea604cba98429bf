package com.quameto.xueche.ui.viewinterface;

import com.quameto.xueche.bean.recommend.RecommendDetail;
import com.talmera.mvp.view.ILoadDataView;

/**
 * View of the recommend record list.
 */
public interface IRecommendDetailView extends ILoadDataView {

    /**
     * Receives the whole record list as one RecommendDetail object.
     */
    void setRecommendDetail(RecommendDetail recommendDetail);
}
