/*
 * Snapshot of the user's progress for the main page: an integer state with its message and notice,
 * a payment status, the coach id, an uncommentcount and a share description. It is Serializable,
 * and every field has a plain getter and setter.
 */
package com.quameto.xueche.bean;

import java.io.Serializable;

/**
 * Description: 特定状态的数据获取
 */
public class MainPageProgressState implements Serializable {

    /**
     * paystatus : 0
     */
    private int paystatus;

    /**
     * state_notice : 你所提交的内容，报名老师已收到
     * state_msg : 报名成功
     * state : 200
     * coachid : 424
     * uncommentcount : 0
     * sharedes : 这是分享的描述
     */
    private String state_msg;
    /**
     * Numeric state code such as 200 in the sample, paired with state_msg text such as 报名成功.
     */
    private int state;
    private int uncommentcount;

    private String state_notice;

    /**
     * Kept as a string, as in the sample 424, although OrderDetailEntity stores coachid as a long.
     */
    private String coachid;
    private String sharedes;

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public void setState_msg(String state_msg) {
        this.state_msg = state_msg;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public int getState() {
        return state;
    }

    public String getCoachid() {
        return coachid;
    }

    public void setCoachid(String coachid) {
        this.coachid = coachid;
    }

    public String getState_notice() {
        return state_notice;
    }

    public void setState_notice(String state_notice) {
        this.state_notice = state_notice;
    }

    public int getUncommentcount() {
        return uncommentcount;
    }

    public void setUncommentcount(int uncommentcount) {
        this.uncommentcount = uncommentcount;
    }

    public String getSharedes() {
        return sharedes;
    }

    public void setSharedes(String sharedes) {
        this.sharedes = sharedes;
    }
}
