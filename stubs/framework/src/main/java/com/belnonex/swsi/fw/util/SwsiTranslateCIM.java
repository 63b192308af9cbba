// Stand-in for the host console framework: date conversion to the CIM date-time form.
package com.belnonex.swsi.fw.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Converts "yyyy/MM/dd HH:mm:ss" or "MM/dd/yyyy HH:mm:ss" (local time) to "yyyyMMddHHmmss.000000+UUU". */
public class SwsiTranslateCIM {

	/** The CIM form, with the local offset in minutes; "" when the text is no date-time. */
	public static String getDateCIMString(String strDateTime) {
		if (strDateTime == null) {
			return "";
		}
		String pattern = strDateTime.indexOf('/') == 4 ? "yyyy/MM/dd HH:mm:ss" : "MM/dd/yyyy HH:mm:ss";
		SimpleDateFormat in = new SimpleDateFormat(pattern);
		in.setLenient(false);
		Date date;
		try {
			date = in.parse(strDateTime.trim());
		} catch (ParseException e) {
			return "";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int nOffset = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 60000;
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date) + ".000000"
				+ (nOffset < 0 ? "-" : "+") + String.format("%03d", Math.abs(nOffset));
	}
}
