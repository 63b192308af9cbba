package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.CsvExportDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.DateTimeAdjustmentDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchConditionManagementDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchConditionReflectionDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.ConditionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SearchResultListSorter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * Eclipse view with a search condition tab and a search result tab. It keeps paging, sorting and
 * date adjustment state for the connection identified by strSecondaryId.
 */
public class RetrievalView extends ViewPart {

	/**
	 * サブスレッド管理ID
	 */
	private String strSecondaryId = "";

	/**
	 * 表示用ログファイルパス名
	 */
	private String strRetrievalResultPathName = "";
	
	/**
	 * 「詳細表示(S)」メニュー
	 */
	private Action actShowDetails = null;

	/**
	 * 「日時調整(D)...」メニュー
	 */
	private Action actAdjustDateTime = null;

	/**
	 * 「CSV出力(E)...」メニュー
	 */
	private Action actCsvExport = null;

	/**
	 * 「条件反映(R)」メニュー
	 */
	private Action actReflection = null;

	/**
	 * 「クリップボードにコピー(C)」メニュー
	 */
	private Action actSendClipboard = null;

	//
	// コンボの保持
	//
	/**
	 * 格納場所指定コンボ
	 */
	private Combo cmbStoredLocation = null;
	
	//
	// 「検索条件」タブ関連
	//
	/**
	 * CTabFolder
	 */
	private CTabFolder ctafTabFolder = null;

	/**
	 * 検索条件タブ内アイテム群を保持するCTabItem
	 */
	private CTabItem ctaiSearchCondition = null;	

	/**
	 * 検索条件タブ内の条件選択コンボを保持
	 */
	private Combo cmbSelection = null;
	
	/**
	 * Prev.ボタン
	 */
	private Button btnPrev = null;
	
	/**
	 * Next.ボタン
	 */
	private Button btnNext = null;
	
	/**
	 * Interr.ボタン
	 */
	private Button btnInterrupt = null;
	
	/**
	 * Cancel.ボタン
	 */
	private Button btnCancel = null;
	
	//
	// 「検索結果」タブ関連
	//
	/**
	 * 検索結果リスト
	 */
	private TableViewer tbvSearchResult = null;
	
	/**
	 * 検索結果リスト
	 */
	private Table tblSearchResult = null;
	
	/**
	 * 「日時調整(D)...」ボタン(ボタンバージョン)
	 */
	private Button btnAdjustDateTime = null;

	/**
	 * CSV出力(E)...」ボタン(ボタンバージョン)
	 */
	private Button btnCsvExport = null;

	/**
	 * 「条件反映(R)」ボタン(ボタンバージョン)
	 */
	private Button btnReflection = null;

	/**
	 * 「詳細表示(S)」ボタン(ボタンバージョン)
	 */
	private Button btnShowDetails = null;

	//
	// 他クラス
	//
	/**
	 * プレファレンス情報を持つクラス
	 */
	private IPreferenceStore ipreStore = RetrievalPlugin.getDefault().getPreferenceStore();
	
	/** 本ビューのインスタンス保持 */
	private RetrievalView rvView = null;

	//
	// メンバ変数群
	//
	/**
	 * 検索パラメータの保持コンテナ
	 */
	private Map					mapSearchCondition	= new HashMap();

	/**
	 * 日時調整フラグ
	 */
	private boolean				bIsDateTimeAdjusted	= false;

	/**
	 * 受信した情報を中断・途中経過を含めて保持する
	 */
	private ArrayList		arRetrievalResultList = null;	
	
	/**
	 * 編集タブへの検索条件の読み込みを行ったか否かのフラグ
	 */
	private boolean				bReadConditionflg	= false;	
	
	/**
	 * 選択された条件情報を保持する。
	 */
	private ConditionItem		ciSelectedItem		= null;
	
	/**
	 * 現在表示されている取得結果のページ
	 */
	private int					nRetrievalResultPage = 0;			
	
	/**
	 * 取得結果の最大ページ数
	 */
	private int					nRetrievalResultMaxPage	= 0;		
	
	/**
	 * 継続フラグ(0:継続なし)
	 */
	private int					nContFlg = 0;	
	//
	// 検索結果の表示制御
	//
	/**
	 * ソート時に使用　ソート対象カラムの項目情報
	 */
	private DefinitionItem		diSelectedColumnInfo	= null;

	/**
	 * 条件選択コンボの現在の選択位置
	 */
	private int					nNowComboSelectCondition = 0;

