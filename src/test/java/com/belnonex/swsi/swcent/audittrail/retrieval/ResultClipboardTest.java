/*
 * Checks the text that the result table's Copy to Clipboard menu entry puts on the system
 * clipboard. The cases are two selected rows, a row shown with an adjusted time, and the top row
 * of a table sorted by a header click, and a last test checks that the entry is not offered when
 * no row is selected. block builds the expected text for one record, and clipboard reads the
 * current text back on the UI thread.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.After;
import org.junit.Test;

/** The context menu's Copy to Clipboard puts the selected rows as label/value text. */
public class ResultClipboardTest {

	/**
	 * The labels are in table order, so the values passed to block must follow the same order.
	 */
	private static final String[] LABELS = { "No.", "Date and time", "User", "Event type", "Date", "Time",
			"Result", "Execution host", "Operation", "Message" };

	@After
	public void closeViews() {
		ResultSearch.closeDialogs();
		Views.exit();
	}

	/** One record as the copy writes it: "label:", the value indented by two spaces, CRLF lines. */
	static String block(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LABELS.length; i++) {
			// For example, the label "User" with value v gives "User:\r\n  v\r\n\r\n", and a
			// dashed line closes each record.
			sb.append(LABELS[i]).append(":\r\n  ").append(values[i]).append("\r\n\r\n");
		}
		return sb.append("------------------------------\r\n").toString();
	}

	static String clipboard() {
		return Ui.sync(new Callable<String>() {
			public String call() {
				// A new Clipboard is made for each read and disposed in finally, because it holds
				// native resources.
				Clipboard cb = new Clipboard(Ui.display());
				try {
					return (String) cb.getContents(TextTransfer.getInstance());
				} finally {
					cb.dispose();
				}
			}
		});
	}

	@Test
	public void copyPutsTheSelectedRowsOnTheClipboard() {
		RetrievalView view = ResultSearch.searchAll();
		assertEquals(ResultSearch.STORE_RECORDS, ResultSearch.count(view));
		ResultSearch.select(view, 0, 2);
		assertTrue(ResultSearch.menu(view, "Copy to Clipboard", true));
		// the rows come in the order the table reports its selection (on GTK the last one first)
		int[] nSelected = ResultSearch.selection(view);
		assertEquals(2, nSelected.length);
		// Index 1 is null because only rows 0 and 2 are selected, and the reported selection order
		// picks the expected blocks.
		String[][] rows = { ResultSearch.FIRST_ROW, null, ResultSearch.THIRD_ROW };
		assertEquals(block(rows[nSelected[0]]) + block(rows[nSelected[1]]), clipboard());
	}

	@Test
	public void copyTakesTheAdjustedTimesOfTheSelectedRowAsTheTableShowsThem() {
		RetrievalView view = ResultSearch.searchAll();
		ResultSearch.adjust(view, "hostb", 0, 1, 0, 0, false);
		ResultSearch.select(view, 2);
		assertTrue(ResultSearch.menu(view, "Copy to Clipboard", true));
		String[] adjusted = ResultSearch.THIRD_ROW.clone();
		adjusted[1] = "01/14/2026 03:21:05";
		adjusted[5] = "03:21:05";
		assertEquals(block(adjusted), clipboard());
	}

	@Test
	public void copyTakesTheRowTheSortedTableShows() {
		final RetrievalView view = ResultSearch.searchAll();
		// a click on the User header sorts by user: the first admin record comes first
		Ui.run(new Runnable() {
			public void run() {
				// Firing Selection on the header column runs the sort listener a click would, and
				// row(view, 0) is then read from the sorted table.
				TableColumn user = ResultSearch.table(view).getColumn(3);
				user.notifyListeners(SWT.Selection, new Event());
			}
		});
		assertEquals("admin", ResultSearch.row(view, 0)[2]);
		ResultSearch.select(view, 0);
		assertTrue(ResultSearch.menu(view, "Copy to Clipboard", true));
		// The expected block is built from the sorted table's first row, not from a fixed row
		// array.
		assertEquals(block(ResultSearch.row(view, 0)), clipboard());
	}

	@Test
	public void copyIsOfferedOnlyWithARowSelected() {
		RetrievalView view = ResultSearch.searchAll();
		ResultSearch.select(view);
		assertFalse(ResultSearch.menu(view, "Copy to Clipboard", false));
	}
}
