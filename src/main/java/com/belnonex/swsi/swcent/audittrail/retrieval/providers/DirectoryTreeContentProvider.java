/*
 * Feeds a tree viewer from TreeNode objects. The viewer's input is itself a TreeNode, and its
 * children become the top-level rows. Each expansion calls getChildren on the node. Because
 * hasChildren answers true for every node, each node shows an expand marker until it is opened.
 * Opening a leaf then yields an empty array. Every call is traced, and the provider holds no state
 * of its own.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.providers;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class DirectoryTreeContentProvider implements ITreeContentProvider {
	
	private final static String CLASS_NAME = "DirectoryTreeContentProvider";

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
		// Only traces, because nothing is cached or registered against the input and so nothing
		// needs to be reset when it changes.
		Trace.out(1, CLASS_NAME, "inputChanged", "start");
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object objNode) {
		
		Trace.out(1, CLASS_NAME, "getChildren",
				"start in-param" + " objNode=" + objNode);
		
		TreeNode treeNode = (TreeNode)objNode;	// 子要素を取得するノード情報
		Object[] objResult = new Object[0];		// 返却される子要素

		// A node without children gets the empty array set above, never null, which the viewer
		// needs when it expands a leaf.
		if (treeNode.hasChildren()) {
			Trace.out(2, CLASS_NAME, "getChildren", "if");
			objResult = treeNode.getChildren();
		}
		
		Trace.out(1, CLASS_NAME, "getChildren",
			"end out-param" + " objResult=" + objResult);
		
		return objResult;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object objNode) {
		
		Trace.out(1, CLASS_NAME, "getParent",
			"start in-param" + " objNode=" + objNode);
		// The cast means every element handed back by the viewer must be a TreeNode.
		return ((TreeNode)objNode).getParent();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object objNode) {
		
		Trace.out(1, CLASS_NAME, "getElements",
			"start in-param" + " objNode=" + objNode);
		
		// Top-level elements are the input node's children, reusing the same leaf handling.
		return getChildren(objNode);
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object objNode) {
		
		Trace.out(1, CLASS_NAME, "hasChildren",
			"start in-param" + " objNode=" + objNode);
		
		// The answer is fixed, so the tree does not ask each node before showing the expand
		// marker.
		return true;
	}
}
