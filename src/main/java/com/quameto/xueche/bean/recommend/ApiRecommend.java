/*
 * Holds four private values, three strings and one int, each exposed by a plain setter and getter
 * with no checks or conversion.
 */
package com.quameto.xueche.bean.recommend;

public class ApiRecommend {

    private String hasreduce;
    /**
     * number stays 0, and the string fields stay null, until their setters run.
     */
    private int number;
    private String unicode;
    private String waitreduce;

    public void setHasreduce(String hasreduce) {
        this.hasreduce = hasreduce;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public void setWaitreduce(String waitreduce) {
        this.waitreduce = waitreduce;
    }

    public String getHasreduce() {
        return hasreduce;
    }

    public int getNumber() {
        return number;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getWaitreduce() {
        return waitreduce;
    }

}
