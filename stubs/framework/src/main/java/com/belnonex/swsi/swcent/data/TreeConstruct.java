// Stand-in for the host console framework: builds a node tree from a flat list of objects.
package com.belnonex.swsi.swcent.data;

import com.belnonex.swsi.swcent.classload.ClassLoad;
import com.belnonex.swsi.swcent.common.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;

/** Links the objects of a flat list (as TreeData.getTree gives it) under their parents. */
public class TreeConstruct {

	/**
	 * Returns a new container whose one member is the object with the root OID, every other object
	 * of the list linked under its parent, all stamped with the tree kind; null when the root is not
	 * in the list.
	 */
	public static FolderObject createTree(ArrayList<?> list, String strRootOid, int nTreeKind, ErrorInfo errInfo) {
		ClassLoad cl = ClassLoad.getDefault();
		HashMap<String, FolderObject> byOid = new HashMap<String, FolderObject>();
		for (Object o : list) {
			FolderObject folder = (FolderObject) o;
			folder.setTreeKind(nTreeKind);
			byOid.put(folder.getData(cl.PROP_LABEL_OID, -1), folder);
		}
		FolderObject root = byOid.get(strRootOid);
		if (root == null) {
			TreeData.fail(errInfo, 2, "The node tree has no object " + strRootOid + ".");
			return null;
		}
		for (Object o : list) {
			FolderObject folder = (FolderObject) o;
			FolderObject parent = byOid.get(folder.getData(cl.PROP_LABEL_PARENTOID, -1));
			if (folder != root && parent != null) {
				parent.addMember(folder);
			}
		}
		FolderObject container = new FolderObject();
		container.setTreeKind(nTreeKind);
		container.addMember(root);
		return container;
	}
}
