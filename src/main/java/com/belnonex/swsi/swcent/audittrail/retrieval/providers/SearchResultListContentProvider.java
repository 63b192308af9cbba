/*
 * Feeds a result table from a Division's result list and keeps the table in step by listening for
 * results added to or removed from that division.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.providers;

import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.Division;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.DivisionListener;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public class SearchResultListContentProvider implements IStructuredContentProvider, DivisionListener {
	private TableViewer viewer;

	public Object[] getElements(Object inputElement) {
		// The input must be a Division. The rows are an array taken from its result list at the
		// time of the call.
		return ((Division)inputElement).getResultList().toArray();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// The viewer must be a TableViewer, since rows are added and removed on it directly.
		this.viewer = (TableViewer)viewer;
		// The listener is moved from the old input to the new one, so only the division currently
		// shown pushes changes into the table.
		if (oldInput != null) {
			((Division)oldInput).removeDivisionListener(this);
		}
		if (newInput != null) {
			((Division)newInput).addDivisionListener(this);
		}
	}
	/**
	 * Adds one row at a time instead of refreshing the whole table. The call is skipped until
	 * inputChanged has supplied a viewer.
	 */
	public void resultAdded(RetrievalResultData rrdData) {
		if (viewer != null) {
			viewer.add(rrdData);
		}
	}

	// DivisionListenerの実装
	public void resultRemoved(RetrievalResultData rrdData) {
		if (viewer != null) {
			viewer.remove(rrdData);
		}
	}
}
