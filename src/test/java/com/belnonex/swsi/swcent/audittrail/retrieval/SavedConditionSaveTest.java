/*
 * Saves the view's current conditions from the manage dialog and checks what lands on disk: the
 * management file lists each condition with its file name, comment and category, and each
 * condition file holds the User value. One test saves into a category and at the top level, one
 * shows how bad, empty and duplicate names are refused without touching the existing file, and one
 * checks the name rule directly.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Saved conditions, save: the current conditions saved with name, comment and category. */
public class SavedConditionSaveTest {

	private RetrievalView view;

	@Before
	public void open() {
		SavedUi.reset();
		view = Views.run();
	}

	@After
	public void closeViews() {
		SavedUi.disposeDialogs();
		Views.exit();
	}

	@Test
	public void saveWritesConditionFilesAndRegisterAndSelectsTheCondition() throws Exception {
		SavedUi.addUser(view, "alice");
		Object dlg = SavedUi.manage(view);
		SavedUi.addCategory(dlg, "daily", "Root");
		// Apply makes the daily category exist before a condition is saved into it.
		SavedUi.apply(dlg);
		SavedUi.save(dlg, "c1", "first", "Root", "daily");
		SavedUi.save(dlg, "c2", "second", "Root");
		// daily comes before c2 because c2 was saved after the category was applied.
		assertEquals("daily,c2", SavedUi.children(dlg, "trvManagementTree", "Root"));
		assertEquals("c1", SavedUi.children(dlg, "trvManagementTree", "Root", "daily"));
		SavedUi.close(dlg);

		String strRegister = SavedUi.read(SavedUi.file("conditionInfomation.xml"));
		assertTrue(strRegister, strRegister.matches(".*<root name=\"Root\">.*<category name=\"daily\">.*"
				+ "<searchcondition name=\"c1\"><filename>c1.xml</filename>.*<comment>first</comment>.*"
				+ "</category><searchcondition name=\"c2\">.*<comment>second</comment>.*"));
		for (String strFile : new String[] { "daily/c1.xml", "c2.xml" }) {
			String strCondition = SavedUi.read(SavedUi.file(strFile));
			// The User text condition is stored as an input type with radio set and alice as its
			// value.
			assertTrue(strCondition, strCondition.contains(
					"<historydata name=\"User\" radio=\"true\" type=\"input\"><condition name=\"alice\""));
		}
		// The condition saved last becomes the view's selection, shown as category path and name.
		assertEquals("Root/c2", SavedUi.getText(Ui.get(view, "cmbSelection")));
	}

	@Test
	public void emptyBadAndDuplicateNamesAreRefused() throws Exception {
		SavedUi.addUser(view, "bob");
		SavedUi.saveNew(view, "c1", "Root");
		// Recorded so that the refused overwrite can be shown not to touch the file.
		long lModified = SavedUi.file("c1.xml").lastModified();

		Object dlg = SavedUi.manage(view);
		Label status = (Label) Ui.get(dlg, "lblTabAddNotice");
		Button save = (Button) Ui.get(dlg, "btnSave");
		// A name with a slash breaks the name rule: the notice shows the message and Save is
		// disabled; an empty name has a message of its own.
		SavedUi.setText(Ui.get(dlg, "cmbSaveName"), "a/b");
		assertEquals(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_ERROR_INPUT_CONDITION"), SavedUi.getText(status));
		assertFalse(SavedUi.enabled(save));
		SavedUi.setText(Ui.get(dlg, "cmbSaveName"), "");
		assertEquals("Enter a name for the search condition.", SavedUi.getText(status));
		assertFalse(SavedUi.enabled(save));

		// A duplicate name passes the input check, so Save is enabled; the refusal comes as a
		// question on Save, answered Cancel.
		SavedUi.setText(Ui.get(dlg, "cmbSaveName"), "c1");
		assertTrue(SavedUi.enabled(save));
		SavedUi.click(dlg, "btnSave");
		assertTrue(SavedUi.answer("Cancel").contains("already exists"));
		assertEquals(lModified, SavedUi.file("c1.xml").lastModified());
		SavedUi.setText(Ui.get(dlg, "cmbSaveName"), "");
		SavedUi.close(dlg);
	}

	@Test
	public void conditionNameRule() {
		// Spaces are allowed; the nine characters below, a lone space and the management file's
		// name in lower case are not.
		assertTrue(Common.validSearchConditionName("daily report"));
		for (String strBad : new String[] { "a\\b", "a/b", "a:b", "a*b", "a?b", "a\"b", "a<b", "a>b", "a|b", " ",
				"conditioninfomation" }) {
			assertFalse(strBad, Common.validSearchConditionName(strBad));
		}
	}

}
