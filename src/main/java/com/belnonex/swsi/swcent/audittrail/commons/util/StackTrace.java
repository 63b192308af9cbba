package com.belnonex.swsi.swcent.audittrail.commons.util;

/**
 * This class converts to stack trace string.
 */
public class StackTrace {	

	private static final String CLASS_NAME = "StackTrace";//NOSONAR

	/**
	 * It converts to stack trace string.
	 * @param throwable Throwable that output stack trace
	 * @return Stack trace character string
	 */
	public static String getStackTraceString(Throwable throwable) {
		// start
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getStackTraceString", "start in-param throwable=" + throwable);//$NON-NLS-1$ //$NON-NLS-2$
		StringBuffer strBuffer = new StringBuffer();
		
		// The first line reads "ClassName:message", and a null message appears as the text null.
		// After it come only this throwable's own frames, not those of any cause.
		strBuffer.append(throwable.getClass().getName());
		strBuffer.append(":");//$NON-NLS-1$
		strBuffer.append(throwable.getMessage());
		strBuffer.append("\n");//$NON-NLS-1$
		strBuffer.append(getStackTraceString(throwable.getStackTrace()));

		String strStackMessage = strBuffer.toString();
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getStackTraceString", "end out-param strStackMessage=" + strStackMessage); //$NON-NLS-1$ //$NON-NLS-2$
		// It ends this method and returns a return value.
		return strStackMessage;
	}
	
	/**
	 * It converts to stack trace string.
	 * @param steTrace Stack trace information
	 * @return Stack trace character string
	 */
	public static String getStackTraceString(StackTraceElement[] steTrace) {
		// start
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getStackTraceString", "start in-param trace=" + steTrace);//$NON-NLS-1$ //$NON-NLS-2$
		StringBuffer strBuffer = new StringBuffer();
		
		// Each frame is followed by a newline, so non-empty output ends with one. An empty array
		// gives an empty string.
		for (int nCount = 0; nCount < steTrace.length; nCount++) {
			String strTrace = steTrace[nCount].toString();
			if (strTrace != null) {
				Trace.out(Trace.LEVEL_4, CLASS_NAME, "getStackTraceString", Trace.IF);//$NON-NLS-1$
				strBuffer.append(strTrace);
				strBuffer.append("\n");//$NON-NLS-1$
			}
		}

		String strStackMessage = strBuffer.toString();
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getStackTraceString", "end out-param strStackMessage=" + strStackMessage); //$NON-NLS-1$ //$NON-NLS-2$
		// It ends this method and returns a return value.
		return strStackMessage;
	}
}
