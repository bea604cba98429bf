/*
 * Stand-in for the Umeng social SDK's SHARE_MEDIA, written for this project: the share platforms
 * the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, TENCENT, RENREN, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
