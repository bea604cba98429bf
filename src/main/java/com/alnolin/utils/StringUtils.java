/*
 * Small null and blank guards for strings, plus a map-to-JSON converter.
 */
package com.alnolin.utils;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串操作辅助类
 *
 */
public class StringUtils {
	/**
	 * 判断字符串是否为空
	 * @param str	被检测的字符串
	 * @return		是否为空。字符串为null或空字符串或空白字符组成的字符串返回true，否则返回false。
	 */
	public static boolean isEmpty(String str) {
		return str == null || "".equals(str.trim());
	}
	
	/**
	 * 判断字符串是否为空或者为null字符串
	 * @param str	被检测的字符串
	 * @return		是否为空。字符串为null或空字符串或空白字符组成的字符串或者为"null"也返回true，否则返回false。
	 */
	public static boolean isEmptyNull(String str) {
		// The "null" text is compared without trimming, so " null " counts as not empty.
		return str == null || "".equals(str.trim()) || "null".equals(str);
	}
	
	/**
	 * 如果为空或者为空字符串返回空字符串
	 * @param str	被检测的字符串
	 * @return		若为空或者为空字符串，返回空字符串;否则返回原字符串
	 */
	public static String nvl(String str) {
		// Unlike isEmpty above, TextUtils.isEmpty does not trim, so "  " is returned unchanged
		// rather than as "".
		if (TextUtils.isEmpty(str))
			return "";
		return str;
	}
	/**
	 * 返回数字的字符串形式
	 */
	public static String nvl(int number) {
		return String.valueOf(number);
	}
	/**
	 * 用于处理空字符串。
	 * @param str 如果为空，则返回默认的"-"
	 */
	public static String parseString(String str) {
		if (TextUtils.isEmpty(str)) {
			str = "-";
		}
		return str;
	}
	/**
	 * A null map yields "" rather than "{}"; an entry whose put throws is skipped, and the
	 * remaining entries are still written.
	 */
	public static String getJsonFromMap(Map<String, String> dataMap) {
		if (dataMap != null) {
			JSONObject dataJson = new JSONObject();
			for (Map.Entry<String, String> entry : dataMap.entrySet()) {
				try {
					dataJson.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
				}
			}
			return dataJson.toString();
		}
		return "";
	}
}
