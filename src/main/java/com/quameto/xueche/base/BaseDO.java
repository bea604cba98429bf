/*
 * Base response object, where error 0 means success.
 */
package com.quameto.xueche.base;

public class BaseDO implements IHttpResultWapper {
	public int error;
	public String message;

	@Override
	public boolean isSuccess() {
		return error == 0;
	}

}
