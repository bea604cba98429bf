/*
 * Holds a public list of entries, and each entry pairs an Action typed on ApiWebBtn with a button
 * name and an image URL.
 */
package com.quameto.xueche.bean.main;

import com.quameto.xueche.bean.webbtn.ApiWebBtn;
import com.talmera.common.bean.Action;

import java.util.List;

public class IconList {

    public List<ListEntity> list;

    public static class ListEntity {
        public Action<ApiWebBtn> action;
        public String btname;
        public String imageurl;

    }
}
