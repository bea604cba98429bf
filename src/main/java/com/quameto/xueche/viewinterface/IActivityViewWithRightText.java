package com.quameto.xueche.viewinterface;

public interface IActivityViewWithRightText extends IActivityView{

    /**
     * Text for a view whose title bar has a right-hand text element.
     */
    public String getRightText();
}
