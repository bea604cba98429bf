/*
 * Runs log writing, log sending and preference saves on the IntentService worker thread. The
 * operation is chosen by comparing a string extra, case-insensitively, with action names from
 * LegoConstant. A write passes a Bundle and an open-client flag to LegoLogHelper.writeLegoLog. A
 * send calls sendLegoLog, and the two save actions store a key and value through
 * SharePersistentUtils. Exceptions are caught and logged, so one bad intent ends only its own
 * handling.
 */
package com.alnolin.clientlog;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.alnolin.constant.LegoConstant;
import com.alnolin.utils.Logger;
import com.alnolin.utils.SharePersistentUtils;

public class LegoSendAndWriteService extends IntentService{
	
	private static final String TAG = "ActionLogService";

	public LegoSendAndWriteService() {
		super("LegoSendAndWriteService");
	}


	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent throws inside the try and is logged by the catch below.
		try {
			String actionName = intent.getStringExtra(LegoConstant.LegoLog.LOG_ACTIONNAME);
			// The constant is the receiver of equalsIgnoreCase, so a missing action name gives
			// false in every test and no branch runs.
			if(LegoConstant.LegoLog.ACTIONLOG_WRITE_BUNDLE.equalsIgnoreCase(actionName)){
				Bundle bundle = intent.getBundleExtra(LegoConstant.LegoLog.BUNDLE_CONTENT);
				// A missing flag defaults to false.
				boolean isLegoOpenClient = intent.getBooleanExtra(LegoConstant.LegoLog.LEGO_ISOPENCLIENT, false);
				LegoLogHelper.writeLegoLog(this,bundle,isLegoOpenClient);
			}else if(LegoConstant.LegoLog.ACTIONLOG_SEND_PROCESS.equalsIgnoreCase(actionName)){
				Logger.d(TAG, "onHandleIntent - ACTIONLOG_SEND_PROCESS");
				LegoLogHelper.sendLegoLog(this);
			}else if(LegoConstant.LegoLog.ACTIONLOG_SAVESTRING.equalsIgnoreCase(actionName)){
				Logger.d(TAG, "onHandleIntent - ACTIONLOG_SHAREPREFERENCE");
				String key = intent.getStringExtra(LegoConstant.LegoLog.ACTIONLOG_KEY);
				String value = intent.getStringExtra(LegoConstant.LegoLog.ACTIONLOG_VALUE);
				SharePersistentUtils.saveString(this,key,value);
				// Reads the key back with the just-saved value as its default.
				Logger.d(TAG,"getString="+SharePersistentUtils.getStringWithValue(this,key,value));
			}else if(LegoConstant.LegoLog.ACTIONLOG_SAVEBOOLEAN.equalsIgnoreCase(actionName)){
				Logger.d(TAG, "onHandleIntent - ACTIONLOG_SHAREPREFERENCE");
				String key = intent.getStringExtra(LegoConstant.LegoLog.ACTIONLOG_KEY);
				// A missing boolean extra stores false.
				boolean value = intent.getBooleanExtra(LegoConstant.LegoLog.ACTIONLOG_VALUE, false);
				SharePersistentUtils.saveBoolean(this,key,value);
			}
		}catch (Exception e) {
			Logger.d(TAG, "onHandleIntent"+e.getMessage(), e);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
