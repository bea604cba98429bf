/*
 * Default response envelope, filled through its setters by JSON binding, whose code is compared
 * with getSuccessCode to judge success.
 */
package com.talmera.common.bean;

/**
 * 接口返回的默认外层对象：{"code":0,"msg":"","data":...}，code为0表示成功
 */
public class ApiBase<D> implements IApiBase<D> {
    private int code;
    private String msg;
    private D data;

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int getSuccessCode() {
        // Fixed at 0 here, so any other code in the response counts as a server error.
        return 0;
    }

    @Override
    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }
}
