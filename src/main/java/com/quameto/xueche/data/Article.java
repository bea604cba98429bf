/*
 * Serializable content record, identified by an integer id, with a type code, url, title, sinfo
 * and pid.
 */
package com.quameto.xueche.data;

import java.io.Serializable;

public class Article implements Serializable {

    private static final long serialVersionUID = -6043303911878298468L;
    public int id;
    /**
     * 0：文章 1：视频 2：网页
     */
    public int isclass;
    public String url;
    public String title;
    public String sinfo;
    public int pid;

}
