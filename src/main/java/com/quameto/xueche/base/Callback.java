/*
 * Generic result callback with success, failure and empty-data outcomes.
 */
package com.quameto.xueche.base;

public interface Callback<T> {
	void onSuccess(T t);
	void onFail(T t);
	public void onNullData();

}
