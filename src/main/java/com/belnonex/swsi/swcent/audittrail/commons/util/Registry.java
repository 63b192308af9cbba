package com.belnonex.swsi.swcent.audittrail.commons.util;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * This class gets infomation from registry.
 */
public class Registry {

	private static final String CLASS_NAME = "Registry";// NOSONAR

	/**
	 * Const:HKEY_CLASSES_ROOT .
	 */
	public static final int HKEY_CLASSES_ROOT = 0x80000000;

	/**
	 * Const:HKEY_CURRENT_USER.
	 */
	public static final int HKEY_CURRENT_USER = 0x80000001;

	/**
	 * Const:HKEY_LOCAL_MACHINE.
	 */
	public static final int HKEY_LOCAL_MACHINE = 0x80000002;

	/**
	 * Const:RegValueType name.
	 */
	private static final int REG_SZ = 1;

	/**
	 * Reads a value from registry. <br>
	 * @param nKey			Key of registry
	 * @param strSubKey		Path to Key
	 * @param strValueName	Data name to read
	 * @return				Read registry
	 */
	public static String getRegistryString(int nKey, String strSubKey, String strValueName) {
		// start the method
		Trace.out(Trace.LEVEL_1, CLASS_NAME, "getRegistryString", "start nKey=" + nKey + " strSubKey=" + strSubKey + " strValueName=" + strValueName);//$NON-NLS-1$~$NON-NLS-6$
		// Set it with the return value
		String strReturn = null;

		// It checks the parameters
		if ((strSubKey == null) || (strSubKey.length() == 0) || (strValueName == null) || (strValueName.length() == 0)) {
			// A null or empty name returns null before any key is opened, so there is nothing to
			// close.
			Trace.out(Trace.LEVEL_1, CLASS_NAME, "getRegistryString", Trace.FAIL + " paramater");//$NON-NLS-1$~$NON-NLS-2$
			return strReturn;
		}

		int[] nResult = new int[1];
		// The true argument adds a terminating null character to the string for the Win32 call.
		TCHAR tchSubKey = new TCHAR(0, strSubKey, true);
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getRegistryString", "nResult=" + nResult + " tchSubKey=" + tchSubKey);//$NON-NLS-1$ //$NON-NLS-2$
		// It opens a handle to the specified registry key
		if (OS.RegOpenKeyEx(nKey, tchSubKey, 0, OS.KEY_READ | OS.KEY_QUERY_VALUE, nResult) != 0) {
			Trace.out(Trace.LEVEL_1, CLASS_NAME, "getRegistryString", Trace.FAIL + " RegOpenKeyEx");//$NON-NLS-1$~$NON-NLS-2$
			return strReturn;
		}

		// It reads a value from registry
		int[] aType = { REG_SZ };
		// cbData is passed as the buffer size in bytes, for the 261 characters that tchData is
		// allocated with.
		int[] cbData = { 261 * TCHAR.sizeof };
		TCHAR tchValueName = new TCHAR(0, strValueName, true);
		TCHAR tchData = new TCHAR(0, 261);
		Trace.out(Trace.LEVEL_4, CLASS_NAME, "getRegistryString", "nData=" + cbData + " tchValueName=" + tchValueName + " tchData=" + tchData);//$NON-NLS-1$~$NON-NLS-5$
		// Null is returned when this query fails or the data is empty.
		int nRet = OS.RegQueryValueEx(nResult[0], tchValueName, 0, aType, tchData, cbData);
		// It judges whether reading is succeeded
		if (nRet == 0) {
			int nDLen = tchData.length();
			if (nDLen > 0) {
				// strlen stops at the first null character, so the unused tail of the buffer is
				// left out.
				strReturn = tchData.toString(0, tchData.strlen());
				Trace.out(Trace.LEVEL_4, CLASS_NAME, "getRegistryString", "strValue=" + strReturn);//$NON-NLS-1$~$NON-NLS-3$
			} else {
				Trace.out(Trace.LEVEL_1, CLASS_NAME, "getRegistryString", "nLen=" + nDLen);//$NON-NLS-1$~$NON-NLS-2$
			}
		} else {
			Trace.out(Trace.LEVEL_1, CLASS_NAME, "getRegistryString", "RegQueryValueEx" + " nRet=" + nRet);//$NON-NLS-1$~$NON-NLS-3$
		}

		// It closes the registry key
		OS.RegCloseKey(nResult[0]);
		Trace.out(Trace.LEVEL_1, CLASS_NAME, "getRegistryString", "out-param strValue=" + strReturn);//$NON-NLS-1$~$NON-NLS-2$
		// It returns the return value
		return strReturn;
	}
}
