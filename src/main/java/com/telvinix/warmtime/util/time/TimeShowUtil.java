/*
 * Builds display strings for date ranges. timeShow joins two dates in the shared df pattern.
 * timeShowDecide returns a two-item list holding a top line, then a bottom line. GroupTime formats
 * a single date down to the second.
 */
package com.telvinix.warmtime.util.time;

import cn.weltavex.common.util.format.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeShowUtil {

	static SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH点");

	/**
	 * 格式化起止时间，同一天时结束时间只显示小时
	 */
	public static String timeShow(Date startTime, Date endTime){
		String Time = null ;
		if (startTime != null && endTime != null) {
			// The same-day test compares DateUtil.DateToString output. When the dates match, the
			// end keeps only the text after 日, giving a result such as …日09点-17点. If either date
			// is null, the method returns null.
			if (DateUtil.DateToString(startTime).equals(DateUtil.DateToString(endTime))) {
				String start1 = df.format(startTime);
				String end1 = df.format(endTime).split("日")[1];
				Time = start1+"-"+end1 ;
			}else{
				String start1 = df.format(startTime);
				String end1 = df.format(endTime);
				Time = start1+"-"+end1 ;
			}
		}
		return Time ;
		
	}
	
	
	/**
	 * Creates its own formatter on each call instead of using the shared df.
	 */
	public static String GroupTime(Date startTime){
		SimpleDateFormat df1= new SimpleDateFormat("MM月dd日  HH:mm:ss");
		
		return df1.format(startTime);
		
	}
	
	/**
	 * 时间处理方法类
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static List<String> timeShowDecide(Date startTime, Date endTime){
		List<String> Mytime = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		c.setTime(startTime);  
		// The key holds the zero-based month and the day, with no year, so the same calendar day
		// in different years counts as equal. Month index 4 and day 1 give "4-1".
		String start1 = (c.get(Calendar.MONTH)) + "-" + String.valueOf(c.get(Calendar.DATE));
		
		Calendar c1 = Calendar.getInstance();
		c1.setTime(endTime);  
		String end1 = (c1.get(Calendar.MONTH)) + "-" + String.valueOf(c1.get(Calendar.DATE));
		if (start1.equals(end1)) {
			// Same day: the top line is the hour span with minutes dropped, such as 9:00-17:00.
			// The bottom line is the one-based month and day, such as 5月1日.
			String Bottom = String.valueOf((c.get(Calendar.MONTH)) +1)+"月" + c.get(Calendar.DATE)+"日";
			String top = c.get(Calendar.HOUR_OF_DAY)+":00"+"-"+ c1.get(Calendar.HOUR_OF_DAY)+":00";
			Mytime.add(top);
			Mytime.add(Bottom);
		}else {
			String Bottom = String.valueOf(c.get(Calendar.YEAR))+"年";
			// Different days: the top line shows one-based month/day for both ends, such as
			// 5/1-5/3. The bottom line shows only the start's year.
			String top = (c.get(Calendar.MONTH)+1)+"/"+ c.get(Calendar.DATE) +"-"+(c1.get(Calendar.MONTH)+1)+"/" + c1.get(Calendar.DATE);
			Mytime.add(top);
			Mytime.add(Bottom);
		}
		
		return Mytime ;
		
	}
	
}
