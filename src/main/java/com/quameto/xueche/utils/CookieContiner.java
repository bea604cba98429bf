/*
 * Writes one name=value cookie for a URL into the WebView cookie store, creating the sync manager
 * first and syncing before and after the write.
 */
package com.quameto.xueche.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieContiner{
	   public static void SaveCookies(Context cont, String domain1, String quan1, String quankey, String quanvalue){
		    CookieSyncManager.createInstance(cont);
		    CookieSyncManager.getInstance().sync();
		    CookieManager cookieManager = CookieManager.getInstance();
		    cookieManager.setCookie(domain1, quankey+"=" + quanvalue);
		    CookieSyncManager.getInstance().sync();
	   }
}
