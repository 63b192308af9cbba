// Stand-in for the host console framework: labels of a node-tree viewer.
package com.belnonex.swsi.swcent.view;

import com.belnonex.swsi.swcent.classload.ClassLoad;
import com.belnonex.swsi.swcent.data.FolderObject;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import stub.console.ConsolePlugin;

/** A FolderObject's caption, and its icon: the file named by its icon property in the console's icons/. */
public class ViewLabelProvider extends LabelProvider {

	public String getText(Object element) {
		return element instanceof FolderObject ? ((FolderObject) element).getLabelName() : String.valueOf(element);
	}

	public Image getImage(Object element) {
		if (!(element instanceof FolderObject)) {
			return null;
		}
		String strIcon = ((FolderObject) element).getData(ClassLoad.getDefault().PROP_LABEL_DEFICON, -1);
		return strIcon.length() == 0 ? null : ConsolePlugin.image("icons/" + strIcon);
	}
}
