/*
 * Serializable holder for a click target: a page type or URL to open, a title, and a typed extra
 * payload, with public fields and only a few accessors.
 */
package com.talmera.common.bean;

import java.io.Serializable;

/**
 * 点击动作：pagetype指向要打开的页面，url指向要打开的网页，extparam为页面参数
 */
public class Action<T> implements Serializable {
    public String pagetype;
    public String actiontype;
    public String url;
    public String title;
    public T extparam;

    public String getPagetype() {
        return pagetype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
