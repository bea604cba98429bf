/*
 * Base screen contract: layout id, root view, hooks before and after view creation, and a resumed
 * flag, on top of what Statistical requires.
 */
package com.talmera.common.ui;

import android.view.View;

import com.talmera.common.Statistical;

public interface BaseUI extends Statistical {

    /**
     * @return R.layout
     */
    int getContentViewId();

    /**
     * 布局根View
     */
    View getRootView();

    /**
     * 界面布局初始化开始
     */
    void onStartCreatView();

    void onFinishCreateView();

    boolean isResume();
}
