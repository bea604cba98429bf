/*
 * Records client action logs and controls their upload. A lazily created singleton saves the app
 * data directory and the app, device and location parameters in persistent storage, where
 * LegoLogHelper reads them when writing files and uploading. The static writeClientLog overloads
 * all funnel into one that builds a bundle and hands it to LegoLogHelper.write, which passes it on
 * to LegoSendAndWriteService. The remaining static helpers start LegoReportStrategyService with a
 * state code, and initParams should follow getInstance because the upload it triggers reads the
 * stored values.
 */
package com.alnolin.clientlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnolin.constant.LegoConstant;
import com.alnolin.utils.LogUtil;
import com.alnolin.utils.Logger;
import com.alnolin.utils.SharePersistentUtils;
import com.alnolin.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LegoClientLog {
	/**
	 * Context from the first getInstance call; later calls return the same instance and ignore
	 * their argument, so this context is used for every parameter save.
	 */
	private Context mContext;
	
	private static final String TAG = LogUtil.makeLogTag(LegoClientLog.class);
	 
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private  static volatile LegoClientLog legoClientLog;
	
	public static LegoClientLog getInstance(Context context){
		if (legoClientLog == null) {
			synchronized(LegoClientLog.class) {
				 // Checked again under the lock because another thread may have created the
				 // instance between the first check and taking the lock; without it two instances
				 // could be built.
				 if( legoClientLog == null ) {
					 legoClientLog = new LegoClientLog(context);
				 }
			}
		}

		return legoClientLog;
	}
	
	/**
	 * private constructor
	 * @param context
	 */
	private LegoClientLog(Context context){
		 mContext = context;
		 // LegoLogHelper builds the openclient.txt and marking.txt paths from lego_data_dir,
		 // falling back to dataDir when it is unset.
		 SharePersistentUtils.saveStringInSevice(mContext, "lego_data_dir", context.getApplicationInfo().dataDir);
	}
	
	public void initParams(String lego_appid, String lego_devid,String lego_productorid,String lego_channelid,
			String lego_version,String lego_lat,String lego_lon,String lego_cityid, String lego_cateid){
		SharePersistentUtils.saveStringInSevice(mContext, "lego_appid", lego_appid);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_devid", lego_devid);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_productorid", lego_productorid);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_channelid", lego_channelid);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_version", lego_version);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_lat", lego_lat);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_lon", lego_lon);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_cityid", lego_cityid);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_cateid", lego_cateid);
		
		// isOpenClient true sends this start/connect entry to openclient.txt rather than
		// marking.txt; it runs after the saves so the force-send and open requests that follow see
		// the stored parameters.
		writeClientLog(mContext, "start", "connect", null, true);
		startForceAlarmObserv(mContext);
 		startActionLogObserv(mContext, -1);
	}
	
	/**
	 * Reads each value from dataMap under the same key it is stored under; dataMap must not be
	 * null, since every get dereferences it.
	 */
	public void initParams(Map<String,String> dataMap){
		SharePersistentUtils.saveStringInSevice(mContext, "lego_appid", dataMap.get("lego_appid"));
		SharePersistentUtils.saveStringInSevice(mContext, "lego_devid",  dataMap.get("lego_devid"));
		SharePersistentUtils.saveStringInSevice(mContext, "lego_productorid",  dataMap.get("lego_productorid"));
		SharePersistentUtils.saveStringInSevice(mContext, "lego_channelid",  dataMap.get("lego_channelid"));
		SharePersistentUtils.saveStringInSevice(mContext, "lego_version",  dataMap.get("lego_version"));
		SharePersistentUtils.saveStringInSevice(mContext, "lego_lat",  dataMap.get("lego_lat"));
		SharePersistentUtils.saveStringInSevice(mContext, "lego_lon",  dataMap.get("lego_lon"));
		SharePersistentUtils.saveStringInSevice(mContext, "lego_cityid",  dataMap.get("lego_cityid"));
		SharePersistentUtils.saveStringInSevice(mContext, "lego_cateid",  dataMap.get("lego_cateid"));
		
		writeClientLog(mContext, "start", "connect", null, true);
		startForceAlarmObserv(mContext);
 		startActionLogObserv(mContext,-1);
	}
	
	/**
	 * 更新城市ID 和  经纬度
	 * @param lat
	 * @param lon
	 * @param cityid
	 * @param cateId
	 */
	public void updateParam(String lat, String lon, String cityid, String cateId){
		// Changes only these four stored values, with no log entry and no service call;
		// sendToServer reads lat and lon at the next upload.
		SharePersistentUtils.saveStringInSevice(mContext, "lego_cityid", cityid);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_lat", lat);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_lon", lon);
		SharePersistentUtils.saveStringInSevice(mContext, "lego_cateid", cateId);
	}
	
	public static void writeClientLog(Context context,
			String pageType, String actionType, Map<String, String> dataMap,boolean isOpenClient) {
		// The three-argument createLegoLogBundle fills city and category with empty strings, so
		// the stored lego_cityid and lego_cateid do not reach these entries; dataMap becomes a
		// JSON string in the datapool field.
		Bundle logBundle = LegoLogHelper.createLegoLogBundle(StringUtils
				.parseString(pageType), StringUtils.parseString(actionType),
				StringUtils.getJsonFromMap(dataMap));
		LegoLogHelper.write(context, logBundle, isOpenClient);
	}

	public static void writeClientLog(Context context, String pageType, String actionType,String paramValue) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Wraps the single value as a map with param set to paramValue, then logs it to
		// marking.txt through the four-argument overload.
		dataMap.put("param", paramValue);
		writeClientLog(context,pageType,actionType,dataMap);
	}
	
	public static void writeClientLog(Context context, String pageType, String actionType,String paramValue, HashMap<String, String> dataMap){
		if (dataMap == null) {
			dataMap = new HashMap<String, String>();
		}
		// When a map is given, param is added to the caller's own map, replacing any existing
		// param entry.
		dataMap.put("param", paramValue);
		writeClientLog(context,pageType,actionType,dataMap);
	}

 	public static void writeClientLog(Context context,
			String pageType, String actionType, Map<String, String> dataMap) {
		writeClientLog(context, pageType, actionType, dataMap , false);
 	}
	
	public static void writeClientLog(Context context,
			String pageType, String actionType) {
		// A null cannot be a boolean, so Java resolves this call to the String-and-HashMap
		// overload, which logs a new map with param mapped to null.
		writeClientLog(context, pageType, actionType, null, null);
	}

	/**
	 * Each of these helpers sends LegoReportStrategyService one "state" code, a
	 * LegoConstant.LegoLog STATE_ value, which picks the operation there.
	 */
	public static void cancelAlarmObserv(Context context) {
		Logger.d(TAG, "**ActionLogObservService cancelAlarmObserv()");
		Intent actionIntent = new Intent(context, LegoReportStrategyService.class);
		actionIntent.putExtra("state", LegoConstant.LegoLog.STATE_CANCEL);
		context.startService(actionIntent);
	}
	
	public static void startForceSendAndCanelAlarmObserv(Context context) {
		Logger.d(TAG, "**ActionLogObservService startForceSendAndCanelAlarmObserv()");
		Intent actionIntent = new Intent(context, LegoReportStrategyService.class);
		actionIntent.putExtra("state", LegoConstant.LegoLog.STATE_FORCE_STOPNEXT_SEND);
		context.startService(actionIntent);
	}
	
	public static void startForceAlarmObserv(Context context) {
		Intent actionIntent = new Intent(context, LegoReportStrategyService.class);
		actionIntent.putExtra("state", LegoConstant.LegoLog.STATE_FORCE_SEND);
		context.startService(actionIntent);
 	}
	
	public static void startSendLog(Context context){
 		Intent actionIntent = new Intent(context, LegoReportStrategyService.class);
		actionIntent.putExtra("state", LegoConstant.LegoLog.STATE_SEND);
		context.startService(actionIntent);
	}
	
	public static void startActionLogObserv(Context context, int source) {
		Intent actionIntent = new Intent(context, LegoReportStrategyService.class);
		actionIntent.putExtra("state", LegoConstant.LegoLog.STATE_OPEN);
		// Unlike the other helpers, this one also passes a source extra; initParams sends -1.
		actionIntent.putExtra("source", source);
		context.startService(actionIntent);
	}
	
	public static void startDelayActionLogObserv(Context context) {
		Logger.d(TAG, "**ActionLogObservService startDelayActionLogObserv()");
		Intent actionIntent = new Intent(context, LegoReportStrategyService.class);
		actionIntent.putExtra("state", LegoConstant.LegoLog.STATE_DELAY_OPEN);
		context.startService(actionIntent);
	}
	
}
