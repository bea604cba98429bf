/*
 * Contract for recording a named statistics event against an Android Context.
 */
package com.talmera.common;

import android.content.Context;

/**
 * 统计model 接口
 */
public interface IStatModel {
    void onEvent(Context context,String key);
}
