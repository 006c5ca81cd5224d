/*
 * Formats and parses dates with SimpleDateFormat, and decides from an hour and minute whether
 * quote data should be refreshed and which trading status label to show. The public isRefreshTime
 * variants first check QuotationConfigUtils.isOpenRefresh, then ask one of two private refreshTime
 * schedules. One schedule is keyed by an int market type and reads the shared CALENDAR set to the
 * current time. The other is keyed by a market string and formats with the shared
 * simpleHMDateFormat. Both schedules hold the DateUtils.class lock, so the two shared objects are
 * only touched under it. The remaining helpers convert between yyyyMMdd, yyyy-MM-dd, HH:mm and
 * minute-of-day integers.
 */
package com.jalvirex.android.aqf.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalvirex.android.aqf.utils.datasource.DataSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
	/**
	 * The labels showABPanState picks from, depending on market and time of day.
	 */
	private static final String DIDNOTOPEN = "未开盘";//未开盘
	private static final String HKCLOSE = "收市竞价";  //收市竞价
	private static final String CLOSEDATNOON = "午间休市";// 午间休市
	private static final String TRANSACTIONS = "交易中";// 交易中
	private static final String CLOSED = "已收盘";// 已收盘
	/**
	 * Shared, mutable calendar. Only refreshTime(int) uses it, and that method is static
	 * synchronized, so each read happens under the class lock.
	 */
	private static final Calendar CALENDAR = Calendar.getInstance();


	/**
	 * 将 Date  转化成String
	 *
	 * @param date 内容
	 * @param fmtStr 格式
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDateString(Date date,String fmtStr) {
		// A new formatter is built on each call, so nothing is shared between threads. It uses the
		// default locale and time zone.
		return new SimpleDateFormat(fmtStr).format(date);
	}
	/**
	 * 将 Date  转化成String
	 *
	 * @param fmtStr 格式
	 * @return
	 */
	public static String getDateString(String fmtStr) {
		return getDateString(new Date(System.currentTimeMillis()), fmtStr);
	}

	public static Date toDate(long milliseconds){
		Date date = null;
		date = new Date(milliseconds);
		
		return date;
		
	}
	/**
	 * 仅仅用于沪深行情的时间转换
	 * @param milliseconds
	 * @return  eg： 09:30:01
	 */
	public static String formatTime(long milliseconds){
		// Formats in the device's default time zone, so the same milliseconds give different clock
		// text on devices in different zones.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date(milliseconds);
		return sdf.format(date);		
	}
	/** 获取交易时间
	 *
	 */
	public static String getTimeByMinute(int minute){
		String time ="";
		// Splits minutes of the day into hours and minutes, for example 570 gives 9 and 30, so the
		// result is "09:30". Values of 1440 or more are not wrapped: 1500 gives "25:00".
		int  hour =  minute / 60;
		int mins =  minute % 60;
		// Pads a single-digit hour or minute with a leading zero, giving a fixed HH:mm shape.
		if(hour < 10){
			time += "0" + hour;
		}else{
			time += hour + "";
		}
	    time += ":";
		if(mins < 10){
			time += "0" + mins;
		}else{
			time += mins + "";
		}
		
		
		return time;		
	}

	/*
	 * 毫秒转化为时:分
	 */
	private static String formatLongToTimeStr(int l) {
		int hour = 0;
		int minute = 0;
		// Milliseconds are truncated to whole seconds. The seconds are then rolled into minutes
		// and the minutes into hours, and the leftover seconds are dropped. For example, 3,720,000
		// ms becomes 3720 s, then 62 min, then 1 h 2 min, giving "1:2" with no padding.
		int second = l / 1000;

		// The comparisons are strict, so exactly 60 seconds or 60 minutes are not carried over.
		if (second > 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute > 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		String strtime = "";
		strtime += hour + ":";
		strtime += minute;
		return strtime;
	}

	/**
	 * Pads each part of an "h:m" string to two digits, so "1:2" becomes "01:02". Returns "" when
	 * there is no colon, or when either part is not a number.
	 */
	private static String fillZero(String strTime) {
		String strReturn = "";
		try {
			String strHour = "";
			String strMinute = "";
			String[] strtimes = strTime.split(":");
			if (strtimes.length > 1) {
				strHour = strtimes[0];
				strMinute = strtimes[1];

				int iHour = Integer.parseInt(strHour);
				int iMinute = Integer.parseInt(strMinute);

				if (iHour < 10) {
					strHour = "0" + strHour;
				}
				if (iMinute < 10) {
					strMinute = "0" + strMinute;
				}
				strReturn = strHour + ":" + strMinute;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strReturn;
	}

	/*
	 * 时间转为int
	 */
	public static int getIntDate(String strDate) {
		int intHour = 0;
		int intMinute = 0;
		try {
			// "09:30" gives 9 * 60 + 30 = 570. On failure, whatever was parsed before the
			// exception is kept. A string without a colon therefore yields only hour * 60, and
			// null yields 0.
			String[] strTime = strDate.split(":");
			intHour = Integer.parseInt(strTime[0]);
			intMinute = Integer.parseInt(strTime[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intHour * 60 + intMinute;
	}

	/**
	 * 是否刷新行情
	 * @param systemTime 系统时间
	 * @param stockMarket 股票的marketType
	 * 一般用于拉去新的行情数据
	 * @return true 刷新
	 */
	public static boolean isRefreshTime(long systemTime,String stockMarket) {
		boolean isRefresh = false;
		// Refreshes only when refreshing is switched on, the market schedule allows it, and the
		// DataSource source type is not 2.
		if(QuotationConfigUtils.isOpenRefresh) {
			if(refreshTime(systemTime,stockMarket)
					&&	DataSource.getInstance().getSourceType()!=2	){
				isRefresh = true;
			}
		}
		return  isRefresh;
	}
	/**
	 * 推送服务未存活时是否刷新行情
	 * @param systemTime 系统时间
	 * @param stockMarket 股票的marketType
	 * 一般用于拉去新的行情数据
	 * @return true 刷新
	 */
	public static boolean isRefreshTimeByPush(long systemTime,String stockMarket) {
		boolean isRefresh = false;
		// Used as a fallback poll: it answers true only while the push service is marked as not
		// alive.
		if(QuotationConfigUtils.isOpenRefresh) {
			if(refreshTime(systemTime,stockMarket)
					&& !QuotationConfigUtils.IsPushHadLife	){
				isRefresh = true;
			}
		}
		return  isRefresh;
	}
	/**
	 * 是否刷新行情
	 * @param systemTime 系统时间
	 * @param stockMarket 股票的marketType
	 * 一般用于拉去新的行情数据
	 * @param isForceResh 是否强制刷新行情，true 标识不受交易时间控制
	 * @return true 刷新
	 */
	public static boolean isRefreshTime(long systemTime,
			String stockMarket,boolean isForceResh) {
		// The switch still wins over force. isForceResh only bypasses the trading-hours schedule.
		if (QuotationConfigUtils.isOpenRefresh == false) {
			return false;
		}
		return refreshTime(systemTime, stockMarket)
				|| isForceResh;
	}
	
	/**
	 * 是否刷新行情
	 * @param type  市场类型
	 * @return true 刷新
	 */
	public static boolean isRefreshTime(int type) {
		boolean isRefresh = false;
		if (QuotationConfigUtils.isOpenRefresh) {
			// Checks the current clock, not a passed time, and is suppressed while push is alive.
			if (refreshTime(type)&& !QuotationConfigUtils.IsPushHadLife) {
				isRefresh = true;
			}
		}
		return isRefresh;
	}
	
	/**
	 * 
	 * @param type  市场类型
	 * @param isForceResh 是否强制刷新行情，true 标识不受refreshTime(type)控制
	 * @return
	 */
	public static boolean isRefreshTime(int type, boolean isForceResh){
		boolean isRefresh = false;
		if (QuotationConfigUtils.isOpenRefresh) {
			// Force bypasses the schedule but not isOpenRefresh.
			if (refreshTime(type) || isForceResh) {
				isRefresh = true;
			}
		}

		return isRefresh;
	}

	/**
	 * 获取系统时间的当前小时
	 * @return
	 */
	public static int getHourNow(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		// HH is always two digits, so the first two characters give the hour 0 to 23.
		String timeHour = time.substring(0, 2);
		return Integer.parseInt(timeHour);
	}

	/**
	 * 按照交易时间判断行情是否要进行刷新
	 * @param type  市场类型
	 * @return
	 */
	private static synchronized boolean refreshTime(int type) {

		boolean isRefresh = true;

		// The shared CALENDAR is reset to now on every call, and the lock prevents another caller
		// from resetting it mid-read.
		CALENDAR.setTimeInMillis(System.currentTimeMillis());
		int minute = CALENDAR.get(Calendar.MINUTE);
		int hour= CALENDAR.get(Calendar.HOUR_OF_DAY);

		// The schedule by hour. Types 4, 6 and 7 refresh for all of hour 9, while others start at
		// 9:10. In hour 11, type 7 refreshes throughout and others until 11:40. In hour 12, type 7
		// refreshes until 12:10 and others throughout. In hour 15, type 7 refreshes throughout,
		// type 12 until 15:40 and others until 15:10. In hour 16, only type 7 refreshes, until
		// 16:10. For example, type 1 at 11:45 gives false, while type 7 gives true.
		switch (hour){
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:{
				isRefresh = false;
				break;
			}
			case 9:{
				if(type == 4 || type == 6 || type == 7){
					isRefresh = true;
				}else{
					isRefresh = (minute >= 10);
				}
				break;
			}
			case 10:{
				isRefresh = true;
				break;
			}
			case 11:{
				if(type == 7){
					isRefresh = true;
				}else{
					isRefresh = (minute <= 40);
				}
				break;
			}
			case 12: {
				if(type == 7){
					isRefresh = (minute <= 10);
				}else{
					isRefresh = true;
				}
				break;
			}
			case 13:{
				isRefresh = true;
				break;
			}
			case 14: {
				isRefresh = true;
				break;
			}
			case 15:{
				if(type == 7){
					isRefresh = true;
				}else if(type == 12){
					isRefresh = (minute <= 40);
				}else{
					isRefresh = (minute <= 10);
				}
				break;
			}
			case 16:{
				if(type == 7){
					isRefresh = (minute <= 10);
				}else{
					isRefresh = false;
				}
				break;
			}
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:{
				isRefresh = false;
				break;
			}
			default:{
				isRefresh = true;
				break;
			}
		}

		return isRefresh;
	}

	/**
	 * 判断股票的时间是否需要刷新
	 * @param systemTime 系统时间
	 * @param stockMarket 股票的市场类型
	 * @return
	 *
	 */
	private static boolean refreshTime(long systemTime, String stockMarket) {
		synchronized (DateUtils.class) {
			// An empty market is treated as "AB", the A-share schedule.
			if(TextUtils.isEmpty(stockMarket)){
				stockMarket = "AB";
			}
			// These market codes share the HK schedule, so they are rewritten before the switch
			// below compares against "HK".
			if("GEM".equals(stockMarket)||"NASD".equals(stockMarket)
					||"MAIN".equals(stockMarket)||"ETS".equals(stockMarket)
					||"HKIX".equals(stockMarket)||"SK".equals(stockMarket)){
				stockMarket = "HK";
			}
			
			Date date = new Date(systemTime);
			// The shared formatter is used inside the class lock. The HH:mm text is then split
			// into an hour from characters 0 and 1 and minutes from character 3 onward.
			String time = simpleHMDateFormat.format(date);
			int hr = Integer.parseInt(time.substring(0,2));
			int min = Integer.parseInt(time.substring(3,time.length()));
			// HK refreshes for all of hours 9, 11 and 15, until 12:10 in hour 12, and until 16:10
			// in hour 16. AB, SH and SZ start at 9:10 and stop at 11:40 and 15:40. Any other
			// market refreshes for all of hours 9 to 14 and not from 15 on. For example, "SZ" at
			// 15:30 gives true, and "HK" at 12:30 gives false.
			switch (hr) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return false;
			case 9:
				if ("HK".equals(stockMarket)) {
					return true;
				} else if ("AB".equals(stockMarket) || "SH".equals(stockMarket) || "SZ".equals(stockMarket)) {
					return min >= 10;
				}
				return true;
			case 10:{
				return  true;
			}
			case 11:
				if ("HK".equals(stockMarket)) {
					return true;
				} else if ("AB".equals(stockMarket) || "SH".equals(stockMarket) || "SZ".equals(stockMarket)) {
					return min <= 40;
				}
				return true;
			case 12:
				if ("HK".equals(stockMarket)) {
					if (min <= 10) {
						return true;
					}
					return false;
				}
				return true;
			case 13:
			case 14:
				return true;
			case 15:
				if ("HK".equals(stockMarket)) {
					return true;
				} else if ("AB".equals(stockMarket) || "SH".equals(stockMarket) || "SZ".equals(stockMarket)) {
					return min <= 40;
				}
				return false;
			case 16:
				if ("HK".equals(stockMarket)) {
					if (min >= 0 && min <= 10) {
						return true;
					}
					return false;
				}
				return false;
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				return false;
			default:
				return true;
			}
		}
	}

	/**
	 * @param monthTime 传入一个月份的时间比如：20110623
	 * @return 如果是这个月的第一天返回ture.否则就是false
	 */
	public static boolean isMonthFirstDAY(String monthTime) {
		// Takes the day digits at positions 6 and 7, so "20110601" gives true. Input shorter than
		// 8 characters throws StringIndexOutOfBoundsException.
		String day = monthTime.substring(6, 8);

		if ("01".equals(day)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param today 传入一个日期，比如：20110623
	 * @return 如果是星期一返回ture.否则就是false
	 */
	public static boolean isWeekFirstDAY(String today) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date todayDate = null;
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range day such as "20110632"
			// rolls over into the next month instead of failing.
			todayDate = sdf.parse(today);
			calendar.setTime(todayDate);
			// Unparseable input returns false.
			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
				return true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;
	}

	/*
	 * 时间转换
	 *
	 * @param ：yyyy-MM-dd
	 *
	 * @return 星期几
	 */
	public static String getWeeks(String strDate) {
		// Empty input and unparseable input both give "--".
		if (VerifyUtils.isEmptyStr(strDate)) {
			return "--";
		}
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date todayDate = null;
		try {
			todayDate = sdf.parse(strDate);
			calendar.setTime(todayDate);

			// Maps the calendar weekday to a fixed Chinese name whatever the locale, so
			// "2011-06-23" gives "星期四".
			switch (calendar.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY:
					return "星期日";
				case Calendar.MONDAY:
					return "星期一";
				case Calendar.TUESDAY:
					return "星期二";
				case Calendar.WEDNESDAY:
					return "星期三";
				case Calendar.THURSDAY:
					return "星期四";
				case Calendar.FRIDAY:
					return "星期五";
				case Calendar.SATURDAY:
					return "星期六";
			}

		} catch (ParseException e) {

		}

		return "--";
	}

	/**
	 * 判断日期是否是明天
	 *
	 * @param timeInterval 日期字符串
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isTomorrow(String timeInterval) {
		if (VerifyUtils.isEmptyStr(timeInterval)){
			return false;
		}
		try {
			int day = DateUtils.getDayString(timeInterval);
			// Integer.MAX_VALUE is getDayString's marker for empty input, so it is never mistaken
			// for a one-day gap.
			if (day == Integer.MAX_VALUE) {
				return false;
			}
			return 1 == day ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @param dateString 时间串
	 * @return Integer 返回相隔的天数
	 * @Description: 通过与当日相隔天数显示日期
	 */
	private static int getDayString(String dateString) {
		if (VerifyUtils.isEmptyStr(dateString)) {
			return Integer.MAX_VALUE;
		}
		// Slash dates are rewritten with dashes before parsing. A space in the string selects the
		// date-and-time parser over the date-only one.
		if (dateString.contains("/")) {
			dateString = dateString.replace("/", "-");
		}
		Date date = dateString.contains(" ") ? DateFormantUtil.strToDateLong(dateString) : DateFormantUtil.strToDate(dateString);

		int milliSecondsInADay = 1000 * 24 * 3600;
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();
		// Both instants are shifted by the zone's raw offset, so integer division by a day counts
		// local calendar days. The raw offset leaves out daylight saving. For example, at UTC+8,
		// 2011-06-23 10:00 and 2011-06-24 00:00 local fall on consecutive day numbers, giving 1.
		int rawOffset = timeZone.getRawOffset();
		long currentDate = System.currentTimeMillis() + rawOffset;
		currentDate = currentDate / milliSecondsInADay;
		long curDate = date.getTime() + rawOffset;
		curDate = curDate / milliSecondsInADay;
		return (int) (curDate - currentDate);
	}

	/**
	 * 根据时间返回盘面状态: 未开盘、交易中、午间休市、已收盘
	 *
	 * @param sTime 当前时间
	 */
	public static String showABPanState(long sTime,String stockMarket) {
		// Without this rewrite, these codes would get the mainland schedule below, because only
		// "HK" is compared. A null market simply takes the non-HK branches.
		if("GEM".equals(stockMarket)||"NASD".equals(stockMarket)
				||"MAIN".equals(stockMarket)||"ETS".equals(stockMarket)
				||"HKIX".equals(stockMarket)||"SK".equals(stockMarket)){
			stockMarket = "HK";
		}
		Date date  = new Date(sTime);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		String result = "";
		Date dateTime = new Date(sTime);
		// A fresh formatter is used per call, so no lock is needed here, unlike refreshTime.
		String time = new SimpleDateFormat("HH:mm").format(dateTime);
		int hr = Integer.parseInt(time.substring(0, 2));
		int min = Integer.parseInt(time.substring(3, time.length()));

		// For non-HK markets, the status is not open before 9:15, trading until 11:30, noon break
		// until 12:59, trading in hours 13 and 14, and closed from 15:00. For HK, the status is
		// trading from 9:00 to 11:59, noon break in hour 12, trading from 13:00 to 16:10, then
		// closed. For example, "SH" at 11:31 gives 午间休市.
		switch (hr) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			result = DIDNOTOPEN;
			break;
		case 9:
			if ("HK".equals(stockMarket)) {
				result = TRANSACTIONS;
			} else {
				if (min < 15) {
					result = DIDNOTOPEN;
				} else {
					result = TRANSACTIONS;
				}
			}

			break;
		case 10:
			result = TRANSACTIONS;
			break;
		case 11:
			if ("HK".equals(stockMarket)) {
				result = TRANSACTIONS;
			} else {
				if (min > 30) {
					result = CLOSEDATNOON;
				} else {
					result = TRANSACTIONS;
				}
			}
			break;
		case 12:
			result = CLOSEDATNOON;
			break;
		case 13:
		case 14:
			result = TRANSACTIONS;
			break;
		case 15:
			if ("HK".equals(stockMarket)) {
				result = TRANSACTIONS;
			} else {
				result = CLOSED;
			}

			break;
		case 16:
			if ("HK".equals(stockMarket)) {
				if (min >= 0 && min <= 10) {
					result = TRANSACTIONS;
				} else {
					result = CLOSED;
				}

			} else {
				result = CLOSED;

			}
			break;
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
			result = CLOSED;
			break;
		default:
			result = CLOSED;
			break;
		}

		return result;
	}

	/**
	 * @param dateStr dateStr  形如 20130128 2013/01/28
	 * @return  ture :如果是今天的  false :非今天
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isToday(String dateStr) {
		 if(VerifyUtils.isEmptyStr(dateStr))
		 {
			 return  false;
		 }
		SimpleDateFormat df = null;
		int leng = dateStr.length();
		// Only two shapes are accepted: a 10-character slash date, or an 8-character compact date.
		// "2013-01-28" therefore gives false.
		if(leng<8){
			return false;
		}
		if(dateStr.contains("/")){
			if(leng==10){
				df = new SimpleDateFormat("yyyy/MM/dd");
				// Compares text, not dates, so the padding must match exactly: "2013/1/28" never
				// equals today.
				return df.format(new Date()).equals(dateStr);
			}else{
				return false;
			}
		}else if (dateStr.length() == 8) {
			df = new SimpleDateFormat("yyyyMMdd");
			return df.format(new Date()).equals(dateStr);
		}
		return false;
	}

	/**
	 * 获取当前系统时间yyyy-MM-dd HH:mm:ss格式字符串.
	 * @return 当前系统时间yyyy-MM-dd HH:mm:ss的字符串形式
	 */
	public static String getStrTimeYear(){
		String re_StrTime = "";
		try {
			// The try keeps these current-time helpers returning "" rather than throwing.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(System.currentTimeMillis());
			re_StrTime = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re_StrTime;
	}

	/**
	 * 获取当前系统时间yyyyMMdd格式字符串.
	 * @return 当前系统时间yyyyMMdd的字符串形式
	 */
	public static String getStrTimeYearDay(){
		String re_StrTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date date = new Date(System.currentTimeMillis());
			re_StrTime = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re_StrTime;
	}
	/**
	 * 获取当前系统时间yyyyMMddHHmmss格式字符串.
	 * @return 当前系统时间yyyyMMddHHmmss的字符串形式
	 */
	public static String getStrTimeMinTime(){
		String re_StrTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date(System.currentTimeMillis());
			re_StrTime = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re_StrTime;
	}
	/**
	 * @param beforeTime yyyyMMdd
	 * @param days  x天
	 * @return yyyy-MM-dd
	 */
	public static String getTimeBeforeByDays(String beforeTime, int days){
		if(TextUtils.isEmpty(beforeTime)){
			return "";
		}
		String re_StrTime = "";
		try {
			SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dt = dft.parse(beforeTime);
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dt);
			// Negative days move backward. For example, "20110623" with -1 gives "2011-06-22", and
			// with 10 it gives "2011-07-03". Unparseable input gives "".
			rightNow.add(Calendar.DATE, days);
			Date shifted = rightNow.getTime();
			re_StrTime  = sdf.format(shifted);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return re_StrTime;
	}
	/**
	 * 将yyyyMMdd格式的时间转化为 yyyy-MM-dd格式的
	 * @param beforeTime  yyyyMMdd
	 * @return yyyy-MM-dd
	 */
	public static String getFormatTimeTypeOne(String beforeTime){
		if(TextUtils.isEmpty(beforeTime)){
			return "";
		}
		String re_StrTime = "";
		try {
			SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			// For example, "20110623" gives "2011-06-23". A parse failure leaves "".
			Date dt = dft.parse(beforeTime);
			re_StrTime = sdf.format(dt);


		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_StrTime;
	}
	/**
	 *
	 * 判断交易时间为合法的可注册时间
	 * @param regDay  注册的日期
	 * @param type  注册的类型
	 * @return
	 */
	public static boolean isLegalSmartWatchRegDay(String regDay, String type) {
		Calendar curCal = Calendar.getInstance();
		Calendar regCal = Calendar.getInstance();
		regCal.setTime(DateFormantUtil.strToDate(regDay));

		// A registration instant later than now is always legal, whatever the type.
		if (regCal.after(curCal)) {
			//注册时间在当前时间之后
			return true;
		} else if (regCal.get(Calendar.YEAR) == curCal.get(Calendar.YEAR)
				&& regCal.get(Calendar.MONTH) == curCal.get(Calendar.MONTH)
				&& regCal.get(Calendar.DAY_OF_MONTH) == curCal.get(Calendar.DAY_OF_MONTH)) {
			// On the same calendar day with an empty type, it is legal before 15:00. At 15:00 it
			// is legal only while the minute and millisecond fields are both 0, and the seconds
			// are not checked. From hour 16 it is not legal. A non-empty type on the same day, or
			// any earlier day, gives false.
			if(VerifyUtils.isEmptyStr(type)){
				return curCal.get(Calendar.HOUR_OF_DAY) > 15 ? false
						: (curCal.get(Calendar.HOUR_OF_DAY) < 15 ? true
						: (curCal.get(Calendar.MINUTE) < 1 && curCal.get(Calendar.MILLISECOND) < 1));
			}else if("HK".equalsIgnoreCase(type)){
				return false;
			}else  return false ;
		}

		return false;
	}

	/**
	 * 根据港股返回的状态码解析交易状态
	 * @param state 服务器返回的状态码.
	 * S=开市前	C=集合竞价	T=连续交易	B=休市	E=闭市	V=波动性中断	P=临时停盘	U=收盘集合竞价	M=盘中集合竞价	N=暂停交易至闭市
	 * @return
	 */
	public static String getNdoState(String state){

		String s = "未知状态";
		// Codes outside the ten listed give "未知状态". A null state makes the string switch throw
		// NullPointerException.
		switch (state){
			case "S":
				s = "开市前";
				break;
			case "C":
				s = "集合竞价";
				break;
			case "T":
				s = "连续交易";
				break;
			case "B":
				s = "休市";
				break;
			case "E":
				s = "闭市";
				break;
			case "V":
				s = "波动性中断";
				break;
			case "P":
				s = "临时停盘";
				break;
			case "U":
				s = "收盘集合竞价";
				break;
			case "M":
				s = "盘中集合竞价";
				break;
			case "N":
				s = "暂停交易至闭市";
				break;
			default:
				break;
		}
		return s;
	}


	public static long getTime(String time){
		long millSeconds = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			// Parses to local midnight in milliseconds since the epoch. Unparseable input returns
			// 0.
			date = simpleDateFormat.parse(time);
			millSeconds = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millSeconds;
	}

	/**
	 * 通过当前的点位下标 计算出其对应的分钟时间点
	 * @param size 计算出来的的xpoint
	 * @return 一天中的分钟数
	 */
	public static int getTimePointBySize(int size){
		// Maps a one-based point index onto minutes of the trading day. For example, 1 gives 570
		// (9:30), 121 gives 690 (11:30), 122 gives 780 (13:00), and 242 gives 900 (15:00).
		if (size <= 121) {// 上午时间进行控制
			return size + 570 - 1;// 570:9:30
		}else if (size >= 122) {// 下午时间进行控制
			return size + 780 - 122;// 780 13:00
		}

		return 0;
	}

	/**
	 * 判断香港是否休市
	 * @param minute
	 * @return true: 交易时间; false: 休市
	 */
	public static boolean isHkStatus(int minute){
		// The bounds are exclusive: 570 is 9:30, 720 is 12:00, 780 is 13:00 and 970 is 16:10.
		// Exactly 570 therefore gives false.
		if ((minute > 570 && minute < 720) || (minute > 780 && minute < 970)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断沪深是否休市
	 * @param minute
	 * @return true: 交易时间; false: 休市
	 */
	public static boolean isHsStatus(int minute){
		// The bounds are exclusive at 9:30 to 11:30 (690) and 13:00 to 15:00 (900).
		if ((minute > 570 && minute < 690) || (minute > 780 && minute < 900)) {
			return true;
		}
		return false;
	}

	/**
	 * Shared formatter, used only by refreshTime(long, String) while that method holds the
	 * DateUtils.class lock. It is initialised at class load, before any method can run.
	 */
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat simpleHMDateFormat = new SimpleDateFormat("HH:mm");
}
