package com.belnonex.systemwalker.mpaudit;

/**
 * Java interface class for the audit log API.
 */
public class MpAudit {
	/** Return code: normal end */
	public static final int MPAUDIT_SUCCESS     = 0;
	/** Return code: bad parameter */
	public static final int MPAUDIT_EPARAMETER  = 1;
	/** Return code: AuditLog inaccessible error */
	public static final int MPAUDIT_ENOTACCESS  = 2;
	/** Return code: unspecified argument file */
	public static final int MPAUDIT_ENOTFOUND   = 3;
	/** Return code: AuditLog open error */
	public static final int MPAUDIT_EOPEN       = 4;
	/** Return code: AuditLog write error */
	public static final int MPAUDIT_EWRITE      = 5;
	/** Return code: AuditLog close error */
	public static final int MPAUDIT_ECLOSE      = 6;
	/** Return code: unexpected error */
	public static final int MPAUDIT_EUNKNOWN    = 7;
	/**
	 * Return code: abort
	 * @see #Mp_InitAuditLog
	 */
	public static final int MPAUDIT_ECRITICAL   = 255;

	/** prdname: system resource monitoring */
	public static final int MPAUDIT_PRD_CMGR	= 0;
	/** prdname: secure function */
	public static final int MPAUDIT_PRD_SVSEC 	= 1;
	/** prdname: operation management */
	public static final int MPAUDIT_PRD_LH 	  	= 2;
	/** prdname: storage management */
	public static final int MPAUDIT_PRD_SD 		= 3;
	/** prdname: other */
	public static final int MPAUDIT_PRD_OTHER   = 255;

	/** result: normal end */
	public static final String MPAUDIT_RES_SUCCESS = "S";
	/** result: abnormal end */
	public static final String MPAUDIT_RES_FAIL = "F";
	/** result: cancel end */
	public static final String MPAUDIT_RES_CANCEL = "C";
	/** result: start */
	public static final String MPAUDIT_RES_BEGIN = "B";

	static {
     // Dynamic link library loading
	    System.loadLibrary("mpauditJNI"); 
    }
	
	/**
	 * Initializes an AuditLog. <p>
	 * At the specified logging directory, make the AuditLog configuration
     * file that matches the logging name (logFile), and initialize the
     * AuditLog.<br>
     * 
     * @param logDir  Logging directory with absolute path.
     *                Path specification length: 0 < specification length < 255<br>
	 * @param logFile Logging name (including the extension) <p>
	 * Specify the base file name <str-spname>.audit for
	 * the str-spname section of the AuditLog transfer file defined in the
	 * "[AuditLog transfer file]" file.<br>
	 * Specify a logging name that is unique within the machine.
     * Also permissible length is 1 to 4 bytes, consisting of (., -),
     * underscore (_) and numbers (0 to 9). 
     * In addition, when using an Enhanced Edition, each linked function
	 * starts with a number (0 to 9).<br>
	 * Specification length: 0 < specification length < 255.<br>
	 * @return Zero is normal end, and a nonzero value indicates an error. <p>
	 * 0:                    Normal end<br>
	 * MPAUDIT_EPARAMETER 1: Bad parameters (key of the AuditLog configuration file etc.)<br>
	 * MPAUDIT_ENOTACCESS 2: AuditLog inaccessible error (no login rights or
	   logging is at a remote server using NFS, for example)<br> 
	 * MPAUDIT_ENOTFOUND  3: Unspecified argument file specified<br>
	 * MPAUDIT_EOPEN      4: AuditLog open error (shortage of free space in the AuditLog
	   directory, for example)<br>
	 * MPAUDIT_ECRITICAL  255: Abort (not a system startup resource management, system
	   files are in backup or during restored processing).
	 */
	public native int Mp_InitAuditLog(String logDir, String logFile);

