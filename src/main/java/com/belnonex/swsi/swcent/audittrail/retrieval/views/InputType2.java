/*
 * Builds an SWT panel for editing a list of value/match conditions on the current tree node of a
 * RetrievalView, and keeps that node's entry in the view's search-condition map in step with the
 * table. The constructor lays out include/except radio buttons, a three-column table and add, edit
 * and remove buttons, then wires their listeners. Add and edit go through addEdit:
 * getDialogInstance picks a dialog from the node's display type, and the result is written to the
 * table, stored as a four-element map entry (display type, include flag, values array, match
 * array) and pushed onto the node's history stack. remove rebuilds or drops that entry, and
 * refreshInputScreen reads it back into the table. updateTreeIcon marks the node after changes,
 * and switchInputTypeButton recomputes which buttons are enabled.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.DefinitionInfoControl;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.EditBaseDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.ExecutionHostConditionAddDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.ExecutionHostConditionEditDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.TextConditionAddDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.TextConditionEditDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.util.ArrayList;
import java.util.Stack;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The table is only filled by refreshInputScreen, but addEdit and remove write its rows back under
 * whichever node retView reports at that moment, so the table must be refreshed whenever that node
 * changes or rows would be stored under the wrong name.
 */
public class InputType2 {
	
	/** クラス名 */
	private final static String CLASS_NAME = "InputType2";

	/** 項目間の縦の間隔（pixcel）*/
	private static final int VERTICAL_SPACING = 2;
	
	/** テーブル列（順番）*/
	private final int TBL_COLUMN_NUMBER = 0;

	/** テーブル列（値）*/
	private final int TBL_COLUMN_VALUE = 1;

	/** テーブル列（一致する/しない）*/
	private final int TBL_COLUMN_AGREE = 2;

	/** 画面基本情報Delegator */
	private RetrievalView retView = null;

	/** 名前 */
	private String strName = null;

	/** テキスト入力パターンGroup */
	private Group grpTextInputPattern = null;

	/** 一致するラジオ */
	private Button rbtnInclude = null;

	/** 一致しないラジオ */
	private Button rbtnExcept = null;

	/** テーブル */
	private Table tblCondition = null;

	/** 右側追加ボタン */
	private Button btnRightAdd = null;

	/** 右側編集ボタン */
	private Button btnRightEdit = null;

	/** 右側削除ボタン */
	private Button btnRightRemove = null;

	//***** 共通変数
	/** 最大登録可能数 */
	private int nMaxConditionCount = 0;

	/** セカンダリID */
	private String strSecondaryId = "";

