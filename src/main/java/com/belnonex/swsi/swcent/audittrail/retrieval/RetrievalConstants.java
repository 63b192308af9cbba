/*
 * Declares shared constants for the retrieval plugin: plugin, view and help ids, dialog bounds,
 * type codes, preference keys and defaults, storage folders, file names, XML tag names, file
 * extensions, reserved device names, punctuation strings, icon paths, message kinds and flags.
 * Every field is public static final, so the class keeps no changing state of its own. Each
 * primitive or String field initialized with a literal is a compile-time constant that Java copies
 * into the classes using it, so changing one means recompiling those classes too. Several sets
 * reuse the same numbers with different meanings, so a value should only be compared against
 * constants from its own set.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import com.belnonex.swsi.fw.ext.SWSI;

import org.eclipse.swt.graphics.RGB;

/**
 * Members are read statically as RetrievalConstants.NAME; the class has no instance fields or
 * methods.
 */
public class RetrievalConstants {

    // 追加・編集モード
    public static final int ADD = 0;
    /**
     * Here add is 0 and edit is 1, while TYPE_ADD/TYPE_EDIT and FLAG_ADD/FLAG_EDIT use 1 and 2, so
     * EDIT equals TYPE_ADD (both 1) and mixing the pairs silently swaps the modes.
     */
    public static final int EDIT = 1;

    /**
     * 共通定数
     * プラグインID
     */
    public static final String PLUGIN_ID = "com.belnonex.swsi.swcent.audittrail.retrieval";
    public static final String PLUGIN_ID_CENTRIC_TREE = "com.belnonex.swsi.swcent.tree";
    /**
     * This id is a leading part of the other two plugin ids, so a prefix match on it would also
     * match them; compare whole strings.
     */
    public static final String PLUGIN_ID_SWCENT = "com.belnonex.swsi.swcent";

    /**
     * 共通定数
     * ビューID
     */
    public static final String VIEW_ID = "com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView";

    /**
     * 共通定数
     * TREEメインK値
     */
    public static final String PROPERTY_TYPE_NODE = "Mp_O:Mp_Mo:Mp_Node";
    /**
     * These property names hold digits as text, one with a leading minus sign that is part of the
     * value, so they match only by string equality and "-1500151" is not equal to "1500151".
     */
    public static final String PROPERTY_NAME_HOSTNAME = "1500053";
    public static final String PROPERTY_NAME_AGENT = "-1500151";
    /**
     * Value and index are Strings, not ints; a caller needing the number must parse, e.g.
     * Integer.parseInt("43") gives 43.
     */
    public static final String PROPERTY_VALUE_LOGAGENT = "1";
    public static final String PROPERTY_INDEX_LOGAGENT = "43";

    /**
     * 共通定数
     * 画面関連
     */
    // ボタンの幅関連
    public static final int BUTTON_WIDTH_75 = 75;
    public static final int BUTTON_WIDTH_90 = 90;
    public static final int BUTTON_HELP_ID = 3;
    // ヘルプID関連
    public static final String HELP_CONTEXT_VIEW_FIND = PLUGIN_ID + ".doc.auditlog_130_039";
    public static final String HELP_CONTEXT_SEARCHCONDITIONSELECT = PLUGIN_ID + ".doc.auditlog_130_051";
    public static final String HELP_CONTEXT_SEARCHCATEGORYSELECT = PLUGIN_ID + ".doc.auditlog_130_056";
    public static final String HELP_CONTEXT_TEXTOPERATIONDIALOG = PLUGIN_ID + ".doc.auditlog_130_046";
    public static final String HELP_CONTEXT_DATEOPERATIONDIALOG = PLUGIN_ID + ".doc.auditlog_130_049";
    public static final String HELP_CONTEXT_TIMEOPERATIONDIALOG = PLUGIN_ID + ".doc.auditlog_130_050";
    public static final String HELP_CONTEXT_HOSTOPERATIONDIALOG = PLUGIN_ID + ".doc.auditlog_130_047";
    public static final String HELP_CONTEXT_SEARCHCONDITIONVIEW = PLUGIN_ID + ".doc.auditlog_130_052";
    public static final String HELP_CONTEXT_CONDITIONMANAGEMENTDIALOG = PLUGIN_ID + ".doc.auditlog_130_053";
    public static final String HELP_CONTEXT_CATEGORYEDIT = PLUGIN_ID + ".doc.auditlog_130_057";
    public static final String HELP_CONTEXT_SEARCHCONDITIONEDIT = PLUGIN_ID + ".doc.auditlog_130_058";
    public static final String HELP_CONTEXT_VIEW_LIST = PLUGIN_ID + ".doc.auditlog_130_059";
    public static final String HELP_CONTEXT_VIEW_DETAIL = PLUGIN_ID + ".doc.auditlog_130_064";
    public static final String HELP_CONTEXT_SEARCHRESULTSETTING = PLUGIN_ID + ".doc.auditlog_130_060";
    public static final String HELP_CONTEXT_TIMEADJUST = PLUGIN_ID + ".doc.auditlog_130_061";
    public static final String HELP_CONTEXT_CSVEXPORT = PLUGIN_ID + ".doc.auditlog_130_062";
    public static final String HELP_CONTEXT_SEARCHCONDITIONREFLECTION = PLUGIN_ID + ".doc.auditlog_130_063";
    public static final String HELP_CONTEXT_SERVERDIRECTORY = PLUGIN_ID + ".doc.auditlog_130_045";
    public static final String HELP_CONTEXT_NODESELECT = PLUGIN_ID + ".doc.auditlog_130_048";
    public static final String HELP_CONTEXT_SEARCHCONDITIONIMPORT = PLUGIN_ID + ".doc.auditlog_130_072";
    /**
     * The 21 help ids each end in a different number and are listed out of numeric order; a new
     * entry reusing a suffix would give two screens the same help context.
     */
    public static final String HELP_CONTEXT_PREFERENCEPAGE = PLUGIN_ID + ".doc.auditlog_130_065";


