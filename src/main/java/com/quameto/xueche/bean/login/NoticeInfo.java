/*
 * Holds a notice text together with an Action typed on String, and only stores and returns the two
 * values set on it.
 */
package com.quameto.xueche.bean.login;

import com.talmera.common.bean.Action;

public class NoticeInfo {

	private Action<String> action;
	private String notice;

	public void setAction(Action<String> action) {
		this.action = action;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public Action<String> getAction() {
		return action;
	}

	public String getNotice() {
		return notice;
	}

}