	/**
	 * コンストラクタ
	 * 
	 * <p>処理概要
	 * <ol>
	 * <li>最大登録数を取得する</li>
	 * <li>画面部品をGridLayoutで初期化する</li>
	 * <li>イベントリスナを登録する</li>
	 * </ol>
	 * </p>
	 * @param retView 画面基本情報Delegator
	 * @param cmpStackBase 親画面部品
	 */
	public InputType2(final RetrievalView retView, final Composite cmpStackBase) {

		Trace.out(4, CLASS_NAME, "InputType2", "start in-param retView=" + retView + " cmpStackBase=" + cmpStackBase);
		
		GridLayout glLayout = null;
		GridData gdData = null;

		this.retView = retView;
		// Copied once here, so a later change of the view's secondary ID is not seen by this
		// panel.
		strSecondaryId = retView.getSecondaryId();

		//最大登録可能数を設定から読み込む
		try{
			// Only a NumberFormatException is caught; it is logged at trace level 1 and
			// construction continues with the maximum left at 0.
			nMaxConditionCount = Integer.parseInt(Messages.getString("MAX_CONDITION_COUNT"));
		}catch(NumberFormatException e){
			Trace.out(1, CLASS_NAME, "InputType2", "exception in-param message=" 
					+ e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
		}

		////////////////////
		// Groupの設定 //
		////////////////////
		//テキスト入力パターンGroup
		grpTextInputPattern = new Group(cmpStackBase, SWT.NONE);
		glLayout = new GridLayout();
			// Two columns: the table sits in the first and the button composite in the second,
			// while the radio composite and the list label span both.
			glLayout.numColumns = 2;
			glLayout.verticalSpacing = VERTICAL_SPACING;
		gdData = new GridData(GridData.FILL_BOTH);
		grpTextInputPattern.setLayout(glLayout);
		grpTextInputPattern.setLayoutData(gdData);

		////////////////
		// Composite1 //
		////////////////
		//条件値Composite
		Composite cmpConditionOfValue = new Composite(grpTextInputPattern, SWT.NONE);
		glLayout = new GridLayout();
			glLayout.numColumns = 1;
			glLayout.verticalSpacing = VERTICAL_SPACING;
		gdData = new GridData(GridData.FILL_HORIZONTAL);
			gdData.horizontalSpan = 2;
		cmpConditionOfValue.setLayout(glLayout);
		cmpConditionOfValue.setLayoutData(gdData);

		//一致するラジオ
		rbtnInclude = new Button(cmpConditionOfValue, SWT.RADIO);
		rbtnInclude.setText(Messages.getString("VIEW_SEARCH_RADIO_INCLUDING"));
		// Include is the default; the two radios share one composite, so SWT keeps at most one of
		// them selected.
		rbtnInclude.setSelection(true);

		//一致しないラジオ
		rbtnExcept = new Button(cmpConditionOfValue, SWT.RADIO);
		rbtnExcept.setText(Messages.getString("VIEW_SEARCH_RADIO_EXCEPT"));

		//条件リスト一覧Label
		Label lblConditionList = new Label(grpTextInputPattern, SWT.NONE);
		gdData = new GridData(GridData.FILL_HORIZONTAL);
			gdData.horizontalSpan = 2;
		lblConditionList.setLayoutData(gdData);
		lblConditionList.setText(Messages.getString("VIEW_SEARCH_LABEL_CONDITIONLIST"));

		////////////////
		// Composite2 //
		////////////////
		//テーブル
		tblCondition = new Table(grpTextInputPattern, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		glLayout = new GridLayout();
			glLayout.numColumns = 1;
		gdData = new GridData(GridData.FILL_BOTH);
		tblCondition.setLayout(glLayout);
		tblCondition.setLayoutData(gdData);
		tblCondition.setHeaderVisible(true);

		//テーブル列（順番）
		TableColumn tbcNumber = new TableColumn(tblCondition, SWT.LEFT);
		tbcNumber.setText(Messages.getString("VIEW_SEARCH_COLUMN_NUMBER"));	//順番
		tbcNumber.setWidth(40);

		//テーブル列（値）
		TableColumn tbcValue = new TableColumn(tblCondition, SWT.LEFT);
		tbcValue.setText(Messages.getString("VIEW_SEARCH_COLUMN_VALUE"));	//値
		tbcValue.setWidth(78);

		//テーブル列（一致する/しない）
		TableColumn tbcCondition = new TableColumn(tblCondition, SWT.LEFT);
		tbcCondition.setText(Messages.getString("VIEW_SEARCH_COLUMN_MATCHING_WAY"));	//条件
		tbcCondition.setWidth(100);

		//////////////////////
		// Composite3:Right //
		//////////////////////
		//ボタンComposite
		Composite cmpTextInputButton = new Composite(grpTextInputPattern, SWT.NONE);
		glLayout = new GridLayout();
			glLayout.numColumns = 1;
			glLayout.verticalSpacing = 10;
		gdData = new GridData(GridData.FILL_VERTICAL);
		cmpTextInputButton.setLayout(glLayout);
		cmpTextInputButton.setLayoutData(gdData);

		//右側追加ボタン
		btnRightAdd = new Button(cmpTextInputButton, SWT.PUSH);
			gdData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
			gdData.widthHint = 90;
		btnRightAdd.setLayoutData(gdData);
		btnRightAdd.setText(Messages.getString("VIEW_SEARCH_BUTTON_RIGHT_ADD"));
		Dialog.applyDialogFont(btnRightAdd);

		//右側カテゴリ
		Label lblCategory = new Label(cmpTextInputButton, SWT.NONE);
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		lblCategory.setLayoutData(gdData);
		Dialog.applyDialogFont(lblCategory);

		//右側更新ボタン
		btnRightEdit = new Button(cmpTextInputButton, SWT.PUSH);
			gdData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
			gdData.widthHint = 90;
		btnRightEdit.setLayoutData(gdData);
		btnRightEdit.setText(Messages.getString("VIEW_SEARCH_BUTTON_RIGHT_EDIT"));
		Dialog.applyDialogFont(btnRightEdit);

		//右側削除ボタン
		btnRightRemove = new Button(cmpTextInputButton, SWT.PUSH);
			gdData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
			gdData.widthHint = 90;
		btnRightRemove.setLayoutData(gdData);
		btnRightRemove.setText(Messages.getString("VIEW_SEARCH_BUTTON_RIGHT_REMOVE"));
		Dialog.applyDialogFont(btnRightRemove);

		/////////////////
		// ここより下はイベントリスナ
		/////////////////
		//一致するラジオイベントリスナ
		rbtnInclude.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(final SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "rbtnInclude.widgetSelected", "start in-param parent selEvent=" + selEvent);
				setRbtnIncludeSelected();
				Trace.out(4, CLASS_NAME, "rbtnInclude.widgetSelected", "end$2");
			}
		});