	/**
	 * Opens an AuditLog. <p>
	 * Opens an already initialized AuditLog. When operating
     * a file-swap feature using the secure system operating feature,
     * calls to this API must ensure subsequent exclusion.
	 * @param append	Specify whether to overwrite (append). <p>
	 * 0:         Overwrite<br>
	 * otherwise: Append
	 * @param logDir  Logging directory with absolute path.
     *                Path specification length: 0 < specification length < 255<br>
	 * @param logFile Logging name (including the extension) <p>
	 * Specify the base file name <str-spname>.audit for
	 * the str-spname section of the AuditLog transfer file defined in the
	 * "[AuditLog transfer file]" file.<br>
	 * Specify a logging name that is unique within the machine.
     * Also permissible length is 1 to 4 bytes, consisting of (., -),
     * underscore (_) and numbers (0 to 9). 
     * In addition, when using an Enhanced Edition, each linked function
	 * starts with a number (0 to 9).<br>
	 * Specification length: 0 < specification length < 255.<br>	
	 * @return Zero is normal end, and a nonzero value indicates an error. <p>
	 * 0:                    Normal end<br>
	 * MPAUDIT_EPARAMETER 1: Bad parameters (key of the AuditLog configuration file etc.)<br>
	 * MPAUDIT_ENOTACCESS 2: AuditLog inaccessible error (no login rights or
	   logging is at a remote server using NFS, for example)<br> 
	 * MPAUDIT_ENOTFOUND  3: Unspecified argument file specified<br>
	 * MPAUDIT_EUNKNOWN   7: An unexpected error occurred in a secure system operating feature.<br>
	 */
	public native int Mp_OpenAuditLog(int append, String logDir, String logFile);

	/**
	 * Write to an AuditLog. <p>
	 * The only field contents that (and must) must be specified to
	 * be OPERIDs of the envname, user, srcname, date (YYYY/MM/DD HH:MM:SS),
	 * prdname, res and evid, deskname OPERID
	 * @param envname  Environment variable
	 * Environment variable or argument string. 1 to 255 bytes.
	 * Permissible bytes are alphabetic characters (A to Z a to z), numbers (0 to 9)
	 * and underscore (_). (Pathnames are not permitted. )<br>
	 * Configure the message field of the written AuditLog with "Environment variable name = value" to
	 * Specify environment variable name variable. Specify a message field with "argument character
     * string" name when configuring message field of the AuditLog to be written from arguments.
     * Setting the value of this item ensures historical tracking.
     * Also if environment variable name or argument character string is not specified,
     * it is configured to blank with the message field.<br>
	 * <b>Note:</b> <br>
	 * To specify variable values in the AuditLog file, they must be constructed in advance.
	 * <br>
	 * The value details depend on the application.
	 * If the environment variable or argument string is configured, and the value is 0 to
	 * 15 bytes, the value is configured to INFO/WARN/ERROR level <br>
	 * 16 bytes or more (leaving one byte at the end);
	 * Value      = INFO/WARN/ERROR level 18 to 34 bytes Value[Least significant 16 bytes] <br>
	 * Value =      INFO/WARN/ERROR level 35 bytes or more Value[Beginning: 16 bytes]
		 Value[Least significant 16 bytes]	 
	 * Value      = INFO/WARN/ERROR level Value (at least 17 bytes from the beginning)<br>
	 * @param user     User name created. 1 to 31 bytes.
	 * Permissible bytes are the control characters other than ASCII 0x7F
	 * (TAB, LF, FF, etc. ), parentheses ([,], {, }, <, >), single quotes (',), double
	 * quotes (",), question mark (?), semicolon (;), asterisk (*), Pipe (|), number
	 * sign (#), apostrophe (`), colon (:) or space ( ). <br>
	 * User name to AuditLog, such as remote login to a host with telnet, is a user
	 * name such as the host OS login name.<br>
	 * For example, to write a server login user name, enter the login user name at that time.<br>
	 * <b>Note:</b> <br>The user name is configured to the AuditLog configuration file
	 * installed on OSWS, MSWS, and MPWS.
		Specify an accurate user name to high precision acquisition log of MPAUDIT_RES_FAIL on this product's GUI screen
		because adverse effects will occur 
		to the behavior logging of this program.
	 * @param srcname  IP address. 1 to 31 bytes.<br>
	 * Digits (0 to 9) are accepted as alphanumeric characters, and narrow-character sequences are
	 * expected, but wide characters with a 2-byte character code are also accepted.<p>
	 * Note that "xx.xx.xx.xx" is used with IP addresses for operations by remote login
	 * to a host using telnet, for example.<br>
	 * And if IP is unknown, specify with the NULL IP address 255.255.255.255. Thusly in the case of
	 * using a local device, it is OK to specify NULL.<br>
	 * @param date     Date (YYYY/MM/DD HH:MM:SS)<p>
	 * Note that the date must be the date created.
	 * @param prdname  This product's product class<p>
	 * 0     System monitoring function
	 *                    (Specify in this system only when writing MSWS AuditLog<br>
	 * 1     Security administrative function                    <br>
	 * 2     Operation administrative function                       <br>
	 * 3     Storage administrative function                  <br>
	 * 255   Other                                        <br>
	 * @param evid     Unique number (numeric characters) under the product classification.<br>
	 * @param res      Result
	 * <p>S Normal end<br>
	 * F Abnormal end<br>
	 * C Cancel end<br>
	 * B Start<br>
	 * W Warning end<br>
	 * @param level    AuditLog level
	 * INFO/WARN/ERROR level checking is recorded if processed nesting is deep.
     * @param deskname deskname
     * @param argstr   Argument string
     * @return Zero is normal end, and a nonzero value indicates an error. <p>
	 * 0:                    Normal end<br>
	 * MPAUDIT_EWRITE     5: AuditLog write error<br>
	 * MPAUDIT_ECLOSE     6: AuditLog close error<br>
	 * MPAUDIT_EUNKNOWN   7: Initialization information (file) configuration error.<br>
	 */
	public native int Mp_WriteAuditLog(String envname, String user, String srcname, String date,
		String prdname, String evid, String res, String level, String deskname, String argstr);

