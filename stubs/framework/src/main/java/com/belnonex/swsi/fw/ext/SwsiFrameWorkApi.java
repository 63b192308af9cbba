// Stand-in for the host console framework: the services the console offers to its plug-ins.
package com.belnonex.swsi.fw.ext;

import com.belnonex.swsi.fw.exception.SwsiNotifyObject;
import com.belnonex.swsi.fw.exception.SwsiNotifyObjectArray;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;

import stub.console.Console;
import stub.console.Notifier;

/** Logged-in user, access check and messages to the user, all from the console's settings. */
public class SwsiFrameWorkApi {

	/** The users logged in for this kind of product: the settings' user, or none when it has no name. */
	public static ArrayList<SwsiUserInfo> getUser(String strKind) {
		ArrayList<SwsiUserInfo> users = new ArrayList<SwsiUserInfo>();
		SwsiUserInfo user = Console.user();
		if (user != null) {
			users.add(user);
		}
		return users;
	}

	/** True when the logged-in user holds the role; a refusal is written to the console log. */
	public static boolean isAccChk(String strRole, String strPluginId, SwsiNotifyObject sno) {
		boolean bOk = Console.user() != null && Console.roles().contains(strRole);
		Console.log("access " + (bOk ? "granted" : "refused") + " role=" + strRole + " plugin=" + strPluginId
				+ " user=" + Console.setting("user.name", "") + (bOk || sno == null ? "" : " (" + sno + ")"));
		return bOk;
	}

	public static void sendNotifyMassage(SwsiNotifyObject sno, String strViewId, String strSecondaryId,
			String strTitle, Image img) {
		SwsiNotifyObjectArray array = new SwsiNotifyObjectArray();
		array.addObject(sno);
		sendNotifyMassage(array, strViewId, strSecondaryId, strTitle, img);
	}

	public static void sendNotifyMassage(SwsiNotifyObjectArray snoArray, String strViewId,
			String strSecondaryId, String strTitle, Image img) {
		Notifier.show(snoArray, strViewId + ":" + strSecondaryId, strTitle, img);
	}
}
