/*
 * Formats millisecond timestamps into date strings and Date objects into caller-given patterns. A
 * timestamp of zero gives null instead of a date.
 */
package com.quameto.xueche.utils;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String getStrData(long add_time)
	{
		CharSequence data;
		if (add_time!=0) {
			data=DateFormat.format("yyyy-MM-dd", add_time);
			return data.toString();
		}
		return null;
	}
	public static String getStrDataS(long add_time)
	{
		CharSequence data;
		if (add_time!=0) {
			// The hh pattern is a 12-hour clock with no AM/PM marker, so 01:00 and 13:00 print
			// alike. getString2Data below uses HH for a 24-hour clock.
			data=DateFormat.format("yyyy-MM-dd hh:mm:ss", add_time);
			return data.toString();
		}
		return null;
	}
	public static CharSequence getString2Data(long use_time)
	{
		CharSequence data;
		if (use_time!=0) {
			data=DateFormat.format("yyyy-MM-dd HH:mm:ss", use_time);
			return data.toString();
		}
		return null;
	}
	public static String dateToString(Date data, String formatType) {
		// Builds a new formatter on each call with the default locale.
		return new SimpleDateFormat(formatType).format(data);
	}
}
