/*
 * Formats and compares dates as strings or integers, using SimpleDateFormat with the China locale
 * and the device's default time zone. Each method builds its own formatter and, where it needs the
 * time, reads the current clock itself, so the methods share no state.
 */
package com.TALBETIA.ticket.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GetDate {

	public static String getNowDate() {
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Date date1 = new Date();
		return sf1.format(date1);
	}
	
	public static String getNowDateTime() {
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		Date date1 = new Date();
		return sf1.format(date1);
	}

	/**
	 * Splits on dashes and left-pads any one-character part with a zero. For example, a year
	 * followed by -3-7 ends in 0307. An empty part becomes the single digit 0.
	 */
	public static String getStrDate(String strDate) {
		String[] split = strDate.split("-");
		String temp = "";
		for (int i = 0; i < split.length; i++) {
			temp += split[i].length() > 1 ? split[i] : "0" + split[i];
		}
		return temp;
	}

	/**
	 * Expects at least eight characters in yyyyMMdd order and inserts 年, 月 and 日 after the year,
	 * month and day. A shorter string throws StringIndexOutOfBoundsException.
	 */
	public static String getSelectDate(String strDate) {
		String temp = "";
		temp += strDate.substring(0, 4) + "年";
		temp += strDate.substring(4, 6) + "月";
		temp += strDate.substring(6, 8) + "日";
		return temp;
	}

	/**
	 * Expects at least fourteen characters in yyyyMMddHHmmss order and returns yyyy年MM月dd日
	 * HH:mm:ss.
	 */
	public static String getSelectDateTime(String strDate) {
		String temp = "";
		temp += strDate.substring(0, 4) + "年";
		temp += strDate.substring(4, 6) + "月";
		temp += strDate.substring(6, 8) + "日";
		temp += " " + strDate.substring(8, 10) + ":";
		temp += strDate.substring(10, 12) + ":";
		temp += strDate.substring(12, 14);
		return temp;
	}
	
	/**
	 * 计算天数差
	 */
	public static long getDayDifference(String strDate) {
        // Starts at 0, which is returned if parsing fails.
        long l = 0;
		Date date = new Date();
        long nowTimeLong = date.getTime();
		try {
			// Cuts any text from the first + onward and turns T into a space. The offset is then
			// ignored, and the value is read as local time.
			String s = strDate.replace("T", " ").substring(0, strDate.contains("+") ? strDate.indexOf("+") : strDate.length());
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			Date dt2 = sdf.parse(s);
			long diffLong = dt2.getTime()-nowTimeLong;
			// Whole days still ahead, truncated: a time 36 hours ahead gives 1, and one 5 hours
			// ahead gives 0. Any time at or before now gives -1.
			l = diffLong<=0 ? -1 : diffLong/(24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l;
	}

	public static String getEditTextDate(int year, int monthOfYear, int dayOfMonth){
		// The month is used as given, with no +1 added, so it must already be 1 to 12. A month or
		// day below 10 gets a leading zero.
		return year+"-"+(monthOfYear<10 ? "0"+monthOfYear : monthOfYear)+"-"+(dayOfMonth<10 ? "0"+dayOfMonth : dayOfMonth);
	}
	
	public static int geIntDate(int year, int monthOfYear, int dayOfMonth){
		// Builds the same yyyyMMdd digits as an int. For example, month 3 and day 7 end in 0307,
		// so the result compares numerically with geIntNowDate.
		return Integer.valueOf(year+""+(monthOfYear<10 ? "0"+monthOfYear : monthOfYear)+""+(dayOfMonth<10 ? "0"+dayOfMonth : dayOfMonth));
	}
	
	public static int geIntNowDate(){
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Date date1 = new Date();
		return Integer.valueOf(sf1.format(date1));
	}
	
	public static String getNextDateTime(){
		Calendar c = Calendar.getInstance();  
		// Calendar.add carries over month and year ends, so the last day of a year moves to the
		// first day of the next.
		c.add(Calendar.DATE, 1);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}
	
	public static int getNextDayYear(){
		Calendar c = Calendar.getInstance();  
		c.add(Calendar.DATE, 1);
		return Integer.valueOf(new SimpleDateFormat("yyyy", Locale.CHINA).format(c.getTime()));
	}
	public static int getNextDayMonth(){
		Calendar c = Calendar.getInstance();  
		c.add(Calendar.DATE, 1);
		return Integer.valueOf(new SimpleDateFormat("MM", Locale.CHINA).format(c.getTime()));
	}
	public static int getNextDay(){
		Calendar c = Calendar.getInstance();  
		c.add(Calendar.DATE, 1);
		return Integer.valueOf(new SimpleDateFormat("dd", Locale.CHINA).format(c.getTime()));
	}
	
	public static String getDateOfLastDay(){
		Calendar c = Calendar.getInstance();  
		c.add(Calendar.DATE, -1);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}
	
	public static String getDateOfZero(){
		// Formats epoch millisecond 0 in the default time zone. Zones west of UTC therefore show
		// the day before the epoch date.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(0);
	}
	
	public static String getNowDate1() {
		// Same day as getNowDate, but written with dashes as yyyy-MM-dd.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date().getTime());
	}

}
