/*
 * Gives the base server address for debug builds and for release builds.
 */
package com.talmera.common.net.params;

/**
 * 网络地址获取器
 */
public interface DomainUrl {
    String getDebugUrl();   //debug域名
    String getReleaseUrl(); //release域名
}
