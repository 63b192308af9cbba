// Stand-in for the host console framework: a folder or node of the node tree.
package com.belnonex.swsi.swcent.data;

import com.belnonex.swsi.swcent.classload.ClassLoad;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A tree object: its class name, tree kind, properties (label id to a list of PropertyData) and
 * member objects.
 */
public class FolderObject {

	private final Hashtable<String, ArrayList<PropertyData>> table = new Hashtable<String, ArrayList<PropertyData>>();
	private final ArrayList<FolderObject> members = new ArrayList<FolderObject>();
	private FolderObject parent;
	private String strClassName = "";
	private int nTreeKind;

	/** Sets the value at this position of the label's list, or appends it past the end. */
	public void addData(String strLabelId, int nIndex, String strValue) {
		ArrayList<PropertyData> list = list(strLabelId);
		PropertyData data = new PropertyData(strLabelId, strValue);
		if (nIndex >= 0 && nIndex < list.size()) {
			list.set(nIndex, data);
		} else {
			list.add(data);
		}
	}

	/** Appends a value to the label's list. */
	public void addData(String strLabelId, String strValue) {
		list(strLabelId).add(new PropertyData(strLabelId, strValue));
	}

	/** The value at this position of the label's list (-1: the first); "" when there is none. */
	public String getData(String strLabelId, int nIndex) {
		ArrayList<PropertyData> list = table.get(strLabelId);
		int n = nIndex < 0 ? 0 : nIndex;
		return list == null || n >= list.size() ? "" : list.get(n).getValue();
	}

	public Hashtable<String, ArrayList<PropertyData>> getTableData() {
		return table;
	}

	public String getLabelName() {
		return getData(ClassLoad.getDefault().PROP_LABEL_CAPTION, -1);
	}

	public String getClassName() { return strClassName; }
	public void setClassName(String strClassName) { this.strClassName = strClassName == null ? "" : strClassName; }
	public int getTreeKind() { return nTreeKind; }
	public void setTreeKind(int nTreeKind) { this.nTreeKind = nTreeKind; }
	public FolderObject getParent() { return parent; }

	public void addMember(FolderObject member) {
		member.parent = this;
		members.add(member);
	}

	public void addMember(ArrayList<?> list) {
		for (Object o : list) {
			addMember((FolderObject) o);
		}
	}

	public ArrayList<FolderObject> getMembers() {
		return members;
	}

	public void removeMember(FolderObject member) {
		if (members.remove(member)) {
			member.parent = null;
		}
	}

	public void removeAllMember() {
		for (FolderObject member : members) {
			member.parent = null;
		}
		members.clear();
	}

	/** Drops the properties and the members. */
	public void clear() {
		table.clear();
		removeAllMember();
	}

	private ArrayList<PropertyData> list(String strLabelId) {
		ArrayList<PropertyData> list = table.get(strLabelId);
		if (list == null) {
			list = new ArrayList<PropertyData>();
			table.put(strLabelId, list);
		}
		return list;
	}

	public String toString() {
		return "FolderObject[" + getData(ClassLoad.getDefault().PROP_LABEL_OID, -1) + " " + getLabelName() + " " + strClassName + "]";
	}
}
