/*
 * Full detail of one order, split into three static nested parts: the coach's profile, the user's
 * comment with its rating, and the order record itself. The outer class only holds and returns
 * these parts, and each part is a plain holder filled by setters and read by getters. Because the
 * nested classes are static, each can be built without an OrderDetailEntity instance.
 */
package com.quameto.xueche.bean;

/**
 * Description: 单个订单的详细信息bean
 */

public class OrderDetailEntity {

    /**
     * Each of the three parts stays null until its setter is called, so callers must check before
     * reading through it.
     */
    private CoachinfoEntity coachinfo;
    private OrdercommentEntity ordercomment;
    private OrdersubEntity ordersub;

    public void setCoachinfo(CoachinfoEntity coachinfo) {
        this.coachinfo = coachinfo;
    }

    public void setOrdercomment(OrdercommentEntity ordercomment) {
        this.ordercomment = ordercomment;
    }

    public void setOrdersub(OrdersubEntity ordersub) {
        this.ordersub = ordersub;
    }

    public CoachinfoEntity getCoachinfo() {
        return coachinfo;
    }

    public OrdercommentEntity getOrdercomment() {
        return ordercomment;
    }

    public OrdersubEntity getOrdersub() {
        return ordersub;
    }

    /**
     * Coach summary for this order; unlike Coach and AppointmentInfoEntity, it stores vid as a
     * long rather than a string.
     */
    public static class CoachinfoEntity {
        /**
         * passrate : 50%
         * teachyear : 1
         * vid : 415
         * age : 2016年
         * areaname : -
         */

        private String passrate;
        private String photourl;
        private int teachyear;
        /**
         * A long id, as in the sample 415; the same coach id is text in Coach and
         * AppointmentInfoEntity.
         */
        private long vid;
        private String name;
        /**
         * Text with a unit, as in the sample 2016年, not a number.
         */
        private String age;
        /**
         * The sample holds a single dash here instead of a name.
         */
        private String areaname;
        private String distance;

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

        public void setTeachyear(int teachyear) {
            this.teachyear = teachyear;
        }

        public void setVid(long vid) {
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

        public int getTeachyear() {
            return teachyear;
        }

        public long getVid() {
            return vid;
        }
    }

    /**
     * The comment on this order: free text, empty in the sample, and an integer rate, 1 in the
     * sample.
     */
    public static class OrdercommentEntity {
        /**
         * comment :
         * rate : 1
         */

        private String comment;
        private int rate;

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public String getComment() {
            return comment;
        }

        public int getRate() {
            return rate;
        }
    }

    /**
     * The stored order record: timestamps and ids as longs, codes as ints, coordinates as doubles
     * and contact details as strings.
     */
    public static class OrdersubEntity {
        /**
         * coachid : 0
         * createdate : 1476668875163
         * orderid : 30007201610171647550
         * step : 1
         * remark :
         * subdate : 1476928075000
         * subenddate : 1476928075000
         * areaid : 102
         * parent : 0
         * source : 200
         * city : 1
         * timelength : 120
         * comment : 0
         * shuttle : 0
         * status : 201
         * coachname :
         * coachphone :
         */

        private long coachid;
        /**
         * A long because samples such as 1476668875163 exceed the int maximum of 2147483647; the
         * same holds for subdate and subenddate.
         */
        private long createdate;
        /**
         * A String, as in OrderEntity: a sample id such as 30007201610171647550 has 20 digits,
         * beyond the long maximum of 9223372036854775807 (19 digits).
         */
        private String orderid;
        /**
         * Step number, 1 in the sample.
         */
        private int step;
        private String remark;
        private String address;
        /**
         * In the sample, subdate and subenddate are both 1476928075000, so the two can be equal.
         */
        private long subdate;
        private long subenddate;
        private int areaid;
        private String areaname;
        private String username;
        private long parent;
        /**
         * Source code as an int, 200 in the sample.
         */
        private int source;
        /**
         * City as an int code, 1 in the sample, with areaid 102 and areaname beside it.
         */
        private int city;
        private String userphone;
        /**
         * A whole number, 120 in the sample; the schedule list carries values such as 150 and 210
         * under the same field name.
         */
        private int timelength;
        /**
         * Coordinates are doubles whose setters also take double, so fractional values pass
         * through unchanged, unlike OrderEntity, whose setters take int.
         */
        private double lon;
        private double lat;
        /**
         * An int flag, 0 in the sample, separate from the text held by OrdercommentEntity.comment.
         */
        private int comment;
        /**
         * Int flag, 0 in the sample.
         */
        private int shuttle;
        /**
         * Status code as an int, 201 in the sample.
         */
        private int status;
        /**
         * coachname and coachphone are empty strings in the sample.
         */
        private String coachname;
        private long userid;
        private String coachphone;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public void setCity(int city) {
            this.city = city;
        }

        /**
         * Takes a long; OrderEntity's setCoachid takes a string for the same field name, so values
         * do not move between them without conversion.
         */
        public void setCoachid(long coachid) {
            this.coachid = coachid;
        }

        public void setCoachname(String coachname) {
            this.coachname = coachname;
        }

        public void setCoachphone(String coachphone) {
            this.coachphone = coachphone;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        /**
         * Stored as given and not parsed into a number here.
         */
        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setParent(long parent) {
            this.parent = parent;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShuttle(int shuttle) {
            this.shuttle = shuttle;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setSubdate(long subdate) {
            this.subdate = subdate;
        }

        public void setSubenddate(long subenddate) {
            this.subenddate = subenddate;
        }

        public void setTimelength(int timelength) {
            this.timelength = timelength;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        public String getAddress() {
            return address;
        }

        public int getAreaid() {
            return areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public int getCity() {
            return city;
        }

        public long getCoachid() {
            return coachid;
        }

        public String getCoachname() {
            return coachname;
        }

        public String getCoachphone() {
            return coachphone;
        }

        public int getComment() {
            return comment;
        }

        public long getCreatedate() {
            return createdate;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getOrderid() {
            return orderid;
        }

        public long getParent() {
            return parent;
        }

        public String getRemark() {
            return remark;
        }

        public int getShuttle() {
            return shuttle;
        }

        public int getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public int getStep() {
            return step;
        }

        public long getSubdate() {
            return subdate;
        }

        public long getSubenddate() {
            return subenddate;
        }

        public int getTimelength() {
            return timelength;
        }

        public long getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getUserphone() {
            return userphone;
        }
    }
}
