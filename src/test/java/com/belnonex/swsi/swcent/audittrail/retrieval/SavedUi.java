package com.belnonex.swsi.swcent.audittrail.retrieval;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;

/** Test helper for the saved-condition jobs: drives the view and its dialogs, reads the files. */
public class SavedUi {

	public static final String MANAGE = "Manage Search Conditions";
	public static final String MESSAGE = "Audit Log Search";

	/** The condition folder, emptied and made as the installation makes it; no registry loaded. */
	public static File reset() {
		File dir = new File(SystemPath.getSearchConditionPath());
		delete(dir);
		dir.mkdirs();
		RetrievalPlugin.getDefault().setSearchConditionRegistInfo(null);
		return dir;
	}

	public static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	public static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	public static File file(String strRelative) {
		return new File(SystemPath.getSearchConditionPath(), strRelative);
	}

	/** The view's Add for the User item (the first item, shown when the view opens). */
	public static void addUser(RetrievalView view, String strValue) {
		Ui.click((Button) Ui.get(Ui.get(view, "it2"), "btnRightAdd"));
		Shell s = Ui.shell("(User)");
		setText(Ui.get(data(s), "cmbValue"), strValue);
		Ui.press(s, "OK");
		Ui.closed(s);
	}

	/** Clicks a button the dialog or view keeps in a field. */
	public static void click(Object owner, String strField) {
		Ui.click((Button) Ui.get(owner, strField));
	}

