package com.quameto.xueche.data;

/**
 * 公共的返回数据结构
 *
 */
public class ReturnBean {
    public String msg;// 描述信息
    public int status;// 成功与否的状态值
}
