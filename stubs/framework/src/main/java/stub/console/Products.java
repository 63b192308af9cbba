// Stand-in for the host console framework: the connection products registered with the console.
package stub.console;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.fw.ext.SwsiConnectionProduct;
import com.belnonex.swsi.fw.ext.SwsiPluginInfo;
import com.belnonex.swsi.fw.ext.SwsiUpdateInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * The products of the extension point stub.console.products:
 * {@code <product id="..." name="..." class="(a SwsiConnectionProduct)" views="(view ids)"/>}.
 */
public class Products {

	public static final String POINT = "stub.console.products";

	private static List<Products> all;

	private final IConfigurationElement element;
	private SwsiConnectionProduct connector;
	private Object info;

	private Products(IConfigurationElement element) {
		this.element = element;
	}

	public static synchronized List<Products> all() {
		if (all == null) {
			all = new ArrayList<Products>();
			for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(POINT)) {
				all.add(new Products(e));
			}
		}
		return all;
	}

	public String getName() {
		String name = element.getAttribute("name");
		return name != null ? name : element.getAttribute("id");
	}

	/** The product's connector, created on first use; null when it cannot be created. */
	public SwsiConnectionProduct connector() {
		if (connector == null) {
			try {
				connector = (SwsiConnectionProduct) element.createExecutableExtension("class");
			} catch (Throwable t) {
				failed("load " + getName(), t);
			}
		}
		return connector;
	}

	/** Asks the product for its launcher entry again: a SwsiPluginInfo, or null when it has none. */
	public SwsiPluginInfo refresh() {
		info = null;
		try {
			if (connector() != null) {
				info = connector().getPluginInfo();
			}
		} catch (SwsiException e) {
			info = e;
		} catch (Throwable t) {
			failed("getPluginInfo " + getName(), t);
		}
		if (info instanceof SwsiException) {
			Console.log("getPluginInfo " + getName() + " -> no entry");
			Notifier.show((SwsiException) info, getName());
		} else {
			Console.log("getPluginInfo " + getName() + " -> " + info);
		}
		return getInfo();
	}

	public SwsiPluginInfo getInfo() {
		return info instanceof SwsiPluginInfo ? (SwsiPluginInfo) info : null;
	}

	/** The user's Run of an entry; true when the product ran it. */
	public boolean run(String strId) {
		Console.log("run " + strId);
		try {
			boolean bRet = connector().executionPlugin(strId);
			Console.log("run " + strId + " -> " + bRet);
			return bRet;
		} catch (SwsiException e) {
			Console.log("run " + strId + " -> refused or failed");
			Notifier.show(e, getName());
		} catch (Throwable t) {
			failed("run " + strId, t);
		}
		return false;
	}

	/** Calls exit() on every product that was loaded. */
	public static void exitAll() {
		for (Products p : all()) {
			if (p.connector == null) {
				continue;
			}
			try {
				Console.log("exit " + p.getName() + " -> " + p.connector.exit());
			} catch (SwsiException e) {
				Console.log("exit " + p.getName() + " -> failed");
				Notifier.show(e, p.getName());
			} catch (Throwable t) {
				failed("exit " + p.getName(), t);
			}
		}
	}

	/** Tells every loaded product that the users changed (after the settings were read again). */
	public static void updateUsers() {
		for (Products p : all()) {
			if (p.connector == null) {
				continue;
			}
			try {
				Console.log("notifyUpdateUser " + p.getName() + " -> "
						+ p.connector.notifyUpdateUser(new SwsiUpdateInfo(com.belnonex.swsi.fw.ext.SwsiFrameWorkApi.getUser(""))));
			} catch (SwsiException e) {
				Notifier.show(e, p.getName());
			} catch (Throwable t) {
				failed("notifyUpdateUser " + p.getName(), t);
			}
		}
	}

	static void failed(String what, Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		Console.log(what + " failed: " + sw);
		if (Display.getCurrent() != null) {
			MessageDialog.openError(Notifier.shell(Display.getCurrent()), "Console", what + " failed:\n" + t);
		}
	}
}
