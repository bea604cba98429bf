/*
 * Describes one request: URL, method code, post body fields, headers and a cookie string.
 */
package com.talmera.common.net.params;

import java.util.Map;

/**
 * 网络请求参数
 */
public interface NetRequestParams {

    public Map<String, String> getPostParams();

    public String getUrl();

    public int getMethod();

    public Map<String, String> getHeaders();

    String getCookies();
}
