/*
 * Checks DateUtil's Chinese year-month-day format in both directions: 1990-03-05 formats unpadded
 * and parses back to the same Date. A null Date formats to "", and a dashed date string parses to
 * null.
 */
package cn.weltavex.common.util.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void unpaddedYearMonthDayBothWays() {
		// GregorianCalendar months count from 0, so Calendar.MARCH is 2 and this date is 5 March
		// 1990.
		Calendar c = new GregorianCalendar(1990, Calendar.MARCH, 5);
		assertEquals("1990年3月5日", DateUtil.DateToString(c.getTime()));
		assertEquals(c.getTime(), DateUtil.stringToDate("1990年3月5日"));
		assertEquals("", DateUtil.DateToString(null));
		assertNull(DateUtil.stringToDate("1990-03-05"));
	}
}
