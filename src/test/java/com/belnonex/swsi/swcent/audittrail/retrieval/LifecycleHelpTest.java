package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.junit.After;
import org.junit.Test;

/**
 * F1 shows the screen's context help (help/contexts.xml): in the Help view for the view's
 * tabs; in a modal dialog the workbench shows the same text in its context-help popup.
 */
public class LifecycleHelpTest {

	private static final String HELP_VIEW_ID = "org.eclipse.help.ui.HelpView";

	private final List<Shell> shells = new ArrayList<Shell>();

	@After
	public void closeAll() {
		Ui.run(new Runnable() {
			public void run() {
				for (int i = shells.size() - 1; i >= 0; i--) {
					if (!shells.get(i).isDisposed()) {
						shells.get(i).close();
					}
				}
				IViewPart help = Views.page().findView(HELP_VIEW_ID);
				if (help != null) {
					Views.page().hideView(help);
				}
			}
		});
		Views.exit();
	}

	@Test
	public void f1OnTheViewsTabsShowsTheirHelpInTheHelpView() throws Exception {
		RetrievalView view = Views.run();
		final CTabFolder folder = (CTabFolder) Ui.get(view, "ctafTabFolder");
		help(Ui.sync(new Callable<Control>() {
			public Control call() {
				return folder.getItem(0).getControl();
			}
		}));
		assertTrue(waitForText("Help view", "Search Conditions tab: set the log location"));

		// The other tab, selected without the tab folder's selection event, then F1 there.
		Ui.run(new Runnable() {
			public void run() {
				folder.setSelection(1);
			}
		});
		help(Ui.sync(new Callable<Control>() {
			public Control call() {
				return folder.getItem(1).getControl();
			}
		}));
		assertTrue(waitForText("Help view", "Search Results tab: page through"));
	}

	@Test
	public void f1InADialogShowsItsHelp() throws Exception {
		Views.run();
		// The User item is selected when the view opens: its text panel's Add button.
		Button add = Ui.sync(new Callable<Button>() {
			public Button call() {
				for (Button b : Ui.all(Views.page().getWorkbenchWindow().getShell(), Button.class)) {
					if (b.getText().replace("&", "").equals("Add...") && b.isVisible()) {
						return b;
					}
				}
				return null;
			}
		});
		assertNotNull(add);
		Ui.click(add);
		final Shell dialog = Ui.shell("(User)");
		shells.add(dialog);
		help(Ui.sync(new Callable<Control>() {
			public Control call() {
				return Ui.all(dialog, Button.class).get(0);
			}
		}));
		assertFalse(waitForText("context-help popup", "Add or edit a text condition"));
		Ui.press(dialog, "Cancel");
	}

	/**
	 * F1 on a control: the help request goes to the control or its nearest ancestor that listens,
	 * as the console's F1 handling and the platform's help key do.
	 */
	private static void help(final Control control) {
		for (int n = 0; n < 50 && !Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				control.getShell().forceActive();
				return Ui.display().getActiveShell() == control.getShell();
			}
		}); n++) {
			Ui.pause(100);
		}
		Ui.run(new Runnable() {
			public void run() {
				for (Control c = control; c != null; c = c.getParent()) {
					if (c.isListening(SWT.Help)) {
						c.notifyListeners(SWT.Help, new Event());
						return;
					}
				}
				throw new AssertionError("nothing listens for help above " + control);
			}
		});
	}

	/** Waits until a visible window shows the text; true when it is the workbench window (Help view). */
	private boolean waitForText(String strWhere, final String strText) {
		for (int n = 0; n < 300; n++) {
			Boolean inWorkbench = Ui.sync(new Callable<Boolean>() {
				public Boolean call() {
					for (Shell s : Ui.display().getShells()) {
						if (!s.isDisposed() && s.isVisible() && texts(s).contains(strText)) {
							if (s == Views.page().getWorkbenchWindow().getShell()) {
								return true;
							}
							shells.add(s);
							return false;
						}
					}
					return null;
				}
			});
			if (inWorkbench != null) {
				return inWorkbench;
			}
			Ui.pause(100);
		}
		throw new AssertionError("no " + strWhere + " showing: " + strText);
	}

	/** The texts of the shell's help widgets: styled texts (popup) and form texts (Help view, read by reflection). */
	private static String texts(Shell shell) {
		StringBuilder sb = new StringBuilder();
		for (StyledText t : Ui.all(shell, StyledText.class)) {
			sb.append(t.getText()).append('\n');
		}
		for (Control t : Ui.all(shell, Control.class)) {
			if (!t.getClass().getName().equals("org.eclipse.ui.forms.widgets.FormText")) {
				continue;
			}
			try {
				Object model = Ui.get(t, "model");
				Method m = model.getClass().getMethod("getAccessibleText");
				sb.append(m.invoke(model)).append('\n');
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		return sb.toString();
	}
}
