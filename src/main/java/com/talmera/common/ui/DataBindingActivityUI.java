/*
 * Activity screen that also receives the data binding object for its layout.
 */
package com.talmera.common.ui;

public interface DataBindingActivityUI extends BaseActivityUI,DataBindingUI {
}
