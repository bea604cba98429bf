package com.quameto.xueche.base.task;

import android.content.Context;

/**
 * A loading task whose caller handles every outcome itself (its callback); the screen's own
 * loading and "no data" views are left alone.
 */
public abstract class CusLoadViewAsyncTask<P, G, R> extends BindContextAsyncTask<P, G, R> {

    /**
     * Unlike LoadViewAsyncTask, it never shows the progress dialog or the "no data" view.
     */
    public CusLoadViewAsyncTask(Context context) {
        super(context);
    }

    /** No data came back; the caller's callback has been told. */
    protected void onNullData() {
    }

    /** A new copy with the same params, for running again. */
    @Override
    protected abstract CusLoadViewAsyncTask<P, G, R> clone();
}
