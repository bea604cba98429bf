/*
 * Holds shared-preference names and stores the single-action-log flag under the key
 * "actionlog_singled" through SharePersistentUtils.
 */
package com.alnolin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;

public class PersistentUtils
{
	public static final String SHARED_NAME = "com.wuba";
	public static final String SHARED_NAME_PROCESS = "com.wuba_process";
	private static int SDK_LEVEL;
	private static final String MAIN_NAME = "wuba_main";
	/**
	 * SDK_LEVEL falls back to 0 if reading the platform SDK version throws.
	 */
	static
	{
		try
		{
			SDK_LEVEL = Build.VERSION.SDK_INT;
		}
		catch (Exception e)
		{
			SDK_LEVEL = 0;
		}
	}

	public static boolean isSingleActionlog(Context context) {
		return SharePersistentUtils.getBoolean(context, "actionlog_singled");
	}

	public static void setSingleActionLog(Context context, boolean isSingle) {
		SharePersistentUtils.saveBoolean(context, "actionlog_singled", isSingle);
	}

	private static final HashMap<String, SharedPreferences> mPrefsMap = new HashMap<String, SharedPreferences>();
}
