/*
 * Builds a log tag as "58_" plus the class's simple name, e.g. "58_UUIDUtils".
 */
package com.alnolin.utils;

public class LogUtil {
	
	public static String makeLogTag(Class<?> cls) {
		return "58_" + cls.getSimpleName();
	}
}
