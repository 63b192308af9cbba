package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.fw.ext.SwsiPluginInfo;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import org.eclipse.swt.custom.CTabFolder;
import org.junit.After;
import org.junit.Test;

/** J1-J3: the launcher entry, Run opening views on their own connections, exit closing them. */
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
		RetrievalView first = Views.run();
		RetrievalView second = Views.run();
		assertEquals("1", first.getViewSite().getSecondaryId());
		assertEquals("2", second.getViewSite().getSecondaryId());
		assertEquals(3, ((CTabFolder) Ui.get(first, "ctafTabFolder")).getItemCount());
		ReferenceManager rm1 = RetrievalPlugin.getDefault().getCommunication("1");
		ReferenceManager rm2 = RetrievalPlugin.getDefault().getCommunication("2");
		assertNotEquals(0, rm1.getConnectHandle());
		assertNotEquals(rm1.getConnectHandle(), rm2.getConnectHandle());

		Views.exit();
		assertNull(Views.find("1"));
		assertNull(Views.find("2"));
		assertNull(RetrievalPlugin.getDefault().getCommunication("2"));
		assertNotNull(RetrievalPlugin.getDefault().getDefControl());
	}
}
