/*
 * Tests how a search runs in the view: the progress label and button states, page-wise fetching
 * capped by MAX_COUNT, pausing and resuming, cancelling, column sorting and the details tab.
 * january() or all() opens the view and stores it in the field ui, which buttonText, page and sort
 * read, so each test calls one of them first. Messages are closed through SearchUi.answer, which
 * waits for the dialog, presses a button and waits until the dialog is gone. Because of that wait,
 * a later assertion sees the state after the step. tearDown restores MAX_COUNT.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

/** Search with progress and end message, pause/resume, cancel, pages, sort, details. */
public class SearchResultPagesTest {

	/**
	 * The completion message as SearchUi.answer returns it: the trimmed text, a new line, then the
	 * message code.
	 */
	private static final String COMPLETE = Messages.getString("MESSAGE_IMSG_302") + "\n(302-0001)";

	/**
	 * Set by january() and all() and read by the helper methods.
	 */
	private SearchUi ui;

	@After
	public void tearDown() {
		SearchUi.prefs().setToDefault("MAX_COUNT");
		SearchUi.exit();
	}

	/** A view whose period is January 2026 (the 40 records of the archive). */
	private SearchUi january() {
		ui = new SearchUi();
		ui.period("Start", true, 2026, 1, 1, 0, 0, 0);
		ui.period("End", true, 2026, 1, 31, 23, 59, 59);
		return ui;
	}

	/** A view without a period: the whole store, 290 records. */
	private SearchUi all() {
		ui = new SearchUi();
		ui.period("Start", false);
		ui.period("End", false);
		return ui;
	}

	/**
	 * An inclusive range as strings, matching the No. column: numbers(1, 3) gives "1", "2", "3".
	 */
	private static List<String> numbers(int nFrom, int nTo) {
		List<String> list = new ArrayList<String>();
		for (int n = nFrom; n <= nTo; n++) {
			list.add(String.valueOf(n));
		}
		return list;
	}

	private String buttonText(String strField) {
		return Ui.sync(() -> ((Button) ui.get(strField)).getText());
	}

	@Test
	public void searchShowsProgressThenTheRowsAndTheEndMessage() {
		january();
		ui.click("btnSearch");
		Label lblStatus = ui.get("lblEventStatus");
		// The click is asynchronous, so this polls up to 100 × 10 ms, one second, until the status
		// label shows text.
		for (int n = 0; n < 100 && Ui.sync(() -> lblStatus.getText()).isEmpty(); n++) {
			Ui.pause(10);
		}
		assertEquals(Messages.getString("VIEW_SEARCH_PROGRESS_LOGRECV"), Ui.sync(() -> lblStatus.getText()));
		assertFalse(ui.enabled("btnSearch"));
		assertTrue(ui.enabled("btnCancel"));
		// answer blocks until the completion message appears, so the search has finished after
		// this line.
		assertEquals(COMPLETE, SearchUi.answer("OK"));
		assertEquals(numbers(1, 40), ui.column(SearchUi.NO));
		assertEquals("01/14/2026 00:04:52", ui.column(SearchUi.DATE_TIME).get(0));
		assertEquals("", Ui.sync(() -> lblStatus.getText()));
		assertTrue(ui.enabled("btnSearch"));
		assertFalse(ui.enabled("btnCancel"));
		assertFalse(ui.enabled("btnNext"));
		// Takes the last audit line for the search start of this view, matched by its secondary
		// id, and checks that it names the handler method and the kind.
		String strAudit = SearchUi.audit(Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_LOGSEARCH_START")
				+ ui.view.getSecondaryId());
		assertTrue(strAudit, strAudit.contains("\tRetrievalView.btnSearch.widgetSelected\t")
				&& strAudit.contains("\tKIND=" + Messages.getString("VIEW_SEARCH_BUTTON_START_SEARCHING") + "\t"));
	}

