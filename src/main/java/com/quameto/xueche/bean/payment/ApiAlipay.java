package com.quameto.xueche.bean.payment;

/**
 * Alipay payment info fetched from the order's alipayurl: the signed order string handed to the
 * Alipay PayTask as it is.
 */
public class ApiAlipay {

    /**
     * Must reach the PayTask unchanged, or its signature no longer matches.
     */
    public String orderinfo;
}
