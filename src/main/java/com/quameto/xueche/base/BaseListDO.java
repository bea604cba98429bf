/*
 * Paged response base, where subclasses supply getData and youbiao carries the next-page cursor.
 */
package com.quameto.xueche.base;

import com.android.common.util.CollectionUtil;

public   abstract class BaseListDO<T> extends BaseDO implements
		BaseListAdapter.IResultWrapper<T> {
	public long youbiao;


	public boolean isEmpty() {
		return CollectionUtil.isEmpty(getData());
	}

}
