/*
 * Reports whether the program runs in Japanese or English mode. It decides once, from the default
 * locale, and caches the answer in a static field for later calls. Any language other than
 * Japanese counts as English.
 */
package com.belnonex.swsi.swcent.audittrail.commons.util;

import java.util.Locale;

/**
 *<p>
 * LocaleControlクラスは,Localeクラスを制御するクラスです。
 * このクラスは、Localeが日本語か,英語かを制御するクラスです。
 * </p>
 */
public class LocaleControl {

	/** 日本語を表す定数です。 */
	public static final int LANGUAGE_JAPANESE = 0;

	/** 英語を表す定数です。 */
	public static final int LANGUAGE_ENGLISH = 1;

	/** クラス名 */
	private static final String CLASS_NAME = "LocaleControl"; //$NON-NLS-1$

	/** 言語コード */
	private static int nLanguage = -1;

	/**
	 * 言語が日本語か、英語かを返します。
	 * @return LocaleControl.LANGUAGE_JAPANESE:日本語、
	 *         LocaleControl.LANGUAGE_ENGLISH:日本語以外の場合。
	 */
	public static int getLanguage() {
		Trace.out( 4, CLASS_NAME, "getLanguage", "start" ); //$NON-NLS-1$ //$NON-NLS-2$

		// The value -1 marks the language as not yet computed. After the first call, any later
		// change to the default locale is not seen.
		if(nLanguage < 0) {
			Trace.out( 4, CLASS_NAME, "getLanguage","if $1" ); //$NON-NLS-1$ //$NON-NLS-2$

			Locale loc = Locale.getDefault();
			// This compares display names, and both names are rendered in the default locale.
			if(loc.getDisplayLanguage().equals(Locale.JAPANESE.getDisplayLanguage())) {
				Trace.out( 4, CLASS_NAME, "getLanguage","if $2" ); //$NON-NLS-1$ //$NON-NLS-2$

				nLanguage = LANGUAGE_JAPANESE;
			} else {
				Trace.out( 4, CLASS_NAME, "getLanguage","if $3" ); //$NON-NLS-1$ //$NON-NLS-2$

				nLanguage = LANGUAGE_ENGLISH;
			}
		}

		Trace.out( 4, CLASS_NAME, "getLanguage",
			"end" //$NON-NLS-1$
			+ " out-param nLanguage=" //$NON-NLS-1$
			+ nLanguage);

		return nLanguage;
	}
}
