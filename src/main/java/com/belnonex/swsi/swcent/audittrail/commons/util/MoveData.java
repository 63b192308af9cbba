package com.belnonex.swsi.swcent.audittrail.commons.util;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;

/**
 * This class move the drag n drop data.
 */
public class MoveData {

	private static final String CLASS_NAME = "MoveData";// NOSONAR

	/**
	 * OCL grouping setting in order to insert a type which drags this is the same as the configuration of object.
	 * @param tdSelectData Data which drags
	 * @param tpParent     Data of drag origin
	 * @param strSecondaryId	ID of secondary grouping that user selected
	 * @return true : success, false : fail
	 */
	public static boolean isIdenticalNameObject(TreeData tdSelectData, TreeParent tpParent, String strSecondaryId) {
		// start
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "isIdenticalNameObject", "start tdSelectData=" + tdSelectData + " tpParent=" + tpParent);//$NON-NLS-1$ //$NON-NLS-2$

		// With no children there is nothing to compare against, so the answer is false without a
		// scan.
		if (!tpParent.hasChildren()) {
			Trace.out(Trace.LEVEL_4, CLASS_NAME, "isIdenticalNameObject", Trace.FAIL);//$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}

		// Only names are compared here, so a file and a folder with the same name count as
		// identical, unlike in getPosition. The first match ends the scan.
		for (int nIndex = 0; nIndex < tpParent.getChildren().length; nIndex++) {
			if (tpParent.getChildren()[nIndex].getName().equals(tdSelectData.getName())) {
				Trace.out(Trace.LEVEL_4, CLASS_NAME, "isIdenticalNameObject", Trace.SUCCESS);//$NON-NLS-1$ //$NON-NLS-2$
				return true;
			}
		}
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "isIdenticalNameObject", Trace.FAIL);//$NON-NLS-1$ //$NON-NLS-2$
		return false;
	}

	/**
	 * It asks for an original location. <br>
	 * @param tdSelectData Drag source location
	 * @return Location number
	 */
	public static int getPosition(TreeData tdSelectData) {
		Trace.out(Trace.LEVEL_1, CLASS_NAME, "getPosition", Trace.START);//$NON-NLS-1$
		String strMyName = tdSelectData.getName();
		TreeData[] tdArray = tdSelectData.getParent().getChildren();
		// Returns the index of the first sibling that has the same name and the same kind, either
		// both TreeParent or both not. Example: with children [a (folder), a (file)], the file a
		// gives 1 and the folder a gives 0.
		for (int nIndex = 0; nIndex < tdSelectData.getParent().getChildren().length; nIndex++) {
			// It compares the name.
			// If both source and destination are files, return the number.
			// If both source and destination are folders, return the number.
			if (strMyName.equals(tdArray[nIndex].getName())
					&& ((tdSelectData instanceof TreeParent && tdArray[nIndex] instanceof TreeParent) || (!(tdSelectData instanceof TreeParent) && !(tdArray[nIndex] instanceof TreeParent)))) {
				Trace.out(Trace.LEVEL_1, CLASS_NAME, "getPosition", "nIndex=" + nIndex);//$NON-NLS-1$ //$NON-NLS-2$
				return nIndex;
			}
		}

		// -1 means no sibling matched on both name and kind.
		Trace.out(Trace.LEVEL_1, CLASS_NAME, "getPosition", Trace.SUCCESS + "$3");//$NON-NLS-1$ //$NON-NLS-2$
		return -1;
	}

	/**
	 * It gets the number of Class that Class has.
	 * @param tdSelectData Drag source location
	 * @return int: The number of Class. -> It returns 1 if define itself as a class.
	 */
	public static int getIncludeClassCount(TreeData tdSelectData) {
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getIncludeClassCount", Trace.START);//$NON-NLS-1$
		int nCount = 0;

		// A non-folder adds no level, so a file counts 0.
		if (!(tdSelectData instanceof TreeParent)) {
			Trace.out(Trace.LEVEL_4, CLASS_NAME, "getIncludeClassCount", Trace.SUCCESS + "$1");//$NON-NLS-1$ //$NON-NLS-2$
			return nCount;
		}

		TreeData[] tdItems = ((TreeParent) tdSelectData).getChildren();
		// An empty folder counts as one level.
		if (tdItems.length == 0) {
			Trace.out(Trace.LEVEL_4, CLASS_NAME, "getIncludeClassCount", Trace.SUCCESS + "$2");//$NON-NLS-1$ //$NON-NLS-2$
			return ++nCount;
		}

		// The result is the largest child count plus one, which is the depth of nested folders.
		// Example: a folder that holds a file (0) and an empty folder (1) gives 1 + 1 = 2.
		int[] nClassCount = new int[tdItems.length];
		for (int nIndex = 0; nIndex < tdItems.length; nIndex++) {
			nClassCount[nIndex] = getIncludeClassCount(tdItems[nIndex]);
		}

		nCount = nClassCount[0];
		for (int nIndex = 1; nIndex < nClassCount.length; nIndex++) {
			if (nClassCount[nIndex] > nCount) {
				Trace.out(Trace.LEVEL_5, CLASS_NAME, "getIncludeClassCount", Trace.IF + "$2");//$NON-NLS-1$ //$NON-NLS-2$
				nCount = nClassCount[nIndex];
			}
		}

		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getIncludeClassCount", Trace.SUCCESS + "$3");//$NON-NLS-1$ //$NON-NLS-2$
		return ++nCount;
	}

	/**
	 * It gets a location of last array index.</br>
	 * If there is an error, return the fixed value ( -1 ).
	 * @param tdSelectData Drag source location
	 * @return Location number
	 */
	public static int getLastPosition(TreeData tdSelectData) {
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getLastPosition", Trace.START);//$NON-NLS-1$
		TreeData[] tdArray = tdSelectData.getParent().getChildren();

		// A null child array gives -1. An empty array also ends as -1, since 0 - 1 = -1.
		if (tdArray == null) {
			Trace.out(Trace.LEVEL_4, CLASS_NAME, "getLastPosition", Trace.SUCCESS + "$1");//$NON-NLS-1$ //$NON-NLS-2$
			return -1;
		}

		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getLastPosition", Trace.SUCCESS + "$2");//$NON-NLS-1$ //$NON-NLS-2$
		return tdSelectData.getParent().getChildren().length - 1;
	}

	/**
	 * It gets a location of Class.</br>
	 * </br>
	 * @param tdSelectData Drag source location
	 * @return Location number
	 */
	public static int getClassPosition(TreeData tdSelectData) {
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getClassPosition", Trace.START);//$NON-NLS-1$
		int nCount = 0;

		// Counts the steps up the parent chain until a parent with an empty name is reached.
		// Example: if the direct parent's name is already empty the result is 0, and if only the
		// grandparent's name is empty it is 1. The loop only ends at such an ancestor.
		while (true) {
			if (tdSelectData.getParent().getName().equals("")) {//$NON-NLS-1$
				break;
			}
			tdSelectData = tdSelectData.getParent();
			nCount++;
		}

		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getClassPosition", Trace.SUCCESS + "out-param nCount=" + nCount);//$NON-NLS-1$ //$NON-NLS-2$
		return nCount;
	}
}
