package com.quameto.xueche.ui.viewinterface;

import android.app.Activity;
import android.view.View;

/**
 * Lets presenters reach the hosting activity and its views without depending on a concrete class.
 */
public interface IActivityView {

    public Activity getActivity();

    /**
     * Generic like Activity.findViewById since API 26, so an activity implements it as it is.
     */
    public <T extends View> T findViewById(int id);
}
