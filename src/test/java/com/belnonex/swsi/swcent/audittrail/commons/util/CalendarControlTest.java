/*
 * Checks that CalendarControl's text forms of a date are right and read back consistently. Every
 * calendar comes from at, and the expected strings follow the English locale.
 */
package com.belnonex.swsi.swcent.audittrail.commons.util;

import static org.junit.Assert.assertEquals;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;

import java.util.Calendar;

import org.junit.Test;

/** The date conversions the period, the result table and the adjustment rest on (English locale). */
public class CalendarControlTest {

	/**
	 * clear() zeroes milliseconds and unset fields, so results don't depend on the current time.
	 * The month is 1-based here: at(2026, 3, …) sets Calendar.MONTH to 2, March.
	 */
	private static Calendar at(int y, int mo, int d, int h, int mi, int s) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, mo - 1, d, h, mi, s);
		return c;
	}

	@Test
	public void periodIsSentAsYearMonthDayHourMinuteSecond() throws Exception {
		// The result is yyyyMMddHHmmss with zero padding: 9:07:03 on 5 March gives
		// "20260305090703".
		assertEquals("20260305090703", CalendarControl.convertCalendarToASTRO(at(2026, 3, 5, 9, 7, 3)));
		assertEquals("20261231235959", CalendarControl.convertCalendarToASTRO(at(2026, 12, 31, 23, 59, 59)));
	}

	@Test
	public void displayedDateTimeReadsBackToTheSameInstant() throws Exception {
		Calendar c = at(2026, 3, 5, 9, 7, 3);
		String text = CalendarControl.convertCalendarToString(c);
		assertEquals("03/05/2026 09:07:03", text);
		assertEquals(text, CalendarControl.createDateTimeString(c));
		// Compares whole seconds because the displayed text has no milliseconds.
		assertEquals(c.getTimeInMillis() / 1000, CalendarControl.convertStringToCalendar(text).getTimeInMillis() / 1000);
		// TYPE_DATE gives month/day without the year; TYPE_TIME gives the time of day.
		assertEquals("03/05", CalendarControl.convertCalendarToString(c, CalendarControl.TYPE_DATE));
		assertEquals("09:07:03", CalendarControl.convertCalendarToString(c, CalendarControl.TYPE_TIME));
	}

	@Test(expected = ArgumentException.class)
	public void malformedDateTimeIsRefused() throws Exception {
		// A date with no time part is refused.
		CalendarControl.convertStringToCalendar("03/05/2026");
	}

	@Test
	public void serverSuffixIsCutAndAddedBack() {
		// Only the round trip back to the displayed form is checked; null converts to "".
		String astro = CalendarControl.convertToAstroDateTime("03/05/2026 09:07:03");
		assertEquals("03/05/2026 09:07:03", CalendarControl.convertToNormalDateTime(astro));
		assertEquals("", CalendarControl.convertToNormalDateTime(null));
	}
}
