/*
 * Holds a boolean agent flag and a nested CurrentEntity that carries an int state and two strings.
 * The nested class is static, so a CurrentEntity can be built and set on its own before it is
 * attached with setCurrent.
 */
package com.quameto.xueche.bean.apply;

public class ApplyItem {
    private boolean agent;
    /**
     * Null until setCurrent runs, so reading getCurrent().getState() needs a null check first.
     */
    private CurrentEntity current;

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    public void setCurrent(CurrentEntity current) {
        this.current = current;
    }

    public boolean getAgent() {
        return agent;
    }

    public CurrentEntity getCurrent() {
        return current;
    }

    /**
     * A separate type from LoginInfo.CurrentEntity, even though the fields match, so an instance
     * of one cannot be passed where the other is expected.
     */
    public static class CurrentEntity {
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
