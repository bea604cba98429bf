/*
 * Holds the coach and booking details shown on the car-appointment page, filled through setters
 * and read through getters. Payment state is kept as a raw integer status, and isPaydone turns it
 * into a yes/no answer.
 */
package com.quameto.xueche.bean;

/**
 * 约车页面的教练信息
 */

public class AppointmentInfoEntity {
    //最多可预约天数
    private int maxday;
    //提示语
    private String hint;

    //是否已支付信息
    private int paystatus;

    public boolean isPassmn1() {
        return passmn1;
    }

    //是否金钻教练
    private boolean passmn1;

    /**
     * True only when paystatus is exactly 300; the default 0 of a new object, or any other code,
     * gives false.
     */
    public boolean isPaydone() {
        return paystatus == 300;
    }

    /**
     * Takes the raw status code rather than a boolean, so setPaydone(300) makes isPaydone return
     * true and setPaydone(1) makes it false.
     */
    public void setPaydone(int paydone) {
        this.paystatus = paydone;
    }

    public void setPassmn1(boolean passmn1) {
        this.passmn1 = passmn1;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassrate(String passrate) {
        this.passrate = passrate;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public void setStudentlocation(String studentlocation) {
        this.studentlocation = studentlocation;
    }

    public void setTeachyear(int teachyear) {
        this.teachyear = teachyear;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getAge() {
        return age;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getPassrate() {
        return passrate;
    }

    public String getPhotourl() {
        return photourl;
    }

    public String getStudentlocation() {
        return studentlocation;
    }

    public int getTeachyear() {
        return teachyear;
    }

    public String getVid() {
        return vid;
    }

    /**
     * age : 25岁
     * distance : 3.50K
     * passmn1 : false
     * passrate : 50%
     * teachyear : 5
     * vid : 381
     */

    private String age;
    private String areaname;
    /**
     * Kept as display text with its unit, as in the sample 3.50K, so it is not a number to compute
     * with.
     */
    private String distance;
    private String name;
    private String passrate;
    private String photourl;
    //学员所在地址
    private String studentlocation;
    /**
     * Whole years as an int, unlike age and passrate, which stay strings such as 25岁 and 50%.
     */
    private int teachyear;
    private String vid;

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setMaxday(int maxday) {
        this.maxday = maxday;
    }

    public String getHint() {
        return hint;
    }

    public int getMaxday() {
        // Returns 0 until setMaxday is called.
        return maxday;
    }

    public boolean isShowcanmany() {
        return showcanmany;
    }

    //true表示执教多个驾校
    private boolean showcanmany;
    public void setShowcanmany(boolean showcanmany) {
        this.showcanmany = showcanmany;
    }
}
