/*
 * Builds a fresh target/workbench-test folder with a config.ini copy, registry and console
 * properties, then runs the Equinox launcher from target/plugins in a separate JVM. When there is
 * no DISPLAY it runs under xvfb-run. After the process ends or is killed, it prints the report, or
 * the process output if no report exists, and asserts on the pass and fail counts.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts the assembled workbench with the plug-in's tests as a fragment (bundle module, src/test)
 * and a fresh workspace, install folder and console settings; the fragment runs them inside the
 * workbench and writes a report, which this test prints and checks.
 * -Dretrieval.test.only=Name runs only the test classes whose name contains Name.
 */
public class WorkbenchTest {

	@Test
	public void pluginTestsPassInTheWorkbench() throws Exception {
		File rt = new File("target").getAbsoluteFile();
		File dir = new File(rt, "workbench-test");
		// Clears earlier state, including the workspace, because a fresh one is passed with -data.
		deleteAll(dir);
		new File(dir, "configuration").mkdirs();
		// Takes whichever entry File.listFiles returns first, whose order is unspecified. It
		// throws if the folder is missing or empty.
		File fragment = new File(rt, "test-plugins").listFiles()[0];
		// Puts the fragment at the front of osgi.bundles, so "osgi.bundles=a,b" becomes
		// "osgi.bundles=reference:file:/…/frag.jar,a,b". Backslashes become slashes for the file
		// URL, and the workspace path is moved into the test folder.
		String config = new String(Files.readAllBytes(new File(rt, "configuration/config.ini").toPath()), StandardCharsets.UTF_8)
				.replaceFirst("osgi\\.bundles=", "osgi.bundles=reference:file:" + fragment.getPath().replace("\\", "/") + ",")
				.replace("file:" + rt + "/workspace/", "file:" + dir + "/workspace/");
		write(new File(dir, "configuration/config.ini"), config);
		// "DM\\ FullPathName" in source is "DM\ FullPathName" in the file, which the properties
		// format reads as the key "DM FullPathName".
		write(new File(dir, "registry.properties"), "DM\\ FullPathName=" + new File(dir, "install") + "\n");
		new File(dir, "install/mpata/data/retrieval").mkdirs();
		write(new File(dir, "console.properties"), "user.name=tester\nuser.server=localhost\nuser.domain=local\nuser.pac=all\n"
				+ "user.roles=opmgr\nlog.file=console.log\naudit.file=audit.log\ntrace.file=trace.log\ntrace.level=1\n"
				+ "tree.file=" + new File(rt, "nodes.txt") + "\n");
		File report = new File(dir, "report.txt");

		List<String> cmd = new ArrayList<String>();
		// xvfb-run -a starts a virtual X server on a free display number.
		if (System.getenv("DISPLAY") == null) {
			cmd.add("xvfb-run");
			cmd.add("-a");
		}
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.add("-Dosgi.framework=file:" + jar(rt, "org.eclipse.osgi-"));
		cmd.add("-Djava.library.path=" + new File("../stubs/native/target/lib").getCanonicalPath());
		cmd.add("-Dregistry.file=" + new File(dir, "registry.properties"));
		cmd.add("-Dconsole.settings=" + new File(dir, "console.properties"));
		cmd.add("-Dretrieval.test.report=" + report);
		// Forwards the property and passes it empty when unset.
		cmd.add("-Dretrieval.test.only=" + System.getProperty("retrieval.test.only", ""));
		cmd.add("-Duser.language=en");
		cmd.add("-Duser.country=US");
		cmd.add("-jar");
		cmd.add(jar(rt, "org.eclipse.equinox.launcher-"));
		for (String arg : new String[] { "-install", "file:" + rt + "/plugins/", "-configuration",
				"file:" + dir + "/configuration/", "-data", "file:" + dir + "/workspace/", "-consoleLog", "-clearPersistedState" }) {
			cmd.add(arg);
		}
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt"));
		pb.environment().put("LOGMGR_STORE", new File("../stubs/store").getCanonicalPath());
		Process p = pb.start();
		// On timeout the JVM is killed, so the report may be missing and out.txt is shown instead.
		if (!p.waitFor(20, TimeUnit.MINUTES)) {
			p.destroyForcibly();
		}
		String text = report.exists() ? new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8)
				: "no report; output:\n" + new String(Files.readAllBytes(new File(dir, "out.txt").toPath()), StandardCharsets.UTF_8);
		System.out.println(text);
		// Both parts are needed: a run that found no test classes also reports 0 failed.
		assertTrue(text, text.contains(" passed, 0 failed") && !text.contains("classes: 0"));
	}

	private static String jar(File rt, String prefix) {
		// Returns the first jar whose name starts with the prefix. When several match, which one
		// wins depends on listFiles order.
		for (File f : new File(rt, "plugins").listFiles()) {
			if (f.getName().startsWith(prefix)) {
				return f.getPath();
			}
		}
		throw new AssertionError("no " + prefix + " jar");
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty folder. listFiles is
	 * null for a plain file or a missing path.
	 */
	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}
