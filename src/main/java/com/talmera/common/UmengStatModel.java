/*
 * IStatModel implementation that hands each event key straight to the Umeng MobclickAgent.
 */
package com.talmera.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计功能提供：使用umeng 进行统计
 */
public class UmengStatModel implements IStatModel {

    @Override
    public void onEvent(Context context,String key) {

        MobclickAgent.onEvent(context, key);
    }
}
