// Stand-in for the host console framework: the console application (stub.console.application).
package stub.console;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/** Runs the console's workbench until its window is closed; logs bundles that did not resolve. */
public class ConsoleApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		Console.log("start, settings " + System.getProperty("console.settings"));
		for (Bundle b : FrameworkUtil.getBundle(getClass()).getBundleContext().getBundles()) {
			if (b.getState() == Bundle.INSTALLED) {
				Console.log("unresolved bundle " + b.getSymbolicName() + " " + b.getVersion());
			}
		}
		Display display = PlatformUI.createDisplay();
		try {
			int rc = PlatformUI.createAndRunWorkbench(display, new ConsoleWorkbenchAdvisor());
			Console.log("end");
			return rc == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		workbench.getDisplay().syncExec(new Runnable() {
			public void run() {
				if (!workbench.getDisplay().isDisposed()) {
					workbench.close();
				}
			}
		});
	}
}
