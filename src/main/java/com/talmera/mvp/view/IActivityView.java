/*
 * Exposes an Activity and a navigation method that takes an Intent.
 */
package com.talmera.mvp.view;

import android.app.Activity;
import android.content.Intent;

public interface IActivityView {
    public Activity getActivity();

    public void gotoActivity(Intent intent);
}