	@Test
	public void pagesAreFetchedThenSavedAndReadBack() {
		// Pages hold at most 100 rows, so the 290 records split into 100, 100 and 90.
		SearchUi.prefs().setValue("MAX_COUNT", 100);
		all();
		String strFull = Messages.getString("MESSAGE_IMSG_301_TOP") + "100" + Messages.getString("MESSAGE_IMSG_301_BOTTOM");
		// A full page ends with message 301, which carries the page size of 100.
		assertEquals(strFull + "\n(301-0001)", ui.searchAll());
		assertEquals(numbers(1, 100), ui.column(SearchUi.NO));
		assertFalse(ui.enabled("btnPrev"));
		ui.click("btnNext");
		assertEquals(strFull + "\n(301-0001)", SearchUi.answer("OK"));
		assertEquals(numbers(101, 200), ui.column(SearchUi.NO));
		ui.click("btnNext");
		assertEquals(COMPLETE, SearchUi.answer("OK"));
		assertEquals(numbers(201, 290), ui.column(SearchUi.NO));
		assertEquals("03/06/2026 23:54:53", ui.column(SearchUi.DATE_TIME).get(89));
		assertFalse(ui.enabled("btnNext"));

		// Going back shows no message, so page() polls the table for the expected page.
		ui.click("btnPrev");
		page("101", 100);
		assertEquals(numbers(101, 200), ui.column(SearchUi.NO));
		ui.click("btnPrev");
		page("1", 100);
		assertEquals(numbers(1, 100), ui.column(SearchUi.NO));
		assertFalse(ui.enabled("btnPrev"));
		// Two clicks from page 1 reach the last page, which has 90 rows.
		ui.click("btnNext");
		ui.click("btnNext");
		page("201", 90);
		assertEquals(numbers(201, 290), ui.column(SearchUi.NO));
		assertFalse(ui.enabled("btnNext"));
	}

	/** Waits until the table shows the page that starts with that number, with all its rows. */
	private void page(String strFirst, int nRows) {
		// Polls up to 200 × 50 ms, ten seconds. On timeout it returns without failing, and the
		// following assertEquals reports the mismatch.
		for (int n = 0; n < 200; n++) {
			boolean bShown = Ui.sync(() -> {
				Table tbl = ui.get("tblSearchResult");
				// Both the count and the first number are checked, since the table may briefly
				// hold the previous page or be only partly filled.
				return tbl.getItemCount() == nRows && tbl.getItem(0).getText(SearchUi.NO).equals(strFirst);
			});
			if (bShown) {
				return;
			}
			Ui.pause(50);
		}
	}

	@Test
	public void pausedSearchResumesWhereItStopped() {
		all();
		ui.click("btnSearch");
		SearchUi.answer("Yes");
		// Waits for at least 50 rows so the pause comes in the middle of the search.
		ui.waitRows(50);
		ui.click("btnInterrupt");
		assertEquals(Messages.getString("MESSAGE_IMSG_304") + "\n(304-0001)", SearchUi.answer("OK"));
		// Gives the view time to relabel the button as restart.
		Ui.pause(2000);
		assertEquals(Messages.getString("VIEW_RESULT_BUTTON_RESTART"), buttonText("btnInterrupt"));
		int nPaused = ui.rowCount();
		// An unchanged row count over 1.5 s shows that fetching stopped, and a count below 290
		// shows that it stopped before the end.
		Ui.pause(1500);
		assertEquals(nPaused, ui.rowCount());
		assertTrue(nPaused < 290);
		ui.click("btnInterrupt");
		// Resuming shows its own message, and then the completion message. Rows 1..290 without
		// gaps show the search went on where it stopped.
		assertEquals(Messages.getString("MESSAGE_IMSG_305") + "\n(305-0001)", SearchUi.answer("OK"));
		assertEquals(COMPLETE, SearchUi.answer("OK"));
		assertEquals(numbers(1, 290), ui.column(SearchUi.NO));
		assertEquals(Messages.getString("VIEW_RESULT_BUTTON_INTERRUPT"), buttonText("btnInterrupt"));
	}

