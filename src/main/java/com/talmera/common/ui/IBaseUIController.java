/*
 * Controls an activity's frame: it sets the title, exposes the right view, root view and activity,
 * and handles setup through initActivity and teardown through onDestroy. The nested BaseUIParams
 * supplies the back icon, the title background, divider and text colors, and the title height.
 */
package com.talmera.common.ui;

import android.app.Activity;
import android.view.View;

public interface IBaseUIController {
    void setTitle(String title);

    View getRightView();

    Activity getActivity();

    BaseUIParams getBaseUIParams();

    void initActivity();

    void onDestroy();

    View getRootView();

    public static interface BaseUIParams {
        int getBackDrawable();

        int getTitleBgColor();

        int getTitleDiverColor();

        int getTitleTextColor();

        int getTitleHeight();
    }
}
