package com.belnonex.swsi.swcent.audittrail.retrieval;

import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Test helper for the search jobs: a view opened by Run, whose period, location and condition
 * widgets are filled as a user fills them, whose buttons are pressed, and whose result table is read.
 */
public class SearchUi {

	/** Title of every message the view shows. */
	public static final String MESSAGE = Messages.getString("MESSAGEBOX_TITLE");

	/** Result table columns (column 0 is the adjustment icon). */
	public static final int NO = 1, DATE_TIME = 2, USER = 3, EVENT = 4, DAY = 5, TIME = 6, RESULT = 7, HOST = 8;

	public final RetrievalView view;

	public SearchUi() {
		view = Views.run();
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String strField) {
		return (T) Ui.get(view, strField);
	}

	/** Clicks the view's button held in the field (async, as a user's click). */
	public void click(String strField) {
		Ui.click((Button) get(strField));
	}

	public static IPreferenceStore prefs() {
		return RetrievalPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * Sets the start ("Start") or end ("End") check box and types year, month, day, hour, minute,
	 * second into its combos (as many as given).
	 */
	public void period(final String strWhich, final boolean bChecked, final int... nValues) {
		Ui.run(new Runnable() {
			public void run() {
				Button cbtn = get("cbtn" + strWhich + "DateTime");
				if (cbtn.getSelection() != bChecked) {
					cbtn.setSelection(bChecked);
					cbtn.notifyListeners(SWT.Selection, new Event());
				}
				String[] strNames = {"Year", "Month", "Date", "Hours", "Minutes", "Seconds"};
				for (int n = 0; n < nValues.length; n++) {
					((Combo) get("cmb" + strWhich + strNames[n])).setText(String.valueOf(nValues[n]));
				}
			}
		});
	}

	/** The texts of the six combos of the start or end date and time. */
	public String[] periodTexts(final String strWhich) {
		return Ui.sync(() -> {
			String[] strNames = {"Year", "Month", "Date", "Hours", "Minutes", "Seconds"};
			String[] strTexts = new String[6];
			for (int n = 0; n < 6; n++) {
				strTexts[n] = ((Combo) get("cmb" + strWhich + strNames[n])).getText();
			}
			return strTexts;
		});
	}

	/** Types the stored location. */
	public void location(final String strText) {
		Ui.run(() -> ((Combo) get("cmbStoredLocation")).setText(strText));
	}

	/** Selects the condition item of the tree, as a user's click on it. */
	public void item(final String strName) {
		Ui.run(() -> {
			TreeViewer trv = get("trvTree");
			TreeNode node = find((TreeNode) trv.getInput(), strName);
			trv.setSelection(new StructuredSelection(node), true);
		});
	}

	private static TreeNode find(TreeNode parent, String strName) {
		for (TreeNode child : parent.getChildren()) {
			if (child.getName().equals(strName)) {
				return child;
			}
			if (child.hasChildren()) {
				TreeNode found = find(child, strName);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A member of the condition panel (it2, it3, it5) of the view. */
	@SuppressWarnings("unchecked")
	public <T> T panel(String strPanel, String strField) {
		return (T) Ui.get(get(strPanel), strField);
	}

	/** Waits for the next message of the view, presses the button and returns the message text (trimmed). */
	public static String answer(String strButton) {
		Shell shell = Ui.shell(MESSAGE);
		String strText = Ui.text(shell).trim();
		Ui.press(shell, strButton);
		Ui.closed(shell);
		return strText;
	}

	/** Presses Search and returns the message that ends it (closed with OK). */
	public String search() {
		click("btnSearch");
		return answer("OK");
	}

	/** Presses Search without a period: answers the question with Yes, returns the end message. */
	public String searchAll() {
		click("btnSearch");
		answer("Yes");
		return answer("OK");
	}

	/** The rows of the result table, each the texts of columns 0..n. */
	public List<String[]> rows() {
		return Ui.sync(() -> {
			Table tbl = get("tblSearchResult");
			List<String[]> rows = new ArrayList<String[]>();
			for (TableItem item : tbl.getItems()) {
				String[] strRow = new String[tbl.getColumnCount()];
				for (int n = 0; n < strRow.length; n++) {
					strRow[n] = item.getText(n);
				}
				rows.add(strRow);
			}
			return rows;
		});
	}

	/** One column of the result rows. */
	public List<String> column(int nColumn) {
		List<String> list = new ArrayList<String>();
		for (String[] strRow : rows()) {
			list.add(strRow[nColumn]);
		}
		return list;
	}

	/** Waits up to 10 s until the condition, read on the UI thread, holds (a click is async). */
	public static void until(java.util.concurrent.Callable<Boolean> condition) {
		for (int n = 0; n < 200 && !Ui.sync(condition); n++) {
			Ui.pause(50);
		}
	}

	public int rowCount() {
		return Ui.sync(() -> ((Table) get("tblSearchResult")).getItemCount());
	}

	/** Waits until the result table holds at least that many rows. */
	public void waitRows(int nRows) {
		for (int n = 0; n < 200 && rowCount() < nRows; n++) {
			Ui.pause(50);
		}
	}

	public boolean enabled(final String strField) {
		return Ui.sync(() -> ((Control) get(strField)).getEnabled());
	}

	/** Index of the selected tab: 0 conditions, 1 results, 2 details. */
	public int tab() {
		return Ui.sync(() -> ((org.eclipse.swt.custom.CTabFolder) get("ctafTabFolder")).getSelectionIndex());
	}

	/** The last line of the console's audit file (audit.file of the console settings) holding the text. */
	public static String audit(String strText) {
		try {
			java.io.File settings = new java.io.File(System.getProperty("console.settings"));
			java.util.Properties props = new java.util.Properties();
			try (java.io.Reader in = new java.io.FileReader(settings, java.nio.charset.StandardCharsets.UTF_8)) {
				props.load(in);
			}
			java.io.File file = new java.io.File(settings.getParentFile(), props.getProperty("audit.file"));
			String strLast = null;
			for (String strLine : java.nio.file.Files.readAllLines(file.toPath(), java.nio.charset.StandardCharsets.UTF_8)) {
				if (strLine.contains(strText)) {
					strLast = strLine;
				}
			}
			return strLast;
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Closes every dialog still open (after a failed step), newest first, then the views. */
	public static void exit() {
		Ui.run(() -> {
			Shell main = org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow() == null ? null
					: org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			Shell[] shells = Ui.display().getShells();
			for (int n = shells.length - 1; n >= 0; n--) {
				if (shells[n] != main && !shells[n].isDisposed() && shells[n].isVisible() && shells[n].getParent() != null) {
					shells[n].close();
				}
			}
		});
		Views.exit();
	}

	// ---- dialogs

	/** The n-th control of the type in the shell, in tree order. */
	public static <T extends Control> T nth(final Composite parent, final Class<T> type, final int n) {
		return Ui.sync(() -> Ui.all(parent, type).get(n));
	}

	/** Types into the combos of the shell, in tree order; a null leaves that combo as it is. */
	public static void type(final Shell shell, final String... strTexts) {
		Ui.run(() -> {
			List<Combo> combos = Ui.all(shell, Combo.class);
			for (int n = 0; n < strTexts.length; n++) {
				if (strTexts[n] != null) {
					combos.get(n).setText(strTexts[n]);
				}
			}
		});
	}

	/** Clicks the radio button with the label as a user does: its siblings are cleared and told. */
	public static void radio(final Composite parent, final String strLabel) {
		Ui.run(() -> {
			for (Button b : Ui.all(parent, Button.class)) {
				if ((b.getStyle() & SWT.RADIO) != 0 && b.getText().equals(strLabel)) {
					for (Control c : b.getParent().getChildren()) {
						if (c != b && c instanceof Button && (c.getStyle() & SWT.RADIO) != 0 && ((Button) c).getSelection()) {
							((Button) c).setSelection(false);
							c.notifyListeners(SWT.Selection, new Event());
						}
					}
					b.setSelection(true);
					b.notifyListeners(SWT.Selection, new Event());
					return;
				}
			}
			throw new AssertionError("no radio " + strLabel);
		});
	}

	/** Whether the shell's button with the label is enabled. */
	public static boolean enabled(final Shell shell, final String strLabel) {
		return Ui.sync(() -> {
			for (Button b : Ui.all(shell, Button.class)) {
				if (b.getText().replace("&", "").equals(strLabel)) {
					return b.getEnabled();
				}
			}
			throw new AssertionError("no button " + strLabel);
		});
	}

	/** Double-clicks the tree item with the text (searched in the expanded tree), as a user does. */
	public static void doubleClick(final Tree tree, final String strText) {
		Ui.run(() -> {
			TreeItem item = find(tree.getItems(), strText);
			tree.setSelection(item);
			Event event = new Event();
			event.item = item;
			tree.notifyListeners(SWT.DefaultSelection, event);
		});
	}

	/** Opens the tree item with the text by its expand arrow, as a user does. */
	public static void expand(final Tree tree, final String strText) {
		Ui.run(() -> {
			TreeItem item = find(tree.getItems(), strText);
			Event event = new Event();
			event.item = item;
			tree.notifyListeners(SWT.Expand, event);
			item.setExpanded(true);
		});
	}

	/** Selects the tree item with the text, as a user's click. */
	public static void select(final Tree tree, final String strText) {
		Ui.run(() -> {
			TreeItem item = find(tree.getItems(), strText);
			tree.setSelection(item);
			Event event = new Event();
			event.item = item;
			tree.notifyListeners(SWT.Selection, event);
		});
	}

	private static TreeItem find(TreeItem[] items, String strText) {
		for (TreeItem item : items) {
			if (item.getText().equals(strText)) {
				return item;
			}
			if (item.getExpanded()) {
				TreeItem found = find(item.getItems(), strText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
