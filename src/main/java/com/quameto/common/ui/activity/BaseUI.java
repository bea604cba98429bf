/*
 * Declares what a screen supplies to build its title bar and content: a back-button flag, title
 * text, a right-side view id with its click listener, extra parameters, a content layout id, and
 * hooks around view creation.
 */
package com.quameto.common.ui.activity;

import android.view.View;

public interface BaseUI extends com.talmera.common.ui.BaseActivityUI {

	/**
	 * 顶部是否需要返回按钮
	 */
	boolean hasBack();

	/**
	 * 页顶中文
	 */
	public String getTitleText();

	/**
	 * 右图资源
	 */
	public int getTitleRightViewId();

	/**
	 * 右图点击事件
	 */
	public View.OnClickListener getTitleRightViewOnClickListener();

	/**
	 * 获取BaseUI的参数
	 */
	public com.talmera.common.ui.IBaseUIController.BaseUIParams getBaseUIParams();

	/**
	 * 获取contentView
	 */
	public int getContentViewId();

	/**
	 * 开始创建页面
	 */
	void onStartCreatView();

	/**
	 * 完成页面创建
	 */
	void onFinishCreateView();

}
