package com.belnonex.swsi.swcent.audittrail.commons.treeview.provider;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 *<p>
 * TreeContentProviderクラスは、TreeViewで使用するコンテントプロバイダです。
 * </p>
 */
public class TreeContentProvider implements ITreeContentProvider {
	/** クラスの名前です。 */
	private static final String CLASS_NAME = "TreeContentProvider"; //$NON-NLS-1$

	/**
	 * 入力要素の子要素を取得します。
	 * @param objElement 要素。
	 * @return 要素の子要素配列。
	 */
	public Object[] getChildren(Object objElement) {
		// Trace level 5 is used on every callback here, since the viewer calls them for each node
		// it draws or expands.
		Trace.out( 5, CLASS_NAME, "getChildren", //$NON-NLS-1$
				"start" + " only" + " in-param objElement=" + objElement); //$NON-NLS-1$ //$NON-NLS-2$
		// Only TreeParent nodes carry children. Any other element, including null, gets an empty
		// array, so the viewer shows it as a leaf.
		if(objElement instanceof TreeParent) {
			return ((TreeParent)objElement).getChildren();
		}
		return new Object[0];
	}

	/**
	 * 入力された子要素の親要素を取得します。
	 * @param objElement 要素。
	 * @return 要素の親要素。
	 */
	public Object getParent(Object objElement) {
		Trace.out( 5, CLASS_NAME, "getParent", //$NON-NLS-1$
				"start" + " only" + " in-param objElement=" + objElement); //$NON-NLS-1$ //$NON-NLS-2$
		// A parent is looked up for any TreeData. Other inputs, including null, return null,
		// meaning no parent is known.
		if(objElement instanceof TreeData) {
			return ((TreeData)objElement).getParent();
		}
		return null;
	}

	/**
	 * 入力要素に子要素が存在するかを確認します。
	 * @param objElement 要素。
	 * @return 子要素が存在する場合は、true。存在しない場合は、false。
	 */
	public boolean hasChildren(Object objElement) {
		Trace.out( 5, CLASS_NAME, "hasChildren", //$NON-NLS-1$
				"start" + " only" + " in-param objElement=" + objElement); //$NON-NLS-1$ //$NON-NLS-2$
		// This must agree with getChildren: non-TreeParent elements report no children, so no
		// expand marker is drawn for them.
		if(objElement instanceof TreeParent) {
			return ((TreeParent)objElement).hasChildren();
		}
		return false;
	}

	/**
	 * 全ての要素を配列で取得します。
	 * @param objElement 要素。
	 * @return 全ての要素の配列。
	 */
	public Object[] getElements(Object objElement) {
		Trace.out( 5, CLASS_NAME, "getElements", //$NON-NLS-1$
				"start" + " only" + " in-param objElement=" + objElement); //$NON-NLS-1$ //$NON-NLS-2$
		// The viewer input acts as an unseen parent, and its children become the top-level items.
		return getChildren(objElement);
	}

	/**
	 * 破棄時の処理を行います。
	 * 処理は特にありません。
	 */
	public void dispose() {
		Trace.out( 5, CLASS_NAME, "dispose", //$NON-NLS-1$
				"start" + " only"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * 入力された変更オブジェクトに対する反応処理を一切行いません。
	 * @param viwViewer Viewerのオブジェクト
	 * @param objOldInput 変更前のオブジェクト
	 * @param objNewInput 変更後のオブジェクト
	 */
	public void inputChanged(Viewer viwViewer, Object objOldInput, Object objNewInput) {
		Trace.out( 5, CLASS_NAME, "inputChanged", //$NON-NLS-1$
				"start" //$NON-NLS-1$
				+ " only" //$NON-NLS-1$
				+ " in-param viwViewer=" //$NON-NLS-1$
				+ viwViewer
				+ " objOldInput" //$NON-NLS-1$
				+ objOldInput
				+ " objNewInput=" //$NON-NLS-1$
				+ objNewInput);
	}
}
