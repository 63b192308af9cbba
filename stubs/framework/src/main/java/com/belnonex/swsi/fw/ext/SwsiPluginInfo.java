// Stand-in for the host console framework: one entry of the console's launcher.
package com.belnonex.swsi.fw.ext;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;

/**
 * A launcher entry: id (passed to executionPlugin), name, icon, whether it can be run, whether it
 * is shown, the text of its context-menu item, its tool tip, a note, and its member entries.
 */
public class SwsiPluginInfo {

	private final String strId;
	private final String strName;
	private final Image image;
	private final boolean bRunnable;
	private final boolean bVisible;
	private final String strPopup;
	private final String strHint;
	private final String strNote;
	private final ArrayList<SwsiPluginInfo> members = new ArrayList<SwsiPluginInfo>();

	public SwsiPluginInfo(String strId, String strName, Image image, boolean bRunnable, boolean bVisible,
			String strPopup, String strHint, String strNote) {
		this.strId = strId;
		this.strName = strName;
		this.image = image;
		this.bRunnable = bRunnable;
		this.bVisible = bVisible;
		this.strPopup = strPopup;
		this.strHint = strHint;
		this.strNote = strNote;
	}

	public void addMember(SwsiPluginInfo info) {
		members.add(info);
	}

	public ArrayList<SwsiPluginInfo> getMembers() { return members; }
	public String getId() { return strId; }
	public String getName() { return strName; }
	public Image getImage() { return image; }
	public boolean isRunnable() { return bRunnable; }
	public boolean isVisible() { return bVisible; }
	public String getPopup() { return strPopup; }
	public String getHint() { return strHint; }
	public String getNote() { return strNote; }

	public String toString() {
		return strId + " \"" + strName + "\" members=" + members.size();
	}
}
