/*
 * Groups everything on a coach detail page: the base profile reused from Coach, a stats block, the
 * list of training grounds and a list of car image strings. The outer class only stores and
 * returns these parts, and the stats block is an inner class tied to an outer instance.
 */
package com.quameto.xueche.bean;

import java.util.List;

/**
 * Description: 教练详细信息： General information
 */

public class CoachDetailinfoEntity {
    /**
     * extrainfo : {"studentscount":200,"star":4.5,"passrate2":"40%","certificate":"C1","passrate3":"40%"}
     * groundinfos : [{"location":{"lng":121.487949,"lat":31.20549},"address":"肇嘉浜路1120号","groundname":"徐家汇练车场"},
     * {"location":{"lng":121.487949,"lat":31.20549},"address":"柳州路","groundname":"巴乐停车场"}]
     * carimages : [...]
     * baseinfo : {"certificate":"只考C1","carinfo":"宝马","age":"1991年","star":"3.8","sex":"male",
     * "sexmodel":"female","teachyear":8,"passratio":"99%"}
     */

    private List<String> carimages;
    /**
     * Reuses Coach, so getCarinfo on it returns the certificate prefixed to the car model.
     */
    private Coach baseinfo;
    private ExtrainfoEntity extrainfo;
    /**
     * Each entry is a GroundinfoEntity with a location, address and ground name.
     */
    private List<GroundinfoEntity> groundinfos;

    public void setCarimages(List<String> carimages) {
        this.carimages = carimages;
    }

    public void setBaseinfo(Coach baseinfo) {
        this.baseinfo = baseinfo;
    }

    public void setExtrainfo(ExtrainfoEntity extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setGroundinfos(List<GroundinfoEntity> groundinfos) {
        this.groundinfos = groundinfos;
    }

    public List<String> getCarimages() {
        return carimages;
    }

    public Coach getBaseinfo() {
        return baseinfo;
    }

    public ExtrainfoEntity getExtrainfo() {
        return extrainfo;
    }

    public List<GroundinfoEntity> getGroundinfos() {
        return groundinfos;
    }

    /**
     * A non-static inner class, so creating one in code requires an enclosing
     * CoachDetailinfoEntity instance.
     */
    public class ExtrainfoEntity {
        /**
         * studentscount : 200
         * star : 4.5
         * passrate2 : 40%
         * certificate : C1
         * passrate3 : 40%
         */

        private String passrate3;
        private int studentscount;
        private String certificate;
        /**
         * Pass rates are strings with a percent sign, as in 40%.
         */
        private String passrate2;
        /**
         * A float such as 4.5, held as a number here although Coach keeps its star as text.
         */
        private float star;
        private String carinfo;
        private String cardtype;

        public String getCardtype() {
            return cardtype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public void setPassrate3(String passrate3) {
            this.passrate3 = passrate3;
        }

        public void setStudentscount(int studentscount) {
            this.studentscount = studentscount;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setPassrate2(String passrate2) {
            this.passrate2 = passrate2;
        }

        public void setStar(float star) {
            this.star = star;
        }

        public String getPassrate3() {
            return passrate3;
        }

        public int getStudentscount() {
            return studentscount;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getPassrate2() {
            return passrate2;
        }

        public float getStar() {
            return star;
        }

        public String getCarinfo() {
            return carinfo;
        }

        public void setCarinfo(String carinfo) {
            this.carinfo = carinfo;
        }


        @Override
        public String toString() {
            // Prints five fields; carinfo and cardtype are left out of the output.
            return "ExtrainfoEntity{" +
                    "passrate3='" + passrate3 + '\'' +
                    ", studentscount=" + studentscount +
                    ", certificate='" + certificate + '\'' +
                    ", passrate2='" + passrate2 + '\'' +
                    ", star=" + star +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Coach defines no toString, so baseinfo appears as a class name and hash; extrainfo uses
        // its own override, the lists print through their own toString, and a null field prints as
        // null.
        return "CoachDetailinfoEntity{" +
                "carimages=" + carimages +
                ", baseinfo=" + baseinfo +
                ", extrainfo=" + extrainfo +
                ", groundinfos=" + groundinfos +
                '}';
    }
}
