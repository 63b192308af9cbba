/*
 * Shared contract of the selection and input builders: format one condition list under a heading,
 * or throw ArgumentException on bad input.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.stringbuilders;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;

import java.util.ArrayList;

public interface ConditonStringBuilder {
	public abstract String buildString(ArrayList alSearchCondition, String strHeading) throws ArgumentException;
}
