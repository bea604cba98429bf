package com.quameto.xueche.ui.viewinterface;

import com.talmera.mvp.view.ILoadDataView;

/**
 * View of the recommend screen: invited people, money back and the user's invite code.
 */
public interface IRecommendView extends ILoadDataView {

    void showInviteDialog();

    /**
     * The count is an int, while both money amounts arrive as text.
     */
    void setRecommendNum(int num);

    void setMoneyRemain(String num);

    void setMoneyAlready(String num);

    void setUnicode(String code);
}
