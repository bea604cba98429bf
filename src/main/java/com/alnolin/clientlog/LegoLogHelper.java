package com.alnolin.clientlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnolin.constant.LegoConstant;
import com.alnolin.utils.DeviceUtils;
import com.alnolin.utils.FileUtils;
import com.alnolin.utils.FormFile;
import com.alnolin.utils.HttpRequester;
import com.alnolin.utils.LogUtil;
import com.alnolin.utils.Logger;
import com.alnolin.utils.NetUtils;
import com.alnolin.utils.SharePersistentUtils;
import com.alnolin.utils.StringUtils;
import com.alnolin.utils.ZipDecompression;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LegoLogHelper {
	private static final String TAG = LogUtil.makeLogTag(LegoLogHelper.class);
 
	public static interface OnSucessSend {
		public void onSend(Context context, boolean isSucess);
		public void onNoContent(Context context);
	}
	
	private static OnSucessSend mOnSucessListener;

	public static void setOnSucessSend(OnSucessSend listener) {
		mOnSucessListener = listener;
	}
	
	private static final String LOG_SPLIT = "\u0001";
	private static final String LOG_CODE = "2,7_lego";
	private static final String LOG_VERSION = "v1.0.0";
	private static final String LOG_EMPTY_VALUE = "-";
	private static final String CLIENT_IP = "58IPv4ht";
	
	public static String sLogSession = null;
	public static String sProcessName = null;
	public static String sPackageName = null;


	public static Bundle createLegoLogBundle(String pageType, String actionType,
			String datapool,String cityId,String cateId) {
		Bundle bundle = new Bundle();
		bundle.putString("actionlog_actiontype", actionType);
		bundle.putString("actionlog_pagetype", pageType);
		bundle.putString("actionlog_datapool", datapool);
		bundle.putString("lego_cityid", cityId);
		bundle.putString("lego_cateid", cateId);
 		return bundle;
	}
	
	public static Bundle createLegoLogBundle(String pageType, String actionType,
			String datapool) {
		return createLegoLogBundle(pageType,actionType,datapool,"","");
	}
	
	public static void write(Context context, Bundle content, boolean isOpenclient) {

        if(context == null)
            return;

    	if(content != null){
    		String action = "|"+content.getString("actionlog_pagetype") + "|" +
    				content.getString("actionlog_actiontype") + "|" +
    				content.getString("actionlog_datapool");
    		Logger.d_a(TAG, "action=" + action);
    	}
        Intent intent = new Intent(context, LegoSendAndWriteService.class);
        intent.putExtra("bundle_content", content);
        intent.putExtra("action_name", "actionlog_write_bundle");
        intent.putExtra("lego_isopenclient", isOpenclient);
        context.startService(intent);
	}
	
	// start send log service
	public static void sendLog(Context context) {
		Intent intent = new Intent(context, LegoSendAndWriteService.class);
		intent.putExtra("action_name", "actionlog_send_process");
		context.startService(intent);
	}
	
	public static void sendLegoLog(Context context) {
		
		String logPath = SharePersistentUtils.getStringWithValue(context,
				"lego_data_dir",
				context.getApplicationInfo().dataDir);
		
		String legoLogSourceFilePathOpenClient = logPath+"/openclient.txt";
		String legoLogDirOpenClient = logPath
				+ LegoConstant.LegoLog.LEGO_OEPNCLIENT_DIR_PATH;

		String legoLogZipPathOpenClient = logPath + "/openclient.zip";
		String legoSendUrlOpenClient = "https://logs.example/v1/blood";

		String legoLogSourceFilePath = logPath+"/marking.txt";
		String legoLogDir = logPath + LegoConstant.LegoLog.LEGO_NORMAL_DIR_PATH;

		String legoLogZipPath = logPath + "/marking.zip";
		String legoSendUrl = "https://logs.example/v1/coke";
		boolean isSucessOpenClient = sendLegoLog(context,	legoLogSourceFilePathOpenClient,
				legoLogDirOpenClient, legoLogZipPathOpenClient,
				legoSendUrlOpenClient);

		// A sent open-client log counts as a success too, e.g. when there is no normal log.
		boolean isSucess = sendLegoLog(context,
				legoLogSourceFilePath, legoLogDir,
				legoLogZipPath, legoSendUrl) || isSucessOpenClient;

		if (mOnSucessListener != null) {
			mOnSucessListener.onSend(context, isSucess);
		}
	}

	public static boolean sendLegoLog(Context context,
			String legoLogSourceFilePath, String legoLogDir,
			String legoLogZipPath, String legoSendUrl) {

		boolean isSucess = false;
		try {
			File logDir = new File(legoLogDir);
			if(!logDir.exists())
				logDir.mkdirs();
			Logger.d(TAG, "logDir" + logDir);
			File file = new File(legoLogSourceFilePath);
			if (null != file && file.exists()) {
				
				File newfile = new File(legoLogDir + File.separator
						+ System.currentTimeMillis() + ".txt");
				file.renameTo(newfile);
 
 
				File f = new File(legoLogZipPath);
				if(f.exists()) {
					FileUtils.delete(legoLogZipPath);
				}
				ZipDecompression.zipCompressionDirectory(legoLogDir
						+ File.separator, legoLogZipPath);
				String response = sendToServer(context,
						legoLogZipPath, legoSendUrl);
				Logger.d(TAG, "**sendNewLogMessage response=" + response);
				if ("true".equals(response)) {
					isSucess = true;
					Logger.d(TAG, "send successful");
					
					boolean zipfileDelete = FileUtils.delete(legoLogZipPath);
					Logger.d(TAG, "send success zipfile delete:" + zipfileDelete);

					boolean fileDelete = FileUtils.delete(legoLogDir);
					Logger.d(TAG, "fileDelete delete:" + fileDelete);

				} else {
					isSucess = false;

					Logger.d(TAG, "send failed");

					boolean zipfileDelete = FileUtils.delete(legoLogZipPath);
					Logger.d(TAG, "send failed zipfile delete:"
							+ zipfileDelete);
				}
			} else {
				if (mOnSucessListener != null) {
					mOnSucessListener.onNoContent(context);
				}
 			}

		} catch (Exception e) {
			Logger.e(TAG, e.getMessage(), e);
		}

		return isSucess;
	}

	private static String sendToServer(Context context, String actionZipFilePath, String url) throws Exception {
		BufferedInputStream in = null;
		ByteArrayOutputStream outstream = null; 
		try {

			Logger.d(TAG, "url" + url);
			Map<String, String> params = new HashMap<String, String>();
 			String model = StringUtils.nvl(android.os.Build.MODEL);
 			String osVersion = StringUtils.nvl(android.os.Build.VERSION.RELEASE);
			String softversion = StringUtils.nvl(SharePersistentUtils
					.getStringWithValue(context,
							"lego_version", ""));
			String brand = android.os.Build.BRAND;
			String netType = StringUtils.nvl(NetUtils.getNetType(context));
			String resolution = DeviceUtils.getDisplay(context);
			String lego_devid = DeviceUtils.getImei(context);
			String lego_productorid = StringUtils.nvl(SharePersistentUtils
					.getStringWithValue(context,
							"lego_productorid", ""));
			String lego_channelid = StringUtils.nvl(SharePersistentUtils
					.getStringWithValue(context,
							"lego_channelid", ""));
			String lego_appid = StringUtils.nvl(SharePersistentUtils
					.getStringWithValue(context,
							"lego_appid", ""));
			String lego_lat = StringUtils.nvl(SharePersistentUtils
					.getStringWithValue(context,
							"lego_lat", ""));
			String lego_lon = StringUtils.nvl(SharePersistentUtils
					.getStringWithValue(context,
							"lego_lon", ""));
 			String lego_ak47 = "";
 
			params.put("lego_resolution", resolution);
  			params.put("lego_devid", lego_devid);
			params.put("lego_productorid", lego_productorid);
			params.put("lego_channelid", lego_channelid);
			params.put("lego_ua", URLEncoder.encode(model, "utf-8"));
			params.put("lego_version", softversion);
			params.put("lego_osv", "android");
			params.put("lego_os", URLEncoder.encode(osVersion, "utf-8"));
			params.put("lego_lat", lego_lat);
			params.put("lego_lon", lego_lon);
			params.put("lego_appid", lego_appid);
			params.put("lego_ak47", lego_ak47);
			params.put("lego_brand", brand);
			params.put("lego_mac", DeviceUtils.getMacAddress(context));
			params.put("lego_apn", URLEncoder.encode(netType, "utf-8"));
			params.put("lego_clienttime", System.currentTimeMillis() + "");
			params.put("f", "58");
			
			in = new BufferedInputStream(new FileInputStream(actionZipFilePath));
			outstream = new ByteArrayOutputStream();
			int len;
			byte[] buffer = new byte[1024];
			while ((len = in.read(buffer)) > 0) {
				outstream.write(buffer, 0, len);
			}

			FormFile formFile = new FormFile(actionZipFilePath,
					outstream.toByteArray(), "logfile", "application/octet-stream", "");

			String response = HttpRequester.post(url, params, formFile, context);
			Logger.d(TAG, "response: = " + response);
			return response;

		} finally {

			if (outstream != null) {
				outstream.flush();
				outstream.close();
			}

			if (in != null) {
				in.close();
			}
		}

	}
	
 
	public static void writeLegoLog(Context context, Bundle bundle, boolean isOpenclient) {
		try {


			String cate = StringUtils.parseString(bundle
					.getString("lego_cateid"));
			String city = StringUtils.parseString(bundle
					.getString("lego_cityid"));
		
			String pageType = StringUtils.parseString(bundle
					.getString("actionlog_pagetype"));
			String actionType = StringUtils.parseString(bundle
					.getString("actionlog_actiontype"));
			String dataPool = StringUtils.parseString(bundle
					.getString("actionlog_datapool"));

			StringBuffer logContent = new StringBuffer();
			logContent.append(StringUtils.parseString(LOG_EMPTY_VALUE)).append(LOG_SPLIT);
			logContent.append(StringUtils.parseString(LOG_EMPTY_VALUE)).append(LOG_SPLIT);	
			logContent.append(CLIENT_IP).append(LOG_SPLIT);
			logContent.append(LOG_CODE).append(LOG_SPLIT);
			logContent.append(LOG_VERSION).append(LOG_SPLIT);
			logContent.append(StringUtils.parseString(String.valueOf(System.currentTimeMillis()))).append(LOG_SPLIT);
			logContent.append(StringUtils.parseString(cate)).append(LOG_SPLIT);
			logContent.append(StringUtils.parseString(city)).append(LOG_SPLIT);
			logContent.append(LOG_EMPTY_VALUE).append(LOG_SPLIT);
			logContent.append(StringUtils.parseString(pageType)).append(LOG_SPLIT).append(StringUtils.parseString(actionType)).append(LOG_SPLIT);
			logContent.append(StringUtils.parseString(LOG_EMPTY_VALUE)).append(LOG_SPLIT);
			logContent.append(LOG_EMPTY_VALUE).append(LOG_SPLIT);
			logContent.append(StringUtils.parseString(dataPool));

 			String content = logContent.toString().trim();
			Logger.d(TAG, "writelog content** " + content);
			writeLogToFile(context, content, isOpenclient);
		} catch (Exception e) {
			Logger.e(TAG, "", e);
		}
	}

	public static void writeLogToFile(Context context, String content, boolean isOpenclient) {
		try {
			if (!TextUtils.isEmpty(content)) {
				String logPath = SharePersistentUtils.getStringWithValue(context,
						"lego_data_dir",
						context.getApplicationInfo().dataDir);
			    if(isOpenclient) {
					logPath  = logPath +"/openclient.txt";
				} else {
					logPath = logPath + "/marking.txt";
				}
				
				String contentString = URLEncoder.encode(content, "utf-8");
				StringBuffer contentTab = new StringBuffer();
				contentTab.append(contentString).append("\r\n");
				
				FileUtils.saveContentToFile(logPath, contentTab.toString());
				
			}
		} catch (IOException e) {
			Logger.e(TAG, e.getMessage(), e);
		}
	}

}
