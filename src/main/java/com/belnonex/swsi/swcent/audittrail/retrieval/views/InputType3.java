/*
 * Builds a two-list picker for a multi-choice search condition and keeps the shared
 * search-condition map and tree icon in step with it. The constructor lays out a candidate table,
 * a column of four move buttons and a selection table, and wires each control to a listener. Every
 * move passes through updateSelectionTableData, which re-sorts the receiving table and stores a
 * [display type, candidate list, selection list] entry under the current node's name.
 * refreshSelectionScreen rebuilds both tables from that stored entry, and buttonEnabled recomputes
 * button states after every change.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * <p>
 * Description:
 * 選択時(複数可)の検索条件出力画面
 * </p>
 *
 */
public class InputType3 {

	/**CLASS_NAME*/
	private static final String CLASS_NAME = "InputType3";

	/**親画面クラス*/
	private RetrievalView retView = null;

	/**選択複数コンポジット*/
	private Composite cmpPluralSelection = null;

	/**候補表示テーブル*/
	private Table tblNomination = null;

	/**全項目追加ボタン*/
	private Button btnAddAll = null;

	/**項目追加ボタン*/
	private Button btnMiddleAdd = null;

	/**項目削除ボタン*/
	private Button btnMiddleRemove = null;

	/**全項目削除ボタン*/
	private Button btnRemoveAll = null;

	/**選択結果表示テーブル*/
	private Table tblSelection = null;

