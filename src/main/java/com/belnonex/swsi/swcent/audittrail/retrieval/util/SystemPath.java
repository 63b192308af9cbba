/*
 * Builds the directories the retrieval feature uses under an install folder read from the Windows
 * registry. getMpataInstPath reads the value from HKEY_LOCAL_MACHINE, makes sure it ends with the
 * file separator and appends the mpata folder. Each other getter appends a fixed relative subpath
 * to that result. The registry is read again on every call, and nothing is cached.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.util;

import com.belnonex.swsi.swcent.audittrail.commons.util.Registry;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.io.File;

/**
 * システムのパス情報
 * 
 */
public class SystemPath {
	/** クラス名 */
	private static final String CLASS_NAME = "SystemPath";
	
	/** パス用空文字 */
    private static final String STR_NONE = "";
    /** エスケープ文字 */
    private static final char CHAR_ESCAPE = File.separatorChar;
    
    /** レジストリサブキー */
    private static final String REG_SUBKEY =
    	"SOFTWARE\\Fujitsu\\MpWalker\\CurrentVersion";
    /** レジストリ値 */
    private static final String REG_VALUE = "DM FullPathName";
    /** mpataパス */
    private static final String STR_MPATA = "mpata" + File.separator;
    /** 検索条件保存先パス */
    private static final String STR_SEARCHCONDITIONPATH = "data" + File.separator + "retrieval" + File.separator;
    /** 検索条件不測事態保存先パス */
    private static final String STR_SEARCHCONDITIONWORKPATH
    	= "data" + File.separator + "retrieval_work" + File.separator;
    /** 一時ファイルパス */
    private static final String STR_TEMPORARYPATH = "var" + File.separator + "retrieval" + File.separator + "PID" + File.separator;
    /** CSVファイル出力パス */
    private static final String STR_CSVPATH = "var" + File.separator + "user" + File.separator + "csv" + File.separator;

    /**
     * Mpataインストールパス 取得
     * @return mpataインストールパス
     */
    public static String getMpataInstPath() {
    	
    	Trace.out(4, CLASS_NAME, "getMpanaInstPath" , "start");
    	
	   	String strInstMpata = STR_NONE; 
	   	// The empty initial value is overwritten here, and a null result is treated as a failure
	   	// below.
	   	strInstMpata = Registry.getRegistryString(
	   			Registry.HKEY_LOCAL_MACHINE, REG_SUBKEY , REG_VALUE);
	   	
	   	if (strInstMpata == null) {
		    Trace.out(1, CLASS_NAME, "getMpataInstPath" , "fail");
		    // This returns the empty string rather than the mpata folder, so the other getters
		    // then yield bare relative paths such as data/retrieval/ with the platform separator.
		    return STR_NONE;
	   	}
	   	
	   	// end escape check
	   	if (strInstMpata.charAt(strInstMpata.length()-1) != CHAR_ESCAPE) {
	   		Trace.out(4, 
	   				  CLASS_NAME, "getMpataInstPath" , " Add escape");
	   		strInstMpata += CHAR_ESCAPE;
	   	}
	   	Trace.out(4,CLASS_NAME, "getMpataInstPath" , 
	   			"end out-param strInstMpana="+strInstMpata);
	   	
	   	// Unless empty, the returned path ends with the file separator, so the getters below append their
	   	// subpaths directly.
	   	return strInstMpata + STR_MPATA;
    }
    
    /**
     * 検索条件保存先パス 取得
     * @return 検索条件保存先パス
     */
    public static String getSearchConditionPath() {
    	return getMpataInstPath() + STR_SEARCHCONDITIONPATH;
    }
    
    /**
     * 検索条件不測事態保存先パス 取得
     * @return 検索条件不測事態保存先パス
     */
    public static String getSearchConditionworkPath() {
        return getMpataInstPath() + STR_SEARCHCONDITIONWORKPATH;
    }
    
    /**
     * 一時ファイルパス 取得
     * @return 一時ファイルパス
     */
    public static String getTemporaryPath() {
        // Like the other getters, the result ends with a separator, so a file name can be appended
        // directly.
        return getMpataInstPath() + STR_TEMPORARYPATH;
    }
    
    /**
     * CSVファイル出力パス 取得
     * @return CSVファイル出力パス
     */
    public static String getCsvPath() {
        return getMpataInstPath() + STR_CSVPATH;
    }
}
