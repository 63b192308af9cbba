/*
 * Before each test one condition, c1 with user dave, is saved under Root, and a temporary folder
 * is filled with files for import: two copies of c1.xml (one named imp1.xml), the management file,
 * a malformed bad.xml and a text file. The tests type a path from that folder into the import
 * dialog and check either the copy that Apply makes or the messages that refuse the file. After
 * each test the dialogs are disposed, the views exit and the folder is deleted.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Saved conditions, import: a condition file from another folder is added to a category and copied in by Apply.
 * The file browser is a native dialog, so the path is typed into the name combo, as a user may.
 */
public class SavedConditionImportTest {

	private RetrievalView view;
	private File source;

	@Before
	public void saveOneAndExportIt() throws Exception {
		SavedUi.reset();
		view = Views.run();
		SavedUi.addUser(view, "dave");
		SavedUi.saveNew(view, "c1", "Root");
		source = Files.createTempDirectory("saved-import").toFile();
		// imp1.xml has a new name, while the copy named c1.xml collides with the saved c1 when
		// imported into Root.
		Files.copy(SavedUi.file("c1.xml").toPath(), new File(source, "imp1.xml").toPath());
		Files.copy(SavedUi.file("c1.xml").toPath(), new File(source, "c1.xml").toPath());
		Files.copy(SavedUi.file("conditionInfomation.xml").toPath(), new File(source, "conditionInfomation.xml").toPath());
		// bad.xml passes the dialog's path checks; it is refused only when OK reads its content.
		write("bad.xml", "<data><historydata name=\"User\" type=\"text\"/></data>");
		write("notes.txt", "text");
	}

	private void write(String strName, String strText) throws Exception {
		Files.write(new File(source, strName).toPath(), strText.getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void closeViews() {
		SavedUi.disposeDialogs();
		Views.exit();
		SavedUi.delete(source);
	}

	private Shell openImport(Object dlg) {
		SavedUi.tab(dlg, 1);
		SavedUi.select(dlg, "trvManagementTree", "Root", "cat1");
		SavedUi.click(dlg, "btnImportCondition");
		return Ui.shell("Import Search Condition");
	}

	@Test
	public void importedFileIsCopiedInByApplyAndLoads() throws Exception {
		Object dlg = SavedUi.manage(view);
		SavedUi.addCategory(dlg, "cat1", "Root");
		Shell s = openImport(dlg);
		SavedUi.setText(Ui.get(SavedUi.data(s), "cmbName"), new File(source, "imp1.xml").getPath());
		SavedUi.setText(Ui.get(SavedUi.data(s), "txtComment"), "from elsewhere");
		Ui.press(s, "OK");
		Ui.closed(s);
		// Before Apply the tree already shows the condition under cat1, named from the file name
		// without .xml.
		assertEquals("imp1", SavedUi.children(dlg, "trvManagementTree", "Root", "cat1"));
		SavedUi.apply(dlg);
		SavedUi.close(dlg);

		// Apply copies the file into the cat1 folder; its content, with the user dave, is
		// unchanged.
		assertTrue(SavedUi.read(SavedUi.file("cat1/imp1.xml")).contains("dave"));
		String strRegister = SavedUi.read(SavedUi.file("conditionInfomation.xml"));
		assertTrue(strRegister, strRegister.matches(".*<category name=\"cat1\">.*<searchcondition name=\"imp1\">"
				+ "<filename>imp1.xml</filename>.*<comment>from elsewhere</comment>.*"));
		// The source file stays where it was: import copies and does not move.
		assertTrue(new File(source, "imp1.xml").exists());

		SavedUi.click(view, "btnSelection");
		Shell select = Ui.shell("Select Search Condition");
		SavedUi.select(SavedUi.data(select), "trvTree", "Root", "cat1", "imp1");
		Ui.press(select, "OK");
		Ui.closed(select);
		// Loading imp1 through Select Search Condition puts its User value into the view's
		// conditions.
		ArrayList al = (ArrayList) ((Map) Ui.get(view, "mapSearchCondition")).get("User");
		assertEquals("[dave]", Arrays.toString((String[]) al.get(2)));
	}

	@Test
	public void filesThatAreNoConditionAreRefused() throws Exception {
		Object dlg = SavedUi.manage(view);
		SavedUi.addCategory(dlg, "cat1", "Root");
		SavedUi.tab(dlg, 1);
		// Root is selected, not cat1, so that the copy named c1.xml clashes with the c1 already in
		// Root.
		SavedUi.select(dlg, "trvManagementTree", "Root");
		SavedUi.click(dlg, "btnImportCondition");
		Shell s = Ui.shell("Import Search Condition");
		Object imp = SavedUi.data(s);
		Button ok = (Button) Ui.call(imp, "getOKButton");
		// Each pair is a file name and the start of the message it must bring; OK must be disabled
		// for each one.
		String[][] refusals = { { "notes.txt", "Specify an XML file (*.xml)." },
				{ "none.xml", "The specified file does not exist." },
				{ "c1.xml", "A search condition with the same name already exists in the selected category." },
				{ "conditionInfomation.xml", "This file holds the search condition management information" } };
		for (String[] refusal : refusals) {
			SavedUi.setText(Ui.get(imp, "cmbName"), new File(source, refusal[0]).getPath());
			assertTrue(refusal[0], Ui.text(s).contains(refusal[1]));
			assertFalse(refusal[0], SavedUi.enabled(ok));
		}
		// bad.xml passes every path check, so OK is enabled.
		SavedUi.setText(Ui.get(imp, "cmbName"), new File(source, "bad.xml").getPath());
		assertTrue(SavedUi.enabled(ok));
		Ui.press(s, "OK");
		// Ui.press does not wait for listeners, so the pause gives OK time to read the file and
		// show its error.
		Ui.pause(500);
		assertTrue(Ui.text(s).contains("The file is not a valid search condition file."));
		Ui.press(s, "Cancel");
		Ui.closed(s);
		// Nothing was imported: Root holds only c1 and the unapplied cat1.
		assertEquals("c1,cat1", SavedUi.children(dlg, "trvManagementTree", "Root"));
		// Restore discards cat1, so the management file is left as saved.
		SavedUi.click(dlg, "btnDefault");
		SavedUi.answer("Yes");
		SavedUi.close(dlg);
	}
}