		//値リストテーブルイベントリスナ
		tblCondition.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(final SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "tblCondition.widgetSelected", "start in-param parent selEvent=" + selEvent);
				switchInputTypeButton();
				Trace.out(4, CLASS_NAME, "tblCondition.widgetSelected", "end");
			}
		});

		//値リストテーブル ToolTipイベントリスナ
		tblCondition.addMouseTrackListener(new MouseTrackListener(){

			public void mouseEnter(final MouseEvent mosEvent) {}
			public void mouseExit(final MouseEvent mosEvent) {}

			//アイテムの無い位置にマウスカーソルがある場合のみ説明のToolTipを表示する
			public void mouseHover(final MouseEvent mosEvent) {
				Trace.out(4, CLASS_NAME, "tblCondition.mouseHover", "start in-param event=" + mosEvent);
				// getItem(Point) returns null when no row lies under the pointer, so the
				// explanatory tooltip appears only over empty table area and is cleared over rows.
				TableItem tbiData = tblCondition.getItem(new Point(mosEvent.x, mosEvent.y));
				if(tbiData != null){
					tblCondition.setToolTipText(null);
				}else{
					tblCondition.setToolTipText(Messages.getString("VIEW_SEARCH_TEXTTYPE_EXPLAIN"));
				}
				Trace.out(4, CLASS_NAME, "tblCondition.mouseHover", "end");
			}
		});

		//右側追加ボタンのSelectionListenerを追加する
		btnRightAdd.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(final SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "btnRightAdd.widgetSelected", "start in-param parent selEvent=" + selEvent);
				// An added row is always appended last, so selecting the final index highlights it
				// and makes edit and remove available for it.
				if(addEdit(0)){
					Trace.out(5, CLASS_NAME, "btnRightAdd.widgetSelected", "if$1");
					tblCondition.deselectAll();
					tblCondition.select(tblCondition.getItemCount() - 1);
					// A node whose icon already shows loaded conditions asks for the super red
					// icon, any other asks for plain red; for example a node showing leaf.png ends
					// with leafcheck_red.png.
					if(isReadConditionLeaf() == true){
						//SUPER_LEAFの場合
						updateTreeIcon("/icons/leafcheck_super_red.png", false);
					}else{
						//LEAFの場合
						updateTreeIcon("/icons/leafcheck_red.png", false);
					}
					switchInputTypeButton();
				}
				Trace.out(4, CLASS_NAME, "btnRightAdd.widgetSelected", "end");
			}
		});

		//右側編集ボタンのSelectionListenerを追加する
		btnRightEdit.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(final SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "btnRightEdit.widgetSelected", "start in-param parent selEvent=" + selEvent);
				// Edit changes neither the row count nor the selection, so the button states are
				// not recomputed here.
				if(addEdit(1)){
					Trace.out(5, CLASS_NAME, "btnRightEdit.widgetSelected", "if$1");
					if(isReadConditionLeaf() == true){
						//SUPER_LEAFの場合
						updateTreeIcon("/icons/leafcheck_super_red.png", false);
					}else{
						//LEAFの場合
						updateTreeIcon("/icons/leafcheck_red.png", false);
					}
				}
				Trace.out(4, CLASS_NAME, "btnRightEdit.widgetSelected", "end");
			}
		});

		//右側削除ボタンのSelectionListenerを追加する
		btnRightRemove.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(final SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "btnRightRemove.widgetSelected", "start in-param parent selEvent=" + selEvent);
				// remove does not update the buttons itself, so the state is recomputed after it,
				// including the case where the table became empty.
				remove(tblCondition);
				switchInputTypeButton();
				Trace.out(4, CLASS_NAME, "btnRightRemove.widgetSelected", "end");
			}
		});
		Trace.out(4, CLASS_NAME, "InputType2", "end");
	}

	/**
	 * 画面の状態を更新する。
	 * 
	 * <p>処理概要
	 * <ol>
	 * <li>テーブルをクリアする</li>
	 * <li>カレントノードの検索条件がある場合、条件の各要素毎に以下の処理を行う。$1</li>
	 * <ol>
	 * <li>テーブルアイテムをテーブルにセット。1列目：index+1</li>
	 * <li>テーブルアイテムをテーブルにセット。2列目：Value</li>
	 * <li>テーブルアイテムをテーブルにセット。3列目：Match</li>
	 * </ol>
	 * <li>ボタンの有効/無効を設定する</li>
	 * <li>検索条件のINCLUDE/EXCEPTに従いラジオを設定する（条件が無い場合は一致する）</li>
	 * </ol>
	 * </p>
	 * @see InputType2#switchInputTypeButton()
	 */
	public void refreshInputScreen() {

		Trace.out(4, CLASS_NAME, "refreshInputScreen", "start");

		// Clearing first keeps rows of a previously shown node from staying in the table when the
		// current node has no entry.
		tblCondition.removeAll();

		//初期表示
		boolean bSelection = true;

		if(retView.getMapSearchCondition().containsKey(retView.getTnCurrentNode().getName()) == true){
			Trace.out(5, CLASS_NAME, "refreshInputScreen", "if $1");

			// The entry layout is the one built by addEdit and remove: index 0 display type, 1
			// include flag, 2 values array, 3 match array.
			ArrayList alCondition = (ArrayList) retView.getMapSearchCondition().get(retView.getTnCurrentNode().getName());

			// The flag is stored as a Boolean, so its string form is compared; anything other than
			// "true" selects the except radio.
			if(alCondition.get(1).toString().equals("true")){
				bSelection = true;
			}else{
				Trace.out(5, CLASS_NAME, "refreshInputScreen", "if $2");
				bSelection = false;
			}

			String[] strValues = (String[]) alCondition.get(2);
			String[] strMatching = (String[]) alCondition.get(3);

			// The loop length comes from the match array but also indexes the values array; both
			// are built from the same rows, so their lengths agree.
			for(int nIndex = 0; nIndex < strMatching.length; nIndex++){

				TableItem taiItem = new TableItem(tblCondition, SWT.NONE);
				taiItem.setText(TBL_COLUMN_NUMBER, String.valueOf(nIndex + 1));
				taiItem.setText(TBL_COLUMN_VALUE, strValues[nIndex]);
				taiItem.setText(TBL_COLUMN_AGREE, strMatching[nIndex]);
			}
		}
		// Newly created rows are unselected, so after a refresh edit and remove are disabled and
		// only add depends on the row count.
		switchInputTypeButton();
		// With no stored entry bSelection stays true, so the include radio is selected.
		rbtnInclude.setSelection(bSelection);
		rbtnExcept.setSelection(!bSelection);

		Trace.out(4, CLASS_NAME, "refreshInputScreen", "end");
	}

	/**
	 * テキスト入力パターングループを返却する。
	 * @return grpTextInputPattern テキスト入力パターングループ
	 */
	public Group getGrpTextInputPattern(){
		Trace.out(4, CLASS_NAME, "getGrpTextInputPattern", "start only");
		return grpTextInputPattern;
	}

	/**
	 * 入力方法ボタンの有効/無効を切替える
	 * <p>処理概要
	 * <ol>
	 * <li>追加ボタン状態</li>
	 * <ol><li>アイテム数と登録可能最大数が異なる時(true)</li>
	 * <li>アイテム数と登録可能最大数が等しい時(false)</li></ol>
	 * <li>編集ボタン状態</li>
	 * <ol><li>一つだけ選択されている時(true)</li>
	 * <li>それ以外の時(false)</li></ol>
	 * <li>削除ボタン状態</li>
	 * <ol><li>選択されている時（選択されている数が1以上）(true)</li>
	 * <li>選択されていない（選択されている数が0である）時(false)</li></ol>
	 * </ol>
	 * </p>
	 */
	public void switchInputTypeButton(){

		Trace.out(4, CLASS_NAME, "switchInputTypeButton", "start");

		boolean bAddStatus = true;
		boolean bEditStatus = true;
		boolean bRemoveStatus = true;

		//1:アイテム数と登録可能最大数が異なる時
		if(tblCondition.getItemCount() != nMaxConditionCount){
			bAddStatus = true;
		}else{
			bAddStatus = false;
		}

		//2:アイテムを一つだけ選択されている時
		if(tblCondition.getSelectionCount() == 1){
			bEditStatus = true;
		}else{
			bEditStatus = false;
		}

		//3:アイテムを1つ以上選択されている時
		if(tblCondition.getSelectionCount() != 0){
			bRemoveStatus = true;
		}else{
			bRemoveStatus = false;
		}

		btnRightAdd.setEnabled(bAddStatus);
		btnRightEdit.setEnabled(bEditStatus);
		btnRightRemove.setEnabled(bRemoveStatus);

		Trace.out(4, CLASS_NAME, "switchInputTypeButton", "end");
	}

	/**
	 * 追加、編集を行う。
	 * @param nType 追加する場合 0、編集する場合 1を設定する。
	 * @return boolean ダイアログで入力値が登録される場合 true,それ以外 false
	 * 
	 * <p>処理概要
	 * <ol>
	 * <li>テーブルの各行から値（2列目）と一致/不一致（3列目）を取得する。</li>
	 * <li>ダイアログを開く。キャンセルの場合はfalseを返却する。</li>
	 * <li>追加の場合、テーブルに行を追加する。$1</li>
	 * <li>編集の場合、選択行を更新する。$2</li>
	 * <li>以下の項目で条件を作成し、検索条件Mapに登録する。</li>
	 * <ol>
	 * <li>種別Index</li>
	 * <li>INCLUDE/EXCEPT</li>
	 * <li>Value値</li>
	 * <li>Match値</li>
	 * </ol>
	 * <li>入力値を履歴に登録する。</li>
	 * </ol>
	 * </p>
	 * @see InputType2#getDialogInstance(String[], String[], int)
	 * @see InputType2#addInputHistory(String)
	 * @see EditBaseDialog#open()
	 * @see EditBaseDialog#getLeftValue()
	 * @see EditBaseDialog#getRightValue()
	 * @see Trace#out(int, String, String, String)
	 */
	private boolean addEdit(final int nType) {

		Trace.out(4, CLASS_NAME, "addEdit", "start in-param nType=" + nType);

		// The current rows are read in table order so list indices line up with table indices for
		// the later set calls.
		TableItem[] tbiItems = tblCondition.getItems();

		ArrayList alLeftValues = new ArrayList();
		ArrayList alRightValues = new ArrayList();

		// Declared outside the loop so that after it nIndex equals the row count; with 3 rows a
		// new row is numbered "4".
		int nIndex = 0;

		for(nIndex = 0; nIndex < tbiItems.length; nIndex++){
			alLeftValues.add(tbiItems[nIndex].getText(TBL_COLUMN_VALUE));
			alRightValues.add(tbiItems[nIndex].getText(TBL_COLUMN_AGREE));
		}

		String[] strLeftValues = (String[]) alLeftValues.toArray(new String[alLeftValues.size()]);
		String[] strRightValues = (String[]) alRightValues.toArray(new String[alRightValues.size()]);

		// ダイアログを開く
		EditBaseDialog coDialog = getDialogInstance(strLeftValues, strRightValues, nType);

		// キャンセルの場合は処理そのものを終える
		if(coDialog == null || coDialog.open() == Dialog.CANCEL){
			Trace.out(4, CLASS_NAME, "addEdit", "endPut CANCEL");
			return false;
		}

		// 設定する値を変数に入れる
		TableItem tbiItem = null;

		// A new row is appended both to the table and to the two lists, keeping their indices
		// aligned.
		if(nType == 0){
			Trace.out(5, CLASS_NAME, "addEdit", "if$1:nType=0");
			// 新規の場合
			tbiItem = new TableItem(tblCondition, SWT.NONE);
			alLeftValues.add(coDialog.getLeftValue());
			alRightValues.add(coDialog.getRightValue());
			tbiItem.setText(TBL_COLUMN_NUMBER, String.valueOf(nIndex + 1));
		}else{
			Trace.out(5, CLASS_NAME, "addEdit","if$2:nType=1");
			// 編集の場合
			tbiItem = tblCondition.getItem(tblCondition.getSelectionIndex());
			alLeftValues.set(tblCondition.getSelectionIndex(), coDialog.getLeftValue());
			alRightValues.set(tblCondition.getSelectionIndex(), coDialog.getRightValue());
		}
		tbiItem.setText(TBL_COLUMN_VALUE, coDialog.getLeftValue());
		tbiItem.setText(TBL_COLUMN_AGREE, coDialog.getRightValue());

		//全ての条件を再設定して検索条件Mapにセット
		strLeftValues = (String[]) alLeftValues.toArray(new String[alLeftValues.size()]);
		strRightValues = (String[]) alRightValues.toArray(new String[alRightValues.size()]);

		ArrayList alInputCondition = new ArrayList();

		alInputCondition.add(new Integer(retView.getTnCurrentNode().getDisplayType()));	// 種別Index
		// The include flag is taken from the radio as it stands now, so the whole entry is
		// replaced on each add or edit.
		alInputCondition.add(Boolean.valueOf(rbtnInclude.getSelection()));		// INCLUDE/EXCEPT
		alInputCondition.add(strLeftValues);											// Value値
		alInputCondition.add(strRightValues);											// Match値

		retView.getMapSearchCondition().put(retView.getTnCurrentNode().getName(), alInputCondition);

		// Only the value text goes into history, not the match setting.
		addInputHistory(coDialog.getLeftValue());

		Trace.out(4, CLASS_NAME, "addEdit", "end");
		return true;
	}

	/**
	 * スタックに履歴を設定する。
	 * @param strHistory 入力された値
	 *  
	 * <p>処理概要
	 * <ol>
	 * <li>カレントノードの履歴Stackを取得する。</li>
	 * <li>すでに履歴に同じ値があった場合、スタックから一度その値を削除する。$2</li>
	 * <li>それ以外でスタックサイズが履歴上限値以上の場合、最も古い履歴を一つ削除する。$1</li>
	 * <li>入力された値をStackに登録する。</li>
	 * </ol>
	 * </p>
	 * 
	 * @see InputType2#getStack(TreeNode)
	 * @see RetrievalPlugin#getHistoryCount()
	 * @see Stack#indexOf(Object)
	 * @see Stack#remove(int)
	 * @see Stack#push(Object)
	 * @see Trace#out(int, String, String, String)
	 */
	private void addInputHistory(final String strHistory) {
		Trace.out(4, CLASS_NAME, "addInputHistory", "start in-param strHistory=" + strHistory);

		// History is kept per definition item, found through the current node's index.
		Stack stackHistory = getStack(retView.getTnCurrentNode());

		// すでに履歴に同じ値があった場合、スタックから一度その値を削除する
		if(stackHistory.indexOf(strHistory) != -1){
			Trace.out(5, CLASS_NAME, "addInputHistory", "if $2");
			stackHistory.remove(stackHistory.indexOf(strHistory));
		// スタックサイズが履歴上限値以上の場合
		}else if(stackHistory.size() >= RetrievalPlugin.getDefault().getHistoryCount()){
			Trace.out(5, CLASS_NAME, "addInputHistory", "if $1");
			// 最も古い履歴を一つ削除
			stackHistory.remove(0);
		}
		// 履歴に登録
		stackHistory.push(strHistory);
		Trace.out(4, CLASS_NAME, "addInputHistory", "end");
	}

	/**
	 * ダイアログを生成して返却する。
	 * @param strLeftValues 左側のリスト
	 * @param strRightValues 右側のリスト
	 * @param nType ダイアログのタイプ（0:追加 それ以外:編集）
	 * @return coDialog 生成されたダイアログ
	 * 
	 * <p>処理概要
	 * <ol>
	 * <li>カレントノードの表示種別とnTypeに応じたダイアログを生成する。</li>
	 * <li>ArgumentExceptionが発生した場合、nullを返却する。</li>
	 * </ol></p>
	 * 
	 * @see InputType2#getStack(TreeNode)
	 * @see ExecutionHostConditionAddDialog
	 * @see ExecutionHostConditionEditDialog
	 * @see TextConditionAddDialog
	 * @see TextConditionEditDialog
	 * @see ArgumentException
	 * @see StackTrace#getStackTraceString(Throwable)
	 * @see Trace#out(int, String, String, String)
	 * @see TreeNode#getDisplayType()
	 */
	private EditBaseDialog getDialogInstance(final String[] strLeftValues, final String[] strRightValues, final int nType) {
		Trace.out(4, CLASS_NAME, "getDialogInstance", "start in-param strLeftValues[]=" + strLeftValues + " strRightValues=" + strRightValues + "nType=" + nType);

		EditBaseDialog coDialog;
		try {
			// Text入力方式の場合
			if(retView.getTnCurrentNode().getDisplayType() == 2){
				Trace.out(5, CLASS_NAME, "getDialogInstance", "if $1");
				// 作成
				if(nType == 0){
					Trace.out(5, CLASS_NAME, "getDialogInstance", "if $2");
					// 追加ダイアログ
					coDialog = new TextConditionAddDialog(strLeftValues, strRightValues
							, getStack(retView.getTnCurrentNode()), strName);
				}else{
					Trace.out(5, CLASS_NAME, "getDialogInstance", "if $3");
					// 編集ダイアログ
					coDialog = new TextConditionEditDialog(strLeftValues, strRightValues
							, getStack(retView.getTnCurrentNode()), strName, tblCondition.getSelectionIndex());
				}
			// Host入力方式の場合
			}else{
				Trace.out(5, CLASS_NAME, "getDialogInstance", "if $4");
				// 作成
				if(nType == 0){
					Trace.out(5, CLASS_NAME, "getDialogInstance", "if $5");
					// 追加ダイアログ
					coDialog = new ExecutionHostConditionAddDialog(strLeftValues, strRightValues
							, getStack(retView.getTnCurrentNode()), strName, strSecondaryId);
				}else{
					Trace.out(5, CLASS_NAME, "getDialogInstance", "if $6");
					// 編集ダイアログ
					coDialog = new ExecutionHostConditionEditDialog(strLeftValues, strRightValues
							, getStack(retView.getTnCurrentNode()), strName, tblCondition.getSelectionIndex(), strSecondaryId);
				}
			}
			Trace.out(4, CLASS_NAME, "getDialogInstance", "end");
			return coDialog;
		} catch (ArgumentException e) {
			Trace.out(1, CLASS_NAME, "getDialogInstance", "exception in-param message=" 
			        + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
		}
		return coDialog = null;
	}

	/**
	 * 指定されたTableから選択されているアイテムを削除する。
	 * 
	 * <p>処理概要
	 * <ol>
	 * <li>選択されているリストのindexを配列として取得</li>
	 * <li>削除が確認された場合、以下の処理を行う。$1</li>
	 * <ol>
	 * <li>選択項目を削除</li>
	 * <li>残っている項目の1列目(連番)を再設定</li>
	 * <li>テーブル内の要素数が0の場合、リーフのIconを戻し、検索条件Mapから条件を削除して終了する。$2</li>
	 * <li>それ以外の場合、リーフのIconを赤くする。$5</li>
	 * <li>残っている値で条件を作成し、検索条件Mapに登録</li>
	 * <li>削除したアイテムの一つ上を選択する。$6</li>
	 * </ol>
	 * </ol>
	 * </p>
	 * 
	 * @param tblTarget 対象となるテーブル
	 * @see RetrievalView#getMapSearchCondition()
	 * @see RetrievalView#getTnCurrentNode()
	 * @see InputType2#updateTreeIcon(String, boolean)
	 * @see Table#getItemCount()
	 * @see Table#getItems()
	 * @see Table#remove(int[])
	 * @see Table#select(int)
	 * @see Trace#out(int, String, String, String)
	 */
	private void remove(final Table tblTarget) {
		Trace.out(4, CLASS_NAME, "remove", "start in-param tblTarget=" + tblTarget);

		// Indices are captured before deletion, since after removal they no longer exist; the
		// first one is used later to choose the new selection.
		int[] nSelections = tblTarget.getSelectionIndices();

		// The confirmation depends on the secondary ID; when it returns false nothing is removed
		// and the map is left unchanged.
		if(Common.checkDelete(strSecondaryId) == true){
			Trace.out(5, CLASS_NAME, "remove", "if $1");

			// 削除を行う。
			tblTarget.remove(nSelections);

			TableItem[] taiItem = tblTarget.getItems();
			// 連番の値設定を設定する。
			for(int nIndex = 0; nIndex < taiItem.length; nIndex++){
				taiItem[nIndex].setText(TBL_COLUMN_NUMBER, String.valueOf(nIndex + 1));
			}
			// 条件が残っているかを判定
			if(tblTarget.getItemCount() == 0){
				Trace.out(5, CLASS_NAME, "remove", "if $2");
				// With no conditions read, the icon is forced back to leaf.png; otherwise the
				// normal rules apply, so a super red icon stays and leafcheck.png becomes super
				// red.
				if(retView.isReadSearchCondition() == false){
					Trace.out(5, CLASS_NAME, "remove", "if $3");
					// 現在のアイコンに関わらずleafアイコンにする
					updateTreeIcon("/icons/leaf.png", true);
				}else{
					Trace.out(5, CLASS_NAME, "remove", "if $4");
					// 現在のアイコンに応じてアイコンを更新する
					updateTreeIcon("/icons/leaf.png", false);
				}
				// With no rows left the node's entry is dropped from the map instead of storing
				// empty arrays, and the method returns before the rebuild below.
				retView.getMapSearchCondition().remove(retView.getTnCurrentNode().getName());
				Trace.out(4, CLASS_NAME, "remove", "end $1");
				return;

			}else{
				Trace.out(5, CLASS_NAME, "remove", "if $5");
				if(isReadConditionLeaf() == true){
					//SUPER_LEAFの場合
					updateTreeIcon("/icons/leafcheck_super_red.png", false);
				}else{
					//LEAFの場合
					updateTreeIcon("/icons/leafcheck_red.png", false);
				}
			}

			// The remaining rows are read again to rebuild the full entry in the same four-element
			// layout that addEdit stores.
			TableItem[] tbiItems = tblTarget.getItems();

			//全ての条件を再設定して登録
			String[] strValues = new String[tbiItems.length];
			String[] strMatching = new String[tbiItems.length];

			for(int nIndex = 0; nIndex < tbiItems.length; nIndex++){
				strValues[nIndex] = tbiItems[nIndex].getText(TBL_COLUMN_VALUE);
				strMatching[nIndex] = tbiItems[nIndex].getText(TBL_COLUMN_AGREE);
			}
			ArrayList alList = new ArrayList();

			alList.add(new Integer(retView.getTnCurrentNode().getDisplayType()));	// 種別Index
			alList.add(Boolean.valueOf(rbtnInclude.getSelection()));		// INCLUDE/EXCEPT
			alList.add(strValues);												// Value値
			alList.add(strMatching);												// Match値

			retView.getMapSearchCondition().put(retView.getTnCurrentNode().getName(), alList);
			// 削除したアイテムの１つ前を選択する
			if(tblTarget.getItemCount() > 0){
				Trace.out(5, CLASS_NAME, "remove", "if $6");
				// Selects the row just above the first captured index, or row 0; for example, with
				// five rows and indices {2, 3} removed, three rows remain and index 1 is selected.
				tblTarget.select(nSelections[0] == 0 ? nSelections[0]
				                                               : nSelections[0] - 1);
			}
		}
		Trace.out(4, CLASS_NAME, "remove", "end $2");
	}

	/**
	 * 削除ボタン状態をセットする
	 * @param bSet : true = 有効化 false = 無効化
	 */
	public void setBtnRemoveEnabled(final boolean bSet) {
		// Sets the remove button directly; the next switchInputTypeButton call recomputes it from
		// the selection.
		Trace.out(4, CLASS_NAME, "setBtnRemoveEnabled", "start only in-param bSet=" + bSet);
		btnRightRemove.setEnabled(bSet);
	}

	/**
	 * CurrentNodeのアイコン情報を変更し、TreeViewerを再描画する。
	 * 
	 * @param strImage : 設定するアイコン（"/icons/leafcheck_red.png"など）
	 * @param bForce : true : 現在のアイコンに関わらず必ずstrImageに変更する<br>
	 *                 false : 現在のアイコンに応じて変更する
	 * <p>処理概要
	 * <ol>
	 * <li>bForceがfalseで、ノードのアイコンがleafcheck_super_redの場合、何もせず終了する。</li>
	 * <li>bForceがfalseで、ノードのアイコンがleafcheckの場合、leafcheck_super_redを設定する。$1</li>
	 * <li>それ以外の場合、渡されたアイコンを設定する。$2</li>
	 * <li>TreeViewerを再描画する。</li>
	 * </ol>
	 * </p>
	 * @see RetrievalView#getTnCurrentNode()
	 * @see RetrievalView#refreshTreeViewer()
	 * @see TreeNode#setIcon(String)
	 * @see TreeNode#getIcon()
	 * @see Trace#out(int, String, String, String )
	 */
	private void updateTreeIcon(final String strImage, final boolean bForce) {
		Trace.out(4, CLASS_NAME, "updateTreeIcon", "start");

		String strUpdateImage = "";

		//既にVALUEアイコン変更済みの場合
		if((bForce == false) && (retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck_super_red.png") == true)){
			Trace.out(4, CLASS_NAME, "updateTreeIcon", "end non-update");
			return;
		}else if((bForce == false) && (retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck.png") == true)){
			Trace.out(5, CLASS_NAME, "updateTreeIcon", "if $1");
			strUpdateImage = "/icons/leafcheck_super_red.png";
		}else{
			Trace.out(5, CLASS_NAME, "updateTreeIcon", "if $2");
			strUpdateImage = strImage;
		}

		//TreeNodeを更新
		retView.getTnCurrentNode().setIcon(strUpdateImage);

		//TreeNode画面部品を更新
		retView.refreshTreeViewer();

		Trace.out(4, CLASS_NAME, "updateTreeIcon", "end");
	}
	
	/**
	 * 「INCLUDING」ラジオボタン選択のイベントを処理をする。
	 * 
	 * @see ArrayList#set(int, Object)
	 * @see Button#getSelection()
	 * @see RetrievalView#getMapSearchCondition()
	 * @see RetrievalView#getTnCurrentNode()
	 * @see Trace#out(int, String, String, String)
	 * <p>処理概要
	 * <ol>
	 * <li>カレントノードの条件リストを取得。無い場合は終了する。</li>
	 * <li>条件リストのINCLUDE/EXCEPTを設定。</li>
	 * <li>アイコンを更新。</li>
	 * </ol>
	 * </p>
	 */
	private void setRbtnIncludeSelected() {
		Trace.out(4, CLASS_NAME, "setRbtnIncludeSelected", "start");

		// Without a stored entry there is nothing to update; the radio state is then recorded only
		// when addEdit or remove next builds the entry.
		ArrayList alConditions = (ArrayList) retView.getMapSearchCondition().get(retView.getTnCurrentNode().getName());

		Trace.out(5, CLASS_NAME, "setRbtnIncludeSelected", "if");
		if(alConditions == null){
			Trace.out(4, CLASS_NAME, "setRbtnIncludeSelected", "endnon-change");
			return;
		}
		// The stored list is changed in place at index 1, the include flag, so the map needs no
		// new put.
		alConditions.set(1, Boolean.valueOf(rbtnInclude.getSelection()));

		//アイコン情報を変更
		updateTreeIcon("/icons/leafcheck_super_red.png", false);

		Trace.out(4, CLASS_NAME, "rbtnInclude.widgetSelected", "end");
	}

	/**
	 * 名前を設定する。
	 * @param strName 名前
	 */
	public void setName(final String strName) {
		Trace.out(4, CLASS_NAME, "setName", "start only in-param strName=" + strName);
		this.strName = strName;
	}

	/**
	 * スタックを返却する。
	 * @param node カレントノード
	 * @return stack スタック
	 * 
	 * <p>処理概要
	 * <ol>
	 * <li>提供されたNodeよりIndexを取得</li>
	 * <li>DefinitionItemからStackを取得</li>
	 * </ol>
	 * </p>
	 * @see DefinitionInfoControl#getDefinitionItem(int)
	 * @see RetrievalPlugin#getDefControl()
	 */
	public Stack getStack(final TreeNode node){
		// The node index is held as a string and parsed to look up its definition item; a
		// non-numeric index raises NumberFormatException here.
		String strIndex = node.getIndex();
		DefinitionInfoControl defControl = RetrievalPlugin.getDefault().getDefControl();
		DefinitionItem defItem = defControl.getDefinitionItem(Integer.parseInt(strIndex));
		return defItem.getStack();
	}

	/**
	 * カレントノードのアイコンが検索条件読込み済みのアイコンかを判定する。
	 * @return true : アイコンがleafcheck、もしくはleafcheck_super_redの場合 false : それ以外
	 * @see TreeNode#getIcon()
	 */
	public boolean isReadConditionLeaf() {
		// Both the leafcheck and super red icons count as loaded conditions; the callers use this
		// to choose between super red and plain red.
		if(retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck.png") == true
				|| retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck_super_red.png") == true){
			return true;
		}else{
			return false;
		}
	}

}
