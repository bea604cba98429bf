package com.quameto.xueche.ui.ViewInterface;

import com.talmera.mvp.model.bean.IListItemBean;
import com.talmera.mvp.view.IListView;

/**
 * 学车进度 Activity
 */

public interface IMyProgressListView<D,E extends IListItemBean<D>> extends IListView<D, E>{
    /**
     * Progress list view that can also ask for a date or a confirmation.
     */
    void showDatePicker(String title,String desc);
    void showComfirmDialog(String title,String content);
}
