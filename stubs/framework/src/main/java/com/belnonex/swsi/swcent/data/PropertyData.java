// Stand-in for the host console framework: one property value of a node-tree folder.
package com.belnonex.swsi.swcent.data;

/** A property label id and its value. */
public class PropertyData {

	private final String strLabelId;
	private final String strValue;

	public PropertyData(String strLabelId, String strValue) {
		this.strLabelId = strLabelId;
		this.strValue = strValue;
	}

	public String getLabelId() { return strLabelId; }
	public String getValue() { return strValue; }
}
