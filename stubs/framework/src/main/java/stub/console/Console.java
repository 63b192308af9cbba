// Stand-in for the host console framework: the console's settings and its output files.
package stub.console;

import com.belnonex.swsi.fw.ext.SwsiUserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Settings: a properties file (UTF-8) named by the system property console.settings; relative paths
 * in it are relative to its folder. Keys: user.name (empty: nobody logged in), user.server,
 * user.domain, user.pac, user.roles (comma-separated), trace.file, trace.level (0 off .. 5),
 * audit.file, log.file, tree.file, system.type, server.type, autorun (entry ids to Run at startup,
 * comma-separated), autoclose (milliseconds after autorun to close the workbench).
 * Each output file gets one line per entry, "yyyy-MM-dd HH:mm:ss.SSS text", appended.
 */
public class Console {

	private static Properties settings;
	private static File base;
	private static final Map<String, PrintWriter> writers = new HashMap<String, PrintWriter>();

	/** Reads the settings file again (output files are reopened on next use). */
	public static synchronized void reload() {
		settings = new Properties();
		String name = System.getProperty("console.settings");
		if (name != null) {
			File file = new File(name).getAbsoluteFile();
			base = file.getParentFile();
			try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				settings.load(in);
			} catch (IOException e) {
				System.err.println("console: settings " + file + " not readable: " + e);
			}
		}
		for (PrintWriter w : writers.values()) {
			w.close();
		}
		writers.clear();
	}

	public static synchronized String setting(String key, String def) {
		if (settings == null) {
			reload();
		}
		return settings.getProperty(key, def).trim();
	}

	public static int intSetting(String key, int def) {
		try {
			return Integer.parseInt(setting(key, String.valueOf(def)));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The file a setting names, or null when it is not set. */
	public static synchronized File path(String key) {
		String value = setting(key, "");
		if (value.isEmpty()) {
			return null;
		}
		File file = new File(value);
		return file.isAbsolute() ? file : new File(base, value);
	}

	/** The logged-in user, or null when the settings name none. */
	public static SwsiUserInfo user() {
		String name = setting("user.name", "");
		if (name.isEmpty()) {
			return null;
		}
		Map<String, String> more = new HashMap<String, String>();
		for (String key : new String[] { "domain", "pac", "roles" }) {
			more.put(key, setting("user." + key, ""));
		}
		return new SwsiUserInfo(name, setting("user.server", "localhost"), more);
	}

	public static List<String> roles() {
		return Arrays.asList(setting("user.roles", "").split("\\s*,\\s*"));
	}

	public static int traceLevel() {
		return intSetting("trace.level", 0);
	}

	public static boolean trace(String line) {
		return write("trace.file", line);
	}

	public static boolean audit(String line) {
		return write("audit.file", line);
	}

	/** A console event: to the log file and to standard output. */
	public static void log(String line) {
		System.out.println("console: " + line);
		write("log.file", line);
	}

	private static synchronized boolean write(String key, String line) {
		File file = path(key);
		if (file == null) {
			return true;
		}
		PrintWriter w = writers.get(key);
		if (w == null) {
			try {
				file.getParentFile().mkdirs();
				w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8));
			} catch (IOException e) {
				return false;
			}
			writers.put(key, w);
		}
		w.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + line);
		w.flush();
		return !w.checkError();
	}
}
