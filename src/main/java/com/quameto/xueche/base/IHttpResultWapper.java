package com.quameto.xueche.base;

/**
 * should response include error first
 */
public interface IHttpResultWapper {
	/**
	 * Implementations decide success from the response's error field.
	 */
	boolean isSuccess();
}
