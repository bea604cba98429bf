package com.quameto.xueche.utils;

import com.android.common.security.EncryptUtil;

/**
 * MD5 of a text, used to name uploaded files; the same digest as EncryptUtil.md5Hex.
 */
public class MD5EncodeUtil {

    /** The MD5 of the UTF-8 bytes of text as 32 lower-case hex digits; null for null. */
    public static String getMD5Encode(String text) {
        // Null passes through rather than being hashed.
        return text == null ? null : EncryptUtil.md5Hex(text);
    }
}
