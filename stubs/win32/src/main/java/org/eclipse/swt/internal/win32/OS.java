package org.eclipse.swt.internal.win32;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the Windows registry calls of SWT's win32 OS class, with only the members that the
 * plug-in's registry reader calls. The registry is a properties file named by the system property
 * "registry.file" (or the environment variable REGISTRY_FILE), holding the values of the one key
 * under HKEY_LOCAL_MACHINE that the plug-in opens: each line "valueName=data" is a string value.
 * Handles are opened keys; error codes are Windows'; data sizes are counted in bytes.
 */
public class OS {

	public static final int KEY_QUERY_VALUE = 0x1;
	public static final int KEY_READ = 0x20019;

	static final int HKEY_LOCAL_MACHINE = 0x80000002;
	static final int ERROR_FILE_NOT_FOUND = 2;
	static final int ERROR_INVALID_HANDLE = 6;
	static final int ERROR_MORE_DATA = 234;

	static final Map<Integer, Properties> openKeys = new HashMap<>();
	static int nextHandle = 1;

	static Properties load() {
		Properties values = new Properties();
		String file = System.getProperty("registry.file", System.getenv("REGISTRY_FILE"));
		if (file != null) {
			try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				values.load(in);
			} catch (IOException e) {
				// an unreadable registry has no keys
			}
		}
		return values;
	}

	static String str(TCHAR tch) {
		return tch.toString(0, tch.strlen());
	}

	public static synchronized int RegOpenKeyEx(int hKey, TCHAR lpSubKey, int ulOptions, int samDesired, int[] phkResult) {
		Properties values = load();
		if (hKey != HKEY_LOCAL_MACHINE || str(lpSubKey).isEmpty() || values.isEmpty()) {
			return ERROR_FILE_NOT_FOUND;
		}
		phkResult[0] = nextHandle++;
		openKeys.put(phkResult[0], values);
		return 0;
	}

	public static synchronized int RegQueryValueEx(int hKey, TCHAR lpValueName, int lpReserved, int[] lpType, TCHAR lpData, int[] lpcbData) {
		Properties values = openKeys.get(hKey);
		if (values == null) {
			return ERROR_INVALID_HANDLE;
		}
		String value = values.getProperty(str(lpValueName));
		if (value == null) {
			return ERROR_FILE_NOT_FOUND;
		}
		char[] data = (value + '\0').toCharArray();
		if (data.length * TCHAR.sizeof > lpcbData[0] || data.length > lpData.chars.length) {
			lpcbData[0] = data.length * TCHAR.sizeof;
			return ERROR_MORE_DATA;
		}
		System.arraycopy(data, 0, lpData.chars, 0, data.length);
		lpcbData[0] = data.length * TCHAR.sizeof;
		lpType[0] = 1;
		return 0;
	}

	public static synchronized int RegCloseKey(int hKey) {
		return openKeys.remove(hKey) == null ? ERROR_INVALID_HANDLE : 0;
	}
}
