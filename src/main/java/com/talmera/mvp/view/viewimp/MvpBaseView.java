/*
 * Single hook for setting up the views and presenter of a base class.
 */
package com.talmera.mvp.view.viewimp;

public interface MvpBaseView {

    /**
     * 实例化父类的view和presrnter
     */
    public void onInitViews();

}