	@Test
	public void cancelEndsTheSearchAndANewOneStartsAfresh() {
		all();
		ui.click("btnSearch");
		SearchUi.answer("Yes");
		ui.waitRows(50);
		ui.click("btnCancel");
		assertEquals(Messages.getString("MESSAGE_IMSG_303") + "\n(303-0001)", SearchUi.answer("OK"));
		int nRows = ui.rowCount();
		assertTrue(nRows >= 50 && nRows < 290);
		// The rows fetched before the cancel stay in the table, numbered without gaps.
		assertEquals(numbers(1, nRows), ui.column(SearchUi.NO));
		assertTrue(ui.enabled("btnSearch"));
		assertFalse(ui.enabled("btnCancel"));
		assertFalse(ui.enabled("btnNext"));
		// a user's pause: the poll that was pending when Cancel was pressed runs within 0.5 s
		Ui.pause(1000);
		ui.click("btnPrevious");
		// The new search yields exactly 1..290, so it does not append to the cancelled rows.
		ui.searchAll();
		assertEquals(numbers(1, 290), ui.column(SearchUi.NO));
	}

	/** Clicks the header of the result column, as a user does. */
	private String sort(int nColumn) {
		// Fires Selection on the column as a header click does, and returns the header text, which
		// carries ▲ or ▼ for the sort direction.
		return Ui.sync(() -> {
			TableColumn tbc = ((Table) ui.get("tblSearchResult")).getColumn(nColumn);
			Event event = new Event();
			event.widget = tbc;
			tbc.notifyListeners(SWT.Selection, event);
			return tbc.getText();
		});
	}

	@Test
	public void clickingAColumnSortsByItAndAgainReverses() {
		january();
		ui.search();
		List<String> users = ui.column(SearchUi.USER);
		List<String> ascending = new ArrayList<String>(users);
		java.util.Collections.sort(ascending);
		assertEquals("User▲", sort(SearchUi.USER));
		assertEquals(ascending, ui.column(SearchUi.USER));
		assertEquals("User▼", sort(SearchUi.USER));
		java.util.Collections.reverse(ascending);
		assertEquals(ascending, ui.column(SearchUi.USER));
		// No. keeps the descending mode and compares as numbers: 40 before 9
		assertEquals("No.▼", sort(SearchUi.NO));
		List<String> descending = numbers(1, 40);
		java.util.Collections.reverse(descending);
		assertEquals(descending, ui.column(SearchUi.NO));
	}

	@Test
	public void showDetailsFillsTheDetailsTabAndBackReturnsToTheList() {
		january();
		ui.search();
		Table tbl = ui.get("tblSearchResult");
		// setSelection alone sends no event, so Selection is fired for the view to see the third
		// row (index 2) as selected.
		Ui.run(() -> {
			tbl.setSelection(2);
			tbl.notifyListeners(SWT.Selection, new Event());
		});
		ui.click("btnShowDetails");
		// Polls up to 100 × 20 ms for the details tab (2).
		for (int n = 0; n < 100 && ui.tab() != 2; n++) {
			Ui.pause(20);
		}
		assertEquals(2, ui.tab());
		String[] strRow = ui.rows().get(2);
		Text[] txtDetails = ui.get("txtDetails");
		// Column 0 is the icon, so detail field n matches column n + 1 of the selected row.
		for (int n = 0; n < txtDetails.length; n++) {
			final Text txt = txtDetails[n];
			assertEquals(strRow[n + 1], Ui.sync(() -> txt.getText()));
		}
		assertEquals("3", strRow[SearchUi.NO]);
		ui.click("btnBackToEventList");
		for (int n = 0; n < 100 && ui.tab() != 1; n++) {
			Ui.pause(20);
		}
		assertEquals(1, ui.tab());
	}
}
