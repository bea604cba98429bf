/*
 * Mutable holder for one appointment request: an address, a remark, a date string, a phone value
 * and a length. ParamsFactory.creatAppointmentOrderParams reads it through the getters when it
 * builds its request map.
 */
package com.quameto.xueche.bean;

public class SubmitAppointment {
    private String address;
    private String remark;
    /**
     * Sent as "subdate" by creatAppointmentOrderParams only when it is neither null nor empty.
     */
    private String subdate;
    /**
     * Sent under the key "phonedes" rather than under its own name.
     */
    private String userPhone;
    /**
     * Turned into a decimal string when sent, so 90 becomes "90"; an unset value goes out as "0".
     */
    private long timelength;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubdate(String subdate) {
        this.subdate = subdate;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setTimelength(long timelength) {
        this.timelength = timelength;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubdate() {
        return subdate;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public long getTimelength() {
        return timelength;
    }
}
