/*
 * Writes a condition file and the register of categories and conditions into a temporary folder
 * with ControlSearchConditionXml, then reads each back with the loading classes. The first test
 * round-trips a condition map whose entries are four-element lists: a number, a flag, the values
 * and one match mode per value. The second builds a small category tree and writes it, then reads
 * it back through ManagementXml and SearchConditionRegistInfoXml. It checks the order of the
 * files, their comments and their category paths.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.CategoryItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.ConditionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.ControlSearchConditionXml;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.SearchConditionRegistInfoXml;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The files the saved-condition jobs rest on: a condition file and the register, written and read back. */
public class SavedConditionXmlTest {

	private File dir;

	@Before
	public void folder() throws Exception {
		Views.run();
		// Each test gets a unique folder, so runs never read each other's files; it is deleted
		// recursively after the test.
		dir = Files.createTempDirectory("saved-xml").toFile();
	}

	@After
	public void clean() {
		Views.exit();
		SavedUi.delete(dir);
	}

	/**
	 * Copies into an ArrayList, because Arrays.asList alone is fixed-size and the view's code
	 * casts condition entries to ArrayList.
	 */
	private static ArrayList list(Object... items) {
		return new ArrayList(Arrays.asList(items));
	}

	@Test
	public void conditionFileRoundTrip() throws Exception {
		Map map = new HashMap();
		// Two values with their own match modes, one per index, so the pairing of values and modes
		// is checked too.
		map.put("User", list(2, false, new String[] { "x", "y" }, new String[] { "Exact match", "Partial match" }));
		map.put("Execution host", list(4, true, new String[] { "host1" }, new String[] { "Partial match" }));
		ControlSearchConditionXml xml = new ControlSearchConditionXml("1");
		// The write reports success as a boolean; false here would mean the file was not written.
		assertTrue(xml.writeXmlCondition(dir.getPath() + "/rt.xml", "01/02/2026 10:00:00", map));

		FileItem item = new FileItem("rt", "rt.xml", "", "", "");
		ConditionItem ci = new ConditionItem(item);
		// The folder is passed with a trailing slash, and the file name comes from the item,
		// "rt.xml".
		xml.loadXmlCondition(dir.getPath() + "/", ci, new HashMap());
		Map back = ci.getConditionData();
		// Exactly two keys: loading adds no entries of its own.
		assertEquals(2, back.size());
		for (Object key : map.keySet()) {
			List expected = (List) map.get(key);
			List actual = (List) back.get(key);
			// Elements 0 and 1 compare by equals; the arrays at 2 and 3 are turned into lists,
			// because arrays compare by identity.
			assertEquals(key.toString(), expected.subList(0, 2), actual.subList(0, 2));
			assertEquals(Arrays.asList((String[]) expected.get(2)), Arrays.asList((String[]) actual.get(2)));
			assertEquals(Arrays.asList((String[]) expected.get(3)), Arrays.asList((String[]) actual.get(3)));
		}
	}

	@Test
	public void registerRoundTripKeepsOrderCommentsAndCategoryPaths() throws Exception {
		// Tree built: Root holds c1, A and c0; A holds c2 and B; B holds c3. c0 is added after A
		// to check that the original order is kept rather than files being grouped first.
		CategoryItem root = new CategoryItem("Root", "", "Root");
		CategoryItem a = new CategoryItem("A", "u1", "first category");
		CategoryItem b = new CategoryItem("B", "u2", "nested");
		root.addChild(new FileItem("c1", "c1.xml", "t1", "one"));
		root.addChild(a);
		a.addChild(new FileItem("c2", "c2.xml", "t2", "two"));
		a.addChild(b);
		b.addChild(new FileItem("c3", "c3.xml", "t3", "three"));
		root.addChild(new FileItem("c0", "c0.xml", "t0", "zero"));
		assertTrue(new ControlSearchConditionXml("1").writeXmlConditionInformation(
				dir.getPath() + "/conditionInfomation", new TreeParent(root), "", "", "01/02/2026 10:00:00"));

		SearchConditionRegistInfoXml info = new SearchConditionRegistInfoXml();
		// Reads back under the same name and folder the write used.
		info.Initialize(ManagementXml.readXml("conditionInfomation", dir.getPath() + "/", "1", false));
		// The tree's holder has Root as its first child.
		TreeParent top = (TreeParent) info.createTreeData(0).getChildren()[0];
		assertEquals("Root", top.getName());
		StringBuilder sb = new StringBuilder();
		// The list is collected depth first, and each file carries its category path below Root.
		// For example, c3 sits in B inside A, so it reads "A/B/c3.xml", and c0 comes last, after
		// A's whole subtree.
		for (Object o : SearchConditionRegistInfoXml.getInquiryList(top, new ArrayList(), 0)) {
			FileItem f = (FileItem) o;
			sb.append(f.getFilePathName()).append(f.getFileName()).append('=').append(f.getComment()).append(' ');
		}
		assertEquals("c1.xml=one A/c2.xml=two A/B/c3.xml=three c0.xml=zero ", sb.toString());
		// Root's child at index 1 is category A, because c1 comes before it.
		assertEquals("first category", top.getChildren()[1].getCategoryItem().getComment());
		// the category picker's tree holds categories only
		assertEquals(1, ((TreeParent) info.createTreeData(1).getChildren()[0]).getChildren().length);
	}
}
