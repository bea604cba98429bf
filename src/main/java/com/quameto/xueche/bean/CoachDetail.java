/*
 * Top-level coach detail response with an empty other object and a detailinfo object that holds
 * the coach's base info, extra stats, training grounds and car images.
 */
package com.quameto.xueche.bean;

/**
 * Description: 返回的教练详情bean
 */

public class CoachDetail {
    /**
     * other : {}
     * detailinfo : {"extrainfo":{"studentscount":200,"star":4.5,"passrate2":"40%","certificate":"C1","passrate3":"40%"}
     * ,"groundinfos":[{"location":{"lng":121.487949,"lat":31.20549},"address":"肇嘉浜路1120号","groundname":"徐家汇练车场"},
     * {"location":{"lng":121.487949,"lat":31.20549},"address":"柳州路","groundname":"巴乐停车场"}],
     * "carimages":[...],
     * "baseinfo":{"certificate":"只考C1","carinfo":"宝马","age":"1991年","star":"3.8","sex":"male",
     * "sexmodel":"female","teachyear":8,"passratio":"99%"}}
     */

    private OtherEntity other;
    private CoachDetailinfoEntity detailinfo;

    public void setOther(OtherEntity other) {
        this.other = other;
    }

    public void setDetailinfo(CoachDetailinfoEntity detailinfo) {
        this.detailinfo = detailinfo;
    }

    public OtherEntity getOther() {
        return other;
    }

    public CoachDetailinfoEntity getDetailinfo() {
        return detailinfo;
    }

    /**
     * Declares no fields, so it carries no data.
     */
    public class OtherEntity {
    }

    @Override
    public String toString() {
        // Delegates to the nested objects' toString; OtherEntity has no override, so it prints as
        // a class name and hash.
        return "CoachDetail{" +
                "other=" + other +
                ", detailinfo=" + detailinfo +
                '}';
    }
}
