/*
 * Base activity that gives subclasses a shared progress dialog and an optional no-data view, and
 * reports its own creation and destruction to App. The no-data view is fetched lazily by
 * showNotData, which onNetWorkError calls; retryOnClick hides that view and restarts the task
 * stored in the clicked view's tag.
 */
package com.quameto.xueche.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.common.App;
import com.android.common.asyntask.AsyncTask;
import com.android.common.util.DialogUtil;
import com.quameto.xueche.base.task.BindContextAsyncTask;

public class BaseActivity extends Activity implements BaseViewWrapper {
    protected static final String TAG = "Activity";
    private View mLinearNoData;

    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate activity:" + this.toString());
        // The dialog is created once per activity here, and showProgressDialog and
        // setProgressDialogMessage both use this instance.
        progressDialog = DialogUtil.createProgressDialog(this, "\u6d93\u5b2d\u6d47\u6d93?...");
        App.onCreateActivity(this);

    }

    @Override
    protected void onDestroy() {
        // 清除task
        BindContextAsyncTask.clearTask(this);
        // This runs after the tasks bound to this activity are cleared and before super.onDestroy,
        // matching the App.onCreateActivity call in onCreate.
        App.onDestoryActivity(this);
        super.onDestroy();
    }

    @Override
    public void dismissNotData() {
        if (mLinearNoData != null)
            mLinearNoData.setVisibility(View.GONE);
    }


    /**
     * This returns the current field, so the no-data view stays null unless a subclass overrides
     * this method to supply one.
     */
    protected View inflateNoDataView() {

        return mLinearNoData;

    }

    @Override
    public void dismissProgressDialog() {
        DialogUtil.dimissDialog(progressDialog);

    }

    public void setProgressDialogMessage(String msg) {
        progressDialog.setMessage(msg);
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public View showNotData() {

        // The view is inflated only on first use, and later calls return the same view.
        if (mLinearNoData == null)
            mLinearNoData = inflateNoDataView();
        return mLinearNoData;
    }


    // 为不同加载线程恢复提供标识
    private static final int LOAD_VIEW_TASK_TAG_KEY = "loadViewTask".hashCode();

    @Override
    public void onNetWorkError(AsyncTask<?, ?, ?> task) {
        showNotData();
        if (mLinearNoData != null) {
        }

    }


    public void retryOnClick(View v) {
        mLinearNoData.setVisibility(View.GONE);
        // The clicked view must hold the task under LOAD_VIEW_TASK_TAG_KEY, and reStart runs that
        // task again after the no-data view is hidden.
        AsyncTask<?, ?, ?> t = (AsyncTask<?, ?, ?>) v
                .getTag(LOAD_VIEW_TASK_TAG_KEY);
        t.reStart();

    }

}
