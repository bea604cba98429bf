package com.talmera.common.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 校验手机号码
     */
    public static boolean checkMobile(String mobile) {
        if (isEmpty(mobile)) {
            return false;
        }
        // Trimmed first, so spaces around the digits pass. Inner spaces or a country prefix do
        // not.
        return MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
