/*
 * Network model whose responses are parsed into GroundList, with all request handling inherited
 * from SimpleNetWorkModel.
 */
package com.quameto.xueche.model;

import android.content.Context;

import com.quameto.xueche.bean.GroundList;
import com.talmera.common.net.SimpleNetWorkModel;

public class GroundListModel extends
		SimpleNetWorkModel<GroundList> {

	public GroundListModel(Context context) {
		super(context, GroundList.class);
	}

}