    /**
     * 共通定数
     * 処理機能関連
     */
    // 通信設定関連
    public static final int RETRY_MAX = 10;
    /**
     * With RETRY_MAX at 10 and RETRY_SLEEP_TIME at 500, ten pauses add up to 5000 in the same unit
     * as the sleep value.
     */
    public static final int RETRY_SLEEP_TIME = 500;
    /**
     * Declared long, unlike the other timing values, so it can be passed where a long is expected
     * without a cast.
     */
    public static final long TIMEOUT_COMMUNICATION = 30000;

    // 処理時間取得
    public static final int PROGRESS_SLEEP_TIME = 100;

    // ナビ協調待ち時間
    public static final int NAVI_WAIT_TIME = 2000;

    /**
     * 共通定数
     * ダイアログ関連
     */
    // 一覧
    // 最大値、最小値
    public static final int YEAR_MIN = 1970;
    /**
     * The year bounds 1970 and 2036 cover 67 years when both ends are counted.
     */
    public static final int YEAR_MAX = 2036;
    public static final int MONTH_MIN = 1;
    public static final int MONTH_MAX = 12;
    public static final int DATE_MIN = 1;
    /**
     * The day range does not depend on the month, so these bounds alone accept a value such as
     * February 31.
     */
    public static final int DATE_MAX = 31;
    public static final int HOUR_MIN = 0;
    public static final int HOUR_MAX = 23;
    public static final int MINUTE_MIN = 0;
    public static final int MINUTE_MAX = 59;
    public static final int SECOND_MIN = 0;
    /**
     * The hour, minute and second bounds top out at 23:59:59; 24:00:00 lies outside them.
     */
    public static final int SECOND_MAX = 59;

    public static final int DATE_MAX_99 = 99;
    /**
     * These give a two-digit range 0 to 99, whose minimum is 0, unlike DATE_MIN's 1.
     */
    public static final int DATE_MIN_99 = 0;
    /**
     * 999 is the largest three-digit value.
     */
    public static final int DATE_ADJUST_MAX = 999;

    // 表示種別
    public static final int DISPLAY_TYPE_NONE = 0;
    public static final int DISPLAY_TYPE_DATETIME = 1;
    public static final int DISPLAY_TYPE_INPUT = 2;
    public static final int DISPLAY_TYPE_SELECTION = 3;
    public static final int DISPLAY_TYPE_EXECUTEHOST = 4;
    public static final int DISPLAY_TYPE_DATE = 5;
    public static final int DISPLAY_TYPE_TIME = 6;
    public static final int DISPLAY_TYPE_FOLDER = 10;
    /**
     * The display codes jump from 6 to 10 and then to 100, so they are not contiguous and cannot
     * index an array directly.
     */
    public static final int DISPLAY_TYPE_SELECTITEM = 100;

