/*
 * Holds one shared network model for CoachDetail data, created on first use with the application
 * context. Callers issue requests through the inherited SimpleNetWorkModel methods, so every
 * screen shares this one model.
 */
package com.quameto.xueche.model;

import android.content.Context;

import com.quameto.xueche.bean.CoachDetail;
import com.talmera.common.net.SimpleNetWorkModel;

public class CoachDetailModel extends SimpleNetWorkModel<CoachDetail> {

    private static CoachDetailModel sInstance = null;

    public static CoachDetailModel getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CoachDetailModel(context.getApplicationContext());
        }
        return sInstance;
    }

    private CoachDetailModel(Context context) {
        super(context, CoachDetail.class);
    }

}
