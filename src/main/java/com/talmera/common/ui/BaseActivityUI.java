/*
 * Activity screen contract. It adds title text, action bar and title divider visibility, back
 * handling, a right-side title view with its click listener, and the controller and style
 * parameters used to build the title area.
 */
package com.talmera.common.ui;

import android.view.View;

public interface BaseActivityUI extends BaseUI {
    String getTitleText();

    boolean isActionBarVisible();

    boolean isTitleBarDiverVisiable();

    boolean onActionbarBackPressed();

    boolean hasBack();

    int getTitleRightViewId();

    View.OnClickListener getTitleRightViewOnClickListener();

    View getRightView();

    IBaseUIController getController();

    /**
     * 自定义基类Ui样式
     */
    IBaseUIController.BaseUIParams getBaseUIParams();
}
