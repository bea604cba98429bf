package com.quameto.xueche.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.common.util.DensityUtil;
import com.quameto.xueche.App;
import com.quameto.xueche.manager.AccountManager;
import com.talmera.common.Env;
import com.talmera.common.bean.BannerData;
import com.talmera.common.net.volley.VolleyUtil;
import com.talmera.common.ui.activity.WebViewActivity;
import com.talmera.common.util.ActionClickUtil;
import com.talmera.common.util.DeviceInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 应用内通用工具
 */
public class Tools {

    /**
     * Booking, records and the coach page need an enrolment with a coach; otherwise a dialog says
     * what is missing.
     */
    public static boolean canListEnter(Activity activity) {
        // Checked before the coach, so the no-coach dialog only appears once a user has enrolled.
        if (PreferencesHelper.getMainProgressState(activity) < 1) {
            DialogUtils.showNotApplyDialog(activity);
            return false;
        }
        if (TextUtils.isEmpty(PreferencesHelper.getCoachId(activity))) {
            DialogUtils.showNoCoachDialog(activity);
            return false;
        }
        return true;
    }

    public static void copyText(Activity activity, String text) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static int dpToPx(int dp) {
        return DensityUtil.dip2px(dp);
    }

    public static String getDate(long time) {
        // A new formatter on every call, since SimpleDateFormat is not thread-safe. The device's
        // default time zone is used; Locale.CHINA does not change it.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * Web host (the pay host) + path + query. The debug host is used when asked for or when the
     * channel is the debug channel "9999".
     */
    public static String getAutoOnlineOfflineUrl(boolean offline, String path, Map<String, String> params) {
        // offline true always picks the debug host, whatever the channel.
        boolean debug = offline || "9999".equals(DeviceInfoUtils.getAppChannel(App.getApp()));
        return VolleyUtil.getUrl((debug ? App.PAY_DEBUG_URL : App.PAY_RELEASE_URL) + path, params);
    }

    /**
     * Headers for a request: the common params that its URL does not carry already.
     */
    public static Map<String, String> getFilterCommonHeader(String url) {
        HashMap<String, String> headers = new HashMap<>();
        // With no getter the result is an empty map, not null.
        if (Env.sCommonParamsGetter == null) {
            return headers;
        }
        Uri uri = Uri.parse(url);
        for (Map.Entry<String, String> entry : Env.sCommonParamsGetter.getCommonParams().entrySet()) {
            // Params already in the URL query are left out so they are not sent twice; null values
            // are skipped.
            if (entry.getValue() != null && uri.getQueryParameter(entry.getKey()) == null) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        return headers;
    }

    /**
     * A Fresco URI for a drawable of the app.
     */
    public static Uri getLocalResUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    /**
     * Adds the common params to a page URL of the server, so the page knows the user and city.
     */
    public static String getRightUrl(String url) {
        if (TextUtils.isEmpty(url) || Env.sCommonParamsGetter == null) {
            // An empty url, or no getter, returns the url unchanged.
            return url;
        }
        return VolleyUtil.getUrl(url, Env.sCommonParamsGetter.getCommonParams());
    }

    public static String getShareURL(Activity activity) {
        return getShareUrl(activity, "/share/recommend");
    }

    public static String getShareKanjiaURL(Activity activity) {
        return getShareUrl(activity, "/kj/share");
    }

    private static String getShareUrl(Activity activity, String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sharedes", AccountManager.getInstance(activity).getShareDes());
        // false means share links use the debug host only on the debug channel.
        return getAutoOnlineOfflineUrl(false, path, params);
    }

    public static void gotoKefu(Activity activity) {
        gotoWebView(activity, "kefu", "在线客服");
    }

    /**
     * Opens a page of the web host's /common/ folder by its key.
     */
    public static void gotoWebView(Activity activity, String key, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The host and path are chosen first, and getRightUrl then appends the common params.
        intent.putExtra("url", getRightUrl(getAutoOnlineOfflineUrl(false, "/common/" + key, null)));
        intent.putExtra("title_name", title);
        activity.startActivity(intent);
    }

    /**
     * The new-user recommend banner needs a login first; every banner then runs its action.
     */
    public static void onBannerClick(Activity activity, BannerData data) {
        if (data == null || data.action == null) {
            return;
        }
        // After asking for login it returns, so the banner action does not run on this click.
        if ("recommend_new_user".equals(data.action.getPagetype()) && !AccountManager.getInstance(activity).isLogin()) {
            AccountManager.getInstance(activity).login();
            return;
        }
        ActionClickUtil.doAction(activity, data.action);
    }
}
