/*
 * Formats one non-selection search condition as a heading line followed by tab-indented lines
 * whose shape depends on the Integer type at index 0. Types 2 and 4 give an including or except
 * line followed by left:right pairs. Type 5 gives month/day ranges whose wording depends on the
 * LocaleControl language. Any other type gives plain from-to ranges. The three private builders
 * each walk parallel left and right String arrays pairwise, and buildString turns array-index,
 * cast and null-pointer failures raised along the way into ArgumentException.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.stringbuilders;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.LocaleControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class InputStringBuilder implements ConditonStringBuilder {

	private static final String CLASS_NAME = "InputStringBuilder";

	/**
	 * Positions within the condition list; indices 1 and 2 mean different things for string types
	 * (Boolean flag, then left values) and for date or time types (left values, then right
	 * values).
	 */
	private static final int LIST_CONDITION_TYPE = 0;
	private static final int LIST_CONDITION_STRING_INCLUDE = 1;
	private static final int LIST_CONDITION_STRING_LEFT_VALUE = 2;
	private static final int LIST_CONDITION_STRING_RIGHT_VALUE = 3;
	private static final int LIST_CONDITION_DATE_LEFT_VALUE = 1;
	private static final int LIST_CONDITION_DATE_RIGHT_VALUE = 2;

	public String buildString(ArrayList alSearchCondition, String strHeading) throws ArgumentException {
	    Trace.out(4, CLASS_NAME, "buildString", "start in-param alSearchCondition="+ alSearchCondition + " strHeading=" + strHeading);

		if (alSearchCondition == null || strHeading == null) {
		    Trace.out(1, CLASS_NAME, "buildString", "fail$1 in-param alSearchCondition="+ alSearchCondition + " strHeading=" + strHeading);
			throw new ArgumentException();
		}
		// Malformed lists surface as the caught array-index, cast or null-pointer exceptions, and
		// each is rethrown as ArgumentException; other runtime exceptions pass through unchanged,
		// such as a NumberFormatException from convMonthString.
		try {
			StringBuffer strbBuffer = new StringBuffer();

			strbBuffer.append(strHeading).append("\n");

			int nType = ((Integer) alSearchCondition.get(LIST_CONDITION_TYPE)).intValue();

			if (nType == 2
				|| nType == 4) {
			    Trace.out(4, CLASS_NAME, "buildString", "if$1: nType="+ nType);
				strbBuffer.append("\t");
				// The Boolean at index 1 selects the including or except wording for the line that
				// precedes the pairs.
				String strPattern =
					((Boolean) alSearchCondition.get(LIST_CONDITION_STRING_INCLUDE)).booleanValue()
						? Messages.getString("ISB_BUILDER_INCLUDING")
						: Messages.getString("ISB_BUILDER_EXCEPT");
				strbBuffer.append(strPattern).append("\n");

				strbBuffer.append(
					innerBuildString(
						(String[]) alSearchCondition.get(LIST_CONDITION_STRING_LEFT_VALUE),
						(String[]) alSearchCondition.get(LIST_CONDITION_STRING_RIGHT_VALUE)));
			} else if (nType == 5) {
			    Trace.out(4, CLASS_NAME, "buildString", "if$2: nType="+ nType);
				strbBuffer.append(
					innerBuildDate(
						(String[]) alSearchCondition.get(LIST_CONDITION_DATE_LEFT_VALUE),
						(String[]) alSearchCondition.get(LIST_CONDITION_DATE_RIGHT_VALUE), nType));
			} else {
			    // Every type other than 2, 4 and 5 lands here and reads its two arrays from
			    // indices 1 and 2.
			    Trace.out(4, CLASS_NAME, "buildString", "if$3: nType="+ nType);
				strbBuffer.append(
					innerBuildTime(
						(String[]) alSearchCondition.get(LIST_CONDITION_DATE_LEFT_VALUE),
						(String[]) alSearchCondition.get(LIST_CONDITION_DATE_RIGHT_VALUE)));
			}
		    Trace.out(4, CLASS_NAME, "buildString", "end out-param toString="+ strbBuffer.toString());
			return strbBuffer.toString();
		} catch (ArrayIndexOutOfBoundsException arrayIndexException) {
			Trace.out(1, CLASS_NAME, "buildString", "exception$1 in-param message="+ arrayIndexException.getMessage()
					   + " detailmessage="+ StackTrace.getStackTraceString(arrayIndexException));
			throw new ArgumentException();
		} catch (ClassCastException castException) {
			Trace.out(1, CLASS_NAME, "buildString", "exception$2 in-param message="+ castException.getMessage()
					 + " detailmessage="+ StackTrace.getStackTraceString(castException));
			throw new ArgumentException();

		} catch (NullPointerException nullException) {
			Trace.out(1, CLASS_NAME, "buildString", "exception$3 in-param message="+ nullException.getMessage()
					  + " detailmessage="+ StackTrace.getStackTraceString(nullException));
			throw new ArgumentException();
		}
	}

	/**
	 * Emits one tab-indented "left:right" line per index of the left array, so {"a","b"} with
	 * {"1","2"} gives "\ta:1\n\tb:2\n". A shorter right array throws
	 * ArrayIndexOutOfBoundsException, extra right entries are ignored, and an empty left array
	 * yields an empty string.
	 */
	private String innerBuildString(String[] strLeftValues, String[] strRightValues) {
	    Trace.out(4, CLASS_NAME, "innerBuildString", "start in-param + strLeftValues="+ strLeftValues + " strRightValues=" + strRightValues);

		StringBuffer strbBuffer = new StringBuffer();
		for (int nIndex = 0; nIndex < strLeftValues.length; nIndex++) {
			strbBuffer.append("\t");
			strbBuffer.append(strLeftValues[nIndex]);
			strbBuffer.append(":");
			strbBuffer.append(strRightValues[nIndex]);
			strbBuffer.append("\n");
		}
	    Trace.out(4, CLASS_NAME, "innerBuildString", "end out-param + toString="+ strbBuffer.toString());
		return strbBuffer.toString();
	}

	/**
	 * Emits one line per left/right pair; whether LocaleControl reports language 0 decides the
	 * separators and the order of the parts.
	 */
	private String innerBuildDate(String[] strLeftValues, String[] strRightValues, int nType) {
	    Trace.out(4, CLASS_NAME, "innerBuild", "start in-param + strLeftValues="+ strLeftValues + " strRightValues=" + strRightValues + " nType="+ nType);

		StringBuffer strbBuffer = new StringBuffer();

		// values have the form "month/day"; a month of "**" stands for every month
		if (LocaleControl.getLanguage() == 0){

			String strSeparatorFrom = " " + Messages.getString("DIALOG_CONDITIONVIEW_DTTMFROM") + " ";
			String strSeparatorTo   = " " + Messages.getString("DIALOG_CONDITIONVIEW_DTTMTO");

			for (int nIndex = 0; nIndex < strLeftValues.length; nIndex++) {
				// Only the first two characters are compared, so every left value needs at least
				// two characters. The right value at the same index is assumed to have the same
				// form as the left value.
				if(!strLeftValues[nIndex].substring(0, "**".length()).equals("**")){
					strbBuffer.append("\t");
					// Each "/" becomes the month text, so "3/15" renders as 3, then the month
					// text, then 15, then the day text.
					strbBuffer.append(strLeftValues[nIndex].replaceAll("/",Messages.getString("DIALOG_CONDITIONVIEW_MONTH")));
					strbBuffer.append(Messages.getString("DIALOG_CONDITIONVIEW_DAY"));
					strbBuffer.append(strSeparatorFrom);
					strbBuffer.append(strRightValues[nIndex].replaceAll("/",Messages.getString("DIALOG_CONDITIONVIEW_MONTH")));
					strbBuffer.append(Messages.getString("DIALOG_CONDITIONVIEW_DAY"));
					strbBuffer.append(strSeparatorTo);
					strbBuffer.append("\n");
				}else{
					strbBuffer.append("\t");
					strbBuffer.append(Messages.getString("DIALOG_CONDITIONVIEW_MONTHALL"));
					strbBuffer.append(strLeftValues[nIndex].substring("**".length() + "/".length()));
					strbBuffer.append(Messages.getString("DIALOG_CONDITIONVIEW_DAY"));
					strbBuffer.append(strSeparatorFrom);
					strbBuffer.append(strRightValues[nIndex].substring("**".length() + "/".length()));
					strbBuffer.append(Messages.getString("DIALOG_CONDITIONVIEW_DAY"));
					strbBuffer.append(strSeparatorTo);
					strbBuffer.append("\n");
				}
			}
		}
		else{
			// In this branch the from text leads with no space before it, and the to text sits
			// between the two values.
			String strSeparatorFrom = Messages.getString("DIALOG_CONDITIONVIEW_DTTMFROM") + " ";
			String strSeparatorTo   = " " + Messages.getString("DIALOG_CONDITIONVIEW_DTTMTO") + " ";

			for (int nIndex = 0; nIndex < strLeftValues.length; nIndex++) {
				if(!strLeftValues[nIndex].substring(0, "**".length()).equals("**")){
					// Splitting "3/5" gives month "3" and day "5", which convMonthString turns
					// into an abbreviated month name with a two-digit day.
					String[] strStartDate = strLeftValues[nIndex].split("/");
					String[] strEndDate = strRightValues[nIndex].split("/");
					strbBuffer.append("\t");
					strbBuffer.append(Messages.getString("DIALOG_CONDITIONVIEW_UNTIL")).append(" ");
					strbBuffer.append(convMonthString(strStartDate[0],strStartDate[1])).append(
									  Messages.getString("DIALOG_CONDITIONVIEW_DAY"));
					strbBuffer.append(" ").append("-").append(" ");
					strbBuffer.append(convMonthString(strEndDate[0],strEndDate[1])).append(
									  Messages.getString("DIALOG_CONDITIONVIEW_DAY"));
					strbBuffer.append("\n");
				}else{
					strbBuffer.append("\t");
					strbBuffer.append(strSeparatorFrom);
					// Wildcard lines read: from text, start day, day text, all-months text, to
					// text, end day, day text.
					strbBuffer.append(strLeftValues[nIndex].substring("**".length() + "/".length()));
					strbBuffer.append(Messages.getString("DIALOG_CONDITIONVIEW_DAY")).append(" ");
					strbBuffer.append(Messages.getString("DIALOG_CONDITIONVIEW_MONTHALL"));
					strbBuffer.append(strSeparatorTo);
					strbBuffer.append(strRightValues[nIndex].substring("**".length() + "/".length()));
					strbBuffer.append(Messages.getString("DIALOG_CONDITIONVIEW_DAY"));
					strbBuffer.append("\n");
				}
			}
		}

	    Trace.out(4, CLASS_NAME, "innerBuild", "end out-param + toString="+ strbBuffer.toString());
		return strbBuffer.toString();
	}

	/**
	 * Uses the same pairing as innerBuildString, but each line reads left value, from text, right
	 * value, to text, with the values copied unchanged.
	 */
	private String innerBuildTime(String[] strLeftValues, String[] strRightValues) {

	    Trace.out(4, CLASS_NAME, "innerBuild", "start in-param + strLeftValues="+ strLeftValues + " strRightValues=" + strRightValues);

		StringBuffer strbBuffer = new StringBuffer();

		for (int nIndex = 0; nIndex < strLeftValues.length; nIndex++) {
			strbBuffer.append("\t");
			strbBuffer.append(strLeftValues[nIndex]);
			strbBuffer.append(" " + Messages.getString("DIALOG_CONDITIONVIEW_DTTMFROM") + " ");
			strbBuffer.append(strRightValues[nIndex]);
			strbBuffer.append(" " + Messages.getString("DIALOG_CONDITIONVIEW_DTTMTO"));
			strbBuffer.append("\n");
		}
	    Trace.out(4, CLASS_NAME, "innerBuild", "end out-param + toString="+ strbBuffer.toString());
		return strbBuffer.toString();
	}

	/**
	 *	Formats a month and day as abbreviated month name and day.
	 */
    private String convMonthString(String strMonth, String strDay) {

	    Trace.out(4, CLASS_NAME, "innerBuild", "start in-param + strMonth="+ strMonth + " strDay=" + strDay);

		// The calendar starts from the current date, so the year is the current one. The month
		// field is zero-based, hence the minus one: "3" becomes 2 for March.
		Calendar calendar = Calendar.getInstance();
		calendar.set( Calendar.MONTH , Integer.parseInt(strMonth)-1 );
		// A lenient calendar rolls an invalid day forward, so month 2, day 29 in a non-leap year
		// becomes March 1. Non-numeric input throws NumberFormatException.
		calendar.set( Calendar.DATE  , Integer.parseInt(strDay)     );

		// The pattern uses the default locale, giving for example "Mar 05" for month 3, day 5 in
		// English.
		SimpleDateFormat sdfFormat =
		   new SimpleDateFormat("MMM dd");
	    Trace.out(4, CLASS_NAME, "innerBuild", "end out-param + toString="+ sdfFormat.format( calendar.getTime() ));

		return sdfFormat.format( calendar.getTime() );
	}

}
