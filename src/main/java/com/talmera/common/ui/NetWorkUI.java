/*
 * Activity screen backed by a network controller, naming the views shown on network errors and on
 * load failures.
 */
package com.talmera.common.ui;

import com.talmera.common.net.NetWorkController;

public interface NetWorkUI<D> extends BaseActivityUI {
    NetWorkController<D> getNetWorkController();
    int getNetErorrViewId();
    int getLoadFailViewId();
}
