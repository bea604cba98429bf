/*
 * Holds two pairs of a confirmation flag and a long time value, one pair for exam and one for
 * study, with plain setters and getters.
 */
package com.quameto.xueche.bean.time;

public class ApiTimeSelect {

    private boolean examconfirm;
    /**
     * Stored as a long that defaults to 0; this class fixes no unit.
     */
    private long examtime;
    private boolean studyconfirm;
    private long studytime;
    
    public void setExamconfirm(boolean examconfirm) {
        this.examconfirm = examconfirm;
    }
    
    public void setExamtime(long examtime) {
        this.examtime = examtime;
    }
    
    public void setStudyconfirm(boolean studyconfirm) {
        this.studyconfirm = studyconfirm;
    }
    
    public void setStudytime(long studytime) {
        this.studytime = studytime;
    }
    
    /**
     * Uses the get prefix rather than is, which JavaBeans introspection also accepts for boolean
     * properties.
     */
    public boolean getExamconfirm() {
        return examconfirm;
    }
    
    public long getExamtime() {
        return examtime;
    }
    
    public boolean getStudyconfirm() {
        return studyconfirm;
    }
    
    public long getStudytime() {
        return studytime;
    }
}
