// Stand-in for the host console framework: shows plug-ins' notifications to the user.
package stub.console;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.fw.exception.SwsiNotifyObject;
import com.belnonex.swsi.fw.exception.SwsiNotifyObjectArray;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/** Writes every notification to the console log and, while the workbench runs, shows it in a message dialog. */
public class Notifier {

	public static void show(SwsiException e, String strTitle) {
		SwsiNotifyObjectArray array = new SwsiNotifyObjectArray();
		for (int i = 0; i < e.getObjectCount(); i++) {
			array.addObject(e.getAt(i));
		}
		show(array, "", strTitle, null);
	}

	public static void show(SwsiNotifyObjectArray array, String strPart, final String strTitle, final Image img) {
		int nLevel = 1;
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < array.getObjectCount(); i++) {
			SwsiNotifyObject sno = array.getAt(i);
			if (sno == null) {
				continue;
			}
			Console.log("notify " + strPart + " " + sno + " detail=" + sno.getDetailMessage());
			nLevel = Math.max(nLevel, sno.getLevel());
			String detail = sno.getDetailMessage() == null ? "" : sno.getDetailMessage();
			text.append(text.length() > 0 ? "\n\n" : "").append(sno.getMessage())
					.append("\n(").append(sno.getErrorCode()).append('-').append(sno.getDetailErrorCode()).append(')')
					.append(detail.isEmpty() || detail.length() > 400 ? "" : "\n" + detail);
		}
		if (text.length() == 0) {
			Console.log("notify " + strPart + " without message");
			text.append("The operation failed.");
			nLevel = 3;
		}
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final int nType = nLevel <= 1 ? MessageDialog.INFORMATION : nLevel == 2 ? MessageDialog.WARNING : MessageDialog.ERROR;
		final String strText = text.toString();
		final Display display = PlatformUI.getWorkbench().getDisplay();
		Runnable open = new Runnable() {
			public void run() {
				new MessageDialog(shell(display), strTitle, img, strText, nType,
						new String[] { IDialogConstants.OK_LABEL }, 0).open();
			}
		};
		if (Display.getCurrent() == display) {
			open.run();
		} else {
			display.asyncExec(open);
		}
	}

	static Shell shell(Display display) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null) {
			return window.getShell();
		}
		return display.getActiveShell();
	}
}
