/*
 * Sends a sign-up request built by ParamsFactory from the given applicant details. The server's
 * ApplyItem reply goes straight to the caller's listener, and nothing is cached or kept.
 */
package com.quameto.xueche.model;

import android.content.Context;

import com.quameto.xueche.bean.apply.ApplyItem;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;

public class ApplyModel extends SimpleNetWorkModel<ApplyItem> {

    public ApplyModel(Context context) {
        super(context, ApplyItem.class);
    }

    public void apply(String id, String username, String phone, String idcard,
            String myordertype, String browsercouponcode, NetWorkModel.UpdateListener<ApplyItem> listener) {
        updateDatas(ParamsFactory.createApplyParams(id, username, phone, idcard, myordertype,
                browsercouponcode), listener);
    }

}
