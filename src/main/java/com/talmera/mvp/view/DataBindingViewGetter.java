package com.talmera.mvp.view;

import android.databinding.ViewDataBinding;

/**
 * Supplies a data-binding layout, and receives the binding once the layout has been inflated.
 */
public interface DataBindingViewGetter {

    /**
     * Layout resource to inflate with data binding.
     */
    int getViewLayout();

    /**
     * Called once, after the layout is inflated and attached.
     */
    void createDataBinding(ViewDataBinding viewDataBinding);
}
