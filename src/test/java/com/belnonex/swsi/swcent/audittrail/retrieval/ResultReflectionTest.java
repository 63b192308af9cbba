/*
 * A full search of the sample store fills the result table, a row is selected, and the Apply to
 * Search Conditions dialog turns chosen columns of that row into entries of the view's condition
 * map. Each test reads that private map back by reflection and checks each entry, a list whose
 * first element is a type code, whose third holds the values and, for User, whose fourth holds the
 * match option. After each test, leftover dialogs are closed and the views exit, and every test
 * starts from a new view.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/** The chosen items of a result row become search conditions on the conditions tab. */
public class ResultReflectionTest {

	@After
	public void closeViews() {
		// Dialogs go first, so that a window left open by a failed assertion does not stay around
		// for the next test.
		ResultSearch.closeDialogs();
		Views.exit();
	}

	/** Opens Apply to Conditions... for the selected row; returns the dialog's shell. */
	static Shell openReflection(RetrievalView view) {
		// Ui.click is used, not ResultSearch.pressNow, which is meant only for buttons that open
		// no modal window; the dialog is then found by its title.
		Ui.click((Button) Ui.get(view, "btnReflection"));
		return Ui.shell("Apply to Search Conditions");
	}

	static Map<?, ?> conditions(RetrievalView view) {
		// Keys are item names such as "User"; each value is the list that values() takes apart.
		return (Map<?, ?>) Ui.get(view, "mapSearchCondition");
	}

	/** The text condition's values, or the names chosen for a selection item. */
	static List<String> values(RetrievalView view, String strItem) {
		// A missing key gives null here and then a NullPointerException, so tests that expect an
		// item to be absent use containsKey instead.
		List<?> condition = (List<?>) conditions(view).get(strItem);
		List<String> values = new ArrayList<String>();
		// Code 3 means the third element is a list of DefinitionItem whose names are returned; any
		// other code means it is a String array.
		if (((Integer) condition.get(0)).intValue() == 3) {
			for (Object o : (List<?>) condition.get(2)) {
				values.add(((DefinitionItem) o).getName());
			}
		} else {
			for (String s : (String[]) condition.get(2)) {
				values.add(s);
			}
		}
		return values;
	}

	@Test
	public void theChosenItemsOfARowBecomeConditionsThatFindIt() {
		// Row index 2 is the third record, ResultSearch.THIRD_ROW: alice, Command run, Success,
		// hostb.
		final RetrievalView view = ResultSearch.searchAll();
		ResultSearch.select(view, 2);
		Shell shell = openReflection(view);
		// pressNow flips each check box; the assertions below show Date and Operation are then
		// left out while User, Event type, Result and Execution host are applied.
		for (String strItem : new String[] { "Date", "Time", "Operation", "Message" }) {
			ResultSearch.pressNow(shell, strItem);
		}
		Ui.press(shell, "OK");
		Ui.closed(shell);

		// Applying switches the tab folder to the conditions tab; the selection is read through
		// Ui.sync because SWT widgets may only be used on the UI thread.
		assertSame(Ui.get(view, "ctaiSearchCondition"), Ui.sync(new Callable<CTabItem>() {
			public CTabItem call() {
				return ((CTabFolder) Ui.get(view, "ctafTabFolder")).getSelection();
			}
		}));
		assertEquals(List.of("alice"), values(view, "User"));
		// A value taken from a row is applied with the Exact match option.
		assertArrayEquals(new String[] { "Exact match" }, (String[]) ((List<?>) conditions(view).get("User")).get(3));
		assertEquals(List.of("Command run"), values(view, "Event type"));
		assertEquals(List.of("Success"), values(view, "Result"));
		assertEquals(List.of("hostb"), values(view, "Execution host"));
		assertFalse(conditions(view).containsKey("Date"));
		assertFalse(conditions(view).containsKey("Operation"));

		// searched again, the conditions find that row's kind: 5 records in the store
		ResultSearch.search(view);
		assertEquals(5, ResultSearch.count(view));
		for (int n = 0; n < 5; n++) {
			String[] row = ResultSearch.row(view, n);
			// row() drops column 0, so indexes 2, 3, 6 and 7 are User, Event type, Result and
			// Execution host, as in THIRD_ROW.
			assertEquals("alice|Command run|Success|hostb", row[2] + "|" + row[3] + "|" + row[6] + "|" + row[7]);
		}
	}

	@Test
	public void changedConditionsAreKeptWhenTheUserDeclines() {
		RetrievalView view = ResultSearch.searchAll();
		ResultSearch.select(view, 2);
		Shell shell = openReflection(view);
		Ui.press(shell, "OK");
		Ui.closed(shell);

		// Row 0 is alice's login on hosta; applying it over conditions already changed by row 2
		// raises a question, and No keeps hostb.
		ResultSearch.select(view, 0);
		shell = openReflection(view);
		Ui.press(shell, "OK");
		Ui.closed(shell);
		Shell ask = Ui.shell("Audit Log Search");
		assertTrue(Ui.text(ask).contains("The search conditions have been changed."));
		Ui.press(ask, "No");
		Ui.closed(ask);
		assertEquals(List.of("hostb"), values(view, "Execution host"));
	}

	@Test
	public void theRowTheSortedTableShowsIsApplied() {
		final RetrievalView view = ResultSearch.searchAll();
		Ui.run(new Runnable() {
			public void run() {
				// A Selection event on column 3 (Event type) sorts the table as a header click
				// does, so row 0 is now admin's record, not FIRST_ROW.
				ResultSearch.table(view).getColumn(3).notifyListeners(SWT.Selection, new Event());
			}
		});
		ResultSearch.select(view, 0);
		assertEquals("admin", ResultSearch.row(view, 0)[2]);
		Shell shell = openReflection(view);
		Ui.press(shell, "OK");
		Ui.closed(shell);
		// The applied user is the one of the sorted row shown, not of the record first in search
		// order.
		assertEquals(List.of("admin"), values(view, "User"));
	}

	@Test
	public void nothingIsAppliedWithoutARowOrAnItem() {
		RetrievalView view = ResultSearch.searchAll();
		ResultSearch.select(view, 2);
		Shell shell = openReflection(view);
		// With no item chosen OK stays disabled; Cancel then leaves the User condition unset.
		ResultSearch.pressNow(shell, "Deselect All");
		assertFalse(ResultSearch.enabled(ResultSearch.button(shell, "OK")));
		Ui.press(shell, "Cancel");
		Ui.closed(shell);
		assertFalse(conditions(view).containsKey("User"));

		// No indexes clears the selection and sends an event with a null item, which disables the
		// reflection button.
		ResultSearch.select(view);
		assertFalse(ResultSearch.enabled((Button) Ui.get(view, "btnReflection")));
	}
}
