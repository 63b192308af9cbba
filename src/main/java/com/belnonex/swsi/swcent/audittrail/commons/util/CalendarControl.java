/*
 * Converts between Calendar values and the date-time strings that other code shows and reads. The
 * display form is built from zero-padded fields. LocaleControl.getLanguage() chooses the field
 * order: year first (yyyy/MM/dd HH:mm:ss) for Japanese, and year after the day (MM/dd/yyyy
 * HH:mm:ss) otherwise. convertStringToCalendar reads that same form back, so whoever writes a
 * string and whoever parses it must see the same language setting. The ASTRO forms come from the
 * display form. convertCalendarToASTRO cuts it into a compact digit string at fixed offsets, and
 * convertToAstroDateTime and convertToNormalDateTime add and strip a fractional-second and
 * UTC-offset suffix.
 */
package com.belnonex.swsi.swcent.audittrail.commons.util;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 *<p>
 * CalendarControlクラスは,Calendarクラスを制御するクラスです。
 * このクラスのメソッドは、Calendarを制御する時に使用するメソッドです。
 * </p>
 */
public class CalendarControl {

	/** クラス名 */
	private static final String CLASS_NAME = "CalendarControl"; //$NON-NLS-1$

	/** 時と分と秒の間を表す文字列 */
	private static final String TIME_SEPARATOR = ":"; //$NON-NLS-1$

	/** 日付の階層の間を表す文字列 */
	private static final String DATE_SEPARATOR = "/"; //$NON-NLS-1$

	/** 日付,時刻の間を表す文字列 */
	private static final String MIDDLE_SEPARATOR = " "; //$NON-NLS-1$

	/** 日付タイプ */
	public static final int TYPE_DATE = 1;

	/** 時刻タイプ */
	public static final int TYPE_TIME = 2;

	/** 曜日タイプ */
	public static final int TYPE_WEEK = 3;



	/**
	 * 入力されたCalendarを日時文字列に変換して、返します。
	 * @param calendar カレンダ。
	 * @return 入力された日時文字列
	 * @throws ArgumentException カレンダがnullの場合に投げられる例外。
	 */
	public static String convertCalendarToString(Calendar calendar)
	throws ArgumentException {
		Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
			"start" + " in-param calendar=" + calendar); //$NON-NLS-1$ //$NON-NLS-2$

		// A null calendar is rejected before any field is read, so the caller gets
		// ArgumentException rather than a NullPointerException from calendar.get.
		if(calendar == null) {
			Trace.out( 1, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
				"fail"); //$NON-NLS-1$
			throw new ArgumentException();
		}

		// Calendar.MONTH is zero-based, so one is added: January reads 0, becomes "1", and addZero
		// turns it into "01". Every field except the year is padded to two digits, which gives
		// each part a fixed width.
		String strMonth = addZero(Integer.toString(
			calendar.get(Calendar.MONTH) + 1));
		String strDate = addZero(Integer.toString(
			calendar.get(Calendar.DATE)));
		String strHour = addZero(Integer.toString(
			calendar.get(Calendar.HOUR_OF_DAY)));
		String strMin = addZero(Integer.toString(
			calendar.get(Calendar.MINUTE)));
		String strSec = addZero(Integer.toString(
			calendar.get(Calendar.SECOND)));

