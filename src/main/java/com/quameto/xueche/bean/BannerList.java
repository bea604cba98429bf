/*
 * Wraps one banner response: a type code, the list of banners and a version number, each read back
 * unchanged through its getter.
 */
package com.quameto.xueche.bean;

import com.talmera.common.bean.BannerData;

import java.util.List;

/**
 * Description: banner list 封装
 */

public class BannerList {


    /**
     * type : 600
     * version : 1479373751478
     */

    private int type;
    private List<BannerData> list;
    /**
     * A long because sample versions such as 1479373751478 exceed the int maximum of 2147483647.
     */
    private long version;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setList(List<BannerData> list) {
        this.list = list;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<BannerData> getList() {
        return list;
    }

    public long getVersion() {
        return version;
    }
}
