// Stand-in for the host console framework: the console bundle's activator.
package stub.console;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/** Holds the console's images. */
public class ConsolePlugin extends AbstractUIPlugin {

	public static final String ID = "stub.console";

	private static ConsolePlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/** An image of this bundle (path inside it), or null outside a running console. */
	public static Image image(String path) {
		if (plugin == null) {
			return null;
		}
		ImageRegistry reg = plugin.getImageRegistry();
		if (reg.getDescriptor(path) == null) {
			ImageDescriptor desc = imageDescriptorFromPlugin(ID, path);
			if (desc == null) {
				return null;
			}
			reg.put(path, desc);
		}
		return reg.get(path);
	}
}
