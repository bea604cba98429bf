package com.quameto.xueche.data;

/**
 * One user post with author info and content.
 */
public class Note {
    // 头像Url
    public String headUrl;
    // 用户名字
    public String name;
    // 权限等级
    public int level;
    public long time;
    // 用户积分
    public int integral;
    // 用户发表的内容
    public String content;
}
