package com.belnonex.swsi.swcent.audittrail.commons.util;

import com.belnonex.swsi.fw.trace.SwsiFwTrace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.Hashtable;

/**
 * This is a class of controlling trace output.
 */
public class Trace {

	/**
	 * Const:Trace-ID.
	 *  For the ID of the plug-in
	 */
	private static final String TRACE_ID = "com.belnonex.swsi.swcent.auditanalysis.retrieval"; //$NON-NLS-1$
	
	/**
	 * Const:Start.
	 */
	public static final String START = "start"; //$NON-NLS-1$
	/**
	 * Const:Start only.
	 */
	public static final String START_ONLY = "start only"; //$NON-NLS-1$

	/**
	 * Const:Success.
	 */
	public static final String SUCCESS = "end"; //$NON-NLS-1$
	/**
	 * Const:Fail.
	 */
	public static final String FAIL = "fail"; //$NON-NLS-1$
	/**
	 * Const:Continue.
	 */
	public static final String CONTINUE = "continue"; //$NON-NLS-1$
	/**
	 * Const:Exception.
	 */
	public static final String EXCEPTION = "exception"; //$NON-NLS-1$
	/**
	 * Const:If.
	 */
	public static final String IF = "if"; //$NON-NLS-1$
	/**
	 * Const:For.
	 */
	public static final String FOR = "for"; //$NON-NLS-1$
	/**
	 * Level 1:Trace Function Start - End (Start Only)
	 * / Return value / 1 Start - End in a method (Start Only) information.
	 */
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	/**
	 * Level 4:Input and output data
	 * Input data, operation results, index / roop / judgement processing / preparation / return values and so forth.
	 */
	public static final int LEVEL_4 = 4;
	/**
	 * Level 5:Other detailed information
	 * Detailed information except Input and output data processing.
	 * In principle, information that is not defined in the above.
	 */
	public static final int LEVEL_5 = 5;
	
	/**
	 * Return value:0.
	 */
	public static final int RET_SUCCESS = 0;
	/**
	 * Return value:1.
	 */
	public static final int RET_EXCEPTION = 1;
	/**
	 * Return value:3.
	 */
	public static final int RET_ERR_INPUT = 3;
	/**
	 * Return value:6.
	 */
	public static final int RET_ERR_OTHER = 6;

	/**
	 * Property:Log outputs are OFF.
	 */
	public static final boolean WEF_OFF = false;
	/**
	 * Property:Log outputs are ON.
	 */
	public static final boolean WEF_ON = true;
	/**
	 * Property:Unknown.
	 */
	public static final int WEF_SEVERITY_UNKNOWN = 0;
	/**
	 * Property:Message information.
	 */
	public static final int WEF_SEVERITY_INFORMATION = 1;
	/**
	 * Property:Warning message.
	 */
	public static final int WEF_SEVERITY_WARNING = 2;
	/**
	 * Property:Minor error.
	 */
	public static final int WEF_SEVERITY_MINOR = 3;
	/**
	 * Property:Serious error.
	 */
	public static final int WEF_SEVERITY_MAJOR = 4;
	/**
	 * Property:Serious error that can affect the operation.
	 */
	public static final int WEF_SEVERITY_CRITICAL = 5;
	/**
	 * Property:Fatal error that cannot be recovered.
	 */
	public static final int WEF_SEVERITY_FATAL = 6;
	/**
	 * Property:STF code 293.
	 */
	public static final String WEF_STF_CODE = "293"; //$NON-NLS-1$
	/**
	 * Property:NCETVIEW.
	 */
	public static final String WEF_STF_COMPONAME = "NCETVIEW"; //$NON-NLS-1$
	/**
	 * Property:V13.0.
	 */
	public static final String WEF_STF_VL = "13.0"; //$NON-NLS-1$
	/**
	 * Property:Message ID.
	 */
	public static final String WEF_MESSAGE_ID = ""; //$NON-NLS-1$
	
	// Audit Data Key
	/**
	 * Audit information: Source host key (FROMHOST).
	 */
	private static final String AUDIT_FROMHOST = "FROMHOST"; //$NON-NLS-1$
	/**
	 * Audit information: Executive hosts key (EXECHOST).
	 */
	private static final String AUDIT_EXECHOST = "EXECHOST"; //$NON-NLS-1$
	/**
	 * Audit information: User key (USER).
	 */
	private static final String AUDIT_USER = "USER"; //$NON-NLS-1$
	/**
	 * Audit information: Operation key (KIND).
	 */
	private static final String AUDIT_KIND = "KIND"; //$NON-NLS-1$
	/**
	 * Audit information: Audit target key (TARGET).
	 */
	private static final String AUDIT_TARGET = "TARGET"; //$NON-NLS-1$
	/**
	 * Audit information: Operation details key (DETAILS).
	 */
	private static final String AUDIT_DETAILS = "DETAILS"; //$NON-NLS-1$
	/**
	 * Audit information: Operation result key (RESULT).
	 */
	private static final String AUDIT_RESULT = "RESULT"; //$NON-NLS-1$
	/**
	 * Audit information: Component name key (COMPONENT).
	 */
	private static final String AUDIT_COMPONENT = "COMPONENT"; //$NON-NLS-1$
	
