/*
 * Answers whether the current clock time falls in one of two daily windows, and converts between
 * epoch timestamps and date strings. isInPeriodOfTime runs the current time and each window bound
 * through the same "HH:mm" pattern, then hands each window to belongCalendar.
 */
package com.jalvirex.zhyt.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	public static boolean isInPeriodOfTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date=null;
		Date date1=null;
		Date date4=null;
		Date afternoonStartTime=null;
		Date afternoonEndTime=null;
		try {
			String strdate=sdf.format(new Date());
		    // Formatting and reparsing drops the date part. The current time then compares only by
		    // hours and minutes against bounds parsed the same way.
		    date = sdf.parse(strdate);
			date1 = sdf.parse("9:00");
			date4 = sdf.parse("12:00");
			afternoonStartTime=sdf.parse("13:00");
			afternoonEndTime=sdf.parse("16:30");

		}catch (Exception e){
			e.printStackTrace();
		}
		// Both ends are exclusive, so 9:00 and 12:00 give false while 13:30 passes the second
		// window. After a parse failure a null date makes Calendar.setTime throw inside
		// belongCalendar, whose catch returns false.
		if (TimeUtils.belongCalendar(date, date1, date4)){
			return true;
		}
		if (TimeUtils.belongCalendar(date, afternoonStartTime, afternoonEndTime)){
			return true;
		}

		return false;
	}

	public static String timeStamp2Date(String timestampString, String formats) {
		// Appends "000" to turn seconds into milliseconds, e.g. "1600000000" becomes
		// 1600000000000. Non-numeric input throws NumberFormatException, which is not caught here.
		long timestamp=Long.valueOf(timestampString + "000");
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		return sdf.format(new Date(timestamp));
	}

	public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
		try {
			Calendar date = Calendar.getInstance();
			date.setTime(nowTime);

			Calendar begin = Calendar.getInstance();
			begin.setTime(beginTime);

			Calendar end = Calendar.getInstance();
			end.setTime(endTime);

			// Strict after/before keeps both boundaries outside the range.
			if (date.after(begin) && date.before(end)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	public static String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(currentTime);
	}
	public static String getStringDate(String timestamps) {
		// Expects milliseconds already; unlike timeStamp2Date, no digits are appended.
		Date currentTime = new Date(Long.valueOf(timestamps));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return formatter.format(currentTime);
	}

	public static String getChineseStringDate(String dateString) {
		String time=dateString;
		try {
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sd.parse(dateString);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			time = sdf.format(date);
		}catch (Exception e){
			e.printStackTrace();
		}
		// Returns the input unchanged when it does not parse as yyyy-MM-dd.
		return time;
	}

	public static String getStringDate(long timestamps) {
		Date date = new Date(timestamps);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return formatter.format(date);
	}
}
