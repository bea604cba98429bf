/*
 * Holds one shared network model for CoachList data, created on first use with the application
 * context. Callers issue requests through the inherited SimpleNetWorkModel methods, so every
 * screen shares this one model.
 */
package com.quameto.xueche.model;

import android.content.Context;

import com.quameto.xueche.bean.CoachList;
import com.talmera.common.net.SimpleNetWorkModel;

public class CoachListModel extends SimpleNetWorkModel<CoachList> {

    private static CoachListModel sCoachListModel = null;

    public static CoachListModel getInstance(Context context) {
        if (sCoachListModel == null) {
            sCoachListModel = new CoachListModel(context.getApplicationContext());
        }
        return sCoachListModel;
    }

    private CoachListModel(Context context) {
        super(context, CoachList.class);
    }

}
