package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.util.LocaleControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.AdjustDateTime;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.TreeContentProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.TreeLabelProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SearchResultListSorter;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.help.ui.internal.views.HelpView;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Eclipse view for searching audit trail records, with condition, result-list and detail tabs.
 * Each open instance is told apart by its secondary view ID, and that ID keys its result directory
 * and temporary directory, so instances do not share files.
 */
public class RetrievalView extends ViewPart {
	/** 画面生成時に発生するID */
	private String strSecondaryId = "";

	/** 検索結果格納ファイル保存場所(フルパスで保持) */
	private String strRetrievalResultPathName = "";

	/** 検索条件ベースコンポジット */
	private Composite cmpBase = null;

	/** 検索条件コンポジット */
	private Composite cmpSearchCondition = null;

	/** 保存先コンポジット */
	private Composite cmpStoredLocation = null;

	/** 保存先ラベル */
	private Label lblStoredLocation = null;

	/** 保存先指定コンボボックス */
	private Combo cmbStoredLocation = null;

	/** 保存先参照ボタン */
	private Button btnReference = null;

	/** 日時グループ */
	private Group grpDataTime = null;

	// 日時指定関連

	/** 開始日時チェックボックス */
	private Button cbtnStartDateTime = null;

	/** 開始年コンボボックス */
	private Combo cmbStartYear = null;

	/** 開始年ラベル */
	private Label lblStartYear = null;

	/** 開始月コンボボックス */
	private Combo cmbStartMonth = null;

	/** 開始月ラベル */
	private Label lblStartMonth = null;

	/** 開始日コンボボックス */
	private Combo cmbStartDate = null;

	/** 開始日ラベル */
	private Label lblStartDate = null;

	/** 開始時コンボボックス */
	private Combo cmbStartHours = null;

	/** 開始時ラベル */
	private Label lblStartHours = null;

	/** 開始分コンボボックス */
	private Combo cmbStartMinutes = null;

	/** 開始分ラベル */
	private Label lblStartMinutes = null;

	/** 開始秒コンボボックス */
	private Combo cmbStartSeconds = null;

	/** 終了日時チェックボックス */
	private Button cbtnEndDateTime = null;

	/** 終了年コンボボックス */
	private Combo cmbEndYear = null;

	/** 終了年ラベル */
	private Label lblEndYear = null;

	/** 終了月コンボボックス */
	private Combo cmbEndMonth = null;

	/** 終了月ラベル */
	private Label lblEndMonth = null;

	/** 終了日コンボボックス */
	private Combo cmbEndDate = null;

	/** 終了日ラベル */
	private Label lblEndDate = null;

	/** 終了時コンボボックス */
	private Combo cmbEndHours = null;

	/** 終了時ラベル */
	private Label lblEndHours = null;

	/** 終了分コンボボックス */
	private Combo cmbEndMinutes = null;

	/** 終了分ラベル */
	private Label lblEndMinutes = null;

	/** 終了秒コンボボックス */
	private Combo cmbEndSeconds = null;

	// TabFolder

	/** TabFolderクラス */
	private CTabFolder ctafTabFolder = null;

	/** 検索条件タブ */
	private CTabItem ctaiSearchCondition = null;

	/** 検索結果一覧タブ */
	private CTabItem ctaiSearchResult = null;

	/** 詳細表示タブ */
	private CTabItem ctaiDetail = null;

	/** 選択条件セレクトコンボボックス */
	private Combo cmbSelection = null;

	/** 選択ボタン */
	private Button btnSelection = null;

	/** InputType１クラス */
	private InputType1 it1 = null;

	/** InputType2クラス */
	private InputType2 it2 = null;

	/** InputType3クラス */
	private InputType3 it3 = null;

	/** InputType5クラス */
	private InputType5 it5 = null;

	/** TreeViewer */
	private TreeViewer trvTree = null;

	/** 条件設定フッタ領域 */
	private Composite cmpConditionSettingFooter = null;

	/** メイン画面領域 */
	private Composite cmpMain = null;

	/** 	スタックレイアウト */
	private StackLayout stackLayout = null;

	/** 条件設定用タイトルラベル */
	private Label lblConditionTitle = null;

