// Stand-in for the host console framework: the user logged in to the console.
package com.belnonex.swsi.fw.ext;

import java.util.Map;

/** User name, the server the user is logged in to, and additional values (domain, pac, roles). */
public class SwsiUserInfo {

	private final String strUserName;
	private final String strServerName;
	private final Map<String, String> additions;

	public SwsiUserInfo(String strUserName, String strServerName, Map<String, String> additions) {
		this.strUserName = strUserName;
		this.strServerName = strServerName;
		this.additions = additions;
	}

	public String getUserName() { return strUserName; }
	public String getServerName() { return strServerName; }

	/** The additional value under this key, or "" when there is none. */
	public String getAdditionInfo(String strKey) {
		String value = additions.get(strKey);
		return value == null ? "" : value;
	}
}
