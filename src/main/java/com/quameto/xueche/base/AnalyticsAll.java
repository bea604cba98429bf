package com.quameto.xueche.base;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes every writeClientLogQuameto overload to Umeng events; the overloads with isUApp or a
 * HashMap key record nothing.
 */
public class AnalyticsAll {
    // 不做记录
    public static void writeClientLogQuameto(Context context,
                                           String page,
                                           String action,
                                           Map<String, String> kv,
                                           boolean isUApp) {
    }

    // 不做记录
    public static void writeClientLogQuameto(Context context,
                                           String page,
                                           String action,
                                           String key,
                                           HashMap<String, String> kv) {
    }

    /**
     * 各个模块日志记录
     *
     * @param context
     * @param page    记录模块的页面定义
     * @param action  记录事件发生的名称
     * @param kv      附带数据参数
     */
    public static void writeClientLogQuameto(Context context, String page, String action, Map<String, String> kv) {

        // kv is copied into a HashMap, so any Map type works. Event id is page and action joined
        // by an underscore, e.g. "home" and "click" give "home_click".
        Um_onEvent(context, page + "_" + action, new HashMap<String, String>(kv));
    }

    /**
     * 记录
     *
     * @param context
     * @param page
     * @param action
     * @param key     未使用
     */
    public static void writeClientLogQuameto(Context context, String page, String action, String key) {
        // The key argument is ignored, so this reports the same event as the three-argument form.
        Um_onEvent(context, page + "_" + action);
    }

    public static void writeClientLogQuameto(Context context, String page, String action) {
        Um_onEvent(context, page + "_" + action);
    }

    /**
     * @param context
     * @param id      umeng的key
     * @param kv
     * @param content 以 __ct__ 写入 kv 的值
     */
    public static void Um_onEvent(Context context, String id, HashMap<String, String> kv, long content) {
        // Writes into the caller's map, overwriting any existing "__ct__" entry; a null kv throws
        // before reporting.
        kv.put("__ct__", String.valueOf(content));
        MobclickAgent.onEvent(context, id, kv);
    }

    //友盟上报
    public static void Um_onEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }


    public static void Um_onEvent(Context context, String id, HashMap<String, String> kv) {
        MobclickAgent.onEvent(context, id, kv);
    }
}
