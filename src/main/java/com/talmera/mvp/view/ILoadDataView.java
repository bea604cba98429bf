/*
 * View that works with a LoadDataPresenter subtype P: it shows and hides loading, with an optional
 * timeout, sets the request timeout and opens confirmation dialogs.
 */
package com.talmera.mvp.view;

import com.talmera.common.ui.view.SureDialog;
import com.talmera.mvp.presenter.LoadDataPresenter;

/**
 * View接口 可以加载数据
 *
 */
public interface ILoadDataView<P extends LoadDataPresenter> extends INetView {

    /**
     * 设置网路请求超时
     */
    public void setTimeOut(long timeout);

    /**
     * 展示Loading
     */
    public void showLoading();

    /**
     * 展示Loading
     */
    public void showLoading(long timeout);

    /**
     * 隐藏Loading
     */
    public void hideLoading();

    public P getPresenter();

    /**
     * Receives the network call as a Runnable together with the message; the shorter overload
     * below leaves out the SureDialog listener.
     */
    public void showSureDialog(Runnable netMethod, String message, SureDialog.SureDialogListener sureDialogListener);

    public void showSureDialog(final Runnable netMethod, String message);

}
