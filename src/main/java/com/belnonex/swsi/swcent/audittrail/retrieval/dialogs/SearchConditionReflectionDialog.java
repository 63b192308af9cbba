/*
 * Shows a modal dialog where the user picks, by checkbox, which search-enabled column items to
 * reflect. Each item that already has a non-empty first value in the given condition data starts
 * checked. createDialogArea builds the checkboxes and wires listeners that keep OK enabled only
 * while at least one box is checked; createButtonsForButtonBar, which JFace runs after the dialog
 * area, applies the same rule to the initial state and adds a help button. On OK the checkbox
 * states are copied into bEnabled before the dialog closes, and callers read them through
 * getCheckBoxEnabledAll.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultDetailData;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * 【クラス概要】<br>
 * 　検索条件の反映対象項目をチェックボックスで選択するダイアログクラス。
 */
public class SearchConditionReflectionDialog extends Dialog {
	
	/**
	 * Class name passed to every Trace and audit call so their output can be attributed to this
	 * dialog.
	 */
	private static final String CLASS_NAME = "SearchConditionReflectionDialog";
	
	/** 反映対象項目選択用チェックボックスの配列 */
	private Button[] cbtnButtons;

	/** チェックボックス選択状態 */
	private boolean[] bEnabled;
	
	/** 条件入力に入力されたデータ */
	private RetrievalResultData rrdData = null;

	/**
	 * コンストラクタ
	 */
	public SearchConditionReflectionDialog(RetrievalResultData rrdData) {
		// The active shell of the current display becomes the parent, so the dialog must be built
		// on the UI thread; on any other thread Display.getCurrent() returns null and this line
		// throws.
		super(Display.getCurrent().getActiveShell());
		Trace.out(1, CLASS_NAME, "SearchConditionReflectionDialog", "start");
		// Writes the audit entry for opening the dialog before any widget exists.
		Common.outAudit(CLASS_NAME, "SearchConditionReflectionDialog", "SearchConditionReflectionDialog", Messages
				.getString("RD_DIALOG_TITLE"), Messages.getString("MESSAGE_AUDIT_REFLECTION_START"), 0);
		// Only the reference is kept; createDialogArea later looks up each item's detail in it to
		// decide the initial checks.
		this.rrdData = rrdData;

		Trace.out(1, CLASS_NAME, "SearchConditionReflectionDialog", "end");
	}