	/** Makes the view's window the active one, as the user's click on the view does. */
	public static void activate(final RetrievalView view) {
		for (int n = 0; n < 50 && Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				view.getSite().getShell().forceActive();
				return Ui.display().getActiveShell() == null;
			}
		}); n++) {
			Ui.pause(100);
		}
	}

	/** Opens the management dialog with the view's Manage button; returns the dialog. */
	public static Object manage(RetrievalView view) {
		activate(view);
		click(view, "btnManageSearchCondition");
		return data(Ui.shell(MANAGE));
	}

	/** The dialog object of a dialog's shell. */
	public static Object data(final Shell s) {
		return Ui.sync(new Callable<Object>() {
			public Object call() {
				return s.getData();
			}
		});
	}

	/** After a failed test: disposes the dialogs left open, innermost first. */
	public static void disposeDialogs() {
		Ui.run(new Runnable() {
			public void run() {
				Shell[] shells = Ui.display().getShells();
				for (int n = shells.length - 1; n >= 0; n--) {
					if (!shells[n].isDisposed() && shells[n].getData() instanceof org.eclipse.jface.dialogs.Dialog) {
						shells[n].dispose();
					}
				}
			}
		});
	}

	public static Shell shell(Object dialog) {
		return ((org.eclipse.jface.window.Window) dialog).getShell();
	}

	/** Sets a Combo's or Text's text as typing does (modify listeners run). */
	public static void setText(final Object widget, final String str) {
		Ui.run(new Runnable() {
			public void run() {
				if (widget instanceof Combo) {
					((Combo) widget).setText(str);
				} else {
					((Text) widget).setText(str);
				}
			}
		});
	}

	public static String getText(final Object widget) {
		return Ui.sync(new Callable<String>() {
			public String call() {
				if (widget instanceof Combo) {
					return ((Combo) widget).getText();
				} else if (widget instanceof Label) {
					return ((Label) widget).getText();
				}
				return ((Text) widget).getText();
			}
		});
	}

	public static String[] items(final Combo combo) {
		return Ui.sync(new Callable<String[]>() {
			public String[] call() {
				return combo.getItems();
			}
		});
	}

	public static boolean enabled(final Control c) {
		return Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				return c.getEnabled();
			}
		});
	}

	/** Shows the management dialog's tab (0 save, 1 edit) as a click on it does. */
	public static void tab(Object dialog, final int nIndex) {
		final TabFolder folder = (TabFolder) Ui.get(dialog, "tafFolder");
		Ui.run(new Runnable() {
			public void run() {
				folder.setSelection(nIndex);
				folder.notifyListeners(SWT.Selection, null);
			}
		});
	}

	/** The tree node reached by names from the top ("Root", "daily", "c1"). */
	public static TreeData node(final TreeViewer viewer, final String... path) {
		return Ui.sync(new Callable<TreeData>() {
			public TreeData call() {
				TreeData pos = (TreeData) viewer.getInput();
				for (String name : path) {
					TreeData found = null;
					for (TreeData c : ((TreeParent) pos).getChildren()) {
						if (c.getName().equals(name)) {
							found = c;
						}
					}
					if (found == null) {
						return null;
					}
					pos = found;
				}
				return pos;
			}
		});
	}

	/** Selects the node reached by names, as a click on it does. */
	public static void select(Object dialog, String strField, String... path) {
		final TreeViewer viewer = (TreeViewer) Ui.get(dialog, strField);
		final TreeData node = node(viewer, path);
		if (node == null) {
			throw new AssertionError("no node " + String.join("/", path));
		}
		// The dialog may still be building its tree when it shows: select until the selection holds.
		for (int n = 0; n < 50 && !Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				viewer.setSelection(new StructuredSelection(node), true);
				return ((IStructuredSelection) viewer.getSelection()).getFirstElement() == node;
			}
		}); n++) {
			Ui.pause(100);
		}
	}

	/** The node's children once they read as expected (the click's handler may still run), or as they are after 5 s. */
	public static String childrenAfter(String strExpected, Object dialog, String strField, String... path) {
		String strNow = children(dialog, strField, path);
		for (int n = 0; n < 50 && !strNow.equals(strExpected); n++) {
			Ui.pause(100);
			strNow = children(dialog, strField, path);
		}
		return strNow;
	}

	/** The names of a node's children, joined by commas. */
	public static String children(Object dialog, String strField, String... path) {
		final TreeData node = node((TreeViewer) Ui.get(dialog, strField), path);
		return Ui.sync(new Callable<String>() {
			public String call() {
				StringBuilder sb = new StringBuilder();
				for (TreeData c : ((TreeParent) node).getChildren()) {
					sb.append(sb.length() > 0 ? "," : "").append(c.getName());
				}
				return sb.toString();
			}
		});
	}

	/** Answers the next message box with the button and returns its text. */
	public static String answer(String strButton) {
		Shell s = Ui.shell(MESSAGE);
		String strText = Ui.text(s);
		Ui.press(s, strButton);
		Ui.closed(s);
		return strText;
	}

	/** Fills a name/comment dialog (category add/edit, condition edit) and presses OK. */
	public static void nameDialog(String strTitle, String strCombo, String strName, String strComment) {
		Shell s = Ui.shell(strTitle);
		Object dlg = data(s);
		setText(Ui.get(dlg, strCombo), strName);
		setText(Ui.get(dlg, "txtComment"), strComment);
		Ui.press(s, "OK");
		Ui.closed(s);
	}

	/** Adds a category below the category reached by names, on the edit tab. */
	public static void addCategory(Object dialog, String strName, String... parent) {
		tab(dialog, 1);
		select(dialog, "trvManagementTree", parent);
		click(dialog, "btnAddCategory");
		nameDialog("Add Category", "cmbCategory", strName, strName + " comment");
	}

	/** Apply on the edit tab: confirms, then closes the completion message. */
	public static void apply(Object dialog) {
		click(dialog, "btnApply");
		answer("Yes");
		answer("OK");
	}

	/**
	 * On the save tab: name, comment, category picked in the category dialog (path from "Root"),
	 * Save and the completion message.
	 */
	public static void save(Object dialog, String strName, String strComment, String... category) {
		tab(dialog, 0);
		setText(Ui.get(dialog, "cmbSaveName"), strName);
		setText(Ui.get(dialog, "txtComment"), strComment);
		click(dialog, "btnCategory");
		Shell s = Ui.shell("Select Category");
		select(data(s), "trvTree", category);
		Ui.press(s, "OK");
		Ui.closed(s);
		click(dialog, "btnSave");
		answer("OK");
	}

	/** The dialog's Close button; returns when the dialog is gone. */
	public static void close(Object dialog) {
		Shell s = shell(dialog);
		Ui.press(s, "Close");
		Ui.closed(s);
	}

	/** Saves the view's current conditions as name under category, in a dialog of its own. */
	public static void saveNew(RetrievalView view, String strName, String... category) {
		Object dlg = manage(view);
		save(dlg, strName, strName + " comment", category);
		close(dlg);
	}
}
