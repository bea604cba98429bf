/*
 * Fragment counterpart that joins the fragment screen contract with delivery of the binding.
 */
package com.talmera.common.ui;

import com.talmera.common.ui.view.BaseFragmentUI;

public interface DataBindingFragmentUI extends BaseFragmentUI,DataBindingUI {
}
