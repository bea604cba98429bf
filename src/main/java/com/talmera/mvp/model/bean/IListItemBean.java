/*
 * Holds one batch of list items plus a last-page flag.
 */
package com.talmera.mvp.model.bean;

import java.util.List;

public interface IListItemBean<T> {

    boolean isLastpage();

    List<T> getDatas();

    void setDatas(List<T> datas);

    void setLastPage(boolean lastPage);

}
