/*
 * One order row in the order list, holding the same kinds of fields as the detail record plus
 * update and cancel times. It is Serializable and every field has a setter and getter; the lat and
 * lon setters take int while the fields and getters are double.
 */
package com.quameto.xueche.bean;

import java.io.Serializable;

/**
 * Description: 订单记录列表中某个订单的信息
 */

public class OrderEntity implements Serializable {
    /**
     * A long, 0 in the list sample; the other time fields, such as createdate 1477552042952,
     * exceed the int maximum of 2147483647 and need long too.
     */
    private long canceldate;
    /**
     * Text; the list sample 30007201610271440630 is too long for any Java integer type.
     */
    private String orderid;
    private int step;
    private String remark;
    private String address;
    /**
     * In the list sample, subdate 1477536000000 and subenddate 1477545000000 differ by 9000000,
     * which is 150 times 60000, and timelength in the same sample is 150.
     */
    private long subdate;
    private long subenddate;
    private int areaid;
    private String areaname;
    private String username;
    private int city;
    private String userphone;
    private long updatetime;
    private double lon;
    private double lat;
    /**
     * An int flag, 1 in the list sample.
     */
    private int shuttle;
    private int status;
    private String coachname;
    private long userid;
    private String coachphone;
    /**
     * Text here, as in the list sample 377, while OrdersubEntity keeps coachid as a long.
     */
    private String coachid;
    private long createdate;
    private long parent;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setCanceldate(long canceldate) {
        this.canceldate = canceldate;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCoachid(String coachid) {
        this.coachid = coachid;
    }

    public void setCoachname(String coachname) {
        this.coachname = coachname;
    }

    public void setCoachphone(String coachphone) {
        this.coachphone = coachphone;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    /**
     * The int argument widens to double, so only whole values can be set: setLat(31) stores 31.0,
     * and a coordinate like 31.20549 cannot pass through this setter.
     */
    public void setLat(int lat) {
        this.lat = lat;
    }

    /**
     * Same widening as setLat: setLon(121) stores 121.0.
     */
    public void setLon(int lon) {
        this.lon = lon;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShuttle(int shuttle) {
        this.shuttle = shuttle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubdate(long subdate) {
        this.subdate = subdate;
    }

    public void setSubenddate(long subenddate) {
        this.subenddate = subenddate;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getAddress() {
        return address;
    }

    public int getAreaid() {
        return areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public long getCanceldate() {
        return canceldate;
    }

    public int getCity() {
        return city;
    }

    public String getCoachid() {
        return coachid;
    }

    public String getCoachname() {
        return coachname;
    }

    public String getCoachphone() {
        return coachphone;
    }

    public long getCreatedate() {
        return createdate;
    }

    /**
     * Returns the double field; after setLat it always has no fractional part.
     */
    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getOrderid() {
        return orderid;
    }

    public long getParent() {
        return parent;
    }

    public String getRemark() {
        return remark;
    }

    public int getShuttle() {
        return shuttle;
    }

    public int getStatus() {
        return status;
    }

    public long getSubdate() {
        return subdate;
    }

    public long getSubenddate() {
        return subenddate;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }


    /**
     * An int, 0 in the list sample, declared apart from the other fields but read and written the
     * same way.
     */
    private int comment;

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getComment() {
        return comment;
    }

    private int source;

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    /**
     * Int, 150 in the list sample.
     */
    private int timelength;

    public void setTimelength(int timelength) {
        this.timelength = timelength;
    }

    public int getTimelength() {
        return timelength;
    }


}
