/*
 * Company contact details: a phone number and address, both set by the constructor.
 */
package com.quameto.xueche.bean;

public class CompanyInfo {
    public String phone;
    public String address;

    public CompanyInfo(String phone, String address) {
        this.phone = phone;
        this.address = address;
    }
}
