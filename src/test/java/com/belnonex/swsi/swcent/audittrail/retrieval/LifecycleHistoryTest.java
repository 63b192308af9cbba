/*
 * Checks that the plug-in's state folders exist and that the directory, selection and per-item
 * input histories come back unchanged after being written and re-read in the order the plug-in's
 * stop and start run them. keepState copies the history folder's files, both history arrays and
 * the User item's stack before the test. restoreState puts all of them back afterwards, so the
 * test leaves the plug-in's stored state as it found it.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.Xml;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The plug-in's folders made at start, and the input histories (directory, selection, per
 * item) written on stop and read back on the next start, through the plug-in's own history steps
 * in the order stop and start/createDispItem run them.
 */
public class LifecycleHistoryTest {

	private RetrievalPlugin plugin;
	private File history;
	private final Map<File, byte[]> savedFiles = new HashMap<File, byte[]>();
	private String[] savedDirectories;
	private String[] savedSelections;
	private DefinitionItem user;
	private Stack<?> savedUserHistory;

	@Before
	public void keepState() throws Exception {
		Ui.sync(() -> {
			// The definitions must be loaded before the User item can be found below, and
			// createDispItem runs on the UI thread through Ui.sync.
			RetrievalPlugin.getDefault().createDispItem(false);
			return null;
		});
		plugin = RetrievalPlugin.getDefault();
		history = plugin.getStateLocation().append("history").toFile();
		// Each file's bytes are kept so restoreState can rewrite them, and so it can tell which
		// files the test added.
		for (File f : history.listFiles()) {
			savedFiles.put(f, Files.readAllBytes(f.toPath()));
		}
		savedDirectories = plugin.getDirectoryItems();
		savedSelections = plugin.getSelectionItems();
		for (Object o : plugin.getDefControl().getDefinitionList()) {
			if (((DefinitionItem) o).getName().equals("User")) {
				user = (DefinitionItem) o;
			}
		}
		// A clone is kept because the test clears and refills the live stack, which would
		// otherwise change the saved copy too.
		savedUserHistory = (Stack<?>) user.getStack().clone();
	}

	@After
	@SuppressWarnings("unchecked")
	public void restoreState() throws Exception {
		plugin.setDirectoryItems(savedDirectories);
		plugin.setSelectionItems(savedSelections);
		user.getStack().clear();
		user.getStack().addAll((Stack<Object>) savedUserHistory);
		// Files not present at setup are deleted first, and then every saved file is rewritten
		// with its original bytes.
		for (File f : history.listFiles()) {
			if (!savedFiles.containsKey(f)) {
				f.delete();
			}
		}
		for (Map.Entry<File, byte[]> e : savedFiles.entrySet()) {
			Files.write(e.getKey().toPath(), e.getValue());
		}
	}

	@Test
	public void inputHistoriesSurviveStopAndStart() throws Exception {
		for (String strFolder : new String[] { "history", "retrieval_result", "work_condition" }) {
			assertTrue(strFolder, plugin.getStateLocation().append(strFolder).toFile().isDirectory());
		}
		plugin.setDirectoryItems(new String[] { "/audit", "/archive" });
		plugin.setSelectionItems(new String[] { "daily/logins" });
		user.getStack().clear();
		user.pushHistory("bob");
		user.pushHistory("alice");

		// stop
		Xml.writeHistory(plugin.getDirectoryItems(), "directory", "");
		Xml.writeHistory(plugin.getSelectionItems(), "selection", "");
		// Ui.call reaches the plug-in's writeXmlInputHistory by name, and the assertion after it
		// expects the write to leave the User stack empty.
		Ui.call(plugin, "writeXmlInputHistory");
		assertTrue(user.getStack().isEmpty());
		// Clearing both arrays means the later assertions can pass only on what loadHistory
		// returns.
		plugin.setDirectoryItems(null);
		plugin.setSelectionItems(null);

		// start, then createDispItem
		plugin.setDirectoryItems(Xml.loadHistory("directory", ""));
		plugin.setSelectionItems(Xml.loadHistory("selection", ""));
		Ui.call(plugin, "readXmlInputHistory");

		assertArrayEquals(new String[] { "/audit", "/archive" }, plugin.getDirectoryItems());
		assertArrayEquals(new String[] { "daily/logins" }, plugin.getSelectionItems());
		// The values are expected back in the order they were pushed, so the round trip must keep
		// the stack's order.
		assertEquals(Arrays.asList("bob", "alice"), new ArrayList<Object>(user.getStack()));
	}
}
