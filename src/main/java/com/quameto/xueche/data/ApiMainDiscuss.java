package com.quameto.xueche.data;

/**
 * Description:本地广告弹框
 */
public class ApiMainDiscuss {
    public String subtitle;//副标题
    public String gotxt;//去看看
    public String gourl;//去看看跳转的web地址
    public long gomin;//去看看对应的时间
    public String stoptxt;//不再显示
    public long stopmin;//不再显示对应的时间
    public String canceltxt;//取消
    public long cancelmin;//取消展示时间
    public String title;//广告标题
    public long delay;//展示的毫秒数
    public int round;//展示的轮数
    /**
     * Compared against the per-version launch count kept by PreferencesHelp.
     */
    public int openCount;//启动次数
}
