/*
 * Adds showing and hiding a no-network page to IView.
 */
package com.talmera.mvp.view;

public interface INetView extends IView {

    /**
     * 显示没有网络页面
     */
    public void showNoNetWork();

    /**
     * 隐藏没有网络页面
     */
    public void hideNoNetWork();

}
