/*
 * Callback that reports success with a file name, or failure, without progress.
 */
package com.quameto.xueche.base;

public interface Callbacki {
	 void onResoultSuccess(String filname);
	 void onResoultFail();
}
