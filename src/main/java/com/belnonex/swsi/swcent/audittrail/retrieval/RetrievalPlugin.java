/*
 * Bundle activator for the audit trail retrieval UI, keeping one shared instance plus session
 * state that other classes read through getters: host name, plug-in and install paths, input
 * histories, definition info, the search condition document, a map of reference managers and
 * lazily built image and color registries. start creates the history, retrieval_result and
 * work_condition folders under the state location, resolves the plug-in path and host name, and
 * loads the directory and selection histories. createDispItem then builds the definition control
 * and search condition document and reads per-definition input history. stop saves both kinds of
 * history back before it clears the display items and the shared instance.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.fw.exception.SwsiNotifyObject;
import com.belnonex.swsi.fw.ext.SwsiFrameWorkApi;
import com.belnonex.swsi.fw.ext.SwsiUserInfo;
import com.belnonex.swsi.fw.util.SwsiTranslateCIM;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.CMData;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.DefinitionInfoControl;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.SearchConditionRegistInfoXml;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.Xml;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Stack;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

/**
 * Extends AbstractUIPlugin so the image registry, preference store, bundle and state location come
 * from the workbench base class.
 */
public class RetrievalPlugin extends AbstractUIPlugin {

	// The shared instance.
	private static RetrievalPlugin plugin = null;

	/**
	 * Class tag passed to every Trace.out call in this file.
	 */
	private static final String CLASS_NAME = "RetrievalPlugin";

	/**
	 * An empty string means "not resolved yet"; getInstallLocation fills it on first use and
	 * returns the cached value afterwards.
	 */
	private String strInstallPath = "";
	private String strHostName = "";
	/**
	 * Filled by start through getPluginLocation, which only resolves when this is still empty.
	 */
	private String strPluginPath = "";
	/**
	 * Built in createDispItem and dropped in removeDispItem; both history methods walk its
	 * definition list, so they do nothing useful while it is null.
	 */
	private DefinitionInfoControl defControl = null;
	/**
	 * Replaced by createDispItem and setSearchConditionRegistInfo, and cleared by removeDispItem.
	 */
	private Document docSearchConditionRegistInfo = null;

	// Color
	private ColorRegistry creg = null;

	/** コネクションオブジェクト<br> */
	private Hashtable hsCommunication = null;

	/** コネクションデータ<br> */
	private CMData cmData = null;

	/** ReferenceManager<br> */
	private ReferenceManager rmManager = null;

	// プロパティから取得した値を保持.
	private String[] strDirectoryItems = null;
	/**
	 * Both arrays are loaded in start and written back in stop; the setters swap the reference, so
	 * stop saves whatever array is held at that moment.
	 */
	private String[] strSelectionItems = null;

	/** サブモジュールの接続状況を定義するフラグ */
	private boolean bConnect = false;
	
	/**
	 * The constructor.
	 */
	public RetrievalPlugin() {
		// The static instance is set during construction, so getDefault already returns this
		// object before start has run.
		super();
		plugin = this;

		// Tracing opened here is closed at the end of stop, so trace output covers the whole life
		// of the plug-in.
		Trace.startTrace();
		Trace.out(1, CLASS_NAME,
				"RetrievalPlugin", "RetrievalPlugin wake-up");
	}

