// Stand-in for the host console framework: the console's workbench advisor.
package stub.console;

import com.belnonex.swsi.fw.ext.SwsiPluginInfo;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * One window with the console perspective; Runs the settings' autorun entries after startup and
 * closes after autoclose milliseconds when set; calls exit() on every product before shutdown.
 */
public class ConsoleWorkbenchAdvisor extends WorkbenchAdvisor {

	public void initialize(IWorkbenchConfigurer configurer) {
		configurer.setSaveAndRestore(false);
	}

	public String getInitialWindowPerspectiveId() {
		return ConsolePerspective.ID;
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			public void preWindowOpen() {
				getWindowConfigurer().setInitialSize(new org.eclipse.swt.graphics.Point(1200, 800));
				getWindowConfigurer().setShowCoolBar(false);
				getWindowConfigurer().setShowStatusLine(true);
				getWindowConfigurer().setTitle("Console");
			}

			public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
				return new MenuAdvisor(configurer);
			}
		};
	}

	public void postStartup() {
		// F1 asks the focused control (or its nearest parent that listens) for help, as on Windows;
		// GTK itself only maps Ctrl+F1 and Shift+F1 to help requests.
		final Display display = getWorkbenchConfigurer().getWorkbench().getDisplay();
		display.addFilter(SWT.KeyDown, new Listener() {
			public void handleEvent(Event event) {
				if (event.keyCode != SWT.F1 || (event.stateMask & SWT.MODIFIER_MASK) != 0) {
					return;
				}
				for (Control c = display.getFocusControl(); c != null; c = c.getParent()) {
					if (c.isListening(SWT.Help)) {
						event.doit = false;
						c.notifyListeners(SWT.Help, new Event());
						return;
					}
				}
			}
		});
		String strAutorun = Console.setting("autorun", "");
		if (!strAutorun.isEmpty()) {
			for (String strId : strAutorun.split("\\s*,\\s*")) {
				autorun(strId);
			}
		}
		final int nClose = Console.intSetting("autoclose", -1);
		if (nClose >= 0) {
			display.timerExec(nClose, new Runnable() {
				public void run() {
					Console.log("autoclose");
					PlatformUI.getWorkbench().close();
				}
			});
		}
	}

	private void autorun(String strId) {
		for (Products p : Products.all()) {
			if (find(p.getInfo() != null ? p.getInfo() : p.refresh(), strId)) {
				p.run(strId);
				return;
			}
		}
		Console.log("autorun " + strId + ": no such entry");
	}

	private static boolean find(SwsiPluginInfo info, String strId) {
		if (info == null) {
			return false;
		}
		if (info.isRunnable() && strId.equals(info.getId())) {
			return true;
		}
		for (SwsiPluginInfo member : info.getMembers()) {
			if (find(member, strId)) {
				return true;
			}
		}
		return false;
	}

	public boolean preShutdown() {
		Products.exitAll();
		return true;
	}

	public void eventLoopException(Throwable t) {
		Products.failed("event loop", t);
	}

	/** File (Reload settings, Exit), Window (Preferences), Help (contextual help, search). */
	static class MenuAdvisor extends ActionBarAdvisor {

		MenuAdvisor(IActionBarConfigurer configurer) {
			super(configurer);
		}

		protected void fillMenuBar(IMenuManager menuBar) {
			IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
			MenuManager file = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
			file.add(new org.eclipse.jface.action.Action("&Reload settings") {
				public void run() {
					Console.reload();
					Console.log("settings reloaded");
					Products.updateUsers();
					LauncherView.refreshAll();
				}
			});
			file.add(new Separator());
			file.add(register(ActionFactory.QUIT.create(window)));
			MenuManager win = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
			win.add(register(ActionFactory.PREFERENCES.create(window)));
			MenuManager help = new MenuManager("&Help", IWorkbenchActionConstants.M_HELP);
			help.add(register(ActionFactory.DYNAMIC_HELP.create(window)));
			help.add(register(ActionFactory.HELP_SEARCH.create(window)));
			menuBar.add(file);
			menuBar.add(win);
			menuBar.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
			menuBar.add(help);
		}

		private org.eclipse.jface.action.IAction register(ActionFactory.IWorkbenchAction action) {
			super.register(action);
			return action;
		}
	}
}
