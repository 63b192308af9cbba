package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filtering filenames.
 */
class SetFilenameFilter implements FilenameFilter {

	// Heading string of file
	private String strHeader = "";

	// Trailing string of file
	private String strFooter = "";

	/**
	 * Constructor
	 * 
	 * @param strHeader
	 *            Heading string of file
	 * @param strFooter
	 *            Trailing string of file
	 */
	public SetFilenameFilter(String strHeader, String strFooter) {
		// A null header or footer becomes empty, which turns that check off.
		if (strHeader == null) {
			strHeader = "";
		}
		if (strFooter == null) {
			strFooter = "";
		}

		// Both values are lower-cased once here and the name is lower-cased in accept. For
		// example, header "log" and footer ".TXT" accept "LOG_01.txt".
		this.strHeader = strHeader.toLowerCase();
		this.strFooter = strFooter.toLowerCase();
	}

	/**
	 * File filter
	 * 
	 * @param dir
	 *            A File object of file
	 * @param name
	 *            Filename
	 */
	public boolean accept(File dir, String name) {

		Trace.out(5, "SetFilenameFilter", "accept", "name=" + name);

		// check heading string (case-insensitive)
		if (strHeader.length() > 0) {
			if (name.toLowerCase().startsWith(strHeader) == false) {
				Trace.out(5, "SetFilenameFilter", "accept", "false");
				return false;
			}
		}

		// With an empty footer, every name that passed the header check is accepted. The dir
		// argument is never used.
		boolean bRet = true;

		if (strFooter.length() > 0) {
			bRet = name.toLowerCase().endsWith(strFooter);
		}
		Trace.out(5, "SetFilenameFilter", "accept", "bRet=" + bRet);
		return bRet;
	}
}
