/*
 * Produces a random UUID as 32 hex characters with the hyphens removed.
 */
package com.alnolin.utils;

import java.util.UUID;

public class UUIDUtils {
	private static final String TAG = LogUtil.makeLogTag(UUIDUtils.class);

	/**
	 * 获取去掉连字符的随机UUID
	 */
	public static String getUUID(int radix) {
		String ans = null;
		try {
			UUID uuid = UUID.randomUUID();
			String uuidstr = uuid.toString();
			// The hyphens sit at offsets 8, 13, 18 and 23, so these five slices rejoin the
			// 8-4-4-4-12 groups.
			ans = uuidstr.substring(0, 8) + uuidstr.substring(9, 13) + uuidstr.substring(14, 18) + uuidstr.substring(19, 23) + uuidstr.substring(24);
		} catch (Exception e) {
			Logger.e(TAG, "get uuid exception : ", e);
		}
		return ans;
	}
}
