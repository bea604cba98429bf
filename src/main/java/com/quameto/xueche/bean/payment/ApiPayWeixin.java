package com.quameto.xueche.bean.payment;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * WeChat payment info fetched from the order's wxpayurl: the fields of a WeChat PayReq, signed by
 * the server.
 */
public class ApiPayWeixin {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * The "package" key ("Sign=WXPay"), a Java keyword.
     */
    @JSONField(name = "package")
    public String packageValue;
    /**
     * The signature covers the other fields, so every one must go into the PayReq unchanged.
     */
    public String sign;
}
