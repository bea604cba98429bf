/*
 * Holds one page of a coach's comments, filled through plain getters and setters. lastpage marks
 * the final page, and list holds that page's entries.
 */
package com.quameto.xueche.bean;

import java.util.List;

/**
 * Description: 教练评价列表 Bean (ordersubcomment/list): one page of a coach's comments.
 */

public class CommentList {

    /**
     * Defaults to false until set, so a page whose data never sets it counts as not the last one.
     */
    private boolean lastpage;
    /**
     * Null until setList is called; getList does not turn that into an empty list.
     */
    private List<CommentEntity> list;

    public boolean isLastpage() {
        return lastpage;
    }

    public void setLastpage(boolean lastpage) {
        this.lastpage = lastpage;
    }

    public List<CommentEntity> getList() {
        return list;
    }

    public void setList(List<CommentEntity> list) {
        this.list = list;
    }

    /**
     * One comment: who wrote it (a masked phone), the day, the star rating and the words.
     */
    public static class CommentEntity {
        private String userphone;
        private String day;
        /**
         * A float, so ratings between whole stars can be stored.
         */
        private float rate;
        private String comment;

        public String getUserphone() {
            return userphone;
        }

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
