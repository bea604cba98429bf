/*
 * Receives the ViewDataBinding created for a screen's layout.
 */
package com.talmera.common.ui;

import android.databinding.ViewDataBinding;

public interface DataBindingUI {
    void onCreateDataBinding(ViewDataBinding binding);
}
