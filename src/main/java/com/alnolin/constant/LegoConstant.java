/*
 * Holds constants shared by the log services: user-facing error messages, upload endpoints, intent
 * extra keys and action names, log field keys, file and directory names, and the state and source
 * codes read by LegoReportStrategyService. It also holds the keys, type names, codes and base URI
 * for a preference ContentProvider. Every member is a static constant, some of them grouped in
 * nested static classes.
 */
package com.alnolin.constant;

import android.net.Uri;

import java.io.File;

public final class LegoConstant {
	/**
	 * User-facing messages in Chinese for data, network, server and retry failures.
	 */
	public static final String DATA_EXCEPTION = "数据错误，请反馈一下吧";
	public static final String NET_EXCEPTION  = "网络有问题，请重试";
	public static final String SERVER_EXCEPTION = "系统出问题了，正在抢修";
	public static final String RETRY_EXCEPTION = "网络连接失败，请重试。";
	
	public static final String CLIENTLOG_URL = "http://api.clientlog.example/v1/coke";
	
	public static final String CLIENTLOG_OPENCLIENT_URL = "http://api.clientlog.example/v1/blood";
	public static final class Application{
		public static final String ACTIONLOG_SINGLE_FLAG = "actionlog_singled";
	}
	
	public static final class LegoLog{
		/**动作log alarm*/
		public static final String ACTIONLOG_ALARM_SEND = "com.alnolin.clientlog.receiver";
		
		public static final String BUNDLE_CONTENT = "bundle_content";
		
		/**
		 * Key of the string extra that LegoSendAndWriteService compares case-insensitively with
		 * the action names below.
		 */
		public static final String LOG_ACTIONNAME = "action_name";
		public static final String LOG_SEND = "actionlog_send";
		public static final String ACTIONLOG_WRITE_BUNDLE = "actionlog_write_bundle";
		public static final String ACTIONLOG_SEND_PROCESS = "actionlog_send_process";
		public static final String ACTIONLOG_SAVESTRING = "lego_savestring";
		public static final String ACTIONLOG_SAVEBOOLEAN = "lego_saveboolean";
		/**
		 * Save-string and save-boolean share these two extra keys; the value extra holds a String
		 * or a boolean, depending on the action.
		 */
		public static final String ACTIONLOG_KEY = "lego_service_key";
		public static final String ACTIONLOG_VALUE = "lego_service_value";
		
		/**
		 * Read with a default of false when the extra is absent.
		 */
		public static final String LEGO_ISOPENCLIENT = "lego_isopenclient";
		
		public static final String ACTIONTYPE = "actionlog_actiontype";
		public static final String PAGETYPE = "actionlog_pagetype";
		public static final String CATE_ID = "lego_cateid";
		public static final String CITY_ID = "lego_cityid";
		public static final String MACADDRESS = "lego_mac";
		public static final String CHANNEL_ID = "lego_channelid";
		public static final String PRODUCT_ID = "lego_productorid";
		public static final String BRAND = "lego_brand";
		public static final String RESOLUTION = "lego_resolution";
		public static final String OS = "lego_osv";
		public static final String OSV = "lego_os";
		public static final String DEV_ID = "lego_devid";
		
		public static final String NETTYPE = "lego_apn";
		public static final String AK47 = "lego_ak47";
		public static final String TIME = "lego_clienttime";
		public static final String FLAG = "f";
		public static final String LAT_ID = "lego_lat";
		public static final String LON_ID = "lego_lon";
		public static final String APP_ID = "lego_appid";
		public static final String SOFTWARE_VERSION = "lego_version";
		public static final String UA = "lego_ua";
		public static final String DATAPOOL = "actionlog_datapool";
		public static final String ACTIONLOG_BACKUP = "actionlog_backup";
		public static final String ACTIONLOG_FORCESEND = "actionlog_forcesend";
		public static final String ACTIONLOG_ADDRESS = "actionlog_address";
		
		public static final String ACTIONLOG_COOKIEID = "actionlog_cookieid";
		
		public static final String ACTIONLOG_CATE = "actionlog_cate";
		public static final String ACTIONLOG_OPERATE = "actionlog_operate";
		public static final String ACTIONLOG_TRACKURL = "actionlog_trackurl";
		public static final String ACTIONLOG_REQUEST = "actionlog_request";

		public static final String LOG_URL = "action_url";
		public static final String DATA_DIR = "lego_data_dir";
		/**
		 * Milliseconds, so 10 s. It is both the first delay for a delayed open and the repeat
		 * period of the alarm.
		 */
		public static final long LOG_ALARM_INTERVAL = 10000;

		public static final String LEGO_NORMAL_FILENAME = "/marking.txt";
		public static final String LEGO_OEPNCLIENT_FILENAME = "/openclient.txt";
		
		
		public static final String LEGO_NORMAL_DIR_PATH = File.separator+"markingdir";
		public static final String LEGO_OEPNCLIENT_DIR_PATH = File.separator+"openclientdir";
		public static final String LEGO_NORMAL_ZIP_PATH = "/marking.zip";
		public static final String LEGO_OEPNCLIENT_ZIP_PATH = "/openclient.zip";
		
		
		
		public static final String LOG_SEND_ENTER_APP = "actionlog_send_enter_app";
		
		public static final String LOCATION_TEXT = "location_text";
		
		/**
		 * Values of the "state" extra. The six codes 11 to 16 are distinct, and the -1 default
		 * matches none of them.
		 */
		public static final int STATE_OPEN = 11;
		public static final int STATE_CANCEL = 12;
		public static final int STATE_FORCE_STOPNEXT_SEND = 13;
		public static final int STATE_SEND = 14;
		public static final int STATE_DELAY_OPEN = 15;
		public static final int STATE_FORCE_SEND = 16;
		
		//source
		public static final int HOME_FRONT = 23;
		/**
		 * Values of the "source" extra. LegoReportStrategyService acts only on HOME_FRONT and
		 * LAUNCH_CLIENT, so NETWORK_RECOVER falls to its default case.
		 */
		public static final int NETWORK_RECOVER = 24;
		public static final int LAUNCH_CLIENT = 25;
		
		
	}
	
	/**用户偏好信息使用preference和ContentProvider支持，这里定义统一URI和key*/
	public static final class PreferencesCP{
		/**
		 * Names for the key, the shared preferences name and the value when passing a preference
		 * entry.
		 */
		public static final String KEY = "key";
		public static final String SHARED_NAME = "shared_name";
		public static final String VALUE = "value";
		
		/**
		 * One value name for each supported type.
		 */
		public static final String VALUE_BOOLEAN = "value_boolean";
		public static final String VALUE_INT = "value_int";
		public static final String VALUE_LONG = "value_long";
		public static final String VALUE_STRING = "value_string";
		
		/**
		 * Type names given as strings, covering boolean, int, long and string.
		 */
		public static final String TYPE_BOOLEAN = "boolean";
		public static final String TYPE_INT = "int";
		public static final String TYPE_LONG = "long";
		public static final String TYPE_STRING = "string";
		
		public static final String AUTHORITY = "com.alnolin.android.provider.preference";
		
		public static final Uri BASE_URI = Uri.parse("content://"+AUTHORITY+"/");

		/**
		 * The codes 1 to 4 follow the same order as the TYPE_ names: boolean, int, long, string.
		 */
		public static final int CODE_BOOLEAN = 1;
		public static final int CODE_INT = 2;
		public static final int CODE_LONG = 3;
		public static final int CODE_STRING = 4;
	}
}
