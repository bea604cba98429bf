/*
 * Decides when the stored action log is sent, from an int "state" extra and an int "source" extra
 * on each intent. A source of HOME_FRONT or LAUNCH_CLIENT clears the persisted single-send flag
 * first. The state then either sends at once through LegoLogHelper, arms or cancels an
 * AlarmManager broadcast, or sets the flag and sends once. The constructor registers a listener
 * with LegoLogHelper, and that listener decides after each send whether the delayed alarm is armed
 * again. The flag is read through PersistentUtils on every check rather than kept in a field.
 */
package com.alnolin.clientlog;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.alnolin.constant.LegoConstant;
import com.alnolin.utils.LogUtil;
import com.alnolin.utils.Logger;
import com.alnolin.utils.PersistentUtils;

import java.text.SimpleDateFormat;

public class LegoReportStrategyService extends IntentService{
	
	private final static String TAG = LogUtil.makeLogTag(LegoReportStrategyService.class);
	
	/**
	 * Instance field initializers run before the constructor body after super(), so onSend is
	 * already assigned when it is registered here.
	 */
	public LegoReportStrategyService() {
		super("LegoReportStrategyService");
		LegoLogHelper.setOnSucessSend(onSend);
	}
	
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent carries no state or source, so nothing is done.
		if(intent == null){
			return;
		}
		// Missing extras default to -1, which matches no case in either switch, so that switch
		// does nothing.
		int state = intent.getIntExtra("state", -1);
		int source = intent.getIntExtra("source", -1);
		// Source is handled before state. For example, source 25 with state 13 first clears the
		// flag, then sets it to true, so the flag ends true.
		switch (source) {
		case LegoConstant.LegoLog.HOME_FRONT:
		case LegoConstant.LegoLog.LAUNCH_CLIENT:
			Logger.d("tracer","**startActionlog source="+ source);
			Logger.d(TAG, "**startActionlog source="+ source);
			setSingleActionLog(this,false);
			break;
		default:
			break;
		}
		
		switch (state) {
		// State 14 sends without touching any alarm.
		case LegoConstant.LegoLog.STATE_SEND: //立即发送
			Logger.d(TAG, "**ActionLogObservService state send");
			LegoLogHelper.sendLog(this);
			break;
		// State 16 cancels the observer alarm before sending; after the send, the listener decides
		// whether to arm it again.
		case LegoConstant.LegoLog.STATE_FORCE_SEND: //立即发送，定时器失效
			Logger.d(TAG, "**ActionLogObservService state force send");
			LegoClientLog.cancelAlarmObserv(getApplicationContext());
			Logger.d(TAG, "**ActionLogObservService state send");
			LegoLogHelper.sendLog(this);
			break;
		// State 11 cancels any existing alarm, then arms one that fires now and then every
		// LOG_ALARM_INTERVAL (10000 ms).
		case LegoConstant.LegoLog.STATE_OPEN: //开启定时器，定时发送
			cancelAlarm(this);
			startLogAlarm(this, true);
			break;
		// State 15 does not cancel first. The PendingIntent has the same action and request code,
		// so the alarm replaces the earlier one, and its first trigger is 10 s from now.
		case LegoConstant.LegoLog.STATE_DELAY_OPEN: //开启定时器，延迟发送
			Logger.d(TAG, "**ActionLogObservService state delay open");
			startLogAlarm(this, false);
			break;
		case LegoConstant.LegoLog.STATE_CANCEL: //取消定时器，不再发送
			Logger.d(TAG, "**ActionLogObservService state cancel");
			cancelAlarm(this);
			break;
		// The flag is set before sending, so on success the listener clears it and returns without
		// arming the delayed alarm.
		case LegoConstant.LegoLog.STATE_FORCE_STOPNEXT_SEND: //立即发送，发送成功后不再开启定时发送
			Logger.d(TAG, "**ActionLogObservService state force & stopnext send");
			setSingleActionLog(this,true);
			Logger.d(TAG, "**ActionLogObservService state force send");
			LegoClientLog.cancelAlarmObserv(getApplicationContext());
			Logger.d(TAG, "**ActionLogObservService state send");
			LegoLogHelper.sendLog(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each callback first cancels the observer alarm. If the flag is set and the send succeeded,
	 * the flag is cleared and nothing is armed. A failed send, or any send with the flag clear,
	 * arms the delayed alarm again, and a failure leaves the flag set.
	 */
	private LegoLogHelper.OnSucessSend onSend = new LegoLogHelper.OnSucessSend() {
		
		@Override
		public void onSend(Context context, boolean isSucess) {
			LegoClientLog.cancelAlarmObserv(context);
			Logger.d(TAG, "**ActionLogObservService send listener onSend "+(isSingledActionlog(context)&&isSucess));
			if(isSingledActionlog(context) && isSucess){
				setSingleActionLog(context,false);
				return;
			}
			//当数据已发送完成后，延迟开启定时发送任务
			LegoClientLog.startDelayActionLogObserv(context);
		}
		
		@Override
		public void onNoContent(Context context) {
			Logger.d(TAG, "**ActionLogObservService send listener onNoContent "+isSingledActionlog(context));
			LegoClientLog.cancelAlarmObserv(context);
			if(!isSingledActionlog(context)){
				LegoClientLog.startDelayActionLogObserv(context);
			}
		}
	};
	
	private boolean isSingledActionlog(Context context) {
		return PersistentUtils.isSingleActionlog(context);
	}
	private void setSingleActionLog(Context context,boolean isSingle){
		PersistentUtils.setSingleActionLog(context,isSingle);
	}
	
	/**开启定时发送*/
	private void startLogAlarm(Context context, boolean isQuickSend) {
		// 定时发送
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The action and request code 1 must match those in cancelAlarm, or the cancel would not
		// find this alarm.
		Intent logIntent = new Intent();
		logIntent.setAction(LegoConstant.LegoLog.ACTIONLOG_ALARM_SEND);
		PendingIntent picSend = PendingIntent.getBroadcast(context.getApplicationContext(), 1, logIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The trigger time is now for a quick send, otherwise now + 10000 ms.
		Time t = new Time();
		if (isQuickSend) {
			t.set(System.currentTimeMillis());
		} else {
			t.set(System.currentTimeMillis() + LegoConstant.LegoLog.LOG_ALARM_INTERVAL);
		}
		long time = t.toMillis(true);
		
		// RTC_WAKEUP fires at a wall-clock time and wakes the device if it is asleep.
		am.setRepeating(AlarmManager.RTC_WAKEUP, time,
				LegoConstant.LegoLog.LOG_ALARM_INTERVAL, picSend);
		am.set(AlarmManager.RTC_WAKEUP, time, picSend);
		
		/*
		 * power analysis log
		 */	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");		
		// Logs the trigger time with milliseconds and zone offset under the "power_analysis" tag.
		Logger.d("power_analysis", "startLogAlarm triggerAtTime = " + sdf.format(time));
	}
	
	/**取消定时发送*/
	private void cancelAlarm(Context context) {
		// Any failure during the cancel is logged and swallowed, so handling of the state still
		// completes.
		try {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent logIntent = new Intent();
			logIntent.setAction(LegoConstant.LegoLog.ACTIONLOG_ALARM_SEND);
			
			PendingIntent pi = PendingIntent.getBroadcast(context, 1, logIntent, 
					PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(pi);
		}catch (Exception e) {
			Logger.e("cancelalarm", "cancel alarm", e);
		}
	}
}
