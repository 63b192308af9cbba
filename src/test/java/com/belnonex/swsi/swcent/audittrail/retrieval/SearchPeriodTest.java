/*
 * Tests the search view's period controls: the default start and end combos derived from the HOUR
 * and MINUTE preferences, a search limited to two March days, searches with only an end or with no
 * period, and the refusal of an end before the start, a day past the month's end and hour 24. Each
 * test opens a fresh view through SearchUi and fills its widgets on the UI thread. tearDown
 * restores both preferences and closes leftover dialogs and views, so the next test starts from
 * the defaults.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The search period (start/end check boxes and date-time combos) and its checks. */
public class SearchPeriodTest {

	@After
	public void tearDown() {
		SearchUi.prefs().setToDefault("HOUR");
		SearchUi.prefs().setToDefault("MINUTE");
		SearchUi.exit();
	}

	/**
	 * Builds a Calendar from the six combo texts (year, month, day, hour, minute, second). clear()
	 * zeroes the milliseconds, so the value is a whole second, and the month is reduced by one
	 * because Calendar months start at 0.
	 */
	private static Calendar calendar(String[] strTexts) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.parseInt(strTexts[0]), Integer.parseInt(strTexts[1]) - 1, Integer.parseInt(strTexts[2]),
				Integer.parseInt(strTexts[3]), Integer.parseInt(strTexts[4]), Integer.parseInt(strTexts[5]));
		return cal;
	}

	@Test
	public void combosHoldNowAndNowLessTheHourMinutePreferences() {
		SearchUi.prefs().setValue("HOUR", 2);
		SearchUi.prefs().setValue("MINUTE", 30);
		// Truncated to whole seconds because the combos hold no milliseconds: 12:00:00.750 becomes
		// 12:00:00.000, so an end shown as 12:00:00 still passes the lower bound.
		long lBefore = System.currentTimeMillis() / 1000 * 1000;
		SearchUi ui = new SearchUi();
		long lEnd = calendar(ui.periodTexts("End")).getTimeInMillis();
		long lStart = calendar(ui.periodTexts("Start")).getTimeInMillis();
		assertTrue(lEnd >= lBefore && lEnd <= System.currentTimeMillis());
		// 2 h 30 min is 150 minutes, which is 150 × 60 × 1000 = 9,000,000 ms between the end and
		// the start.
		assertEquals((2 * 60 + 30) * 60 * 1000L, lEnd - lStart);
	}

	@Test
	public void periodSelectsTheRecordsOfThoseDays() {
		SearchUi ui = new SearchUi();
		ui.period("Start", true, 2026, 3, 2, 0, 0, 0);
		ui.period("End", true, 2026, 3, 3, 23, 59, 59);
		// The completion message is its text followed by its code on a new line, because
		// SearchUi.answer joins the dialog's labels with newlines.
		assertEquals(Messages.getString("MESSAGE_IMSG_302") + "\n(302-0001)", ui.search());
		List<String> dates = ui.column(SearchUi.DATE_TIME);
		assertEquals(100, dates.size());
		assertEquals("03/02/2026 00:05:32", dates.get(0));
		assertEquals("03/03/2026 23:35:59", dates.get(99));
		// The view switches to tab 1, the results.
		assertEquals(1, ui.tab());
	}

	@Test
	public void onlyAnEndSearchesFromTheFirstRecord() {
		SearchUi ui = new SearchUi();
		ui.period("Start", false);
		ui.period("End", true, 2026, 1, 31, 23, 59, 59);
		ui.search();
		// January holds 40 records, so without a start the search reaches back to the first one.
		assertEquals(40, ui.rowCount());
	}

	@Test
	public void noPeriodAsksFirstAndSearchesTheWholeStore() {
		SearchUi ui = new SearchUi();
		ui.period("Start", false);
		ui.period("End", false);
		ui.click("btnSearch");
		// With neither box checked the view asks first, and answering No leaves the conditions tab
		// (0) open with no search run.
		assertEquals(Messages.getString("QUESTION_DOUBLE_CHECKED"), SearchUi.answer("No"));
		assertEquals(0, ui.tab());
		ui.searchAll();
		assertEquals(290, ui.rowCount());
	}

	@Test
	public void endBeforeStartIsRefused() {
		SearchUi ui = new SearchUi();
		ui.period("Start", true, 2026, 3, 3, 0, 0, 0);
		ui.period("End", true, 2026, 3, 2, 23, 59, 59);
		ui.click("btnSearch");
		assertEquals(Messages.getString("WARNING_DATE_TIME_INVALID"), SearchUi.answer("OK"));
		assertEquals(0, ui.tab());
		assertEquals(0, ui.rowCount());
	}

	@Test
	public void dayOutsideTheMonthAndHourOutOfRangeAreRefused() {
		SearchUi ui = new SearchUi();
		// 2026 is not a leap year, so the message names 28 as the last day of February.
		ui.period("Start", true, 2026, 2, 29, 0, 0, 0);
		ui.click("btnSearch");
		assertEquals(Messages.getString("WARNING_DATE_FORWARD") + "28" + Messages.getString("WARNING_DATE_BACK"),
				SearchUi.answer("OK"));
		// 2028 is a leap year, so 29 February is valid and only hour 24 is refused.
		ui.period("Start", true, 2028, 2, 29, 24, 0, 0);
		ui.click("btnSearch");
		assertEquals(Messages.getString("WARNING_HOUR"), SearchUi.answer("OK"));
		assertEquals(0, ui.tab());
	}
}
