/*
 * Base view contract: it shows messages and errors, exposes its root View, and reports whether it
 * exists and is the current view.
 */
package com.talmera.mvp.view;

import android.view.View;

public interface IView extends IActivityView {
    /**
     * 弹出消息提示
     */
    public void onMessage(String info);

    /**
     * 报错
     */
    public void onError(String error);

    public boolean exist();

    /**
     * 找到根视图
     */
    public View getRootView();

    public boolean isCurrView();

}
