package com.quameto.xueche.data;

/**
 * Ad shown in the community section; same fields as ApiHomeAD.
 */
public class ApiWsqAD {
    public long delay;//展示的毫秒数
    public String url;//点击后跳转的页面地址
    public int round;//展示的轮数
}
