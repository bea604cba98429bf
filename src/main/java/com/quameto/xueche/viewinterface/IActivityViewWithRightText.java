/*
 * Activity view that also reports the text of its right-side control.
 */
package com.quameto.xueche.viewinterface;

import com.quameto.xueche.ui.viewinterface.IActivityView;

public interface IActivityViewWithRightText extends IActivityView{

    public String getRightText();
}