	/**
	 * コンストラクタ
	 * 
	 * @param retView 画面クラス
	 * @param cmpStackBase スタック基底コンポジット
	 */
	public InputType3 (RetrievalView retView, Composite cmpStackBase) {
		// Builds a three-column grid under cmpStackBase (candidate table, button column, selection
		// table) and attaches the listeners; retView must already be set before any listener runs,
		// because the move methods read its current node and search-condition map.
		Trace.out(4, CLASS_NAME, "InputType3", "start in-param retView=" + retView + " cmpStackBase=" + cmpStackBase);
		// レイアウトクラス
		GridLayout glLayout = null;
		// レイアウトデータクラス
		GridData gdData = null;

		this.retView = retView;

		cmpPluralSelection = new Composite(cmpStackBase, SWT.NONE);

		glLayout = new GridLayout();
		glLayout.numColumns = 3;
		gdData = new GridData(GridData.FILL_BOTH);
		cmpPluralSelection.setLayout(glLayout);
		cmpPluralSelection.setLayoutData(gdData);

		// Left column: a label over the candidate table, which allows multiple selection so
		// several items can be moved in one click.
		Composite cmpNomination = new Composite(cmpPluralSelection, SWT.NONE);
		glLayout = new GridLayout();
		glLayout.numColumns = 1;
		glLayout.verticalSpacing = 2;
		cmpNomination.setLayout(glLayout);
		gdData = new GridData(GridData.FILL_BOTH);
		cmpNomination.setLayoutData(gdData);

		Label lblNomination = new Label(cmpNomination, SWT.NONE);
		lblNomination.setText(Messages.getString("VIEW_SEARCH_LABEL_NOMINATION"));

		tblNomination = new Table(cmpNomination, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		gdData = new GridData(GridData.FILL_BOTH);
		gdData.widthHint = 80;
		tblNomination.setLayoutData(gdData);

		// Middle column: a single-column grid of four fixed-width buttons, centred vertically
		// between the two tables.
		Composite cmpMiddleButtonNavigator = new Composite(cmpPluralSelection, SWT.NONE);
		glLayout = new GridLayout();
		glLayout.verticalSpacing = 6;
		gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		cmpMiddleButtonNavigator.setLayout(glLayout);
		cmpMiddleButtonNavigator.setLayoutData(gdData);

		btnAddAll = new Button(cmpMiddleButtonNavigator, SWT.PUSH);
		btnAddAll.setText(Messages.getString("VIEW_SEARCH_BUTTON_ADD_ALL"));
		gdData = new GridData();
		gdData.widthHint = 90;
		btnAddAll.setLayoutData(gdData);
		// ボタンにフォントを設定
		Dialog.applyDialogFont(btnAddAll);

		btnMiddleAdd = new Button(cmpMiddleButtonNavigator, SWT.PUSH);
		btnMiddleAdd.setText(Messages.getString("VIEW_SEARCH_BUTTON_ADD_ITEMS"));
		gdData = new GridData();
		gdData.widthHint = 90;
		btnMiddleAdd.setLayoutData(gdData);
		// ボタンにフォントを設定
		Dialog.applyDialogFont(btnMiddleAdd);

		btnMiddleRemove = new Button(cmpMiddleButtonNavigator, SWT.PUSH);
		btnMiddleRemove.setText(Messages.getString("VIEW_SEARCH_BUTTON_REMOVE_ITEMS"));
		gdData = new GridData();
		gdData.widthHint = 90;
		btnMiddleRemove.setLayoutData(gdData);
		// ボタンにフォントを設定
		Dialog.applyDialogFont(btnMiddleRemove);

		btnRemoveAll = new Button(cmpMiddleButtonNavigator, SWT.PUSH);
		btnRemoveAll.setText(Messages.getString("VIEW_SEARCH_BUTTON_REMOVE_ALL"));
		gdData = new GridData();
		gdData.widthHint = 90;
		btnRemoveAll.setLayoutData(gdData);
		// ボタンにフォントを設定
		Dialog.applyDialogFont(btnRemoveAll);

		// Right column: a label over the selection table, built the same way as the candidate
		// side.
		Composite cmpSelection = new Composite(cmpPluralSelection, SWT.NONE);
		glLayout = new GridLayout();
		glLayout.numColumns = 1;
		glLayout.verticalSpacing = 2;
		cmpSelection.setLayout(glLayout);
		gdData = new GridData(GridData.FILL_BOTH);
		cmpSelection.setLayoutData(gdData);

		Label lblSelection = new Label(cmpSelection, SWT.NONE);
		lblSelection.setText(Messages.getString("VIEW_SEARCH_LABEL_SELECTION"));

		tblSelection = new Table(cmpSelection, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		gdData = new GridData(GridData.FILL_BOTH);
		gdData.widthHint = 80;
		tblSelection.setLayoutData(gdData);

		tblNomination.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "tblNomination.widgetSelected", "start in-param parent selEvent=" + selEvent);
				buttonEnabled();
				Trace.out(4, CLASS_NAME, "tblNomination.widgetSelected", "end");
			}
		});

		// Add-all and add-selected move items into the selection table and then request the red
		// check icon, which updateTreeIcon may override depending on the node's current icon.
		btnAddAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "btnAddAll.widgetSelected", "start in-param parent selEvent=" + selEvent);
				moveAllItems(tblNomination, tblSelection);
				updateTreeIcon("/icons/leafcheck_red.png");
				Trace.out(4, CLASS_NAME, "btnAddAll.widgetSelected", "end");
			}
		});

		btnMiddleAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "btnMiddleAdd.widgetSelected", "start in-param parent selEvent=" + selEvent);
				moveSelectionTableItems(tblNomination, tblSelection);
				updateTreeIcon("/icons/leafcheck_red.png");
				Trace.out(4, CLASS_NAME, "btnMiddleAdd.widgetSelected", "end");
			}
		});

		// Removing selected items uses the delete variant, so the node's icon changes only when
		// the selection table is left empty or the icon is the plain check.
		btnMiddleRemove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "btnMiddleRemove.widgetSelected", "start in-param parent selEvent=" + selEvent);
				moveSelectionTableItems(tblSelection, tblNomination);
				updateTreeIconForDelete("/icons/leaf.png");
				Trace.out(4, CLASS_NAME, "btnMiddleRemove.widgetSelected", "end");
			}
		});

		btnRemoveAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "btnRemoveAll.widgetSelected", "start in-param parent selEvent=" + selEvent);
				moveAllItems(tblSelection, tblNomination);
				updateTreeIcon("/icons/leaf.png");
				Trace.out(4, CLASS_NAME, "btnRemoveAll.widgetSelected", "end");
			}
		});

		tblSelection.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(4, CLASS_NAME, "tblSelection.widgetSelected", "start in-param parent selEvent=" + selEvent);
				buttonEnabled();
				Trace.out(4, CLASS_NAME, "tblSelection.widgetSelected", "end");
			}
		});

		Trace.out(4, CLASS_NAME, "InputType3", "end");
	}

	/**
	 * ボタン制御
	 *
	 */
	private void buttonEnabled() {
		Trace.out(4, CLASS_NAME, "buttonEnabled", "start");
		// 追加系ボタン（一覧表・選択モード）
		boolean bAdd = true;
		// 削除系ボタン（選択結果表・選択モード）
		boolean bDel = true;

		if (tblNomination.getItemCount() == 0 || tblNomination.getSelectionCount() == 0) {
			// 候補表示テーブルにアイテム無し、または未選択の場合
			Trace.out(5, CLASS_NAME, "buttonEnabled", "if $1");
			// 追加ボタン活性化無効
			bAdd = false;
		}

		if (tblSelection.getItemCount() == 0 || tblSelection.getSelectionCount() == 0) {
			// 選択結果表示テーブルにアイテム無し、または未選択の場合
			Trace.out(5, CLASS_NAME, "buttonEnabled", "if $2");
			// 削除ボタン活性化無効
			bDel = false;
		}

		// The two "all" buttons depend only on whether their source table has items, while the two
		// single-move buttons also need a selected row. For example, 3 candidates with none
		// selected enables add-all but disables add-selected.
		btnAddAll.setEnabled(tblNomination.getItemCount() != 0);
		btnMiddleAdd.setEnabled(bAdd);
		btnMiddleRemove.setEnabled(bDel);
		btnRemoveAll.setEnabled(tblSelection.getItemCount() != 0);
		Trace.out(4, CLASS_NAME, "buttonEnabled", "end");
	}

	/**
	 * テーブル選択アイテム移動処理
	 * 
	 * @param tblSource 実行元テーブル
	 * @param tblDestination 実行先テーブル
	 */
	private void moveSelectionTableItems(Table tblSource, Table tblDestination) {
		Trace.out(4, CLASS_NAME, "moveSelectionTableItems", "start");
		// 選択アイテムリスト
		TableItem[] taiItems = tblSource.getSelection();

		if (taiItems.length == 0) {
			Trace.out(4, CLASS_NAME, "moveSelectionTableItems", "end$1");
			return;
		}

		// 移動データリスト
		ArrayList alMovedItems = new ArrayList();

		// 選択アイテムデータ取得
		for (int nIndex = 0; nIndex < taiItems.length; nIndex++) {
			alMovedItems.add(taiItems[nIndex].getData());
		}

		// 選択インデックス番号
		int[] nIndices = tblSource.getSelectionIndices();

		// 選択アイテム削除
		tblSource.remove(nIndices);

		// テーブルデータ更新
		updateSelectionTableData(alMovedItems, tblSource, tblDestination);

		// 残アイテム数
		int nItemCount = tblSource.getItemCount();

		// Keeps a row selected near the removed ones so repeated clicks keep working. For example,
		// with 5 rows and indices [3,4] removed, 3 remain; 3 > 3 is false, so the last row (index
		// 2) is selected.
		if (nItemCount > 0) {
			if (nItemCount > nIndices[0]) {
				Trace.out(5, CLASS_NAME, "moveSelectionTableItems", "if$1");
				tblSource.setSelection(nIndices[0]);
			} else {
				Trace.out(5, CLASS_NAME, "moveSelectionTableItems", "if$2");
				tblSource.setSelection(nItemCount - 1);
			}
		}

		buttonEnabled();
		Trace.out(4, CLASS_NAME, "moveSelectionTableItems", "end$2");
	}

	/**
	 * 選択テーブルのデータ更新
	 * 
	 * @param alMovedData 移動データリスト
	 * @param tblSource 実行元テーブル
	 * @param tblDestination 実行先テーブル
	 */
	private void updateSelectionTableData(ArrayList alMovedData, Table tblSource, Table tblDestination) {
		Trace.out(4, CLASS_NAME, "updateSelectionTableData", "start");
		// Merges the destination table's existing data with the moved data. Only the destination
		// is re-sorted, so the source keeps its current order.
		ArrayList alDestination = new ArrayList();
		for (int nIndex = 0; nIndex < tblDestination.getItemCount(); nIndex++) {
			alDestination.add(tblDestination.getItem(nIndex).getData());
		}
		alDestination.addAll(alMovedData);

		// 並び替え
		Trace.out(4, CLASS_NAME, "updateSelectionTableData", "for$1");
		// Exchange sort in ascending DefinitionItem.getIndex() order, so moved items return to
		// their defined position. For example, indices [5,1,3] become [1,3,5]. Each list element
		// must be a DefinitionItem, or the cast fails.
		for (int nOutsideIndex = 0; nOutsideIndex < alDestination.size() - 1; nOutsideIndex++) {
			for (int nInsideIndex = nOutsideIndex + 1; nInsideIndex < alDestination.size(); nInsideIndex ++) {
				if (((DefinitionItem)alDestination.get(nOutsideIndex)).getIndex() > ((DefinitionItem)alDestination.get(nInsideIndex)).getIndex()) {
					DefinitionItem defItem = (DefinitionItem)alDestination.get(nOutsideIndex);
					alDestination.set(nOutsideIndex, alDestination.get(nInsideIndex));
					alDestination.set(nInsideIndex, defItem);
				}
			}
		}
		// テーブルデータ削除
		tblDestination.removeAll();

		Trace.out(4, CLASS_NAME, "updateSelectionTableData", "for$2");
		for (int nIndex = 0; nIndex < alDestination.size(); nIndex++) {
			// テーブル項目
			TableItem taiItem = new TableItem(tblDestination, SWT.NONE);
			taiItem.setData(alDestination.get(nIndex));
			taiItem.setText(((DefinitionItem)taiItem.getData()).getName());
		}

		Trace.out(4, CLASS_NAME, "updateSelectionTableData", "for$3");
		// Collects the source table's remaining data after removal; after moveAllItems this list
		// is empty.
		TableItem[] taiItems = tblSource.getItems();
		ArrayList alSourceItems = new ArrayList();
		for(int nIndex = 0; nIndex < taiItems.length; nIndex++) {
			alSourceItems.add(taiItems[nIndex].getData());
		}
		// 検索条件データ（表示種別、候補データ、選択データの順）
		ArrayList alSearchCondition = new ArrayList();
		// The list order is fixed as display type, candidate list, selection list, because
		// refreshSelectionScreen reads the candidates at index 1 and the selection at index 2.
		// When the destination is the candidate table, the source list is appended at index 2.
		// Otherwise it is inserted at index 1, which pushes the destination list to index 2.
		alSearchCondition.add(new Integer(retView.getTnCurrentNode().getDisplayType()));
		alSearchCondition.add(alDestination);
		if (tblDestination == tblNomination) {
			Trace.out(4, CLASS_NAME, "updateSelectionTableData", "if$1");
			alSearchCondition.add(alSourceItems);
		} else {
			Trace.out(4, CLASS_NAME, "updateSelectionTableData", "if$2");
			alSearchCondition.add(1, alSourceItems);
		}

		// The entry is keyed by the current node's name and replaces any earlier one, so only the
		// latest state of both tables is kept for that node.
		retView.getMapSearchCondition().put(retView.getTnCurrentNode().getName(), alSearchCondition);
		Trace.out(4, CLASS_NAME, "updateSelectionTableData", "end");
	}

	/**
	 * テーブルアイテム全件移動処理
	 * 
	 * @param tblSource 実行元テーブル
	 * @param tblDestination 実行先テーブル
	 */
	private void moveAllItems(Table tblSource, Table tblDestination) {
		Trace.out(4, CLASS_NAME, "moveAllItems", "start");
		// 移動データリスト
		ArrayList alMovedItems = new ArrayList();

		// 全アイテムデータ取得
		for (int nIndex = 0; nIndex < tblSource.getItemCount(); nIndex++) {
			alMovedItems.add(tblSource.getItem(nIndex).getData());
		}

		// テーブルデータ削除
		tblSource.removeAll();

		// 実行先テーブルの更新
		updateSelectionTableData(alMovedItems, tblSource, tblDestination);

		buttonEnabled();
		Trace.out(4, CLASS_NAME, "moveAllItems", "end");
	}

	/**
	 * 選択画面の再表示
	 *
	 */
	public void refreshSelectionScreen() {
		Trace.out(4, CLASS_NAME, "refreshSelectionScreen", "start");
		// 対象ノードの存在チェック
		if (!retView.getMapSearchCondition().containsKey(retView.getTnCurrentNode().getName())) {
			Trace.out(4, CLASS_NAME, "configureSelectionScreen", "end$1");
			return;
		}

		// テーブルデータ削除
		tblNomination.removeAll();
		tblSelection.removeAll();

		// The stored entry must be a list of at least three elements in the layout that
		// updateSelectionTableData writes; it is not re-sorted here.
		ArrayList alAll = (ArrayList)retView.getMapSearchCondition().get(retView.getTnCurrentNode().getName());

		// 選択肢テーブルへ各項目登録
		fillSelectionTableData((ArrayList)alAll.get(1), tblNomination);
		// 選択結果テーブルへ各項目登録
		fillSelectionTableData((ArrayList)alAll.get(2), tblSelection);
		buttonEnabled();
		Trace.out(4, CLASS_NAME, "refreshSelectionScreen", "end$2");
	}

	/**
	 * テーブルデータの追加
	 * 
	 * @param alData 項目リスト
	 * @param tblTarget 対象テーブル
	 */
	private void fillSelectionTableData(ArrayList alData, Table tblTarget) {
		Trace.out(4, CLASS_NAME, "fillSelectionTableData", "start");
		// Adds one row per element, in list order, after any rows already in the table; each
		// element must be a DefinitionItem.
		for (int nIndex = 0; nIndex < alData.size(); nIndex++) {
			// テーブルアイテム
			TableItem tbiItem = new TableItem(tblTarget, SWT.NONE);
			tbiItem.setData(alData.get(nIndex));
			tbiItem.setText(((DefinitionItem)tbiItem.getData()).getName());
		}
		Trace.out(4, CLASS_NAME, "fillSelectionTableData", "end");
	}

	/**
	 * ツリーアイコン切替
	 * 
	 * @param strImage 設定後アイコン
	 */
	private void updateTreeIcon(String strImage) {
		Trace.out(4, CLASS_NAME, "updateTreeIcon", "start");
		// A node already showing the super-red check is never changed, not even back to the plain
		// leaf.
		if (retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck_super_red.png")) {
			Trace.out(4, CLASS_NAME, "updateTreeIcon", "end$1");
			return;
		}

		// A node showing the plain check gets the super-red icon whatever icon was requested. For
		// example, Remove All on such a node ends with super red, not leaf.
		if (retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck.png")) {
			Trace.out(5, CLASS_NAME, "updateTreeIcon", "if$1");
			strImage = "/icons/leafcheck_super_red.png";
		}

		// The node's icon is changed in the model first; the tree viewer is then refreshed so the
		// new icon is drawn.
		retView.getTnCurrentNode().setIcon(strImage);
		retView.refreshTreeViewer();
		Trace.out(4, CLASS_NAME, "updateTreeIcon", "end$2");
	}

	/**
	 * ツリーアイコン切替（DELETE）
	 * 
	 * @param strImage 設定後アイコン
	 */
	private void updateTreeIconForDelete(String strImage) {
		Trace.out(4, CLASS_NAME, "updateTreeIcon", "start");
		// The icon resets only when nothing is left in the selection table, or when the icon is
		// the plain check (where updateTreeIcon turns it super red). Otherwise, if some selections
		// remain, the current icon stays.
		if (tblSelection.getItemCount() == 0 || retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck.png")) {
			Trace.out(4, CLASS_NAME, "updateTreeIcon", "if");
			updateTreeIcon("/icons/leaf.png");
		}
		Trace.out(4, CLASS_NAME, "updateTreeIcon", "end");
	}

	/**
	 * 選択複数コンポジットのGet
	 * 
	 * @return 選択複数コンポジット
	 */
	public Composite getCmpPluralSelection() {
		Trace.out(4, CLASS_NAME, "getCmpPluralSelection", "start only");
		return cmpPluralSelection;
	}
}
