// Stand-in for the host console framework: an ordered list of notifications.
package com.belnonex.swsi.fw.exception;

import java.util.ArrayList;

/** Notifications shown together, in the order they were added. */
public class SwsiNotifyObjectArray {

	private final ArrayList<SwsiNotifyObject> objects = new ArrayList<SwsiNotifyObject>();

	public void addObject(SwsiNotifyObject sno) {
		objects.add(sno);
	}

	public int getObjectCount() {
		return objects.size();
	}

	public SwsiNotifyObject getAt(int nIndex) {
		return objects.get(nIndex);
	}
}
