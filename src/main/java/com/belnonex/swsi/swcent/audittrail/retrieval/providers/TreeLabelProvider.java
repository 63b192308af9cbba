/*
 * Labels tree nodes with their toString text and an icon looked up in the plugin registry from
 * each node's own icon path. Elements must be TreeNodes.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.providers;

import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TreeLabelProvider extends LabelProvider {
	public String getText(Object objNode) {
		return objNode.toString();
	}
	public Image getImage(Object objNode) {
		return RetrievalPlugin.getDefault().getRegistryImage(((TreeNode)objNode).getIcon());
	}
}
