/*
 * Drives the plug-in's preference page through the workbench preference dialog. It checks the
 * defaults the page shows and its field widths, the error message and disabled Apply and Close for
 * out-of-range values, and that applied values reach a newly run view. open() keeps the dialog's
 * shell in the shell field. restore() closes that shell if it is still open, exits the views and
 * sets each key in KEYS back to its default, so no test sees another's changes. Widgets are read
 * and changed only inside Ui.sync or Ui.run, on the UI thread as SWT requires.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.preferences.PreferencePage;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.After;
import org.junit.Test;

/** The preference page, its defaults, its input checks and its values in force in the view. */
public class LifecyclePreferenceTest {

	private static final String PAGE_ID = "com.belnonex.swsi.swcent.audittrail.retrieval.preferences.PreferencePage";

	/**
	 * These are the keys a test can change, and restore() resets exactly these.
	 */
	private static final String[] KEYS = { PreferencePage.HOUR, PreferencePage.MINUTE, PreferencePage.MAX_COUNT,
			PreferencePage.PREFERENCE_REMOVE_CHECK, PreferencePage.REFERENCE_MODIFY_CHECK };

	private Shell shell;

	@After
	public void restore() {
		if (shell != null) {
			// A test that already closed its dialog either sets shell to null or leaves it
			// disposed, and both cases are skipped.
			Ui.run(new Runnable() {
				public void run() {
					if (!shell.isDisposed()) {
						shell.close();
					}
				}
			});
		}
		Views.exit();
		for (String strKey : KEYS) {
			store().setToDefault(strKey);
		}
	}

