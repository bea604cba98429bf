package com.quameto.xueche.base.task;

import android.content.Context;

import com.quameto.xueche.base.BaseViewWrapper;

/**
 * A task that loads a screen's content: while it runs the screen (when it is a BaseViewWrapper)
 * shows its progress dialog and hides its "no data" view; an empty answer shows the "no data"
 * view.
 */
public abstract class LoadViewAsyncTask<P, G, R> extends BindContextAsyncTask<P, G, R> {

    public LoadViewAsyncTask(Context context) {
        super(context);
    }

    /**
     * A screen that is not a BaseViewWrapper gets no dialog or "no data" view, but the task still
     * runs.
     */
    private BaseViewWrapper wrapper() {
        Context c = getBindContext();
        return c instanceof BaseViewWrapper ? (BaseViewWrapper) c : null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        BaseViewWrapper w = wrapper();
        if (w != null) {
            w.dismissNotData();
            w.showProgressDialog();
        }
    }

    @Override
    protected void onPostExecute(R result) {
        // super removes the task from the registry first.
        super.onPostExecute(result);
        BaseViewWrapper w = wrapper();
        if (w != null) {
            w.dismissProgressDialog();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        BaseViewWrapper w = wrapper();
        // The dialog is also dismissed on cancel, as when clearTask cancels a destroyed screen's
        // tasks.
        if (w != null) {
            w.dismissProgressDialog();
        }
    }

    /** No data came back: the screen shows its "no data" view. */
    protected void onNullData() {
        BaseViewWrapper w = wrapper();
        // A finishing activity does not show the "no data" view.
        if (w != null && !isContextGone()) {
            w.showNotData();
        }
    }

    /** A new copy with the same params, for running again. */
    @Override
    protected abstract LoadViewAsyncTask<P, G, R> clone();
}
