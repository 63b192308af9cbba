/*
 * Drives the Result List Settings dialog and checks the column layout it writes to the plugin's
 * preference store: shown and hidden items, column order, widths and the clock column. Before each
 * test the five keys are recorded, null standing for a default value, and after it they are put
 * back. layout() packs the table's column order followed by the widths of column 0 and column 3,
 * so one array comparison covers order and hiding. Settings are checked again after Views.exit and
 * Views.run to show that they are read back when the view reopens.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Shown/hidden result columns, their order and the clock column, kept in the preferences. */
public class ResultSettingTest {

	/**
	 * Every preference that the dialog or the view's closing may change; any key left out here
	 * would leak into later tests.
	 */
	private static final String[] KEYS = { "RESULTLIST_DISPLAYED_ITEMS", "RESULTLIST_UNDISPLAYED_ITEMS",
			"RESULTLIST_COLUMNS_WIDTH", "RESULTLIST_COLUMN_ORDER", "RESULTLIST_ICON_DISPLAYED" };

	private final Map<String, String> saved = new HashMap<String, String>();

	private static IPreferenceStore store() {
		return RetrievalPlugin.getDefault().getPreferenceStore();
	}

	@Before
	public void keepPreferences() {
		for (String key : KEYS) {
			// A key still at its default is recorded as null, so restoring calls setToDefault
			// instead of storing the default text as an explicit value.
			saved.put(key, store().isDefault(key) ? null : store().getString(key));
		}
	}

	@After
	public void closeViewsAndRestorePreferences() {
		ResultSearch.closeDialogs();
		// closing the view saves its widths and order: restore after it
		Views.exit();
		// For each key, null resets it to the default and any other value is written back as it
		// was.
		for (String key : KEYS) {
			if (saved.get(key) == null) {
				store().setToDefault(key);
			} else {
				store().setValue(key, saved.get(key));
			}
		}
	}

	static Shell openSetting(RetrievalView view) {
		Ui.click((Button) Ui.get(view, "btnSetting"));
		return Ui.shell("Result List Settings");
	}

