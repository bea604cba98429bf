/*
 * Stores the signed-in user's profile, progress, sharing and payment values in one private
 * SharedPreferences file named "xueche_data". Typed private helpers do each read and write, and
 * each public pair maps one value to a fixed key with its default. Writes use apply, so the disk
 * commit happens in the background while later reads in the same process already see the new
 * value. clearUserData writes the user-specific entries back to their defaults.
 */
package com.quameto.xueche.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quameto.xueche.App;
import com.quameto.xueche.R;

public class PreferencesHelper {

	/**
	 * Every helper opens the same file by name, so all keys share one namespace. Reusing a key
	 * with another type makes the typed getter throw ClassCastException.
	 */
	private static void saveStringData(Context context, String key, String value) {
		SharedPreferences preference = context.getSharedPreferences(
				"xueche_data", Context.MODE_PRIVATE);
		preference.edit().putString(key, value).apply();
	}

	/**
	 * The last argument is the value returned when the key has never been written.
	 */
	private static String getStringData(Context context, String key, String value) {
		SharedPreferences preference = context.getSharedPreferences(
				"xueche_data", Context.MODE_PRIVATE);
		return preference.getString(key, value);
	}
	
	private static int getIntegerData(Context context, String key, int value) {
		SharedPreferences preference = context.getSharedPreferences(
				"xueche_data", Context.MODE_PRIVATE);
		return preference.getInt(key, value);
	}
	

	private static void saveIntengerData(Context context, String key, int value) {
		SharedPreferences preference = context.getSharedPreferences(
				"xueche_data", Context.MODE_PRIVATE);
		preference.edit().putInt(key, value).apply();
	}
	
	private static boolean getBooleanData(Context context, String key, boolean value) {
		SharedPreferences preference = context.getSharedPreferences(
				"xueche_data", Context.MODE_PRIVATE);
		return preference.getBoolean(key, value);
	}

	private static void saveBooleanData(Context context, String key, boolean value) {
		SharedPreferences preference = context.getSharedPreferences(
				"xueche_data", Context.MODE_PRIVATE);
		preference.edit().putBoolean(key, value).apply();
	}


	public static void savePhone(Context context, String phone) {
		saveStringData(context, "user_phone", phone);
	}
	
	public static String getPhone(Context context) {
		return getStringData(context, "user_phone", "");
	}
	
	public static void savePhoneDes(Context context, String phonedes) {
		saveStringData(context, "phone_des", phonedes);
	}
	
	public static String getPhoneDes(Context context) {
		return getStringData(context, "phone_des", "");
	}
	
	public static void saveShareDes(Context context, String sharedes) {
		saveStringData(context, "share_des", sharedes);
	}
	
	public static String getShareDes(Context context) {
		return getStringData(context, "share_des", "");
	}
	
	public static void saveMainProgressState(Context context, int state) {
		saveIntengerData(context, "progress_state", state);
	}
	
	public static int getMainProgressState(Context context) {
		return getIntegerData(context, "progress_state", 0);
	}
	
	public static void saveMainProgressNotice(Context context, String notice) {
		// Null or empty notices are ignored, which leaves the last stored notice in place.
		if(!TextUtils.isEmpty(notice)) {
			saveStringData(context, "progress_notice", notice);
		}
	}
	
	public static String getMainProgressNotice(Context context) {
		// Until a notice has been stored, the default text comes from the learning-progress string
		// resource.
		return getStringData(context, "progress_notice", context.getString(R.string.notice_learning_progress));
	}
	
	public static void saveHasAgent(Context context, boolean hasAgent) {
		saveBooleanData(context, "has_agent", hasAgent);
	}
	
	public static boolean hasAgent(Context context) {
		return getBooleanData(context, "has_agent", false);
	}
	
	public static void saveButtonStateMsg(Context context, String msg) {
		saveStringData(context, "btn_state_text", msg);
	}
	
	public static String getButtonStateMsg(Context context) {
		// With nothing stored, the button text defaults to the same resource that clearUserData
		// writes back.
		return getStringData(context, "btn_state_text", context.getString(R.string.baoming_zixun));
	}
	
	public static String getCoachId(Context context) {
		return getStringData(context, "coach_id", "");
	}
	
	public static void saveCoachId(Context context, String coachId) {
		// Null or empty ids are not written, so any previously stored id stays.
		if(!TextUtils.isEmpty(coachId)) {
			saveStringData(context, "coach_id", coachId);
		}
	}

	public static void saveUncommentCount(Context context, int count) {
		saveIntengerData(context, "uncomment_count", count);
	}

	public static int getUncommentCount(Context context) {
		return getIntegerData(context, "uncomment_count", 0);
	}

	public static String getShareUrl(Context context) {
		return getStringData(context, "share_url", "");
	}

	public static void saveShareUrl(Context context, String url) {
		saveStringData(context, "share_url", url);
	}

	public static String getShareTitle(Context context) {
		return getStringData(context, "share_title", "");
	}

	public static void saveShareTitle(Context context, String title) {
		saveStringData(context, "share_title", title);
	}

	public static String getShareContent(Context context) {
		return getStringData(context, "share_content", "");
	}

	public static void saveShareContent(Context context, String content) {
		saveStringData(context, "share_content", content);
	}

	public static String getCityID(Context context) {
		return getStringData(context, "city_id", "");
	}

	public static void saveCityID(Context context, String cityId) {
		saveStringData(context, "city_id", cityId);
	}

	/**
	 * Pay status reads and writes through the application context from App.getApp(), so no caller
	 * context is needed.
	 */
	public static void savePayStatus(int payStatus) {
		saveIntengerData(App.getApp(), "pay_status", payStatus);
	}

	public static int getPayStatus() {
		// Returns 100 when no status has been stored.
		return getIntegerData(App.getApp(), "pay_status", 100);
	}

	/**
	 * Writes most user entries back to the defaults their getters return. The share description,
	 * city id and pay status are not touched here.
	 */
	public static void clearUserData(Context context) {
	    saveMainProgressState(context, 0);
	    saveButtonStateMsg(context, context.getString(R.string.baoming_zixun));
	    savePhone(context, "");
	    savePhoneDes(context, "");
	    saveHasAgent(context, false);
	    saveCoachId(context, "");
	    // Stores the default notice explicitly instead of removing the key.
	    saveMainProgressNotice(context, context.getString(R.string.notice_learning_progress));
	    saveUncommentCount(context, 0);
	    saveShareTitle(context, "");
		saveShareContent(context, "");
		saveShareUrl(context, "");
	}
}
