/*
 * Feeds a tree viewer from TreeNode objects. The input node's children become the top-level rows,
 * and expansions read each node's children. Unlike the directory variant, hasChildren asks the
 * node itself, so leaves show no expand marker. Only getChildren is traced.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.providers;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TreeContentProvider implements ITreeContentProvider {
	
	private final static String CLASS_NAME = "TreeContentProvider";

	public void dispose() {}
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
	public Object[] getChildren(Object objNode) {
		
		Trace.out(1, CLASS_NAME, "getChildren",
				"start in-param" + " objNode=" + objNode);
		
		TreeNode treeNode = (TreeNode)objNode;	// 子要素を取得するノード情報
		// A node without children returns this empty array rather than null.
		Object[] objResult = new Object[0];		// 返却される子要素

		if (treeNode.hasChildren()) {
			Trace.out(2, CLASS_NAME, "getChildren", "if");
			objResult = treeNode.getChildren();
		}
		
		Trace.out(1, CLASS_NAME, "getChildren",
			"end out-param" + " objResult=" + objResult);
		
		return objResult;
	}

	public Object getParent(Object objNode) {
		return ((TreeNode)objNode).getParent();
	}
	
	public Object[] getElements(Object objNode) {
		// The input is a TreeNode, and its children are the roots shown in the tree.
		return getChildren(objNode);
	}
	
	public boolean hasChildren(Object objNode) {
		return ((TreeNode)objNode).hasChildren();
	}
}
