/*
 * Static helpers for dates held as strings. Each call builds its own SimpleDateFormat in the
 * default locale and time zone and parses a fixed pattern: yyyy-MM-dd HH:mm for reformat,
 * minutesBetween, isToday and isThisYear, yyyy-MM-dd HH:mm:ss for isWithinMinutes, and yyyy-MM-dd
 * for the day-level checks. A ParseException is caught and turned into a fallback result instead
 * of reaching the caller.
 */
package com.base.util.date;

import com.base.util.Logger;
import com.base.util.text.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * 格式化当前日期
	 * @return
	 */
	public static String format2(String pattern){
		Date d = new Date();
		
		// An invalid pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(d);
	}
	
	/**
	 * 格式化日期
	 * @param sdate
	 * @param newPatten
	 * @return
	 */
	public static String reformat(String sdate, String newPatten){
		// Input must match yyyy-MM-dd HH:mm; for example "2004-10-17 08:30" with "MM/dd" gives
		// "10/17". Null, empty or unparseable input comes back unchanged.
		if(!StringUtils.isEmpty(sdate)){
		  SimpleDateFormat df = new SimpleDateFormat(newPatten);
		 
		  Date date;
		try {
			// parse reads from the start and ignores trailing text, so seconds after the minutes
			// are accepted and dropped.
			date = createFormat("yyyy-MM-dd HH:mm").parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
			return sdate;
		}
		  
		  sdate = df.format(date);
		}
		return sdate;
	}
	
	public static SimpleDateFormat createFormat(String patten){
		return new SimpleDateFormat(patten);
	}
	
	public static String getDateAfterDays(int days){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// Negative days go back and months and years roll over; days = -1 on 2004-10-17 gives
		// "2004-10-16".
		calendar.add(Calendar.DATE, days);
		return df.format(calendar.getTime());
	}
	
	/**
	 * 两个日期之间的相差多少分钟数
	 */
	public static long minutesBetween(String date1, String date2){
		// The result is date1 minus date2, so it is negative when date1 is earlier: "2004-10-17
		// 10:00" minus "2004-10-17 10:30" is -1800000 ms / 60000 = -30. Empty input or a parse
		// failure gives 0.
		long min = 0;
		try {
			if(!StringUtils.isEmpty(date1) && !StringUtils.isEmpty(date2)){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date d1 = sdf.parse(date1);
				Calendar cd1 = Calendar.getInstance();
				cd1.clear();
				cd1.setTime(d1);
				
				Date d2 = sdf.parse(date2);
				
				Calendar cd2 = Calendar.getInstance();
				cd2.clear();
				cd2.setTime(d2);
				
				min = (cd1.getTimeInMillis() - cd2.getTimeInMillis()) / (60 * 1000);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return min;
	}
	
	/**
	 * 只要到年月日时间
	 * @param fulldate
	 * @return
	 */
	public static String trimToDate(String fulldate){
		// Keeps the first ten characters, the yyyy-MM-dd part; shorter strings and null pass
		// through.
		if(fulldate != null && fulldate.length() > 10){
		//2004-10-17 00:00:00;
			return fulldate.substring(0, 10);
		}
		return fulldate;
	}
	
	public static Calendar parseCalendar(String date){
		date = trimToDate(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date2;
		try {
			date2 = sdf.parse(date);
		} catch (ParseException e) {
			// An unparseable date falls back to now, so the caller cannot tell it from today.
			date2 = new Date();
		}
		
		Calendar cal = (Calendar) Calendar.getInstance().clone();
		cal.setTime(date2);
		
		return cal;
	}

	/**
	 * 是否比afterDate早
	 * @param oldDate
	 * @param afterDate
	 * @return
	 */
	public static boolean isOlderThan(String oldDate, String afterDate){
		if(Logger.debugEnabled){
			Logger.warnMessage("oldDate = " + oldDate + ", defDate = " + afterDate);
		}
		
		// Returns false only when both dates are non-empty, afterDate is not "0" and oldDate is on
		// or after afterDate; ("2004-10-17", "2004-10-16") gives false, ("2004-10-16",
		// "2004-10-17") gives true, and every other case gives true.
		boolean b =  true;
		
		if(!StringUtils.isEmpty(oldDate) && !StringUtils.isEmpty(afterDate) && !"0".equals(afterDate)){
			Calendar calBefore = Calendar.getInstance();

			Calendar calAfter = Calendar.getInstance();
		    try{  
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		    	// If oldDate fails to parse, afterDate is never parsed and both calendars keep
		    	// their getInstance times from just above.
		    	calBefore.setTime(sdf.parse(oldDate));
			    
		    	calAfter.setTime(sdf.parse(afterDate));
		        
		    }catch (Exception e) { 
		    	if(Logger.debugEnabled)
		    		e.printStackTrace();
		    }
		    
		    if(calBefore.compareTo(calAfter) >= 0){
		    	b =  false;
		    }
		}
	    
		return b;
	}
	
	public static boolean isToday(String dateString){
		boolean b = false;
		if(!StringUtils.isEmpty(dateString)){
			try {
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// Needs yyyy-MM-dd HH:mm; the day is compared with today in the default time zone.
				b = isSameDayAsNow(sdf.parse(dateString));

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return b;
	}
	
	public static boolean isSameDayAsNow(Date date){
		boolean b = false;
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		Date now = new Date();
		cal1.setTime(date);
		cal2.setTime(now);
		
		// Year, month and day must all match, so the same day in another year is false.
		b =( cal1.get( Calendar.YEAR) == cal2.get( Calendar.YEAR))
                && ( cal1.get( Calendar.MONTH) == cal2.get( Calendar.MONTH)) 
                && ( cal1.get( Calendar.DAY_OF_MONTH) == cal2.get( Calendar.DAY_OF_MONTH));
		
		return b;
	}
	
	
	public static boolean isWithinMinutes(String dateString, int minutes){
		boolean b = false;
		if(!StringUtils.isEmpty(dateString)){
			//存在点问题
			if(minutes == 0){
				// A minutes value of 0 is treated as 3.
				minutes = 3;
			}
			
			try {
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = sdf.parse(dateString);
				
				Calendar cal1 = Calendar.getInstance();
				Calendar cal2 = Calendar.getInstance();
				Date now = new Date();
				cal1.setTime(date);
				cal2.setTime(now);
				
				// Both times are floored to whole minutes before subtracting: with minutes = 3,
				// 10:02:59 against now 10:05:00 gives 5 - 2 = 3, not below 3, so false though
				// under three minutes apart. A negative minutes value is always false.
				b = Math.abs(cal1.getTimeInMillis() / (60 * 1000) - cal2.getTimeInMillis() / (60 * 1000)) < minutes;

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return b;
	}

	/**
	 * 是不是今年
	 * @param dateString 格式为：yyyy-MM-dd HH:mm
	 * @return
	 */
	public static boolean isThisYear(String dateString){
		boolean b = false;
		if(!StringUtils.isEmpty(dateString)){
			try {
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date date = sdf.parse(dateString);
				
				Calendar cal1 = Calendar.getInstance();
				Calendar cal2 = Calendar.getInstance();
				Date now = new Date();
				cal1.setTime(date);
				cal2.setTime(now);
				
				// Only the year is compared with now; empty input or a parse failure gives false.
				b =( cal1.get( Calendar.YEAR) == cal2.get( Calendar.YEAR));

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return b;
	}
}
