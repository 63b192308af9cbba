package com.belnonex.swsi.swcent.audittrail.retrieval;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

/**
 * Test helper for the result tools: a search of the whole sample store as a user runs it, and
 * the result table's rows, selection and context menu.
 */
public class ResultSearch {

	/** Records in the sample store (stubs/store): 40 under archive, 250 under audit. */
	public static final int STORE_RECORDS = 290;

	/** The first record of the store by date and time (archive/2026-01/hosta.log). */
	public static final String[] FIRST_ROW = { "1", "01/14/2026 00:04:52", "alice", "Login", "01/14",
			"00:04:52", "Success", "hosta", "login from remote terminal", "User alice logged in on hosta." };

	/** The third record: the first one of hostb. */
	public static final String[] THIRD_ROW = { "3", "01/14/2026 02:21:05", "alice", "Command run", "01/14",
			"02:21:05", "Success", "hostb", "restart service web", "User alice ran a command on hostb." };

	/**
	 * Run opens a view; the period check boxes are cleared, Search is pressed, the question about
	 * searching every log is answered Yes and the end message is closed.
	 */
	public static RetrievalView searchAll() {
		RetrievalView view = Views.run();
		Ui.click((Button) Ui.get(view, "cbtnStartDateTime"));
		Ui.click((Button) Ui.get(view, "cbtnEndDateTime"));
		search(view);
		return view;
	}

	/**
	 * Presses Search with the period unchecked, answers Yes to searching every log and closes the
	 * end message.
	 */
	public static void search(RetrievalView view) {
		Ui.click((Button) Ui.get(view, "btnSearch"));
		Shell ask = Ui.shell("Audit Log Search");
		Ui.press(ask, "Yes");
		Ui.closed(ask);
		Shell done = Ui.shell("Audit Log Search");
		if (!Ui.text(done).contains("The search is complete.")) {
			throw new AssertionError("unexpected message " + Ui.text(done));
		}
		Ui.press(done, "OK");
		Ui.closed(done);
	}

	/** The button with the label (mnemonics ignored) in the shell. */
	public static Button button(final Shell shell, final String strLabel) {
		return Ui.sync(new Callable<Button>() {
			public Button call() {
				for (Button b : Ui.all(shell, Button.class)) {
					if (b.getText().replace("&", "").equals(strLabel)) {
						return b;
					}
				}
				throw new AssertionError("no button " + strLabel + " in " + shell.getText());
			}
		});
	}

	/**
	 * Clicks the button with the label as Ui.press does, but waits for its listeners: for buttons
	 * that open no modal window.
	 */
	public static void pressNow(final Shell shell, final String strLabel) {
		final Button b = button(shell, strLabel);
		Ui.run(new Runnable() {
			public void run() {
				if ((b.getStyle() & (SWT.CHECK | SWT.RADIO | SWT.TOGGLE)) != 0) {
					b.setSelection((b.getStyle() & SWT.RADIO) != 0 || !b.getSelection());
				}
				b.notifyListeners(SWT.Selection, new Event());
			}
		});
	}

	/** Closes the windows a failed test may have left open, so that the next test starts clean. */
	public static void closeDialogs() {
		Ui.run(new Runnable() {
			public void run() {
				Shell main = PlatformUI.getWorkbench().getActiveWorkbenchWindow() == null ? null
						: PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				for (Shell s : Ui.display().getShells()) {
					if (s != main && !s.isDisposed() && s.isVisible() && s.getParent() != null) {
						s.close();
					}
				}
			}
		});
	}

