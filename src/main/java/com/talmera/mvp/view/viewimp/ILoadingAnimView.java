/*
 * Loading-animation contract: onCreate receives a LoadDataPresenter subtype, and two methods show
 * or hide the loading view.
 */
package com.talmera.mvp.view.viewimp;

import com.talmera.mvp.presenter.LoadDataPresenter;

public interface ILoadingAnimView<P extends LoadDataPresenter> {
    public void onCreate(P presenter);

    /**
     * 隐藏Loading
     */
    public void hideLoadingView();

    /**
     * 展示Loading
     */
    public void showLoadingView();
}
