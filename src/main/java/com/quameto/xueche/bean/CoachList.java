/*
 * One page of coaches from the server: the Coach entries plus a flag telling whether this is the
 * final page, exposed through the list-item interface.
 */
package com.quameto.xueche.bean;

import com.talmera.mvp.model.bean.IListItemBean;

import java.util.List;

/**
 * Description: 教练列表 Bean
 */

public class CoachList implements IListItemBean<Coach> {

    /**
     * lastpage : true
     * list : [{"areaname":...,"distance":"3.50K","name":...,"passrate":"50%","photourl":...,"teachyear":1,"vid":"415"}, ...]
     */

    private boolean lastpage;
    private List<Coach> list;

    public void setLastpage(boolean lastpage) {
        this.lastpage = lastpage;
    }

    public void setList(List<Coach> list) {
        this.list = list;
    }

    public List<Coach> getList() {
        return list;
    }

    /**
     * Reads the flag filled by setLastpage, the setter with a lower-case p.
     */
    @Override
    public boolean isLastpage() {
        return lastpage;
    }

    @Override
    public void setLastPage(boolean isLast) {
    }

    /**
     * Returns the same list as getList.
     */
    @Override
    public List<Coach> getDatas() {
        return list;
    }

    @Override
    public void setDatas(List<Coach> entities) {
    }
}