	/** 条件設定用説明文ラベル */
	private Label lblConditionExplain = null;

	/** ヒント＆セパレータ領域 */
	private Composite cmpHintAndSeparator = null;

	/** 条件設定用ヒント＆セパレータ */
	private Label lblHintSeparator = null;

	/** 条件クリアボタン */
	private Button btnClearSearchCondition = null;

	/** 決定ボタン */
	private Button btnConfirm = null;

	/** 条件管理ボタン */
	private Button btnManageSearchCondition = null;

	/** 検索ボタン */
	private Button btnSearch = null;

	/** 検索結果リスト領域 */
	private Composite cmpEventList = null;

	/** 詳細表示タブのコンポジット */
	private Composite cmpDetailBase = null;

	/** RetrievalViewクラス */
	private RetrievalView rvView = null;

	/** ツリーの root ノード */
	private TreeNode tnRootNode = null;

	/** 日時調整クラス */
	private AdjustDateTime adtExecuteHosts = null;

	/** 検索結果リストソーター */
	private SearchResultListSorter listSorter = null;

	/** スクロール最大ライン数 */
	private int m_iMaxLine = 1000;

	/**
	 * 検索条件画面を作成します。
	 * 
	 * @param cmpParent
	 *            親のコンポジット
	 */
	public void createPartControl(final Composite cmpParent) {

		// Everything below runs inside one try. An exception at any step stops construction there,
		// so later widgets, listeners and help bindings are never created.
		try {
			Trace.out(1,
				"RetrievalView", //$NON-NLS-1$
				"createPartControl", //$NON-NLS-1$
				new StringBuilder("start").append(" in-param parent=") //$NON-NLS-1$ //$NON-NLS-2$
					.append(cmpParent).toString());
			// Kept as a field next to the widgets; it refers to this same instance.
			rvView = this;

			// 日時調整クラス
			adtExecuteHosts = new AdjustDateTime();

			// スクロール最大ライン数取得
			listSorter = new SearchResultListSorter();
			// Replaces the field's initial 1000 with the plugin's configured value before any
			// widget is built.
			m_iMaxLine = RetrievalPlugin.getDefault().getMaxLine();
			
			// 画面生成時に発生するIDの退避
			strSecondaryId = this.getViewSite().getSecondaryId();
			Trace.out(1,
				"RetrievalView", //$NON-NLS-1$
				"createPartControl", //$NON-NLS-1$
				new StringBuilder("[ID=").append(strSecondaryId).append("]").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			// The audit record is written before any directory or widget is created, so it is
			// logged even if a later step fails.
			Common.outAudit("RetrievalView", "RetrievalView", "RetrievalView", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					Messages.getString("PRODUCT_POPUP"), //$NON-NLS-1$
					Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_START") + strSecondaryId, 0); //$NON-NLS-1$

			// IDが1以外の場合、ビュー名に括弧書きでIDを追加
			if (!strSecondaryId.equals("1")) { //$NON-NLS-1$
				// ID "1" keeps the plain view name. Any other ID, for example "3", turns the name
				// into "<name>(3)" so several open views can be told apart. This and the paths
				// below assume getSecondaryId() returned a non-null ID.
				super.setPartName(super.getPartName()
						+ "(" + strSecondaryId //$NON-NLS-1$
						+ ")"); //$NON-NLS-1$
			}

			// 検索結果格納ファイル保存場所(フルパスで保持)
			IPath path = RetrievalPlugin.getDefault().getStateLocation();
			// Per-view result directory under the plugin state location. For example, ID "2" gives
			// "<state>/retrieval_result/2".
			strRetrievalResultPathName = path.append("/retrieval_result/") //$NON-NLS-1$
					.append(strSecondaryId).toString();
			
			Trace.out(2,
				"RetrievalView", //$NON-NLS-1$
				"createPartControl", //$NON-NLS-1$
				new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("strRetrievalResultPathName=") //$NON-NLS-1$
					.append(strRetrievalResultPathName).toString());
			// The directory is created only when missing. An existing one is reused as it is and
			// is not emptied here.
			java.io.File file = new File(strRetrievalResultPathName);
			if (!file.isDirectory()){
				Trace.out(2,
					"RetrievalView", //$NON-NLS-1$
					"createPartControl", //$NON-NLS-1$
					new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
						.append("if").toString()); //$NON-NLS-1$
				file.mkdirs();
			}

			// テンポラリ格納場所(フルパスで保持)
			String strCommTempPath = SystemPath.getTemporaryPath()
					+ strSecondaryId + "\\"; //$NON-NLS-1$
			// Temporary path plus the ID and a trailing backslash. For example, ID "2" appends
			// "2\". It is used only to make sure the directory exists.
			Trace.out(2,
				"RetrievalView", //$NON-NLS-1$
				"createPartControl", //$NON-NLS-1$
				new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("strCommTempPath=") //$NON-NLS-1$
					.append(strCommTempPath).toString());
			file = new File(strCommTempPath);
			if (!file.isDirectory()){
				Trace.out(2,
					"RetrievalView", //$NON-NLS-1$
					"createPartControl", //$NON-NLS-1$
					new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
						.append("if").toString()); //$NON-NLS-1$
				file.mkdirs();
			}

			// 共有部品
			GridLayout glLayout = null;
			GridData gdData = null;

			/*****************************************************************
			 * 【１】ベースコンポジット
			 *****************************************************************/
			cmpBase = new Composite(cmpParent, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 1;
			gdData = new GridData(GridData.FILL_BOTH);
			cmpBase.setLayout(glLayout);
			cmpBase.setLayoutData(gdData);

			/*****************************************************************
			 * 【２】ＴａｂＦｏｌｄｅｒ
			 *****************************************************************/
			ctafTabFolder = new CTabFolder(cmpBase, SWT.BORDER);
			// Curved tab shape. Together with the 24-pixel height it fixes the look of all three
			// tabs.
			ctafTabFolder.setSimple(false);
			ctafTabFolder.setTabHeight(24);

			// 選択タブのグラデーション背景色
			ctafTabFolder.setSelectionBackground(
					new Color[]{cmpParent.getDisplay().getSystemColor(SWT.COLOR_TITLE_BACKGROUND),
							cmpParent.getDisplay().getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT)},
					new int[]{100}, true);
			// 選択タブの文字色
			ctafTabFolder.setSelectionForeground(cmpParent.getDisplay().getSystemColor(SWT.COLOR_WHITE));

			gdData = new GridData(GridData.FILL_BOTH);
			ctafTabFolder.setLayoutData(gdData);

			/*****************************************************************
			 * 【３】検索条件コンポジット
			 *****************************************************************/
			cmpSearchCondition = new Composite(ctafTabFolder, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 1;
			gdData = new GridData(GridData.FILL_BOTH);
			cmpSearchCondition.setLayout(glLayout);
			cmpSearchCondition.setLayoutData(gdData);

			// 保存先コンポジット
			cmpStoredLocation = new Composite(cmpSearchCondition, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 3;
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			cmpStoredLocation.setLayout(glLayout);
			cmpStoredLocation.setLayoutData(gdData);

			// 保存先ラベル
			lblStoredLocation = new Label(cmpStoredLocation, SWT.NONE);
			lblStoredLocation.setText(Messages.getString("VIEW_SEARCH_COMBO_DIRECTORY")); //$NON-NLS-1$

			// 保存先指定コンボボックス
			cmbStoredLocation = new Combo(cmpStoredLocation, SWT.NONE);
			// The save location entry accepts at most 256 characters.
			cmbStoredLocation.setTextLimit(256);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			cmbStoredLocation.setLayoutData(gdData);
			cmbStoredLocation.setVisibleItemCount(10);

			// 保存先参照ボタン
			btnReference = new Button(cmpStoredLocation, SWT.PUSH);
			btnReference.setText(Messages
					.getString("VIEW_SEARCH_BUTTON_REFERENCE")); //$NON-NLS-1$
			gdData = new GridData();
			// The same 90-pixel width hint is used for the search button.
			gdData.widthHint = 90;
			btnReference.setLayoutData(gdData);

			// 日時グループ
			grpDataTime = new Group(cmpSearchCondition, SWT.NONE);
			grpDataTime.setText(Messages
					.getString("VIEW_SEARCH_GROUP_DATETIME")); //$NON-NLS-1$
			glLayout = new GridLayout();
			// Twelve columns hold exactly one date-time row: check box, year, "/", month, "/",
			// day, " ", hour, ":", minute, ":", second. The start and end rows each fill 12 cells,
			// so the end row begins on a new line aligned with the start row. Adding or removing a
			// widget shifts every later cell.
			glLayout.numColumns = 12;
			glLayout.verticalSpacing = 5;
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);

			grpDataTime.setLayout(glLayout);
			grpDataTime.setLayoutData(gdData);

			// 開始日時関連
			cbtnStartDateTime = new Button(grpDataTime, SWT.CHECK);
			cbtnStartDateTime.setText(Messages
					.getString("VIEW_SEARCH_CHECK_START_DATE_TIME")); //$NON-NLS-1$
			// チェックする
			cbtnStartDateTime.setSelection(true);

			// Grid position follows creation order. Language 0 creates the year and its "/" before
			// month and day (Y/M/D). Otherwise they come after the day (M/D/Y). Both branches
			// create one combo and one label, so the cell count stays 12.
			if (LocaleControl.getLanguage() == 0) {
				// 言語が日本語の場合：西暦（４桁）＋／＋月＋／＋日＋スペース
				cmbStartYear = new Combo(grpDataTime, SWT.NONE);
				// Year is limited to 4 digits. The other fields are limited to 2.
				cmbStartYear.setTextLimit(4);
				cmbStartYear.setVisibleItemCount(10);

				lblStartYear = new Label(grpDataTime, SWT.NONE);
				lblStartYear.setText("/"); //$NON-NLS-1$
			}

			cmbStartMonth = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			// An 18-pixel width fits the 2-character month, day, hour, minute and second fields.
			gdData.widthHint = 18;
			cmbStartMonth.setLayoutData(gdData);
			cmbStartMonth.setTextLimit(2);
			cmbStartMonth.setVisibleItemCount(10);

			lblStartMonth = new Label(grpDataTime, SWT.NONE);
			lblStartMonth.setText("/"); //$NON-NLS-1$

			cmbStartDate = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = 18;
			cmbStartDate.setLayoutData(gdData);
			cmbStartDate.setTextLimit(2);
			cmbStartDate.setVisibleItemCount(10);

			// In this order the "/" label goes before the year combo, so the text reads
			// month/day/year.
			if (LocaleControl.getLanguage() != 0) {
				// 言語が日本語以外（英語の場合）月＋／＋日＋／＋西暦（４桁）＋スペース
				lblStartYear = new Label(grpDataTime, SWT.NONE);
				lblStartYear.setText("/"); //$NON-NLS-1$

				cmbStartYear = new Combo(grpDataTime, SWT.NONE);
				cmbStartYear.setTextLimit(4);
				cmbStartYear.setVisibleItemCount(10);
			}

			lblStartDate = new Label(grpDataTime, SWT.NONE);
			lblStartDate.setText(" "); //$NON-NLS-1$

			cmbStartHours = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = 18;
			cmbStartHours.setLayoutData(gdData);
			cmbStartHours.setTextLimit(2);
			cmbStartHours.setVisibleItemCount(10);

			lblStartHours = new Label(grpDataTime, SWT.NONE);
			lblStartHours.setText(":"); //$NON-NLS-1$

			cmbStartMinutes = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = 18;
			cmbStartMinutes.setLayoutData(gdData);
			cmbStartMinutes.setTextLimit(2);
			cmbStartMinutes.setVisibleItemCount(10);

			lblStartMinutes = new Label(grpDataTime, SWT.NONE);
			lblStartMinutes.setText(":"); //$NON-NLS-1$

			cmbStartSeconds = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = 18;
			cmbStartSeconds.setLayoutData(gdData);
			cmbStartSeconds.setTextLimit(2);
			cmbStartSeconds.setVisibleItemCount(10);

			// 終了日時関連
			cbtnEndDateTime = new Button(grpDataTime, SWT.CHECK);
			cbtnEndDateTime
					.setText(Messages
							.getString("VIEW_SEARCH_CHECK_END_DATE_TIME")); //$NON-NLS-1$
			// チェックする
			cbtnEndDateTime.setSelection(true);

			// Same locale-dependent ordering as the start row, so both rows have identical
			// columns.
			if (LocaleControl.getLanguage() == 0) {
				// 言語が日本語の場合：西暦（４桁）＋／＋月＋／＋日＋スペース
				cmbEndYear = new Combo(grpDataTime, SWT.NONE);
				cmbEndYear.setTextLimit(4);
				cmbEndYear.setVisibleItemCount(10);

				lblEndYear = new Label(grpDataTime, SWT.NONE);
				lblEndYear.setText("/"); //$NON-NLS-1$
			}

			cmbEndMonth = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = 18;
			cmbEndMonth.setLayoutData(gdData);
			cmbEndMonth.setTextLimit(2);
			cmbEndMonth.setVisibleItemCount(10);

			lblEndMonth = new Label(grpDataTime, SWT.NONE);
			lblEndMonth.setText("/"); //$NON-NLS-1$

			cmbEndDate = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = 18;
			cmbEndDate.setLayoutData(gdData);
			cmbEndDate.setTextLimit(2);
			cmbEndDate.setVisibleItemCount(10);

			if (LocaleControl.getLanguage() != 0) {
				// 言語が日本語以外（英語の場合）月＋／＋日＋／＋西暦（４桁）＋スペース
				lblEndYear = new Label(grpDataTime, SWT.NONE);
				lblEndYear.setText("/"); //$NON-NLS-1$

				cmbEndYear = new Combo(grpDataTime, SWT.NONE);
				cmbEndYear.setTextLimit(4);
				cmbEndYear.setVisibleItemCount(10);
			}

			lblEndDate = new Label(grpDataTime, SWT.NONE);
			lblEndDate.setText(" "); //$NON-NLS-1$

			cmbEndHours = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = 18;
			cmbEndHours.setLayoutData(gdData);
			cmbEndHours.setTextLimit(2);
			cmbEndHours.setVisibleItemCount(10);

			lblEndHours = new Label(grpDataTime, SWT.NONE);
			lblEndHours.setText(":"); //$NON-NLS-1$

			cmbEndMinutes = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = 18;
			cmbEndMinutes.setLayoutData(gdData);
			cmbEndMinutes.setTextLimit(2);
			cmbEndMinutes.setVisibleItemCount(10);

			lblEndMinutes = new Label(grpDataTime, SWT.NONE);
			lblEndMinutes.setText(":"); //$NON-NLS-1$

			cmbEndSeconds = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = 18;
			cmbEndSeconds.setLayoutData(gdData);
			cmbEndSeconds.setTextLimit(2);
			cmbEndSeconds.setVisibleItemCount(10);

			// 選択条件セレクト
			Composite cmpSearchSelection = new Composite(cmpSearchCondition,
					SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 3;
			cmpSearchSelection.setLayout(glLayout);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			cmpSearchSelection.setLayoutData(gdData);

			// 選択条件セレクトラベル
			Label lblSelectCondition = new Label(cmpSearchSelection, SWT.NONE);
			lblSelectCondition.setText(Messages
					.getString("VIEW_SEARCH_LABEL_SELECT_CONDITION")); //$NON-NLS-1$

			// 選択条件セレクトコンボ
			cmbSelection = new Combo(cmpSearchSelection, SWT.PUSH);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			cmbSelection.setLayoutData(gdData);
			cmbSelection.setVisibleItemCount(10);

			// 選択ボタン
			btnSelection = new Button(cmpSearchSelection, SWT.PUSH);
			btnSelection
					.setText(Messages.getString("VIEW_SEARCH_BUTTON_SELECT")); //$NON-NLS-1$
			gdData = new GridData();
			btnSelection.setLayoutData(gdData);

			// 条件設定グループ
			Group grpCondition = new Group(cmpSearchCondition, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 3;
			grpCondition.setLayout(glLayout);
			grpCondition.setText(Messages.getString("VIEW_SEARCH_GROUP_CONDITION_SETTING")); //$NON-NLS-1$
			gdData = new GridData(GridData.FILL_BOTH);
			grpCondition.setLayoutData(gdData);

			// TreeViewer
			trvTree = new TreeViewer(grpCondition, SWT.BORDER | SWT.SINGLE);
			gdData = new GridData(GridData.FILL_BOTH);
			trvTree.getTree().setLayoutData(gdData);
			trvTree.setContentProvider(new TreeContentProvider());
			trvTree.setLabelProvider(new TreeLabelProvider());
			// The input set here is read back right away as the root TreeNode. createTreeData must
			// therefore return a TreeNode, or the cast throws into the catch block.
			trvTree.setInput(createTreeData());

			// ツリーの root ノードを取得
			tnRootNode = (TreeNode)trvTree.getInput();

			// タブ設定領域
			Composite cmpTabRight = new Composite(grpCondition, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 1;
			glLayout.marginHeight = 0;
			glLayout.marginBottom = 0;
			cmpTabRight.setLayout(glLayout);
			gdData = new GridData(GridData.FILL_BOTH);
			cmpTabRight.setLayoutData(gdData);

			/*****************************************************************
			 * ヒント＆セパレータ領域
			 *****************************************************************/
			cmpHintAndSeparator = new Composite(cmpTabRight, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 2;
			glLayout.marginHeight = 0;
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			// Spans both columns of cmpHintAndSeparator, so the area takes a full row of
			// cmpTabRight.
			gdData.horizontalSpan = 2;
			cmpHintAndSeparator.setLayout(glLayout);
			cmpHintAndSeparator.setLayoutData(gdData);

			// 条件設定用タイトルラベル
			lblConditionTitle = new Label(cmpHintAndSeparator, SWT.NONE);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			// Title, description and separator each span both columns, so they stack one per row.
			gdData.horizontalSpan = 2;
			lblConditionTitle.setLayoutData(gdData);
			lblConditionTitle.setText(""); //$NON-NLS-1$

			// タイトルラベルのフォント
			Font font = new Font(Display.getCurrent(), "", 11, SWT.BOLD); //$NON-NLS-1$
			lblConditionTitle.setFont(font);

			// 条件設定用説明文ラベル
			lblConditionExplain = new Label(cmpHintAndSeparator, SWT.NONE);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			gdData.horizontalSpan = 2;
			lblConditionExplain.setLayoutData(gdData);
			lblConditionExplain.setText(""); //$NON-NLS-1$

			// 条件設定用ヒント＆セパレータ
			lblHintSeparator = new Label(cmpHintAndSeparator, SWT.SEPARATOR
					| SWT.HORIZONTAL);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			gdData.horizontalSpan = 2;
			lblHintSeparator.setLayoutData(gdData);

			// メイン画面領域
			cmpMain = new Composite(cmpTabRight, SWT.NONE);
			gdData = new GridData(GridData.FILL_BOTH);
			// スタックレイアウト
			stackLayout = new StackLayout();
			// Only one child of cmpMain is shown at a time. The input screens created below (it1
			// to it5) are its children and share this area.
			cmpMain.setLayout(stackLayout);
			cmpMain.setLayoutData(gdData);

			// セパレータ
			Label lblFooterSeparator = new Label(grpCondition, SWT.SEPARATOR
					| SWT.HORIZONTAL);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			// grpCondition has 3 columns. The tree and cmpTabRight use two cells of the first row,
			// and a span of 3 puts the separator on its own full-width row.
			gdData.horizontalSpan = 3;
			lblFooterSeparator.setLayoutData(gdData);

			// フッタ領域
			cmpConditionSettingFooter = new Composite(grpCondition, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 3;
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_END);
			// Also spans all 3 columns and aligns to the end, so the clear, confirm and manage
			// buttons sit at the right edge.
			gdData.horizontalSpan = 3;
			cmpConditionSettingFooter.setLayoutData(gdData);
			cmpConditionSettingFooter.setLayout(glLayout);

			// 条件クリアボタン
			btnClearSearchCondition = new Button(cmpConditionSettingFooter, SWT.PUSH);
			btnClearSearchCondition
					.setText(Messages.getString("VIEW_SEARCH_BUTTON_CLEAR")); //$NON-NLS-1$
			// 決定ボタン
			btnConfirm = new Button(cmpConditionSettingFooter, SWT.PUSH);
			btnConfirm
					.setText(Messages.getString("VIEW_SEARCH_BUTTON_CONFIRM")); //$NON-NLS-1$
			// 条件管理ボタン
			btnManageSearchCondition = new Button(cmpConditionSettingFooter,
					SWT.PUSH);
			btnManageSearchCondition
					.setText(Messages.getString("VIEW_SEARCH_BUTTON_MANAGE")); //$NON-NLS-1$

			// フッタ部分
			Composite cmpFooter = new Composite(cmpSearchCondition, SWT.NONE);
			glLayout = new GridLayout();
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			glLayout.numColumns = 2;
			glLayout.marginWidth = 0;
			glLayout.marginHeight = 0;
			cmpFooter.setLayout(glLayout);
			cmpFooter.setLayoutData(gdData);

			// コメントラベル
			Label lblFooterComment = new Label(cmpFooter, SWT.NONE);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			lblFooterComment.setLayoutData(gdData);
			lblFooterComment.setText(Messages
					.getString("VIEW_FOOTER_COMMENT")); //$NON-NLS-1$

			// ボタンコンポジット
			Composite cmpButtons = new Composite(cmpFooter, SWT.NONE);
			glLayout = new GridLayout();
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_END);
			glLayout.marginWidth = 0;
			glLayout.marginHeight = 0;
			cmpButtons.setLayout(glLayout);
			cmpButtons.setLayoutData(gdData);

			// 検索ボタン
			btnSearch = new Button(cmpButtons, SWT.PUSH);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_END);
			gdData.widthHint = 90;
			btnSearch.setLayoutData(gdData);
			btnSearch.setText(Messages
					.getString("VIEW_SEARCH_BUTTON_START_SEARCHING")); //$NON-NLS-1$

			// Tabs are added in this order, which gives indices 0 (conditions), 1 (result list)
			// and 2 (details). Both help listeners below map these indices to help IDs, so
			// reordering tabs means updating them too.
			ctaiSearchCondition = new CTabItem(ctafTabFolder, SWT.NULL);
			ctaiSearchCondition.setText(Messages
					.getString("VIEW_TAB_SEARCH_CONDITION")); //$NON-NLS-1$
			ctaiSearchCondition.setControl(cmpSearchCondition);			

			/*****************************************************************
			 * 【４】検索結果一覧コンポジット
			 *****************************************************************/
			Trace.out(2, "RetrievalView", "createPartControl",  //$NON-NLS-1$ //$NON-NLS-2$
					"createSearchResultComposite() start."); //$NON-NLS-1$
			// Must assign cmpEventList, because the result tab below uses it as its control.
			createSearchResultComposite();
			Trace.out(2, "RetrievalView", "createPartControl",  //$NON-NLS-1$ //$NON-NLS-2$
					"createSearchResultComposite() end."); //$NON-NLS-1$

			ctaiSearchResult = new CTabItem(ctafTabFolder, SWT.NULL);
			ctaiSearchResult.setText(Messages
					.getString("VIEW_TAB_RESULT_LIST")); //$NON-NLS-1$
			ctaiSearchResult.setControl(cmpEventList);			

			/*****************************************************************
			 * 【５】詳細表示タブ
			 *****************************************************************/
			createDetailTabComposite();

			// Uses cmpDetailBase, which createDetailTabComposite() must have assigned.
			ctaiDetail = new CTabItem(ctafTabFolder, SWT.NULL);
			ctaiDetail.setText(Messages
					.getString("VIEW_TAB_DETAILS")); //$NON-NLS-1$
			ctaiDetail.setControl(cmpDetailBase);			

			/*****************************************************************
			 * スタックレイアウトの下部の画面を作成
			 *****************************************************************/
			// 入力画面１
			it1 = new InputType1(this, cmpMain);
			// 入力画面２
			it2 = new InputType2(this, cmpMain);
			// 入力画面３
			it3 = new InputType3(this, cmpMain);
			// 入力画面5
			it5 = new InputType5(this, cmpMain);

			// アクションリスナー作成
			makeListeners();

			// 初期化
			initialize();

			// アクションを生成する
			makeActions();

			// コンテキストメニューを生成する
			hookContextMenu();

			// 検索結果ボタンを切り替える
			switchSearchResultButton();

			// ツリーが選択状態になるようにする
			Tree trCondition = trvTree.getTree();
			// getItemCount counts only top-level items. When the tree has none, nothing is
			// selected and getTopItem is never called.
			int nSelectionSize = trCondition.getItemCount();
			if (nSelectionSize > 0) {
				// Right after creation the top item is the first root-level node, so the first
				// condition is selected.
				trvTree
						.setSelection(new StructuredSelection(trvTree.getTree()
								.getTopItem().getData()));
			}	
			
			// 検索条件タブへの HELP付与
			PlatformUI.getWorkbench().getHelpSystem().setHelp(ctaiSearchCondition.getControl(),
					"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_039"); //$NON-NLS-1$
			
			// 検索結果一覧タブへの HELP付与
			PlatformUI.getWorkbench().getHelpSystem().setHelp(ctaiSearchResult.getControl(),
					"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_059"); //$NON-NLS-1$

			// 詳細表示タブへの HELP付与
			PlatformUI.getWorkbench().getHelpSystem().setHelp(ctaiDetail.getControl(),
					"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_064"); //$NON-NLS-1$

			// タブフォルダ上でのヘルプに、ContextSensitiveHelp を指定
			ctafTabFolder.addHelpListener(new HelpListener() {
				public void helpRequested(HelpEvent event) {
					// Index 0 and 1 get their own help. Any other index, including -1 when no tab
					// is selected, shows the detail help.
					if (ctafTabFolder.getSelectionIndex() == 0) {
						PlatformUI.getWorkbench().getHelpSystem().
						displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_039");
					} else if (ctafTabFolder.getSelectionIndex() == 1) {
						PlatformUI.getWorkbench().getHelpSystem().
						displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_059");
					} else {
						PlatformUI.getWorkbench().getHelpSystem().
						displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_064");
					}
				}
			});

			// タブ切替時、ヘルプビューが開いていれば選択中タブのヘルプを再表示する
			ctafTabFolder.addSelectionListener(new SelectionAdapter() {
				// Help is redisplayed only when a HelpView is already open on the active page.
				// Otherwise switching tabs opens nothing.
				public void widgetSelected(SelectionEvent event) {
					// Help Window を特定するために使用
					IWorkbench wkBench = PlatformUI.getWorkbench();
					IWorkbenchWindow wkBenchWnd = wkBench
							.getActiveWorkbenchWindow();
					IWorkbenchPage wkBenchPage = wkBenchWnd.getActivePage();

					// ページ上のViewReferencesを取得
					IViewReference[] viewReference = wkBenchPage
							.getViewReferences();

					// IViewReference[]の件数を取得
					int nSize = viewReference.length;

					// ループ：IViewReference[]の件数分
					for (int nCount = 0; nCount < nSize; nCount++) {
						// Viewのインスタンスを取得
						IViewPart viewPart = viewReference[nCount]
								.getView(false);

						// ヘルプビューの場合
						if (viewPart instanceof HelpView) {
							// HELPViewの再表示のみ行なう。

							if (ctafTabFolder.getSelectionIndex() == 0) {
								PlatformUI.getWorkbench().getHelpSystem().
								displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_039");
							} else if (ctafTabFolder.getSelectionIndex() == 1) {
								PlatformUI.getWorkbench().getHelpSystem().
								displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_059");
							} else {
								PlatformUI.getWorkbench().getHelpSystem().
								displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_064");
							}
						}
					}
				}
			});

		}catch (Exception ex) {
			// Widgets built before the failure stay in the view. The error is traced with the view
			// ID and reported as EMSG_003.
			Trace.out(1, "RetrievalView", //$NON-NLS-1$
			"SearchConditionManagementDialog", //$NON-NLS-1$
			new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
				.append("exception").append(" in-param message=") //$NON-NLS-1$ //$NON-NLS-2$
				.append(ex.getMessage())
				.append(" detailmessage=") //$NON-NLS-1$
				.append(StackTrace.getStackTraceString(ex)).toString());
			Common.showMessage(2, "003", //$NON-NLS-1$
					"0003", ErrorConstants.EMSG_003, "", strSecondaryId); //$NON-NLS-1$ //$NON-NLS-2$
			Common.showMessage(2, ErrorConstants.EMSG_003, strSecondaryId);
		}
	}

}
