package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.communication.DefinitionInfoControl;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * ReferenceManager against the native stand-ins and the sample store (stubs/store): connect and
 * definition info (initGUI), directory listing, one search per condition type with the condition
 * shapes the view's input panels build, paging through recvResponse, cancel, disconnect.
 * Expected counts are those of the sample store (290 records over two hosts).
 */
public class ReferenceManagerTest {

	private static final String ID = "rmtest";

	private ReferenceManager rm;
	private DefinitionInfoControl defs;

	@Before
	public void connect() throws Exception {
		// The plug-in's definitions must be loaded: the request and the result reader use them.
		Ui.sync(() -> {
			RetrievalPlugin.getDefault().createDispItem(false);
			return null;
		});
		rm = new ReferenceManager();
		defs = new DefinitionInfoControl();
		assertTrue(rm.initGUI(defs));
	}

	@After
	public void disconnect() throws Exception {
		assertTrue(rm.disconnect(ID));
		assertFalse(rm.isConnection());
	}

	@Test
	public void connectsReadsDefinitionsAndListsDirectories() throws Exception {
		assertNotEquals(0, rm.getConnectHandle());
		assertEquals(0x10000, rm.getOsType());
		assertEquals(16, defs.getDefinitionCount());
		DefinitionItem[] columns = defs.getColumnItems();
		assertEquals("No.", columns[0].getName());
		assertEquals("Date and time", columns[1].getName());
		assertEquals(5, defs.getSpecifiedChildren(item("Event type").getIndex()).size());

		ArrayList<String> dirs = new ArrayList<String>();
		assertTrue(rm.getDirectoryInfo("/", dirs));
		assertEquals(Arrays.asList("archive", "audit"), dirs);
		dirs.clear();
		assertTrue(rm.getDirectoryInfo("/audit", dirs));
		assertEquals(Arrays.asList("hosta", "hostb"), dirs);
		assertFalse(rm.getDirectoryInfo("/nothing", new ArrayList<String>()));
		assertEquals(9, rm.getRet_getDir());
	}

	@Test
	public void searchesWithOneConditionOfEachType() throws Exception {
		// text (2): User, include, exact "alice"
		List<RetrievalResultData> rows = search("User", 2, Boolean.TRUE, new String[] { "alice" },
				new String[] { Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_FULL") });
		assertEquals(78, rows.size());
		for (RetrievalResultData r : rows) {
			assertEquals("alice", value(r, 2));
		}
		// execution host (4): except, partial "hostb"
		rows = search("Execution host", 4, Boolean.FALSE, new String[] { "hostb" },
				new String[] { Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_PARTIAL") });
		assertEquals(145, rows.size());
		for (RetrievalResultData r : rows) {
			assertEquals("hosta", value(r, 7));
		}
		// selection (3): Event type, the choice "Login" selected, the others left as candidates
		ArrayList<Object> candidates = new ArrayList<Object>();
		ArrayList<Object> selected = new ArrayList<Object>();
		for (Object o : RetrievalPlugin.getDefault().getDefControl().getSpecifiedChildren(item("Event type").getIndex())) {
			(((DefinitionItem) o).getName().equals("Login") ? selected : candidates).add(o);
		}
		rows = search("Event type", 3, candidates, selected, null);
		assertEquals(55, rows.size());
		for (RetrievalResultData r : rows) {
			assertEquals("Login", value(r, 3));
		}
		// month/day (5): 03/02-03/03
		rows = search("Date", 5, new String[] { "03/02" }, new String[] { "03/03" }, null);
		assertEquals(100, rows.size());
		for (RetrievalResultData r : rows) {
			assertTrue(value(r, 4), value(r, 4).equals("03/02") || value(r, 4).equals("03/03"));
		}
		// time (6): 22:00:00-01:59:59, across midnight
		rows = search("Time", 6, new String[] { "22:00:00" }, new String[] { "01:59:59" }, null);
		assertEquals(43, rows.size());
		for (RetrievalResultData r : rows) {
			assertTrue(value(r, 5), value(r, 5).compareTo("22:00:00") >= 0 || value(r, 5).compareTo("01:59:59") <= 0);
		}
	}

	@Test
	public void cancelEndsTheSearch() throws Exception {
		start(new HashMap<String, Object>(), "/audit");
		ArrayList<Object> rows = new ArrayList<Object>();
		assertEquals(1, rm.recvResponse(0, rows, 100, 1, ID));
		assertEquals(50, rows.size());
		assertTrue(rm.logSearchCancel(ID));
		assertTrue(rm.logSearchCancel(ID));
		assertEquals(0, rm.recvResponse(50, rows, 100, 51, ID));
		assertEquals(50, rows.size());
	}

	/** One search with one condition item, as the view's search button sends it; all its records. */
	private List<RetrievalResultData> search(String strItem, int nType, Object o1, Object o2, Object o3) throws Exception {
		ArrayList<Object> condition = new ArrayList<Object>();
		condition.add(Integer.valueOf(nType));
		condition.add(o1);
		condition.add(o2);
		if (o3 != null) {
			condition.add(o3);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(strItem, condition);
		start(map, "");
		ArrayList<Object> rows = new ArrayList<Object>();
		int nFlag = 1;
		for (int n = 0; nFlag == 1 && n < 100; n++) {
			nFlag = rm.recvResponse(rows.size(), rows, 1000, rows.size() + 1, ID);
		}
		assertEquals(0, nFlag);
		List<RetrievalResultData> list = new ArrayList<RetrievalResultData>();
		for (Object o : rows) {
			list.add((RetrievalResultData) o);
		}
		// The client numbers the records on from nNumber, page after page.
		for (int i = 0; i < list.size(); i++) {
			assertEquals(String.valueOf(i + 1), value(list.get(i), 0));
		}
		return list;
	}

	/** logSearch with no period, on the UI thread as the view calls it (it sets the wait cursor). */
	private void start(final Map<String, Object> map, final String strDir) {
		assertEquals(Integer.valueOf(0), Ui.sync(new Callable<Integer>() {
			public Integer call() throws Exception {
				return rm.logSearch(map, "", "", strDir, ID);
			}
		}));
	}

	private static String value(RetrievalResultData r, int nDetail) {
		return r.getRetrievalResultData(nDetail).getValue(0);
	}

	private DefinitionItem item(String strName) {
		for (Object o : defs.getDefinitionList()) {
			if (((DefinitionItem) o).getName().equals(strName)) {
				return (DefinitionItem) o;
			}
		}
		throw new AssertionError("no item " + strName);
	}
}
