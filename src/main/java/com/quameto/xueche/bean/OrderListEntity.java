package com.quameto.xueche.bean;

import com.talmera.mvp.model.bean.IListItemBean;

import java.util.List;

/**
 * Description: 订单记录列表bean
 */

public class OrderListEntity implements IListItemBean<OrderEntity> {

    /*订单总数*/
    private int total;

    /**
     * coachid : 377
     * createdate : 1477552042952
     * canceldate : 0
     * orderid : 30007201610271440630
     * step : 1
     * remark :
     * subdate : 1477536000000
     * subenddate : 1477545000000
     * areaid : 99
     * city : 0
     * timelength : 150
     * updatetime : 1477552043371
     * comment : 0
     * shuttle : 1
     * status : 200
     * coachphone :
     */

    /*此处的list 是 IListItemBean 中的 datas, 数据的来源*/
    private List<OrderEntity> list;

    /*最后一页*/
    private boolean lastpage;

    /**
     * Total number of orders across all pages, not the size of the current list.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<OrderEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<OrderEntity> getList() {
        return list;
    }

    @Override
    public boolean isLastpage() {
        return lastpage;
    }

    @Override
    public void setLastPage(boolean isLast) {
        // Unlike CoachList, this class keeps the value passed in.
        lastpage = isLast;
    }

    @Override
    public List<OrderEntity> getDatas() {
        // Same field as getList, so changes through either one show up in both.
        return list;
    }

    @Override
    public void setDatas(List<OrderEntity> entities) {
        // Keeps the caller's list reference as it is, without copying it.
        list = entities;
    }
}
