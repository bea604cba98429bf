package com.talmera.common.util;

/**
 * 日志工具类
 *
 */
public class LogUtil {

    /**
     * 根据类生成LogUtil所需的Tag
     *
     * @param cls 指定类
     * @return tag
     */
    public static String makeLogTag(Class cls) {
        // The simple name omits the package, so same-named classes share a tag.
        return cls.getSimpleName();
    }

}
