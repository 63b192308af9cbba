// Stand-in for the host console framework: ids of the node tree's properties and tree kinds.
package com.belnonex.swsi.swcent.classload;

/** Property label ids of a tree folder's data, and the tree kinds. */
public class ClassLoad {

	private static final ClassLoad instance = new ClassLoad();

	public final String PROP_LABEL_OID = "1500001";
	public final String PROP_LABEL_CAPTION = "1500002";
	public final String PROP_LABEL_DEFICON = "1500003";
	public final String PROP_LABEL_PARENTOID = "1500004";
	public final String PROP_LABEL_HOSTNAME = "1500053";

	public final int MP_TRKIND_BASE_VALUE = 1;
	public final int MP_TRKIND_LOGIC_VALUE = 2;
	public final int MP_TRKIND_OPERATION_VALUE = 3;

	public static ClassLoad getDefault() {
		return instance;
	}
}
