package com.belnonex.swsi.swcent.audittrail.retrieval;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Test helper: runs code on the UI thread, waits for dialogs that the code under test opens,
 * presses their buttons and reads private members.
 */
public class Ui {

	public static Display display() {
		return PlatformUI.getWorkbench().getDisplay();
	}

	/** Runs on the UI thread and returns the result; exceptions are rethrown here. */
	public static <T> T sync(final Callable<T> call) {
		final Object[] result = new Object[2];
		display().syncExec(new Runnable() {
			public void run() {
				try {
					result[0] = call.call();
				} catch (Throwable t) {
					result[1] = t;
				}
			}
		});
		if (result[1] != null) {
			throw new RuntimeException((Throwable) result[1]);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void run(final Runnable code) {
		sync(new Callable<Object>() {
			public Object call() {
				code.run();
				return null;
			}
		});
	}

	/** Starts code on the UI thread without waiting, for code that opens a modal dialog. */
	public static void async(Runnable code) {
		display().asyncExec(code);
	}

	/** Waits up to 20 s for a visible shell whose title contains the text. */
	public static Shell shell(final String strTitle) {
		for (int n = 0; n < 200; n++) {
			Shell found = sync(new Callable<Shell>() {
				public Shell call() {
					for (Shell s : display().getShells()) {
						if (!s.isDisposed() && s.isVisible() && s.getText().contains(strTitle)) {
							return s;
						}
					}
					return null;
				}
			});
			if (found != null) {
				return found;
			}
			pause(100);
		}
		throw new AssertionError("no window titled " + strTitle);
	}

	/** Waits until the shell is closed. */
	public static void closed(final Shell shell) {
		for (int n = 0; n < 200 && !sync(new Callable<Boolean>() {
			public Boolean call() {
				return shell.isDisposed();
			}
		}); n++) {
			pause(100);
		}
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Every control of the type below the composite, in tree order. */
	public static <T extends Control> List<T> all(Composite parent, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c)) {
				list.add(type.cast(c));
			}
			if (c instanceof Composite) {
				list.addAll(all((Composite) c, type));
			}
		}
		return list;
	}

	/** The texts of the shell's labels, joined by new lines (a message dialog's message). */
	public static String text(final Shell shell) {
		return sync(new Callable<String>() {
			public String call() {
				StringBuilder sb = new StringBuilder();
				for (Label l : all(shell, Label.class)) {
					sb.append(l.getText()).append('\n');
				}
				return sb.toString();
			}
		});
	}

	/** Clicks the button with the label (mnemonics ignored) in the shell and returns at once. */
	public static void press(final Shell shell, final String strLabel) {
		run(new Runnable() {
			public void run() {
				for (Button b : all(shell, Button.class)) {
					if (b.getText().replace("&", "").equals(strLabel)) {
						click(b);
						return;
					}
				}
				throw new AssertionError("no button " + strLabel + " in " + shell.getText());
			}
		});
	}

	/** Selects the button as a user's click does (radio and check buttons change state). */
	public static void click(final Button b) {
		async(new Runnable() {
			public void run() {
				if ((b.getStyle() & (SWT.CHECK | SWT.RADIO | SWT.TOGGLE)) != 0) {
					b.setSelection((b.getStyle() & SWT.RADIO) != 0 || !b.getSelection());
				}
				b.notifyListeners(SWT.Selection, null);
			}
		});
	}

	/** A private field's value. */
	public static Object get(Object owner, String strName) {
		try {
			for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(strName);
					f.setAccessible(true);
					return f.get(owner);
				} catch (NoSuchFieldException e) {
					// look in the superclass
				}
			}
			throw new AssertionError("no field " + strName);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a private method that has no parameters, on the UI thread. */
	public static Object call(final Object owner, final String strName) {
		return sync(new Callable<Object>() {
			public Object call() throws Exception {
				for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
					for (Method m : c.getDeclaredMethods()) {
						if (m.getName().equals(strName) && m.getParameterCount() == 0) {
							m.setAccessible(true);
							return m.invoke(owner);
						}
					}
				}
				throw new AssertionError("no method " + strName);
			}
		});
	}
}
