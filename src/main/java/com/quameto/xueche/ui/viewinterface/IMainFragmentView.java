package com.quameto.xueche.ui.viewinterface;

import com.quameto.xueche.bean.CoachList;
import com.quameto.xueche.bean.main.IconList;

/**
 * The home tab as MainFragmentPresenter sees it.
 */
public interface IMainFragmentView {

    /**
     * The icon grid and the coach list are set apart, each by its own call.
     */
    void setIconData(IconList iconList);

    void setCoachListData(CoachList coachList);
}
