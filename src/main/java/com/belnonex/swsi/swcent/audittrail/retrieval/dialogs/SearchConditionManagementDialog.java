/*
 * Lets the user store the current search condition under a name and category, and reorganise the
 * stored conditions, through a modal dialog with two tabs. The add tab shows the condition map as
 * text and checks the typed name against the category tree. On save it writes the condition file
 * and a new register file, then reloads the tree from the plugin's registration data. The edit tab
 * holds an in-memory tree of TreeParent categories and TreeData conditions, whose order matches
 * each CategoryItem's child list; the add, edit, delete, import and move actions change both and
 * only enable the restore and apply buttons. Apply rebuilds the whole condition directory in a
 * work directory and swaps it in, while restore throws the in-memory edits away. The field tdData,
 * set by the tree selection listener, is the node every action and move works on, and bClear,
 * alDeleteFileItem and alRemoveConditionNames hold the effect of edits on the calling view until
 * apply or restore.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.CategoryItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.provider.TreeContentProvider;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.provider.TreeLabelProvider;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.MoveData;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.file.FileUtil;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.ConditionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.stringbuilders.ConditionStringBuildControl;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.ControlSearchConditionXml;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.SearchConditionRegistInfoXml;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.Xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * 検索条件管理ダイアログ
 */
public class SearchConditionManagementDialog extends Dialog {

	/** クラス名 */
	private static final String CLASS_NAME = "SearchConditionManagementDialog";

	/** 共通ボタンの幅 */
	private static final int CONTROL_BUTTON_WIDTH = 96;

	/** 空文字 */
	private static final String STR_NONE = "";

	/** 選択ツリーを一つ上に移動する */
	private static final int PUSH_BUTTON_UP = 1;

	/** 選択ツリーを一つ下に移動する */
	private static final int PUSH_BUTTON_DOWN = 2;

	/** タブ選択時のインデックス(追加) */
	private static final int TABFOLDER_INDEX_ADD = 0;

	/** タブ選択時のインデックス(編集) */
	private static final int TABFOLDER_INDEX_EDIT = 1;

	/** 検索条件リスト取得区分(ファイル名) */
	private static final int GET_SEARCHCONDITIONLIST_TYPE_FILENAME = 0;

	/** 検索条件リスト取得区分(ファイルアイテム) */
	private static final int GET_SEARCHCONDITIONLIST_TYPE_FILEITEM = 1;

	/** 検索条件リスト取得区分(削除用) */
	private static final int GET_SEARCHCONDITIONLIST_TYPE_DELETEITEM = 2;

	/** ISharedImages */
	private ISharedImages isiImages = null;

	/** タブフォルダ */
	private TabFolder tafFolder = null;

	/** 条件保存名 */
	private Combo cmbSaveName = null;

	/** コメント */
	private Text txtComment = null;

	/** カテゴリ */
	private Text txtCategory = null;

	/** カテゴリ選択ボタン */
	private Button btnCategory = null;

	/** 追加タブ[ステータス(イメージ)] */
	private Label lblTabAddImage = null;

	/** 追加タブ[ステータス(メッセージ)] */
	private Label lblTabAddNotice = null;

	/** 追加タブ[保存ボタン] */
	private Button btnSave = null;

	/** 検索条件管理ツリー画面 */
	private TreeViewer trvManagementTree = null;

	/** 右クリックメニュー */
	private MenuManager mmMenu = null;

	/** ツリーオブジェクト */
	private TreeParent tpRoot = null;

	/** コントロールボタンのコンポジット */
	private Composite cmpButtonField = null;

	/** カテゴリ表示フィールドのコンポジット */
	private Composite cmpCategoryField = null;

	/** カテゴリーグループ */
	private Group grpCategory = null;

	/** カテゴリ追加ボタン */
	private Button btnAddCategory = null;

	/** カテゴリ編集ボタン */
	private Button btnEditCategory = null;

	/** カテゴリ削除ボタン*/
	private Button btnDeleteCategory = null;

	/** 条件表示フィールドのコンポジット */
	private Composite cmpConditionField = null;

	/** 条件ーグループ */
	private Group grpCondition = null;

	/** 条件編集ボタン */
	private Button btnEditCondition = null;

	/** 条件削除ボタン */
	private Button btnDeleteCondition = null;

	/** 条件インポートボタン */
	private Button btnImportCondition = null;

	/** カテゴリ追加右クリックメニュー */
	private Action actAddCategory = null;

	/** カテゴリ編集右クリックメニュー */
	private Action actEditCategory = null;

	/** カテゴリ削除右クリックメニュー */
	private Action actDeleteCategory = null;

	/** 条件編集右クリックメニュー */
	private Action actEditCondition = null;

	/** 条件削除右クリックメニュー */
	private Action actDeleteCondition = null;

	/** 条件インポート右クリックメニュー */
	private Action actImportCondition = null;

	/** アイテム移動フィールドのコンポジット */
	private Composite cmpMoveItem = null;

	/** アイテム移動グループ */
	private Group grpMoveItem = null;

	/** アイテムをツリーの上に移動するボタン */
	private Button btnItemUp = null;

	/** アイテムをツリーの下に移動ボタン */
	private Button btnItemDown = null;

	/** コメント */
	private Label lblComment = null;

	/** Edit Tabのステータスイメージ */
	private Label lblTabEditImage = null;

	/** Edit Tabのステータスメッセージ */
	private Label lblTabEditNotice = null;

	/** Edit Tabの変更適用ボタン */
	private Button btnApply = null;

	/** Edit Tabの初期値ボタン */
	private Button btnDefault = null;

	/** 検索条件管理データ */
	private  SearchConditionRegistInfoXml mdData = null;

	/** 検索条件データ */
	private Map mapCondition = null;

	/** 選択条件名(保存を開くで選択されている条件名) */
	private String strCurrentConditionName = null;

	/** 選択したアイテム */
	private ConditionItem ciSelectedItem = null;

	/** 現在登録されている検索条件の数 */
	private int nSearchConditionCount = 0;

	/** 最大登録件数 */
	private int SEARCHCONDITIONMAXCOUNT = 1000;

	/** 最大階層数 */
	private int CATEGORYMAXSTEPCOUNT = 10;

	/** 呼び出し元のビュー */
	private RetrievalView retView = null;

	/** アイテムデータ */
	private TreeData tdData = null;

	/** 追加時呼び出しフラグ */
	private boolean bAddflg = false;

	/** カテゴリ情報を編集した場合の削除アイテム */
	private ArrayList alDeleteFileItem = null;

	/** カテゴリ情報を変更した場合に削除する読み込み済み検索条件名 */
	private ArrayList alRemoveConditionNames = null;

	/** 保存を開くの画面をクリアするかどうか */
	private boolean bClear = false;

	/** 呼び出し元のセカンダリＩＤ */
	private String strSecondaryId = STR_NONE;

	/** 検索条件XMLコントロール */
	private ControlSearchConditionXml xmlControl = null;