		StringBuffer strbDateTime = new StringBuffer();
		// The Japanese order puts the year first, as yyyy/MM/dd. The year is not padded, so its
		// width is whatever Integer.toString produces.
		if(LocaleControl.getLanguage() == LocaleControl.LANGUAGE_JAPANESE) {
			Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
				"if$1"); //$NON-NLS-1$
			strbDateTime.append(Integer.toString(
				calendar.get(Calendar.YEAR)));
			strbDateTime.append(DATE_SEPARATOR);
			strbDateTime.append(strMonth);
			strbDateTime.append(DATE_SEPARATOR);
			strbDateTime.append(strDate);
		} else {
			Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
				"if$2"); //$NON-NLS-1$
			strbDateTime.append(strMonth);
			strbDateTime.append(DATE_SEPARATOR);
			strbDateTime.append(strDate);
			strbDateTime.append(DATE_SEPARATOR);
			strbDateTime.append(Integer.toString(
				calendar.get(Calendar.YEAR)));
		}
		// The time part is the same for both languages: one space, then HH:mm:ss on the 24-hour
		// clock taken from HOUR_OF_DAY.
		strbDateTime.append(MIDDLE_SEPARATOR);
		strbDateTime.append(strHour);
		strbDateTime.append(TIME_SEPARATOR);
		strbDateTime.append(strMin);
		strbDateTime.append(TIME_SEPARATOR);
		strbDateTime.append(strSec);
		Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
				"end" //$NON-NLS-1$
				+ " out-param strDateTime=" //$NON-NLS-1$
				+ strbDateTime);

		return strbDateTime.toString();
	}

	/**
	 * 入力されたCalendarを日付/時刻/曜日文字列に変換して、返します。
	 * @param calendar カレンダ。
	 * @param nType 日付タイプ
	 * @return 入力された日時文字列
	 * @throws ArgumentException カレンダがnullの場合に投げられる例外。
	 */
	public static String convertCalendarToString(Calendar calendar,int nType)
	throws ArgumentException {
		// This overload prepares the fields exactly as the one-argument form does, but nType picks
		// a single part of the date-time to return.
		Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
			"start" + " in-param calendar=" + calendar); //$NON-NLS-1$ //$NON-NLS-2$

		if(calendar == null) {
			Trace.out( 1, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
				"fail"); //$NON-NLS-1$
			throw new ArgumentException();
		}

		String strMonth = addZero(Integer.toString(
			calendar.get(Calendar.MONTH) + 1));
		String strDate = addZero(Integer.toString(
			calendar.get(Calendar.DATE)));
		String strHour = addZero(Integer.toString(
			calendar.get(Calendar.HOUR_OF_DAY)));
		String strMin = addZero(Integer.toString(
			calendar.get(Calendar.MINUTE)));
		String strSec = addZero(Integer.toString(
			calendar.get(Calendar.SECOND)));

		StringBuffer strbDateTime = new StringBuffer();
		// TYPE_DATE yields month and day only, as MM/dd, with no year. Both language branches
		// append the same text.
		if(nType == TYPE_DATE) {
			if(LocaleControl.getLanguage() == LocaleControl.LANGUAGE_JAPANESE) {
				Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
					"if$1"); //$NON-NLS-1$

				strbDateTime.append(strMonth);
				strbDateTime.append(DATE_SEPARATOR);
				strbDateTime.append(strDate);
			} else {
				Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
					"if$2"); //$NON-NLS-1$
				strbDateTime.append(strMonth);
				strbDateTime.append(DATE_SEPARATOR);
				strbDateTime.append(strDate);
			}
		} else if(nType == TYPE_TIME) {
			// TYPE_TIME yields HH:mm:ss, with the hours on the 24-hour clock.
			strbDateTime.append(strHour);
			strbDateTime.append(TIME_SEPARATOR);
			strbDateTime.append(strMin);
			strbDateTime.append(TIME_SEPARATOR);
			strbDateTime.append(strSec);
		} else if(nType == TYPE_WEEK) {
			// The pattern E gives the short day-of-week name in the default locale, so this text
			// follows Locale.getDefault() rather than LocaleControl.
			SimpleDateFormat formatter = new SimpleDateFormat("E"); //$NON-NLS-1$
			strbDateTime.append(formatter.format(calendar.getTime()));
		}

		// Any nType other than the three TYPE_ constants leaves the buffer empty, so an empty
		// string is returned rather than an error.
		Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
				"end" //$NON-NLS-1$
				+ " out-param strDateTime=" //$NON-NLS-1$
				+ strbDateTime);

		return strbDateTime.toString();
	}

	/**
	 * 入力されたCalendarを日時文字列(ASTRO読み込み対応版)に変換して、返します。
	 * @param calendar カレンダ。
	 * @return 入力された日時文字列(ASTRO読み込み対応版)。
	 * @throws ArgumentException カレンダがnullの場合に投げられる例外。
	 */
	public static String convertCalendarToASTRO(Calendar calendar)
	throws ArgumentException {
		Trace.out( 4, CLASS_NAME, "convertCalendarToASTRO", //$NON-NLS-1$
			"start" + " in-param calendar=" + calendar); //$NON-NLS-1$ //$NON-NLS-2$

		if(calendar == null) {
			Trace.out( 1, CLASS_NAME, "convertCalendarToASTRO", //$NON-NLS-1$
				"fail"); //$NON-NLS-1$
			throw new ArgumentException();
		}

		String strDateTime;
		try {
			// The full display string is built first and then cut by character position, so the
			// offsets below depend on its exact layout: a four-digit year and two-digit other
			// fields.
			strDateTime = convertCalendarToString(calendar);

			StringBuffer strbDateTime = new StringBuffer();

			if(LocaleControl.getLanguage() == LocaleControl.LANGUAGE_JAPANESE) {
				// The Japanese layout is yyyy/MM/dd HH:mm:ss. Year [0,4), month [5,7) and day
				// [8,10) give yyyyMMdd.
				strbDateTime.append(strDateTime.substring(0, 4));
				strbDateTime.append(strDateTime.substring(5, 7));
				strbDateTime.append(strDateTime.substring(8, 10));
			} else {
				// MM/dd/yyyy HH:mm:ss: year [6,10), month [0,2) and day [3,5) give yyyyMMdd.
				strbDateTime.append(strDateTime.substring(6, 10));
				strbDateTime.append(strDateTime.substring(0, 2));
				strbDateTime.append(strDateTime.substring(3, 5));
			}
			// The date part is ten characters in both layouts, so the time sits at the same
			// positions either way. Hours [11,13), minutes [14,16) and seconds [17,19) are
			// appended to give the fourteen-character yyyyMMddHHmmss.
			strbDateTime.append(strDateTime.substring(11, 13));
			strbDateTime.append(strDateTime.substring(14, 16));
			strbDateTime.append(strDateTime.substring(17, 19));

			strDateTime = strbDateTime.toString();
		} catch (Exception e) {
			throw (ArgumentException) e;
		}
		Trace.out( 4, CLASS_NAME, "convertCalendarToASTRO", //$NON-NLS-1$
			"end" //$NON-NLS-1$
			+ " out-param strDateTime=" //$NON-NLS-1$
			+ strDateTime );

		return strDateTime;
	}

	/**
	 * 入力された文字が1文字の場合、先頭に"0"を追加します。
	 * <p>
	 * 入力文字が1文字の場合、
	 * 引数にセットされた文字の左隣に"0"を追加して返します。
	 * 2文字以上の場合、引数文字をそのまま返します。
	 * </p>
	 * @param strValue 文字列。
	 * @return ”0”を追加した文字列。
	 */
	public static String addZero(String strValue){
		Trace.out( 4, CLASS_NAME, "addZero", //$NON-NLS-1$
			"start"); //$NON-NLS-1$

		// Only a value of exactly one character is padded. An empty string stays empty, and a
		// value of two or more characters, including a negative such as "-5", is returned
		// unchanged. A null argument fails here with NullPointerException.
		if(strValue.length() == 1) {
			Trace.out( 4, CLASS_NAME, "addZero", //$NON-NLS-1$
				"if"); //$NON-NLS-1$
			strValue = "0" + strValue; //$NON-NLS-1$
		}

		Trace.out( 4, CLASS_NAME, "addZero", //$NON-NLS-1$
			"end" //$NON-NLS-1$
			+ " out-param strValue=" //$NON-NLS-1$
			+ strValue );
		return strValue;
	}

	/**
	 * 入力された日時文字列をCalendarに変換して、返します。
	 * @param strDateTimeArgument 日時文字列。
	 * @return 変換済カレンダ。
	 * @throws ArgumentException 日時文字列が不正な場合に投げられる例外。
	 */
	public static Calendar convertStringToCalendar(String strDateTimeArgument)
	throws ArgumentException {
		Calendar calendar = null;

		try {
			Trace.out( 4, CLASS_NAME, "convertStringToCalendar", //$NON-NLS-1$
				"start" + " in-param strDateTimeArgument=" + strDateTimeArgument); //$NON-NLS-1$ //$NON-NLS-2$

			// The calendar starts at the current time, and only the six fields set below are
			// replaced. The millisecond field keeps whatever value it had when this method ran.
			calendar = Calendar.getInstance();

			// The string is split on a single space, the date part on "/" and the time part on
			// ":". For an ASTRO string such as "yyyy/MM/dd HH:mm:ss.000 +0900", the time part ends
			// in "ss.000", which does not parse as an integer, so that string is rejected.
			String[] strDateTime = strDateTimeArgument.split(MIDDLE_SEPARATOR);
			String[] strDate = strDateTime[0].split(DATE_SEPARATOR);
			String[] strTime = strDateTime[1].split(TIME_SEPARATOR);

			// The language must be the same one that was in effect when the string was made,
			// because the same three numbers are read as year/month/day or as month/day/year.
			if(LocaleControl.getLanguage() == LocaleControl.LANGUAGE_JAPANESE) {
				Trace.out( 4, CLASS_NAME, "convertStringToCalendar", //$NON-NLS-1$
					"if$1"); //$NON-NLS-1$
				calendar.set(Calendar.YEAR, Integer.parseInt(strDate[0]));
				// The month text is one-based and Calendar.MONTH is zero-based, so one is
				// subtracted: "01" becomes 0.
				calendar.set(Calendar.MONTH, Integer.parseInt(strDate[1])-1);
				calendar.set(Calendar.DATE, Integer.parseInt(strDate[2]));
			} else {
				Trace.out( 4, CLASS_NAME, "convertStringToCalendar", //$NON-NLS-1$
					"if$2"); //$NON-NLS-1$

				calendar.set(Calendar.MONTH, Integer.parseInt(strDate[0])-1);
				calendar.set(Calendar.DATE, Integer.parseInt(strDate[1]));
				calendar.set(Calendar.YEAR, Integer.parseInt(strDate[2]));
			}

			// The values are not range-checked here. The calendar is lenient by default, so an
			// hour of 25 rolls over into the next day.
			calendar.set(Calendar.HOUR_OF_DAY,	Integer.parseInt(strTime[0]));
			calendar.set(Calendar.MINUTE,		Integer.parseInt(strTime[1]));
			calendar.set(Calendar.SECOND,		Integer.parseInt(strTime[2]));

			Trace.out( 4, CLASS_NAME, "convertStringToCalendar", //$NON-NLS-1$
				"end" + " out-param calendar=" + calendar); //$NON-NLS-1$ //$NON-NLS-2$

		} catch (NumberFormatException numberException) {
			// Empty or non-numeric fields end up here, including empty tokens produced by two
			// spaces in a row.
			Trace.out( 1, CLASS_NAME, "convertStringToCalendar", //$NON-NLS-1$
				"exception$1 in-param message=" + numberException.getMessage() //$NON-NLS-1$
				+ " detailmessage=" + com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace.getStackTraceString(numberException) ); //$NON-NLS-1$

			throw new ArgumentException();
		} catch (ArrayIndexOutOfBoundsException arrayException) {
			// A missing date or time part, such as a string with no space, gives a short split
			// array and ends up here.
			Trace.out( 4, CLASS_NAME, "convertStringToCalendar", //$NON-NLS-1$
				"exception$2 in-param message=" + arrayException.getMessage() //$NON-NLS-1$
				+ " detailmessage=" + com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace.getStackTraceString(arrayException) ); //$NON-NLS-1$

			throw new ArgumentException();
		} catch (NullPointerException nullException) {
			// A null argument fails at the first split and ends up here, so null input also
			// produces ArgumentException.
			Trace.out( 1, CLASS_NAME, "convertStringToCalendar", //$NON-NLS-1$
				"exception$3 in-param message=" + nullException.getMessage() //$NON-NLS-1$
				+ " detailmessage=" + com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace.getStackTraceString(nullException) ); //$NON-NLS-1$

			throw new ArgumentException();
		}
		return calendar;
	}

	/**
	 * 入力されたCalendarを日時文字列に変換して、返します。
	 * <p>
	 * 入力された年,月,日,時,分,秒をフォーマットしたの文字列を返します。
	 * </p>
	 * @param calendar カレンダ。
	 * @return 入力された日時文字列。
	 */
	public static String createDateTimeString(Calendar calendar) {
		Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
			"start in-param calendar=" + calendar); //$NON-NLS-1$

		// Unlike convertCalendarToString, a null calendar yields an empty string instead of
		// ArgumentException. Otherwise the output follows the same pattern, with the padding done
		// inline rather than through addZero.
		if(calendar == null) {
			Trace.out( 1, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
				"fail"); //$NON-NLS-1$
			return ""; //$NON-NLS-1$
		}

		String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		if(strMonth.length() == 1) {
			strMonth = "0" + strMonth; //$NON-NLS-1$
		}

		String strDate = Integer.toString(calendar.get(Calendar.DATE));
		if(strDate.length() == 1) {
			strDate = "0" + strDate; //$NON-NLS-1$
		}

		String strHour = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
		if(strHour.length() == 1) {
			strHour = "0" + strHour; //$NON-NLS-1$
		}

		String strMin = Integer.toString(calendar.get(Calendar.MINUTE));
		if(strMin.length() == 1) {
			strMin = "0" + strMin; //$NON-NLS-1$
		}

		String strSec = Integer.toString(calendar.get(Calendar.SECOND));
		if(strSec.length() == 1) {
			strSec = "0" + strSec; //$NON-NLS-1$
		}

		String strDateTime = ""; //$NON-NLS-1$

		// These are the same two layouts as convertCalendarToString, with the separators written
		// as literals.
		if(LocaleControl.getLanguage() == LocaleControl.LANGUAGE_JAPANESE) {
			strDateTime = new StringBuffer()
				.append( Integer.toString(calendar.get(Calendar.YEAR))).append("/") //$NON-NLS-1$
				.append(strMonth).append("/") //$NON-NLS-1$
				.append(strDate).append(" ") //$NON-NLS-1$
				.append(strHour).append(":") //$NON-NLS-1$
				.append(strMin).append(":") //$NON-NLS-1$
				.append(strSec) .toString();
		} else {
			strDateTime = new StringBuffer()
				.append(strMonth).append("/") //$NON-NLS-1$
				.append(strDate).append("/") //$NON-NLS-1$
				.append( Integer.toString(calendar.get(Calendar.YEAR)) ).append(" ") //$NON-NLS-1$
				.append(strHour).append(":") //$NON-NLS-1$
				.append(strMin).append(":") //$NON-NLS-1$
				.append(strSec) .toString();
		}
		Trace.out( 4, CLASS_NAME, "createDateTimeString", //$NON-NLS-1$
			"end out-param strDateTime=" + strDateTime ); //$NON-NLS-1$

		return strDateTime;
	}

	/**
	 * ASTRO形式の読み込み対応版の日時文字列を通常の日時文字列に変換して返します。
	 * <p>
	 * 入力された日時ASTRO読み込み対応版の文字列を通常の日時文字列に変換して返します。
	 * </p>
	 * @param strAstro 日時。
	 * @return 変換済の日時文字列。
	 */
	public static String convertToNormalDateTime(String strAstro) {
		Trace.out(4,CLASS_NAME,"convertToNormalDateTime", //$NON-NLS-1$
			"start in-param strAstro=" + strAstro); //$NON-NLS-1$

		// Null input gives an empty string rather than an exception.
		if(strAstro == null) {
			Trace.out(1,CLASS_NAME,"convertToNormalDateTime", //$NON-NLS-1$
				"fail"); //$NON-NLS-1$
			return ""; //$NON-NLS-1$
		}

		String strRet = strAstro;

		// Everything from the first "." onward is dropped, which removes the ".000 +hhmm" tail
		// that convertToAstroDateTime appends: "yyyy/MM/dd HH:mm:ss.000 +0900" becomes "yyyy/MM/dd
		// HH:mm:ss". A string with no "." is returned unchanged.
		int nPos = strAstro.indexOf("."); //$NON-NLS-1$
		if(nPos != -1) {
			strRet = strAstro.substring(0, nPos);
		}

		Trace.out(4,CLASS_NAME,"convertToNormalDateTime", //$NON-NLS-1$
			"end out-param strRet=" + strRet); //$NON-NLS-1$

		return strRet;
	}


	/**
	 * 通常日時表記の日時文字列をASTRO形式の読み込み対応版の日時文字列に変換して返します。
	 * <p>
	 * 入力された日時文字列をASTRO形式の読み込み対応版の日時文字列に変換して返します。
	 * </p>
	 * @param strDatetime 日時。
	 * @return 変換済の日時文字列。
	 */
	public static String convertToAstroDateTime(String strDatetime) {
		Trace.out(4,CLASS_NAME,"convertToAstroDateTime", //$NON-NLS-1$
				"start in-param strDatetime=" + strDatetime); //$NON-NLS-1$

		// The raw offset is taken in minutes, and daylight saving is not included.
		int nTimeDiff = TimeZone.getDefault().getRawOffset() / 1000 / 60; //minute
		// A zero offset counts as positive and gets "+". The sign is kept separately so the digits
		// can be built from the absolute value. For example, -330 minutes gives "-", then 330
		// splits into "05" hours and "30" minutes.
		String strSign = nTimeDiff < 0 ? "-" : "+"; //$NON-NLS-1$ //$NON-NLS-2$
		nTimeDiff = Math.abs(nTimeDiff);

		// Hours and minutes are two digits each, e.g. 9 hours gives "0900".
		String strTimeDiff = addZero(String.valueOf(nTimeDiff / 60)) + addZero(String.valueOf(nTimeDiff % 60));

		// The input is appended to unchecked, so a display string "HH:mm:ss" becomes "HH:mm:ss.000
		// +0900" for a nine-hour offset. convertToNormalDateTime reverses this.
		String strRet = strDatetime + ".000 " + strSign + strTimeDiff; //$NON-NLS-1$

		Trace.out(4,CLASS_NAME,"convertToAstroDateTime", //$NON-NLS-1$
				"end out-param strRet=" + strRet); //$NON-NLS-1$

		return strRet;
	}
}
