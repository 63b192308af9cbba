package com.belnonex.swsi.swcent.audittrail.retrieval;

import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

/**
 * Message texts of the retrieval plugin's numbered messages. EMSG_ are errors, WMSG_ warnings and
 * IMSG_ information. The number in the name is the error code the caller passes beside the text
 * (for example "010" with EMSG_010); the code and the detail code are shown separately, so the
 * texts do not contain them.
 * <p>
 * The texts are read through Messages once, when the class is first initialised, and do not change
 * afterwards. EMSG_005 and EMSG_007 are followed by a search condition name, and each _TOP/_BOTTOM
 * pair is put around a name or a number by the caller.
 */
public class ErrorConstants {

	private ErrorConstants() {
	}

	// ===============================
	// Errors
	// ===============================
	/** Error 001: no definition information on the log manager server. */
	public static final String EMSG_001 = Messages.getString("MESSAGE_EMSG_001"); //$NON-NLS-1$

	/** Error 002: the saved search condition information could not be read. */
	public static final String EMSG_002 = Messages.getString("MESSAGE_EMSG_002"); //$NON-NLS-1$

	/** Error 003: the audit log search could not be started. */
	public static final String EMSG_003 = Messages.getString("MESSAGE_EMSG_003"); //$NON-NLS-1$

	/** Error 004: the user may not use the audit log search. */
	public static final String EMSG_004 = Messages.getString("MESSAGE_EMSG_004"); //$NON-NLS-1$

	/** Error 005: saving a search condition failed. The caller appends the condition name. */
	public static final String EMSG_005 = Messages.getString("MESSAGE_EMSG_005"); //$NON-NLS-1$

	/** Error 006, text before the search condition name: saved, but not displayed. */
	public static final String EMSG_006_TOP = Messages.getString("MESSAGE_EMSG_006_TOP"); //$NON-NLS-1$

	/** Error 006, text after the search condition name. */
	public static final String EMSG_006_BOTTOM = Messages.getString("MESSAGE_EMSG_006_BOTTOM"); //$NON-NLS-1$

	/** Error 007: loading a search condition failed. The caller appends the condition name. */
	public static final String EMSG_007 = Messages.getString("MESSAGE_EMSG_007"); //$NON-NLS-1$

	/** Error 008: connecting to the log manager server failed. */
	public static final String EMSG_008 = Messages.getString("MESSAGE_EMSG_008"); //$NON-NLS-1$

	/** Error 009: getting directory information from the server failed. */
	public static final String EMSG_009 = Messages.getString("MESSAGE_EMSG_009"); //$NON-NLS-1$

	/** Error 010: the audit log search failed. */
	public static final String EMSG_010 = Messages.getString("MESSAGE_EMSG_010"); //$NON-NLS-1$

	/** Error 011: cancelling the audit log search failed. */
	public static final String EMSG_011 = Messages.getString("MESSAGE_EMSG_011"); //$NON-NLS-1$

	/** Error 012: receiving search results failed. */
	public static final String EMSG_012 = Messages.getString("MESSAGE_EMSG_012"); //$NON-NLS-1$

	/** Code 013: no results arrived in time; shown as information, Next continues. */
	public static final String EMSG_013 = Messages.getString("MESSAGE_EMSG_013"); //$NON-NLS-1$

	/** Error 014: getting definition information from the server failed. */
	public static final String EMSG_014 = Messages.getString("MESSAGE_EMSG_014"); //$NON-NLS-1$

	/** Error 017: the search was refused because the server is shutting down. */
	public static final String EMSG_017 = Messages.getString("MESSAGE_EMSG_017"); //$NON-NLS-1$

	/** Error 018: disconnecting from the server failed. */
	public static final String EMSG_018 = Messages.getString("MESSAGE_EMSG_018"); //$NON-NLS-1$

	/** Error 019: applying the search condition management changes failed. */
	public static final String EMSG_019 = Messages.getString("MESSAGE_EMSG_019"); //$NON-NLS-1$

	/** Error 020: the connected server cannot be searched (server definition). */
	public static final String EMSG_020 = Messages.getString("MESSAGE_EMSG_020"); //$NON-NLS-1$

	/** Error 021: too many searches are running at the same time. */
	public static final String EMSG_021 = Messages.getString("MESSAGE_EMSG_021"); //$NON-NLS-1$

	/** Error 022: internal server error while getting directory information. */
	public static final String EMSG_022 = Messages.getString("MESSAGE_EMSG_022"); //$NON-NLS-1$

	/** Error 023: the user may not search the audit log on the server. */
	public static final String EMSG_023 = Messages.getString("MESSAGE_EMSG_023"); //$NON-NLS-1$

	// ===============================
	// Warnings
	// ===============================
	/** Warning 201: the saved result list column settings do not fit the current items. */
	public static final String WMSG_201 = Messages.getString("MESSAGE_WMSG_201"); //$NON-NLS-1$

	// ===============================
	// Information
	// ===============================
	/** Information 301, text before the maximum number of results per page. */
	public static final String IMSG_301_TOP = Messages.getString("MESSAGE_IMSG_301_TOP"); //$NON-NLS-1$

	/** Information 301, text after the maximum number of results per page. */
	public static final String IMSG_301_BOTTOM = Messages.getString("MESSAGE_IMSG_301_BOTTOM"); //$NON-NLS-1$

	/** Information 302: the search is complete. */
	public static final String IMSG_302 = Messages.getString("MESSAGE_IMSG_302"); //$NON-NLS-1$

	/** Information 303: the search was cancelled. */
	public static final String IMSG_303 = Messages.getString("MESSAGE_IMSG_303"); //$NON-NLS-1$

	/** Information 304: the search was paused. */
	public static final String IMSG_304 = Messages.getString("MESSAGE_IMSG_304"); //$NON-NLS-1$

	/** Information 305: the search was resumed. */
	public static final String IMSG_305 = Messages.getString("MESSAGE_IMSG_305"); //$NON-NLS-1$
}
