/*
 * Formats a selection condition as its heading line followed by one tab-indented line for each
 * selected definition item's name. An empty selection produces an empty string with no heading,
 * and a null list or heading throws ArgumentException.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.stringbuilders;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;

import java.util.ArrayList;

class SelectionStringBuilder implements ConditonStringBuilder {

	private static final String CLASS_NAME = "SelectionStringBuilder";

	public String buildString(ArrayList alSearchCondition, String strHeading) throws ArgumentException {

	    Trace.out(1, CLASS_NAME, "buildString", "start in-param alSearchCondition="+ alSearchCondition + " strHeading=" + strHeading);

		if (alSearchCondition == null || strHeading == null) {
		    Trace.out(1, CLASS_NAME, "buildString", "fail$1 in-param alSearchCondition="+ alSearchCondition + " strHeading=" + strHeading);
			throw new ArgumentException();
		}
		if (alSearchCondition.size() == 0) {
		    Trace.out(1, CLASS_NAME, "buildString", "end$1");
			return new String();
		}
		// The heading is written only after the empty check, so items named a and b under heading
		// H give "H\n\ta\n\tb\n".
		StringBuffer strbBuffer = new StringBuffer(strHeading).append("\n");

		for (int nIndex = 0; nIndex < alSearchCondition.size(); nIndex++) {
			strbBuffer.append("\t");
			// Every element must be a DefinitionItem; any other type throws a ClassCastException,
			// which is not converted to ArgumentException.
			strbBuffer.append(((DefinitionItem) alSearchCondition.get(nIndex)).getName());
			strbBuffer.append("\n");
		}
	    Trace.out(1, CLASS_NAME, "buildString", "end$2 out-param toString = "+ strbBuffer.toString());

		return strbBuffer.toString();
	}
}