	/**
	 * コンストラクタ
	 * @param shShell シェルオブジェクト
	 * @param mapCondition 選択した条件のマップデータ
	 * @param strCurrentConditionName 選択画面で選択している追加時に選択した検索条件
	 * @param ciSelectedItem 選択した検索条件
	 * @param strSecondaryId セカンダリＩＤ
	 * @param retView 呼び出し元のビュー
	 */
	public SearchConditionManagementDialog(Shell shShell ,Map mapCondition ,String strCurrentConditionName, ConditionItem ciSelectedItem ,String strSecondaryId ,RetrievalView retView) throws Exception{
		// The parent constructor must run first, so the argument check comes after it. The shell,
		// condition map, current condition name and secondary ID are required, and a null among
		// them raises ArgumentException. ciSelectedItem may be null, in which case the add tab
		// starts empty. retView is stored as given; the save, apply and delete paths call into it.
		super(shShell);
		Trace.out( 1 ,CLASS_NAME, "SearchConditionManagementDialog", "start");
		//引数(必須引数)が正しいかチェック
		if( shShell == null ||
			mapCondition == null ||
			strCurrentConditionName == null ||
			strSecondaryId == null ){
			Trace.out( 1 ,CLASS_NAME ,"SearchConditionManagementDialog","fail");
			//引数が不正な場合のエラー
			throw new ArgumentException();

		}
		// mapCondition is shown in the add tab's read-only text and is also written as the body of
		// each saved condition file. strCurrentConditionName is the category path plus name of the
		// condition loaded in the calling view. It is used to prefill the category field and to
		// detect when an edit touches that condition.
		this.mapCondition = mapCondition;
		this.strCurrentConditionName = strCurrentConditionName;
		this.ciSelectedItem = ciSelectedItem;
		this.strSecondaryId = strSecondaryId;
		this.retView = retView;
		//削除用リスト生成
		alDeleteFileItem = new ArrayList();
		// These lists last across individual edits. Category and condition deletions append to
		// them, apply passes alRemoveConditionNames to the view and then clears both, and restore
		// clears them without using them.
		alRemoveConditionNames = new ArrayList();
		//シェアードイメージの取得
		isiImages = PlatformUI.getWorkbench().getSharedImages();
		//検索条件XMLコントロールを生成します。
		xmlControl = new ControlSearchConditionXml(strSecondaryId);
		//最大登録件数と最大階層数の設定を行います。
		try{
			// Both limits come from message resources and keep their initial values of 1000 and 10
			// when parsing fails. The two parses share one try block, so a malformed second key
			// leaves the first value already replaced: for example a count of 500 together with a
			// depth that stays at 10.
			SEARCHCONDITIONMAXCOUNT = Integer.parseInt(Messages.getString("MAX_SEARCHCONDITION_COUNT"));
			CATEGORYMAXSTEPCOUNT = Integer.parseInt(Messages.getString("MAX_CATEGORY_CLASS_COUNT"));
		}catch(NumberFormatException e){
			Trace.out( 1, CLASS_NAME, "SearchConditionManagementDialog", "exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
		}
		Trace.out( 1 ,CLASS_NAME, "SearchConditionManagementDialog", "end");
	}

	/**
	 * 呼び出し元の画面をクリアするかどうかを返します。
	 * @return boolean(trueの場合はクリアする)
	 */
	public boolean getClearFlag(){
		Trace.out( 4 ,CLASS_NAME ,"getClearFlag" ,"start only");
		// bClear becomes true once the user agrees to edit or delete the condition loaded in the
		// calling view, and apply and restore reset it to false. A true value after closing
		// therefore means such a change was accepted but neither applied nor restored.
		return bClear;
	}

	/**
	 * ダイアログのスタイルを設定します。
	 * @return シェルスタイル
	 */
	protected int getShellStyle() {
		Trace.out( 4,CLASS_NAME ,"getShellStyle" ,"start only");
		// No minimise or maximise trim is requested, and APPLICATION_MODAL blocks input to the
		// application's other windows while the dialog is open.
		return SWT.CLOSE | SWT.TITLE | SWT.RESIZE | SWT.APPLICATION_MODAL;
	}

	/**
	 * ダイアログの位置設定を行います。
	 * @param shShell シェルオブジェクト
	 */
	protected void configureShell(Shell shShell) {
		Trace.out( 4,CLASS_NAME ,"configureShell" ,"start in-param shShell=" + shShell);
		// The base class configures the shell first, and the title and icon set afterwards replace
		// its defaults.
		super.configureShell(shShell);
		//シェルタイトルの設定
		shShell.setText(Messages.getString("DIALOG_CONDITIONMANAGE_TITLE"));
		//シェルイメージの設定
		shShell.setImage(RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"));
		Trace.out( 4,CLASS_NAME ,"configureShell" ,"end");
	}

	/**
	 * ボタンの生成を行います。
	 * @param  cmpParent 親のコントロールオブジェクト
	 */
	protected void createButtonsForButtonBar(Composite cmpParent) {
		Trace.out( 4,CLASS_NAME ,"createButtonsForButtonBar" ,"start in-param cmpParent=" + cmpParent);
		// Only two buttons are created: OK_ID, labelled as close and made the default, and NO_ID,
		// labelled as help. buttonPressed gives NO_ID its help meaning, and no cancel button
		// exists.
		createButton(cmpParent ,IDialogConstants.OK_ID,Messages.getString("DIALOG_CONDITIONMANAGE_CLOSE"), true);
		createButton(cmpParent ,IDialogConstants.NO_ID,Messages.getString("DIALOG_CONDITIONMANAGE_HELP"), false);
		Trace.out( 4,CLASS_NAME ,"createButtonsForButtonBar" , "end");
	}

	/**
	 * ボタンが押されたら呼び出されます。
	 * @param nButtonId 閉じるまたはヘルプボタンのID
	 */
	protected void buttonPressed(int nButtonId) {
		Trace.out( 4,CLASS_NAME ,"buttonPressed" ,"start in-param nButtonId=" + nButtonId);
		//閉じるの時に呼び出されます。
		if (nButtonId == IDialogConstants.OK_ID) {
			Trace.out( 4,CLASS_NAME ,"buttonPressed" ,"if$1");
			// Closing goes through the overridden close, which may ask for confirmation and keep
			// the dialog open.
			close();
			//ヘルプの場合に呼び出されます。
		}else if (nButtonId == IDialogConstants.NO_ID) {
			Trace.out( 4,CLASS_NAME ,"buttonPressed" ,"if$2");
			// The help button opens the same help context as the help listener registered in
			// createDialogArea, and the dialog stays open.
			PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_053");
		}
		Trace.out( 4,CLASS_NAME ,"buttonPressed" ,"end");
	}

	/**
	 * ダイアログが閉じたら呼び出されます。
	 * @return boolean(ユーザが閉じるのを取り消した場合はfalse)
	 */
	public boolean close() {
		// Two confirmations guard closing. The first appears when the user has changed the add
		// tab's name (bAddflg) and either the add tab is showing, or the edit tab is showing with
		// apply disabled. The second appears when the edit tab is showing with apply enabled,
		// meaning there are unapplied tree edits. On the edit tab with both states true, only the
		// second prompt appears, because the first condition requires apply to be disabled.
		Trace.out( 1,CLASS_NAME ,"close" ,"start");
		//追加タブ内容チェック
		if( ((tafFolder.getSelectionIndex() == TABFOLDER_INDEX_ADD && bAddflg) ||
		//編集タブの追加ボタン選択後（適用ボタンも有効な状態）
			(tafFolder.getSelectionIndex() == TABFOLDER_INDEX_EDIT && bAddflg && !btnApply.getEnabled())) &&
		//ユーザに編集してきているメッセージを表示する
			!Common.showMessage( 4 ,Messages.getString("MESSAGE_QUESTION_ADDTAB_EDITTING") ,strSecondaryId) ){
			Trace.out( 1,CLASS_NAME ,"close" ,"ifExit Dialog Cancel");
			// Returning false reports that the close was refused, leaving the dialog and its
			// unsaved input in place.
			return false;
		}else if( tafFolder.getSelectionIndex() == TABFOLDER_INDEX_EDIT &&
		//編集側の変更ボタンが有効な状態
				  btnApply.getEnabled() &&
		//ユーザに編集してきているメッセージを表示する
				  !Common.showMessage( 4 ,Messages.getString("MESSAGE_QUESTION_EDITTAB_EDITTING") ,strSecondaryId) ){
				  Trace.out( 1,CLASS_NAME ,"close" ,"ifExit Dialog Cancel");
				  return false;
		}
		//監査ログ出力
		Common.outAudit(
				CLASS_NAME ,
				"buttonPressed" ,
				Messages.getString("DIALOG_CONDITIONMANAGE_CLOSE") ,
				Messages.getString("DIALOG_CONDITIONMANAGE_TITLE") ,
				Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMANAGEMENT_OK") + strSecondaryId ,
				0);
		// The typed name is stored in the input history even when it was never saved as a
		// condition; saveSearchConditionInputHistory skips a blank name.
		saveSearchConditionInputHistory();
		// The return code is Window.OK, whatever was done in the dialog.
		setReturnCode(Window.OK);
		Trace.out( 1,CLASS_NAME ,"buttonPressed" ,"end");

		// super.close disposes the shell and its widgets, so no control in this class can be used
		// after this call.
		return super.close();
	}


	/**
	 * ダイアログの作成を行います。
	 * @param cmpParent 親のコントロールオブジェクト
	 * @return cmpBase ベースのコンポジット
	 */
	protected Control createDialogArea(Composite cmpParent) {
		// A help request from a child control that does not handle it itself reaches this listener
		// on the parent composite, which shows the same help context as the help button.
		Trace.out( 4,CLASS_NAME ,"createDialogArea" ,"start in-param parent=" + cmpParent);
		//選択したコントロールにヘルプリスナを追加
		cmpParent.addHelpListener(new HelpListener(){
			public void helpRequested(HelpEvent helpEvent) {
				Trace.out( 4,CLASS_NAME ,"cmpParent.helpRequested" ,"start in-param helpEvent=" + helpEvent);
				PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_053");
				Trace.out( 4,CLASS_NAME ,"cmpParent.helpRequested" ,"end");
			}
		});
		GridLayout glLayout						= null;
		GridData   gdData						= null;
		// ベースのコンポジット
		Composite cmpBase = (Composite) super.createDialogArea(cmpParent);
		// The base area gets a one-column grid that fills the dialog and holds only the tab
		// folder.
		glLayout = new GridLayout();
		glLayout.numColumns = 1;
		gdData   = new GridData( GridData.FILL_BOTH );
		cmpBase.setLayout( glLayout );
		cmpBase.setLayoutData( gdData );
		//一時保存を開く・削除のタブフォルダの作成
		tafFolder = new TabFolder( cmpBase, SWT.NONE );
		gdData = new GridData( GridData.FILL_BOTH );
		tafFolder.setLayoutData( gdData );
		//保存タブのコンポジット作成
		Composite cmpSave = createAddComposite();
		//削除タブのコンポジット作成
		Composite cmpRemove = createEditComposite();
		//各タブの設計
		TabItem taiSave = new TabItem( tafFolder, SWT.NONE );
		// The tabs are created in this order so that the add tab has index 0 and the edit tab
		// index 1, matching TABFOLDER_INDEX_ADD and TABFOLDER_INDEX_EDIT as read by close and the
		// tab listener. Both composites are built before the tab items, and building the edit
		// composite creates trvManagementTree, which the tree setup below needs.
		taiSave.setText( Messages.getString("DIALOG_CONDITIONMANAGE_TAB_ADD") );
		taiSave.setControl( cmpSave );
		TabItem taiRemove = new TabItem( tafFolder, SWT.NONE );
		taiRemove.setText( Messages.getString("DIALOG_CONDITIONMANAGE_TAB_EDIT") );
		taiRemove.setControl( cmpRemove );
		//検索条件入力コンボボックスのデータ設定
		String[] strHistories = Xml.loadHistory( "conditionInputHistory", strSecondaryId );
		// A null history leaves the combo's drop-down empty. Otherwise the stored names appear in
		// their saved order, which saveSearchConditionInputHistory writes newest first.
		if( strHistories != null ){
			Trace.out( 4,CLASS_NAME ,"createDialogArea" ,"start");
			cmbSaveName.setItems( strHistories );
		}
		//検索条件登録データの生成を行う。
		mdData = new SearchConditionRegistInfoXml();
		// The registration data held by the plugin is parsed into mdData, and createTreeData with
		// DSP_TYPE_ALL gives the tree input tpRoot. This input node is not the visible root: the
		// save, check and apply paths take its first child as the root category.
		mdData.Initialize( RetrievalPlugin.getDefault().getSearchConditionRegistInfo() );
		//ツリーDataの生成
		tpRoot =mdData.createTreeData(SearchConditionRegistInfoXml.DSP_TYPE_ALL);
		//ツリーに値をセット
		trvManagementTree.setInput(tpRoot);
		// All levels start expanded. moveMain treats an expanded neighbouring category differently
		// from a collapsed one, so this state affects the first move.
		trvManagementTree.expandAll();
		//初期表示メッセージをメッセージラベルに出力ｾｯﾄ
		setTabAddStatus( Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_INITMESSAGE_HOST") ,isiImages.getImage("IMG_OBJS_INFO_TSK") ,false ,true);
		//Addタブの初期化を行います。「保存」ﾎﾞﾀﾝの制御、ラベル、選択フォルダ
		if( ciSelectedItem != null ){
			//ｺﾝﾎﾞﾎﾞｯｸｽﾃﾝｷｽﾄに選択アイテム名を設定します。
			cmbSaveName.setText( ciSelectedItem.getName() );
			//選択アイテムのコメントを設定
			txtComment.setText( ciSelectedItem.getComment() );
			//選択アイテム名をカレント条件名の後ろから検索します。（重複検索対する処理）
			int nLength = strCurrentConditionName.lastIndexOf( ciSelectedItem.getName() );
			// lastIndexOf finds the last occurrence of the item name, so an earlier occurrence
			// stays in the category part. For example, a current name "R/Q/Q" with item name "Q"
			// gives index 4 and the category "R/Q/", where indexOf would give index 2 and only
			// "R/".
			txtCategory.setText( strCurrentConditionName.substring( 0 , nLength ) );
			// With a preselected item, name and category are both filled already, so saving is
			// enabled directly; the modify listener is not registered yet.
			btnSave.setEnabled( true );
		}
		//現在の検索条件登録数を取得。
		nSearchConditionCount = getNowSearchConditionCount(tpRoot);
		// tpRoot is the viewer input, so the count covers every condition in the tree. At or above
		// the limit the add tab starts with a warning and a disabled save button. For example,
		// with a limit of 1000 and 1000 stored conditions, checkInputCmbSaveName later accepts
		// only overwriting an existing name.
		if (nSearchConditionCount >= SEARCHCONDITIONMAXCOUNT) {
			Trace.out( 2 ,CLASS_NAME ,"cmbSaveName.widgetSelected" ,"if$1");
			//エラー表示
			StringBuffer strbBuffer = new StringBuffer( Messages.getString("ERROR_SAVE_MAX_TOP") );
			strbBuffer.append(SEARCHCONDITIONMAXCOUNT);
			strbBuffer.append( Messages.getString("ERROR_SAVE_MAX_BOTTOM") );
			setTabAddStatus( strbBuffer.toString() ,isiImages.getImage("IMG_OBJS_WARN_TSK") ,false ,true );
		}
		//リスナーを作成します。
		makeListeners();
		//アクションの作成を行います。
		makeActions();
		//ツリーに右クリックメニューをセットします。
		setPopupMenu();
		// Listeners, actions and the popup menu are attached only after the fields were filled, so
		// the prefill above neither fires the modify listener nor sets bAddflg. makeActions has to
		// run before setPopupMenu, whose menu listener adds the action objects.
		Trace.out( 4,CLASS_NAME ,"createDialogArea" ,"end out-param cmpBase=" + cmpBase);

		return cmpBase;

	}


	/**
	 * SaveTabのコンポジットを作成します。
	 * @return コンポジットオブジェクト
	 */
	private Composite createAddComposite(){
		// Builds the add tab. It holds a read-only rendering of the condition map, a three-column
		// grid for name, comment and category, and a footer with status icon, status text and the
		// save button. Only the controls kept in fields are used after this method returns.
		Trace.out( 4,CLASS_NAME ,"createSaveComposite" ,"start" );
		//レイアウト
		GridLayout glLayout						= null;
		GridData   gdData						= null;
		//初期表示フラグ
		boolean bVisibled						= false;
		//コンポジット
		Composite cmpSave = new Composite( tafFolder, SWT.NONE );
		glLayout = new GridLayout();
		glLayout.numColumns = 1;
		gdData   = new GridData( GridData.FILL_BOTH );
		cmpSave.setLayout( glLayout );
		cmpSave.setLayoutData( gdData );
		//現在選択している検索条件の詳細確認用ラベル
		Label lblCurrentConditionHint = new Label( cmpSave, SWT.NONE );
		lblCurrentConditionHint.setText( Messages.getString("DIALOG_CONDITIONVIEW_LABEL_EXPLAIN"));
		//現在選択している検索条件の詳細確認用テキストエリア
		Text txtCurrentConditionDetails = new Text( cmpSave, SWT.LEFT | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY );
		gdData = new GridData( GridData.FILL_BOTH );
		// Size hints of 600 by 390 set the details text's preferred size, and FILL_BOTH lets it
		// grow with the window.
		gdData.heightHint = 390;
		gdData.widthHint = 600;
		txtCurrentConditionDetails.setLayoutData( gdData );
		// 現在選択している検索条件の詳細を画面にセットします。
		try {
			//文字列ビルダークラスを生成します。
			ConditionStringBuildControl conditionStringControl = new ConditionStringBuildControl();
			// 現在選択している検索条件の詳細を表示します。
			txtCurrentConditionDetails.setText( conditionStringControl.buildString( mapCondition ));
		}catch (ArgumentException e) {
			// If the map cannot be rendered, the text stays empty and the dialog still opens; the
			// failure is only traced.
			Trace.out( 1 ,CLASS_NAME ,"createSaveComposite" ,"exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e) );
		}
		//入力フィールドコンポジット作成
		Composite cmpInputField = new Composite( cmpSave, SWT.NONE );
		glLayout = new GridLayout();
		// The grid has three columns: a label, then a field spanning two columns for name and
		// comment, or the category text plus its selection button on the category row.
		glLayout.numColumns = 3;
		gdData   = new GridData( GridData.FILL_HORIZONTAL );
		cmpInputField.setLayout( glLayout );
		cmpInputField.setLayoutData( gdData );
		//条件保存名ラベル
		Label lblSaveName = new Label(cmpInputField, SWT.NONE );
		lblSaveName.setText( Messages.getString("DIALOG_CONDITIONMANAGE_LABEL_NAME") );
		//コンボボックス作成
		cmbSaveName = new Combo(cmpInputField,SWT.NONE);
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		gdData.horizontalSpan = 2;
		cmbSaveName.setLayoutData(gdData);
		//テキストの入力制限を設定する。
		cmbSaveName.setTextLimit(64);
		//焦点をセットします
		cmbSaveName.forceFocus();
		//コメントラベルの作成
		Label lblComment = new Label( cmpInputField, SWT.NONE );
		lblComment.setText( Messages.getString("DIALOG_CONDITIONMANAGE_LABEL_COMMENT") );
		//コメントテキスト作成
		txtComment = new Text( cmpInputField, SWT.BORDER );
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		gdData.horizontalSpan = 2;
		txtComment.setLayoutData(gdData);
		//テキストの入力制限を設定する。
		txtComment.setTextLimit(100);
		//カテゴリラベルの作成
		Label lblCategory = new Label( cmpInputField, SWT.NONE );
		lblCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_LABEL_CATEGORY"));
		//カテゴリ表示テキスト
		txtCategory = new Text( cmpInputField, SWT.BORDER | SWT.READ_ONLY );
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		txtCategory.setLayoutData(gdData);
		// The category text starts as the root label followed by a slash. This is the format that
		// checkExistCategory splits and that the save handler strips by length. The field is
		// read-only, so only the category selection dialog and the prefill change it.
		txtCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_TREE_ROOT") + "/" );
		//カテゴリ選択ボタン
		btnCategory = new Button(cmpInputField, SWT.PUSH);
		btnCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_BUTTON_CATEGORY"));
		gdData = new GridData();
		gdData.widthHint = 102;
		btnCategory.setLayoutData(gdData);
		Dialog.applyDialogFont(btnCategory);
		//保存タブ制御用コンポジット 移動によるレイアウト維持のためコンポジットを別に作ります。
		Composite cmpSaveFooter = new Composite( cmpSave, SWT.NONE );
		glLayout = new GridLayout();
		// The footer is a separate composite so that the status image, the growing status label
		// and the save button keep their layout when the message text changes.
		glLayout.numColumns = 3;
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		cmpSaveFooter.setLayout( glLayout );
		cmpSaveFooter.setLayoutData( gdData );
		//イメージラベル
		lblTabAddImage = new Label( cmpSaveFooter, SWT.LEFT );
		// The image label starts hidden; setTabAddStatus sets its image and visibility together
		// with the status text and the save button.
		lblTabAddImage.setVisible( bVisibled );
		lblTabAddImage.setImage( isiImages.getImage("IMG_OBJS_INFO_TSK"));
		//ステータスラベル
		lblTabAddNotice = new Label( cmpSaveFooter, SWT.LEFT );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		lblTabAddNotice.setLayoutData( gdData );
		//保存ボタンの作成
		btnSave = new Button(cmpSaveFooter, SWT.PUSH);
		btnSave.setText(Messages.getString("DIALOG_CONDITIONMANAGE_BUTTON_SAVE"));
		gdData = new GridData();
		gdData.widthHint = 75;
		btnSave.setLayoutData(gdData);
		// Save stays disabled until checkInputCmbSaveName passes or an item is preselected.
		btnSave.setEnabled(false);
		Trace.out( 4,CLASS_NAME ,"createSaveComposite" ,"end out-param cmpSave=" + cmpSave);

		return cmpSave;

	}


	/**
	 * RemoveTabのコンポジットを作成します。
	 * @return コンポジットオブジェクト
	 */
	private Composite createEditComposite(){
		// Builds the edit tab. It is a two-column grid with the tree on the left and a column of
		// grouped buttons on the right, followed by the comment label and a four-column footer
		// with status, restore and apply.
		Trace.out( 4,CLASS_NAME ,"createEditComposite" ,"start");
		GridLayout glLayout = null;
		GridData gdData = null;
		//コンポジット
		Composite cmpEdit = new Composite(tafFolder,SWT.NONE);
		glLayout = new GridLayout();
		glLayout.numColumns = 2;
	    cmpEdit.setLayout(glLayout);
	    gdData = new GridData(GridData.FILL_BOTH);
	    cmpEdit.setLayoutData(gdData);
	    //削除タブの上段のラベル
	    Label lblConditionList = new Label(cmpEdit,SWT.NONE);
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		gdData.horizontalSpan = 2;
	    lblConditionList.setLayoutData(gdData);
	    lblConditionList.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_LABEL_NAME"));
	    //ツリーViewer;
	    trvManagementTree = new TreeViewer(cmpEdit, SWT.SINGLE | SWT.BORDER);
	    gdData = new GridData(GridData.FILL_BOTH);
	    // SWT.SINGLE limits the selection to one element, so the first element read by the
	    // listeners is the whole selection and tdData refers to a single node.
	    trvManagementTree.getTree().setLayoutData(gdData);
	    //TreeコンテンツProviderの登録
	    trvManagementTree.setContentProvider( new TreeContentProvider());
	    //Treeラベルプロバイダの登録
	    trvManagementTree.setLabelProvider(new TreeLabelProvider(RetrievalPlugin.getDefault().getRegistryImage("icons/tree.png"),
	    		RetrievalPlugin.getDefault().getRegistryImage("/icons/tree.png"),RetrievalPlugin.getDefault().getRegistryImage("/icons/leaf.png"),Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_TREE_ROOT")));
	    //ボタンフィールドコンポ
	    cmpButtonField = new Composite(cmpEdit,SWT.NONE);
	    glLayout = new GridLayout();
	    gdData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
	    glLayout.numColumns = 1;
	    cmpButtonField.setLayout(glLayout);
	    cmpButtonField.setLayoutData(gdData);
	    //カテゴリグループ
	    grpCategory = new Group(cmpButtonField,SWT.NONE);
	    glLayout = new GridLayout();
	    gdData = new GridData(GridData.FILL_BOTH);
	    grpCategory.setLayout(glLayout);
	    grpCategory.setLayoutData(gdData);
	    grpCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CATEGORY_GROUP"));
	    //カテゴリ表示フィールド
	    cmpCategoryField = new Composite(grpCategory,SWT.NONE);
	    glLayout = new GridLayout();
	    gdData = new GridData(GridData.FILL_BOTH);
	    glLayout.marginLeft = 20;
	    cmpCategoryField.setLayout(glLayout);
	    cmpCategoryField.setLayoutData(gdData);
	    //カテゴリー追加ボタン
	    btnAddCategory  = new Button(cmpCategoryField,SWT.NONE);
	    gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		// All side buttons share CONTROL_BUTTON_WIDTH so that the three groups line up.
		gdData.widthHint = CONTROL_BUTTON_WIDTH;
	    btnAddCategory.setLayoutData(gdData);
	    btnAddCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CATEGORY_BUTTON_ADD"));
	    //カテゴリ編集ボタン
	    btnEditCategory  = new Button(cmpCategoryField,SWT.NONE);
	    gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gdData.widthHint = CONTROL_BUTTON_WIDTH;
	    btnEditCategory.setLayoutData(gdData);
	    btnEditCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CATEGORY_BUTTON_EDIT"));
	    //カテゴリ削除ボタン
	    btnDeleteCategory = new Button(cmpCategoryField,SWT.NONE);
	    gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gdData.widthHint = CONTROL_BUTTON_WIDTH;
	    btnDeleteCategory.setLayoutData(gdData);
	    btnDeleteCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CATEGORY_BUTTON_DELETE"));
	    //条件グループ
	    grpCondition = new Group(cmpButtonField,SWT.NONE);
	    glLayout = new GridLayout();
	    gdData = new GridData(GridData.FILL_BOTH);
	    glLayout.numColumns = 1;
	    grpCondition.setLayout(glLayout);
	    grpCondition.setLayoutData(gdData);
	    grpCondition.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CONDITION_GROUP"));
	    //条件フィールド
	    cmpConditionField = new Composite(grpCondition,SWT.NONE);
	    glLayout = new GridLayout();
	    glLayout.numColumns = 1;
	    glLayout.marginLeft = 20;
	    gdData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
	    cmpConditionField.setLayout(glLayout);
		cmpConditionField.setLayoutData(gdData);
	    //条件編集ボタン
	    btnEditCondition  = new Button(cmpConditionField,SWT.NONE);
	    gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gdData.widthHint = CONTROL_BUTTON_WIDTH;
	    btnEditCondition.setLayoutData(gdData);
	    btnEditCondition.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CONDITION_BUTTON_EDIT"));
	    //条件削除ボタン
	    btnDeleteCondition = new Button(cmpConditionField,SWT.NONE);
	    gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gdData.widthHint = CONTROL_BUTTON_WIDTH;
	    btnDeleteCondition.setLayoutData(gdData);
	    btnDeleteCondition.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CONDITION_BUTTON_DELETE"));
	    //条件取込ボタン
	    btnImportCondition  = new Button(cmpConditionField,SWT.NONE);
	    gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gdData.widthHint = CONTROL_BUTTON_WIDTH;
	    btnImportCondition.setLayoutData(gdData);
	    btnImportCondition.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CONDITION_BUTTON_IMPORT"));
	    //アイテム移動グループ
	    grpMoveItem = new Group( cmpButtonField ,SWT.NONE);
	    glLayout = new GridLayout();
	    gdData = new GridData(GridData.FILL_BOTH);
	    grpMoveItem.setLayout(glLayout);
	    grpMoveItem.setLayoutData(gdData);
	    grpMoveItem.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_LIST_MOVE"));
	    //アイテム移動フィールド
	    cmpMoveItem = new Composite(grpMoveItem,SWT.NONE);
	    glLayout = new GridLayout();
	    gdData = new GridData(GridData.FILL_BOTH);
	    glLayout.numColumns = 1;
	    glLayout.marginLeft = 20;
	    cmpMoveItem.setLayout(glLayout);
	    cmpMoveItem.setLayoutData(gdData);
	    //選択アイテムを上に移動
	    btnItemUp = new Button(cmpMoveItem,SWT.NONE);
	    gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gdData.widthHint = CONTROL_BUTTON_WIDTH;
	    btnItemUp.setLayoutData(gdData);
	    btnItemUp.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_LIST_MOVE_BUTTON_UP"));
	    // The move buttons start disabled; setButtonEnabled or moveMain enables them once a node
	    // is selected.
	    btnItemUp.setEnabled(false);
	    //選択アイテムを下に移動
	    btnItemDown = new Button(cmpMoveItem,SWT.NONE);
	    gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gdData.widthHint = CONTROL_BUTTON_WIDTH;
	    btnItemDown.setLayoutData(gdData);
	    btnItemDown.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_LIST_MOVE_BUTTON_DOWN"));
	    btnItemDown.setEnabled(false);
		//コメントラベル
		lblComment = new Label( cmpEdit, SWT.NONE );
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		gdData.horizontalSpan = 2;
	    lblComment.setLayoutData( gdData );
	    // The comment label starts empty and later shows the comment of the selected or
	    // hovered-out node as set by the selection listener and the actions.
	    lblComment.setText( STR_NONE );
	    //削除コントロールコンポジット
	    Composite cmpEditFooter = new Composite(cmpEdit ,SWT.NONE);
	    glLayout = new GridLayout();
	    // The footer has four columns: status image, status text taking the spare width, restore
	    // and apply.
	    glLayout.numColumns = 4;
	    gdData   = new GridData(GridData.FILL_HORIZONTAL);
	    gdData.horizontalSpan = 2;
	    cmpEditFooter.setLayout(glLayout);
	    cmpEditFooter.setLayoutData( gdData );
	    //ラベル用イメージ
	    lblTabEditImage = new Label( cmpEditFooter, SWT.LEFT );
	    lblTabEditImage.setVisible( false );
	    lblTabEditImage.setImage( isiImages.getImage("IMG_OBJS_INFO_TSK"));
	    //ステータスラベル
	    lblTabEditNotice = new Label( cmpEditFooter, SWT.LEFT );
	    gdData = new GridData( GridData.FILL_HORIZONTAL );
	    lblTabEditNotice.setLayoutData( gdData );
	    //初期値ボタン
	    btnDefault    = new Button(cmpEditFooter , SWT.PUSH);
	    btnDefault.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_BUTTON_RESTORE"));
	    gdData = new GridData();
	    gdData.widthHint = 99;
	    btnDefault.setLayoutData(gdData);
	    //変更の適用ボタン
	    btnApply = new Button(cmpEditFooter,SWT.PUSH);
	    btnApply.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_BUTTON_APPLY"));
	    gdData = new GridData( );
	    gdData.widthHint = 75;
	    btnApply.setLayoutData(gdData);
	    btnDefault.setEnabled(false);
	    // Restore and apply start disabled. Each in-memory tree change enables both, and close and
	    // the tab listener read apply's enabled state as "unapplied edits exist".
	    btnApply.setEnabled(false);
    	Trace.out( 4,CLASS_NAME ,"createRemoveComposite" ,"end");
	    return cmpEdit;
	}

	/**
	 * リスナーを登録します。
	 */
	private void makeListeners(){
		//タブフォルダのリスナ登録
		tafFolder.addSelectionListener(new SelectionAdapter () {
			// If the user switches to the add tab while apply is enabled, the edit tab is selected
			// again and an error is shown. The save handler writes the register file from this
			// same in-memory tree, which at that moment holds unapplied edits.
			public void widgetSelected(SelectionEvent selEvent) {
			    Trace.out( 1,CLASS_NAME ,"tafFolder.widgetSelected" ,"start in-param selEvent=" + selEvent);
			    //編集後、追加タブを選択した場合
			    if( btnApply.getEnabled() && tafFolder.getSelectionIndex() == TABFOLDER_INDEX_ADD ){
			    	Trace.out( 2,CLASS_NAME ,"tafFolder.widgetSelected" ,"if$1");
			    	tafFolder.setSelection( TABFOLDER_INDEX_EDIT );
			    	//編集タブへ強制変更実施のメッセージを表示する。
			    	Common.showMessage( 1 ,Messages.getString("MESSAGE_ERROR_DIALOG_ERROR_TREEEDIT") ,strSecondaryId);
				}else if( tafFolder.getSelectionIndex() == TABFOLDER_INDEX_ADD ){
					Trace.out( 2,CLASS_NAME ,"tafFolder.widgetSelected" ,"if$2");
			    	//焦点をセット
					cmbSaveName.forceFocus();
					//タブ選択時には、テキストボックス内容チェックを行う。
					//条件フラグもしくは条件名が無い場合には行わない。
					if (cmbSaveName.getText().length() <= 0 && !bAddflg) {
						// With nothing typed and no modification yet, only the limit warning can
						// appear, so an untouched add tab does not show an empty-name error.
						Trace.out( 2,CLASS_NAME ,"cmbSaveName.widgetSelected" ,"if$3");
						if (nSearchConditionCount >= SEARCHCONDITIONMAXCOUNT) {
							Trace.out( 2,CLASS_NAME ,"cmbSaveName.widgetSelected" ,"if$4");
							//エラー表示
							StringBuffer strbBuffer = new StringBuffer( Messages.getString("ERROR_SAVE_MAX_TOP") );
							strbBuffer.append(SEARCHCONDITIONMAXCOUNT);
							strbBuffer.append( Messages.getString("ERROR_SAVE_MAX_BOTTOM") );
							setTabAddStatus( strbBuffer.toString() ,isiImages.getImage("IMG_OBJS_WARN_TSK") ,false ,true);
						}
					}else {
						// Otherwise the name is checked again, since the tree may have changed on
						// the edit tab since the last check.
						checkInputCmbSaveName();
					}
			    //削除タブを選択した場合
			    }else if( tafFolder.getSelectionIndex() == TABFOLDER_INDEX_EDIT ){
			    	// Focus moves to the tree so that keyboard navigation starts there.
			    	Trace.out( 2,CLASS_NAME ,"tafFolder.widgetSelected" ,"if$5");
			    	//焦点をセット
					trvManagementTree.getControl().forceFocus();
			    }
				Trace.out( 1,CLASS_NAME ,"tafSaveAndRemove.widgetSelected" ,"end");
			}

		});
		//コンボボックスのリスナ登録
		cmbSaveName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
			    Trace.out( 1,CLASS_NAME ,"cmbSaveName.widgetSelected" ,"start in-param modifyEvent=" + modifyEvent);
				// Any change to the combo text after registration, typed or set by code, marks the
				// add tab as edited. close uses this flag to ask before discarding input, and the
				// save handler clears it after a successful save.
				bAddflg = true;
		        //入力チェックを行う。
		        checkInputCmbSaveName();
				Trace.out( 1,CLASS_NAME ,"cmbSaveName.widgetSelected" ,"end");
			}
		});
		//ツリーファイル選択ボタンのリスナ登録
		btnCategory.addSelectionListener(new SelectionAdapter () {

		    public void widgetSelected(SelectionEvent selEvent) {
		    	 // The category button opens the selection dialog in mode 1. The returned path
		    	 // replaces the category text only when the dialog ends with OK.
		    	 Trace.out( 1,CLASS_NAME ,"btnCategory.widgetSelected" ,"start in-param selEvent=" + selEvent);

			     //監査ログ出力
		    	 Common.outAudit(
			    		CLASS_NAME ,
			    		"btnCategory.widgetSelected" ,
			    		btnCategory.getText() ,
			    		Messages.getString("DIALOG_SEARCHCONDITIONSELECT_TITLE_CATEGORY") ,
			    		Messages.getString("MESSAGE_AUDIT_CATEGORYSELECT_START") + strSecondaryId ,
			    		0);

		    	/* ツリーファイル選択ダイアログを立ち上げる。 */
		    	//選択画面（カテゴリ）ダイアログの生成
		    	SearchConditionSelectDialog scsDialog = new SearchConditionSelectDialog( Common.getShell(),strSecondaryId,1 );
		    	//ダイアログの生成を行います。
		    	if( scsDialog.open() == Window.OK ){
		    		Trace.out( 2,CLASS_NAME ,"btnCategory.widgetSelected" ,"if$1");
	    			//上階層アイテムのカテゴリパスをセットします。
		    		txtCategory.setText( scsDialog.getCategoryPath() );
		    	}

				//タブ選択時には、テキストボックス内容チェックを行う。
				//条件フラグもしくは条件名が無い場合には行わない。
				if (cmbSaveName.getText().length() <= 0 && !bAddflg) {
					// This follows the same rule as the tab listener: with nothing typed, only the
					// limit warning is shown; otherwise the name is checked against the newly
					// chosen category.
					Trace.out( 2,CLASS_NAME ,"btnCategory.widgetSelected" ,"if$2");
					if (nSearchConditionCount >= SEARCHCONDITIONMAXCOUNT) {
						Trace.out( 2,CLASS_NAME ,"btnCategory.widgetSelected" ,"if$3");
						//エラー表示
						StringBuffer strbBuffer = new StringBuffer( Messages.getString("ERROR_SAVE_MAX_TOP") );
						strbBuffer.append(SEARCHCONDITIONMAXCOUNT);
						strbBuffer.append( Messages.getString("ERROR_SAVE_MAX_BOTTOM") );
						setTabAddStatus( strbBuffer.toString() ,isiImages.getImage("IMG_OBJS_WARN_TSK") ,false ,true);
					}
				}else {
					checkInputCmbSaveName();
				}
				Trace.out( 1,CLASS_NAME ,"btnCategory.widgetSelected" ,"end");
		    }
		});
		//新規作成ボタンのリスナー登録
		btnSave.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent selEvent) {
				// Saves the current condition. The status is first reset to information with save
				// enabled, because the checks below report problems through message boxes rather
				// than the status line.
				Trace.out( 1,CLASS_NAME ,"btnSave.widgetSelected" ,"start in-param selEvent=" + selEvent);

				//監査ログ出力
				Common.outAudit(
						CLASS_NAME ,
						"btnSave.widgetSelected" ,
						Messages.getString("DIALOG_CONDITIONMANAGE_BUTTON_SAVE") ,
						Messages.getString("DIALOG_CONDITIONMANAGE_TITLE") + " " + Messages.getString("DIALOG_CONDITIONMANAGE_TAB_ADD") ,
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMANAGEMENT_SAVE") + strSecondaryId ,
						0);

				//エラーのタブにかかわらず「情報」を設定する。
				//追加したカテゴリや条件が無い可能性があるため
				setTabAddStatus( "" , isiImages.getImage("IMG_OBJS_INFO_TSK") ,true ,false );
				//行き着いたツリーをセットします。
				TreeParent tpTreeRoot = (TreeParent)((TreeParent)trvManagementTree.getTree().getData()).getChildren()[0];
		    	// 上階層アイテムのカテゴリ情報を取得します。
		    	TreeParent tpExist = checkExistCategory( tpTreeRoot , txtCategory.getText() );
		    	//上階層アイテムが存在しない場合
		    	if( tpExist == null ){
		    		// The chosen category may have been removed or renamed on the edit tab since
		    		// it was selected; nothing is written in that case.
		    		Common.showMessage( 1 ,Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_ERROR_SELECT_CATRGORY_NOEXIST") ,strSecondaryId);
		    		return ;
			    }
			    // 既に同名のアイテムが存在するかのチェックを行います。
			    TreeData tdExistData = checkDuplicateSearchCondition(tpExist , cmbSaveName.getText().trim());
			    //既に存在する場合
			    if( tdExistData != null ){
			    	// An existing condition with the same name in the same category is overwritten
			    	// only after confirmation; declining leaves everything untouched.
			    	Trace.out( 2,CLASS_NAME ,"btnSave.widgetSelected" ,"if$1");
			    	//保存の確認を行う
			    	if( Common.showMessage(3 ,
						           	   		"" ,
						           	   		"" ,
						           	   		Messages.getString("CONFIRM_REMOVE_DUPLICATION") ,
						           	   		"" ,strSecondaryId ) == false )
			    	{
			    		Trace.out( 1,CLASS_NAME ,"btnSave.widgetSelected" ,"end$2");
		    			return ;
	    			}
			    }
			    // The wait cursor is a new SWT resource, so each exit after this point restores
			    // the shell cursor and disposes the cursor.
			    Shell shell= Common.getShell();
			    //ストアの出力処理を行うためカーソルを砂時計にします。
			    Cursor cur = new Cursor(shell.getDisplay() , SWT.CURSOR_WAIT );
			    shell.setCursor(cur);
			    //日時を生成します。
			    String strDateTime = CalendarControl.createDateTimeString(Calendar.getInstance());
			    //ファイル名を生成します。
			    String strFileName = cmbSaveName.getText().trim() + ".xml";
			    //ファイルパスを生成します。
			    String strSearchConditionDirectory = SystemPath.getSearchConditionPath();
			    //エラー詳細の設定
			    String strErrorDetail = "0001";
			    // strErrorDetail advances after each completed step, so the error message names
			    // the step that failed. 0001 covers updating the tree and writing the temporary
			    // register file, 0002 the condition file, 0003 deleting the old register file and
			    // 0004 the rename.
			    try {
			    	//検索条件アイテムの作成を行います。
			    	FileItem flItem = new FileItem(cmbSaveName.getText().trim() ,strFileName ,strDateTime ,txtComment.getText() );
			    	// Overwrite case: the new FileItem replaces the old one in the tree node found
			    	// by checkDuplicateSearchCondition and in the category's child list at the
			    	// same index, so the order of siblings is kept.
			    	if( tdExistData != null ){
			    		Trace.out( 2,CLASS_NAME ,"btnSave.widgetSelected" ,"if$4");
			    		//同じアイテムが存在する場合で、同じカテゴリである場合
			    		tdExistData.setFileItem( flItem );
			    		//ツリーアイテムを設定します
			    		TreeData[] td = tdExistData.getParent().getChildren();
			    		//対象のアイテムを追加します。
				    	for( int nIndex = 0; nIndex < td.length; nIndex ++ ){
				    		// The sibling loop sets the same FileItem on the first non-category
				    		// child with that name; a category with that name is skipped.
				    		if ( !(td[nIndex] instanceof TreeParent) &&
				    			  td[nIndex].getName().equals( cmbSaveName.getText() ) ){
				    			Trace.out( 4,CLASS_NAME ,"btnSave.widgetSelected" ,"if$5");
				    			td[nIndex].setFileItem( flItem );
				    			break;
				    		}
				    	}
				    	//上階層アイテムを取得し、カテゴリ情報を取得します。
				    	ArrayList al = tdExistData.getParent().getCategoryItem().getChildren();
				    	//検索条件登録データに追加されたアイテムを同期させる。
				    	for( int nIndex = 0; nIndex < al.size(); nIndex ++ ){
				    		if (  al.get(nIndex) instanceof FileItem &&
				    			  ((FileItem)al.get(nIndex)).getName().equals( cmbSaveName.getText() ) ){
				    			Trace.out( 4,CLASS_NAME ,"btnSave.widgetSelected" ,"if$6");
				    			// Removing and inserting at the same nIndex keeps the CategoryItem
				    			// list in step with the tree children, which the move logic
				    			// depends on.
				    			al.remove( nIndex );
				    			al.add( nIndex , flItem );
				    			break;
				    		}
				    	}
			    	}else{
			    		// New condition: it is appended to the end of the category in both the
			    		// CategoryItem list and the tree, so the two stay parallel.
			    		Trace.out( 2,CLASS_NAME ,"btnSave.widgetSelected" ,"if$3");
			    		//まったく別の位置にあるアイテムを採用した場合
			    		//検索条件登録情報にアイテムを登録
			    		tpExist.getCategoryItem().addChild( flItem );
			    		//ツリーデータを生成します。
			    		TreeData tdNewData = new TreeData(flItem);
			    		//ツリーデータに追加します。
			    		tpExist.addChild( tdNewData );
			    	}
			    	// 検索条件構成情報ファイルを作成します。
			    	saveSrearchConditionRegisterFile( strSearchConditionDirectory, "conditionInfomation.tmp", tpTreeRoot, strDateTime);
			    	// The register file is first written under a temporary name. The old file is
			    	// deleted and the temporary one renamed only after the condition file is
			    	// written, so a failure in between leaves the old register file in place.
			    	strErrorDetail = "0002";
			    	//カテゴリ情報の取得
			    	int nLen = Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_TREE_ROOT").length() + 1;
			    	// The root label and its slash are cut off to get a relative directory. For a
			    	// category text "R/A/B/" with root label R, nLen is 2 and the condition file
			    	// goes into the condition directory plus "A/B/".
			    	String strCategory = txtCategory.getText().substring(nLen);
			    	//条件ファイルの作成
			    	String strSavePath = strSearchConditionDirectory + strCategory;
			    	// The file name is the trimmed name plus ".xml", and saveSearchConditionFile
			    	// creates the category directory when it is missing.
			    	saveSearchConditionFile( strSavePath , strFileName, strDateTime);
			    	strErrorDetail = "0003";
			    	//元の「検索条件構成ファイル」を削除します。
			    	FileUtil.deleteFile( strSearchConditionDirectory + "conditionInfomation" + ".xml" );
			    	// The temporary register file is expected under the name
			    	// conditionInfomation.tmp.xml, which replaces conditionInfomation.xml.
			    	strErrorDetail = "0004";
			    	//旧ファイル名にリネームします。
			    	FileUtil.rename( strSearchConditionDirectory + "conditionInfomation" + ".tmp" + ".xml"  ,
			    					   strSearchConditionDirectory + "conditionInfomation" + ".xml" );

			    } catch (Exception e) {
					// Any failure stops the save after tracing, shows error 005 with the step code
					// and releases the cursor. The history update and the reload below are
					// skipped.
					Trace.out( 1,CLASS_NAME ,"btnSave.widgetSelected" ,"exception" + StackTrace.getStackTraceString(e) );
					Common.showMessage( 2 , "005", strErrorDetail, ErrorConstants.EMSG_005 + cmbSaveName.getText().trim(), "", strSecondaryId );
					shell.setCursor(null);
					//リソースの解放をします。（カーソルオブジェクトを）
					cur.dispose();
					cur = null;
					return;
				}
				//入力履歴の保存
			    saveSearchConditionInputHistory();
			    //検索条件登録データを更新します。
				RetrievalPlugin.getDefault().setSearchConditionRegistInfo(xmlControl.getSearchConditionDocument());
				//検索条件登録データの生成を行う。
				mdData = new SearchConditionRegistInfoXml();
				// The plugin's registration data is replaced by the document from xmlControl and
				// parsed again, so the tree shown afterwards is rebuilt from that data rather than
				// from the edited objects.
				mdData.Initialize(RetrievalPlugin.getDefault().getSearchConditionRegistInfo());
				//ツリーDataの生成
				tpRoot =mdData.createTreeData(SearchConditionRegistInfoXml.DSP_TYPE_ALL);
				//ツリーに値をセット
				trvManagementTree.setInput(tpRoot);
				// The count is recomputed from the rebuilt tree, so later limit checks include the
				// new condition.
				trvManagementTree.expandAll();
				//検索条件登録数の更新
				nSearchConditionCount = getNowSearchConditionCount(tpRoot);

				// The flag is cleared only after saveSearchConditionInputHistory, whose setText
				// call fires the modify listener and sets the flag again.
				bAddflg = false;
				//親画面の検索条件選択コンボの設定
				//選択の行き着いた階層＋保存名でセットする。
				retView.setCmbSelectionText( txtCategory.getText() + cmbSaveName.getText().trim() );
				//検索条件のリスナに選択した検索条件の表示を行わせる。
				try{
					// The calling view first gets the saved path (category text plus trimmed name)
					// as its selection and then displays that condition. A failure here shows
					// error 006 even though the files were already written.
					retView.searchConditionDisplay();
				} catch (Exception e) {
					//エラーメッセージの表示（FATALエラ）
					Common.showMessage( 2
									,"006"
									,"0001"
									,ErrorConstants.EMSG_006_TOP + cmbSaveName.getText().trim() + ErrorConstants.EMSG_006_BOTTOM
									,""
									,strSecondaryId );
					Trace.out( 1,CLASS_NAME ,"btnSave.widgetSelected" ,"exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
					shell.setCursor(null);
					//リソースの解放をします。（カーソルオブジェクトを）
					cur.dispose();
					cur = null;
					return;
				}
				//カーソルをもとに戻す。
				shell.setCursor(null);
				//リソースの解放をします。（カーソルオブジェクトを）
		    	cur.dispose();
		    	cur = null;
				//正常に選択チェックが通りましたメッセージをダイアログを表示する。
				Common.showMessage(0,
								   Messages.getString("CMD_DIALOG_INFO_COMPLETE") ,
								   strSecondaryId);
				// The completion message appears only after the cursor has been restored.
				Trace.out( 1,CLASS_NAME ,"btnSave.widgetSelected" ,"end$2");
			}
		});
		// ボタンのEnabledの状態チェック
		trvManagementTree.addSelectionChangedListener(new ISelectionChangedListener() {
			// Keeps the selected node in tdData, the target of every action and move. An empty
			// selection returns early and leaves tdData and the buttons as they were.
			public void selectionChanged(SelectionChangedEvent sceEvent) {
				Trace.out(4 ,CLASS_NAME , "trvManagementTree.selectionChanged", "start in-param selEvent=" + sceEvent);
				IStructuredSelection issSelection = (IStructuredSelection)sceEvent.getSelection();
				if(issSelection.size() == 0){
					Trace.out(1 ,CLASS_NAME , "trvManagementTree.selectionChanged","end$1");
					return;
				}

				Object objElement = issSelection.getFirstElement();
				if(objElement == null){
					Trace.out(1 ,CLASS_NAME , "trvManagementTree.selectionChanged","end$2");
					return;
				}
				//検索条件
				if(! (objElement instanceof TreeParent) ){
					Trace.out(1 ,CLASS_NAME , "trvManagementTree.selectionChanged","if$1");
					// A condition shows its FileItem comment in the footer label and a category
					// shows its CategoryItem comment.
					tdData = (TreeData)objElement;
					//フッダのコメントに表示
					lblComment.setText(tdData.getFileItem().getComment());
				}else{
					Trace.out(4 ,CLASS_NAME , "trvManagementTree.selectionChanged", "if $2");
					tdData = (TreeParent)objElement;
					 //フッダのコメントに表示
					lblComment.setText(tdData.getCategoryItem().getComment());
				}
				// Button and action states are recomputed for every new selection, including
				// selections set by code after a delete.
				setButtonEnabled();
				Trace.out(4 ,CLASS_NAME , "trvManagementTree.selectionChanged", "end $3");
			}
		});
		trvManagementTree.addDoubleClickListener(new IDoubleClickListener() {
			// A double-click toggles the expansion of the clicked node; a selection of anything
			// other than exactly one node is ignored.
			public void doubleClick(DoubleClickEvent dceEvent) {
				Trace.out(1 ,CLASS_NAME ,"trvManagementTree.doubleClick" ,"start in-param selEvent=" + dceEvent);
			    IStructuredSelection issSelection	= (IStructuredSelection)dceEvent.getSelection();
				if(issSelection.size() != 1){
					Trace.out( 1,CLASS_NAME ,"trvManagementTree.doubleClick" ,"fail $1");
					return;
				}
				TreeData tdData = (TreeData)(issSelection.getFirstElement());
				if(tdData == null){
					Trace.out( 1,CLASS_NAME ,"trvManagementTree.doubleClick" ,"fail $2");
					return;
				}
				//既に展開されている場合
				if(trvManagementTree.getExpandedState(tdData)){
					Trace.out( 4,CLASS_NAME ,"trvManagementTree.doubleClick" ,"if $1");
					trvManagementTree.setExpandedState(tdData,false);
				}else{
					Trace.out( 4,CLASS_NAME ,"trvManagementTree.doubleClick" ,"if $2");
					trvManagementTree.setExpandedState(tdData,true);
				}
				Trace.out(1 ,CLASS_NAME ,"trvManagementTree.doubleClick","end");
			}
		});
		// Tipを出す。
		trvManagementTree.getTree().addMouseTrackListener(new MouseTrackListener(){
			public void mouseEnter(MouseEvent mosEvent) {}
			public void mouseExit(MouseEvent mosEvent) {}
			// Hovering shows a tooltip for the node under the pointer: a condition shows its
			// comment followed by its update value in parentheses, and a category shows its
			// comment. Here the two are told apart by whether a FileItem is present, not by type.
			public void mouseHover(MouseEvent mosEvent) {
				Trace.out(4 ,CLASS_NAME ,"trvManagementTree.mouseHover" ,"start in-param event=" + mosEvent);

				TreeItem triData = trvManagementTree.getTree().getItem(new Point(mosEvent.x,mosEvent.y));
				if(triData == null){
					Trace.out(2 ,CLASS_NAME ,"trvManagementTree.mouseHover" ,"end $1");
					// Over empty space the tooltip text is cleared, so an old tip does not stay
					// visible.
					trvManagementTree.getTree().setToolTipText(STR_NONE);
					return;
				}
				TreeData trData = (TreeData)triData.getData();
				if(trData.getFileItem() != null){
					Trace.out(4 ,CLASS_NAME ,"trvManagementTree.selectionChanged" ,"if $1");
					trvManagementTree.getTree().setToolTipText(trData.getFileItem().getComment() + "(" + trData.getFileItem().getUpdate() + ")");
				}else{
					Trace.out(4 ,CLASS_NAME ,"trvManagementTree.selectionChanged" ,"if $2");
					trvManagementTree.getTree().setToolTipText(trData.getCategoryItem().getComment());
				}
				Trace.out(4 ,CLASS_NAME ,"trvManagementTree.mouseHover" ,"end");
			}
		});
		//追加ボタンのリスナ登録
		btnAddCategory.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out( 1,CLASS_NAME ,"btnAddCategory.widgetSelected" ,"start in-param event=" + seEvent);
				// Each side button only runs the matching action, so the buttons and the context
				// menu share one implementation.
				actAddCategory.run();
				Trace.out( 1,CLASS_NAME ,"btnAddCategory.widgetSelected" ,"end");
			}
		});
		//編集ボタンのリスナ登録
		btnEditCategory.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out( 1,CLASS_NAME ,"btnEditCategory.widgetSelected" ,"start in-param event=" + seEvent);
				actEditCategory.run();
				Trace.out( 1,CLASS_NAME ,"btnEditCategory.widgetSelected" ,"end");
			}
		});
		//削除ボタンのリスナ登録
		btnDeleteCategory.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out( 1,CLASS_NAME ,"btnDeleteCategory.widgetSelected" ,"start in-param event=" + seEvent);
				actDeleteCategory.run();
				Trace.out( 1,CLASS_NAME ,"btnDeleteCategory.widgetSelected" ,"end");
			}
		});
		//編集ボタンのリスナ登録
		btnEditCondition.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out( 1,CLASS_NAME ,"btnEditCondition.widgetSelected" ,"start in-param event=" + seEvent);
				actEditCondition.run();
				Trace.out( 1,CLASS_NAME ,"btnEditCondition.widgetSelected" ,"end");
			}
		});
		//削除ボタンのリスナ登録
		btnDeleteCondition.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out( 1,CLASS_NAME ,"btnDeleteCondition.widgetSelected" ,"start in-param event=" + seEvent);
				actDeleteCondition.run();
				Trace.out( 1,CLASS_NAME ,"btnDeleteCondition.widgetSelected" ,"end");
			}
		});
		//取込ボタンのリスナ登録
		btnImportCondition.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out( 1,CLASS_NAME ,"btnImportCondition.widgetSelected" ,"start in-param event=" + seEvent);
				actImportCondition.run();
				Trace.out( 1,CLASS_NAME ,"btnImportCondition.widgetSelected" ,"end");
			}
		});
		//上に移動ボタンのリスナ登録
		btnItemUp.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out(4 ,CLASS_NAME ,"btnItemUp.widgetSelected" ,"startseEvent=" +seEvent);
				// The up and down buttons share moveMain, distinguished by PUSH_BUTTON_UP and
				// PUSH_BUTTON_DOWN.
				moveMain(PUSH_BUTTON_UP);
				Trace.out(4 ,CLASS_NAME ,"btnItemUp.widgetSelected" ,"end");
			}
		});
		//下に移動ボタンのリスナ登録
		btnItemDown.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out(4 ,CLASS_NAME ,"btnItemDown.widgetSelected" ,"startseEvent=" +seEvent);
				moveMain(PUSH_BUTTON_DOWN);
				Trace.out(4 ,CLASS_NAME ,"btnItemDown.widgetSelected" ,"end");
			}
		});
		//適用ボタンのリスナ登録
		btnApply.addSelectionListener(new SelectionAdapter () {
			// Apply writes the whole edited tree to disk. After confirmation and an audit entry it
			// copies the condition directory to a backup and builds a fresh work directory with a
			// new register file and every condition file at its new path. It then replaces the
			// condition directory with the work directory, clears the backup and reloads the tree.
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out( 1,CLASS_NAME ,"btnApply.widgetSelected" ,"startseEvent=" +seEvent);
				//選択したツリーを起動させるかのメッセージを表示する。
				if( !Common.showMessage( 4 ,
										 STR_NONE ,
							 			 STR_NONE ,
							 			 Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_APPLY_RUNMESSAGE") ,
							 			 STR_NONE ,
							 			 strSecondaryId )){
					// Declining the prompt keeps the pending edits and the enabled buttons.
					Trace.out( 1,CLASS_NAME ,"btnApply.widgetSelected" ,"end");
					return;
				}

				//監査ログ出力
				Common.outAudit(
						CLASS_NAME ,
						"btnApply.widgetSelected" ,
						Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_BUTTON_APPLY") ,
						Messages.getString("DIALOG_CONDITIONMANAGE_TITLE") + " " + Messages.getString("DIALOG_CONDITIONMANAGE_TAB_EDIT") ,
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMANAGEMENT_APPLY") + strSecondaryId ,
						0);

				//エラーラベルのクリア
				setTabEditStatus(STR_NONE, isiImages.getImage("IMG_OBJS_INFO_TSK"),false);

				Shell shell= Common.getShell();
			    //ストアの出力処理を行うためカーソルを砂時計にします。
			    Cursor cur = new Cursor(shell.getDisplay() , SWT.CURSOR_WAIT );
			    shell.setCursor(cur);

				//現在の検索条件ディレクトリとワークディレクトリのパスを取得する。
				String strSearchConditionDirectory = SystemPath.getSearchConditionPath();
				String strSearchConditionWorkDirectory =SystemPath.getSearchConditionworkPath();
				IPath path = RetrievalPlugin.getDefault().getStateLocation();
				// 変更適用のバックアップ先パス
				String strBackupDir = path.toString() + "/work_condition/";
				Trace.out( 4,CLASS_NAME ,"btnApply.widgetSelected" ,"strBackupDir=" + strBackupDir);

				String strErrorDetail = "0001";
				// strErrorDetail names the step that was running when an exception occurred, and
				// error 019 reports it. For example, a failed copy into the backup reports 0002,
				// and a failed mkdirs reports 0004 through the IOException thrown below.
				try{
					//バックアップディレクトリをクリアします。
					FileUtil.clearDirectory(strBackupDir);
					strErrorDetail = "0002";
					//バックアップディレクトリにこれまでの検索条件データをコピーします。
					FileUtil.copyDirectory(strSearchConditionDirectory ,strBackupDir);
					strErrorDetail = "0003";
					//ワークディレクトリをクリアします。
					FileUtil.deleteDirectory(strSearchConditionWorkDirectory);
					// 削除が同期されるまで待つ
					FileUtil.deleteWait(strSearchConditionWorkDirectory);
					strErrorDetail = "0004";
					//ワークディレクトリを作成します。
					File fWorkDir = new File(strSearchConditionWorkDirectory);
					// mkdirs returns false when the directory could not be created; the code turns
					// this into an exception so that the failure is reported with step 0004.
					if( !fWorkDir.mkdirs() )
						throw new IOException();

			    	// The register file is generated from the root category of the in-memory tree,
			    	// the same node the save handler uses.
			    	strErrorDetail = "0005";
					//構成情報ファイルの作成を行います。
					//行き着いたツリーをセットします。
					TreeParent tpTreeRoot = (TreeParent)((TreeParent)trvManagementTree.getTree().getData()).getChildren()[0];
			    	//日時を生成します。
			    	String strDateTime = CalendarControl.createDateTimeString(Calendar.getInstance());
			    	//構成情報ファイルを生成します。
			    	saveSrearchConditionRegisterFile( strSearchConditionWorkDirectory, "conditionInfomation" , tpTreeRoot, strDateTime);

			    	strErrorDetail = "0006";
			    	//ワークディレクトリへの条件全ファイルの出力を行います。
			    	ArrayList list = getSearchConditionList( tpTreeRoot, GET_SEARCHCONDITIONLIST_TYPE_FILEITEM );
			    	// FILEITEM mode resets each FileItem's path to its current category path, so
			    	// the destination reflects moves and renames, while the source comes from the
			    	// before-path and before-name fields.
			    	for (int nCnt = 0; nCnt < list.size(); nCnt++) {
			    		FileItem fiItem = (FileItem)list.get(nCnt);
			    		//読み込み元のファイルを
				    	String strSrcFile = strSearchConditionDirectory;
				    	//フラグを見て、読み込み元フォルダを判断します。
				    	if( fiItem.getStateFlag() == 1 ){
				    		// With a state flag of 1, the before-path plus before-name is used as
				    		// it stands. With any other value it is prefixed with the current
				    		// condition directory.
				    		strSrcFile = fiItem.getBeforeFilePathName() + fiItem.getBeforeFileName();
				    	}else{
				    		strSrcFile += fiItem.getBeforeFilePathName() + fiItem.getBeforeFileName();
				    	}
				    	// For example, with work directory W, a file path "A/B/" and file name
				    	// "Q.xml", the copy goes to W + "A/B/Q.xml".
				    	String strWorkFile = strSearchConditionWorkDirectory + fiItem.getFilePathName() + fiItem.getFileName();
				    	FileUtil.copyFile( strSrcFile , strWorkFile );
			    	}
			    	// The current directory is deleted only after every file has been copied, so a
			    	// copy failure leaves it untouched.
			    	strErrorDetail = "0007";
			    	//これまでの検索条件ディレクトリを削除します。
			    	FileUtil.deleteDirectory(strSearchConditionDirectory);
					strErrorDetail = "0008";
			    	// 削除が同期されるまで待つ
					FileUtil.deleteWait(strSearchConditionDirectory);
			    	//ワークディレクトリの変更を反映するために、ワークディレクトリの名前を変更します。
			    	FileUtil.rename(strSearchConditionWorkDirectory, strSearchConditionDirectory);

			    	// The backup is cleared only after the swap has succeeded.
			    	strErrorDetail = "0009";
			    	//バックアップファイルを削除
					FileUtil.clearDirectory(strBackupDir);

					// The reload matches the save handler: the plugin data is replaced from
					// xmlControl, parsed again and shown, and the count is refreshed.
					strErrorDetail = "0010";
					//検索条件登録データを更新します。
					RetrievalPlugin.getDefault().setSearchConditionRegistInfo(xmlControl.getSearchConditionDocument());
					//検索条件登録データの生成を行う。
					mdData = new SearchConditionRegistInfoXml();
					mdData.Initialize(RetrievalPlugin.getDefault().getSearchConditionRegistInfo());
					//初期ツリーDataの生成
					tpRoot =mdData.createTreeData(SearchConditionRegistInfoXml.DSP_TYPE_ALL);
					//ツリーに値をセット
					trvManagementTree.setInput(tpRoot);
					trvManagementTree.expandAll();
					//検索条件登録数の更新
					nSearchConditionCount = getNowSearchConditionCount(tpRoot);

					//変更を適用しましたメッセージを表示する。
					Common.showMessage( 0 , STR_NONE , STR_NONE , Messages.getString("CMD_DIALOG_INFO_COMPLETE") , STR_NONE , strSecondaryId );
					//検索条件管理後に検索条件選択画面のコンボボックスが変更されている可能性があるため、コンボボックスの乗せ換えを行う。
					//現在選択しているの検索条件、サイドパネルに表示している条件が削除された可能性があるため。
					if( bClear || btnApply.getEnabled() ){
						Trace.out( 4,CLASS_NAME ,"btnApply.widgetSelected" ,"if$1");
						// The view receives the collected removed names before the lists are
						// cleared below; clearing first would pass it an empty list.
						retView.updateCmbSelection( alRemoveConditionNames );
					}
					//ダイアログから変更を適用が選択されたので、保持しているリストは初期化する。
					//カテゴリ追加後に削除した場合や追加した場合で変更を適用が選択された場合があるため
					alDeleteFileItem.clear();
					//削除リストから一時保存画面の切り替えを生成するため、保持しているリストは初期化する。
					alRemoveConditionNames.clear();
					//操作画面クリアフラグをfalseにする。
					bClear = false;
					//初期状態画に戻す。
					btnDefault.setEnabled(false);
					// With the lists cleared and bClear reset, disabling restore and apply marks
					// the tree as matching the disk again, so close and the tab switch proceed
					// without prompts.
					btnApply.setEnabled(false);
					//入力フォーカスを移動します。
					trvManagementTree.getControl().forceFocus();
				//エラー発生時の処理
				}catch (Exception e) {
					// On failure the in-memory edits, the lists and the enabled buttons stay as
					// they were, so the user can run apply or restore again.
					Trace.out( 1,CLASS_NAME ,"btnApply.widgetSelected" ,"exception" + StackTrace.getStackTraceString(e) );
					//FATALエラー表示
					Common.showMessage( 2 , "019" , strErrorDetail, ErrorConstants.EMSG_019 , "" , strSecondaryId );
					//カーソルを戻す。
					shell.setCursor(null);
					//リソースの解放をします。（カーソルオブジェクトを）
					cur.dispose();
					cur = null;
					return;
				}
				//カーソルを戻す。
				shell.setCursor(null);
				//リソースの解放をします。（カーソルオブジェクトを）
				cur.dispose();
				cur = null;
				Trace.out( 1,CLASS_NAME ,"btnApply.widgetSelected" ,"end$8");
			}
		});
		//初期値ボタンのリスナ登録
		btnDefault.addSelectionListener(new SelectionAdapter () {
			// Restore discards all in-memory edits by rebuilding the tree from the registration
			// data held by the plugin, after confirmation and an audit entry.
			public void widgetSelected(SelectionEvent seEvent) {
				Trace.out(4 ,CLASS_NAME ,"btnDefault.widgetSelected" ,"start seEvent=" +seEvent);
				//初期値ボタンのクリックの処理
				if( !Common.showMessage( 4 ,
										 STR_NONE , STR_NONE, Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_RESTORE_RUNMESSAGE") , STR_NONE , strSecondaryId )){
					return;
				}

				//監査ログ出力
				Common.outAudit(
						CLASS_NAME ,
						"btnDefault.widgetSelected" ,
						Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_BUTTON_RESTORE") ,
						Messages.getString("DIALOG_CONDITIONMANAGE_TITLE") + " " + Messages.getString("DIALOG_CONDITIONMANAGE_TAB_EDIT") ,
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMANAGEMENT_DEFAULT") + strSecondaryId ,
						0);

				//エラーラベルのクリア
				setTabEditStatus(STR_NONE, isiImages.getImage("IMG_OBJS_INFO_TSK"),false);
				//構成データを再読み込みを行います。
				mdData = new SearchConditionRegistInfoXml();
				//検索条件管理データを初期化します。
				mdData.Initialize(RetrievalPlugin.getDefault().getSearchConditionRegistInfo());
				//ツリーDataの初期化を行います。
				tpRoot =mdData.createTreeData(SearchConditionRegistInfoXml.DSP_TYPE_ALL);
				//ツリーに値をセット
				trvManagementTree.setInput(tpRoot);
				//検索条件登録数の更新
				nSearchConditionCount = getNowSearchConditionCount(tpRoot);
				//カテゴリ追加後に削除した場合や追加した場合で変更の適用が選択された場合があるため
				alDeleteFileItem.clear();
				// The delete lists and bClear are reset as after an apply, but nothing is passed
				// to the view.
				alRemoveConditionNames.clear();
				bClear = false;
				//初期状態画に戻す。
				btnDefault.setEnabled(false);
				btnApply.setEnabled(false);
				//ツリーを再描画する。
				trvManagementTree.refresh();
				Trace.out( 4,CLASS_NAME ,"btnDefault.widgetSelected" ,"end");
			}
		});
	}

	/**
	 * ツリーの右クリックメニューの設定を行います。
	 */
	private void setPopupMenu(){
		// setRemoveAllWhenShown makes the manager empty the menu before each showing, and the
		// listener refills it with the same six actions, so the menu reflects each action's
		// enabled state at the moment it opens.
		Trace.out( 4,CLASS_NAME ,"setPopupMenu" ,"start");
		//右クリックメニュー生成
		mmMenu = new MenuManager();
		//メニューの表示処理（従属的）
		mmMenu.setRemoveAllWhenShown(true);
			mmMenu.addMenuListener(new IMenuListener() {
					//メニューが出力される前に呼び出される。
					public void menuAboutToShow(IMenuManager manager) {
						Trace.out(  1,CLASS_NAME,"mmMenu.menuAboutToShow","start in-param imManager=" + manager);
						manager.add(actAddCategory);
						manager.add(actEditCategory);
						manager.add(actDeleteCategory);
						manager.add(new Separator());
						manager.add(actEditCondition);
						manager.add(actDeleteCondition);
						manager.add(actImportCondition);
						Trace.out(  1,CLASS_NAME,"mmMenu.menuAboutToShow" , "end");
					}
					});
		//メニュー生成
		Menu menu = mmMenu.createContextMenu(trvManagementTree.getControl());
		//右クリックメニューの登録
		trvManagementTree.getControl().setMenu(menu);
		Trace.out( 4,CLASS_NAME ,"setPopupMenu" ,"end");
	}

	/**
	 * アクションの作成を行います。
	 */
	private void makeActions(){
		Trace.out( 4,CLASS_NAME ,"makeActions" ,"start");
	    //追加
		actAddCategory = new Action(){
			// Adds a sub-category under the selected category. The new TreeParent is linked to its
			// parent and added both to the tree and to the parent's CategoryItem list, keeping the
			// two parallel; nothing is written until apply.
			public void run(){
				Trace.out( 1,CLASS_NAME ,"actAddCategory.run" ,"start");
				//ラベルのクリア
				setTabEditStatus(STR_NONE, isiImages.getImage("IMG_OBJS_INFO_TSK"),false);
				// A selected condition fails the instanceof test and shows an error, as does a
				// null tdData when nothing has been selected yet.
				if( !(tdData instanceof TreeParent) ){
					Trace.out( 1,CLASS_NAME ,"actAddCategory.run" ,"fail");
					Common.showMessage(  2 , Messages.getString("MESSAGE_ERROR_DIALOG_ERROR_SELECTTREE_CATEGORY") ,strSecondaryId );
					return;
				}
				// CategoryEditDialog gets mode 1 here for adding; actEditCategory passes mode 2
				// for editing.
				CategoryEditDialog cedDialog = new CategoryEditDialog( Common.getShell() , tdData ,1, strSecondaryId );
				if( cedDialog.open()  == Window.OK ){
					Trace.out( 1,CLASS_NAME ,"actAddCategory.run" ,"if");
					//カテゴリー情報の追加
					TreeParent tpAddInfo = new TreeParent( cedDialog.getCategoryItem() );
					//親の設定を行う。
					tpAddInfo.setParent((TreeParent)tdData);
					//ツリーデータの追加
					((TreeParent)tdData).addChild( tpAddInfo );
					//カテゴリ情報の同期
					tdData.getCategoryItem().addChild( cedDialog.getCategoryItem() );

					// Refreshing with label updates redraws the parent and its new child.
					trvManagementTree.refresh( tdData , true );
					//初期値・適用ボタンを有効にする。
					btnDefault.setEnabled( true );
					btnApply.setEnabled( true );
				}
				Trace.out( 1,CLASS_NAME ,"actAddCategory.run" ,"end");
			}};
		actAddCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CATEGORY_ACTION_ADD"));
		// Each action starts disabled; setButtonEnabled turns actions on according to the selected
		// node.
		actAddCategory.setEnabled(false);
	     //編集
		actEditCategory = new Action(){
			// Edits the selected category's name, comment and update value in place after
			// CategoryEditDialog ends with OK.
			public void run(){
				Trace.out( 1,CLASS_NAME ,"actEditCategory.run" ,"start");
				//ラベルのクリア
				setTabEditStatus(STR_NONE, isiImages.getImage("IMG_OBJS_INFO_TSK"),false);
				if( !(tdData instanceof TreeParent) ){
					Trace.out( 1,CLASS_NAME ,"actEditCategory.run" ,"fail");
					Common.showMessage( 2 , Messages.getString("MESSAGE_ERROR_DIALOG_ERROR_SELECTTREE_CATEGORY") , strSecondaryId );
					return;
				}
				//カテゴリ編集ダイアログを作成し、オープンします。
				CategoryEditDialog cedDialog = new CategoryEditDialog( Common.getShell() , tdData ,2, strSecondaryId );
				if( cedDialog.open() == Window.OK ){
					Trace.out( 2 ,CLASS_NAME ,"actEditCategory.run" ,"if$1");

					//読み込み済み検索条件の含まれているチェックを行う。
					String strName = checkIncludeReadSearchCondition( tdData );
					// The prompt appears only when the edited category contains the condition
					// loaded in the view and the user has not already accepted such a change.
					// Accepting sets bClear, so later edits skip the prompt.
					if( !bClear && strName.length() != 0 ){
						Trace.out( 2 ,CLASS_NAME ,"actEditCategory.run" ,"if$2");
						//現在読み込んでいる検索条件が含まれているメッセージを表示する。
						if( !Common.showMessage( 4 ,
				    							 "" ,
				    							 "" ,
				    							 Messages.getString("CONFIRM_REMOVE_HEAD") + strName + Messages.getString("CONFIRM_REMOVE_LOADED_CONDITION2"),
				    							 "", strSecondaryId) ){
			        		Trace.out( 1  ,CLASS_NAME ,"actEditCategory.run" ,"end$1");
							return;
			        	}else{
			        		Trace.out( 4 ,CLASS_NAME ,"actEditCategory.run" ,"if $3");
							//読み込み済み削除チェックを生成します。
							bClear = true;
			        	}
					}
					//カテゴリ情報の変更を実施します。
					CategoryItem ciItem = tdData.getCategoryItem();
					//ダイアログから、取得したカテゴリ情報を取得します。
					CategoryItem ciNewItem = cedDialog.getCategoryItem();
					//変更したカテゴリ情報を設定します。
					ciItem.setName( ciNewItem.getName() );
					// The existing CategoryItem is updated rather than replaced, so its entry in
					// the parent's child list, which deleteCategoryProc looks up with indexOf,
					// stays in place.
					ciItem.setComment( ciNewItem.getComment() );
					ciItem.setUpdate( ciNewItem.getUpdate() );
					// The tree node's own name is set separately, because checkExistCategory,
					// getPosition and the duplicate checks compare node names.
					tdData.setName( ciNewItem.getName() );
					//ツリーデータの関連を更新します。
					trvManagementTree.refresh(tdData , true);
					//初期値・適用ボタンを有効にする。
					btnDefault.setEnabled( true );
					btnApply.setEnabled( true );
				}
				Trace.out( 1,CLASS_NAME ,"actEditCategory.run" ,"end$2");
			}};
		actEditCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CATEGORY_ACTION_EDIT"));
		actEditCategory.setEnabled(false);
		//削除
		actDeleteCategory = new Action(){
			// Deletes the selected category and everything under it from the in-memory tree. An
			// empty category gets the plain delete confirmation. A non-empty one gets a message
			// naming the loaded condition when it lies inside, and otherwise a general warning
			// about contained conditions.
			public void run(){
				Trace.out( 1,CLASS_NAME ,"actDeleteCategory.run" ,"start");
				//ラベルのクリア
				setTabEditStatus(STR_NONE, isiImages.getImage("IMG_OBJS_INFO_TSK"),false);
				if( !(tdData instanceof TreeParent) ){
					Trace.out( 1,CLASS_NAME ,"actDeleteCategory.run" ,"fail");
					Common.showMessage(  2 , Messages.getString("MESSAGE_ERROR_DIALOG_ERROR_SELECTTREE_CATEGORY") , strSecondaryId );
					return;
				}
				//監査ログ出力
				Common.outAudit(
						CLASS_NAME ,
						"actDeleteCategory.widgetSelected" ,
						Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CATEGORY_BUTTON_DELETE") ,
						Messages.getString("DIALOG_CONDITIONMANAGE_TITLE") + " " + Messages.getString("DIALOG_CONDITIONMANAGE_TAB_EDIT") ,
						Messages.getString("MESSAGE_AUDIT_CATEGORYEDIT_DELETE") + tdData.getName() ,
						0);

				//カテゴリ情報を取得
				CategoryItem ciSelectItem = tdData.getCategoryItem();
				//子供が存在しない場合。(検索条件管理ダイアログの現在読み込み中の検索条件のチェックを行う必要はない)
				if( ciSelectItem.getChildren().size() == 0 ){
					//削除の確認を行います。
					if( Common.checkDelete( strSecondaryId ) ){
						Trace.out( 4,CLASS_NAME ,"actDeleteCategory.run" ,"if $1");
						deleteCategoryProc(ciSelectItem);
					}
				//子供が存在する場合
				}else{
					Trace.out( 4,CLASS_NAME ,"actDeleteCategory.run" ,"if $2");
					//親画面で読み込み済み検索条件が存在する場合
					if( retView.isReadSearchCondition() ){
						Trace.out( 4,CLASS_NAME ,"actDeleteCategory.run" ,"if $3");
						// checkIncludeReadSearchCondition returns the loaded condition's name when
						// it lies anywhere below this category, or an empty string.
						String strName = checkIncludeReadSearchCondition( tdData );
						//削除させて良いか確認
						if( !bClear && strName.length() != 0 ){
							//現在読み込んでいる検索条件を含む場合には、メッセージも別のものにする
							if( Common.showMessage( 4 ,
						    							"" ,
						    							"" ,
						    							Messages.getString("CONFIRM_REMOVE_CATEGORY_INCLUDEREAD_HEAD") + strName + Messages.getString("CONFIRM_REMOVE_CATEGORY_INCLUDEREAD_BUTTOM"),
						    							"", strSecondaryId) ){
								// After a category holding the loaded condition is deleted, bClear
								// is set and refreshViewer rebuilds the viewer.
								Trace.out( 4,CLASS_NAME ,"actDeleteCategory.run" ,"if $5");
								deleteCategoryProc( ciSelectItem );
								//読み込み済み検索条件を削除します。
								bClear = true;
								//ツリーを更新する
								refreshViewer();
				        	}
						}else{
							Trace.out( 4,CLASS_NAME ,"actDeleteCategory.run" ,"if $6");
							//複数の検索条件関係なし。共通のメッセージを表示
							if( Common.showMessage( 4 ,
					    							"" ,
					    							"" ,
					    							Messages.getString("QUESTION_REMOVE_CATEGORY_CONDITIONINCLUDE"),
					    							"", strSecondaryId) ){
								Trace.out( 4,CLASS_NAME ,"actDeleteCategory.run" ,"if $7");
								deleteCategoryProc( ciSelectItem );
			        		}
						}
					//まったく読み込まれていない場合
					}else{
						Trace.out( 4,CLASS_NAME ,"actDeleteCategory.run" ,"if $8");
						//本当に削除しても良いか確認ダイアログを表示
						if( Common.showMessage( 4 ,
				    			"" ,
				    			"" ,
				    			Messages.getString("QUESTION_REMOVE_CATEGORY_CONDITIONINCLUDE"),
				    			"", strSecondaryId)){
							Trace.out( 4,CLASS_NAME ,"actDeleteCategory.run" ,"if $9");
							deleteCategoryProc( ciSelectItem );
			        	}
					}
				}
				Trace.out( 1,CLASS_NAME ,"actDeleteCategory.run" ,"end");
			}
			//カテゴリの削除処理
			private void deleteCategoryProc( CategoryItem ciSelectItem ){
				// Removes tdData, a category, from its parent in both structures. Its conditions
				// are collected first in DELETEITEM mode, which also appends their full names to
				// alRemoveConditionNames.
				Trace.out( 4,CLASS_NAME ,"actDeleteCategory.deleteCategoryProc" ,"start" +"ciSelectItem=" + ciSelectItem );
				//抜きだしたカテゴリの親情報を取得します。
				TreeParent tpParentInfo = tdData.getParent();
				//削除アイテムのカテゴリ情報を登録します。
				alDeleteFileItem.addAll( getSearchConditionList( (TreeParent)tdData , GET_SEARCHCONDITIONLIST_TYPE_DELETEITEM ) );
				//抜き出した親情報のカテゴリ情報を取得します。
				CategoryItem ciParent = tpParentInfo.getCategoryItem();
				//対象のカテゴリ情報を削除します。
				ArrayList alChild = ciParent.getChildren();
				// The CategoryItem is found with indexOf; -1 means it is not in the parent's list,
				// and that list is left unchanged.
				int nPos = alChild.indexOf(ciSelectItem );
				if(nPos != -1){
					Trace.out( 4,CLASS_NAME ,"actDeleteCategory.deleteCategoryProc" ,"ifdelete ciParent.getChildren() Pos=" + nPos);
					alChild.remove( nPos );
				}
				// 対象のカテゴリを削除します。
				for( int nCount = 0; nCount< tpParentInfo.getChildren().length ; nCount++ ){
					// The tree node is removed when a category sibling has the same name as the
					// deleted item; condition siblings with that name are not matched.
					if( (tpParentInfo.getChildren()[nCount] instanceof TreeParent ) &&
						tpParentInfo.getChildren()[nCount].getName().equals(ciSelectItem.getName()) ){
						Trace.out( 4,CLASS_NAME ,"actDeleteCategory.deleteCategoryProc" ,"if$2");
						tpParentInfo.removeChild( tdData );
					}
				}
				// 子供のリスト表示の更新を行います。
				trvManagementTree.refresh( tpParentInfo ,true);
				// Setting the selection to the parent fires the selection listener, so tdData then
				// points at the parent and the buttons are recomputed for it.
				trvManagementTree.getControl().setFocus();
				//選択を変更させる
				trvManagementTree.setSelection( new StructuredSelection( tpParentInfo ) );
				//現在の検索条件数を再取得する。
				nSearchConditionCount = getNowSearchConditionCount(tpRoot);
				//選択を行う。
				trvManagementTree.setSelection( new StructuredSelection( tpParentInfo ) );
				//初期値・適用ボタンを有効にする。
				btnDefault.setEnabled( true );
				btnApply.setEnabled( true );
				Trace.out( 4,CLASS_NAME ,"actDeleteCategory.deleteCategoryProc" ,"end");
			}
		};
		actDeleteCategory.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CATEGORY_ACTION_DELETE"));
		actDeleteCategory.setEnabled(false);
  	     //編集
		actEditCondition = new Action(){
				// Edits the selected condition through SearchConditionEditDialog and copies the
				// returned name, update value, comment, file name and path into the existing
				// FileItem.
				public void run(){
					Trace.out( 1,CLASS_NAME ,"actEditCondition.run" ,"start");
					//ラベルのクリア
					setTabEditStatus(STR_NONE, isiImages.getImage("IMG_OBJS_INFO_TSK"),false);
					if( (tdData instanceof TreeParent) ){
						Trace.out( 1,CLASS_NAME ,"actEditCondition.run" ,"fail");
						Common.showMessage( 2 , Messages.getString("MESSAGE_ERROR_DIALOG_ERROR_SELECTTREE_CONDITION") , strSecondaryId );
						return;
					}
					SearchConditionEditDialog tedDialog = new SearchConditionEditDialog( Common.getShell() ,tdData, strSecondaryId);
					if( tedDialog.open() == Window.OK ){
						Trace.out( 2,CLASS_NAME ,"actEditCondition.run" ,"if$1");
				    	//現在読み込んでいる検索条件のチェック
			        	if( !bClear && retView.isReadSearchCondition() ){
			        		//親画面で読み込んでいる検索条件の名前を取得します。
			        		if( retView.getSelectedCondition().getName().equals(tdData.getName()) ){
								// The loaded condition is matched by name only, so a condition
								// with the same name in another category also triggers the prompt.
								Trace.out( 4,CLASS_NAME ,"actEditCondition.run" ,"if $2");
								//読み込んでいる検索条件が削除処理を行う可能性があるので、メッセージを表示します。
				    			if( !Common.showMessage( 4 ,
				    									 "" ,
				    									 "" ,
				    									 Messages.getString("CONFIRM_REMOVE_HEAD") + tdData.getName() + Messages.getString("CONFIRM_REMOVE_LOADED_CONDITION2"),
				    									 "", strSecondaryId) ){
					        		Trace.out( 4 ,CLASS_NAME ,"actEditCondition.run" ,"end $1");
									return;
					        	}else{
									Trace.out( 4,CLASS_NAME ,"actEditCondition.run" ,"if $3");
									//編集したら、構成ファイルから削除します。
									bClear = true;
					        	}
			        		}
				        }

						// Copying fields keeps the existing FileItem object in place instead of
						// replacing it in the tree node and the category list.
						FileItem tiOldItem = tdData.getFileItem();
						FileItem tiNewItem = tedDialog.getFileItem();
						//ツリーアイテム（構成情報アイテム)の変更を行います。
						tiOldItem.setName( tiNewItem.getName() );
						tiOldItem.setUpdate( tiNewItem.getUpdate() );
						tiOldItem.setComment( tiNewItem.getComment() );
						tiOldItem.setFileName( tiNewItem.getFileName() );
						tiOldItem.setFilePathName( tiNewItem.getFilePathName() );
						tdData.setName(tiNewItem.getName());
						//ツリーデータの関連更新
						trvManagementTree.refresh( tdData ,  true);
						//コメントの変更を行います。
						lblComment.setText( tiNewItem.getComment() );
						//初期値・適用ボタンを有効にする。
						btnDefault.setEnabled( true );
						btnApply.setEnabled( true );
					}
					Trace.out( 1,CLASS_NAME ,"actEditCondition.run" ,"end$2");
				}};
		actEditCondition.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CONDITION_ACTION_EDIT"));
		actEditCondition.setEnabled(false);
		//削除
		actDeleteCondition = new Action(){
				// Deletes the selected condition from the in-memory tree, with a confirmation that
				// depends on whether it is the condition loaded in the view.
				public void run(){
					Trace.out( 1,CLASS_NAME ,"actDeleteCondition.run" ,"start");
					//ラベルのクリア
					setTabEditStatus(STR_NONE, isiImages.getImage("IMG_OBJS_INFO_TSK"),false);
					//条件の選択になっているかのチェック
					if( (tdData instanceof TreeParent) ){
						Trace.out( 1,CLASS_NAME ,"actDeleteCondition.run" ,"fail");
						Common.showMessage( 2 , Messages.getString("MESSAGE_ERROR_DIALOG_ERROR_SELECTTREE_CONDITION") ,strSecondaryId );
						return;
					}

					//監査ログ出力
					Common.outAudit(
							CLASS_NAME ,
							"actDeleteCondition.widgetSelected" ,
							Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CONDITION_BUTTON_DELETE") ,
							Messages.getString("DIALOG_CONDITIONMANAGE_TITLE") + " " + Messages.getString("DIALOG_CONDITIONMANAGE_TAB_EDIT") ,
							Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONSELECT_CANCEL") + tdData.getName() ,
							0);

					//ファイルアイテムの取り出し
					FileItem flItem = tdData.getFileItem();
					//読み込み済み検索条件が存在する場合
					if( retView.isReadSearchCondition() ){
						// 現在読み込んでいる検索条件の場合
						if(retView.getSelectedCondition().getName().equals(tdData.getName()) ){
							Trace.out( 4,CLASS_NAME ,"actDeleteCondition.run" ,"if $1");
							//読み込んでいる検索条件を削除するの確認を行わない場合
							if( !RetrievalPlugin.getDefault().getDeleteCheck() ){
								// When the plugin's delete-check setting is off, the loaded
								// condition is removed without a prompt; otherwise a confirmation
								// naming it is shown.
								Trace.out( 4,CLASS_NAME ,"actDeleteCondition.run" ,"if $2");
								deleteConditionProc( flItem );
								//読み込み済み検索条件を削除します。
								bClear = true;
							//読み込んでいる検索条件を削除するの確認を行う場合
							}else{
								Trace.out( 4,CLASS_NAME ,"actDeleteCondition.run" ,"if $3");
								//削除メッセージ
								String strMessage = Messages.getString("CONFIRM_REMOVE_HEAD") + flItem.getName() + Messages.getString("CONFIRM_REMOVE_LOADED_CONDITION");
								if( Common.showMessage( 4 ,
					    			"" ,
					    			"" ,
					    			strMessage,
					    			"", strSecondaryId)){
									Trace.out( 4,CLASS_NAME ,"actDeleteCondition.run" ,"if $4");
									deleteConditionProc( flItem );
									//読み込み済み検索条件を削除します。
									bClear = true;
					        	}
							}
						} else if( Common.checkDelete(strSecondaryId) ){
							// Any other condition uses the general delete confirmation from
							// Common.checkDelete.
							Trace.out( 4,CLASS_NAME ,"actDeleteCondition.run" ,"if$5");
			    		    //検索条件を削除します。
			    			deleteConditionProc(flItem);
			        	}
					//読み込み済み検索条件が存在しない場合
					}else if( Common.checkDelete(strSecondaryId) ){
						Trace.out( 4,CLASS_NAME ,"actDeleteCondition.run" ,"if$5");
		    		    //検索条件を削除します。
		    			deleteConditionProc(flItem);
		        	}
					Trace.out(1 ,CLASS_NAME ,"actDeleteCondition.run" ,"end");
				}
				//構成情報ファイルの削除処理
				private void deleteConditionProc( FileItem flItem ){
					// Removes tdData, a condition, from its parent in both structures and records
					// it. The FileItem goes to alDeleteFileItem, and its category path plus name
					// goes to alRemoveConditionNames, which apply passes to the view.
					Trace.out( 4,CLASS_NAME ,"actDeleteCondition.deleteConditionProc" ,"start" +"flItem=" + flItem );
					//選択ノードから親ノードを取り出します。
					TreeParent tpParentInfo = tdData.getParent();
					//削除アイテムを登録します。
					alDeleteFileItem.add(flItem);
					//削除して良い検索条件名を生成します。
					String strCategoryPathName = DialogUtils.getCategoryPathName( tdData );
					strCategoryPathName += flItem.getName();
					alRemoveConditionNames.add( strCategoryPathName );
					//抜き出した親情報のカテゴリ情報を取得します。
					CategoryItem ciParent = tpParentInfo.getCategoryItem();
					//対象のカテゴリ情報を削除します。
					ArrayList alChild = ciParent.getChildren();
					int nPos = alChild.indexOf(flItem );
					if(nPos != -1){
						Trace.out( 4,CLASS_NAME ,"actDeleteCondition.deleteConditionProc" ,"ifdelete ciParent.getChildren() Pos=" + nPos);
						alChild.remove( nPos );
					}
					//ツリーデータから見つけた場合
					for( int nCount = 0; nCount < tpParentInfo.getChildren().length ; nCount++ ){
						// Removal is triggered only by non-category siblings with the condition's
						// name, so a category with the same name stays.
						if( !( tpParentInfo.getChildren()[nCount] instanceof TreeParent ) &&
							tpParentInfo.getChildren()[nCount].getName().equals( flItem.getName() ) ){
							Trace.out( 4,CLASS_NAME ,"actDeleteCondition.deleteConditionProc" ,"if$2");
							tpParentInfo.removeChild( tdData );
						}
					}
					// 子供のリスト表示の更新を行います。
					trvManagementTree.refresh( tpParentInfo , true);
					trvManagementTree.getControl().setFocus();
					//選択を行う。
					trvManagementTree.setSelection(new StructuredSelection(tpParentInfo));
					//選択を行う。
					trvManagementTree.setSelection(new StructuredSelection(tpParentInfo));
					//現在の検索条件数を再取得する。
					nSearchConditionCount = getNowSearchConditionCount(tpRoot);
					//初期値・適用ボタンを有効にする。
					btnDefault.setEnabled( true );
					btnApply.setEnabled( true );
					Trace.out( 4,CLASS_NAME ,"actDeleteCondition.deleteConditionProc" ,"end");
				}
			};
		actDeleteCondition.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CONDITION_ACTION_DELETE"));
		actDeleteCondition.setEnabled(false);
  	    //取込
	    actImportCondition = new Action(){
			// Imports a condition into the selected category through SearchConditionImportDialog.
			// The returned FileItem is added at the end of the category in both structures.
			public void run(){
				Trace.out( 1,CLASS_NAME ,"actImportCondition.run" ,"start");
				//ラベルのクリア
				setTabEditStatus(STR_NONE, isiImages.getImage("IMG_OBJS_INFO_TSK"),false);
				if( !(tdData instanceof TreeParent) ){
					Trace.out( 1,CLASS_NAME ,"actImportCondition.run" ,"fail");
					Common.showMessage(  2 , Messages.getString("MESSAGE_ERROR_DIALOG_ERROR_SELECTTREE_CATEGORY") ,strSecondaryId );
					return;
				}
				SearchConditionImportDialog cedDialog = new SearchConditionImportDialog( Common.getShell() ,retView, tdData ,strSecondaryId );
				if( cedDialog.open() == Window.OK ){
					Trace.out( 1,CLASS_NAME ,"actAddCategory.run" ,"if");
					//ツリーデータ作成
					TreeData tdAddInfo = new TreeData(cedDialog.getFileItem());
					//親の設定を行う。
					tdAddInfo.setParent((TreeParent)tdData);
					//ツリーデータの追加
					((TreeParent)tdData).addChild( tdAddInfo );
					//カテゴリ情報の同期
					tdData.getCategoryItem().addChild( cedDialog.getFileItem() );

					trvManagementTree.refresh( tdData , true );
					//初期値・適用ボタンを有効にする。
					btnDefault.setEnabled( true );
					btnApply.setEnabled( true );
				}
				Trace.out( 1,CLASS_NAME ,"actImportCondition.run" ,"end");
			}};
		actImportCondition.setText(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_CONDITION_ACTION_IMPORT"));
		actImportCondition.setEnabled(false);
		Trace.out( 4,CLASS_NAME ,"makeActions" ,"end");
	}

	/**
	 * 構成ツリーを動かすメソッド
	 * @param nKeyType 移動方向（上／下）
	 */
	private void moveMain( int nKeyType ){
		// Moves tdData one step up or down. At the edge of its category (first for up, last for
		// down) it leaves the category and is placed next to it in the grandparent. Otherwise it
		// looks at the neighbour: a condition, or a collapsed category with children, swaps places
		// with the item. An expanded or empty category takes the item in, at its end when moving
		// up and at its start when moving down.
		Trace.out( 4,CLASS_NAME ,"moveMain" ,"start" +"nKeyType=" + nKeyType);
		//ラベルのクリア
		setTabEditStatus(STR_NONE, isiImages.getImage("IMG_OBJS_INFO_TSK"),false);
		try{
			boolean bMoveflg = false;

			int nClassMoveValue = 0;
			int nInsideMoveValue = 0;
			// 位置情報を取得
			int nPos = MoveData.getPosition( tdData );
			Trace.out( 4,CLASS_NAME ,"moveMain" ,"nPos=" + nPos);

			// -1 means no sibling with the same name and kind was found, so nothing moves.
			if( nPos == -1 )	{
				Trace.out( 4,CLASS_NAME ,"moveMain" ,"End POSITION_NOT" );
				return;
			}
			// 最後の位置情報を取得
			int nLastPos = MoveData.getLastPosition( tdData );
			Trace.out( 4,CLASS_NAME ,"moveMain" ,"nPos=" + nPos + " nLastPos=" + nLastPos);
			//移動先が親もしくは自分自身の階層なのかチェックする
			if( nKeyType == PUSH_BUTTON_UP ){
				Trace.out( 4,CLASS_NAME ,"moveMain" ,"PUSH_BUTTON_UP" );
				// For example, the first child moving up, or the child at index 4 of five moving
				// down, sets bMoveflg and leaves the category. nClassMoveValue 0 places it before
				// the parent in the grandparent and 1 after it, while nInsideMoveValue picks the
				// neighbour at nPos-1 or nPos+1.
				if( nPos == 0 ) bMoveflg = true;
				nClassMoveValue = 0;
				nInsideMoveValue = -1;
			}else{
				Trace.out( 4,CLASS_NAME ,"moveMain" ,"PUSH_BUTTON_DOWN" );
				if( nPos == nLastPos ) bMoveflg = true;
				nClassMoveValue = 1;
				nInsideMoveValue = 1;
			}
			//移動先が階層の場合には、アイテムを上位階層として取得します。
			if( bMoveflg ){
				Trace.out( 4,CLASS_NAME ,"moveMain" ,"if" + "bMoveflg=" + bMoveflg);
				//移動用に上位階層も取得します。
				TreeParent tpGrandParent = tdData.getParent().getParent();
				TreeParent tpParent = tdData.getParent();
				int nParentPos = MoveData.getPosition( tpParent );
				// A parent position of -1 ends the move before anything has changed.
				if( nParentPos == -1 ) return;
				//重複チェックを行います。
				if( MoveData.isIdenticalNameObject(tdData, tpGrandParent ,strSecondaryId )){
					// The move is refused with a message when MoveData reports an identical name
					// in the grandparent.
					Trace.out( 4,CLASS_NAME ,"moveMain" ,"fail" +"Exist Same Object" );
					Common.showMessage( 1 , Messages.getString("MESSAGE_ERROR_INDENTICALNAME_CONDITION") , strSecondaryId );
					return;
				}
				//アイテムの移動を行う。
				moveAttachCategory( tpGrandParent ,nParentPos ,tpParent ,nPos ,nClassMoveValue );
				//ツリーデータの順序を更新します。
				trvManagementTree.refresh( tpGrandParent ,true );
			}else{
				Trace.out( 4,CLASS_NAME ,"moveMain" ,"if" + "bMoveflg=" + bMoveflg);
				//移動用に上位階層も取得します。
				TreeParent tpParent = tdData.getParent();
				//カテゴリの場合
				if( tpParent.getChildren()[nPos + nInsideMoveValue] instanceof TreeParent ){
					// The neighbour is a category, so its expansion state and children decide
					// between a swap and a move into it.
					Trace.out( 4,CLASS_NAME ,"moveMain" ,"ifCategory Pos=" + nPos + nInsideMoveValue);
					TreeParent tpUpper = (TreeParent) tpParent.getChildren()[ nPos + nInsideMoveValue ];
					//表示状態チェック
					if( !trvManagementTree.getExpandedState(tpUpper) && tpUpper.hasChildren() ){
						// A collapsed category with children is treated like an ordinary sibling:
						// the two swap places.
						Trace.out( 4,CLASS_NAME ,"moveMain" ,"ifCategory Expanded=false And tpUpper.hasChildren() == true");
						//アイテムを移動させる。
						moveItem( tpParent ,nPos , nInsideMoveValue);

					}else{
						// An expanded or empty neighbour category becomes the new parent, after
						// the name check against its contents.
						Trace.out( 4,CLASS_NAME ,"moveMain" ,"ifCategory Expanded=true or tpUpper.hasChildren() == false");
						//重複チェックを行います。
						if( MoveData.isIdenticalNameObject(tdData, tpUpper , strSecondaryId)){
							Trace.out( 4,CLASS_NAME ,"moveMain" ,"fail" +"Exist Same Object" );
							Common.showMessage( 1 , Messages.getString("MESSAGE_ERROR_INDENTICALNAME_CONDITION") , strSecondaryId );
							return;
						}
						//カテゴリを移動する場合は階層数をチェックする
						if( tdData instanceof TreeParent	){
							// Only a moved category can make the tree deeper. The layer count from
							// the moved category plus the target's depth may not exceed
							// CATEGORYMAXSTEPCOUNT; for example, 3 + 8 = 11 against a limit of 10
							// is refused.
							Trace.out( 4,CLASS_NAME ,"moveMain" ,"if" + "Select Object is Category Only");
							//選択されたオブジェクトからのレイヤー数を取得します。
							int nFromCategoryClassCount = MoveData.getIncludeClassCount(tdData);
							//移動先のレイヤー位置を取得します。
							int nToCategoryClassCount = MoveData.getClassPosition(tpUpper);
							//取得したレイヤー数の和が階層数を超えた場合
							if( (nFromCategoryClassCount + nToCategoryClassCount) > CATEGORYMAXSTEPCOUNT ){
								Trace.out( 4,CLASS_NAME ,"moveMain" ,"fail" +"Regist Inquiry Item Max" );
								Common.showMessage( 1 , Messages.getString("MESSAGE_ERROR_DIALOG_ERROR_CATEGORY_MOVE") , strSecondaryId);
								return;
							}
						}
						//選択ツリーを一旦削除します。
						tdData.getParent().removeChild( tpUpper ,nPos );

						// Moving up, the item is appended to the end of the category above. Moving
						// down, it becomes the first child of the category below. Either way it
						// ends up next to where it was shown.
						if( nKeyType == PUSH_BUTTON_UP ){
							Trace.out( 4,CLASS_NAME ,"moveMain" ,"if" + "tpUpper.addChild PUSH_BUTTON_UP");
							tdData.setParent( tpUpper );
							tpUpper.addChild( tdData );
						}else{
							Trace.out( 4,CLASS_NAME ,"moveMain" ,"if" + "tpUpper.addChild PUSH_BUTTON_DOWN");
							//移動先カテゴリの先頭に追加します。
							tpUpper.addChild( tpUpper , tdData , 0 );
						}

						//選択したツリーの親の子供のリストをクローンして取得します。
						ArrayList alChild = null;
						//null対応
						if( tpParent.getCategoryItem().getChildren() == null ){
							// A null child list is treated as empty so that the list update below
							// can still run.
							alChild = new ArrayList();
						//もとの配列リストをクローン
						}else{
							// The CategoryItem lists are cloned, edited and installed with
							// setNewChildren, repeating the tree change at the same indexes.
							alChild = (ArrayList) tpParent.getCategoryItem().getChildren().clone();
						}

						ArrayList alGrandParentChild = null;
						//null対応
						if( tpUpper.getCategoryItem().getChildren() == null ){
							alGrandParentChild = new ArrayList();
						//もとの配列リストをクローン
						}else{
							alGrandParentChild = (ArrayList) tpUpper.getCategoryItem().getChildren().clone();
						}

						//移動させるアイテムが存在した時の処理
						if( alChild.size() > 0 ){
							// The entry at nPos in the parent's list is the item being moved,
							// because the tree children and the CategoryItem list share their
							// order. It goes to the same end of the target list that the tree
							// used.
							Trace.out( 4,CLASS_NAME ,"moveMain" ,"if" + "alChild.size() > 0");
							//選択しているアイテムのインデックスからカテゴリー追加データオブジェクトを取得し、移動用のカテゴリアイテムに追加します。
							if( alChild.get( nPos ) instanceof CategoryItem ){
								Trace.out( 4,CLASS_NAME ,"moveMain" ,"if" + "Select Item Category");
								CategoryItem ciItem =  (CategoryItem)alChild.get( nPos );
								if( nKeyType == PUSH_BUTTON_UP ){
									//引きだしたカテゴリアイテムを移動用のカテゴリアイテムList(子供)に追加します。
									alGrandParentChild.add( ciItem );
								// 下の場合
								}else{
									//引きだしたカテゴリアイテムを移動用のカテゴリアイテムList(子供)に追加します。(インデックス0の位置)
									alGrandParentChild.add( 0 , ciItem );
								}
							//検索条件の場合
							}else{
								Trace.out( 4,CLASS_NAME ,"moveMain" ,"if" + "Select Item Inquiry");
								FileItem fiItem = (FileItem)alChild.get( nPos );
								if( nKeyType == PUSH_BUTTON_UP ){
									alGrandParentChild.add( fiItem );
								}else{
									alGrandParentChild.add( 0 , fiItem );
								}
							}
							alChild.remove( nPos );
						}
						//子供を設定します。
						tpParent.getCategoryItem().setNewChildren( alChild );
						tpUpper.getCategoryItem().setNewChildren( alGrandParentChild );
					}
				}else{
					// A neighbouring condition simply swaps places with the item.
					Trace.out( 4,CLASS_NAME ,"moveMain" ,"ifInquiry Pos=" + nPos + " nInsideMoveValue=" + nInsideMoveValue);
					//アイテムを移動させる。
					moveItem( tpParent ,nPos , nInsideMoveValue);
				}
				//ツリーデータの順序を更新します。
				trvManagementTree.refresh( tpParent ,true );
			}
			// Button states are recomputed from the item's new position. Up is disabled only for
			// the first child of the root category and down only for its last; elsewhere an edge
			// move leaves the category, so both stay enabled.
			Trace.out( 4,CLASS_NAME ,"moveMain" ,"btnItemUp setEnabled");
			//「上に移動」ボタン制御
			if( isRoot(tdData) && (MoveData.getPosition(tdData) == 0 ) ){
				btnItemUp.setEnabled( false );
			}else{
				btnItemUp.setEnabled( true );
			}
			Trace.out( 4,CLASS_NAME ,"moveMain" ,"btnItemDown setEnabled");
			//「下に移動」ボタン制御
			if( isRoot(tdData) && ( MoveData.getPosition(tdData) == MoveData.getLastPosition(tdData) ) ){
				btnItemDown.setEnabled( false );
			}else{
				btnItemDown.setEnabled( true );
			}
			// Any completed move counts as a pending edit.
			btnDefault.setEnabled( true );
			btnApply.setEnabled( true );
			Trace.out( 4,CLASS_NAME ,"moveMain" ,"end");
		} catch( Exception e ) {
			// Exceptions are traced and otherwise ignored.
			Trace.out( 1, CLASS_NAME ,"moveItemUpper" ,"exception" + e );
		}
	}

	/**
	 * 条件保存チェック
	 */
	private void checkInputCmbSaveName(){
		// Checks the add tab's input and sets its status line and save button. The checks run in
		// order and stop at the first failure: empty name, invalid name, missing category, a
		// sibling category with the same name, then the registration limit.
		Trace.out( 4,CLASS_NAME ,"checkInputCmbSaveName" ,"start");
		//未入力チェック
		if( cmbSaveName.getText().equals(STR_NONE) ){
			Trace.out( 4,CLASS_NAME ,"checkInputCmbSaveName" ,"fail$1");
			//エラーラベルへエラーメッセージを出力
			setTabAddStatus( Messages.getString("CMD_DIALOG_ERROR_EMPTY") ,isiImages.getImage("IMG_OBJS_ERROR_TSK") ,false ,true);
			return;
		}
		//入力文字の有効性チェック
		if( !Common.validSearchConditionName(cmbSaveName.getText().trim()) ){
			Trace.out( 4,CLASS_NAME ,"checkInputCmbSaveName" ,"fail$2");
			//エラーラベルへエラーメッセージを出力
			setTabAddStatus( Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_ERROR_INPUT_CONDITION") ,isiImages.getImage("IMG_OBJS_ERROR_TSK") ,false ,true);
			return;
		}
		//フルパスの対象カテゴリーを取得します。
		//ツリーDataを行き着きます。
		TreeParent tpTreeRoot = (TreeParent)((TreeParent)trvManagementTree.getTree().getData()).getChildren()[0];
		//選択カテゴリーの配下に既に存在する同じカテゴリー名のチェック。
		TreeParent tpExist = checkExistCategory( tpTreeRoot , txtCategory.getText() );
		//上階層アイテムが存在しない場合
		if( tpExist == null ){
			Trace.out( 4,CLASS_NAME ,"checkInputCmbSaveName" ,"fail$3");
			//エラーラベルへエラーメッセージを出力
			setTabAddStatus( Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_ERROR_SELECT_CATRGORY_NOEXIST") ,isiImages.getImage("IMG_OBJS_ERROR_TSK") ,false ,true);
			return;
	    }
		//選択カテゴリーの配下に既に存在する同じ階層のカテゴリー名のチェック。
		TreeData[] tdChildren = tpExist.getChildren();
		String strSaveName = cmbSaveName.getText().trim();
		//もし、既にカテゴリーが存在する場合
		if( tdChildren != null ){
			for (int nCount = 0; nCount < tdChildren.length; nCount++) {
				// 同じカテゴリ−名称ならば
				if( (tdChildren[nCount] instanceof TreeParent) &&
					 (strSaveName.equals(tdChildren[nCount].getName())) ){
					// A condition may not take the name of a category in the same place. A
					// condition with the same name is allowed here and handled as an overwrite
					// when saving.
					Trace.out( 1,CLASS_NAME ,"checkInputCmbSaveName" ,"same name already exist.");
					//エラーラベルへエラーメッセージを出力
					setTabAddStatus( Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_ERROR_SAME_CATEGORY_EXIST") ,isiImages.getImage("IMG_OBJS_ERROR_TSK") ,false ,true);
					return ;
				}
			}
		}
		//現在の検索条件登録数が最大登録条件数に達した場合（上書きでないかのチェック）
		if (nSearchConditionCount >= SEARCHCONDITIONMAXCOUNT) {
			// At the limit, only an overwrite keeps the count unchanged. An existing condition of
			// that name enables save with an information notice; a new name disables save with the
			// limit warning.
			Trace.out( 2,CLASS_NAME ,"cmbSaveName.widgetSelected" ,"if");
			// もし上書きできないなら
		    TreeData tdExistData = checkDuplicateSearchCondition(tpExist, cmbSaveName.getText().trim() );
		    //上書きが出来ないアイテムの場合
		    if( tdExistData == null ){
		    	Trace.out( 4,CLASS_NAME ,"checkInputCmbSaveName" ,"fail$4");
		    	//エラーラベルへエラーメッセージを出力
		    	StringBuffer strbBuffer = new StringBuffer( Messages.getString("ERROR_SAVE_MAX_TOP") );
				strbBuffer.append(SEARCHCONDITIONMAXCOUNT);
				strbBuffer.append(Messages.getString("ERROR_SAVE_MAX_BOTTOM"));
				setTabAddStatus( strbBuffer.toString() ,isiImages.getImage("IMG_OBJS_WARN_TSK") ,false ,true);
				return ;
	        }
		    //上書きが出来るアイテムの場合
		    else{
		    	Trace.out( 4,CLASS_NAME ,"checkInputCmbSaveName" ,"fail$5");
		    	//エラーラベルへエラーメッセージを出力
		    	setTabAddStatus( Messages.getString("ERROR_SAVE_MAX_UPDATE") ,isiImages.getImage("IMG_OBJS_INFO_TSK") ,true ,true);
				return ;
		    }
		}else{
			// All checks passed: the status text is cleared, its image hidden and save enabled.
			setTabAddStatus("",isiImages.getImage("IMG_OBJS_INFO_TSK"), true ,false);
		}
		Trace.out( 4,CLASS_NAME,"checkInputCmbSaveName" ,"end");
	}

	/**
	 * 選択データに読み込み済み検索条件が含まれているかをチェックする。
	 * @param tdSelectData ツリー選択データ
	 * @return 読み込み済み検索条件名（含まれていない場合は空文字）
	 */
	private String checkIncludeReadSearchCondition(TreeData tdSelectData) {
		// Returns the name of the condition loaded in the view when it is tdSelectData itself or
		// lies anywhere below it, and an empty string otherwise. The node's path is DialogUtils'
		// path for it plus its own name, compared with strCurrentConditionName.
		Trace.out( 4  ,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"start tdSelectData=" + tdSelectData );
		//検索条件の親のカテゴリパスを取得。
		String strCategoryPathName = DialogUtils.getCategoryPathName( tdSelectData );
		Trace.out( 4  ,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"" + " strCategoryPathName=" + strCategoryPathName);
		//（階層の場合）
		if( tdSelectData instanceof TreeParent ){
			Trace.out( 4,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"if$1");
			CategoryItem ciSelected = tdSelectData.getCategoryItem();
			strCategoryPathName += ciSelected.getName();
		//（検索条件アイテムの場合）
		}else{
			Trace.out( 4,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"if$2");
			FileItem fiSelected = tdSelectData.getFileItem();
			strCategoryPathName += fiSelected.getName();
		}
		Trace.out( 4  ,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"" + " strCategoryPathName=" + strCategoryPathName);

		//選択されたツリーアイテムがカテゴリの場合、再帰的に呼び出す。
		if( tdSelectData instanceof TreeParent ){
			//読み込み済み検索条件が選択された階層（カテゴリ）に含まれているかのチェック。
			Trace.out( 4,CLASS_NAME ,"btnItemDown.widgetSelected" ,"if$3");
			// The prefix test rules out categories that cannot contain the loaded condition. It
			// does not decide on its own, because a path "R/A" is also a prefix of "R/AB/Q", so
			// the children are still compared exactly below.
			if( strCurrentConditionName.indexOf(strCategoryPathName) != 0 ){
				Trace.out( 4  ,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"end$1");
				return "";
			}
			//選択カテゴリ内部に検索条件が存在しない場合
			TreeData[] tdChildren = ((TreeParent)tdSelectData).getChildren();
			if( tdChildren.length == 0 ){
				Trace.out( 4  ,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"end$2");
				return "";
			}
			//子供に読み込み済み検索条件が存在するかをチェックする。
			for( int nIndex = 0; nIndex < tdChildren.length; nIndex ++ ){
				//子供が階層の場合
				if( tdChildren[nIndex] instanceof TreeParent ){
					//再度チェックを行う。
					String strName = checkIncludeReadSearchCondition( tdChildren[nIndex] );
					//条件名が存在する場合
					if( strName.length() != 0 ){
						Trace.out( 4  ,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"end" + "strName=" + strName);
						return strName;
					}
				}else{
					//これから削除するアイテムが選択されている構成アイテムの場合
					if( strCurrentConditionName.equals( strCategoryPathName + "/" + tdChildren[nIndex].getName() ) ){
						// Direct conditions are compared as category path, slash and name. For a
						// path "R/A" and a loaded "R/A/Q", child Q matches and "Q" is returned.
						Trace.out( 4  ,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"end" + "tdChildren[nIndex].getName()=" + tdChildren[nIndex].getName());
						//構成アイテム名を返す。
						return tdChildren[nIndex].getName();
					}
				}
			}
		//検索条件アイテムの場合
		}else{
			//これから削除するアイテムが選択されている構成アイテムの場合
			Trace.out( 4,CLASS_NAME ,"btnItemDown.widgetSelected" ,"if$4");
			// For a condition, the built path must equal the loaded name exactly.
			if( strCurrentConditionName.equals( strCategoryPathName ) ){
				Trace.out( 4  ,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"end$3");
				//構成アイテム名を返す。
				return tdSelectData.getName();
			}
		}
		Trace.out( 4  ,CLASS_NAME ,"checkIncludeReadSearchCondition" ,"end$4");
		return "";
	}

	/**
	 * 配下の検索条件のリストを取得します。
	 * @param  tpParent 親のツリーパレント情報
	 * @param nType なんの条件を取得するか。
	 * @return  list(検索条件のリスト)
	 */
	private ArrayList getSearchConditionList(TreeParent tpParent ,int nType ){
		// Walks the subtree depth first and returns its conditions in tree order, in one of three
		// forms chosen by nType. The forms are file names; FileItems with their file path reset to
		// the current category path; or FileItems for deletion, with each full condition name also
		// appended to alRemoveConditionNames. Categories add nothing themselves.
		Trace.out( 4  ,CLASS_NAME ,"getSearchConditionList" ,"start tpParent=" + tpParent + " nType" + nType );
		ArrayList lstName = new ArrayList();
		TreeData[] tdChildren = tpParent.getChildren();
		//nullの場合にはreturn
		if( tdChildren == null ){
			Trace.out( 4  ,CLASS_NAME ,"getSearchConditionList" ,"end");
			return lstName;
		}
		//配列に含まれている条件数分処理を行う
		for (int nIndex = 0; nIndex < tdChildren.length; nIndex ++) {
			if( tdChildren[nIndex] instanceof TreeParent ){
				Trace.out( 5  ,CLASS_NAME ,"getSearchConditionList" ,"if$1");
				//カテゴリの場合は再帰的に取得させる。
				ArrayList lstChilden = getSearchConditionList( (TreeParent)tdChildren[nIndex],nType);
				if( lstChilden.size() != 0 ){
					Trace.out( 5  ,CLASS_NAME ,"getSearchConditionList" ,"if$2");
					lstName.addAll( lstChilden );
				}
			}else{
				Trace.out( 5  ,CLASS_NAME ,"getSearchConditionList" ,"if$3");
				//ファイル名のリストを戻す。
				if( nType ==GET_SEARCHCONDITIONLIST_TYPE_FILENAME ){
					Trace.out( 5  ,CLASS_NAME ,"getSearchConditionList" ,"if$4");
					lstName.add( tdChildren[nIndex].getFileItem().getFileName() );
				//ファイルアイテムのリストを戻す。（カテゴリの保存先変更の影響を受けた場合の条件の場所の変更に使用する）
				}else if( nType == GET_SEARCHCONDITIONLIST_TYPE_FILEITEM ){
					Trace.out( 5  ,CLASS_NAME ,"getSearchConditionList" ,"if$5");
					FileItem fiItem = tdChildren[nIndex].getFileItem();
					// This mode changes the FileItem itself, so apply's copy loop reads the new
					// destination path from the same object.
					fiItem.setFilePathName( DialogUtils.getCategoryPathNameNoRoot( tdChildren[nIndex] ,"") );
					lstName.add( fiItem );
				//削除用のリスト生成
				}else if( nType == GET_SEARCHCONDITIONLIST_TYPE_DELETEITEM ){
					Trace.out( 5  ,CLASS_NAME ,"getSearchConditionList" ,"if$5");
					lstName.add( tdChildren[nIndex].getFileItem() );
					//カテゴリーパスを生成します。
					String strCategoryPathName = DialogUtils.getCategoryPathName( tdChildren[nIndex]  );
					//検索条件名を生成したカテゴリ情報の最後に追加します。
					strCategoryPathName += tdChildren[nIndex].getName();
					// In the delete mode the field list grows on every call, so calling it twice
					// for the same category records the names twice.
					alRemoveConditionNames.add( strCategoryPathName );
				}
			}
		}
		Trace.out( 4  ,CLASS_NAME ,"getSearchConditionList" ,"end");
		return lstName;
	}

	/**
	 * 検索条件ファイルを出力する。
	 * @param strDirectoryPath ディレクトリパス
	 * @param strFileNmae 登録ファイル名
	 * @param  strDateTime 日時
	 * @exception Exception 例外
	 */
	private void saveSearchConditionFile(String strDirectoryPath, String strFileNmae, String strDateTime) throws Exception {
		// Writes the condition map as a condition file, creating the directory first when it is
		// missing. An ArgumentException from the writer is only traced, while other exceptions
		// reach the save handler and its error message.
		Trace.out( 4 ,CLASS_NAME , "saveSearchConditionFile" ,"start strDirectoryPath=" + strFileNmae + " strDateTime" + strDateTime);
		try{
			//パス作成
			String strPath = strDirectoryPath;
			File fDir = new File(strPath);
    		//ディレクトリが存在しなかった場合
    		if (!fDir.exists()){
    			Trace.out( 4 ,CLASS_NAME ,"saveSearchConditionFile" ,"" + " mkdir=" + strDirectoryPath);
    			fDir.mkdirs();
    		}
			//条件ファイルを出力します。
			xmlControl.writeXmlCondition( strPath + strFileNmae , strDateTime , mapCondition );
		} catch (ArgumentException e) {
			Trace.out( 1 ,CLASS_NAME,"saveSearchConditionFile" ,"exception $1 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
		}
		Trace.out( 4  ,CLASS_NAME ,"saveSearchConditionFile" ,"end");
	}

	/**
	 * 検索条件構成ファイルを出力する。
	 * @param strDirectoryPath ディレクトリパス
	 * @param strFileName 登録ファイル名
	 * @param tpEditRoot ツリーパレント情報。
	 * @param  strDateTime 日時
	 * @exception Exception 例外
	 */
	private   void saveSrearchConditionRegisterFile( String strDirectoryPath ,String strFileName ,TreeParent tpEditRoot ,String strDateTime) throws Exception {
		// Writes the register file for the tree below tpEditRoot. The current add-tab name and
		// comment are passed along with it, also when apply calls this method.
		Trace.out( 4  ,CLASS_NAME ,"saveSrearchConditionRegisterFile" ,"start" +"strDirectoryPath=" + strDirectoryPath + " tpEditRoot=" + tpEditRoot + " strDateTime" + strDateTime  );
		// 検索条件の構成ファイルを保存します。
		xmlControl.writeXmlConditionInformation( strDirectoryPath + strFileName , tpEditRoot , cmbSaveName.getText().trim() , txtComment.getText() , strDateTime );
		Trace.out( 4 ,CLASS_NAME ,"saveSrearchConditionRegisterFile" ,"end");
	}

	/**
	 * カテゴリーに既に同名のアイテムが存在しているかのチェックをおこなう。
	 * @param tpParent ツリー親情報
	 * @param strSearchCondition 同名チェックする検索条件名
	 * @return 同名の検索条件（存在しない場合はnull）
	 */
	private TreeData checkDuplicateSearchCondition( TreeParent tpParent , String strSearchCondition ){
		// Returns the first direct child of tpParent that is a condition with exactly this name,
		// or null. Deeper levels and categories are not searched.
		Trace.out( 4,CLASS_NAME ,"checkDuplicateSearchCondition" ,"start tpParent=" + tpParent + " strSearchCondition" + strSearchCondition);
		TreeData tdDupData = null;
		for( int nIndex = 0; nIndex < tpParent.getChildren().length; nIndex ++ ){
			// tpParent の下位の検索条件のデータを取り出し
			if( !( tpParent.getChildren()[nIndex] instanceof TreeParent ) &&
				tpParent.getChildren()[nIndex].getName().equals( strSearchCondition ) ){
					tdDupData = tpParent.getChildren()[nIndex];
					break;
				}
		}
		Trace.out( 4,CLASS_NAME ,"saveSrearchConditionRegisterFile" ,"endtdDupData" + tdDupData);
		return tdDupData;
	}

	/**
	 * 選択した階層のカテゴリを探る。
	 * @param tpRoot ツリーパレント(ROOT)情報。
	 * @param  strCategoryPath カテゴリのパス
	 * @return 該当するカテゴリ（存在しない場合はnull）
	 */
	private TreeParent checkExistCategory( TreeParent tpRoot , String strCategoryPath ){
		// Finds the TreeParent for a category text such as "R/A/B/" by walking down from the root
		// category. split drops the trailing empty segment and gives ["R","A","B"]. Segment 0
		// stands for tpRoot and is not compared, and each later segment must match a category
		// child by name. "R/" and the empty string both give one segment and return the root.
		Trace.out( 4,CLASS_NAME ,"checkExistCategory" ,"start tpRoot=" + tpRoot + " strCategoryPath" + strCategoryPath);
		//「/」で分割する。
   		String[] strSplit = strCategoryPath.split("/");
	    //検索条件がルート条件しか設定されていない場合
   		if( strSplit.length == 1 ){
   			Trace.out( 4,CLASS_NAME ,"saveSrearchConditionRegisterFile" ,"end$2");
   			//ルートカテゴリを通過してきたので、ルートを返す。
   			return tpRoot;
	   	}
		TreeParent tpPos = tpRoot;
   	   	for( int nIndex = 1; nIndex < strSplit.length; nIndex ++ ){
   	   		int nCategoryIndex = 0;
   	   		for( nCategoryIndex = 0; nCategoryIndex < tpPos.getChildren().length; nCategoryIndex ++ ){
   		 		//子供が階層の場合
   		 		if ( tpPos.getChildren()[nCategoryIndex] instanceof TreeParent &&
   		 			 strSplit[nIndex].equals( tpPos.getChildren()[nCategoryIndex].getName() ) ){
   		 				Trace.out( 4,CLASS_NAME ,"saveSrearchConditionRegisterFile" ,"if");
   		 				break;
   		 		}
   	   	   }
   	   	   //下位の階層カテゴリに指定カテゴリ名が存在しない場合
   			if( nCategoryIndex == tpPos.getChildren().length ){
   				// The inner loop reached the end without a match, so a segment names no existing
   				// category and null is returned.
   				Trace.out( 4,CLASS_NAME ,"saveSrearchConditionRegisterFile" ,"end$3");
   				return null;
   			}
   			//位置を下位に推移させる。
   			tpPos = (TreeParent)tpPos.getChildren()[nCategoryIndex];
   	   	}
		Trace.out( 4,CLASS_NAME ,"saveSrearchConditionRegisterFile" ,"end$4");
   	   	//選択ツリーアイテムを返す。
		return tpPos;
    }

	/**
	 * 同じ階層内でアイテムを移動します。
	 * @param tpParent 移動するアイテムの親情報
	 * @param nPos 検索条件の親ノードでの位置
	 * @param nValue 移動量
	 */
	private void moveItem( TreeParent tpParent ,int nPos ,int nValue ){
		// Swaps the item at nPos with its neighbour by removing it and inserting it again at nPos
		// + nValue, first in the tree and then in the parent's CategoryItem list. For example,
		// nPos 3 with nValue -1 moves the item to index 2 and the former index-2 item to 3.
		Trace.out( 4,CLASS_NAME ,"moveItem" ,"start tpParent=" + tpParent + " nPos" + nPos + " nValue=" + nValue);
		// The item is read from tdData's parent, which is the tpParent that moveMain passes.
		TreeData tdMoveData = tdData.getParent().getChildren()[nPos];
		tpParent.removeChild( tdMoveData ,nPos );
		tpParent.addChild( tpParent ,tdMoveData ,nPos + nValue );
		//選択したアイテムの親の子供のリストを、クローンして取ってきます。
		ArrayList alChild = (ArrayList) tpParent.getCategoryItem().getChildren().clone();
		Object objItem = alChild.get( nPos );
		alChild.remove( nPos );
		alChild.add( nPos + nValue , objItem);
		tpParent.getCategoryItem().setNewChildren(alChild);
		Trace.out( 4,CLASS_NAME ,"moveItem" ,"end");
	}


	/**
	 * アイテムを親の階層に移動します。
	 * @param tpGrandParent 移動する階層の親の親の情報（親の位置を取得する）
	 * @param nParentPos   移動する階層の親での位置
	 * @param tpParent 移動する階層の親の情報(子供の位置を取得する為に取得)
	 * @param nPos     　アイテムの親ノードでの位置
	 * @param nValue 下位位置の加算
	 */
	private void moveAttachCategory( TreeParent tpGrandParent  ,int nParentPos  ,TreeParent tpParent ,int nPos ,int nValue ){
		// Moves the item at nPos out of tpParent into tpGrandParent at nParentPos + nValue, in the
		// tree and in both CategoryItem lists. With the parent at grandparent index 2, moving up
		// (nValue 0) inserts at 2 so the item comes just before its old parent. Moving down
		// (nValue 1) inserts at 3, just after it.
		Trace.out( 4,CLASS_NAME ,"moveAttachCategory" ,"start tpParent=" + tpParent + " nPos" + nPos + " nValue=" + nValue);
		//ツリーの深い位置アイテムを取得
		TreeData tdMoveData = tdData.getParent().getChildren()[nPos];
		//アイテムを移動します。まず一旦選択したアイテムを選択情報の親から削除する。
		tdData.getParent().removeChild( tdMoveData ,nPos );
		//選択した階層の親情報（階層）を変更する。
		tdMoveData.setParent( tpGrandParent );
		//変更した、移動アイテムの親に、選択情報を追加する。
		tpGrandParent.addChild( tpGrandParent ,tdMoveData ,nParentPos + nValue );

    	//まずは子供のカテゴリアイテムの移動を行う。
		//選択したアイテムの親の子供のリストを、クローンして取得します。
		ArrayList alChild = (ArrayList) tpParent.getCategoryItem().getChildren().clone();
		//移動データを取り出します。
		Object objItem = alChild.get( nPos );
		//一旦リストごとアイテムを削除します。
		alChild.remove( nPos );
		//対象の子供カテゴリアイテムリストを設定。
		tpParent.getCategoryItem().setNewChildren(alChild);
		//移動アイテムの親の子供のリストを、クローンして取得します。
		ArrayList alGrandParentChild = (ArrayList) tpGrandParent.getCategoryItem().getChildren().clone();
		//取得されたアイテム（カテゴリアイテム）を加えます。
		alGrandParentChild.add( nParentPos + nValue , objItem);
		//子供にセットします。
		tpGrandParent.getCategoryItem().setNewChildren( alGrandParentChild );

		Trace.out( 4,CLASS_NAME ,"moveAttachCategory" ,"end");
	}


	/**
	 * 検索条件の入力履歴を保存します。
	 */
	private void saveSearchConditionInputHistory(){
		// Keeps at most 20 names in the combo history, newest first. A name already present is
		// moved to the front. Otherwise, when 20 or more entries exist, entries from index 19
		// onwards are dropped before the insert, so 20 items become 19 and then 20 again.
		Trace.out( 4,CLASS_NAME ,"saveSearchConditionInputHistory" ,"start");
		//ユーザの入力値を格納
		String strSaveName = cmbSaveName.getText();
		if( strSaveName.trim().length() != 0 ){
			//入力値が既に保存してある場合
			if( cmbSaveName.indexOf( strSaveName ) != -1 ){
				Trace.out( 4,CLASS_NAME ,"saveSearchConditionInputHistory" ,"if$1");
				cmbSaveName.remove( cmbSaveName.indexOf( strSaveName ) );
				//履歴が最大値に達したとき
			}else if( cmbSaveName.getItemCount() >= 20 ){
					Trace.out( 4,CLASS_NAME ,"saveSearchConditionInputHistory" ,"if$2");
    	    		// remove(start, end) removes an inclusive range, here from index 19 to the
    	    		// last item.
    	    		cmbSaveName.remove( 19, cmbSaveName.getItemCount() - 1);
    	    	}
    	    //先頭に履歴をインサートします。
    	    cmbSaveName.add( strSaveName  ,0);
    	    // setText puts the typed name back into the text field after the list edits, and as a
    	    // text change it fires the modify listener.
    	    cmbSaveName.setText( strSaveName );
    	    //履歴の保存
   	    	Xml.writeHistory( cmbSaveName.getItems() ,"conditionInputHistory" ,strSecondaryId);
		}
		Trace.out( 4,CLASS_NAME ,"saveSearchConditionInputHistory" ,"end");
	}


	/**
	 * 検索条件追加タブのステータスを制御する
	 * @param strText タブステータス
	 * @param imgIcon イメージ
	 * @param bEnabled 保存ボタンのENABLED状態
	 * @param bVisible イメージのvisibled状態
	 */
	private void setTabAddStatus( String strText ,Image imgIcon ,boolean bEnabled ,boolean bVisible ){
	    // Sets the add tab's status text, icon, icon visibility and save button in one call, so
	    // every check result updates all four together.
	    Trace.out( 4,CLASS_NAME ,"setTabAddStatus" ,"startin-param strText=" + strText + " imgIcon=" + imgIcon + " bEnabled=" + bEnabled + " bVisible=" + bVisible);
	    //ステータスラベルの設定
	    lblTabAddNotice.setText( strText );
	    //イメージラベルの設定
	    lblTabAddImage.setImage( imgIcon );
	    //イメージラベルの表示
	    lblTabAddImage.setVisible( bVisible );
	    //保存ボタンの状態設定
	    btnSave.setEnabled( bEnabled );
	    Trace.out( 4,CLASS_NAME ,"setTabAddStatus" ,"end");
	}

	/**
	 * 編集タブのステータスを制御する
	 * @param strText タブステータス
	 * @param imgIcon イメージ
	 * @param bVisible イメージ表示状態
	 */
	private void setTabEditStatus( String strText ,Image imgIcon ,boolean bVisible ){
	    // Does the same for the edit tab, without a button; the actions call it with empty text to
	    // clear a previous message.
	    Trace.out( 4,CLASS_NAME ,"setTabEditStatus" ,"startin-param strText=" + strText + " imgIcon=" + imgIcon + " bVisible=" + bVisible );
	    //ステータスラベル設定
	    lblTabEditNotice.setText( strText );
	    //イメージラベル設定
	    lblTabEditImage.setImage( imgIcon );
	    //イメージラベルの表示
	    lblTabEditImage.setVisible( bVisible );
	    Trace.out( 4,CLASS_NAME ,"setTabEditStatus" ,"end");
	}

	/**
	 * 構成ツリー選択のStateを変更
	 */
	private void setButtonEnabled(){
		// Enables the buttons and their context-menu actions for tdData. There are three cases:
		// the root category (named like the root label, with a parent whose name is empty), any
		// other category (no FileItem), or a condition.
		Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"start");
	    //「ルート」の選択の場合
		if( tdData.getName().equals(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_TREE_ROOT" )) &&
			tdData.getParent().getName().equals( STR_NONE   )){
			Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$1");
			//「カテゴリ追加」ボタン操作状態
			btnAddCategory.setEnabled(true);
			btnEditCategory.setEnabled(false);
			btnDeleteCategory.setEnabled(false);
		    actAddCategory.setEnabled(true);
		    actEditCategory.setEnabled(false);
		    actDeleteCategory.setEnabled(false);
			//「条件取込」ボタン操作状態
            //現在の検索条件登録数が最大登録条件数に達した場合
	    	if(nSearchConditionCount >= SEARCHCONDITIONMAXCOUNT  ){
			    // Import is offered only below the registration limit, both on the root and on
			    // other categories.
			    btnImportCondition.setEnabled(false);
			    actImportCondition.setEnabled(false);
	        }else{
			    //条件取り込みボタンを選択できるように設定します。
			    btnImportCondition.setEnabled(true);
			    actImportCondition.setEnabled(true);
	        }
			//「検索条件編集」ボタン操作状態
	    	btnEditCondition.setEnabled(false);
	    	btnDeleteCondition.setEnabled(false);
		    actEditCondition.setEnabled(false);
		    actDeleteCondition.setEnabled(false);
			//「上に移動」ボタン操作状態(ROOTの階層は移動できないようにする)
		    btnItemUp.setEnabled( false );
			//「下に移動」ボタン操作状態(ROOTの階層は移動できないようにする)
		    btnItemDown.setEnabled( false );

	    //「カテゴリ」の選択の場合
		}else if( tdData.getFileItem() == null )	{
			Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$2");
			//選択したカテゴリの階層レベルが最高より低い場合
			if( getClassPosition(tdData) < CATEGORYMAXSTEPCOUNT ){
				// getClassPosition counts ancestors below the unnamed input node, so a category
				// directly under the root is at 1. With a limit of 10, categories at depth 9 or
				// less can get sub-categories and one at depth 10 cannot.
				Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$3");
				//「カテゴリ追加」ボタン操作状態
				btnAddCategory.setEnabled(true);
			    actAddCategory.setEnabled(true);
		    //登録の最大レイヤー数に達した場合
	        }else{
	        	Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$4");
	    		//カテゴリ追加ボタンを選択できないように設定します。
	    		btnAddCategory.setEnabled(false);
			    actAddCategory.setEnabled(false);
	        }
			//「カテゴリ編集」ボタン操作状態
	    	btnEditCategory.setEnabled(true);
	    	btnDeleteCategory.setEnabled(true);
		    actEditCategory.setEnabled(true);
		    actDeleteCategory.setEnabled(true);
		    //現在の検索条件登録数が最大登録条件数に達した場合
	    	if(nSearchConditionCount >= SEARCHCONDITIONMAXCOUNT  ){
			    //条件取り込みボタンを選択できないように設定します。
			    btnImportCondition.setEnabled(false);
			    actImportCondition.setEnabled(false);
	        //条件取り込みボタンを選択できるように設定します。
			}else{
			    btnImportCondition.setEnabled(true);
			    actImportCondition.setEnabled(true);
	        }
			//「検索条件編集」ボタン操作状態
	    	btnEditCondition.setEnabled(false);
	    	btnDeleteCondition.setEnabled(false);
		    actEditCondition.setEnabled(false);
		    actDeleteCondition.setEnabled(false);
			//「上に移動」ボタン操作状態(最初のアイテムの時には選択できないようにする)
			if( isRoot( tdData ) && ( getPosition( tdData ) == 0 )){
				// Up is blocked only for the first child of the root category and down only for
				// its last; in deeper categories the edge moves leave the category, so both stay
				// enabled.
				Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$5");
			    btnItemUp.setEnabled( false );
			}else{
				Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$6");
			    btnItemUp.setEnabled( true );
			}
			//「下に移動」ボタン操作状態(最後のアイテムの時には選択できないようにする)
			if( isRoot( tdData ) && ( getPosition(tdData) == getLastPosition( tdData ) ) ){
				Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$7");
			    btnItemDown.setEnabled( false );
			}else{
				Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$8");
			    btnItemDown.setEnabled( true );
			}
	    //「検索条件」の選択の場合
		}else{
			Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$9");
		    //カテゴリ追加ボタンを選択できないように設定します。
			btnAddCategory.setEnabled(false);
		    //カテゴリ編集ボタンを選択できないように設定
	    	btnEditCategory.setEnabled(false);
	    	btnDeleteCategory.setEnabled(false);
		    actAddCategory.setEnabled(false);
		    actEditCategory.setEnabled(false);
		    actDeleteCategory.setEnabled(false);
			//条件編集ボタンを選択できるように設定します。
	    	btnEditCondition.setEnabled(true);
	    	btnDeleteCondition.setEnabled(true);
		    //条件取り込みボタンを選択できないように設定します。
		    btnImportCondition.setEnabled(false);
		    actEditCondition.setEnabled(true);
		    actDeleteCondition.setEnabled(true);
		    // A condition has no children, so the category and import actions are off while its
		    // edit and delete actions are on.
		    actImportCondition.setEnabled(false);
			//「上に移動」ボタン操作状態(最初のアイテムの時には選択できないようにする)
			if( isRoot( tdData ) && ( getPosition( tdData ) == 0 ) ){
				Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$10");
			    btnItemUp.setEnabled( false );
			}else{
				Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$11");
			    btnItemUp.setEnabled( true );
			}
			//「下に移動」ボタン操作状態(最後のアイテムの時には選択できないようにする)
			if( isRoot( tdData ) && ( getPosition(tdData) == getLastPosition( tdData ) ) ){
				Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$12");
			    btnItemDown.setEnabled( false );
			}else{
				Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"if$13");
				btnItemDown.setEnabled( true );
			}
	    }
		Trace.out( 4,CLASS_NAME ,"setButtonEnabled" ,"end");
	}

	/**
	 * ツリーを更新します。
	 */
	private void refreshViewer(){
		// Rebuilds the tree input from mdData and refreshes, then shows the comment of tdData in
		// the footer. After a category delete, tdData is the parent that the selection change set.
		Trace.out( 4,CLASS_NAME ,"refreshViewer" ,"start");
		//ルートの検索条件構成データを取得
		tpRoot = mdData.createTreeData(SearchConditionRegistInfoXml.DSP_TYPE_ALL);
		//ViewerにJavaオブジェクトを設定します。
		trvManagementTree.setInput(tpRoot);
		trvManagementTree.refresh();
		//選択ツリーアイテムのコメントを検索条件登録コメント表示ラベルに表示します。
		String strTemplateComment = "";
		//カテゴリアイテムが無い場合は検索条件
		if( tdData.getCategoryItem() == null){
    		// No CategoryItem means a condition, whose FileItem supplies the comment.
    		Trace.out( 4,CLASS_NAME ,"refreshViewer" ,"if$1");
    		strTemplateComment = tdData.getFileItem().getComment();
		//カテゴリアイテムが在る場合はカテゴリー
		}else{
	    	Trace.out( 4,CLASS_NAME ,"refreshViewer" ,"if$2");
	    	strTemplateComment = tdData.getCategoryItem().getComment();
		}
		lblComment.setText(strTemplateComment);
		//ルートが存在している場合
		if( tpRoot != null ){
			Trace.out( 4,CLASS_NAME ,"refreshViewer" ,"if$3");
			//ツリーにフォーカスを当てる
			trvManagementTree.getControl().setFocus();
		}
		Trace.out( 4,CLASS_NAME ,"refreshViewer" ,"end");
	}

	/**
	 * 登録されている検索条件の件数を取得
	 * @param tpParent 親のツリーパレント情報
	 * @return 検索条件登録数
	 */
	private int getNowSearchConditionCount(TreeParent tpParent) {
		// Counts conditions recursively below tpParent; categories count as zero. For a root with
		// one condition and one category holding two, the result is 3.
		Trace.out( 4,CLASS_NAME ,"getSearchConditionCount" ,"start");
  		int nCount = 0;
  		//構成情報ツリーに存在する検索条件の数を取得。
  		TreeData[] tdChildren = tpParent.getChildren();
  		if( tdChildren == null ){
  			Trace.out( 4,CLASS_NAME ,"getSearchConditionCount" ,"end$1");
  			return nCount;
  		}
  		for( int i = 0; i < tdChildren.length; i++ ){
  			//階層の場合は再度呼び出し。
  			if( tdChildren[i] instanceof TreeParent ){
  				Trace.out( 5,CLASS_NAME ,"getSearchConditionCount" ,"if$1");
  				nCount += getNowSearchConditionCount( (TreeParent)tdChildren[i] );
  			//検索条件の場合はカウントを１増やす。
  			}else {
  				Trace.out( 5,CLASS_NAME ,"getSearchConditionCount" ,"if$2");
  				nCount += 1;
  			}
  		}
  		Trace.out( 4,CLASS_NAME ,"getSearchConditionCount" ,"endout-param nCount=" + nCount);
  		return nCount;
	}

	/**
	 * レイヤーの位置を取得します。
	 * @param tdData ツリー情報
	 * @return int(レイヤーの位置)
	 */
	private int getClassPosition( TreeData tdData ){
		// Counts steps upward until the parent has an empty name, which is the unnamed input node.
		// The root category gives 0 and its child gives 1.
		Trace.out( 4,CLASS_NAME ,"getClassPosition" ,"start");
   		int nCount = 0;
   		//ルートのカテゴリ名を取得しに行く。
   		while( !tdData.getParent().getName().equals("") ){
   			//選択ツリーアイテムをひとつ上にする。
   			tdData = tdData.getParent();
   			//階層数をカウント。
   			nCount +=1;
   		}
   		Trace.out( 4,CLASS_NAME ,"getClassPosition" ,"endout-param nCount=" + nCount);
   		return nCount;
	}

	/**
	 * ポジションを取得します。
	 * @param tdSelectData   ツリー選択データ
	 * @return int(配列上の位置)
	 */
	private int getPosition( TreeData tdSelectData ){
		// Returns the index of the first sibling with the same name and the same kind (category or
		// condition), or -1. The kind test lets a category and a condition share a name without
		// being confused.
		Trace.out( 4,CLASS_NAME ,"getPosition" ,"start");
   		String strMyName = tdSelectData.getName();
   		TreeData[] tdArray = tdSelectData.getParent().getChildren();
   		if( tdArray == null ){
   			Trace.out( 4,CLASS_NAME ,"getPosition" ,"end$1");
   			return -1;
   		}
   		for( int nIndex = 0; nIndex < tdSelectData.getParent().getChildren().length; nIndex++ ){
   			if( (strMyName.equals(tdArray[nIndex].getName()))
   				&&
   				( (tdSelectData instanceof TreeParent && tdArray[nIndex] instanceof TreeParent)
					|| (!(tdSelectData instanceof TreeParent) && !(tdArray[nIndex] instanceof TreeParent)))){
   				Trace.out( 1,CLASS_NAME ,"getPosition" ,"nIndex=" + nIndex);
   				return nIndex;
   			}
   		}
   		Trace.out( 4,CLASS_NAME ,"getPosition" ,"end$3");
   		return -1;
   	}

	/**
	 * 最後のポジションを取得します。
	 * @param tdSelectData   ツリー選択データ
	 * @return int(配列での最後の位置)
	 */
	private int getLastPosition( TreeData tdSelectData ){
		Trace.out( 4,CLASS_NAME ,"getLastPosition" ,"start");
   		TreeData[] tdArray = tdSelectData.getParent().getChildren();
   		if( tdArray == null ){
   			Trace.out( 4,CLASS_NAME ,"getLastPosition" ,"end$1");
   			return -1;
   		}
   		Trace.out( 4,CLASS_NAME ,"getLastPosition" ,"end$2");
   		// The index of the last sibling, for example 4 for five children.
   		return tdSelectData.getParent().getChildren().length - 1;
   	}

	/**
	 * 選択データの親がルートカテゴリかを判定する
	 * @param  tdSelectData ツリー選択データ
	 * @return  boolean(true/false)
	 */
	private boolean isRoot( TreeData tdSelectData ) {
		// True when the parent is the root category: the parent's name equals the root label and
		// the grandparent is the unnamed input node. A deeper category that happens to carry the
		// root label's name fails the second test.
		Trace.out( 4,CLASS_NAME ,"isRoot" ,"start");
		boolean bRet = false;
		if( tdSelectData.getParent().getName().equals(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_TREE_ROOT")) &&
			tdSelectData.getParent().getParent().getName().equals(STR_NONE)){
			bRet = true;
		}
		Trace.out( 4,CLASS_NAME ,"isRoot" ,"endbRet" + bRet);
		return bRet;
   	}
}
