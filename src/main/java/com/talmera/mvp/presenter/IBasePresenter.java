/*
 * Presenter contract whose only member returns its view, typed by V.
 */
package com.talmera.mvp.presenter;

import com.talmera.mvp.view.IView;

public interface IBasePresenter<V extends IView> {

    public V getView();

}
