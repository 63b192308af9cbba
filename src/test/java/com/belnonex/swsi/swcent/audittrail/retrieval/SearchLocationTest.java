/*
 * Covers the stored location combo: Browse (btnReference) opens a server directory dialog, and the
 * chosen folder goes into the combo as a relative path that limits the search. A browsed location
 * joins the combo's history. A typed location survives a cancelled Browse. A location that does
 * not exist, or an empty one, is refused with its own warning. Each test opens a fresh SearchUi
 * and the teardown shuts it down.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.Arrays;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Test;

/** The stored location combo with its history and the Browse button's server directory dialog. */
public class SearchLocationTest {

	@After
	public void tearDown() {
		SearchUi.exit();
	}

	@Test
	public void browsedDirectoryIsSearchedAndKeptInTheHistory() {
		SearchUi ui = new SearchUi();
		ui.click("btnReference");
		Shell shell = Ui.shell(Messages.getString("DIALOG_DIRECTORY_TITLE"));
		final Tree tree = Ui.sync(() -> ((TreeViewer) Ui.get(shell.getData(), "trvTree")).getTree());
		// Expands "audit" so that its child "hostb" can be selected.
		SearchUi.expand(tree, "audit");
		SearchUi.select(tree, "hostb");
		Ui.press(shell, "OK");
		Ui.closed(shell);
		final Combo cmb = ui.get("cmbStoredLocation");
		// The combo shows the picked folder as "audit/hostb".
		assertEquals("audit/hostb", Ui.sync(() -> cmb.getText()));

		// Both period ends are switched off, so only the location limits the rows.
		ui.period("Start", false);
		ui.period("End", false);
		ui.searchAll();
		assertEquals(125, ui.rowCount());
		// All 125 rows come from hostb.
		assertTrue(ui.column(SearchUi.HOST).stream().allMatch("hostb"::equals));
		// the history (shared by the views) starts with the default entry, then the newest location
		String[] strItems = Ui.sync(() -> cmb.getItems());
		// Only the first two entries are checked, because the shared history may hold more.
		assertEquals(Arrays.asList(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"), "audit/hostb"),
				Arrays.asList(strItems).subList(0, 2));
	}

	@Test
	public void typedLocationCoversItsSubdirectoriesAndCancelKeepsIt() {
		SearchUi ui = new SearchUi();
		ui.location("/archive");
		ui.click("btnReference");
		Shell shell = Ui.shell(Messages.getString("DIALOG_DIRECTORY_TITLE"));
		// Cancel leaves the typed location untouched.
		Ui.press(shell, "Cancel");
		Ui.closed(shell);
		assertEquals("/archive", Ui.sync(() -> ((Combo) ui.get("cmbStoredLocation")).getText()));
		ui.period("Start", false);
		ui.period("End", false);
		ui.searchAll();
		assertEquals(40, ui.rowCount());
	}

	@Test
	public void locationThatDoesNotExistIsRefused() {
		SearchUi ui = new SearchUi();
		ui.location("audit/hostc");
		ui.click("btnSearch");
		// A location that does not exist gets its own warning, and an empty one gets another.
		assertEquals(Messages.getString("WARNING_STORED_LOCATION_NOT_DIRECTORY"), SearchUi.answer("OK"));
		ui.location("");
		ui.click("btnSearch");
		assertEquals(Messages.getString("WARNING_STORED_LOCATION_EMPTY"), SearchUi.answer("OK"));
		// The view stays on tab 0, so no search was run.
		assertEquals(0, ui.tab());
	}
}