	/**
	 * This method is called upon plug-in activation
	 */
	@Override
	public void start(BundleContext context) throws Exception {

		Trace.out(1, CLASS_NAME, "start",
				"start in-param bundleContext=" + context);

		super.start(context);

		// Per-workspace folder for this plug-in; the three subfolders below are created only when
		// they do not exist yet.
		IPath path = getStateLocation();

		// The history folder holds the per-definition files read by readXmlInputHistory and
		// written by writeXmlInputHistory.
		String strPathName = path.append("/history/")
				.toString();
		Trace.out(2, CLASS_NAME, "start", "strPathName=" + strPathName);
		File file = new File(strPathName);
		if (!file.isDirectory()) {
			Trace.out(2, CLASS_NAME, "start", "if $1");
			file.mkdirs();
		}

		strPathName = path.append("/retrieval_result/")
				.toString();
		Trace.out(2, CLASS_NAME, "start", "strPathName=" + strPathName);
		file = new File(strPathName);
		if (!file.isDirectory()) {
			Trace.out(2, CLASS_NAME, "start", "if $3");
			file.mkdirs();
		}

		strPathName = path.append("/work_condition/").toString();
		Trace.out(2, CLASS_NAME, "start", "strPathName=" + strPathName);
		file = new File(strPathName);
		if (!file.isDirectory()) {
			Trace.out(2, CLASS_NAME, "start", "if $4");
			file.mkdirs();
		}

		// strPluginPath is still empty here on first start, so this call does the actual
		// resolution and caches the result.
		strPluginPath = getPluginLocation();
		Trace.out(2, CLASS_NAME, "start", "strPluginPath="
				+ strPluginPath);
		// An UnknownHostException from this lookup leaves start through its throws clause, and the
		// history loading below is then skipped.
		InetAddress address = InetAddress.getLocalHost();
		strHostName = address.getHostName();
		Trace.out(2, CLASS_NAME, "start", "strHostName="
				+ strHostName);

		// 入力画面の履歴を読み込む.
		strDirectoryItems = Xml
				.loadHistory("directory", "");
		strSelectionItems = Xml
				.loadHistory("selection", "");

		Trace.out(1, CLASS_NAME, "start", "end");
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		Trace.out(1, CLASS_NAME, "stop",
				"start in-param context=" + context);

		super.stop(context);

		// 入力画面の履歴を保存する.
		Xml.writeHistory(strDirectoryItems,
				"directory", "");
		Xml.writeHistory(strSelectionItems,
				"selection", "");

		// Must run before removeDispItem: it reads defControl, which removeDispItem sets to null,
		// and in the other order no input history would be saved.
		writeXmlInputHistory();

		removeDispItem();

		// Dropping the registry makes a later getColorRegistry build a new one.
		creg = null;

		cmData = null;
		// After this getDefault returns null, and getRegistryColor and getPluginLocation both go
		// through getDefault.
		plugin = null;

		Trace.out(1, CLASS_NAME, "stop", "end");
		Trace.endTrace();
	}