    // 表示有無
    public static final int VISIBLE_TYPE_DSP_NO = 0;
    public static final int VISIBLE_TYPE_DSP_DEF = 1;
    /**
     * Only 0, 1 and 2 are defined for visibility.
     */
    public static final int VISIBLE_TYPE_DSP_NO_LIST = 2;

    // データ種別
    public static final int DATA_TYPE_TEXT = 1;
    /**
     * Data types start at 1 and run to 8 with no 0 value, unlike DISPLAY_TYPE_NONE.
     */
    public static final int DATA_TYPE_NUMBER = 2;
    public static final int DATA_TYPE_DATETIME = 3;
    public static final int DATA_TYPE_SELECTION = 4;
    public static final int DATA_TYPE_MONTHDATE = 5;
    public static final int DATA_TYPE_TIME = 6;
    public static final int DATA_TYPE_TIMEBELT = 7;
    public static final int DATA_TYPE_WEEK = 8;

    // Tree
    public static final int TREE_START = 2;
    public static final int TREE_SEARCH_FLAG_VALUE_OFF = 0;
    /**
     * Off is 0 and on is 1.
     */
    public static final int TREE_SEARCH_FLAG_VALUE_ON = 1;

    /**
     * 共通定数
     * 数値最大値関連
     */
    public static final int LIMIT_INT32_MAX = 2147483647;
    public static final int LIMIT_10000 = 10000;
    public static final int LIMIT_1024 = 1024;
    public static final int LIMIT_1000 = 1000;
    public static final int LIMIT_512 = 512;
    public static final int LIMIT_256 = 256;
    public static final int LIMIT_128 = 128;
    public static final int LIMIT_100 = 100;
    public static final int LIMIT_64 = 64;
    public static final int LIMIT_32 = 32;
    public static final int LIMIT_30 = 30;
    public static final int LIMIT_16 = 16;
    public static final int LIMIT_8 = 8;
    public static final int LIMIT_4 = 4;
    public static final int LIMIT_3 = 3;
    public static final int LIMIT_2 = 2;
    /**
     * Ten of the LIMIT_ values are powers of two from 2 to 1024; LIMIT_DROP_DOWN, at 10, is
     * separate from them, so changing it leaves the others alone.
     */
    public static final int LIMIT_DROP_DOWN = 10;

    /**
     * 共通定数
     * 背景色
     */
    public static final RGB BACKGROUND_COLOR = SWSI.BACKCOLOR;

    /**
     * 共通定数
     * 検索条件
     */
    public static final int TYPE_ADD = 1;
    /**
     * These match FLAG_ADD and FLAG_EDIT in value but not ADD and EDIT.
     */
    public static final int TYPE_EDIT = 2;

    /**
     * 共通定数
     * ファイルパスまたはキー値
     */
    // 環境設定関連センタリングツリー
    public static final String PREFERENCE_MAX_LINE = "EVENT_LIST_MAX_LINE";
    public static final String PREFERENCE_RANGE_HOUR = "EVENT_LIST_RANGE_HOUR";
    public static final String PREFERENCE_RANGE_MINUTE = "EVENT_LIST_RANGE_MINUTE";
    public static final String PREFERENCE_MAX_HISTORY = "CONDITION_LIST_MAX_HISTORY";
    /**
     * The key string is "DELETE_CHECK", not the constant's name; the stored key is the string.
     */
    public static final String PREFERENCE_REMOVE_CHECK = "DELETE_CHECK";
    public static final String PREFERENCE_DEFAULT_COLUMN = "EVENT_LIST_DEFAULT_COLUMN";
    public static final String PREFERENCE_CUSTOMIZE_COLUMN = "EVENT_LIST_CUSTOMIZE_COLUMN";
    public static final String PREFERENCE_COLUMN_WIDTH = "EVENT_LIST_COLUMN_WIDTH";
    // 環境設定関連
    public static final int DEFAULT_COLUMN_WIDTH = 100;
    public static final int DEFAULT_COLUMN_WIDTH_ZERO = 0;
    /**
     * Column widths are ints while some other defaults below are strings.
     */
    public static final int DEFAULT_CLOCK_COLUMN_WIDTH = 30;
    /**
     * The default line count is the String "1000", not an int like DEFAULT_MAX_HISTORY, so a
     * caller parses it, e.g. Integer.parseInt("1000") gives 1000.
     */
    public static final String DEFAULT_MAX_LINE = "1000";
    public static final String DEFAULT_RANGE_HOUR = "0";
    /**
     * Together the hour and minute defaults give 0 × 60 + 10 = 10 minutes.
     */
    public static final String DEFAULT_RANGE_MINUTE = "10";
    public static final int DEFAULT_MAX_HISTORY = 20;
    public static final boolean DEFAULT_DELETE_CHECK = true;