	/**
	 * タイトル設定
	 *
	 * @param shShell
	 *            シェル
	 */
	protected void configureShell(Shell shShell) {
		Trace.out(4, CLASS_NAME, "configureShell", "start in-param shShell=" + shShell);

		super.configureShell(shShell);
		// タイトルバー
		shShell.setText(Messages.getString("RD_DIALOG_TITLE"));
		// イメージアイコン設置
		shShell.setImage(RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"));

		Trace.out(4, CLASS_NAME, "configureShell", "end");
	}

	/**
	 * ダイアログの領域に入力項目設定
	 *
	 * @param cmpParent
	 *            親
	 * @return パネル
	 */
	protected Control createDialogArea(Composite cmpParent) {
		Trace.out(4, CLASS_NAME, "createDialogArea", "start in-param cmpParent=" + cmpParent);

		// F1ヘルプ初期化
		cmpParent.addHelpListener(new HelpListener() {
			// F1 anywhere in the dialog opens the same help topic as the Help button handled in
			// buttonPressed.
			public void helpRequested(HelpEvent helpEvent) {
				Trace.out(4, CLASS_NAME, "cmpParent.helpRequested", "start in-param helpEvent=" + helpEvent);

				PlatformUI.getWorkbench().getHelpSystem()
						.displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_063");

				Trace.out(4, CLASS_NAME, "cmpParent.helpRequested", "end");
			}
		});

		GridLayout glLayout = null;
		GridData gdData = null;

		// The base method returns a Composite with the JFace default margins; its layout is then
		// replaced by a two-column grid.
		Composite cmpBase = (Composite) super.createDialogArea(cmpParent);

		// レイアウト設定
		glLayout = new GridLayout();
		glLayout.numColumns = 2;
		gdData = new GridData(GridData.FILL_BOTH);
		cmpBase.setLayout(glLayout);
		cmpBase.setLayoutData(gdData);

		// 説明ラベルパネル
		Label lblIndex = new Label(cmpBase, SWT.NONE);
		lblIndex.setText(Messages.getString("RD_DIALOG_LABEL"));
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning both columns puts the description label on its own row above the checkboxes.
		gdData.horizontalSpan = 2;
		gdData.widthHint = 320;
		lblIndex.setLayoutData(gdData);

		// チェックボックスエリア
		Composite cmpCheckBoxArea = new Composite(cmpBase, SWT.NONE);
		// Two equal-width columns, so checkboxes flow two per row in definition order.
		glLayout = new GridLayout(2, true);
		gdData = new GridData(GridData.FILL_BOTH);
		cmpCheckBoxArea.setLayout(glLayout);
		cmpCheckBoxArea.setLayoutData(gdData);

		// 項目初期設定
		DefinitionItem[] defItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();

		// Sized one less than the item count and filled at nIndex - 1 with nIndex starting at 2,
		// so slot 0 and the slot of each item whose search flag is 0 stay null, and every loop
		// over the array skips nulls. For example, 6 definition items give 5 slots, and items 2 to
		// 5 land in slots 1 to 4.
		cbtnButtons = new Button[defItems.length - 1];
		int nRadioCnt = 1;// 配置数カウンタ

		// 表示順で繰り返し
		for (int nIndex = 2; nIndex < defItems.length; nIndex++) {
			// 検索フラグのチェック
			if (defItems[nIndex].getSearchFlag() == 0) {
				// 検索フラグがOFFの場合チェック未表示
				continue;
			}
			Trace.out(4, CLASS_NAME, "createDialogArea", "if$1");

			// チェックボックスの配置
			cbtnButtons[nIndex - 1] = new Button(cmpCheckBoxArea, SWT.CHECK);
			gdData = new GridData(GridData.FILL_BOTH);
			gdData.horizontalAlignment = GridData.FILL;
			cbtnButtons[nIndex - 1].setLayoutData(gdData);
			cbtnButtons[nIndex - 1].setText(defItems[nIndex].getName());
			// 条件入力のデータを検索
			RetrievalResultDetailData rrddData = rrdData.findRetrievalResultDetailData(nIndex);

			// A box starts checked only when the condition data has a detail for this item index
			// and its first value is non-null and non-empty; a missing detail, a null or an empty
			// string leaves it unchecked.
			if (rrddData == null || rrddData.getValue(0) == null || rrddData.getValue(0).length() == 0) {
				// 条件入力にデータが入力されていない場合
				Trace.out(4, CLASS_NAME, "createDialogArea", "if" + defItems[nIndex].getName() + "check OFF");
				cbtnButtons[nIndex - 1].setSelection(false);
			} else {
				// 条件入力にデータが入力されている場合
				Trace.out(4, CLASS_NAME, "createDialogArea", "if" + defItems[nIndex].getName() + "check ON");
				cbtnButtons[nIndex - 1].setSelection(true);
			}
			nRadioCnt++;
		}

		// 選択リスナー追加
		for (int nIndex = 0; nIndex < cbtnButtons.length; nIndex++) {
			if (cbtnButtons[nIndex] == null) {
				Trace.out(4, CLASS_NAME, "createDialogArea", "if$2");
				continue;
			}
			cbtnButtons[nIndex].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent selEvent) {
					Trace.out(5, CLASS_NAME, "cbtnButtons.widgetSelected", "start");

					boolean bFlg = false;

					// Re-scans all boxes on each click instead of keeping a count, stopping at the
					// first checked one.
					for (int nIndex = 0; nIndex < cbtnButtons.length; nIndex++) {
						if (cbtnButtons[nIndex] == null) {
							continue;
						}
						if (cbtnButtons[nIndex].getSelection() == true) {
							Trace.out(5, CLASS_NAME, "cbtnButtons.widgetSelected", "if$1");
							bFlg = true;
							break;
						}
					}

					// 確定ボタン制御
					if (bFlg == false) {
						// 検索対象項目に一つもチェックが入っていない場合
						Trace.out(5, CLASS_NAME, "cbtnButtons.widgetSelected", "if$2");

						// With no box checked OK is disabled, so the dialog cannot be confirmed
						// through OK with an empty selection.
						getButton(IDialogConstants.OK_ID).setEnabled(false);
					} else {
						// チェックが入っている場合
						Trace.out(5, CLASS_NAME, "cbtnButtons.widgetSelected", "if$3");

						getButton(IDialogConstants.OK_ID).setEnabled(true);
					}
					Trace.out(5, CLASS_NAME, "cbtnButtons.widgetSelected", "end");
				}
			});
		}

		// ボタンパネル設定
		Composite cmpButtonArea = new Composite(cmpBase, SWT.NONE);
		glLayout = new GridLayout();
		glLayout.numColumns = 2;
		// The button row spans both columns and aligns to the right edge.
		gdData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gdData.horizontalSpan = 2;
		cmpButtonArea.setLayout(glLayout);
		cmpButtonArea.setLayoutData(gdData);

		// 全選択
		Button btnAllSelect = new Button(cmpButtonArea, SWT.PUSH);
		btnAllSelect.setText(Messages.getString("RD_DIALOG_ALLSELECT"));
		gdData = new GridData();
		gdData.widthHint = 75;
		btnAllSelect.setLayoutData(gdData);

		// 全解除
		Button btnAllClear = new Button(cmpButtonArea, SWT.PUSH);
		btnAllClear.setText(Messages.getString("RD_DIALOG_ALLCLEAR"));
		gdData = new GridData();
		gdData.widthHint = 75;
		btnAllClear.setLayoutData(gdData);

		// リスナー追加(全選択)
		btnAllSelect.addSelectionListener(new SelectionAdapter() {
			// setSelection fires no selection event in SWT, so the checkbox listeners do not run
			// here and OK is enabled directly after checking all boxes.
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(5, CLASS_NAME, "btnAllSelect.widgetSelected", "start");

				// チェックボックス設定
				for (int nIndex = 0; nIndex < cbtnButtons.length; nIndex++) {
					// 未設定の場合は通過する
					if (cbtnButtons[nIndex] == null) {
						Trace.out(5, CLASS_NAME, "btnAllSelect.widgetSelected", "if$1");
						continue;
					}
					// 選択状態にする
					cbtnButtons[nIndex].setSelection(true);
				}
				// 確定ボタングレース解除
				getButton(IDialogConstants.OK_ID).setEnabled(true);
				Trace.out(5, CLASS_NAME, "btnAllSelect.widgetSelected", "end");
			}
		});

		// リスナー追加(全解除)
		btnAllClear.addSelectionListener(new SelectionAdapter() {
			// Mirrors the select-all handler: all shown boxes are unchecked and OK is disabled
			// directly, since the checkbox listeners are not triggered.
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(5, CLASS_NAME, "btnAllClear.widgetSelected", "start");

				// チェックボックス設定
				for (int nIndex = 0; nIndex < cbtnButtons.length; nIndex++) {
					// 未設定の場合は通過する
					if (cbtnButtons[nIndex] == null) {
						Trace.out(5, CLASS_NAME, "btnAllClear.widgetSelected", "if$1");
						continue;
					}
					// 解除状態にする
					cbtnButtons[nIndex].setSelection(false);
				}
				// 確定ボタングレース
				getButton(IDialogConstants.OK_ID).setEnabled(false);
				Trace.out(5, CLASS_NAME, "btnAllClear.widgetSelected", "end");
			}
		});

		Trace.out(4, CLASS_NAME, "createDialogArea", "start out-param cmpBase=" + cmpBase);

		return cmpBase;
	}

	/**
	 * 確定ボタン押下時のイベント
	 */
	protected void okPressed() {
		Trace.out(4, CLASS_NAME, "okPressed", "start");

		// The local array has the same length as cbtnButtons, so position k holds the state for
		// definition item k + 1; null slots read as false, which makes slot 0 always false.
		boolean[] bEnabled = new boolean[cbtnButtons.length];// チェックボックス選択状態配列

		// チェック状態確認
		for (int nIndex = 0; nIndex < cbtnButtons.length; nIndex++) {
			if (cbtnButtons[nIndex] == null) {
				bEnabled[nIndex] = false;
			} else {
				bEnabled[nIndex] = cbtnButtons[nIndex].getSelection();
			}
		}

		// インスタンス変数に保持
		this.bEnabled = bEnabled;

		// Audit entry for the confirmation, written while the dialog is still open.
		Common.outAudit(CLASS_NAME, "buttonPressed", Messages.getString("OK"), Messages.getString("RD_DIALOG_TITLE"),
				Messages.getString("MESSAGE_AUDIT_REFLECTION_OK"), 0);

		// リターンコード設定
		super.setReturnCode(IDialogConstants.OK_ID);
		// close disposes the shell and its checkboxes, which is why their states were copied into
		// bEnabled first; the return code is set beforehand so open() returns OK_ID.
		super.close();
		Trace.out(4, CLASS_NAME, "okPressed", "end");
	}

	/**
	 * キャンセルボタン押下時のイベント
	 */
	protected void cancelPressed() {
		// The base method sets the Cancel return code and closes first, so bEnabled keeps its
		// previous value (null unless OK ran earlier) and the audit record is written after the
		// close.
		super.cancelPressed();
		Trace.out(4, CLASS_NAME, "cancelPressed", "start");
		Common.outAudit(CLASS_NAME, "buttonPressed", Messages.getString("CANCEL"), Messages
				.getString("RD_DIALOG_TITLE"), Messages.getString("MESSAGE_AUDIT_REFLECTION_CANCEL"), 0);
		Trace.out(4, CLASS_NAME, "cancelPressed", "end");
	}

	/**
	 * ボタン作成
	 *
	 * @param cmpParent
	 *            親
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(Composite cmpParent) {
		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar", "start in-param cmpParent=" + cmpParent);

		GridData grData = null;
		// This runs after createDialogArea in the JFace build order, so cbtnButtons is already
		// filled; the base call must come first because it creates the OK button fetched below.
		super.createButtonsForButtonBar(cmpParent);

		// 初期状態でチェックが一つもない場合は確定ボタンをグレースにする
		boolean bChecked = false;
		for (int nIndex = 0; nIndex < cbtnButtons.length; nIndex++) {
			if (cbtnButtons[nIndex] != null && cbtnButtons[nIndex].getSelection()) {
				bChecked = true;
			}
		}
		// OK starts disabled when no item had a condition value, matching the rule the checkbox
		// listeners keep afterwards.
		getButton(IDialogConstants.OK_ID).setEnabled(bChecked);

		// ヘルプボタン作成(ボタンID 3)
		createButton(cmpParent, 3, Messages.getString("DIALOG_BUTTON_HELP"), false);

		// Button id 3 is the help button; it is placed at the start of the button bar with a
		// 75-pixel width hint.
		grData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		grData.widthHint = 75;
		getButton(3).setLayoutData(grData);

		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar", "end");
	}

	/**
	 * ボタン押下時のイベント
	 *
	 * @param nButtonId
	 *            ボタンID
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	protected void buttonPressed(int nButtonId) {
		Trace.out(4, CLASS_NAME, "buttonPressed", "start");

		// ヘルプボタン
		if (nButtonId == 3) {

			Trace.out(4, CLASS_NAME, "buttonPressed", "if $1");
			// Shows the same help topic as the F1 listener set up in createDialogArea.
			PlatformUI.getWorkbench().getHelpSystem()
					.displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_063");
		}
		// The base dispatch still runs for every id, but it only acts on the OK and Cancel ids, so
		// the help button shows help and leaves the dialog open.
		super.buttonPressed(nButtonId);

		Trace.out(4, CLASS_NAME, "buttonPressed", "end");
	}

	/**
	 * チェックボックスの設定情報取得
	 *
	 * @return チェックボックス選択状態の配列
	 */
	public boolean[] getCheckBoxEnabledAll() {
		Trace.out(4, CLASS_NAME, "getCheckBoxEnabledAll", "start only");

		// Returns null until okPressed has run; after that, index k reports the checkbox for
		// definition item k + 1, false where no checkbox was shown.
		return bEnabled;
	}

}
