/*
 * Reports the app's version code and version name from the package manager, and a channel ID read
 * from a bundled asset file. Each lookup catches its failure and returns a fixed default instead,
 * so callers always get a value.
 */
package com.quameto.xueche.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class AppInfo {
	public static int getVersionCode(Context mContext) {
		// Returned unchanged when the package lookup throws NameNotFoundException.
		int versionCode = 1000000;
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(
					mContext.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (NameNotFoundException e) {
		}

		return versionCode;
	}

	public static String getVersionName(Context mContext) {
		PackageManager packageManager = mContext.getPackageManager();
		// Fallback for a failed package lookup.
		String version = "undefine";
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(
					mContext.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {
		}

		return version;
	}
	public static String getChannelID (Context mContext)
	{
		return assetFileToString(mContext, "channel", "Undefault");
	}
	private static String assetFileToString(Context context,String filePath,String defalutValue) 
	{
		InputStream in = null;
		String str = "";
		try {
			in =  context.getResources().getAssets().open(filePath);
			// available() is taken as the whole asset length and filled by one read call, so the
			// content is assumed to arrive in a single read.
			int len = in.available();
			byte[] b = new byte[len];
			in.read(b);
			str =  EncodingUtils.getString(b, "UTF-8");
			in.close();
		} catch (Exception e) {
		}
		// Any exception, or an empty file, leaves str empty, so the caller's default is returned.
		return !TextUtils.isEmpty(str)?str:defalutValue;
	}
}
