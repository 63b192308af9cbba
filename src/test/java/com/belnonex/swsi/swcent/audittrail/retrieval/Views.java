package com.belnonex.swsi.swcent.audittrail.retrieval;

import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.concurrent.Callable;

import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/** Test helper: opens views through the product connector, as the console's Run does. */
public class Views {

	public static final String VIEW_ID = "com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView";

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** The console's Run: executionPlugin on the UI thread; returns the view it opened. */
	public static RetrievalView run() {
		return Ui.sync(new Callable<RetrievalView>() {
			public RetrievalView call() throws Exception {
				new SwsiConnectionProduct().executionPlugin(VIEW_ID);
				return (RetrievalView) page().getActivePart();
			}
		});
	}

	/** The console's shutdown call: exit() hides every view. */
	public static void exit() {
		Ui.sync(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return new SwsiConnectionProduct().exit();
			}
		});
	}

	public static IViewReference find(final String strSecondaryId) {
		return Ui.sync(new Callable<IViewReference>() {
			public IViewReference call() {
				return page().findViewReference(VIEW_ID, strSecondaryId);
			}
		});
	}
}
