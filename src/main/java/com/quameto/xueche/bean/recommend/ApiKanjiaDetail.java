/*
 * Bean with a total, a coupon code, a count and a list of entries, each holding a head image and a
 * nickname. All state is private and reached only through plain setters and getters that store and
 * return values unchanged.
 */
package com.quameto.xueche.bean.recommend;

import java.util.List;

public class ApiKanjiaDetail {

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private int total;
    private String couponcode;
    private int num;

    /**
     * getList returns this same reference, so changes made through it show in the bean; it is null
     * until setList runs.
     */
    private List<DetailEntity> list;
    
    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }
    
    public void setNum(int num) {
        this.num = num;
    }
    
    public void setList(List<DetailEntity> list) {
        this.list = list;
    }
    
    public String getCouponcode() {
        return couponcode;
    }
    
    public int getNum() {
        return num;
    }
    
    public List<DetailEntity> getList() {
        return list;
    }
    
    public static class DetailEntity {
        private String headimg;
        private String nickname;
        
        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
        
        /**
         * JavaBeans introspection derives the property name nickName from this accessor pair,
         * which differs in case from the field nickname.
         */
        public void setNickName(String name) {
            this.nickname = name;
        }
        
        public String getHeadimg() {
            return headimg;
        }
        
        public String getNickName() {
            return nickname;
        }
    }
}