	/** Selects the named row of the dialog's displayed list (its second table). */
	static void selectDisplayed(final Shell shell, final String strName) {
		Ui.run(new Runnable() {
			public void run() {
				// Ui.all lists the dialog's tables in order: index 0 is the hidden list and index
				// 1 the displayed list, as the Restore Defaults test shows (Message alone at 0,
				// nine at 1).
				Table visible = Ui.all(shell, Table.class).get(1);
				for (int n = 0; n < visible.getItemCount(); n++) {
					if (visible.getItem(n).getText().equals(strName)) {
						visible.setSelection(n);
						// SWT's setSelection sends no event, so a Selection event is sent by hand
						// for the dialog to see the new selection.
						visible.notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				throw new AssertionError("no displayed item " + strName);
			}
		});
	}

	static String[] items(final Shell shell, final int nTable) {
		return Ui.sync(new Callable<String[]>() {
			public String[] call() {
				Table t = Ui.all(shell, Table.class).get(nTable);
				String[] names = new String[t.getItemCount()];
				for (int n = 0; n < names.length; n++) {
					names[n] = t.getItem(n).getText();
				}
				return names;
			}
		});
	}

	/** The column order and the width of the clock column (0) and of the User column (3). */
	static int[] layout(final RetrievalView view) {
		return Ui.sync(new Callable<int[]>() {
			public int[] call() {
				Table t = ResultSearch.table(view);
				int[] order = t.getColumnOrder();
				// For a table of 11 columns the result has 13 entries: 11 for the order, then the
				// widths of the clock column and the User column, each 0 when that column is
				// hidden.
				int[] result = new int[order.length + 2];
				System.arraycopy(order, 0, result, 0, order.length);
				result[order.length] = t.getColumn(0).getWidth();
				result[order.length + 1] = t.getColumn(3).getWidth();
				return result;
			}
		});
	}

	@Test
	public void hiddenAndMovedColumnsAndTheClockSettingLastAfterReopening() {
		RetrievalView view = ResultSearch.searchAll();
		Shell shell = openSetting(view);
		// Remove moves User to the hidden list, Up moves Result above Time, and the check box
		// press clears the clock option.
		selectDisplayed(shell, "User");
		ResultSearch.pressNow(shell, "< Remove");
		selectDisplayed(shell, "Result");
		ResultSearch.pressNow(shell, "Up");
		ResultSearch.pressNow(shell, "Show an icon on results whose time is adjusted");
		Ui.press(shell, "OK");
		Ui.closed(shell);

		// No., Date and time, Event type, Date, Result, Time, Execution host, Operation shown;
		// Message and User hidden; clock column hidden
		int[] expected = { 0, 1, 2, 4, 5, 7, 6, 8, 9, 10, 3, 0, 0 };
		// Hidden columns Message and User sit at the end of the order, and the two trailing zeros
		// are the widths of the hidden clock and User columns.
		assertArrayEquals(expected, layout(view));
		// The stored lists hold item numbers in display order, not table column indexes.
		assertEquals("1,2,4,5,7,6,8,10", store().getString("RESULTLIST_DISPLAYED_ITEMS"));
		assertEquals("11,3", store().getString("RESULTLIST_UNDISPLAYED_ITEMS"));
		assertFalse(store().getBoolean("RESULTLIST_ICON_DISPLAYED"));

		// Reopening the view must rebuild the same layout, list and check box from the store
		// alone.
		Views.exit();
		view = Views.run();
		assertArrayEquals(expected, layout(view));
		shell = openSetting(view);
		assertArrayEquals(new String[] { "No.", "Date and time", "Event type", "Date", "Result", "Time",
				"Execution host", "Operation" }, items(shell, 1));
		final Button clock = ResultSearch.button(shell, "Show an icon on results whose time is adjusted");
		assertFalse(Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				return clock.getSelection();
			}
		}));
		Ui.press(shell, "Cancel");
		Ui.closed(shell);
	}

	@Test
	public void anEmptyDisplayedListIsRefusedAndDefaultsRestoreTheLists() {
		RetrievalView view = ResultSearch.searchAll();
		// Taken before the dialog opens, so that Cancel can be shown to leave the table as it was.
		int[] before = layout(view);
		Shell shell = openSetting(view);
		Button ok = ResultSearch.button(shell, "OK");
		// An empty displayed list disables OK and shows the notice.
		ResultSearch.pressNow(shell, "<< Remove All");
		assertFalse(ResultSearch.enabled(ok));
		assertTrue(Ui.text(shell).contains("Select at least one item to display."));

		// Defaults hide only Message and display the other nine items, which enables OK again.
		ResultSearch.pressNow(shell, "Restore Defaults");
		assertTrue(ResultSearch.enabled(ok));
		assertArrayEquals(new String[] { "Message" }, items(shell, 0));
		assertEquals(9, items(shell, 1).length);
		Ui.press(shell, "Cancel");
		Ui.closed(shell);
		assertArrayEquals(before, layout(view));
	}

	@Test
	public void columnsDraggedIntoANewOrderLastAfterReopening() {
		RetrievalView view = ResultSearch.searchAll();
		final Table table = ResultSearch.table(view);
		int[] expected = layout(view);
		// Swaps the columns at display positions 2 and 3, then drops the two trailing widths to
		// get an order fit for setColumnOrder.
		int nColumn = expected[3];
		expected[3] = expected[2];
		expected[2] = nColumn;
		final int[] order = Arrays.copyOf(expected, expected.length - 2);
		// what a drag of User before Event type does
		Ui.run(new Runnable() {
			public void run() {
				table.setColumnOrder(order);
			}
		});
		Views.exit();
		// The widths are expected unchanged; only the two swapped order entries differ after
		// reopening.
		assertArrayEquals(expected, layout(Views.run()));
	}
}
