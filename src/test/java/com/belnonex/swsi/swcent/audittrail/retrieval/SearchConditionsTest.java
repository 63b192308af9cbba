/*
 * Exercises each kind of condition panel through SearchUi. A condition is added with the panel's
 * dialog and checked in the panel's table; the whole store is then searched, and the test checks
 * the row count and a result column. open() switches both period ends off so that only the
 * conditions filter, and it sets the shared SearchUi field, so every test calls it first. dialog,
 * ok, conditionRows and selectConditionRow wrap the steps a user takes on a panel. The static exit
 * in the teardown runs even when a test fails before open().
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Test;

/** Conditions per tree item (text, execution host, selection, month/day, time), Clear, Confirm. */
public class SearchConditionsTest {

	/**
	 * Titles and labels come from the message catalog. Dialog titles are that title followed by
	 * the item name in brackets, as in ADD + "(User)".
	 */
	private static final String ADD = Messages.getString("DIALOG_CONDITION_TITLE_ADD");
	private static final String EDIT = Messages.getString("DIALOG_CONDITION_TITLE_EDIT");
	private static final String EXACT = Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_FULL");

	/**
	 * Set by open(); null until a test calls it.
	 */
	private SearchUi ui;

	@After
	public void tearDown() {
		SearchUi.exit();
	}

	/** A view searching the whole store (no period), so the conditions alone select. */
	private SearchUi open() {
		ui = new SearchUi();
		ui.period("Start", false);
		ui.period("End", false);
		return ui;
	}

	/** Presses the panel's button that opens a condition dialog and returns the dialog. */
	private Shell dialog(String strPanel, String strButton, String strTitle) {
		// Presses the button, then returns the shell found by its title, which is the new dialog.
		Ui.click((Button) ui.panel(strPanel, strButton));
		return Ui.shell(strTitle);
	}

	private static void ok(Shell shell) {
		// Waiting for the close lets the dialog's OK handling finish before the next step reads
		// the panel.
		Ui.press(shell, "OK");
		Ui.closed(shell);
	}

	/** The rows of a panel's condition table, each as "value|match" or "start|end". */
	private List<String> conditionRows(String strPanel, String strTable) {
		// Reads only columns 1 and 2; column 0 is not part of the row string.
		final Table tbl = ui.panel(strPanel, strTable);
		// SWT widgets may only be touched on the display thread, so the read runs in Ui.sync.
		return Ui.sync(() -> {
			List<String> rows = new java.util.ArrayList<String>();
			for (org.eclipse.swt.widgets.TableItem item : tbl.getItems()) {
				rows.add(item.getText(1) + "|" + item.getText(2));
			}
			return rows;
		});
	}

	private void selectConditionRow(String strPanel, String strTable, int nRow) {
		final Table tbl = ui.panel(strPanel, strTable);
		Ui.run(() -> {
			// setSelection alone fires no event, so Selection is sent by hand, letting the panel
			// act on the row as it would for a click.
			tbl.setSelection(nRow);
			tbl.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
		});
	}

