// Stand-in for the host console framework: the checked exception that carries notifications.
package com.belnonex.swsi.fw.exception;

/** A failure reported to the console; the console shows every notification it carries. */
public class SwsiException extends Exception {

	private static final long serialVersionUID = 1L;

	private final SwsiNotifyObjectArray objects = new SwsiNotifyObjectArray();

	public SwsiException() {
		super();
	}

	public SwsiException(SwsiNotifyObject sno) {
		super();
		addObject(sno);
	}

	public void addObject(SwsiNotifyObject sno) {
		objects.addObject(sno);
	}

	public int getObjectCount() {
		return objects.getObjectCount();
	}

	public SwsiNotifyObject getAt(int nIndex) {
		return objects.getAt(nIndex);
	}

	/** The first notification's message, or null when there is none. */
	public String getMessage() {
		for (int i = 0; i < getObjectCount(); i++) {
			if (getAt(i) != null) {
				return getAt(i).getMessage();
			}
		}
		return super.getMessage();
	}
}
