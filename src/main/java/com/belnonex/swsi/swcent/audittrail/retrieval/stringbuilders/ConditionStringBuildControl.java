/*
 * Turns a map of search conditions into indented, multi-line text. It walks the root parent
 * definition items from the plugin's definition control in array order, skipping the first one,
 * and uses each item's name as a map key. Each ArrayList it finds goes to SelectionStringBuilder
 * when its first element is Integer 3, and to InputStringBuilder otherwise; the results are joined
 * in that order.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.stringbuilders;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;

import java.util.ArrayList;
import java.util.Map;

public class ConditionStringBuildControl {

	private static final String CLASS_NAME = "ConditionStringBuildControl";

	public String buildString(Map mapCondition) throws ArgumentException {

		Trace.out(1, CLASS_NAME, "buildString", "start in-param mapCondition="+ mapCondition);

		String strHeadingName;
		ArrayList alCondition = null;

		// A null or empty map is rejected, whereas a map whose keys match no visited item name
		// yields an empty string.
		if (mapCondition == null || mapCondition.size() == 0) {
			Trace.out(1, CLASS_NAME, "buildString", "fail$1 in-param mapCondition="+ mapCondition);
			throw new ArgumentException();
		}
		StringBuffer strbBuffer = new StringBuffer();

		DefinitionItem[] defItems =
		   RetrievalPlugin.getDefault().getDefControl().getRootParents();
		// the first root item is skipped
		for(int nIndex=1;nIndex<defItems.length;nIndex++){
			strHeadingName = defItems[nIndex].getName();

			try {
				// A value that is not an ArrayList becomes ArgumentException instead of a
				// ClassCastException.
				alCondition = (ArrayList) mapCondition.get(strHeadingName);
			} catch (ClassCastException e) {
			    Trace.out(1, CLASS_NAME, "buildString", "fail$2");
				throw new ArgumentException();
			}
			if (alCondition == null) {
			    Trace.out(4, CLASS_NAME, "buildString", "continue");
				continue;
			}
			// type 3 keeps its selected items at index 2
			if (((Integer) alCondition.get(0)).intValue() == 3) {
			    Trace.out(4, CLASS_NAME, "buildString", "if$1");
				strbBuffer.append(
					new SelectionStringBuilder().buildString(
						(ArrayList) alCondition.get(2),
						strHeadingName));
			} else {
			    Trace.out(4, CLASS_NAME, "buildString", "if$2");
				strbBuffer.append(
					new InputStringBuilder().buildString(alCondition, strHeadingName));
			}
		}
		Trace.out(2, CLASS_NAME, "buildString", "end out-param toString="+ strbBuffer.toString());
		return strbBuffer.toString();
	}

}
