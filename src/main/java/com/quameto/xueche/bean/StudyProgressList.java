/*
 * Holds the steps of a study flow together with a status text and a distance. It implements
 * IListItemBean, so generic list code pages it: getDatas and setDatas read and write the same list
 * field as setList, and isLastpage and setLastPage map onto lastpage. Each FlowlistEntity carries
 * one step's texts, completion state and button flags, and the type, param and step values its
 * button uses.
 */
package com.quameto.xueche.bean;

import com.talmera.mvp.model.bean.IListItemBean;

import java.util.List;

/**
 * Description: 学车进度 Bean (flow/newflow): the steps of the user's study flow plus a hint made of
 * the current status and the distance value.
 */

public class StudyProgressList implements IListItemBean<StudyProgressList.FlowlistEntity> {

    private String currentStatus;
    /**
     * An int that stays 0 when never set.
     */
    private int distance;
    private boolean lastpage;
    private List<FlowlistEntity> list;

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Writes the same field as setDatas, so whichever path fills it, getDatas returns that list.
     */
    public void setList(List<FlowlistEntity> list) {
        this.list = list;
    }

    @Override
    public boolean isLastpage() {
        return lastpage;
    }

    /**
     * The method name differs from the field only in case; both setters change lastpage.
     */
    @Override
    public void setLastPage(boolean lastPage) {
        this.lastpage = lastPage;
    }

    @Override
    public List<FlowlistEntity> getDatas() {
        return list;
    }

    @Override
    public void setDatas(List<FlowlistEntity> datas) {
        this.list = datas;
    }

    /**
     * One step of the flow. type picks the row's buttons (1 pay, 2 confirm, 3-9 date select or
     * confirm); param and step are sent back with the button's request.
     */
    public static class FlowlistEntity {
        private String title;
        private String subtitle;
        private String time;
        /**
         * Booleans here stay false when never set, so a step counts as unfinished and shows
         * neither button until they are set.
         */
        private boolean complete;
        private boolean btnconfirm;
        private boolean btnselect;
        /**
         * Stays 0 when never set.
         */
        private int type;
        /**
         * Kept as strings, since they are only handed back with the button's request.
         */
        private String param;
        private String step;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public boolean isBtnconfirm() {
            return btnconfirm;
        }

        public void setBtnconfirm(boolean btnconfirm) {
            this.btnconfirm = btnconfirm;
        }

        public boolean isBtnselect() {
            return btnselect;
        }

        public void setBtnselect(boolean btnselect) {
            this.btnselect = btnselect;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }
    }
}
