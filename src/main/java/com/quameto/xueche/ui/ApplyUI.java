/*
 * Gives ApplyController the host activity, the coach being applied to, and typed view lookups.
 */
package com.quameto.xueche.ui;

import android.app.Activity;
import android.view.View;

public interface ApplyUI {
    /**
     * 取到activity
     */
    public Activity getActivity();

    /**
     * 取到教练id
     */
    public String getCoachId();

    /**
     * 取到控件
     */
    public <T extends View> T findViewById(int id);
}
