// Stand-in for the host console framework: the console's perspective.
package stub.console;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;

/**
 * The launcher on the left, the products' views (their product element's views attribute) in the
 * middle, the Help view on the right.
 */
public class ConsolePerspective implements IPerspectiveFactory {

	public static final String ID = "stub.console.perspective";

	public void createInitialLayout(IPageLayout layout) {
		String editor = layout.getEditorArea();
		layout.setEditorAreaVisible(false);
		layout.addStandaloneView(LauncherView.ID, true, IPageLayout.LEFT, 0.22f, editor);
		layout.getViewLayout(LauncherView.ID).setCloseable(false);
		IPlaceholderFolderLayout views = layout.createPlaceholderFolder("stub.console.views", IPageLayout.RIGHT, 0.22f, editor);
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(Products.POINT)) {
			String ids = e.getAttribute("views");
			for (String id : ids == null ? new String[0] : ids.split("\\s*,\\s*")) {
				views.addPlaceholder(id);
				views.addPlaceholder(id + ":*");
			}
		}
		layout.createPlaceholderFolder("stub.console.help", IPageLayout.RIGHT, 0.7f, "stub.console.views")
				.addPlaceholder("org.eclipse.help.ui.HelpView");
	}
}
