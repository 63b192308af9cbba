/*
 * Fills the histories of the saved-condition combos by saving two conditions, adding a category
 * and renaming a condition, then reopens the view and finds the entries again. The view's
 * selection combo, the save-name combo, the category combo and the condition-name combo are each
 * checked after the reopening.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/** Saved conditions, histories: the entries of the saved-condition combos are there again when the view is reopened. */
public class SavedConditionHistoryTest {

	@After
	public void closeViews() {
		SavedUi.disposeDialogs();
		Views.exit();
	}

	private static List<String> items(Object owner, String strField) {
		return Arrays.asList(SavedUi.items((Combo) Ui.get(owner, strField)));
	}

	@Test
	public void historiesSurviveClosingAndReopeningTheView() {
		SavedUi.reset();
		RetrievalView view = Views.run();
		SavedUi.addUser(view, "erin");
		SavedUi.saveNew(view, "h1", "Root");
		SavedUi.saveNew(view, "h2", "Root");
		Object dlg = SavedUi.manage(view);
		SavedUi.addCategory(dlg, "hcat", "Root");
		SavedUi.select(dlg, "trvManagementTree", "Root", "h1");
		SavedUi.click(dlg, "btnEditCondition");
		// Renaming h1 to h1x puts h1x into the history of the edit dialog's name combo.
		SavedUi.nameDialog("Edit Search Condition", "cmbCondition", "h1x", "");
		// Restore throws away the unapplied category and rename, yet the names typed stay in the
		// histories, as the assertions after reopening show.
		SavedUi.click(dlg, "btnDefault");
		SavedUi.answer("Yes");
		SavedUi.close(dlg);
		Views.exit();

		view = Views.run();
		// Entry 0 is "<Not selected>"; after it, h2, saved last, comes before h1.
		assertEquals(Arrays.asList("<Not selected>", "Root/h2", "Root/h1"), items(view, "cmbSelection").subList(0, 3));
		dlg = SavedUi.manage(view);
		assertEquals(Arrays.asList("h2", "h1"), items(dlg, "cmbSaveName").subList(0, 2));
		SavedUi.tab(dlg, 1);
		SavedUi.select(dlg, "trvManagementTree", "Root");
		SavedUi.click(dlg, "btnAddCategory");
		Shell s = Ui.shell("Add Category");
		// hcat leads the category history although Restore dropped the category itself.
		assertEquals("hcat", items(SavedUi.data(s), "cmbCategory").get(0));
		Ui.press(s, "Cancel");
		Ui.closed(s);
		SavedUi.select(dlg, "trvManagementTree", "Root", "h2");
		SavedUi.click(dlg, "btnEditCondition");
		s = Ui.shell("Edit Search Condition");
		assertTrue(items(SavedUi.data(s), "cmbCondition").contains("h1x"));
		Ui.press(s, "Cancel");
		Ui.closed(s);
		SavedUi.close(dlg);
	}
}
