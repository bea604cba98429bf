/*
 * Serializable holder of five public strings and an Action; Java serialization needs action to be
 * null or Serializable.
 */
package com.quameto.xueche.bean.webbtn;

import com.talmera.common.bean.Action;

import java.io.Serializable;

public class ApiWebBtn implements Serializable{

    public String btname;
    public String pagetype;
    public String actiontype;
    public String title;
    public String url;

    public Action action;
}
