/*
 * Passes one event key to each non-null stat model in Env's init params. It does nothing when
 * params, context or the model list is null.
 */
package com.talmera.common.util;

import android.content.Context;

import com.talmera.common.Env;
import com.talmera.common.IStatModel;

import java.util.List;

/**
 * 埋点：把事件交给Env配置的每个统计model
 */
public class StatisticalHelper {

    public static void doStatistical(Context context, String key) {
        Env.InitParams params = Env.getInitParams();
        if (params == null || context == null) {
            return;
        }
        // The app may give no stat models at all.
        List<IStatModel> models = params.getStatModels();
        if (models == null) {
            return;
        }
        // Models are called in list order.
        for (IStatModel model : models) {
            if (model != null) {
                model.onEvent(context, key);
            }
        }
    }
}
