/*
 * Holds three values of the same names and types as ApiRecommend plus a list of detail entries,
 * each with a message, a phone string and an int state. Setters store values and getters return
 * them unchanged.
 */
package com.quameto.xueche.bean.recommend;

import java.util.List;

public class RecommendDetail {

    private String hasreduce;
    private int number;
    private String waitreduce;

    public void setHasreduce(String hasreduce) {
        this.hasreduce = hasreduce;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setWaitreduce(String waitreduce) {
        this.waitreduce = waitreduce;
    }

    public void setDetail(List<DetailEntity> detail) {
        this.detail = detail;
    }
    
    public String getHasreduce() {
        return hasreduce;
    }

    public int getNumber() {
        return number;
    }

    public String getWaitreduce() {
        return waitreduce;
    }

    public List<DetailEntity> getDetail() {
        return detail;
    }

    /**
     * Declared after its accessors, which Java allows for fields; getDetail returns this stored
     * reference, null until setDetail runs.
     */
    private List<DetailEntity> detail;


    
    /**
     * Static nested, so entries can be created without an outer RecommendDetail instance; state is
     * 0 until set.
     */
    public static class DetailEntity {
        private String message;
        private String phone;
        private int state;
        
        public void setMessage(String message) {
            this.message = message;
        }
        
        public void setPhone(String phone) {
            this.phone = phone;
        }
        
        public void setState(int state) {
            this.state = state;
        }
        
        public String getMessage() {
            return message;
        }
        
        public String getPhone() {
            return phone;
        }
        
        public int getState() {
            return state;
        }
    }
}
