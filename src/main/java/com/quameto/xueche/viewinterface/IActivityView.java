package com.quameto.xueche.viewinterface;

import android.app.Activity;
import android.view.View;

/**
 * Lets presenters reach the hosting activity and its views without depending on a concrete class.
 */
public interface IActivityView {

    public Activity getActivity();

    public View findViewById(int id);
}
