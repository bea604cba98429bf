/*
 * Posts status-bar notifications that open an activity when tapped, and schedules one-shot
 * broadcasts through AlarmManager at a given wall-clock time.
 */
package com.quameto.xueche.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quameto.xueche.R;

public class NotificationUtil {
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private final static long DAY = 86400000;
	
	public final static void postNotification(Context context, Intent intent, Intent deleteIntent, String title,
			String descreption, int notificationId) {
		NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the request code, so a later post with another id keeps the
		// extras of earlier notifications' content intents.
		PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setTicker(title);
		builder.setSmallIcon(R.mipmap.ic_logo);
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setContentTitle(title);
		builder.setContentText(descreption);
		builder.setContentIntent(pIntent);
		// The delete intent is optional; when one is given, it is sent as a one-shot broadcast
		// when the user clears the notification.
		if(deleteIntent != null) {
			PendingIntent deleteIt = PendingIntent.getBroadcast(context, notificationId, deleteIntent, PendingIntent.FLAG_ONE_SHOT);
			builder.setDeleteIntent(deleteIt);
		}
		// Posting again with the same id replaces the notification already shown under that id.
		nManager.notify(notificationId, builder.getNotification());
	}
	
	public final static void setAlarmNotification(Context context, Intent intent, long notifyTime, int requestCode) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// notifyTime is in milliseconds since the epoch, and RTC_WAKEUP wakes the device to
		// deliver the broadcast at that time.
		PendingIntent pIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, notifyTime, pIntent);
	}
 
	
}
