package com.talmera.common;

/**
 * 埋点 基类
 *
 * 基本埋点规范
 * 所有埋点 类名_行为
 * 如: 点击 ：  类名_click
 */
public interface Statistical {
    /** BANNER 埋点前缀
     */
    public static final String BANNER = "banner_";

    /**
     * 将埋点 key 写入到 统计集合中
     * @param key
     */
    public void writeToStatistical(String key);

}
