/*
 * Labels tree nodes with their toString text and gives every node the same registry icon, whatever
 * the node holds.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.providers;

import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class DirectoryTreeLabelProvider extends LabelProvider {
	public String getText(Object objNode) {
		return objNode.toString();
		
	}
	public Image getImage(Object objNode) {
		return RetrievalPlugin.getDefault().getRegistryImage("icons/tree.png");
	}
}
