/*
 * Tests the product's launcher entry and the lifecycle of the views it opens. Run gives each view
 * a secondary id counted from 1 and its own connection. Views.exit disposes them, which
 * disconnects them, deletes their result pages and writes audit lines. A role without access gets
 * message EMSG_004 and no view. closeViews runs after each test, so views are closed even after a
 * failed assertion.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.fw.ext.SwsiPluginInfo;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

import stub.console.Console;
import stub.console.Products;

/** The launcher entry, Run opening views on their own connections, exit closing them. */
public class SwsiConnectionProductTest {

	@After
	public void closeViews() {
		Views.exit();
	}

	@Test
	public void launcherEntryNamesTheView() throws Exception {
		SwsiPluginInfo parent = (SwsiPluginInfo) new SwsiConnectionProduct().getPluginInfo();
		SwsiPluginInfo entry = parent.getMembers().get(0);
		assertEquals(Views.VIEW_ID, entry.getId());
		assertTrue(entry.isRunnable());
	}

	@Test
	public void runOpensViewsOnTheirOwnConnectionsAndExitClosesThem() throws Exception {
		// Read before Run, because the first view of the session may take over the plug-in's
		// connection.
		boolean bPluginConnectionUnused = !RetrievalPlugin.getDefault().isConnectFlag();
		RetrievalView first = Views.run();
		RetrievalView second = Views.run();
		assertEquals("1", first.getViewSite().getSecondaryId());
		assertEquals("2", second.getViewSite().getSecondaryId());
		// The tab folder has three tabs: conditions, results and details.
		assertEquals(3, ((CTabFolder) Ui.get(first, "ctafTabFolder")).getItemCount());
		ReferenceManager rm1 = RetrievalPlugin.getDefault().getCommunication("1");
		ReferenceManager rm2 = RetrievalPlugin.getDefault().getCommunication("2");
		assertNotEquals(0, rm1.getConnectHandle());
		assertNotEquals(rm1.getConnectHandle(), rm2.getConnectHandle());
		// The session's first view reuses the plug-in's connection; later ones open their own.
		if (bPluginConnectionUnused) {
			assertEquals(RetrievalPlugin.getDefault().getRefManager().getConnectHandle(), rm1.getConnectHandle());
		}
		// A page file in view 2's result folder, so its deletion on dispose can be checked.
		File page = RetrievalPlugin.getDefault().getStateLocation().append("retrieval_result/2/1.xml").toFile();
		Files.write(page.toPath(), "<page/>".getBytes(StandardCharsets.UTF_8));

		Views.exit();
		assertNull(Views.find("1"));
		assertNull(Views.find("2"));
		assertNull(RetrievalPlugin.getDefault().getCommunication("2"));
		assertNotNull(RetrievalPlugin.getDefault().getDefControl());
		// Each view's dispose disconnected it and removed its result pages.
		assertFalse(rm1.isConnection());
		assertFalse(rm2.isConnection());
		assertFalse(page.exists());
		// Both ends reached the console's audit file through Common.outAudit.
		String audit = new String(Files.readAllBytes(Console.path("audit.file").toPath()), StandardCharsets.UTF_8);
		// (?s) lets .* cross lines, while [^\n]* keeps DETAILS, ID=2 and USER on the same line as
		// the constructor's entry.
		assertTrue(audit, audit.matches("(?s).*RetrievalView\\.RetrievalView\\t[^\\n]*DETAILS=[^\\t]*ID=2\\t[^\\n]*USER=tester.*"));
		assertTrue(audit, audit.matches("(?s).*RetrievalView\\.dispose\\t[^\\n]*DETAILS=[^\\t]*ID=2\\t.*"));
	}

	@Test
	public void refusedAccessShowsItsMessage() throws Exception {
		String strSettings = System.getProperty("console.settings");
		File settings = new File(strSettings);
		File refused = new File(settings.getParentFile(), "console-refused.properties");
		String text = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
		// A copy of the settings with the role changed to viewer; the original file stays
		// unchanged.
		Files.write(refused.toPath(), text.replace("user.roles=opmgr", "user.roles=viewer").getBytes(StandardCharsets.UTF_8));
		// Run counts a view id up before the access check: put the counter back afterwards.
		Field counter = SwsiConnectionProduct.class.getDeclaredField("nSecondaryId");
		counter.setAccessible(true);
		// Saved so the finally block can restore the id counter.
		int nId = counter.getInt(null);
		System.setProperty("console.settings", refused.getPath());
		// The console reads the settings again only on reload.
		Console.reload();
		try {
			// Run opens a modal message box, so it is started asynchronously; a synchronous call
			// would block until the dialog closed.
			Ui.async(new Runnable() {
				public void run() {
					Products.all().get(0).run(Views.VIEW_ID);
				}
			});
			Shell shell = Ui.shell(Products.all().get(0).getName());
			assertTrue(Ui.text(shell), Ui.text(shell).contains(Messages.getString("MESSAGE_EMSG_004")));
			Ui.press(shell, "OK");
			Ui.closed(shell);
			// The id counted up for the refused Run never got a view.
			assertNull(Views.find(String.valueOf(nId)));
			String audit = new String(Files.readAllBytes(Console.path("audit.file").toPath()), StandardCharsets.UTF_8);
			assertTrue(audit, audit.matches("(?s).*SwsiConnectionProduct\\.executionPlugin\\t[^\\n]*RESULT=2\\t.*"));
		} finally {
			// Restores the settings, the counter and the files even after a failure, so later
			// tests run as opmgr with the expected view ids.
			System.setProperty("console.settings", strSettings);
			Console.reload();
			counter.setInt(null, nId);
			refused.delete();
		}
	}
}