	/**
	 * Close the AuditLog. <p>
	 * Close the opened AuditLog.
	 * @param logFile_path Logging name (including path)
	 * @return Zero is normal end, and a nonzero value indicates an error. <p>
	 * 0:                   Normal end<br>
	 * MPAUDIT_ECLOSE    6: AuditLog close error<br>
	 * MPAUDIT_EUNKNOWN  7: An unexpected error occurred in a secure system operating feature.<br>
	 */
	public native int Mp_CloseAuditLog(String logFile_path);
	
	/**
	 * This initializer runs for every new instance and calls into the native library. The static
	 * initializer loaded that library when the class was initialized, so the native method is
	 * bound before any instance exists. If loading the library failed, class initialization fails
	 * and no instance is ever created. The buffer length is whatever the native side reports at
	 * construction. Each instance holds its own buffer, so control data saved on one instance is
	 * never seen through another.
	 */
	private byte cntlData[] = new byte[this.GetCntldataLength()];
	
	/**
	 * Stores the control data received from the AuditLog API,
	 * so that it can be handed back to the native side later.<p>
	 * @param upCntl Received AuditLog API control data
	 */
	private void saveCntldata(byte[] upCntl) {
		// The received array replaces the buffer by reference and is not copied. Its length is not
		// checked against GetCntldataLength and null is not rejected. Later changes to the
		// caller's array show through restoreCntldata, and saving null makes restoreCntldata
		// return null.
		cntlData = upCntl;
	}
	
	/**
	 * Returns the control data stored by saveCntldata.
	 * @return Stored control data 
	 */
	private byte[] restoreCntldata() {
		// Returns the stored array itself rather than a copy, so writes by the receiver change the
		// saved control data in place. Before any save, this is the buffer allocated at
		// construction with the natively reported length.
		return cntlData;
	}
	
	/**
	 * Method to get the length of the AuditLog API control data.
	 * @return Length of the AuditLog API control data.
	 */
	private native int GetCntldataLength();
}