	/**
	 * 検索結果リスト
	 */
	private Division			division	= null;

	/**
	 * ソートに使用　ソートのクラス本体
	 */
	private SearchResultListSorter listSorter	= null;

	/**
	 * データ取得最大件数。
	 */
	 private int m_iMaxLine = 1000;

	/**
	 * ディレクトリが存在するかの判定.
	 *
	 * @param strDirectory
	 *            チェック対象ディレクトリ
	 *
	 *
	 * @return boolean true:ディレクトリ存在 false:ディレクトリ未存在
	 *
	 *
	 * @throws Exception
	 */
	private boolean isExistDirectory(String strDirectory) throws Exception {
		Trace.out(4,"RetrievalView","isExistDirectory","start"
				+ "strDirectory=" + strDirectory);
		// 通信用オブジェクト
		ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);

		// A missing communication object throws, so callers can tell a lost connection from a
		// directory that does not exist.
		if (refManager == null) {
			Trace.out(4,"RetrievalView","isExistDirectory","fail refManager is null");
			throw new SwsiException();
		}
		
        // alDir receives the directory listing, but only the returned flag is used.
        ArrayList alDir = new ArrayList(); 
        boolean bFlg = false;
        bFlg = refManager.getDirectoryInfo(strDirectory, alDir);
		Trace.out(4,"RetrievalView","isExistDirectory","getDirectoryInfo=" + bFlg);
		
		if(!bFlg){
			Trace.out(4,"RetrievalView","isExistDirectory","fail " + "Not Exist Directory");
			return false;
		}
		
