/*
 * Checks a directory name from the user. The name passes when it equals the localized default
 * stored-directory label, or when it contains none of the characters * ? " < > |. Separators and
 * colons are allowed, so full paths pass. Null input throws at the first equals.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.file;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

/**
 * ディレクトリ名チェック
 */
public class DirectoryNameChecker {

	private static final String CLASS_NAME = "DirectoryNameChecker";

	public static boolean check(String strDirectory) {
		Trace.out(1, CLASS_NAME, "check", "start in-param "
				+ "strDirectory=" + strDirectory);
		
		// 既定の格納ディレクトリ表示名はそのまま許可する
		if(strDirectory.equals(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"))) {
			Trace.out(1, CLASS_NAME, "check", "end");
			return true;
		}
		// Trace: "C:\logs\audit" passes because it has none of the listed characters, while
		// "logs*" fails on the asterisk.
		if ((strDirectory.indexOf("*") == -1 )&&
			(strDirectory.indexOf("?") == -1 )&& 	
			(strDirectory.indexOf("\"") == -1)&&
			(strDirectory.indexOf("<") == -1 )&&
			(strDirectory.indexOf(">") == -1 )&&		
			(strDirectory.indexOf("|") == -1) )	{
			Trace.out(1, CLASS_NAME, "check", "end");
			return true;
		}
	
		Trace.out(1, CLASS_NAME, "check", "fail");
		return false;
	}

}
