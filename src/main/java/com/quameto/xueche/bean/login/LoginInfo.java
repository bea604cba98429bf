/*
 * Holds a boolean agent flag, a nested CurrentEntity with an int state and two strings, and two
 * further strings, phonedes and sharedes. The class has the same shape as ApplyItem plus those two
 * strings. Every field is set and read only through plain accessors.
 */
package com.quameto.xueche.bean.login;

public class LoginInfo {
    private boolean agent;
    /**
     * Null until setCurrent runs, so getCurrent() can return null on a fresh instance.
     */
    private CurrentEntity current;
    private String phonedes;
    private String sharedes;

    public String getSharedes() {
        return sharedes;
    }

    public void setSharedes(String sharedes) {
        this.sharedes = sharedes;
    }

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    public void setCurrent(CurrentEntity current) {
        this.current = current;
    }

    public void setPhonedes(String phonedes) {
        this.phonedes = phonedes;
    }

    public boolean getAgent() {
        return agent;
    }

    public CurrentEntity getCurrent() {
        return current;
    }

    public String getPhonedes() {
        return phonedes;
    }

    /**
     * Has the same fields as ApplyItem.CurrentEntity but is its own nested type, so values must be
     * copied field by field to move between the two.
     */
    public static class CurrentEntity {
        /**
         * Defaults to 0 when the setter is never called.
         */
        private int state;
        private String state_msg;
        private String state_notice;

        public void setState(int state) {
            this.state = state;
        }

        public void setState_msg(String state_msg) {
            this.state_msg = state_msg;
        }

        public int getState() {
            return state;
        }

        public String getState_msg() {
            return state_msg;
        }

        public String getState_notice() {
            return state_notice;
        }

        public void setState_notice(String state_notice) {
            this.state_notice = state_notice;
        }
    }
}
