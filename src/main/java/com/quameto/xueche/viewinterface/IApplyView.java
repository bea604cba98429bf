/*
 * Activity view that reports whether it was opened from an agent phone.
 */
package com.quameto.xueche.viewinterface;

import com.quameto.xueche.ui.viewinterface.IActivityView;

public interface IApplyView extends IActivityView {

    public boolean isFromAgentPhone();
}
