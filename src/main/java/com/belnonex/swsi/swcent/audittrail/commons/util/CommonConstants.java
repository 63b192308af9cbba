/*
 * Holds shared constants only: file extensions and an XML version string, retry limits, short
 * separator strings, message-type codes, a temporary path, a not-found position, account and
 * authority keys and values, and OS type codes. The message types are consecutive ints from 0 to
 * 5. POSITION_NOT is -1, the same value String.indexOf returns when nothing is found.
 * PATH_COMMON_TEMP has no leading slash, so it is a relative path. The authority values are
 * strings, so they must be compared with equals. The data-manager and security sets share "8" and
 * "0", so a value alone does not show which set it came from.
 */
package com.belnonex.swsi.swcent.audittrail.commons.util;

/**
 * Each OS type code keeps its family in the upper 16 bits. OSTYPE_UNIX is 0x00010000,
 * OSTYPE_WINDOWS is 0x00020000, and OSTYPE_DOUBLE, 0x00030000, is both bits together. Every detail
 * code except the unknown and other ones carries its family in those same bits, so masking with
 * 0xFFFF0000 recovers it: 0x00010008 gives OSTYPE_UNIX, and 0x00028003 gives OSTYPE_WINDOWS.
 * OSTYPE_DETAIL_ETC masks to zero, which equals OSTYPE_UNKNOWN. LABEL_ESCAPE holds a single
 * backslash character, and LABEL_NEWLINE is a line feed alone.
 */
public class CommonConstants {

	// ====================================================================
	// XML および CSVファイル
	// ====================================================================
	/** XML ファイルバージョン1.0 */
	public static final String XML_VERSION_1	= "1.0"; //$NON-NLS-1$
	/** XMLファイルの拡張子 */
	public static final String EXTENSION_XML = ".xml"; //$NON-NLS-1$
	/** CSVファイルの拡張子 */
	public static final String EXTENSION_CSV = ".csv"; //$NON-NLS-1$
	/** CSVファイルの拡張子(ワイルドカード付き) */
	public static final String EXTENSION_ASTERISK_CSV = "*.csv"; //$NON-NLS-1$

	// ====================================================================
	// 動作制御定義
	// ====================================================================
	/** 最大試行回数 */
	public static final int RETRY_MAX	= 10;
	/** リトライ間の待ち時間(ミリ秒) */
	public static final int RETRY_SLEEP_TIME = 500;
	

	// ====================================================================
	// 汎用文字列
	// ====================================================================
	/** "/" */
	public static final String LABEL_SLASH			= "/"; //$NON-NLS-1$
	/** ":" */
	public static final String LABEL_COLON			= ":"; //$NON-NLS-1$
	/** "\n" */
	public static final String LABEL_NEWLINE		= "\n"; //$NON-NLS-1$
	/** " " */
	public static final String LABEL_SPACE			= " "; //$NON-NLS-1$
	/** "0" */
	public static final String LABEL_ZERO			= "0"; //$NON-NLS-1$
	/** "." */
	public static final String LABEL_PERIOD			= "."; //$NON-NLS-1$
	/** "" */
	public static final String LABEL_NONECHAR 		= ""; //$NON-NLS-1$

	// ====================================================================
	// エスケープ文字列
	// ====================================================================
	/** "\"(エスケープ文字) */
	public static final String LABEL_ESCAPE = "\\"; //$NON-NLS-1$

	// ====================================================================
	// メッセージ種別
	// ====================================================================
	/** メッセージ種別情報 */
	public static final int MESSAGE_INFORMATION				= 0;
	/** メッセージ種別警告 */
	public static final int MESSAGE_WARNING					= 1;
	/** メッセージ種別エラー */
	public static final int MESSAGE_ERROR 					= 2;
	/** メッセージ種別確認 */
	public static final int MESSAGE_CONFIRM					= 3;
	/** メッセージ種別確認 */
	public static final int MESSAGE_QUESTION 				= 4;
	/** メッセージ種別警告確認 */
	public static final int MESSAGE_CONFIRM_ICON_WARNING  	= 5;
	
	// ====================================================================
	// 一時ファイル関連
	// ====================================================================
	/** 共通一時ディレクトリのパス */
	public static final String PATH_COMMON_TEMP = "var/tmp/"; //$NON-NLS-1$

	// ====================================================================
	// 検索
	// ====================================================================
	/** 検索該当なし */
	public static final int POSITION_NOT = -1;

