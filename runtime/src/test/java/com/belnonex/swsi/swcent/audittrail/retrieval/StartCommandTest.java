/*
 * Runs ../start.sh under bash as a child process, driven by a settings file written into
 * target/start-test, and waits for it to end. It then checks the exit code, the console log and
 * the audit log that run left behind, using substring tests and regular expressions. read and find
 * are the helpers for those checks.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Starts the assembled bundles through the start command (../start.sh) with console settings that
 * Run the plug-in's launcher entry once at startup and close the workbench 3 s later, then checks
 * the console's log and audit files: Run opened view "1", and closing called exit, which closed it.
 */
public class StartCommandTest {

	private static final String VIEW_ID = "com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView";

	@Test
	public void runOpensTheViewAndExitClosesIt() throws Exception {
		File dir = new File("target/start-test").getAbsoluteFile();
		// Files left by an earlier run are removed first, so the checks only see this run's
		// output. On the first run the folder does not exist yet and delete just returns false.
		for (String name : new String[] { "console.log", "audit.log", "trace.log", "start.out" }) {
			new File(dir, name).delete();
		}
		dir.mkdirs();
		File settings = new File(dir, "console.properties");
		Files.write(settings.toPath(), ("user.name=tester\nuser.server=localhost\nuser.roles=opmgr\n"
				+ "log.file=console.log\naudit.file=audit.log\ntrace.file=trace.log\ntrace.level=1\n"
				+ "tree.file=../nodes.txt\nautorun=" + VIEW_ID + "\nautoclose=3000\n").getBytes(StandardCharsets.UTF_8));

		ProcessBuilder pb = new ProcessBuilder("bash", new File("../start.sh").getAbsolutePath());
		// dir is absolute, so the path handed over through CONSOLE_SETTINGS is absolute too.
		pb.environment().put("CONSOLE_SETTINGS", settings.getPath());
		pb.environment().put("START_TIMEOUT", "150");
		pb.redirectErrorStream(true).redirectOutput(new File(dir, "start.out"));
		Process p = pb.start();
		// The 180 s wait is longer than the 150 passed as START_TIMEOUT. If the wait times out,
		// waitFor returns false and the test fails here; the process is not destroyed.
		assertTrue("the console did not end", p.waitFor(180, TimeUnit.SECONDS));
		String log = read(dir, "console.log");
		// The console log goes into the failure message so a non-zero exit shows what happened.
		assertEquals("exit code; console log:\n" + log, 0, p.exitValue());

		String audit = read(dir, "audit.log");
		assertTrue(log, log.contains("access granted role=opmgr"));
		assertTrue(log, log.contains("run " + VIEW_ID + " -> true"));
		// Audit entries are tab separated. [^\t]*1\t needs the DETAILS value to end in 1 before
		// the next tab, so "DETAILS=view 1\t...RESULT=0" matches.
		assertTrue(audit, find(audit, "RetrievalView\\.RetrievalView\t.*DETAILS=[^\t]*1\t.*RESULT=0"));
		assertTrue(audit, find(audit, "SwsiConnectionProduct\\.executionPlugin\t.*DETAILS=[^\t]*1\t.*RESULT=0"));
		assertTrue(log, find(log, "exit .* -> true"));
		assertTrue(audit, find(audit, "RetrievalView\\.dispose\t.*DETAILS=[^\t]*1\t"));
		assertTrue(log, log.contains(" end"));
	}

	private static String read(File dir, String name) throws Exception {
		File file = new File(dir, name);
		// A missing file reads as "", so the assertions fail with their message rather than an
		// IOException.
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	private static boolean find(String text, String regex) {
		// find matches anywhere in the text, not the whole text.
		return Pattern.compile(regex).matcher(text).find();
	}
}
