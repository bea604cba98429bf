/*
 * Holds the list of bookable time slots returned for scheduling; each slot has display text, an
 * enabled flag and a parameter block with the date and time length.
 */
package com.quameto.xueche.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Description: 预约时间列表bean
 */

public class ScheduleEntity {

    /**
     * schedulelist : [{"datesshow":"6:00-11:00","enable":true,"param":{"subdate":"2016-11-04","timelength":150}},
     * {"datesshow":"6:00-17:00","enable":true,"param":{"subdate":"2016-11-03","timelength":210}},
     * {"datesshow":"6:00-19:00","enable":true,"param":{"subdate":"2016-11-02","timelength":210}}]
     */

    private List<SchedulelistEntity> schedulelist;

    public void setSchedulelist(List<SchedulelistEntity> schedulelist) {
        this.schedulelist = schedulelist;
    }

    public List<SchedulelistEntity> getSchedulelist() {
        return schedulelist;
    }

    /**
     * Static, so fastjson can create it without an outer ScheduleEntity. The annotated field maps
     * the JSON key datesshow, with an extra s, onto dateshow; without the annotation that key
     * would not match the field name.
     */
    public static class SchedulelistEntity {
        /**
         * datesshow : 6:00-11:00
         * enable : true
         * param : {"subdate":"2016-11-04","timelength":150}
         */

        @JSONField(name = "datesshow")
        private String dateshow;
        private boolean enable;
        private ParamEntity param;

        public void setDateshow(String dateshow) {
            this.dateshow = dateshow;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setParam(ParamEntity param) {
            this.param = param;
        }

        public String getDateshow() {
            return dateshow;
        }

        /**
         * Named getEnable rather than isEnable, and returns the stored flag as is.
         */
        public boolean getEnable() {
            return enable;
        }

        public ParamEntity getParam() {
            return param;
        }

        /**
         * Arguments for one slot: subdate is a date string such as 2016-11-04 rather than a long
         * as in the order beans, and timelength is an int such as 150.
         */
        public static class ParamEntity {
            /**
             * subdate : 2016-11-04
             * timelength : 150
             */

            private String subdate;
            private int timelength;

            public void setSubdate(String subdate) {
                this.subdate = subdate;
            }

            public void setTimelength(int timelength) {
                this.timelength = timelength;
            }

            public String getSubdate() {
                return subdate;
            }

            public int getTimelength() {
                return timelength;
            }
        }
    }
}