    // 検索結果設定情報ファイル名
    public static final String RESULTLIST_DISPLAYED_ITEMS = "RESULTLIST_DISPLAYED_ITEMS";
    public static final String RESULTLIST_UNDISPLAYED_ITEMS = "RESULTLIST_UNDISPLAYED_ITEMS";
    public static final String RESULTLIST_COLUMNS_WIDTH = "RESULTLIST_COLUMNS_WIDTH";
    public static final String RESULTLIST_COLUMN_ORDER = "RESULTLIST_COLUMN_ORDER";
    public static final String RESULTLIST_ICON_DISPLAYED = "RESULTLIST_ICON_DISPLAYED";

    // 保存用パス
    public static final String PATH_HISTORY = "/history/";
    /**
     * Each folder begins and ends with "/", so base + PATH_HISTORY + XML_CATEGORY_COMBO_HISTORY +
     * EXTENSION_XML yields base + "/history/category.xml"; a base ending in "/" would produce a
     * doubled slash.
     */
    public static final String PATH_CONDITION = "/condition/";
    public static final String PATH_RETRIEVAL_RESULT = "/retrieval_result/";
    public static final String PATH_CSVEXPORT = "/work/";
    public static final String PATH_WORKCONDITION = "/work_condition/";

    // ファイル名
    public static final String XML_CONDITIONINPUT_COMBO_HISTORY = "conditionInputHistory";
    /**
     * These names carry no extension; one is added when building a path.
     */
    public static final String XML_STORED_LOCATION_HISTORY = "directory";
    public static final String XML_SELECTION_COMBO_HISTORY = "selection";
    public static final String XML_CATEGORY_COMBO_HISTORY = "category";
    public static final String XML_CONDITIONNAME_COMBO_HISTORY = "condition";
    public static final String XML_CONDITIONIMPORT_COMBO_HISTORY = "import";
    public static final String XML_CONDITIONNAME_CONDITIONINFOMATION = "conditionInfomation";
    /**
     * The temporary name differs from the main one only by the "_tmp" suffix.
     */
    public static final String XML_CONDITIONNAME_CONDITIONINFOMATIONTMP = "conditionInfomation_tmp";
    public static final String FIL_RESULTDATA = "ResultData";
    /**
     * Unlike FIL_RESULTDATA, this name already ends in ".csv", so adding EXTENSION_CSV would give
     * ".csv.csv".
     */
    public static final String FIL_NAVICOOPERATION = "NaviCooperation.csv";

    // 登録情報ファイルXMLタグ
    public static final String XML_REGISTINFO_ROOT = "root";
    /**
     * Several tag constants share strings, e.g. XML_REGISTINFO_NAME and XML_NAME are both "name",
     * and XML_REGISTINFO_COMMENT and XML_COMMENT both "comment"; changing one does not change the
     * other.
     */
    public static final String XML_REGISTINFO_NAME = "name";
    public static final String XML_REGISTINFO_COMMENT = "comment";
    public static final String XML_REGISTINFO_CATEGORY = "category";
    public static final String XML_REGISTINFO_SEARCHCONDITION = "searchcondition";
    public static final String XML_REGISTINFO_FILENAME = "filename";
    public static final String XML_REGISTINFO_UPDATE = "update";

    // インポートコンボ履歴XMLタグ
    public static final String XML_COMMENT = "comment";
    /**
     * The tag is "date", while XML_INPUT_DATE_TIME is "datetime".
     */
    public static final String XML_DATETIME = "date";
    public static final String XML_INDEX = "index";
    public static final String XML_DATA = "data";

    // インポート履歴XMLタグ
    public static final String XML_HISTORYDATA = "historydata";
    /**
     * "condition" is also XML_CONDITIONNAME_COMBO_HISTORY, and "name" also XML_REGISTINFO_NAME.
     */
    public static final String XML_CONDITION = "condition";
    public static final String XML_NAME = "name";
    public static final String XML_VALUE = "value";
    public static final String XML_RADIO = "radio";

