/*
 * Checks that a saved search condition is loaded back into the view, either through the Select
 * dialog or by picking its entry in the selection combo. It also checks that an entry whose file
 * has gone is reported and leaves the loaded conditions as they were. Setup saves two conditions,
 * each holding one User value, into an emptied folder, then clears the view, so every test starts
 * with no conditions set.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Saved conditions, select: a saved condition chosen with Select... or from the combo's history is loaded. */
public class SavedConditionSelectTest {

	private RetrievalView view;

	@Before
	public void saveTwo() {
		// Empties the condition folder and drops the registry, so only the two conditions saved
		// below show in the combo and the trees.
		SavedUi.reset();
		view = Views.run();
		Object dlg = SavedUi.manage(view);
		// The category "weekly" has to be added and applied before c1 can be saved under it.
		SavedUi.addCategory(dlg, "weekly", "Root");
		SavedUi.apply(dlg);
		SavedUi.close(dlg);
		SavedUi.addUser(view, "alice");
		SavedUi.saveNew(view, "c1", "Root", "weekly");
		// Clear asks Yes/No; answering Yes empties the conditions, so c2 holds only the second
		// User value and not both.
		SavedUi.click(view, "btnClearSearchCondition");
		SavedUi.answer("Yes");
		SavedUi.addUser(view, "bob");
		SavedUi.saveNew(view, "c2", "Root");
		SavedUi.click(view, "btnClearSearchCondition");
		SavedUi.answer("Yes");
	}

	@After
	public void closeViews() {
		// Dialogs left open by a failed assertion are disposed first, so they cannot hold up the
		// shutdown.
		SavedUi.disposeDialogs();
		Views.exit();
	}

	/** The values of the User condition now in the view, or null. */
	private String user() {
		// The map is keyed by item name, and each entry's list holds the values as a String[] at
		// index 2, so a single value reads back as "[alice]".
		ArrayList al = (ArrayList) ((Map) Ui.get(view, "mapSearchCondition")).get("User");
		return al == null ? null : Arrays.toString((String[]) al.get(2));
	}

	@Test
	public void selectButtonLoadsTheChosenCondition() {
		assertNull(user());
		SavedUi.click(view, "btnSelection");
		Shell s = Ui.shell("Select Search Condition");
		SavedUi.select(SavedUi.data(s), "trvTree", "Root", "weekly", "c1");
		Ui.press(s, "OK");
		Ui.closed(s);
		assertEquals("[alice]", user());
		Combo combo = (Combo) Ui.get(view, "cmbSelection");
		assertEquals("Root/weekly/c1", SavedUi.getText(combo));
		assertTrue((Boolean) Ui.call(view, "isReadSearchCondition"));
	}

	@Test
	public void comboHistoryLoadsAndAMissingFileIsReported() {
		final Combo combo = (Combo) Ui.get(view, "cmbSelection");
		assertEquals(Arrays.asList("<Not selected>", "Root/c2", "Root/weekly/c1"), Arrays.asList(SavedUi.items(combo)));
		choose(combo, "Root/weekly/c1");
		assertEquals("[alice]", user());
		choose(combo, "Root/c2");
		assertEquals("[bob]", user());

		SavedUi.file("weekly/c1.xml").delete();
		choose(combo, "Root/weekly/c1");
		assertTrue(SavedUi.answer("OK").contains("Failed to load the search condition: Root/weekly/c1"));
		assertEquals("[bob]", user());
	}

	/** Picks the entry in the combo as a user does; a question about changed conditions is answered Yes. */
	private void choose(final Combo combo, final String strItem) {
		// SWT's select() sends no Selection event, so one is sent by hand to reach the view's
		// listener.
		Ui.async(new Runnable() {
			public void run() {
				combo.select(combo.indexOf(strItem));
				combo.notifyListeners(SWT.Selection, null);
			}
		});
		// The fixed pause gives the handler time to load; a slower load would leave the next
		// assertion reading the old conditions.
		Ui.pause(500);
	}
}
