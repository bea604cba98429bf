/*
 * Opens raw HTTP input streams for image downloads and builds API URLs from an action name, the
 * app's version name and its channel ID.
 */
package com.quameto.xueche.utils;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	
	public static InputStream getStreamFromURL(String imageURL) {
		InputStream in = null;
		try {
			URL url = new URL(imageURL);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			in = connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the URL is malformed or the connection fails. A non-null stream must be closed
		// by the caller.
		return in;
	}

	/*
	 * 获得api头部 action api名
	 */
	public static String getCommApiUrl(String action, Context mContext,
			boolean isApi) {
	    String channelID = AppInfo.getChannelID(mContext);
		String ApiUrl = "http://api.example/";
		// Channel ID "9999" selects the test host instead of the production host.
		if (channelID.equals("9999")) {
			ApiUrl = "http://api-test.example/";
		}
		if (isApi) {
			ApiUrl = ApiUrl + "api/";
		}
		// For example, action "login", version "1.2", channel "5" and isApi true give base +
		// "api/login/16/1.2/5/". Non-API URLs end with "?mobile=android" instead.
		ApiUrl += action + "/16/" + AppInfo.getVersionName(mContext) + "/"
				+ channelID + "/";
		if (!isApi) {
			ApiUrl += "?mobile=android";
		}
		return ApiUrl;
	}
}
