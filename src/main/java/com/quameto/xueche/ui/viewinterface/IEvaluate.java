/*
 * View contract for rating an order: score, words, order id, button loading state.
 */
package com.quameto.xueche.ui.viewinterface;

public interface IEvaluate extends IActivityView {
    void cancelBtnLoading();

    void btnLoading();

    String getScore();

    String getWords();

    String getOrderId();
}
