package com.quameto.xueche.bean.push;

/**
 * A pass-through push message: {n, pushsource, slot, title, v, type, content{"1":type,
 * "2":action, "3":title}}. n is the notification id.
 */
public class PushBean {

    /**
     * The notification id, kept as text.
     */
    private String n;
    private long pushsource;
    private String slot;
    private String title;
    private long v;
    private String type;
    /**
     * null when the message has no content.
     */
    private Content content;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    /**
     * pushsource, slot, title, v and type are only stored; this class has no getters for them.
     */
    public void setPushsource(long pushsource) {
        this.pushsource = pushsource;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setV(long v) {
        this.v = v;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * What the message asks for: action picks the page, type and title carry its data (an
     * order id after "$", a url, a title).
     */
    public static class Content {
        private String type;
        private String action;
        private String title;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
