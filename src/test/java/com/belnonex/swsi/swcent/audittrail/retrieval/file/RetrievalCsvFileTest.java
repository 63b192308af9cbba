/*
 * Writes a temporary result page file that mixes record lines (fields joined by the ASCII record
 * separator) with lines that must be dropped. It then checks that RetrievalCsvFile.loadFile turns
 * only the record lines into rows numbered from the given start, reformats the date, strips NUL
 * characters and leaves absent fields empty.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

/** Reading a result page file the server wrote (RetrievalCsvFile.loadFile). */
public class RetrievalCsvFileTest {

	/**
	 * Gives the first value of the row's detail at position nDetail.
	 */
	private static String value(Object row, int nDetail) {
		return ((RetrievalResultData) row).getRetrievalResultData(nDetail).getValue(0);
	}

	@Test
	public void recordLinesBecomeNumberedRowsAndOthersAreSkipped() throws Exception {
		RetrievalPlugin.getDefault().createDispItem(false);
		String rs = "\u001e";
		File file = File.createTempFile("ResultData", "");
		Files.write(file.toPath(), ("header line without separator\n"
				+ "2026/03/02 10:00:00.000 +0900" + rs + "alice" + rs + "Login" + rs + "10" + rs + "03/02" + rs + "10:00:00" + rs
				+ "Success" + rs + "hosta" + rs + "login" + rs + "User\0 alice logged in\n"
				+ "not a date" + rs + "bob" + rs + "Login\n"
				+ "\n"
				+ "2026/03/06 23:59:59" + rs + "bob" + rs + "Logout\n").getBytes(StandardCharsets.UTF_8));

		// With start number 11, the two kept rows get 11 and 12 in detail 0; the header, the "not
		// a date" line and the empty line add no row.
		ArrayList rows = RetrievalCsvFile.loadFile(file.getPath(), 11, "1");

		assertEquals(2, rows.size());
		assertEquals("11", value(rows.get(0), 0));
		// The date is read without its milliseconds and offset and shown as MM/dd/yyyy HH:mm:ss.
		assertEquals("03/02/2026 10:00:00", value(rows.get(0), 1));
		assertEquals("alice", value(rows.get(0), 2));
		assertEquals("03/02", value(rows.get(0), 4));
		assertEquals("hosta", value(rows.get(0), 7));
		assertEquals("User alice logged in", value(rows.get(0), 9));
		assertEquals("12", value(rows.get(1), 0));
		// The last record line has only three fields, so the later details come back as empty
		// text.
		assertEquals("", value(rows.get(1), 9));
		// A missing file gives null, not an empty list.
		assertNull(RetrievalCsvFile.loadFile(file.getPath() + ".missing", 1, "1"));
		file.delete();
	}
}
