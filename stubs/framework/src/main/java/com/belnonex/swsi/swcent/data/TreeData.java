// Stand-in for the host console framework: the node tree, served from the console's tree data file.
package com.belnonex.swsi.swcent.data;

import com.belnonex.swsi.fw.exception.SwsiNotifyObject;
import com.belnonex.swsi.fw.ext.SwsiFrameWorkApi;
import com.belnonex.swsi.fw.util.SwsiTranslateCIM;
import com.belnonex.swsi.swcent.classload.ClassLoad;
import com.belnonex.swsi.swcent.common.ErrorInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import stub.console.Console;

/**
 * The node tree. The file named by the setting tree.file holds one object a line:
 * {@code kind|OID|parent OID (- for a top folder)|class|caption|icon|host name}, kind being base,
 * logic or operation; '#' starts a comment. It is read on every request, so edits show at once.
 * A failed request fills the ErrorInfo and shows its message to the user of the requesting view.
 */
public class TreeData {

	private static final TreeData instance = new TreeData();
	private static final String[] KINDS = { "base", "logic", "operation" };

	/** The tree kind of the last object looked up. */
	private int nTreeKind = ClassLoad.getDefault().MP_TRKIND_BASE_VALUE;

	public static TreeData getDefault() {
		return instance;
	}

	public int getTreeKind() {
		return nTreeKind;
	}

	/** The OID of the first top folder of the base tree; null on failure. */
	public String getBaseOid(ErrorInfo errInfo) {
		String[][] rows = read(errInfo);
		if (rows == null) {
			return null;
		}
		for (String[] row : rows) {
			if (kind(row) == ClassLoad.getDefault().MP_TRKIND_BASE_VALUE && row[2].equals("-")) {
				return row[1];
			}
		}
		fail(errInfo, 2, "The node tree has no base tree.");
		return null;
	}

	/** Adds the object with the root OID and all objects below it, unlinked, in file order. */
	public boolean getTree(ArrayList list, int nSystemType, int nServerType, String strRootOid, ErrorInfo errInfo) {
		Console.trace("node tree: getTree " + strRootOid + " system=" + nSystemType + " server=" + nServerType);
		String[][] rows = read(errInfo);
		String[] root = rows == null ? null : find(rows, strRootOid);
		if (root == null) {
			if (rows != null) {
				fail(errInfo, 2, "The node tree has no object " + strRootOid + ".");
			}
			return false;
		}
		nTreeKind = kind(root);
		ArrayList<String> oids = new ArrayList<String>();
		oids.add(strRootOid);
		for (String[] row : rows) {
			if (row == root || (oids.contains(row[2]) && kind(row) == nTreeKind)) {
				oids.add(row[1]);
				list.add(folder(row));
			}
		}
		return true;
	}

	/** Adds the top folder of every tree, without members. */
	public boolean getDomainList(ArrayList list, ErrorInfo errInfo) {
		String[][] rows = read(errInfo);
		if (rows == null) {
			return false;
		}
		int n = list.size();
		for (String[] row : rows) {
			if (row[2].equals("-")) {
				list.add(folder(row));
			}
		}
		if (list.size() == n) {
			fail(errInfo, 2, "The node tree has no top folder.");
			return false;
		}
		return true;
	}

	/** Adds the members of the folder, each with everything below it. */
	public boolean getLeaf(ArrayList list, int nKind, FolderObject folder, ErrorInfo errInfo) {
		String strOid = folder.getData(ClassLoad.getDefault().PROP_LABEL_OID, -1);
		String[][] rows = read(errInfo);
		String[] self = rows == null ? null : find(rows, strOid);
		if (self == null) {
			if (rows != null) {
				fail(errInfo, 2, "The node tree has no object " + strOid + ".");
			}
			return false;
		}
		nTreeKind = folder.getTreeKind() != 0 ? folder.getTreeKind() : nKind;
		for (String[] row : rows) {
			if (row[2].equals(strOid) && kind(row) == kind(self)) {
				ArrayList<FolderObject> sub = new ArrayList<FolderObject>();
				getTree(sub, 0, 0, row[1], errInfo);
				list.add(TreeConstruct.createTree(sub, row[1], nTreeKind, errInfo).getMembers().get(0));
			}
		}
		return true;
	}

