// Stand-in for the host console framework: one message that a plug-in hands to the console.
package com.belnonex.swsi.fw.exception;

/** One notification: level (1 information, 2 warning, 3 error), texts and codes. */
public class SwsiNotifyObject {

	private final int nLevel;
	private final String strTitle;
	private final String strSource;
	private final String strDateTime;
	private final String strErrorCode;
	private final String strDetailErrorCode;
	private final String strMessage;
	private final String strDetailMessage;

	public SwsiNotifyObject(int nLevel, String strTitle, String strSource, String strDateTime,
			String strErrorCode, String strDetailErrorCode, String strMessage, String strDetailMessage) {
		this.nLevel = nLevel;
		this.strTitle = strTitle;
		this.strSource = strSource;
		this.strDateTime = strDateTime;
		this.strErrorCode = strErrorCode;
		this.strDetailErrorCode = strDetailErrorCode;
		this.strMessage = strMessage;
		this.strDetailMessage = strDetailMessage;
	}

	public int getLevel() { return nLevel; }
	public String getTitle() { return strTitle; }
	public String getSource() { return strSource; }
	public String getDateTime() { return strDateTime; }
	public String getErrorCode() { return strErrorCode; }
	public String getDetailErrorCode() { return strDetailErrorCode; }
	public String getMessage() { return strMessage; }
	public String getDetailMessage() { return strDetailMessage; }

	public String toString() {
		return "level=" + nLevel + " source=" + strSource + " date=" + strDateTime + " code=" + strErrorCode
				+ "-" + strDetailErrorCode + " message=" + strMessage;
	}
}
