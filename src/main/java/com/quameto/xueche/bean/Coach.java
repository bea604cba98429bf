/*
 * Carries one coach's profile as strings and an int, used both for list rows and as the base info
 * inside a coach detail. Most getters return the stored value unchanged, but getCarinfo joins the
 * licence type in front of the car model.
 */
package com.quameto.xueche.bean;

import java.io.Serializable;

/**
 * Description: 教练信息
 */

public class Coach implements Serializable {

    //    "certificate":"C1",
    private String certificate;

    //    "sex":"male",
    private String sex;

    //    "star":"3.8"
    private String star;

    //驾照类型
    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    //评分
    public String getStar() {
        // The rating stays a string such as 3.8, whereas the detail's extra info holds star as a
        // float.
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    /**
     * age : 1991年
     * carinfo : 宝马
     * distance : 4.33K
     * passrate : 96%
     * teachyear : 8
     * vid : 235340
     */
    private String age;
    private String areaname;
    private String carinfo;
    /**
     * Text with its unit, as in 4.33K, not a number.
     */
    private String distance;
    private String name;
    private String passrate;
    private String photourl;
    private String school;
    //教学年限
    private int teachyear;

    //教车车型
    public String getCarinfo() {
        // Builds the display text from two fields with three spaces between them: certificate C1
        // and carinfo 宝马 give "C1   宝马", and a null field prints as the word null. setCarinfo
        // stores only the model, so the getter and setter do not return the same value.
        return certificate + "   " + carinfo;
    }

    public void setCarinfo(String carinfo) {
        this.carinfo = carinfo;
    }

    //教练id
    private String vid;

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


    public void setSchool(String school) {
        this.school = school;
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


    public String getSchool() {
        return school;
    }

    public int getTeachyear() {
        return teachyear;
    }

    public String getVid() {
        return vid;
    }
}