	// ====================================================================
	// Account：opmgr
	// ====================================================================
	/** opmgr アカウント */
	public static final String ACC_CMGR = "opmgr"; //$NON-NLS-1$
	/** 移行認証データマネージャ用のキー */
	public static final String KEY_AUTH_DM = "Authority"; //$NON-NLS-1$
	/** 移行認証データセキュリティマネージャ用のキー */
	public static final String KEY_AUTH_SECURITY = "Security"; //$NON-NLS-1$
	/** データマネージャ用の認証情報　(Admin) */
	public static final String AUTH_DM_ADMIN = "8"; //$NON-NLS-1$
	/** データマネージャ用の認証情報　(Operation) */
	public static final String AUTH_DM_OPERATION = "4"; //$NON-NLS-1$
	/** データマネージャ用の認証情報　(Reference) */
	public static final String AUTH_DM_REFERENCE = "2"; //$NON-NLS-1$
	/** データマネージャ用の認証情報　(None) */
	public static final String AUTH_DM_NONE = "0"; //$NON-NLS-1$
	/** データセキュリティマネージャ用の認証情報　(Admin) */
	public static final String AUTH_SECURITY_ADMIN = "8"; //$NON-NLS-1$
	/** セキュリティマネージャ用の認証情報　(Auditor) */
	public static final String AUTH_SECURITY_AUDITOR = "2"; //$NON-NLS-1$
	/** データセキュリティマネージャ用の認証情報　(なし) */
	public static final String AUTH_SECURITY_NONE = "0"; //$NON-NLS-1$
		
	// ====================================================================
	// IDM仕様定義
	// ====================================================================
	/** OS種別（不明） */
	public static final int OSTYPE_UNKNOWN = 0x00000000;
	/** OS種別（Unix系） */
	public static final int OSTYPE_UNIX = 0x00010000;
	/** OS種別（Windows系） */
	public static final int OSTYPE_WINDOWS = 0x00020000;
	/** OS種別（Unix&Windows両面） */
	public static final int OSTYPE_DOUBLE = 0x00030000;
	/** 詳細OS種別（不明） */
	public static final int OSTYPE_DETAIL_UNKNOWN = 0x00000000;
	/** 詳細OS種別（その他） */
	public static final int OSTYPE_DETAIL_ETC = 0x00000001;
	/** 詳細OS種別（HP-UX） */
	public static final int OSTYPE_DETAIL_HPUX = 0x00010008;
	/** 詳細OS種別（AIX） */
	public static final int OSTYPE_DETAIL_AIX = 0x00010009;
	/** 詳細OS種別（Windows95） */
	public static final int OSTYPE_DETAIL_WINDOWS95 = 0x00020010;
	/** 詳細OS種別（Windows98） */
	public static final int OSTYPE_DETAIL_WINDOWS98 = 0x00020011;
	/** 詳細OS種別（WindowsNT） */
	public static final int OSTYPE_DETAIL_WINDOWSNT = 0x00020012;
	/** 詳細OS種別（Solaris） */
	public static final int OSTYPE_DETAIL_SOLARIS = 0x0001001d;
	/** 詳細OS種別（Linux） */
	public static final int OSTYPE_DETAIL_LINUX = 0x00010024;
	/** 詳細OS種別（Windows2000） */
	public static final int OSTYPE_DETAIL_WINDOWS2000 = 0x0002003A;
	/** 詳細OS種別（Windows3.x） */
	public static final int OSTYPE_DETAIL_WIN3X = 0x0002000F;
	/** 詳細OS種別（SunOS） */
	public static final int OSTYPE_DETAIL_SUNOS = 0x0001001e;
	/** 詳細OS種別（UXP/DS） */
	public static final int OSTYPE_DETAIL_UXPDS = 0x00018001;
	/** 詳細OS種別（UXP/M） */
	public static final int OSTYPE_DETAIL_UXPM = 0x00018002;
	/** 詳細OS種別（WindowsXP） */
	public static final int OSTYPE_DETAIL_WINXP = 0x00028003;
	/** 詳細OS種別（WindowsNET） */
	public static final int OSTYPE_DETAIL_WINNET = 0x00028004;
	/** 詳細OS種別（WindowsVista） */
	public static final int OSTYPE_DETAIL_WINVISTA = 0x00028005;
}
