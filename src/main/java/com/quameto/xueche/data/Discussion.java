package com.quameto.xueche.data;

/**
 * 用户播报、答疑、小贴士
 */
public class  Discussion extends ReturnBean {
    // 发言人名字
    public String uname;
    // 发言内容
    public String cont;
}
