// Stand-in for the host console framework: the connector a plug-in registers with the console.
package com.belnonex.swsi.fw.ext;

import com.belnonex.swsi.fw.exception.SwsiException;

/**
 * A connection product, registered through the extension point stub.console.products. The console
 * lists getPluginInfo()'s entries, calls executionPlugin(id) on Run and exit() at shutdown.
 */
public interface SwsiConnectionProduct {

	/** The launcher entry: a SwsiPluginInfo tree, or a SwsiException describing why there is none. */
	Object getPluginInfo() throws SwsiException;

	/** Runs the entry with this id; false when the id is not the product's. */
	boolean executionPlugin(String strId) throws SwsiException;

	/** Closes everything the product opened; called when the console shuts down. */
	boolean exit() throws SwsiException;

	/** The console's users changed; true when the product acted on it. */
	boolean notifyUpdateUser(SwsiUpdateInfo suiInfo) throws SwsiException;

	/** The console's data changed; true when the product acted on it. */
	boolean notifyUpdateData(SwsiUpdateInfo suiInfo) throws SwsiException;
}
