// Stand-in for the host console framework: what changed, sent to the products.
package com.belnonex.swsi.fw.ext;

import java.util.ArrayList;

/** The console's users after a change of its settings. */
public class SwsiUpdateInfo {

	private final ArrayList<SwsiUserInfo> users;

	public SwsiUpdateInfo(ArrayList<SwsiUserInfo> users) {
		this.users = users;
	}

	public ArrayList<SwsiUserInfo> getUsers() { return users; }
}
