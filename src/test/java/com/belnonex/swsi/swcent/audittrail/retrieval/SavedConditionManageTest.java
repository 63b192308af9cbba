/*
 * Before each test three conditions, c1 to c3, are saved under Root with user carol, and c3, saved
 * last, is the one loaded in the view. The first test reorders, renames and deletes items on the
 * edit tab, applies, and then checks the management file, the condition files on disk and the
 * view's conditions. The second test shows that add-category checks refuse a duplicate or blank
 * name and that Restore puts back the tree and leaves the file as it was.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.Map;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Saved conditions, manage: categories and conditions edited, deleted and moved on the edit tab, then Apply or Restore. */
public class SavedConditionManageTest {

	private static final String TREE = "trvManagementTree";

	private RetrievalView view;

	@Before
	public void saveThree() {
		SavedUi.reset();
		view = Views.run();
		SavedUi.addUser(view, "carol");
		for (String strName : new String[] { "c1", "c2", "c3" }) {
			SavedUi.saveNew(view, strName, "Root");
		}
	}

	@After
	public void closeViews() {
		SavedUi.disposeDialogs();
		Views.exit();
	}

	@Test
	public void editsMovesAndDeletesAreAppliedToTheFiles() throws Exception {
		Object dlg = SavedUi.manage(view);
		SavedUi.tab(dlg, 1);
		SavedUi.select(dlg, TREE, "Root", "c3");
		// Up on c3 moves it above c2.
		SavedUi.click(dlg, "btnItemUp");
		assertEquals("c1,c3,c2", SavedUi.childrenAfter("c1,c3,c2", dlg, TREE, "Root"));
		SavedUi.addCategory(dlg, "cat1", "Root");
		SavedUi.addCategory(dlg, "cat2", "Root");
		SavedUi.addCategory(dlg, "cat3", "Root");
		SavedUi.select(dlg, TREE, "Root", "c2");
		// Down on c2, the last condition before the categories, moves it into the next category,
		// cat1, instead of past it.
		SavedUi.click(dlg, "btnItemDown");
		assertEquals("c1,c3,cat1,cat2,cat3", SavedUi.childrenAfter("c1,c3,cat1,cat2,cat3", dlg, TREE, "Root"));
		assertEquals("c2", SavedUi.children(dlg, TREE, "Root", "cat1"));

		SavedUi.select(dlg, TREE, "Root", "cat2");
		SavedUi.click(dlg, "btnEditCategory");
		// cat2 is renamed archive and given a comment.
		SavedUi.nameDialog("Edit Category", "cmbCategory", "archive", "old ones");
		SavedUi.select(dlg, TREE, "Root", "cat3");
		SavedUi.click(dlg, "btnDeleteCategory");
		SavedUi.answer("OK");
		SavedUi.select(dlg, TREE, "Root", "c1");
		SavedUi.click(dlg, "btnEditCondition");
		// c1 is renamed c1x; its file is expected as c1x.xml after Apply.
		SavedUi.nameDialog("Edit Search Condition", "cmbCondition", "c1x", "renamed");
		SavedUi.select(dlg, TREE, "Root", "c3");
		SavedUi.click(dlg, "btnDeleteCondition");
		// The confirmation for c3 warns that it is the condition loaded in the view.
		assertTrue(SavedUi.answer("Yes").contains("\"c3\" is loaded"));
		SavedUi.apply(dlg);
		assertEquals("c1x,cat1,archive", SavedUi.children(dlg, TREE, "Root"));
		SavedUi.close(dlg);

		String strRegister = SavedUi.read(SavedUi.file("conditionInfomation.xml"));
		// Order in the file follows the tree: c1x, then cat1 holding c2, then archive with its
		// comment.
		assertTrue(strRegister, strRegister.matches(".*<searchcondition name=\"c1x\"><filename>c1x.xml</filename>"
				+ ".*<comment>renamed</comment></searchcondition><category name=\"cat1\">.*"
				+ "<searchcondition name=\"c2\"><filename>c2.xml</filename>.*</category>"
				+ "<category name=\"archive\">.*<comment>old ones</comment></category></root>"));
		assertFalse(strRegister.contains("c3") || strRegister.contains("cat3"));
		assertTrue(SavedUi.read(SavedUi.file("c1x.xml")).contains("carol"));
		assertTrue(SavedUi.read(SavedUi.file("cat1/c2.xml")).contains("carol"));
		// Renaming, moving into cat1 and deleting each leave no file under the old name in the top
		// folder.
		for (String strGone : new String[] { "c1.xml", "c2.xml", "c3.xml" }) {
			assertFalse(strGone, SavedUi.file(strGone).exists());
		}
		// the loaded condition was deleted: the view's conditions are cleared
		assertNull(((Map) Ui.get(view, "mapSearchCondition")).get("User"));
	}

	@Test
	public void restoreDiscardsEditsAndRefusesDuplicateCategory() throws Exception {
		// Taken before any edit, to prove at the end that nothing was written.
		String strRegister = SavedUi.read(SavedUi.file("conditionInfomation.xml"));
		Object dlg = SavedUi.manage(view);
		SavedUi.addCategory(dlg, "cat1", "Root");
		SavedUi.select(dlg, TREE, "Root");
		SavedUi.click(dlg, "btnAddCategory");
		Shell s = Ui.shell("Add Category");
		Object add = SavedUi.data(s);
		Button ok = (Button) Ui.call(add, "getOKButton");
		// A name already in the selected category is refused, and so is a blank one below; OK
		// stays disabled for both.
		SavedUi.setText(Ui.get(add, "cmbCategory"), "cat1");
		assertTrue(Ui.text(s).contains("An item with the same name already exists in this category."));
		assertFalse(SavedUi.enabled(ok));
		SavedUi.setText(Ui.get(add, "cmbCategory"), " ");
		assertTrue(Ui.text(s).contains("Enter a category name."));
		assertFalse(SavedUi.enabled(ok));
		Ui.press(s, "Cancel");
		Ui.closed(s);
		// cat1 was added in the dialog only and is not yet applied.
		assertEquals("c1,c2,c3,cat1", SavedUi.children(dlg, TREE, "Root"));

		// Restore drops the unapplied cat1 and disables Apply; the management file must be
		// unchanged, byte for byte.
		SavedUi.click(dlg, "btnDefault");
		SavedUi.answer("Yes");
		assertEquals("c1,c2,c3", SavedUi.children(dlg, TREE, "Root"));
		assertFalse(SavedUi.enabled((Button) Ui.get(dlg, "btnApply")));
		SavedUi.close(dlg);
		assertEquals(strRegister, SavedUi.read(SavedUi.file("conditionInfomation.xml")));
	}
}