	public static boolean enabled(final Button button) {
		return Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				return button.getEnabled();
			}
		});
	}

	public static Table table(RetrievalView view) {
		return (Table) Ui.get(view, "tblSearchResult");
	}

	/** The texts of a row's columns 1.. (column 0 holds only the clock icon), by creation index. */
	public static String[] row(final RetrievalView view, final int nRow) {
		return Ui.sync(new Callable<String[]>() {
			public String[] call() {
				Table t = table(view);
				TableItem item = t.getItem(nRow);
				String[] texts = new String[t.getColumnCount() - 1];
				for (int i = 0; i < texts.length; i++) {
					texts[i] = item.getText(i + 1);
				}
				return texts;
			}
		});
	}

	public static boolean clock(final RetrievalView view, final int nRow) {
		return Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				return table(view).getItem(nRow).getImage(0) != null;
			}
		});
	}

	public static int count(final RetrievalView view) {
		return Ui.sync(new Callable<Integer>() {
			public Integer call() {
				return table(view).getItemCount();
			}
		});
	}

	public static int[] selection(final RetrievalView view) {
		return Ui.sync(new Callable<int[]>() {
			public int[] call() {
				return table(view).getSelectionIndices();
			}
		});
	}

	/** Selects the rows as a user's clicks do (the view hears the selection event). */
	public static void select(final RetrievalView view, final int... nRows) {
		Ui.run(new Runnable() {
			public void run() {
				Table t = table(view);
				t.setSelection(nRows);
				Event e = new Event();
				e.item = nRows.length > 0 ? t.getItem(nRows[0]) : null;
				t.notifyListeners(SWT.Selection, e);
			}
		});
	}

	/**
	 * Opens the table's context menu and returns whether the entry whose label starts with the
	 * text is enabled; when it is and bChoose is set, chooses it and waits for it to end: for
	 * entries that open no modal window.
	 */
	public static boolean menu(final RetrievalView view, final String strLabel, final boolean bChoose) {
		return Ui.sync(new Callable<Boolean>() {
			public Boolean call() {
				Menu menu = table(view).getMenu();
				menu.notifyListeners(SWT.Show, new Event());
				for (MenuItem item : menu.getItems()) {
					if (item.getText().replace("&", "").startsWith(strLabel)) {
						boolean bEnabled = item.getEnabled();
						if (bEnabled && bChoose) {
							item.notifyListeners(SWT.Selection, new Event());
						}
						return bEnabled;
					}
				}
				throw new AssertionError("no menu entry " + strLabel);
			}
		});
	}

	/**
	 * Opens the date/time adjustment from the results tab, chooses the host ("" for every host),
	 * enters the offset and the direction and presses OK.
	 */
	public static void adjust(RetrievalView view, final String strHost, final int nDays, final int nHours,
			final int nMinutes, final int nSeconds, final boolean bBack) {
		Ui.click((Button) Ui.get(view, "btnAdjustDateTime"));
		final Shell shell = Ui.shell("Adjust Date and Time");
		Ui.run(new Runnable() {
			public void run() {
				// host, days, hours, minutes, seconds, direction
				Combo[] combos = Ui.all(shell, Combo.class).toArray(new Combo[0]);
				combos[0].select(combos[0].indexOf(strHost));
				combos[1].setText(String.valueOf(nDays));
				combos[2].setText(String.valueOf(nHours));
				combos[3].setText(String.valueOf(nMinutes));
				combos[4].setText(String.valueOf(nSeconds));
				combos[5].select(bBack ? 1 : 0);
			}
		});
		Ui.press(shell, "OK");
		Ui.closed(shell);
	}

	/** Calls a private one-argument method on the UI thread and returns its result. */
	public static Object call(final Object owner, final String strName, final Class<?> type, final Object arg) {
		return Ui.sync(invocation(owner, strName, type, arg));
	}

	/** Starts a private one-argument method on the UI thread without waiting (it may open a dialog). */
	public static void callAsync(final Object owner, final String strName, final Class<?> type, final Object arg) {
		final Callable<Object> call = invocation(owner, strName, type, arg);
		Ui.async(new Runnable() {
			public void run() {
				try {
					call.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	private static Callable<Object> invocation(final Object owner, final String strName, final Class<?> type,
			final Object arg) {
		return new Callable<Object>() {
			public Object call() throws Exception {
				for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
					try {
						Method m = c.getDeclaredMethod(strName, type);
						m.setAccessible(true);
						return m.invoke(owner, arg);
					} catch (NoSuchMethodException e) {
						// look in the superclass
					}
				}
				throw new AssertionError("no method " + strName);
			}
		};
	}
}
