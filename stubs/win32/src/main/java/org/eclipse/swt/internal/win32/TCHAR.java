package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's win32 character buffer, with only the members that the plug-in's registry
 * reader calls. The buffer holds Java chars, as a wide-character buffer of sizeof bytes each; a
 * terminated string ends with a null character.
 */
public class TCHAR {

	public static final int sizeof = 2;

	char[] chars;

	public TCHAR(int codePage, int length) {
		chars = new char[length];
	}

	public TCHAR(int codePage, String string, boolean terminate) {
		chars = (terminate ? string + '\0' : string).toCharArray();
	}

	public int length() {
		return chars.length;
	}

	public int strlen() {
		int n = 0;
		while (n < chars.length && chars[n] != 0) {
			n++;
		}
		return n;
	}

	public String toString(int start, int length) {
		return new String(chars, start, length);
	}

	public String toString() {
		return toString(0, strlen());
	}
}
