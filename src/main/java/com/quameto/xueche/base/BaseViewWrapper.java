/*
 * Screen callbacks for the progress dialog, the no-data view and network errors, implemented by
 * BaseActivity.
 */
package com.quameto.xueche.base;

import android.view.View;

import com.android.common.asyntask.AsyncTask;

public interface BaseViewWrapper {
	void dismissNotData();

	void dismissProgressDialog();

	void showProgressDialog();

	View showNotData();

	void onNetWorkError(AsyncTask<?, ?, ?> task);
}
