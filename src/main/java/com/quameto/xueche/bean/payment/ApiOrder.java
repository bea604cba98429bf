/*
 * Public-field holder for order data: mostly string values, two ints, one boolean, and a list of
 * price entries. It has no accessors, so callers write and read the fields directly.
 */
package com.quameto.xueche.bean.payment;

import java.util.List;

public class ApiOrder {

    public String classtype;
    public String totalprice;
    public int officefee;
    public String realprice;
    public String maintitle;
    public String remain;
    public String orderid;
    public String alipayurl;
    public boolean showfq;
    public String username;
    public String wxpayurl;
    public String usertel;
    public int classtypeid;
    public List<PricelistEntity> pricelist;

    /**
     * Each entry pairs an item name with a money value, both strings, so any arithmetic needs
     * parsing first.
     */
    public static class PricelistEntity {
        public String itemname;
        public String money;
    }
}