	// Method
	/**
	 * The method to start out the trace.
	 * @return int:Return code
	 */
	public static int startTrace() {
		// startTrc, endTrc, out and getTrcLv all receive the same TRACE_ID, so they all act on one
		// trace.
		return SwsiFwTrace.startTrc(TRACE_ID);
	}
	
	/**
	 * The method to end out the trace.
	 * @return int:Return code
	 */
	public static int endTrace() {
		// Ends the trace that startTrace began under the same TRACE_ID.
		return SwsiFwTrace.endTrc(TRACE_ID);
	}
	
	/**
	 * The method to out the trace.
	 * @param nTraceLevel	Trace level
	 * @param strClassName	Class name
	 * @param strMethodName	Method name
	 * @param strMessage	Message
	 * @return int:Return Code
	 */
	public static int out(int nTraceLevel, String strClassName,
			String strMethodName, String strMessage) {
		// Plain trace output never writes a WEF log and always passes an unknown severity.
		return Trace.out(nTraceLevel, strClassName, strMethodName, Trace.WEF_OFF, Trace.WEF_SEVERITY_UNKNOWN, strMessage);
	}

	/**
	 * The method to out the trace together with the WEF log.
	 * @param strClassName	Class name
	 * @param strMethodName	Method name
	 * @param strMessage	Mssage
	 * @param nWefSeverity	Severity
	 * @return int:Return Code
	 */
	public static int WEF(String strClassName, String strMethodName, String strMessage, int nWefSeverity) {
		// WEF output is always sent at LEVEL_1 with the WEF flag on, whatever severity the caller
		// gives.
		return Trace.out(Trace.LEVEL_1, strClassName, strMethodName, Trace.WEF_ON, nWefSeverity, strMessage);
	}

	/**
	 * It executes out trace in common.
	 * @param nTraceLevel	Trace level
	 * @param strClassName	Class name
	 * @param strMethodName	Method name
	 * @param bWefOutFlag	Whether a WEF log will be output
	 * @param nWefSeverity	Severity at the WEF log output
	 * @param strMessage	Message
	 * @return int:Return Code
	 */
	private static int out(int nTraceLevel, String strClassName, String strMethodName, boolean bWefOutFlag, int nWefSeverity, String strMessage) {
		// The component name comes from the MESSAGEBOX_TITLE message key. The STF code, component
		// name, version and message ID are the fixed constants above. Only the level, class,
		// method, WEF flag, severity and message change from call to call.
		return SwsiFwTrace.out(	nTraceLevel,
								TRACE_ID,
								strClassName,
								strMethodName,
								bWefOutFlag,
								nWefSeverity,
								Messages.getString("MESSAGEBOX_TITLE"),//Component name //$NON-NLS-1$
								WEF_STF_CODE,
								WEF_STF_COMPONAME ,
								WEF_STF_VL,
								WEF_MESSAGE_ID,
								null,
								null, strMessage);
	}
	
	/**
	 * It gets a trace level.
	 * @return int:Trace level
	 */
	public static int getTraceLevel() {
		// The level is read for TRACE_ID, the same ID that out writes under.
		return SwsiFwTrace.getTrcLv(TRACE_ID);
	}

	/**
	 * It outputs the audit trail information.
	 * @param nTraceLevel		Trace level
	 * @param strPluginId		Plugin ID
	 * @param strClassName		Class name
	 * @param strMethodName		Method name
	 * @param nProduct			Product
	 * @param strFromHostName	Source host
	 * @param strEcecHostName	Executive host
	 * @param strUserName		User
	 * @param strKind			Operation
	 * @param strTarget			Audit target
	 * @param strDetails		Operation details
	 * @param nResult			Operation result
	 * @param strCompName		Component name
	 * @return					Return code
	 */
	public static int outAudit(int nTraceLevel, String strPluginId, String strClassName, String strMethodName, int nProduct,
			String strFromHostName, String strEcecHostName, String strUserName,	String strKind,
			String strTarget, String strDetails, int nResult, String strCompName) {
		// It sets input data to a hash table.
		Hashtable htbLog = new Hashtable();
		// Hashtable rejects null values with a NullPointerException, so every string argument must
		// be non-null. Otherwise the call fails before anything is logged.
		htbLog.put(AUDIT_FROMHOST, strFromHostName);
		htbLog.put(AUDIT_EXECHOST, strEcecHostName);
		htbLog.put(AUDIT_USER, strUserName);
		htbLog.put(AUDIT_KIND, strKind);
		htbLog.put(AUDIT_TARGET, strTarget);
		htbLog.put(AUDIT_DETAILS, strDetails);
		// The result code is stored as its decimal text, for example 3 becomes "3".
		htbLog.put(AUDIT_RESULT, String.valueOf(nResult));
		htbLog.put(AUDIT_COMPONENT, strCompName);
		
		// The table is emptied as soon as this call returns, so anything still holding it
		// afterwards sees no entries.
		int nRet = SwsiFwTrace.outAudit(nTraceLevel, strPluginId, strClassName, strMethodName, nProduct, htbLog);
		
		// It clears the nput data that is set at htbLog
		htbLog.clear();
		
		return nRet;
	}
}
