// Stand-in for the host console framework: trace and audit-log output.
package com.belnonex.swsi.fw.trace;

import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import stub.console.Console;

/**
 * Trace lines go to the settings' trace.file when their level is at most trace.level; audit lines
 * go to audit.file. Event-log entries (the WEF flag) also go to the console log. Return 0 = written
 * or filtered out, -1 = the file could not be written.
 */
public class SwsiFwTrace {

	public static int startTrc(String strId) {
		return Console.trace("[" + strId + "] trace start, level " + getTrcLv(strId)) ? 0 : -1;
	}

	public static int endTrc(String strId) {
		return Console.trace("[" + strId + "] trace end") ? 0 : -1;
	}

	/** The trace level in force (0 = off). */
	public static int getTrcLv(String strId) {
		return Console.traceLevel();
	}

	public static int out(int nLevel, String strId, String strClass, String strMethod, boolean bEventLog,
			int nSeverity, String strComponent, String strStfCode, String strStfComponent, String strVersion,
			String strMessageId, Object[] args, Throwable th, String strMessage) {
		if (bEventLog) {
			Console.log("event severity=" + nSeverity + " component=" + strComponent + " " + strClass + "."
					+ strMethod + ": " + strMessage);
		}
		if (nLevel > getTrcLv(strId)) {
			return 0;
		}
		return Console.trace(nLevel + " [" + strId + "] " + strClass + "." + strMethod + " " + strMessage) ? 0 : -1;
	}

	/** One audit line: plug-in, class.method, product number and the record's KEY=value pairs. */
	public static int outAudit(int nLevel, String strPluginId, String strClass, String strMethod, int nProduct,
			Hashtable<?, ?> record) {
		StringBuilder line = new StringBuilder(strPluginId + "\t" + strClass + "." + strMethod + "\tproduct=" + nProduct);
		for (Map.Entry<String, Object> e : new TreeMap<String, Object>(toStrings(record)).entrySet()) {
			line.append('\t').append(e.getKey()).append('=').append(e.getValue());
		}
		return Console.audit(line.toString()) ? 0 : -1;
	}

	private static Map<String, Object> toStrings(Hashtable<?, ?> record) {
		Map<String, Object> map = new TreeMap<String, Object>();
		for (Map.Entry<?, ?> e : record.entrySet()) {
			map.put(String.valueOf(e.getKey()), e.getValue());
		}
		return map;
	}
}
