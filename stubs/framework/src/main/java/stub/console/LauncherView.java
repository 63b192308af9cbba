// Stand-in for the host console framework: the launcher listing the connection products' entries.
package stub.console;

import com.belnonex.swsi.fw.ext.SwsiPluginInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * Every product's launcher entries (getPluginInfo()), the logged-in user, and Run for the selected
 * runnable entry (button, double click, or the entry's context-menu item).
 */
public class LauncherView extends ViewPart {

	public static final String ID = "stub.console.launcher";

	private static final List<LauncherView> open = new ArrayList<LauncherView>();

	private TreeViewer viewer;
	private Label user;
	private Label hint;
	private Button run;

	/** One row: an entry of a product, or a product without entry. */
	static class Row {
		final Products product;
		final SwsiPluginInfo info;
		final List<Row> children = new ArrayList<Row>();

		Row(Products product, SwsiPluginInfo info) {
			this.product = product;
			this.info = info;
			if (info != null) {
				for (SwsiPluginInfo member : info.getMembers()) {
					if (member.isVisible()) {
						children.add(new Row(product, member));
					}
				}
			}
		}

		boolean runnable() {
			return info != null && info.isRunnable();
		}
	}

	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		user = new Label(parent, SWT.WRAP);
		user.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
		viewer = new TreeViewer(parent, SWT.BORDER | SWT.SINGLE);
		viewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) { return ((List<?>) input).toArray(); }
			public Object[] getChildren(Object o) { return ((Row) o).children.toArray(); }
			public Object getParent(Object o) { return null; }
			public boolean hasChildren(Object o) { return !((Row) o).children.isEmpty(); }
			public void inputChanged(Viewer v, Object oldInput, Object newInput) { }
			public void dispose() { }
		});
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object o) {
				Row row = (Row) o;
				return row.info != null ? row.info.getName() : row.product.getName() + " (no entry)";
			}
			public Image getImage(Object o) {
				return ((Row) o).info != null ? ((Row) o).info.getImage() : null;
			}
		});
		run = new Button(parent, SWT.PUSH);
		run.setText("&Run");
		run.setEnabled(false);
		hint = new Label(parent, SWT.WRAP);
		hint.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		run.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				runSelected();
			}
		});
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				runSelected();
			}
		});
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				Row row = selected();
				run.setEnabled(row != null && row.runnable());
				hint.setText(row != null && row.info != null && row.info.getHint() != null ? row.info.getHint() : "");
				viewer.getTree().setToolTipText(hint.getText());
				hint.getParent().layout();
			}
		});
		MenuManager menu = new MenuManager();
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				Row row = selected();
				if (row != null && row.runnable()) {
					String text = row.info.getPopup();
					manager.add(new Action(text == null || text.isEmpty() ? "Run" : text) {
						public void run() {
							runSelected();
						}
					});
				}
			}
		});
		viewer.getTree().setMenu(menu.createContextMenu(viewer.getTree()));
		open.add(this);
		refresh();
	}

	/** Asks every product for its entries again. */
	public void refresh() {
		com.belnonex.swsi.fw.ext.SwsiUserInfo u = Console.user();
		user.setText(u == null ? "Nobody is logged in." : "User: " + u.getUserName() + "   Server: " + u.getServerName()
				+ "   Roles: " + u.getAdditionInfo("roles"));
		List<Row> rows = new ArrayList<Row>();
		for (Products p : Products.all()) {
			SwsiPluginInfo info = p.refresh();
			if (info == null || info.isVisible()) {
				rows.add(new Row(p, info));
			}
		}
		viewer.setInput(rows);
		viewer.expandAll();
		user.getParent().layout();
	}

	static void refreshAll() {
		for (LauncherView v : open) {
			v.refresh();
		}
	}

	private Row selected() {
		return (Row) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
	}

	private void runSelected() {
		Row row = selected();
		if (row != null && row.runnable()) {
			row.product.run(row.info.getId());
		}
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public void dispose() {
		open.remove(this);
		super.dispose();
	}
}
