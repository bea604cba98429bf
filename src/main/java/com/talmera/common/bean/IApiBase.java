/*
 * Exposes a response's code, message and data, plus the code value that counts as success.
 */
package com.talmera.common.bean;

/**
 * Api接口返回对象基类
 */
public interface IApiBase<D> {
    int getCode();
    String getMsg();
    int getSuccessCode();
    D getData();
}