	@Test
	public void pageShowsTheDefaultsReadably() throws Exception {
		PreferencePage page = open();
		final Combo cmbHours = (Combo) Ui.get(page, "cmbHours");
		final Combo cmbMinutes = (Combo) Ui.get(page, "cmbMinutes");
		final Text txtMax = (Text) Ui.get(page, "txtMax");
		assertEquals("0", text(cmbHours));
		assertEquals("10", text(cmbMinutes));
		assertEquals("1000", text(txtMax));
		assertTrue(selected(page, "cbtnShowRemoveConfirm"));
		assertTrue(selected(page, "cbtnShowModifyConfirm"));
		// Wide enough to show what they hold: the count, and two digits beside the combos' arrows.
		assertTrue(Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				GC gc = new GC(txtMax);
				// These are pixel widths in the field's font: a four-digit count and two digits.
				int nCount = gc.textExtent("3000").x;
				int nDigits = gc.textExtent("99").x;
				gc.dispose();
				// The combo's height is used as the width of its drop-down arrow, which is taken
				// to be square.
				int nArrow = cmbHours.getSize().y;
				return txtMax.getClientArea().width >= nCount && cmbHours.getSize().x >= nDigits + nArrow
						&& cmbMinutes.getSize().x >= nDigits + nArrow;
			}
		}));
		Ui.press(shell, "Cancel");
		Ui.closed(shell);
	}

	@Test
	public void pageRefusesOutOfRangeValuesWithTheirMessage() throws Exception {
		final PreferencePage page = open();
		setText(page, "cmbMinutes", "75");
		assertEquals(Messages.getString("PREFERENCE_ERROR_TIME"), errorOf(page));
		// enabled finds the button by its label, and throws AssertionError if no button has that
		// text.
		assertFalse(enabled("Apply and Close"));
		// With 0 hours the minutes must be 10 or more.
		setText(page, "cmbMinutes", "5");
		assertEquals(Messages.getString("PREFERENCE_ERROR_TIME"), errorOf(page));
		setText(page, "cmbMinutes", "10");
		setText(page, "txtMax", "50");
		assertEquals(Messages.getString("PREFERENCE_ERROR_MAX"), errorOf(page));
		assertFalse(enabled("Apply and Close"));
		setText(page, "txtMax", "100");
		assertEquals(null, errorOf(page));
		assertTrue(enabled("Apply and Close"));
		Ui.press(shell, "Cancel");
		Ui.closed(shell);
		// Cancel discards the valid 100 typed last, so the stored count is still the default 1000.
		assertEquals(1000, store().getInt(PreferencePage.MAX_COUNT));
	}

	@Test
	public void valuesAppliedOnThePageTakeEffectInTheView() throws Exception {
		PreferencePage page = open();
		setText(page, "cmbHours", "2");
		setText(page, "cmbMinutes", "30");
		setText(page, "txtMax", "100");
		Ui.click((Button) Ui.get(page, "cbtnShowRemoveConfirm"));
		Ui.press(shell, "Apply and Close");
		Ui.closed(shell);
		// The shell is already closed, and null keeps restore() from touching it.
		shell = null;

		RetrievalView view = Views.run();
		// Default period: the start is 2 h 30 min before the end.
		long nMinutes = (time(view, "End") - time(view, "Start")) / 60000;
		assertEquals(150, nMinutes);
		// Rows per page.
		assertEquals(100, Ui.get(view, "m_iMaxLine"));
		// No confirmation before deleting: the check answers yes without a dialog.
		final Boolean[] answer = new Boolean[1];
		// checkDelete runs asynchronously so that a confirmation dialog, if one opened, would not
		// block this thread. The loop below polls up to 50 times at 100 ms, about five seconds,
		// and a null answer means the call never returned.
		Ui.async(new Runnable() {
			public void run() {
				answer[0] = Common.checkDelete("1");
			}
		});
		for (int n = 0; n < 50 && answer[0] == null; n++) {
			Ui.pause(100);
		}
		assertEquals(Boolean.TRUE, answer[0]);
	}

	private static IPreferenceStore store() {
		return RetrievalPlugin.getDefault().getPreferenceStore();
	}

	/** Opens the workbench's preference dialog on the plug-in's page, as Window > Preferences does. */
	private PreferencePage open() {
		// The dialog is created synchronously but opened with Ui.async, so this thread can go on
		// to wait for the Preferences shell while the dialog runs.
		final PreferenceDialog dialog = Ui.sync(new Callable<PreferenceDialog>() {
			public PreferenceDialog call() {
				return PreferencesUtil.createPreferenceDialogOn(null, PAGE_ID, null, null);
			}
		});
		Ui.async(new Runnable() {
			public void run() {
				dialog.open();
			}
		});
		// The shell is kept in the field so that restore() can close it even if the test fails
		// before pressing a button.
		shell = Ui.shell("Preferences");
		PreferencePage page = (PreferencePage) Ui.sync(new Callable<Object>() {
			public Object call() {
				return dialog.getSelectedPage();
			}
		});
		assertNotNull(page);
		return page;
	}

	/** Types a value into one of the page's fields (the page checks it on every change). */
	private static void setText(final PreferencePage page, final String strField, final String strValue) {
		Ui.run(new Runnable() {
			public void run() {
				Object field = Ui.get(page, strField);
				// Combo and Text each declare their own setText, so the field is cast to whichever
				// kind it is.
				if (field instanceof Combo) {
					((Combo) field).setText(strValue);
				} else {
					((Text) field).setText(strValue);
				}
			}
		});
	}

	private static String text(final Object field) {
		return Ui.sync(new Callable<String>() {
			public String call() {
				return field instanceof Combo ? ((Combo) field).getText() : ((Text) field).getText();
			}
		});
	}

	private static boolean selected(final PreferencePage page, final String strField) {
		return Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				return ((Button) Ui.get(page, strField)).getSelection();
			}
		});
	}

	private static String errorOf(final PreferencePage page) {
		return Ui.sync(new Callable<String>() {
			public String call() {
				return page.getErrorMessage();
			}
		});
	}

	private boolean enabled(final String strLabel) {
		return Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				for (Button b : Ui.all(shell, Button.class)) {
					// Ampersands are stripped before comparing, so a label with a mnemonic marker
					// such as "&Apply" still matches.
					if (b.getText().replace("&", "").equals(strLabel)) {
						return b.isEnabled();
					}
				}
				throw new AssertionError("no button " + strLabel);
			}
		});
	}

	/** The view's start or end date and time, read from its combos. */
	private static long time(final RetrievalView view, final String strWhich) {
		return Ui.sync(new Callable<Long>() {
			public Long call() {
				Calendar c = Calendar.getInstance();
				// clear() resets every field, milliseconds included, so two times differ only by
				// the values read from the combos.
				c.clear();
				// Calendar months start at zero, so the month combo's value is lowered by one; the
				// other combos are used as shown.
				c.set(num(view, "cmb" + strWhich + "Year"), num(view, "cmb" + strWhich + "Month") - 1,
						num(view, "cmb" + strWhich + "Date"), num(view, "cmb" + strWhich + "Hours"),
						num(view, "cmb" + strWhich + "Minutes"), num(view, "cmb" + strWhich + "Seconds"));
				return c.getTimeInMillis();
			}
		});
	}

	private static int num(RetrievalView view, String strField) {
		// This throws NumberFormatException if a combo shows anything but an integer.
		return Integer.parseInt(((Combo) Ui.get(view, strField)).getText());
	}
}
