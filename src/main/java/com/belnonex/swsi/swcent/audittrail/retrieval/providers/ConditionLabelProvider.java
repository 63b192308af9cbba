/*
 * Supplies the cell text for a table of saved search conditions, turning each row element into its
 * name, date-time or comment according to the column position. No column gets an image. Every
 * element is cast to ConditionItem, so the viewer's input must yield only that type. Entry, branch
 * and exit are traced through Trace.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.providers;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.ConditionItem;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ConditionLabelProvider extends LabelProvider implements ITableLabelProvider {

	private final static String CLASS_NAME = "ConditionLabelProvider";

	// 検索条件一覧のカラム識別子
	private static final int COLUMN_NAME = 0;
	/**
	 * These constants must match the order in which the table's columns are created, because the
	 * viewer passes the zero-based position it renders.
	 */
	private static final int COLUMN_DATE_TIME = 1;
	private static final int COLUMN_COMMENT = 2;

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object objElement, int nColumnIndex) {
		// Returning null leaves every cell without an icon.
		return null;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText(Object objElement, int nColumnIndex) {
		Trace.out(1, CLASS_NAME, "getColumnText", "start in-param" 
		+ " objElement=" + objElement + " nColumnIndex=" + nColumnIndex);
		
		String strResult = "";
		// Any element that is not a ConditionItem fails here with a ClassCastException.
		ConditionItem ciItem = (ConditionItem)objElement;

		switch (nColumnIndex){
		
		case COLUMN_NAME:
			Trace.out(2, CLASS_NAME, "getColumnText", "if$1");
			strResult = ciItem.getName();
			break;
		
		case COLUMN_DATE_TIME:
			Trace.out(2, CLASS_NAME, "getColumnText", "if$2");
			strResult = ciItem.getDateTime();
			break;
		
		case COLUMN_COMMENT:
			Trace.out(2, CLASS_NAME, "getColumnText", "if$3");
			strResult = ciItem.getComment();
			break;
		
		// A column past the third keeps the empty string set above rather than null.
		default:
			Trace.out(2, CLASS_NAME, "getColumnText", "if$4");
			break;
		}

		Trace.out(1, CLASS_NAME, "getColumnText", "end out-param" 
							+ " strResult=" + strResult);
			
		return strResult;
	}
}
