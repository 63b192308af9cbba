/*
 * Pairs each error code with its message text and detail code. The messages are read from the
 * Messages resource once, when the class is first initialized, not each time they are used.
 */
package com.belnonex.swsi.swcent.audittrail.commons.util;

import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

/**
 * Both detail codes are "0001", so a detail code identifies an error only together with its main
 * code.
 */
public class CommonErrorConstants {
	// ===============================
	// エラーコード
	// ===============================
	/** 詳細なし */
	public static final String DETAIL_MSG_NONE = ""; //$NON-NLS-1$

	/** エラーコード(001) */
	public static final String CODE_001 = "001"; //$NON-NLS-1$
	
	/** エラーメッセージ(CODE_001) */
	public static final String MSG_001 = Messages.getString("MESSAGE_ERROR_FILE_SAVE"); //$NON-NLS-1$
	
	/** エラーコード(001-0001) */
	public static final String DETAIL_CODE_001_0001 = "0001"; //$NON-NLS-1$
	
	/** エラーコード(002) */
	public static final String CODE_002 = "002"; //$NON-NLS-1$
	
	/** エラーメッセージ(CODE_002) */
	public static final String MSG_002 = Messages.getString("MESSAGE_ERROR_FILE_LOAD"); //$NON-NLS-1$
	
	/** エラーコード(002-0001) */
	public static final String DETAIL_CODE_002_0001 = "0001"; //$NON-NLS-1$
}
