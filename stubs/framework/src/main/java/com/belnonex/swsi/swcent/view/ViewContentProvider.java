// Stand-in for the host console framework: content of a node-tree viewer.
package com.belnonex.swsi.swcent.view;

import com.belnonex.swsi.swcent.data.FolderObject;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/** The members of FolderObjects; the input's members are the top elements. */
public class ViewContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object input) {
		return getChildren(input);
	}

	public Object[] getChildren(Object parent) {
		return parent instanceof FolderObject ? ((FolderObject) parent).getMembers().toArray() : new Object[0];
	}

	public Object getParent(Object element) {
		return element instanceof FolderObject ? ((FolderObject) element).getParent() : null;
	}

	public boolean hasChildren(Object element) {
		return element instanceof FolderObject && !((FolderObject) element).getMembers().isEmpty();
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}
}
