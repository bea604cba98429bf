/*
 * Supplies key-value parameters shared by network requests.
 */
package com.talmera.common.net.params;

import java.util.Map;

/**
 * 用于获取网络请求中通用参数
 */
public interface CommonParamsGetter {
    Map<String, String> getCommonParams(); //获取公共参数
}