	/**
	 * Returns the shared instance.
	 */
	public static RetrievalPlugin getDefault() {

		Trace.out(4, CLASS_NAME, "getDefault", "start only");

		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 * 
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {

		Trace.out(1, CLASS_NAME, "getImageDescriptor",
				"start only in-param strPath=" + path);

		// Looks up the path in the bundle named by this literal id rather than through
		// getBundle().
		return AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.belnonex.swsi.swcent.audittrail.retrieval", path);
	}

	public Image getRegistryImage(String strFileName) {

		Trace.out(4, CLASS_NAME, "getRegistryImage",
				"start in-param strFileName=" + strFileName);

		ImageRegistry reg = getImageRegistry();
		Trace.out(4, CLASS_NAME, "getRegistryImage", "reg=" + reg);
		// Registers a descriptor only on the first request for this key, where the key is the
		// bundle-relative file name itself; if FileLocator finds no URL nothing is registered and
		// reg.get below returns null.
		if (reg.getDescriptor(strFileName) == null) {
			Trace.out(4, CLASS_NAME, "getRegistryImage", "if $1");
			IPath path = new Path(strFileName);
			Trace.out(2, CLASS_NAME, "getRegistryImage", "path="
					+ path);

			URL url = FileLocator.find(getBundle(), path, null);
			Trace.out(4, CLASS_NAME, "getRegistryImage", "url="
					+ url);
			if (url != null) {
				Trace.out(4, CLASS_NAME, "getRegistryImage",
						"if $2");
				ImageDescriptor desc = ImageDescriptor.createFromURL(url);
				Trace.out(4, CLASS_NAME, "getRegistryImage",
						"desc=" + desc);
				reg.put(strFileName, desc);
			}
		}
		// The registry creates and caches the Image from the descriptor and owns it, so callers
		// should not dispose it.
		Image img = reg.get(strFileName);
		Trace.out(4, CLASS_NAME, "getRegistryImage",
				"end out-param img=" + img);
		return img;
	}

	/**
	 * Same lazy lookup as getRegistryImage, but it returns the descriptor and never creates an
	 * Image.
	 */
	public ImageDescriptor getRegistryImageDescriptor(String strKey) {

		Trace.out(4, CLASS_NAME, "getRegistryImageDescriptor",
				"start in-param strKey=" + strKey);

		ImageRegistry reg = getImageRegistry();
		Trace.out(4, CLASS_NAME, "getRegistryImageDescriptor",
				"reg=" + reg);

		if (reg.getDescriptor(strKey) == null) {
			Trace.out(4, CLASS_NAME, "getRegistryImageDescriptor",
					"if $1");
			IPath path = new Path(strKey);
			Trace.out(4, CLASS_NAME, "getRegistryImageDescriptor",
					"path=" + path);
			URL url = FileLocator.find(getBundle(), path, null);
			Trace.out(4, CLASS_NAME, "getRegistryImageDescriptor",
					"url=" + url);
			if (url != null) {
				Trace.out(4, CLASS_NAME, "getRegistryImageDescriptor",
						"if $2");
				ImageDescriptor desc = ImageDescriptor.createFromURL(url);
				Trace.out(4, CLASS_NAME, "getRegistryImageDescriptor",
						"desc=" + desc);
				reg.put(strKey, desc);
			}
		}

		// Null when the file was not found in the bundle.
		ImageDescriptor imgd = reg.getDescriptor(strKey);
		Trace.out(2, CLASS_NAME, "getRegistryImage",
				"end out-param imgd=" + imgd);
		return imgd;
	}

	public Color getRegistryColor(RGB rgb) {

		Trace.out(4, CLASS_NAME, "getRegistryColor",
				"start in-param rgb=" + rgb);

		if (rgb == null) {
			Trace.out(4, CLASS_NAME, "getRegistryColor", "fail");
			return null;
		}

		ColorRegistry reg = getDefault().getColorRegistry();
		Trace.out(4, CLASS_NAME, "getRegistryColor", "reg=" + reg);

		// The key is "r,g,b", for example RGB(255,0,0) gives "255,0,0", so equal RGB values share
		// one Color.
		String strKey = String.valueOf(rgb.red) + ","
				+ String.valueOf(rgb.green) + "," + String.valueOf(rgb.blue);
		// The color is put only when it is absent, so an existing key keeps its first Color.
		if (reg.hasValueFor(strKey) != true) {
			Trace.out(4, CLASS_NAME, "getRegistryColor", "if");
			reg.put(strKey, rgb);
		}

		Color clr = reg.get(strKey);
		Trace.out(4, CLASS_NAME, "getRegistryColor",
				"end out-param clr=" + clr);

		return clr;
	}

	public ColorRegistry getColorRegistry() {

		Trace.out(4, CLASS_NAME, "getColorRegistry", "start");

		// Created on first use and kept until stop clears it.
		if (creg == null) {
			Trace.out(4, CLASS_NAME, "getColorRegistry", "if");
			creg = new ColorRegistry();
		}

		Trace.out(4, CLASS_NAME, "getColorRegistry",
				"end out-param creg=" + creg);
		return creg;
	}

	/**
	 * インストールディレクトリを取得する
	 * 
	 * @return インストールディレクトリ
	 */
	public String getInstallLocation() {
		Trace.out(1, CLASS_NAME, "getInstallLocation", "start");

		if (strInstallPath.length() == 0) {
			Trace.out(2, CLASS_NAME, "getInstallLocation", "if $1");

			// For an install URL path such as "/opt/app/", the code below strips the slash and
			// caches "/opt/app".
			java.net.URL urlInstallPath = Platform.getInstallLocation().getURL();

			strInstallPath = urlInstallPath.getPath();

			// The last slash sits at length-1 only when the path ends with "/", and only that one
			// slash is removed.
			int nIndex = strInstallPath.lastIndexOf("/");

			// 末尾の"/"を取り除く
			if (nIndex == strInstallPath.length() - 1) {
				Trace.out(2, CLASS_NAME, "getInstallLocation", "if $2");
				strInstallPath = strInstallPath.substring(0, nIndex);

			}
		}
		Trace.out(1, CLASS_NAME, "getInstallLocation",
				"end out-param strInstallPath=" + strInstallPath);

		return strInstallPath;
	}

	/**
	 * プラグインがインストールされているディレクトリを取得する
	 * 
	 * @return プラグインがインストールされているディレクトリ
	 */
	public String getPluginLocation() {

		Trace.out(1, CLASS_NAME, "getPluginLocation", "start");

		if (strPluginPath.length() == 0) {
			Trace.out(2, CLASS_NAME, "getPluginLocation", "if");

			// This local shadows the static field of the same name.
			RetrievalPlugin plugin = getDefault();
			org.osgi.framework.Bundle bundle = plugin.getBundle();
			// The bundle root entry is a bundle-internal URL; FileLocator.resolve turns it into a
			// resolvable URL whose path is stored. After an IOException the field stays empty, so
			// the next call tries again.
			URL urlPluginPath = bundle.getEntry("/");
			try {
				strPluginPath = FileLocator.resolve(urlPluginPath).getPath();

			} catch (IOException e) {
				Trace.out(2, CLASS_NAME,
						"getPluginLocation",
						"exception in-param message=" + e.getMessage()
								+ " detailmessage="
								+ StackTrace.getStackTraceString(e));
			}
		}

		Trace.out(1, CLASS_NAME, "getPluginLocation",
				"end out-param strPluginPath=" + strPluginPath);

		return strPluginPath;
	}

	/**
	 * 履歴を残す件数を取得する。プロパティファイルから取得し、 取得失敗時は初期値を返す
	 * 
	 * @return 履歴数
	 */
	public int getHistoryCount() {

		Trace.out(1, CLASS_NAME, "getHistoryCount", "start");

		// Default of 20, kept when the property is not a number: "50" gives 50, and "abc" leaves
		// 20. Only NumberFormatException is caught here.
		int iMaxCount = 20;
		try {
			String strData = Messages.getString("MAX_HISTORY_COUNT");
			iMaxCount = Integer.parseInt(strData);
		} catch (NumberFormatException e) {
			Trace.out(2, CLASS_NAME, "getPluginLocation",
					"exception in-param message=" + e.getMessage()
							+ " detailmessage="
							+ StackTrace.getStackTraceString(e));
		}

		Trace.out(1, CLASS_NAME, "getPluginLocation",
				"end out-param iMaxCount=" + iMaxCount);

		return iMaxCount;
	}

	/**
	 * 保存された環境設定を取得する<br>
	 * <br>
	 * 
	 * @return 保存された環境設定値
	 */
	public boolean getDeleteCheck() {

		Trace.out(1, CLASS_NAME, "getDeleteCheck", "start only");

		// IPreferenceStore.getBoolean returns false for a key that has no value and no default.
		return this.getPreferenceStore().getBoolean(
				"PREFERENCE_REMOVE_CHECK");
	}

	/**
	 * メインフレームから転送された情報を保持する<br>
	 * <br>
	 * 
	 * @throws SwsiException
	 */
	public void createDispItem(boolean bForce) throws SwsiException {

		Trace.out(1, CLASS_NAME, "createDispItem", "start");

		// 取得できているかチェックを行う<br />
		// 取得できている場合は、処理を行わない。<br />
		if (null != defControl && (0 != defControl.getDefinitionCount())
				&& !bForce) {
			Trace.out(1, CLASS_NAME, "createDispItem",
					"end" + "exist Infomation");
			return;
		}

		// リファレンスマネージャー作成
		rmManager = new ReferenceManager();

		// 定義情報制御クラスの作成.
		if (null == defControl || 0 == defControl.getDefinitionCount()) {

			defControl = new DefinitionInfoControl();
		}

		// Set before initGUI, so if initGUI throws, the field holds this freshly created document
		// rather than the previous one.
		docSearchConditionRegistInfo = ManagementXml.createDocument("0");

		try {
			// initGUI works on defControl, and readXmlInputHistory below walks that control's
			// definition list, so it has to come after this call.
			rmManager.initGUI(defControl);
		} catch (SwsiException se) {
			Trace.out(1, CLASS_NAME,
					"createDispItem",
					"exception $1 in-param message=" + se.getMessage()
							+ " detailmesssage="
							+ StackTrace.getStackTraceString(se));
			throw se;
		}

		readXmlInputHistory();

		// XmlManager作成.
		try {
			docSearchConditionRegistInfo = SearchConditionRegistInfoXml
					.createSearchConditionRegistInfoXML("");
		} catch (SwsiException se) {
			// create情報取得エラー
			String strDateTime = CalendarControl
					.createDateTimeString(Calendar.getInstance());
			SwsiNotifyObject swsiNotifyObject;
			SwsiException e;
			swsiNotifyObject = new SwsiNotifyObject(
					3,
					Messages.getString("MESSAGEBOX_TITLE"),
					"com.belnonex.swsi.swcent.audittrail.retrieval", SwsiTranslateCIM
							.getDateCIMString(strDateTime),
					"002",
					"0001",
					ErrorConstants.EMSG_002, "");
			e = new SwsiException(swsiNotifyObject);
			Trace.out(1, CLASS_NAME, "createDispItem",
					"exception $1 in-param message=" + se.getMessage()
							+ " detailmesssage="
							+ StackTrace.getStackTraceString(se));
			throw e;

		}
		// The wrapper is initialised with the document that was just created.
		SearchConditionRegistInfoXml srInfoXML = new SearchConditionRegistInfoXml();
		srInfoXML.Initialize(docSearchConditionRegistInfo);
		Trace.out(1, CLASS_NAME, "createDispItem", "end");

	}

	/**
	 * メインフレームから送信された情報を削除する。<br>
	 * <br>
	 */
	public void removeDispItem() {

		Trace.out(1, CLASS_NAME, "removeDispItem", "start");

		// Only drops the references; nothing is saved here, which is why stop writes history
		// first.
		if (null != defControl) {
			Trace.out(4, CLASS_NAME, "removeDispItem", "if");
			defControl = null;
		}

		if (null != docSearchConditionRegistInfo) {
			Trace.out(4, CLASS_NAME, "removeDispItem", "if");
			docSearchConditionRegistInfo = null;
		}

		Trace.out(1, CLASS_NAME, "removeDispItem", "end");
	}

	/**
	 * RetrievalPluginで取得したホスト名を取得<br>
	 * 
	 * @return RetrievalPluginで取得したホスト名
	 */
	public String getHostName() {
		Trace.out(4, CLASS_NAME, "getHostName",
				"start only out-param strHostName=" + strHostName);

		return strHostName;
	}

	/**
	 * ドメイン名称を取得<br>
	 * <br>
	 * 
	 * @return ドメイン名称
	 */
	public String getDomainName() {

		Trace.out(1, CLASS_NAME, "getDomainName", "start");

		String strDomainName = "";

		// All four user getters loop over the "SW/CENT" user list and overwrite the result each
		// time, so the last entry wins; a null or empty list gives "".
		ArrayList arUserInfo = SwsiFrameWorkApi
				.getUser("SW/CENT");

		if (null != arUserInfo) {
			Trace.out(2, CLASS_NAME, "getDomainName", "if");

			int nSize = arUserInfo.size();
			for (int nCount = 0; nCount < nSize; nCount++) {
				SwsiUserInfo uiInfo = (SwsiUserInfo) arUserInfo.get(nCount);
				strDomainName = uiInfo
						.getAdditionInfo("domain");
			}
		}

		Trace.out(1, CLASS_NAME, "getDomainName",
				"end out-param strDomainName=" + strDomainName);

		return strDomainName;
	}

	/**
	 * ユーザー名を取得<br>
	 * <br>
	 * 
	 * @return ユーザ名
	 */
	public String getUserName() {

		Trace.out(1, CLASS_NAME, "getUserName", "start");

		String strUserName = "";

		ArrayList arUserInfo = SwsiFrameWorkApi
				.getUser("SW/CENT");

		if (null != arUserInfo) {
			Trace.out(2, CLASS_NAME, "getUserName", "if");

			int nSize = arUserInfo.size();
			for (int nCount = 0; nCount < nSize; nCount++) {
				SwsiUserInfo uiInfo = (SwsiUserInfo) arUserInfo.get(nCount);
				strUserName = uiInfo.getUserName();
			}
		}

		Trace.out(1, CLASS_NAME, "getUserName",
				"end out-param strUserName=" + strUserName);

		return strUserName;
	}

	/**
	 * ユーザーPac文字列を取得<br>
	 * <br>
	 * 
	 * @return PAC文字列
	 */
	public String getPacString() {

		Trace.out(1, CLASS_NAME, "getPacString", "start");

		String strPacString = "";

		ArrayList arUserInfo = SwsiFrameWorkApi
				.getUser("SW/CENT");

		if (null != arUserInfo) {
			Trace.out(2, CLASS_NAME, "getPacString", "if");

			int nSize = arUserInfo.size();
			for (int nCount = 0; nCount < nSize; nCount++) {
				SwsiUserInfo uiInfo = (SwsiUserInfo) arUserInfo.get(nCount);
				strPacString = uiInfo
						.getAdditionInfo("pac");
			}
		}

		Trace.out(1, CLASS_NAME, "getPacString",
				"end out-param strPacString=" + strPacString);

		return strPacString;
	}

	/**
	 * サーバ名を取得<br>
	 * <br>
	 * 
	 * @return サーバ名
	 */
	public String getServerName() {

		Trace.out(4, CLASS_NAME, "getServerName", "start");

		String strSeverName = "";

		ArrayList arUserInfo = SwsiFrameWorkApi
				.getUser("SW/CENT");

		if (null != arUserInfo) {
			Trace.out(4, CLASS_NAME, "getServerName", "if");

			int nSize = arUserInfo.size();
			for (int nCount = 0; nCount < nSize; nCount++) {
				SwsiUserInfo uiInfo = (SwsiUserInfo) arUserInfo.get(nCount);
				strSeverName = uiInfo.getServerName();
			}
		}

		Trace.out(4, CLASS_NAME, "getServerName",
				"end out-param strServerName=" + strSeverName);

		return strSeverName;
	}

	/**
	 * コネクションデータを取得<br>
	 * <br>
	 * 
	 * @return コネクションデータ
	 */
	public CMData getCMData() {

		Trace.out(4, CLASS_NAME, "getCMData", "start");

		// Null until createCMData runs, and again after stop.
		return cmData;
	}

	/**
	 * コネクションデータを作成<br>
	 * <br>
	 * 
	 * @return コネクションデータ
	 */
	public CMData createCMData() {

		Trace.out(4, CLASS_NAME, "createCMData", "start");

		// Each call replaces the previous instance that getCMData returns.
		cmData = new CMData();

		return cmData;
	}

	/**
	 * 定義情報を取得する
	 * 
	 * @return DefinitionInfoControl 定義情報
	 * 
	 */
	public DefinitionInfoControl getDefControl() {

		Trace.out(4, CLASS_NAME, "getDefControl", "start only");

		return defControl;
	}

	/**
	 * 検索情報を取得する
	 * 
	 */
	public Document getSearchConditionRegistInfo() {

		Trace.out(4, CLASS_NAME, "getSearchConditionRegistInfo",
				"start only");

		return docSearchConditionRegistInfo;
	}

	/**
	 * 検索情報を更新する
	 * 
	 * @param docment
	 *            検索情報
	 */
	public void setSearchConditionRegistInfo(Document docment) {

		Trace.out(4, CLASS_NAME, "setSearchConditionRegistInfo",
				"start only");

		docSearchConditionRegistInfo = docment;
	}

	/**
	 * 検索結果の最大行数を取得
	 * 
	 * @return int 検索結果の最大行数
	 */
	public int getMaxLine() {

		Trace.out(4, CLASS_NAME, "getMaxLine", "start only");

		return this.getPreferenceStore().getInt(
				"MAX_COUNT");
	}

	/**
	 * 指定したオブジェクトを追加します。<br>
	 * 
	 * @param strSecondaryId
	 *            ObjectキーId
	 * @param refManager
	 *            References Object
	 */
	public void setCommunication(String strSecondaryId,
			ReferenceManager refManager) {

		Trace.out(
				1,
				CLASS_NAME,
				"setCommunication",
				"[ID=" + strSecondaryId + "] " + "start" + " in-param refManager="
						+ refManager);

		// The map is created lazily on the first registration.
		if (null == hsCommunication) {
			Trace.out(4, CLASS_NAME, "setCommunication", "[ID="
					+ strSecondaryId + "] " + "if" + "$1");
			hsCommunication = new Hashtable();
		}

		// An existing ID keeps its first manager; to replace it, call removeCommunication first.
		// Hashtable throws NullPointerException for a null key or value.
		if (false == hsCommunication.containsKey(strSecondaryId)) {
			Trace.out(4, CLASS_NAME, "setCommunication", "[ID="
					+ strSecondaryId + "] " + "if" + "$2");
			hsCommunication.put(strSecondaryId, refManager);
		}

		Trace.out(1, CLASS_NAME, "setCommunication", "[ID="
				+ strSecondaryId + "] " + "end");
	}

	/**
	 * 指定されたオブジェクトを取得します。<br>
	 * 
	 * @param strSecondaryId
	 *            ObjectキーId
	 * @return ReferenceManager References Object
	 */
	public ReferenceManager getCommunication(String strSecondaryId) {

		Trace.out(4, CLASS_NAME, "getCommunication",
				"start in-param strSecondaryId=" + strSecondaryId);

		ReferenceManager refManager = null;

		if (null != hsCommunication) {
			Trace.out(4, CLASS_NAME, "getCommunication", "if");
			// Null when nothing was ever registered or this ID has no entry.
			refManager = (ReferenceManager) hsCommunication
					.get(strSecondaryId);
		}

		Trace.out(4, CLASS_NAME, "getCommunication",
				"end out-param refManager=" + refManager);

		return refManager;
	}

	/**
	 * 指定したオブジェクトを削除します。<br>
	 * 
	 * @param strSecondaryId
	 *            ObjectキーId
	 */
	public void removeCommunication(String strSecondaryId) {

		Trace.out(1, CLASS_NAME, "removeCommunication",
				"start in-param strSecondaryId=" + strSecondaryId);

		if (null != hsCommunication) {
			Trace.out(4, CLASS_NAME, "removeCommunication", "if");
			hsCommunication.remove(strSecondaryId);
		}

		Trace.out(1, CLASS_NAME, "removeCommunication", "end");
	}


	/**
	 * Manager made by the latest createDispItem; null before its first run.
	 */
	public ReferenceManager getRefManager() {
		return rmManager;
	}

	public String getLogLocation() {
		// For example, install location "/C:/app" becomes "C:/app/logs/..." once the leading slash
		// is removed below.
		String strLogPath = new StringBuilder().append(getInstallLocation()).append(
				"/logs/com.belnonex.swsi.swcent.auditanalysis.retrieval").toString();
		// 先頭の"/"を取り除く
		if (strLogPath.indexOf("/") == 0) {
			strLogPath = strLogPath.substring(1, strLogPath.length());
		}
		return strLogPath;
	}

	/**
	 * 格納ディレクトリ選択時の履歴(proprrty)の取得
	 * 
	 * @return 履歴(property)
	 */
	public String[] getDirectoryItems() {

		Trace.out(4, CLASS_NAME, "getDirestoryItems", "start only");
		return strDirectoryItems;
	}

	/**
	 * 格納ディレクトリ選択時の履歴(proprrty)の設定
	 * 
	 * @param strItems
	 *            履歴
	 */
	public void setDirectoryItems(String[] strItems) {
		Trace.out(4, CLASS_NAME, "setDirectoryItems", "start only");
		strDirectoryItems = strItems;
	}

	/**
	 * 格納ファイル指定時の履歴(proprrty)の取得
	 * 
	 * @return 履歴(property)
	 */
	public String[] getSelectionItems() {
		Trace.out(4, CLASS_NAME, "getSelectionItems", "start only");
		return strSelectionItems;
	}

	/**
	 * 格納ファイル指定時の履歴(proprrty)の設定
	 * 
	 * @param strItems
	 *            履歴
	 */
	public void setSelectionItems(String[] strItems) {
		Trace.out(4, CLASS_NAME, "setSelectionItems", "start only");
		strSelectionItems = strItems;
	}

	private void readXmlInputHistory() {
		try {
			Trace.out(4, CLASS_NAME, "readXmlInputHistory", "start");

			// Same history folder that start creates and writeXmlInputHistory writes to.
			IPath path = getStateLocation();
			String strPath = path.toString() + "/history/";

			// Relies on defControl being set; createDispItem assigns it before calling this.
			ArrayList arList = defControl.getDefinitionList();

			Document doc = null;
			Element eleHistoryData = null;
			NodeList nlList = null;
			DefinitionItem defItem = null;

			for (int nIndex = 0; nIndex < arList.size(); nIndex++) {

				defItem = (DefinitionItem) arList.get(nIndex);
				if (null == defItem) {
					Trace.out(4, CLASS_NAME, "readXmlInputHistory",
							"continue");
					continue;
				}

				// The file name is the definition index as text, so index 3 reads file "3", the
				// same name writeXmlInputHistory uses. A null document is skipped.
				doc = ManagementXml.readXml(Integer.toString(defItem.getIndex()), strPath,
						"", false);

				if (null != doc) {
					nlList = doc.getElementsByTagName("historydata");
					// Walks the entries backwards to restore stack order. With a stack [a,b,c] and
					// c on top, the writer pops c,b,a into the file; reading a,b,c back pushes c
					// on top again.
					for (int nCnt = nlList.getLength() - 1; nCnt >= 0; nCnt--) {

						eleHistoryData = (Element) nlList.item(nCnt);
						defItem.pushHistory(eleHistoryData.getAttribute("name"));
					}
				} else {
					Trace.out(4, CLASS_NAME, "readXmlInputHistory",
							"continue");
				}
			}
		} catch (DOMException de) {
			Trace.out(1, CLASS_NAME, "readXmlInputHistory",
					"exception in-param message=" + de.getMessage()
							+ " detailmessage="
							+ StackTrace.getStackTraceString(de));

			return;
		}
		Trace.out(4, CLASS_NAME, "readXmlInputHistory", "end");
	}

	private void writeXmlInputHistory() {
		Trace.out(4, CLASS_NAME, "writeXmlInputHistory", "start");

		// Nothing to save when createDispItem never ran or removeDispItem already cleared the
		// control.
		if (null == defControl) {
			Trace.out(4, CLASS_NAME, "writeXmlInputHistory", "end");
			return;
		}

		ArrayList arList = defControl.getDefinitionList();

		Stack stackHistory = null;
		DefinitionItem defItem = null;
		for (int nIndex = 0; nIndex < arList.size(); nIndex++) {
			defItem = (DefinitionItem) arList.get(nIndex);
			if (null == defItem) {
				Trace.out(4, CLASS_NAME, "writeXmlInputHistory",
						"continue $1");
				continue;
			}

			stackHistory = defItem.getStack();

			// An empty stack is skipped, which leaves any existing file for that index untouched.
			if (0 == stackHistory.size()) {
				Trace.out(4, CLASS_NAME, "writeXmlInputHistory",
						"continue $2");
				continue;
			}

			// The "comment" and "index" processing instructions, holding the definition name and
			// index, come before the data element.
			Document document = Xml.createDocument("1");
			ProcessingInstruction piData = document.createProcessingInstruction(
					"comment", defItem.getName());

			document.appendChild(piData);

			piData = document.createProcessingInstruction(
					"index", Integer.toString(defItem.getIndex()));

			document.appendChild(piData);

			Element elementData = document.createElement("data");

			// Popping empties the item's in-memory stack, so a second write in the same session
			// would find nothing to save.
			while (!stackHistory.empty()) {

				Element elementHistoryData = document
						.createElement("historydata");
				elementHistoryData.setAttribute("name",
						(String) stackHistory.pop());

				elementData.appendChild(elementHistoryData);
			}

			document.appendChild(elementData);

			IPath path = getStateLocation();
			String strPath = path.toString() + "/history/";

			// One file per definition in the history folder, named by its index.
			ManagementXml.writeXml(document, Integer.toString(defItem
					.getIndex()), strPath, "");
			Trace.out(4, CLASS_NAME, "writeXmlInputHistory", "end");
		}
	}

	// 通信が行われたかを設定
	public void setConnectFlag() {
		Trace.out(4, CLASS_NAME, "setConnectFlag", "start only");
		// Only ever set to true; nothing in this class resets it.
		bConnect = true;
	}

	// 通信が行われたかを確認
	public boolean isConnectFlag() {
		Trace.out(4, CLASS_NAME, "isConnectFlag", "start only");
		return bConnect;
	}
}