	/** Sorts from[low..high) by caption into to[low..high) (a stable merge sort; both lists must hold the same objects). */
	public static void shuttlesort(ArrayList from, ArrayList to, int nLow, int nHigh) {
		if (nHigh - nLow < 2) {
			return;
		}
		int nMiddle = (nLow + nHigh) / 2;
		shuttlesort(to, from, nLow, nMiddle);
		shuttlesort(to, from, nMiddle, nHigh);
		int p = nLow, q = nMiddle;
		for (int i = nLow; i < nHigh; i++) {
			if (q >= nHigh || (p < nMiddle && caption(from.get(p)).compareTo(caption(from.get(q))) <= 0)) {
				to.set(i, from.get(p++));
			} else {
				to.set(i, from.get(q++));
			}
		}
	}

	/** Releases a tree: every object below the folder, and the folder itself, is cleared. */
	public static void removeTree(FolderObject folder) {
		for (FolderObject member : new ArrayList<FolderObject>(folder.getMembers())) {
			removeTree(member);
		}
		folder.clear();
	}

	static void fail(ErrorInfo errInfo, int nCode, String strMessage) {
		Console.log("node tree: " + strMessage);
		if (errInfo == null) {
			return;
		}
		errInfo.setError(nCode, strMessage);
		String strDate = SwsiTranslateCIM.getDateCIMString(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		SwsiFrameWorkApi.sendNotifyMassage(new SwsiNotifyObject(3, errInfo.getTitle(), "stub.console", strDate,
				"T" + nCode, "0001", strMessage, ""), errInfo.getViewId(), errInfo.getSecondaryId(), errInfo.getTitle(), null);
	}

	private static String caption(Object o) {
		return ((FolderObject) o).getLabelName();
	}

	private static FolderObject folder(String[] row) {
		ClassLoad cl = ClassLoad.getDefault();
		FolderObject folder = new FolderObject();
		folder.addData(cl.PROP_LABEL_OID, row[1]);
		folder.addData(cl.PROP_LABEL_PARENTOID, row[2]);
		folder.setClassName(row[3]);
		folder.addData(cl.PROP_LABEL_CAPTION, row[4]);
		folder.addData(cl.PROP_LABEL_DEFICON, row[5]);
		if (row[6].length() > 0) {
			folder.addData(cl.PROP_LABEL_HOSTNAME, row[6]);
		}
		folder.setTreeKind(kind(row));
		return folder;
	}

	private static String[] find(String[][] rows, String strOid) {
		for (String[] row : rows) {
			if (row[1].equals(strOid)) {
				return row;
			}
		}
		return null;
	}

	private static int kind(String[] row) {
		for (int i = 0; i < KINDS.length; i++) {
			if (KINDS[i].equals(row[0])) {
				return i + 1;
			}
		}
		return 0;
	}

	/** The file's rows of 7 trimmed fields; null (and the failure reported) when it cannot be read. */
	private static String[][] read(ErrorInfo errInfo) {
		File file = Console.path("tree.file");
		try {
			ArrayList<String[]> rows = new ArrayList<String[]>();
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (line.trim().isEmpty() || line.trim().startsWith("#")) {
					continue;
				}
				String[] row = new String[7];
				String[] parts = line.split("\\|", -1);
				for (int i = 0; i < 7; i++) {
					row[i] = i < parts.length ? parts[i].trim() : "";
				}
				rows.add(row);
			}
			return rows.toArray(new String[0][]);
		} catch (IOException | RuntimeException e) {
			fail(errInfo, 1, "The node tree data " + file + " cannot be read: " + e);
			return null;
		}
	}
}
