package com.quameto.xueche.bean;

/**
 * Description: 预约提交结果 (subscribe/order): the id of the new booking.
 */

public class submitOrderEntity {

    /**
     * Stays null until set, so read it only after the order succeeds.
     */
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
