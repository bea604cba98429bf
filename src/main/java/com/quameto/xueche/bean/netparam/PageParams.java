/*
 * Public, mutable pair of page index and page size, set by the constructor and attached to
 * CoachParams by createCoachParams.
 */
package com.quameto.xueche.bean.netparam;

public class PageParams {
    public int pageindex;
    public int pagesize;

    public PageParams(int pageindex, int pagesize) {
        this.pageindex = pageindex;
        this.pagesize = pagesize;
    }
}
