/*
 * Looks up display text in a resource bundle that is loaded once, when the class is first used; a
 * null key gives a fixed prompt message instead of a lookup.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.properties;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String RESOURCE_NAME = "com.belnonex.swsi.swcent.audittrail.retrieval.properties.messages"; 

	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(RESOURCE_NAME);

	private Messages() {
	}

	/**
	 * @param strKey リソースバンドルからメッセージを取得
	 * @return String
	 */
	public static String getString(String strKey) {
		String strResult;
		
		try {
			if(null == strKey) {
				strResult = "キー値を指定してください。";
			} else {
				strResult = RESOURCE_BUNDLE.getString(strKey);
			}
		} catch (MissingResourceException e) {
			// A key the bundle lacks comes back as the key followed by a fixed suffix, so callers
			// get text rather than an exception.
			strResult = strKey + "は存在しません。";
		}
		
		return strResult;
	}
}
