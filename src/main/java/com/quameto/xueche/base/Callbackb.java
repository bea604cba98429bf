/*
 * Callback that reports integer progress, then success with a file name, or failure.
 */
package com.quameto.xueche.base;

public interface Callbackb {
	 void onProgressUpdate(int n);
	 void onResoultSuccess(String filname);
	 void onResoultFail();

}
