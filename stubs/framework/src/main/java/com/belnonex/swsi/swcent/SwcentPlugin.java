// Stand-in for the host console framework: the management side's system and server types.
package com.belnonex.swsi.swcent;

import stub.console.Console;

/** The system type and server type the console runs with (settings system.type, server.type; default 1). */
public class SwcentPlugin {

	public static int getSystemwalkerType() {
		return Console.intSetting("system.type", 1);
	}

	public static int getServerType() {
		return Console.intSetting("server.type", 1);
	}
}
