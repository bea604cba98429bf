package com.quameto.xueche.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the practice program's screens; keeps the screen as mContext for its callbacks.
 */
public class UmAnalyticsActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is null until onCreate runs. Subclasses can use it after calling
        // super.onCreate.
        mContext = this;
    }
}