    // XMLタグ
    public static final String XML_RESULTDATA = "resultdata";
    public static final String XML_RESULTDETAILDATA = "resultdetaildata";
    public static final String XML_PROPERTY = "property";
    /**
     * XML_VERSION is a tag name; XML_VERSION_1 below is the value "1.0".
     */
    public static final String XML_VERSION = "version";
    public static final String XML_TABINDICES = "tabindices";
    public static final String XML_INPUT = "input";
    public static final String XML_SELECTION = "selection";
    public static final String XML_TYPE = "type";
    public static final String XML_INPUT_DATE_TIME = "datetime";
    /**
     * "root" is also XML_REGISTINFO_ROOT, and "category" also XML_REGISTINFO_CATEGORY and
     * XML_CATEGORY_COMBO_HISTORY.
     */
    public static final String XML_ROOT = "root";
    public static final String XML_CATEGORY = "category";
    public static final String XML_UPDATE = "update";
    public static final String XML_EXECUTEHOST = "executehost";
    public static final String XML_VERSION_1 = "1.0";

    // 拡張子名
    public static final String EXTENSION_XML = ".xml";
    public static final String EXTENSION_CSV = ".csv";
    /**
     * A wildcard pattern rather than a suffix, so it is not appended to file names the way
     * EXTENSION_CSV is.
     */
    public static final String EXTENSION_ASTERISK_CSV = "*.csv";
    public static final String EXTENSION_TMP = ".tmp";

    // CSV出力ファイルデフォルト名
    public static final String CSVEXPORT_DEFAULTNAME = "retrieval";

    // デバイス
    public static final String DEVICE_CON = "CON";
    public static final String DEVICE_AUX = "AUX";
    public static final String DEVICE_PRN = "PRN";
    public static final String DEVICE_NUL = "NUL";
    public static final String DEVICE_CLOCK = "CLOCK$";
    /**
     * COM and LPT names run from 1 to 9; COM0 and LPT0 are not in the list.
     */
    public static final String DEVICE_COM1 = "COM1";
    public static final String DEVICE_COM2 = "COM2";
    public static final String DEVICE_COM3 = "COM3";
    public static final String DEVICE_COM4 = "COM4";
    public static final String DEVICE_COM5 = "COM5";
    public static final String DEVICE_COM6 = "COM6";
    public static final String DEVICE_COM7 = "COM7";
    public static final String DEVICE_COM8 = "COM8";
    public static final String DEVICE_COM9 = "COM9";
    public static final String DEVICE_LPT1 = "LPT1";
    public static final String DEVICE_LPT2 = "LPT2";
    public static final String DEVICE_LPT3 = "LPT3";
    public static final String DEVICE_LPT4 = "LPT4";
    public static final String DEVICE_LPT5 = "LPT5";
    public static final String DEVICE_LPT6 = "LPT6";
    public static final String DEVICE_LPT7 = "LPT7";
    public static final String DEVICE_LPT8 = "LPT8";
    /**
     * The 23 device names are Windows reserved names (CON, AUX, PRN, NUL, CLOCK$, COM1–COM9,
     * LPT1–LPT9), which Windows does not allow as file names.
     */
    public static final String DEVICE_LPT9 = "LPT9";

    /**
     * 共通定数
     * ラベル
     */
    public static final String LABEL_SLASH = "/";
    /**
     * The Java literal "\\" is a single backslash character.
     */
    public static final String LABEL_ESCAPE = "\\";
    public static final String LABEL_COLON = ":";
    public static final String LABEL_SPACE = " ";
    /**
     * Two space characters.
     */
    public static final String LABEL_DOUBLE_SPACE = "  ";
    public static final String LABEL_COMMA = ",";
    public static final String LABEL_HYPHEN = "-";
    public static final String LABEL_UNDERSCORE = "_";
    public static final String LABEL_DOUBLEQUOTATION = "\"";
    /**
     * Two double-quote characters, the form a quote takes inside a quoted CSV field.
     */
    public static final String LABEL_DOUBLE_DOUBLEQUOTATION = "\"\"";
    public static final String LABEL_NEWLINE = "\n";
    public static final String LABEL_RETUEN = "\r";
    /**
     * Carriage return followed by line feed.
     */
    public static final String LABEL_RETURN_NEWLINE = "\r\n";
    /**
     * Thirty hyphens.
     */
    public static final String LABEL_SEPARATOR = "------------------------------";
    public static final String LABEL_ZERO = "0";
    public static final String LABEL_ASTERISK = "*";
    public static final String LABEL_QUESTION = "?";
    public static final String LABEL_LEFTANGLE = "<";
    public static final String LABEL_RIGHTANGLE = ">";
    /**
     * Together with the slash, backslash, colon, double quote, asterisk, question mark and angle
     * brackets above, this pipe completes the nine characters Windows forbids in file names.
     */
    public static final String LABEL_PIPE = "|";
    public static final String LABEL_TAB = "\t";
    public static final String LABEL_LEFTBRACKET = "(";
    public static final String LABEL_RIGHTBRACKET = ")";
    public static final String LABEL_DOUBLEASTERISK = "**";
    // Sortアイコン関連
    public static final String LABEL_SORT_ASCENT = "▲";
    /**
     * The sort arrows are non-ASCII, so the source must be compiled with its actual encoding or
     * these strings change.
     */
    public static final String LABEL_SORT_DESCENT = "▼";

