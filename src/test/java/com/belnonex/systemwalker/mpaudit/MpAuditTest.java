/*
 * Calls the MpAudit API in order: init and open a log in a fresh temporary folder, write one
 * record, and close it. It then reads the file back and expects exactly one pipe-separated line.
 */
package com.belnonex.systemwalker.mpaudit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The audit-log API as in README.md "Audit-log API": init, open, write, close, the record read back. */
public class MpAuditTest {

	private File dir;

	@Before
	public void makeFolder() throws Exception {
		dir = Files.createTempDirectory("mpaudit").toFile();
	}

	@After
	public void removeFolder() {
		for (File f : dir.listFiles()) {
			f.delete();
		}
		dir.delete();
	}

	@Test
	public void readmeExampleWritesOneRecord() throws Exception {
		String strDir = dir.getPath();
		MpAudit audit = new MpAudit();
		assertEquals(MpAudit.MPAUDIT_SUCCESS, audit.Mp_InitAuditLog(strDir, "app.log"));
		assertEquals(MpAudit.MPAUDIT_SUCCESS, audit.Mp_OpenAuditLog(1, strDir, "app.log"));
		assertEquals(MpAudit.MPAUDIT_SUCCESS, audit.Mp_WriteAuditLog("", "auditor", "", "2026/03/02 10:00:00", "255", "1001",
				MpAudit.MPAUDIT_RES_SUCCESS, "INFO", "console", "Searched the audit logs."));
		// Close takes the file's full path, while init and open took the folder and the name
		// separately.
		assertEquals(MpAudit.MPAUDIT_SUCCESS, audit.Mp_CloseAuditLog(strDir + "/app.log"));

		assertEquals(Arrays.asList("2026/03/02 10:00:00|255|1001|S|INFO|auditor|255.255.255.255|console|Searched the audit logs."),
				Files.readAllLines(new File(dir, "app.log").toPath(), StandardCharsets.UTF_8));
	}
}
