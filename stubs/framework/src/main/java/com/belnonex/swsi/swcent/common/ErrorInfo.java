// Stand-in for the host console framework: where a node-tree request reports its failure.
package com.belnonex.swsi.swcent.common;

/**
 * The requesting screen (title, view id and secondary id), filled by the node tree with an error
 * code and message when a request fails; the failure is also shown to the user for that view.
 */
public class ErrorInfo {

	private String strTitle;
	private String strSecondaryId;
	private String strViewId;
	private int nCode;
	private String strMessage = "";

	public ErrorInfo(String strTitle, String strSecondaryId, String strViewId) {
		this.strTitle = strTitle;
		this.strSecondaryId = strSecondaryId;
		this.strViewId = strViewId;
	}

	public void setError(int nCode, String strMessage) {
		this.nCode = nCode;
		this.strMessage = strMessage;
	}

	public String getTitle() { return strTitle; }
	public String getSecondaryId() { return strSecondaryId; }
	public String getViewId() { return strViewId; }
	public int getCode() { return nCode; }
	public String getMessage() { return strMessage; }

	public void clear() {
		strTitle = strSecondaryId = strViewId = null;
		nCode = 0;
		strMessage = "";
	}

	public String toString() {
		return "ErrorInfo[" + strTitle + " " + strViewId + ":" + strSecondaryId + " code=" + nCode + " " + strMessage + "]";
	}
}