    /**
     * 共通定数
     * イメージアイコン
     */
    public static final String ICON_SWCENT = "/icons/swcent.png";
    /**
     * Some icon paths start with "/" and some do not; whatever loads them must accept the form
     * given.
     */
    public static final String ICON_RETREIVAL = "icons/retrieval.png";

    public static final String ICON_ROOT = "icons/tree.png";
    /**
     * ICON_ROOT and ICON_TREE name the same file and differ only in the leading slash.
     */
    public static final String ICON_TREE = "/icons/tree.png";
    public static final String ICON_LEAF = "/icons/leaf.png";
    public static final String ICON_RED = "/icons/leafcheck_red.png";
    public static final String ICON_BLUE = "/icons/leafcheck.png";
    public static final String ICON_DUMMY_RED = "/icons/leafcheck_super_red.png";
    public static final String ICON_CLOCK = "icons/clock.png";
    public static final String IMG_BACK = "icons/back.png";
    public static final String IMG_NEXT = "icons/next.png";
    /**
     * IMG_DISABLED_CANCEL holds this same path, so the disabled cancel image is the same file.
     */
    public static final String IMG_CANCEL = "icons/cancel.png";
    public static final String IMG_CALENDAR = "icons/calendar.png";
    public static final String IMG_CSV = "icons/csv.png";
    public static final String IMG_REFLECTION = "icons/reflection.png";
    public static final String IMG_CLIP = "icons/clip.png";
    public static final String IMG_DETAIL = "icons/detail.png";

    // ボタンDisabled時アイコン
    public static final String IMG_DISABLED_CANCEL = "icons/cancel.png";

    /**
     * 共通定数
     * FWコンポーネント名
     */
    public static final String FW_COMPO_NAME = "SW/CENT";

    /**
     * 共通定数
     * FW UserInfo Key値
     */
    public static final String FW_USERINFO_PAC = "pac";
    /**
     * Keys for reading user information by name.
     */
    public static final String FW_USERINFO_DOMAINNAME = "domain";

    /**
     * 共通定数
     * メッセージボックスアイコン
     */
    public static final int MESSAGE_INFORMATION = 0;
    public static final int MESSAGE_WARNING = 1;
    public static final int MESSAGE_ERROR = 2;
    public static final int MESSAGE_CONFIRM = 3;
    public static final int MESSAGE_QUESTION = 4;
    /**
     * Message kinds run 0 to 5 without gaps.
     */
    public static final int MESSAGE_CONFIRM_ICON_WARNING = 5;

    /**
     * 共通定数
     * 文字
     */
    public static final char LABEL_CHAR_SPACE = ' ';
    /**
     * These chars hold the same characters as the LABEL_ strings of the same names.
     */
    public static final char LABEL_CHAR_COMMA = ',';
    public static final char LABEL_CHAR_HYPHEN = '-';
    public static final char LABEL_CHAR_NEWLINE = '\n';
    public static final char LABEL_CHAR_RETUEN = '\r';

    public static final int CONTROLCODE_TAB = 9;
    public static final int CONTROLCODE_SPACE = 32;
    /**
     * ASCII values: 9 is tab, 32 is space and 127 is delete; printable ASCII runs from 32 to 126.
     */
    public static final int CONTROLCODE_DELETE = 127;

    /**
     * 共通定数
     * フラグ
     */
    public static final int FLAG_NOT = 0;
    public static final int FLAG_ADD = 1;
    public static final int FLAG_EDIT = 2;
    /**
     * FLAG_ALL and FLAG_NOT are both 0, so a stored 0 alone cannot tell them apart.
     */
    public static final int FLAG_ALL = 0;

}
