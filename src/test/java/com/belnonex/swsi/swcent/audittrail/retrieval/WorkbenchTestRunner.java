package com.belnonex.swsi.swcent.audittrail.retrieval;

import java.io.File;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs this fragment's *Test classes inside the started workbench when the system property
 * retrieval.test.report names a report file, writes the report there and closes the workbench.
 * The tests run on this (non-UI) thread and drive the UI through the display.
 */
public class WorkbenchTestRunner implements IStartup {

	public void earlyStartup() {
		String strReport = System.getProperty("retrieval.test.report");
		if (strReport == null) {
			return;
		}
		try (PrintWriter out = new PrintWriter(new File(strReport), "UTF-8")) {
			List<Class<?>> classes = new ArrayList<Class<?>>();
			Bundle bundle = FrameworkUtil.getBundle(getClass());
			String strOnly = System.getProperty("retrieval.test.only", "");
			for (Enumeration<URL> e = bundle.findEntries("/", "*Test.class", true); e != null && e.hasMoreElements();) {
				String strPath = e.nextElement().getPath();
				String strName = strPath.substring(1, strPath.length() - ".class".length()).replace('/', '.');
				if (strName.contains(strOnly)) {
					classes.add(bundle.loadClass(strName));
				}
			}
			Result result = new JUnitCore().run(classes.toArray(new Class<?>[0]));
			for (Failure f : result.getFailures()) {
				out.println("FAILED " + f.getTestHeader());
				out.println(f.getTrace());
			}
			out.println("classes: " + classes.size());
			out.println((result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount() + " failed");
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
				public void run() {
					PlatformUI.getWorkbench().close();
				}
			});
		}
	}
}
