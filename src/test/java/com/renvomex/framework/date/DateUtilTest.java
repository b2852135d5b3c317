/*
 * Checks that getDateToString formats as yyyy-MM-dd HH:mm:ss, that getDateFormat applies the given
 * pattern, and that each gives an empty string when the date or the format is null.
 */
package com.renvomex.framework.date;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void formatsDatesAndGivesEmptyForNull() {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so the constant DECEMBER is used; the milliseconds left
		// from now never show in these patterns.
		calendar.set(2026, Calendar.DECEMBER, 17, 9, 5, 3);
		Date date = calendar.getTime();
		assertEquals("2026-12-17 09:05:03", DateUtil.getDateToString(date));
		assertEquals("17/12/2026", DateUtil.getDateFormat(new SimpleDateFormat("dd/MM/yyyy"), date));
		assertEquals("", DateUtil.getDateToString(null));
		assertEquals("", DateUtil.getDateFormat(new SimpleDateFormat("dd/MM/yyyy"), null));
		assertEquals("", DateUtil.getDateFormat(null, date));
	}
}