		Trace.out(4,"RetrievalView","isExistDirectory","end" + "Exist Directory");
		return true;
	}	

	/**
	 * 検索条件管理ダイアログ呼出.
	 */
	protected void executeSearchConditionManagement() {
		Trace.out(1,"RetrievalView","executeSearchConditionManagement","start");
		// ダイアログの確保
		SearchConditionManagementDialog cmwWindow = null;
		// 処理の実行
		try {
			// If the dialog cannot be built, the error is logged and the combo history is left as
			// it was.
			cmwWindow = new SearchConditionManagementDialog(Display.getCurrent().getActiveShell(),mapSearchCondition,cmbSelection.getText(),ciSelectedItem,strSecondaryId,getInstance());
		} catch (Exception e) {
			Trace.out(1,"RetrievalView","executeSearchConditionManagement","exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
			return;
		}
		
		cmwWindow.open();
		
		// 条件選択コンボの履歴を更新する。
		updateHistory(cmbSelection, cmbSelection.getText(), 
				Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"), true);
	
		Trace
				.out(1,"RetrievalView","executeSearchConditionManagement","end");
	}
	
	/**
	 * 選択されたコンボボックスの内容に基づいて検索条件ダイアログに反映させる.
	 * 
	 */
	public void searchConditionDisplay() throws Exception{
		Trace.out(1,"RetrievalView","searchConditionDisplay","start");
		FileItem fiSelected = null;
		// If the typed condition has no file, the view warns and falls back to the previously
		// selected combo entry. If that file is also missing, the conditions are cleared, and
		// ciSelectedItem and bReadConditionflg keep their old values.
		fiSelected = checkExistSearchCondition(cmbSelection.getText());
		
		if(fiSelected == null){
			// ファイルなし時の動作
			// エラーダイアログ出して、再表示
			Common.showMessage(1,Messages.getString("MESSAGE_WARNING_SEARCHCONDITIONNOFILE"),strSecondaryId);
			
			// クリア、または元の値に戻す
			String strNow = cmbSelection.getItem(nNowComboSelectCondition);
			
			// nNowComboSelectCondition must be a valid combo index, or getItem throws
			// IllegalArgumentException.
			fiSelected = checkExistSearchCondition(strNow);
			if(fiSelected == null){
				// ファイルなし時の動作２
				// 条件をクリアして終了する。
				clearCondition();
				return;
			} 
			
			// コンボを元に戻す
			cmbSelection.select(nNowComboSelectCondition);
		}
		
		// The selected item is replaced only after a condition file has been found.
		ciSelectedItem = new ConditionItem(fiSelected);
		// 編集タブへの検索条件の読み込みを確定
		loadSearchCondition(ciSelectedItem);
		bReadConditionflg = true;
		
		Trace.out(1,"RetrievalView","searchConditionDisplay","end");
	}
	
	/**
	 * 検索結果リストのソート処理実行メソッド
	 * @param selEvent 選択されたカラムの情報を含むイベント
	 */
	private void setSearchResultSorter(SelectionEvent selEvent) {
		// Clicking the same column twice toggles the sort mode, while a new column keeps the
		// current mode. sortColumnClear must run first so the old header loses its arrow before
		// its text is compared. For example, "Date▲" becomes "Date" again, matches the previous
		// column name "Date", and the mode flips.
		Trace.out(4,"RetrievalView","setSearchResultSorter","start"
				+ " in-param selEvent=" + selEvent);

		// ソート優先順位の前回分クリア
		sortColumnClear();
		TableColumn tcEventColumn = (TableColumn) selEvent.getSource();
		if (listSorter.getPrevious().equals(tcEventColumn.getText())){
			Trace.out(1,"RetrievalView","setSearchResultSorter","if");
			listSorter.changeSortMode();
		}
		listSorter.setPrevious(tcEventColumn.getText());
		Trace.out(4,"RetrievalView","setSearchResultSorter",
				"tcEventColumn.getText()=" + tcEventColumn.getText());
		
		// 項目名から項目を特定するための項目情報を取得する。
		diSelectedColumnInfo = (DefinitionItem) tcEventColumn.getData();

		// 位置とステータスの保持
		if (diSelectedColumnInfo != null){
			// If the column has no DefinitionItem, the method returns without sorting, but the
			// previous column name and possibly the sort mode have already been updated.
			listSorter.setColumnIndex(diSelectedColumnInfo.getColumnIndex());
		}else{
			Trace.out(4,"RetrievalView","setSearchResultSorter","fail");
			return;
		};

		// ソート実行、リフレッシュ
		tbvSearchResult.setSorter(null);
		// Clearing the sorter first makes the viewer see a changed comparator and sort again;
		// setting the same sorter instance twice in a row would not re-sort the rows.
		tbvSearchResult.setSorter(listSorter);
		
		// カラム名表示の部分からソートの方向がわかるようにする。
		if (listSorter.getSortMode() == 1) {
			Trace.out(4,"RetrievalView","setSearchResultSorter",
					"sort set asc : column=" + tcEventColumn.getText());
			// Sort mode 1 shows ▲ and any other mode shows ▼. The mark is always appended as the
			// last character, which is what sortColumnClear strips.
			tcEventColumn.setText(tcEventColumn.getText() + "▲");
		}else{
			Trace.out(4,"RetrievalView","setSearchResultSorter",
					"sort set desc : column=" + tcEventColumn.getText());
			tcEventColumn.setText(tcEventColumn.getText() + "▼");
		}
		
		Trace.out(4,"RetrievalView","setSearchResultSorter","end");
	}

	/**
	 * カラムのソートに関する初期化を行う
	 */
	private void sortColumnClear() {
		Trace.out(4,"RetrievalView","sortClear","start");

		// This only runs after a column has been sorted. It trims one trailing character from the
		// first header that contains ▲ or ▼, so column names must not contain these marks
		// themselves. The selected column info is reset only when a marked header is found.
		if (diSelectedColumnInfo != null) {
			TableColumn[] tcColumns = tbvSearchResult.getTable().getColumns();

			for ( int nIndex = 0 ; nIndex < tcColumns.length; nIndex++) {

				if (tcColumns[nIndex].getText().lastIndexOf("▲") != -1
						||tcColumns[nIndex].getText().lastIndexOf("▼") != -1) {
					tcColumns[nIndex].setText(tcColumns[nIndex].getText().substring(0,
							tcColumns[nIndex].getText().length() - 1));
					diSelectedColumnInfo = null;
					// 1つのみなので
					break;
				}
			}
		}
		

		Trace.out(4,"RetrievalView","sortClear","end");
	}

	/**
	 * 右クリックコンテキストメニューの設定
	 * 
	 */
	private void hookContextMenu() {
		Trace.out(4,"RetrievalView","hookContextMenu","start");

		/**
		 * 詳細右クリックメニューの生成
		 */
		MenuManager mmManager = new MenuManager("#PopupMenu");
		// The menu is emptied each time before it is shown, so the listener adds every item again.
		// Without this, items would pile up on every right click.
		mmManager.setRemoveAllWhenShown(true);
		mmManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager imManager) {
				Trace.out(1,"RetrievalView","mmManager.menuAboutToShow","start"
						+ " in-param imManager=" + imManager);
				// 「日時調整(D)...」メニュー追加
				imManager.add(actAdjustDateTime);
				
				// セパレータ
				imManager.add(new Separator());
				
				// 「CSV出力(E)...」メニュー追加
				imManager.add(actCsvExport);
				
				// セパレータ
				imManager.add(new Separator());

				// 「条件反映(R)」メニュー追加
				imManager.add(actReflection);
				
				// 「クリップボードにコピー(C)」メニュー追加
				imManager.add(actSendClipboard);
				
				// セパレータ
				imManager.add(new Separator());

				// 「詳細表示(S)」メニュー追加
				imManager.add(actShowDetails);
				

				// The "additions" group lets contributions registered through registerContextMenu
				// add their own items.
				imManager.add(new Separator("additions"));
				Trace.out(1,"RetrievalView","mmManager.menuAboutToShow","end");
			}
		});
		Menu mMenu = mmManager.createContextMenu(tbvSearchResult.getControl());
		tbvSearchResult.getControl().setMenu(mMenu);
		getSite().registerContextMenu(mmManager, tbvSearchResult);

		Trace.out(4,"RetrievalView","hookContextMenu","end");
	}

	/**
	 * 右クリックコンテキストメニューアクションの関連付け.
	 * 
	 */
	private void makeActions() {
		Trace.out(4,"RetrievalView","makeActions","start");

		//
		// 「日時調整(D)...」メニューアクション
		//
		this.actAdjustDateTime = new Action() {
			public void run() {
				// Any exception here is only traced, and the result list is left unchanged.
				try {
					//
					// 検索結果リストの取得
					//
					Division divSearchResult = (Division) tbvSearchResult.getInput();
					
					// ダイアログの生成
					final DateTimeAdjustmentDialog dateDialog = new DateTimeAdjustmentDialog(
							rvView, (ArrayList) divSearchResult.getEmployeeList());
					// ダイアログの表示
					if (dateDialog.open() == 0) {
						//
						// 処理中はカーソルを砂時計に変更する
						//
						final Shell shell = Common.getShell();
						Cursor cur = new Cursor(shell.getDisplay(),
								SWT.CURSOR_WAIT);
						shell.setCursor(cur);

						//
						// 検索結果リストの再構築
						//
						bIsDateTimeAdjusted = true;
						// Redraw is suspended while the viewer re-renders the adjusted times, so
						// the table is painted once.
						tbvSearchResult.getTable().setRedraw(false);
						tbvSearchResult.refresh();
						tbvSearchResult.getTable().setRedraw(true);

						// 詳細タブの内容を更新
						setTextDetailsTab();

						//
						// カーソルを元に戻す
						//
						shell.setCursor(null);
						// The cursor is an OS resource. It is detached from the shell first and
						// then disposed.
						cur.dispose();
						cur = null;
					}
				} catch (Exception e) {
					Trace.out(1,"RetrievalView","actAdjustDateTime.run","exception$1 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
				}
			}
		};
		actAdjustDateTime.setText(Messages
				.getString("VIEW_RESULT_ACTION_ADJUST"));
		actAdjustDateTime.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_ADJUST"));
		actAdjustDateTime.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor(
						"icons/calendar.png"));
		
		//
		// 「CSV出力(E)...」メニューアクション
		//
		this.actCsvExport = new Action() {
			public void run() {
				Trace.out(4,"RetrievalView","actCsvExport.run","start");
				// ダイアログの生成
				final CsvExportDialog csvDialog = new CsvExportDialog(rvView,
						bIsDateTimeAdjusted, tbvSearchResult,strRetrievalResultPathName,
						strSecondaryId);
				// ダイアログの表示
				csvDialog.open();
				Trace.out(4,"RetrievalView","actCsvExport.run","end");
			}
		};
		actCsvExport.setText(Messages
				.getString("VIEW_RESULT_ACTION_CSV_EXPORT"));
		actCsvExport.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_CSV_EXPORT"));
		actCsvExport.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor("icons/csv.png"));		

		//
		// 「条件反映(R)」メニューアクション
		//
		this.actReflection = new Action() {
			public void run() {
				Trace.out(4,"RetrievalView","actReflection.run","start");
				//
				// 検索結果リストの取得
				//
				Division divSearchResult = (Division) tbvSearchResult
						.getInput();

				// リストから選択されているデータの検索条件を取得
				ArrayList alEventItems = (ArrayList) divSearchResult
						.getEmployeeList();
				// The selected table row is used as an index into the list. getSelectionIndex
				// returns -1 when nothing is selected, and this action is enabled only when
				// exactly one row is selected.
				RetrievalResultData rrdData = (RetrievalResultData) alEventItems
						.get(tblSearchResult.getSelectionIndex());
				if (rrdData == null) {
					Trace.out(1,"RetrievalView","actReflection.run","fail");
					return;
				}

				// ダイアログの生成
				SearchConditionReflectionDialog scrDialog = new SearchConditionReflectionDialog(
						rrdData);
				// ダイアログの表示
				if (scrDialog.open() == Dialog.OK) {

					Trace
							.out(4,"RetrievalView","actCsvExport.run","SearchConditionReflectionDialog OK Button Selected");

					// Confirmation is asked only when the edited conditions have changed and the
					// REFERENCE_MODIFY_CHECK preference is on. Declining leaves the current
					// conditions untouched.
					if (isSearchConditionModified()
							&& ipreStore.getBoolean("REFERENCE_MODIFY_CHECK")) {
						if (!Common.showMessage(4, Messages
								.getString("CONFIRM_REVOKE_CONDITION"),strSecondaryId)) {
							Trace
									.out(4,"RetrievalView","actReflection.run","end" + "Cancel");
							return;
						}
					}

					// 選択された条件情報に基づいて編集画面の条件に反映する。
					reflectCondition(scrDialog.getCheckBoxEnabledAll(), rrdData);
				}
				Trace.out(4,"RetrievalView","actReflection.run","end");
			}
		};
		actReflection.setText(Messages
				.getString("VIEW_RESULT_ACTION_REFLECT_CONDITION"));
		actReflection.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_REFLECT_CONDITION"));
		actReflection.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor(
						"icons/reflection.png"));

		//
		// 「クリップボードにコピー(C)」メニューアクション
		//
		this.actSendClipboard = new Action() {
			// The audit entry is written before the copy, so it is recorded even if
			// sendToClipboard throws.
			public void run() {
				Trace.out(1,"RetrievalView","actSendClipboard.run","start");
				// 操作ログ、監査ログへ出力
				Common.outAudit("RetrievalView","actSendClipboard.run",Messages
						.getString("VIEW_RESULT_ACTION_SEND_CLIPBOARD"),Messages
						.getString("PRODUCT_POPUP"),
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_CLIPBOARD")+strSecondaryId,0);
				
				// クリップボードにコピー
				try {
					sendToClipboard();
				} catch (Exception exception) {
					Trace.out(1,"RetrievalView","actSendClipboard.run","exception$2 in-param message=" + exception.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(exception));
					return;
				}
				
				Trace.out(1,"RetrievalView","actSendClipboard.run","end");
			}
		};
		actSendClipboard.setText(Messages
				.getString("VIEW_RESULT_ACTION_SEND_CLIPBOARD"));
		actSendClipboard.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_SEND_CLIPBOARD"));
		actSendClipboard.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor("icons/clip.png"));			

		//
		// 「詳細表示(S)」メニューアクション
		//
		this.actShowDetails = new Action() {
			public void run() {
				Trace.out(4,"RetrievalView","actShowDetails.run","start");
				// 現在のカーソル保存
				Shell shell = Common.getShell();
				Cursor cur = new Cursor(shell.getDisplay(),SWT.CURSOR_WAIT);

				// マウスポインタを砂時計型に
				shell.setCursor(cur);

				// On failure the cursor is restored and the current tab stays. On success the
				// scrolled area is resized before switching to the details tab.
				if (!setTextDetailsTab()) {
					// マウスポインタを戻す。
					shell.setCursor(null);
					cur.dispose();
					cur = null;
					Trace.out(1,"RetrievalView","actShowDetails.run","fail $2");
					return;
				} else {
					setScrolledCompositeSize();
				}

				// マウスポインタを戻す。
				shell.setCursor(null);
				cur.dispose();
				cur = null;

				// フォーカスを「詳細」タブに。
				ctafTabFolder.setSelection(ctaiDetail);					
				
				Trace.out(1,"RetrievalView","actShowDetails.run","end");

			}
		};
		actShowDetails.setText(Messages
				.getString("VIEW_RESULT_ACTION_SHOW_DETAILS"));
		actShowDetails.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_SHOW_DETAILS"));
		actShowDetails.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor("icons/detail.png"));

		Trace.out(4,"RetrievalView","makeActions","end");
	}

	/**
	 * 各ボタンを操作する
	 */
	private void switchSearchResultButton() {
		Trace.out(4,"RetrievalView","switchSearchResultButton","start");
		
		
		// Prev
		if( nRetrievalResultPage > 1 ) {
			btnPrev.setEnabled(true);
		} else {
			btnPrev.setEnabled(false);
		}
		
		// Next
		if(nRetrievalResultPage >= nRetrievalResultMaxPage && nContFlg != 1){
			btnNext.setEnabled(false);
		}else{
			btnNext.setEnabled(true);
		}
		
		// Cancel 
		if( nContFlg == 0 ) {
			btnCancel.setEnabled(false);
		} else {
			btnCancel.setEnabled(true);
		}
		
		// Interr
		btnInterrupt.setEnabled(false);

		// bCsvExport set to true means the buttons are disabled. With no input or an empty
		// Division, CSV export and date adjustment are both turned off.
		boolean bCsvExport = true;
		// CSV出力(E)...」ボタン(ボタンバージョン)
		if (tbvSearchResult.getInput() != null) {
			Trace.out(4,"RetrievalView","switchSearchResultButton","if$1");
			Division div = (Division) tbvSearchResult.getInput();
			if( div.size() == 0){
				bCsvExport = true;
			}else{
				bCsvExport = false;
			}
		}
		btnCsvExport.setEnabled(!bCsvExport);
		actCsvExport.setEnabled(!bCsvExport);
		actAdjustDateTime.setEnabled(!bCsvExport);
		btnAdjustDateTime.setEnabled(!bCsvExport);
		
		boolean bSelect = true;
		// 「クリップボードにコピー(C)」メニュー
		bSelect = tblSearchResult.getSelectionCount() != 0;
		actSendClipboard.setEnabled(bSelect);

		// 「詳細表示(S)」ボタン(ボタンバージョン)
		// 「条件反映(R)」ボタン(ボタンバージョン)
		// 「詳細表示(S)」メニュー
		// 「条件反映(R)」メニュー
		// 1つだけ選択されている場合には押して良い
		bSelect = tblSearchResult.getSelectionCount() == 1;
		Trace
				.out(4,"RetrievalView","switchSearchResultButton","bSelect=" + bSelect);
		btnShowDetails.setEnabled(bSelect);
		btnReflection.setEnabled(bSelect);
		actReflection.setEnabled(bSelect);
		actShowDetails.setEnabled(bSelect);
		
		Trace.out(4,"RetrievalView","switchSearchResultButton","end");
	}

	/**
	 * ビューの初期化
	 */
	private void initialize() {
		Trace.out(4,"RetrievalView","initialize","start");
		// 「検索条件」タブをアクティブにする。
		ctafTabFolder.setSelection(ctaiSearchCondition);
		
		
		//
		// 編集タブ関連
		//
		
		// 各種コントロールを「初期値」に反映する。
		//
		// 日時設定	
		initializeDateTime();
		
		//
		// コンボ・ボックス生成
		//
		// 格納場所指定
		String[] strDirectoryItems = RetrievalPlugin.getDefault().getDirectoryItems();	
		if(strDirectoryItems != null){
			// 条件フォルダパス
			Trace.out(4,"RetrievalView","initialize","if$1");
			cmbStoredLocation.setItems(strDirectoryItems);	
		}
		// The default entry is inserted after setItems, because setItems replaces all items.
		// Putting it at index 0 lets select(0) pick it.
		cmbStoredLocation.add(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"), 0);
		
		cmbStoredLocation.select(0);
		
		// 条件選択コンボへの格納
		String[] strSelectionItems = RetrievalPlugin.getDefault().getSelectionItems();
		if(strSelectionItems != null){
			// 検索条件相対パス
			Trace.out(4,"RetrievalView","initialize","if$2");
			cmbSelection.setItems(strSelectionItems);							
		}
		// Same order as the location combo: the stored items first, then the default entry at
		// index 0.
		cmbSelection.add(Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"), 0);
		
		cmbSelection.select(0);
		
		//
		// 検索結果タブ関連
		//
		
		// テーブルの初期化
		initializeTableItem();
		// 取得結果リストの初期化
		arRetrievalResultList = new ArrayList(m_iMaxLine);
		
		//
		// 編集タブ初期化関連
		//
		
		// 検索結果リストの初期化
		division = new Division();

		tbvSearchResult.setInput(division);
		
		// 列の順序の復元
		initializeColumnOrder();
	
		
		Trace.out(4,"RetrievalView","initialize","end");
	}
}