	@Test
	public void textConditionIsAddedEditedExcludedAndRemoved() {
		open();
		ui.item("User");
		Shell shell = dialog("it2", "btnRightAdd", ADD + "(User)");
		SearchUi.type(shell, "alice");
		SearchUi.radio(shell, EXACT);
		ok(shell);
		// The row shows the value and the chosen match mode.
		assertEquals(Arrays.asList("alice|" + EXACT), conditionRows("it2", "tblCondition"));
		ui.searchAll();
		// The exact match on one user gives 78 rows, all of that user.
		assertEquals(78, ui.rowCount());
		assertEquals(new HashSet<String>(Arrays.asList("alice")), new HashSet<String>(ui.column(SearchUi.USER)));

		// "a" anywhere in the name, excluded: only bob is left
		ui.click("btnPrevious");
		selectConditionRow("it2", "tblCondition", 0);
		Shell edit = dialog("it2", "btnRightEdit", EDIT + "(User)");
		// The edit dialog opens with the stored value in its first Combo.
		assertEquals("alice", Ui.sync(() -> SearchUi.nth(edit, org.eclipse.swt.widgets.Combo.class, 0).getText()));
		SearchUi.type(edit, "a");
		SearchUi.radio(edit, Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_PARTIAL"));
		ok(edit);
		String strAudit = SearchUi.audit(Messages.getString("MESSAGE_AUDIT_TEXTEDIT_OK"));
		// The audit line written on OK carries the dialog class and method between tabs.
		assertTrue(strAudit, strAudit.contains("\tTextConditionEditDialog.okPressed\t"));
		Button rbtnExcept = ui.panel("it2", "rbtnExcept");
		// The Except radio is found through the parent of rbtnExcept; choosing it turns the User
		// condition into an exclusion.
		SearchUi.radio(Ui.sync(() -> rbtnExcept.getParent()), Messages.getString("VIEW_SEARCH_RADIO_EXCEPT"));
		ui.searchAll();
		assertEquals(72, ui.rowCount());
		assertEquals(new HashSet<String>(Arrays.asList("bob")), new HashSet<String>(ui.column(SearchUi.USER)));

		ui.click("btnPrevious");
		selectConditionRow("it2", "tblCondition", 0);
		Ui.click((Button) ui.panel("it2", "btnRightRemove"));
		// Remove asks for confirmation, and its text must match MESSAGE_CONFIRM_REMOVE.
		assertEquals(Messages.getString("MESSAGE_CONFIRM_REMOVE"), SearchUi.answer("OK"));
		assertEquals(0, conditionRows("it2", "tblCondition").size());
		// Removing the last row drops the key itself rather than leaving an empty entry.
		assertFalse(((Map<?, ?>) ui.get("mapSearchCondition")).containsKey("User"));
		ui.searchAll();
		// With no conditions and no period, the search returns 290 rows, the same count Clear
		// gives below.
		assertEquals(290, ui.rowCount());
	}

	@Test
	public void emptyConditionTextIsRefused() {
		open();
		ui.item("Operation");
		Shell shell = dialog("it2", "btnRightAdd", ADD + "(Operation)");
		// OK starts disabled for empty text, is enabled once text is typed and is disabled again
		// when the text is cleared.
		assertFalse(SearchUi.enabled(shell, "OK"));
		SearchUi.type(shell, "logout");
		assertTrue(SearchUi.enabled(shell, "OK"));
		SearchUi.type(shell, "");
		assertFalse(SearchUi.enabled(shell, "OK"));
		assertTrue(Ui.text(shell).contains(Messages.getString("COD_DIALOG_ERROR_LENGTH")));
		Ui.press(shell, "Cancel");
		Ui.closed(shell);
		// Cancel adds no row.
		assertEquals(0, conditionRows("it2", "tblCondition").size());
	}

	@Test
	public void executionHostIsPickedFromTheNodeTreeAndEdited() {
		open();
		ui.item("Execution host");
		Shell shell = dialog("it2", "btnRightAdd", ADD + "(Execution host)");
		// The Reference button opens the node tree dialog.
		Ui.press(shell, Messages.getString("VIEW_SEARCH_BUTTON_REFERENCE"));
		Shell nodes = Ui.shell(Messages.getString("DIALOG_NODE_TITLE"));
		Tree tree = Ui.sync(() -> ((TreeViewer) Ui.get(nodes.getData(), "trvViewer")).getTree());
		// The two double-clicks open the levels above the host, so hosta can be selected.
		SearchUi.doubleClick(tree, "Domain 1");
		SearchUi.doubleClick(tree, "Servers");
		SearchUi.select(tree, "hosta");
		ok(nodes);
		// The picked host is written into the dialog's first Combo.
		assertEquals("hosta", Ui.sync(() -> SearchUi.nth(shell, org.eclipse.swt.widgets.Combo.class, 0).getText()));
		SearchUi.radio(shell, EXACT);
		ok(shell);
		ui.searchAll();
		assertEquals(145, ui.rowCount());
		assertEquals(new HashSet<String>(Arrays.asList("hosta")), new HashSet<String>(ui.column(SearchUi.HOST)));

		ui.click("btnPrevious");
		selectConditionRow("it2", "tblCondition", 0);
		Shell edit = dialog("it2", "btnRightEdit", EDIT + "(Execution host)");
		// The edit dialog restores the Exact match radio that was chosen when the condition was
		// added.
		assertTrue(Ui.sync(() -> Ui.all(edit, Button.class).stream()
				.anyMatch(b -> b.getText().equals(EXACT) && b.getSelection())));
		// Only the value changes; the match mode carries over, as the row check shows.
		SearchUi.type(edit, "hostb");
		ok(edit);
		assertEquals(Arrays.asList("hostb|" + EXACT), conditionRows("it2", "tblCondition"));
		ui.searchAll();
		assertEquals(new HashSet<String>(Arrays.asList("hostb")), new HashSet<String>(ui.column(SearchUi.HOST)));
		// hostb gives the same count, 145, as hosta did.
		assertEquals(145, ui.rowCount());
	}

	@Test
	public void chosenSelectionListItemsSelectTheirRecords() {
		open();
		ui.item("Event type");
		final Table tblNomination = ui.panel("it3", "tblNomination");
		Ui.run(() -> {
			// Marks the first two rows of the candidate list before the middle Add moves them
			// across.
			tblNomination.setSelection(new int[] {0, 1});
			tblNomination.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
		});
		Ui.click((Button) ui.panel("it3", "btnMiddleAdd"));
		final Table tblSelection = ui.panel("it3", "tblSelection");
		// The move may finish after the click returns, so the test waits for the selection table
		// to fill.
		SearchUi.until(() -> tblSelection.getItemCount() > 0);
		assertEquals(2, (int) Ui.sync(() -> tblSelection.getItemCount()));
		ui.searchAll();
		assertEquals(104, ui.rowCount());
		assertEquals(new HashSet<String>(Arrays.asList("Login", "Logout")), new HashSet<String>(ui.column(SearchUi.EVENT)));
	}

	@Test
	public void monthDayAndTimeRangesSelectTogether() {
		open();
		ui.item("Date");
		Shell shell = dialog("it5", "btnAdd", ADD + "(Date)");
		// Fields in order are start month, start day, end month and end day, so the range is 03/04
		// to 03/05.
		SearchUi.type(shell, "3", "4", "3", "5");
		ok(shell);
		ui.item("Time");
		shell = dialog("it5", "btnAdd", ADD + "(Time)");
		// Time runs from 22:00:00 to 01:59:59, a range that wraps past midnight.
		SearchUi.type(shell, "22", "0", "0", "1", "59", "59");
		ok(shell);
		// After switching to the Time item, the table lists only the Time range.
		assertEquals(Arrays.asList("22:00:00|01:59:59"), conditionRows("it5", "tblDateCondition"));
		ui.searchAll();
		assertEquals(18, ui.rowCount());
		for (String[] strRow : ui.rows()) {
			assertTrue(strRow[SearchUi.DAY], strRow[SearchUi.DAY].equals("03/04") || strRow[SearchUi.DAY].equals("03/05"));
			// Because of the wrap, a row matches when it is at or after the start or at or before
			// the end. Zero-padded HH:mm:ss makes the string comparison order by time.
			assertTrue(strRow[SearchUi.TIME], strRow[SearchUi.TIME].compareTo("22:00:00") >= 0 || strRow[SearchUi.TIME].compareTo("01:59:59") <= 0);
		}
	}

	@Test
	public void dayOfEveryMonthIsChecked() {
		open();
		ui.item("Date");
		Shell shell = dialog("it5", "btnAdd", ADD + "(Date)");
		String strAudit = SearchUi.audit(Messages.getString("MESSAGE_AUDIT_DATECONDITIONADD_START"));
		// Opening the dialog already writes a start audit line naming the dialog title as TARGET.
		assertTrue(strAudit, strAudit.contains("\tTARGET=" + ADD + "(Date)\t"));
		// February 30 is refused as a start: OK is disabled and the warning is shown.
		SearchUi.type(shell, "2", "30");
		assertFalse(SearchUi.enabled(shell, "OK"));
		assertTrue(Ui.text(shell), Ui.text(shell).contains(Messages.getString("DIALOG_DATECONDITION_WARNING_DATE_FORWARD_START")));
		SearchUi.radio(shell, Messages.getString("DIALOG_DATECONDITION_RADIO_DATE"));
		SearchUi.type(shell, null, null, null, null, "14", "15");
		ok(shell);
		assertEquals(Arrays.asList("**/14|**/15"), conditionRows("it5", "tblDateCondition"));
		selectConditionRow("it5", "tblDateCondition", 0);
		Shell edit = dialog("it5", "btnEdit", EDIT + "(Date)");
		Ui.press(edit, "Cancel");
		Ui.closed(edit);
		// Even a cancelled edit leaves its start audit line, and the row stays as it was.
		strAudit = SearchUi.audit(Messages.getString("MESSAGE_AUDIT_DATECONDITIONEDIT_START"));
		assertTrue(strAudit, strAudit.contains("\tTARGET=" + EDIT + "(Date)\t"));
		ui.searchAll();
		// Days 14 to 15 of any month give 40 rows.
		assertEquals(40, ui.rowCount());
	}

	@Test
	public void clearRemovesEveryCondition() {
		open();
		ui.item("User");
		Shell shell = dialog("it2", "btnRightAdd", ADD + "(User)");
		SearchUi.type(shell, "carol");
		ok(shell);
		ui.item("Event type");
		// Add All moves every event type into the selection.
		Ui.click((Button) ui.panel("it3", "btnAddAll"));
		// The tree input's first child is the User item; the red check icon marks it as having a
		// condition.
		TreeNode user = Ui.sync(() -> ((TreeNode) ((TreeViewer) ui.get("trvTree")).getInput()).getChildren()[0]);
		assertEquals("/icons/leafcheck_red.png", user.getIcon());

		ui.click("btnClearSearchCondition");
		assertEquals(Messages.getString("CONFIRM_CLEAR_CONDITION"), SearchUi.answer("Yes"));
		// Clear puts the plain leaf icon back, empties the map entry and empties the selection
		// table.
		assertEquals("/icons/leaf.png", user.getIcon());
		Map<?, ?> map = ui.get("mapSearchCondition");
		assertFalse(map.containsKey("User"));
		assertEquals(0, (int) Ui.sync(() -> ((Table) ui.panel("it3", "tblSelection")).getItemCount()));
		ui.searchAll();
		assertEquals(290, ui.rowCount());
	}

	@Test
	public void confirmShowsEveryConditionSet() {
		open();
		ui.item("User");
		Shell shell = dialog("it2", "btnRightAdd", ADD + "(User)");
		SearchUi.type(shell, "alice");
		ok(shell);
		ui.item("Message");
		shell = dialog("it2", "btnRightAdd", ADD + "(Message)");
		SearchUi.type(shell, "denied");
		ok(shell);
		ui.click("btnConfirm");
		Shell view = Ui.shell(Messages.getString("DIALOG_CONDITIONVIEW_TITLE"));
		// The Confirm dialog's first Text holds the summary of every condition set.
		String strSummary = Ui.sync(() -> SearchUi.nth(view, Text.class, 0).getText());
		Ui.press(view, Messages.getString("DIALOG_CONDITIONMANAGE_CLOSE"));
		Ui.closed(view);
		assertTrue(strSummary, strSummary.contains("User") && strSummary.contains("alice"));
		assertTrue(strSummary, strSummary.contains("Message") && strSummary.contains("denied"));
	}
}
