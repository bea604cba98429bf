package com.quameto.xueche.data;

/**
 * Ad shown on the home screen; delay is in milliseconds and round is how many rounds it is shown.
 */
public class ApiHomeAD {
    public long delay;//展示的毫秒数
    public String url;//点击后跳转的页面url地址
    public int round;//展示的轮数
}
