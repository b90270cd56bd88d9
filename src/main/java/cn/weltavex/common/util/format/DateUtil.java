/*
 * Formats and parses dates in the app's Chinese year-month-day pattern. Null becomes an empty
 * string on output and null on input.
 */
package cn.weltavex.common.util.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the app shows them: 年月日 with unpadded month and day, e.g. 1990年3月5日.
 */
public class DateUtil {

	private static final String DATE_PATTERN = "yyyy年M月d日";

	/**
	 * @return the date as yyyy年M月d日, or "" for null
	 */
	public static String DateToString(Date date) {
		return DateToString(date, DATE_PATTERN);
	}

	/**
	 * @return the date in the SimpleDateFormat pattern, or "" for null
	 */
	public static String DateToString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new formatter is made on each call, since a SimpleDateFormat holds working state and
		// may not be shared across threads. The default locale and time zone apply.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * @return the date read from yyyy年M月d日, or null when the text does not parse
	 */
	public static Date stringToDate(String text) {
		if (text == null) {
			return null;
		}
		try {
			// Parsing is lenient by default, so 1990年13月5日 rolls over to 1991年1月5日, and any text
			// after the date is ignored.
			return new SimpleDateFormat(DATE_PATTERN).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
