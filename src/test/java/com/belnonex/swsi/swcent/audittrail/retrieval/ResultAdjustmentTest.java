/*
 * Searches all records through ResultSearch, then drives the Adjust Date and Time dialog. It
 * checks that the chosen host's rows get shifted times and the clock mark while other rows stay as
 * they were. It also checks that a blank host shifts every row, and that an out-of-range hour
 * disables OK until the values are cleared. closeViews closes any dialog left open and exits the
 * views after each test.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.concurrent.Callable;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/** Date/time adjustment per execution host, shown in the table with the clock icon. */
public class ResultAdjustmentTest {

	@After
	public void closeViews() {
		ResultSearch.closeDialogs();
		Views.exit();
	}

	@Test
	public void adjustmentShiftsTheChosenHostsTimesAndMarksThem() {
		RetrievalView view = ResultSearch.searchAll();
		// Only the third row is expected to change and get the clock mark, while the first row
		// stays equal to FIRST_ROW.
		ResultSearch.adjust(view, "hostb", 1, 2, 0, 0, false);

		// Only the date-and-time, date and time columns change; every other column must equal the
		// unadjusted row.
		String[] adjusted = ResultSearch.THIRD_ROW.clone();
		adjusted[1] = "01/15/2026 04:21:05";
		adjusted[4] = "01/15";
		adjusted[5] = "04:21:05";
		assertArrayEquals(adjusted, ResultSearch.row(view, 2));
		assertTrue(ResultSearch.clock(view, 2));
		assertArrayEquals(ResultSearch.FIRST_ROW, ResultSearch.row(view, 0));
		assertFalse(ResultSearch.clock(view, 0));
	}

	@Test
	public void theBlankHostAdjustsEveryHostAndReplacesEarlierEntries() {
		RetrievalView view = ResultSearch.searchAll();
		ResultSearch.adjust(view, "hostb", 0, 1, 0, 0, false);
		// With a blank host the shift applies to every row, so the first row, which the hostb
		// entry left alone, now shows a shifted time and the clock mark.
		ResultSearch.adjust(view, "", 0, 0, 10, 0, true);

		String[] first = ResultSearch.row(view, 0);
		assertEquals("01/13/2026 23:54:52", first[1]);
		assertEquals("01/13", first[4]);
		assertEquals("23:54:52", first[5]);
		assertTrue(ResultSearch.clock(view, 0));
		assertEquals("01/14/2026 02:11:05", ResultSearch.row(view, 2)[1]);
	}

	@Test
	public void aValueOutOfRangeIsRefusedUntilCleared() {
		RetrievalView view = ResultSearch.searchAll();
		Ui.click((Button) Ui.get(view, "btnAdjustDateTime"));
		final Shell shell = Ui.shell("Adjust Date and Time");
		final Combo[] combos = Ui.sync(new Callable<Combo[]>() {
			public Combo[] call() {
				return Ui.all(shell, Combo.class).toArray(new Combo[0]);
			}
		});
		// the hosts offered are the blank entry and the execution hosts of the results (detail 7)
		assertArrayEquals(new String[] { "", "hosta", "hostb" }, Ui.sync(new Callable<String[]>() {
			public String[] call() {
				return combos[0].getItems();
			}
		}));
		Ui.run(new Runnable() {
			public void run() {
				// combos[2] is the field whose check produces the hours message below; 24 is one
				// past the allowed 0 to 23.
				combos[2].setText("24");
			}
		});
		Button ok = ResultSearch.button(shell, "OK");
		assertFalse(ResultSearch.enabled(ok));
		assertTrue(Ui.text(shell).contains("Enter the hours as a number from 0 to 23."));

		// pressNow presses the button while the dialog stays open, and afterwards the hours read 0
		// and OK is enabled again.
		ResultSearch.pressNow(shell, "Clear Values");
		assertEquals("0", Ui.sync(new Callable<String>() {
			public String call() {
				return combos[2].getText();
			}
		}));
		assertTrue(ResultSearch.enabled(ok));
		// Cancel applies nothing, so the third row keeps its original values and has no clock
		// mark.
		Ui.press(shell, "Cancel");
		Ui.closed(shell);
		assertArrayEquals(ResultSearch.THIRD_ROW, ResultSearch.row(view, 2));
		assertFalse(ResultSearch.clock(view, 2));
	}
}
