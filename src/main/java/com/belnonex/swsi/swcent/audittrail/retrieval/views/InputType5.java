/*
 * Lays out and drives the date/time condition editor used by the retrieval view. It shows a
 * numbered table of start/end pairs beside Add, Edit and Remove buttons inside a composite placed
 * on the caller's stack parent. Add and Edit open a date or time dialog, chosen by the current
 * tree node's display type, and copy the confirmed values into the table. The whole list is then
 * stored in the view's search-condition map under the node's name. Remove updates that same map
 * entry and the node's tree icon. refreshInputScreen rebuilds the table from the map, and
 * switchInputTypeButton keeps the buttons in step with the row count and selection.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.DateConditionAddDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.DateConditionEditDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.EditBaseDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.TimeConditionAddDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.TimeConditionEditDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.util.ArrayList;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class InputType5 {
    /**
     * Spacing between rows of the outer two-column grid; the button column sets its own spacing of
     * 10.
     */
    private static final int VERTICAL_SPACING = 2;

    /**
     * These indexes must match the order in which the TableColumns are created below.
     */
    private final int TBL_COLUMN_NUMBER = 0;
    private final int TBL_COLUMN_START  = 1;
    private final int TBL_COLUMN_END    = 2;

    private static final String CLASS_NAME = "InputType5";

    private RetrievalView retView = null;
    /**
     * Display-type name handed to every dialog this class creates; it stays null until setName is
     * called.
     */
    private String strName = null;
    private Composite cmpInputPattern = null;
    private Button btnAdd = null;
    private Button btnEdit = null;
    private Button btnRemove = null;
    private Table tblDateCondition = null;
    /**
     * Upper limit on table rows, read from the message resources; it stays 0 if that text cannot
     * be parsed as an integer.
     */
    private int nMaxConditionCount = 0;
    /**
     * Secondary id of the owning view, captured once here and passed to Common.checkDelete before
     * rows are removed.
     */
    private String strSecondaryId = "";

    /**
     * Input Type5(日付/時刻)入力画面を生成する.
     *
     * @param retView RetrievalViewのインスタンス
     * @param cmpStackBase DateTimeCompositeの親Composite
     */
    public InputType5(RetrievalView retView, Composite cmpStackBase) {
        Trace.out(4, CLASS_NAME, "InputType5", "start in-param retView="
                + retView + " cmpStackBase=" + cmpStackBase);

        GridLayout glLayout = null;
        GridData gdData = null;

        this.retView = retView;
        strSecondaryId = retView.getSecondaryId();
        try {
            // A NumberFormatException is only traced, so construction carries on with the limit
            // still 0.
            nMaxConditionCount = Integer.parseInt(Messages.getString(
                    "MAX_CONDITION_COUNT"));
        }
        catch (NumberFormatException e){
            Trace.out(1, CLASS_NAME, "InputType2", "exception in-param "
                    + "message=" + e.getMessage() + " detailmessage="
                    + StackTrace.getStackTraceString(e));
        }
        // The outer grid has two columns: the label spans both, the table fills the left cell and
        // the button column sits in the right cell.
        cmpInputPattern = new Composite(cmpStackBase, SWT.NONE);

        glLayout = new GridLayout();
        glLayout.numColumns = 2;
        glLayout.verticalSpacing = VERTICAL_SPACING;
        gdData = new GridData(GridData.FILL_BOTH);
        cmpInputPattern.setLayout(glLayout);
        cmpInputPattern.setLayoutData(gdData);

        Label lblConditionList = new Label(cmpInputPattern, SWT.NONE);
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        gdData.horizontalSpan = 2;
        lblConditionList.setLayoutData(gdData);
        lblConditionList.setText(Messages.getString(
                "VIEW_SEARCH_LABEL_CONDITIONLIST"));

        // MULTI lets Remove act on several rows at once, while Edit is enabled only when exactly
        // one row is selected.
        tblDateCondition = new Table(cmpInputPattern, SWT.FULL_SELECTION
                | SWT.BORDER | SWT.MULTI);
        glLayout = new GridLayout();
        glLayout.numColumns = 1;
        gdData = new GridData(GridData.FILL_BOTH);
        tblDateCondition.setLayout(glLayout);
        tblDateCondition.setLayoutData(gdData);
        tblDateCondition.setHeaderVisible(true);

        // Columns are created in the order number, start, end, matching the TBL_COLUMN_* indexes
        // used by every getText/setText call here. The initial headers are the date captions;
        // refreshInputScreen swaps them for time captions when needed.
        TableColumn tbcNumber  = new TableColumn(tblDateCondition, SWT.LEFT);
        tbcNumber.setText(Messages.getString(
                "VIEW_SEARCH_COLUMN_NUMBER"));
        tbcNumber.setWidth(40);

        TableColumn tbcStart  = new TableColumn(tblDateCondition, SWT.LEFT);
        tbcStart.setText(Messages.getString(
                "VIEW_SEARCH_COLUMN_START_DATE"));
        tbcStart.setWidth(100);

        TableColumn tbcDateTimeEnd  = new TableColumn(tblDateCondition, SWT.LEFT);
        tbcDateTimeEnd.setText(Messages.getString(
                "VIEW_SEARCH_COLUMN_END_DATE"));
        tbcDateTimeEnd.setWidth(100);

        Composite cmpDateTimeRightNavigator = new Composite(cmpInputPattern, SWT.NONE);
        glLayout = new GridLayout();
        glLayout.numColumns = 1;
        glLayout.verticalSpacing = 10;
        gdData = new GridData(GridData.FILL_VERTICAL);
        cmpDateTimeRightNavigator.setLayout(glLayout);
        cmpDateTimeRightNavigator.setLayoutData(gdData);

        btnAdd = new Button(cmpDateTimeRightNavigator, SWT.PUSH);
        gdData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        gdData.widthHint = 90;
        btnAdd.setLayoutData(gdData);
        btnAdd.setText(Messages.getString("VIEW_SEARCH_BUTTON_RIGHT_ADD"));
        Dialog.applyDialogFont(btnAdd);

        // This label gets no text, so it only takes up a row between Add and Edit in the button
        // column.
        Label lblCategory = new Label(cmpDateTimeRightNavigator, SWT.NONE);
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        lblCategory.setLayoutData(gdData);
        Dialog.applyDialogFont(lblCategory);

        btnEdit = new Button(cmpDateTimeRightNavigator, SWT.PUSH);
        gdData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        gdData.widthHint = 90;
        btnEdit.setLayoutData(gdData);
        btnEdit.setText(Messages.getString("VIEW_SEARCH_BUTTON_RIGHT_EDIT"));
        Dialog.applyDialogFont(btnEdit);

        btnRemove = new Button(cmpDateTimeRightNavigator, SWT.PUSH);
        gdData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        gdData.widthHint = 90;
        btnRemove.setLayoutData(gdData);
        btnRemove.setText(Messages.getString("VIEW_SEARCH_BUTTON_RIGHT_REMOVE"));
        Dialog.applyDialogFont(btnRemove);

        // Any change of row selection recomputes which buttons are enabled.
        tblDateCondition.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent selEvent) {
                Trace.out(4, CLASS_NAME, "tblDateCondition.widgetSelected",  "start in-param parent "
                        + "selEvent=" + selEvent);

                switchInputTypeButton();

                Trace.out(4, CLASS_NAME, "tblDateCondition.widgetSelected", "end");
            }
        });

        tblDateCondition.addMouseTrackListener( new MouseTrackListener(){
            public void mouseEnter(MouseEvent mosEvent) {
            }
            public void mouseExit(MouseEvent mosEvent) {
            }
            public void mouseHover(MouseEvent mosEvent) {
                Trace.out(4, CLASS_NAME, "tblDateCondition.mouseHover",  "start in-param event" + "=" + mosEvent);
                // getItem returns null when the pointer is over empty table area. So the
                // explanatory tooltip appears only off the rows and is cleared while hovering a
                // row.
                TableItem tbiData = tblDateCondition.getItem(new Point(mosEvent.x, mosEvent.y));

                if (tbiData != null) {
                    tblDateCondition.setToolTipText(null);

                } else {
                    tblDateCondition.setToolTipText(Messages.getString(
                                             "VIEW_SEARCH_DATETYPE_EXPLAIN"));
                }
                Trace.out(4, CLASS_NAME, "tblDateCondition.mouseHover", "end");
            }
        });

        btnAdd.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent selEvent) {
                Trace.out(4, CLASS_NAME, "btnAdd.widgetSelected", "start in-param parent "
                        + "selEvent=" + selEvent);

                // 0 tells addEdit and getDialogInstance to append a new row rather than update the
                // selected one.
                final int nAdd = 0;   //0:新規入力
                if (addEdit(nAdd)) {
                    tblDateCondition.deselectAll();
                    // The appended row is always last, so selecting index getItemCount()-1
                    // highlights the new entry. For example, with 3 rows before the add, index 3
                    // is selected.
                    tblDateCondition.select(tblDateCondition.getItemCount() - 1);
                    // If the leaf already shows a checked icon, the super-red icon is requested;
                    // otherwise the red one is. updateTreeIcon may still override that choice.
                    if (isReadConditionLeaf()) {
                        updateTreeIcon("/icons/leafcheck_super_red.png", false);
                    }
                    else {
                        updateTreeIcon("/icons/leafcheck_red.png", false);
                    }

                    // 増分ボタンを含む全ボタン制御
                    switchInputTypeButton();
                }

                Trace.out(4, CLASS_NAME, "btnAdd.widgetSelected", "end");
            }
        });

        btnEdit.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent selEvent) {
                Trace.out(4, CLASS_NAME, "btnEdit.widgetSelected", "start in-param parent "
                        + "selEvent=" + selEvent);

                // 1 makes addEdit overwrite the row at the current selection index; the button is
                // only enabled with a single selection.
                final int nUpdate = 1;    //1:編集・更新
                if (addEdit(nUpdate)) {
                    // Same icon rule as Add. Button states are not recomputed here because editing
                    // changes neither the row count nor the selection.
                    if (isReadConditionLeaf()) {
                        updateTreeIcon("/icons/leafcheck_super_red.png", false);
                    }
                    else {
                        updateTreeIcon("/icons/leafcheck_red.png", false);
                    }
                }

                Trace.out(4, CLASS_NAME, "btnEdit.widgetSelected", "end");
            }
        });

        btnRemove.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent selEvent) {
                Trace.out(4, CLASS_NAME, "btnRemove.widgetSelected", "start in-param "
                        + "parent selEvent=" + selEvent);

                // remove may return without deleting anything when the check fails; the button
                // states are refreshed either way.
                remove(tblDateCondition);

                switchInputTypeButton();
                Trace.out(4, CLASS_NAME, "btnRemove.widgetSelected", "end");
            }
        });

        Trace.out(4, CLASS_NAME, "InputType5", "end");
    }

    /**
     * 画面の再表示
     */
    public void refreshInputScreen(){
        final String CLASS_METHOD_NAME = "refreshDateTimeInputScreen";
        Trace.out(4, CLASS_NAME, CLASS_METHOD_NAME, "start");

        // Rows are cleared first, so the table shows only what the map holds for the current node,
        // or nothing if it has no entry.
        tblDateCondition.removeAll();

        TableColumn[] tbcColumns = tblDateCondition.getColumns();
        // Display type 5 gets date captions; every other type gets time captions. The same test
        // picks the dialog class in getDialogInstance.
        if (retView.getTnCurrentNode().getDisplayType() == 5) {
            Trace.out(4, CLASS_NAME, CLASS_METHOD_NAME, "if $1");
            tbcColumns[TBL_COLUMN_NUMBER].setText(
                    Messages.getString("VIEW_SEARCH_COLUMN_NUMBER"));
            tbcColumns[TBL_COLUMN_START].setText(
                    Messages.getString("VIEW_SEARCH_COLUMN_START_DATE"));
            tbcColumns[TBL_COLUMN_END].setText(
                    Messages.getString("VIEW_SEARCH_COLUMN_END_DATE"));
        } else {
            Trace.out(4, CLASS_NAME, CLASS_METHOD_NAME, "if $2");
            tbcColumns[TBL_COLUMN_NUMBER].setText(
                    Messages.getString("VIEW_SEARCH_COLUMN_NUMBER"));
            tbcColumns[TBL_COLUMN_START].setText(
                    Messages.getString("VIEW_SEARCH_COLUMN_START_TIME"));
            tbcColumns[TBL_COLUMN_END].setText(
                    Messages.getString("VIEW_SEARCH_COLUMN_END_TIME"));
        }

        // Map entries are lists in the order [display type as Integer, start values, end values],
        // as written by addEdit and remove.
        if (retView.getMapSearchCondition().containsKey(retView.getTnCurrentNode().getName())) {
            Trace.out(5, CLASS_NAME, "refreshInputScreen", "if $3");

            ArrayList alCondition = (ArrayList)
                    retView.getMapSearchCondition().get(retView.getTnCurrentNode().getName());

            // Index 0, the display type, is not read back here.
            String[] strLeftValues  = (String[]) alCondition.get(1);
            String[] strRightValues = (String[]) alCondition.get(2);

            // Rows are numbered from 1 in array order. The end array is indexed by the start
            // array's length, so both arrays must be the same length.
            for (int nIndex = 0; nIndex < strLeftValues.length; nIndex++) {
                TableItem taiItem = new TableItem(tblDateCondition, SWT.NONE);
                taiItem.setText(TBL_COLUMN_NUMBER, String.valueOf(nIndex+1));
                taiItem.setText(TBL_COLUMN_START, strLeftValues[nIndex]);
                // Button states must follow the rebuilt table; with no rows, Edit and Remove
                // become disabled.
                taiItem.setText(TBL_COLUMN_END, strRightValues[nIndex]);
            }
        }

        switchInputTypeButton();

        Trace.out(4, CLASS_NAME, CLASS_METHOD_NAME, "end");
    }

    /**
     * Tableの選択状態に応じてボタンの使用可否を切り替える.
     */
    public void switchInputTypeButton() {
        Trace.out(4, CLASS_NAME, "refreshInputScreen", "start");

        // Add is disabled exactly when the row count equals nMaxConditionCount. Edit needs exactly
        // one selected row, and Remove needs at least one.
        boolean bAddStatus    = false;
        boolean bEditStatus   = false;
        boolean bRemoveStatus = false;

        // 追加ボタン
        bAddStatus = (tblDateCondition.getItemCount() != nMaxConditionCount);

        // 編集ボタン
        bEditStatus = (tblDateCondition.getSelectionCount() == 1);

        // 削除ボタン
        bRemoveStatus = (tblDateCondition.getSelectionCount() != 0);

        // ボタン制御
        // 追加ボタン
        btnAdd.setEnabled(bAddStatus);

        // 編集ボタン
        btnEdit.setEnabled(bEditStatus);

        // 削除ボタン
        btnRemove.setEnabled(bRemoveStatus);

        Trace.out(4, CLASS_NAME, "switchInputTypeButton", "end");
    }

    /**
     * 自身が所持している入力画面用Compositeを取得する.
     *
     * @return cmpInputPattern 入力画面用Composite
     */
    public Composite getCmpInputPattern() {
        Trace.out(4, CLASS_NAME, "getCmpInputPattern", "start only");

        return cmpInputPattern;
    }

    /**
     * 条件の追加・編集処理を行う.<br>
     * ダイアログ表示・入力内容反映・検索条件の保持を行う.
     *
     * @param nType 追加・編集のどちらであるかの区分。0:追加 1:編集・更新
     * @return false:CANCEL true:OK
     */
    private boolean addEdit(int nType) {

        Trace.out(4, CLASS_NAME, "addEdit", "start in-param nType=" + nType);

        // The current table contents are copied into lists so the dialog sees every existing pair,
        // and so the confirmed value can be appended or replaced before the whole list is stored.
        TableItem[]     tbiItems  = tblDateCondition.getItems();
        ArrayList       alLeftValues  = new ArrayList();
        ArrayList       alRightValues = new ArrayList();
        String[]        strLeftValues  = null;
        String[]        strRightValues = null;
        int             nIndex    = 0;
        EditBaseDialog  coDialog   = null;

        // After this loop nIndex equals the row count, which the add branch below uses to number
        // the new row.
        for (nIndex = 0; nIndex < tbiItems.length; nIndex++) {
            alLeftValues.add(tbiItems[nIndex].getText(TBL_COLUMN_START));
            alRightValues.add(tbiItems[nIndex].getText(TBL_COLUMN_END));
        }

        strLeftValues  = (String[]) alLeftValues.toArray(new String[alLeftValues.size()]);
        strRightValues = (String[]) alRightValues.toArray(new String[alRightValues.size()]);

        // The dialog class depends on the node's display type and on nType; a null result means
        // creation failed.
        coDialog = getDialogInstance(strLeftValues, strRightValues, nType);

        // A failed creation is treated like Cancel, so neither the table nor the map is touched.
        if (coDialog == null || coDialog.open() == Dialog.CANCEL) {

            Trace.out(4, CLASS_NAME, "addEdit", "endPut CANCEL");
            return false;
        }

        TableItem tbiItem = null;

        if (nType == 0) {
            Trace.out(5, CLASS_NAME, "addEdit", "if$1:nType=0");
            tbiItem = new TableItem(tblDateCondition, SWT.NONE);
            alLeftValues.add(coDialog.getLeftValue());
            alRightValues.add(coDialog.getRightValue());

            // With 3 existing rows, nIndex is 3 and the new row is numbered "4".
            tbiItem.setText(TBL_COLUMN_NUMBER, String.valueOf(nIndex+1));
        } else {
            Trace.out(5, CLASS_NAME, "addEdit", "if$2:nType=1");
            // The edited pair replaces the entries at the selection index in both lists, so the
            // row order in the map stays the same as in the table.
            tbiItem = tblDateCondition.getItem(tblDateCondition.getSelectionIndex());
            alLeftValues.set(tblDateCondition.getSelectionIndex(),
                             coDialog.getLeftValue());

            alRightValues.set(tblDateCondition.getSelectionIndex(),
                    coDialog.getRightValue());
        }
        // The row text is set after the branch so both the new and the edited row get the dialog's
        // values.
        tbiItem.setText(TBL_COLUMN_START, coDialog.getLeftValue());
        tbiItem.setText(TBL_COLUMN_END, coDialog.getRightValue());

        strLeftValues  = (String[]) alLeftValues.toArray(new String[alLeftValues.size()]);
        strRightValues = (String[]) alRightValues.toArray(new String[alRightValues.size()]);

        // The stored list holds [display type, start array, end array]; refreshInputScreen reads
        // indexes 1 and 2 back.
        ArrayList alInputCondition = new ArrayList();
        alInputCondition.add(new Integer(retView.getTnCurrentNode().getDisplayType()));
        alInputCondition.add(strLeftValues);
        alInputCondition.add(strRightValues);
        // put replaces any earlier entry for this node name, so the map always holds the full
        // current list rather than a delta.
        retView.getMapSearchCondition().put(retView.getTnCurrentNode().getName(), alInputCondition);

        Trace.out(4, CLASS_NAME, "addEdit", "end");
        return true;
    }

    /**
     * EditBaseDialogクラスのインスタンスを取得する.
     *
     * @param strLeftValues From値(2点表検索条件)
     * @param strRightValues To値(2点表検索条件)
     * @param nType 追加・編集のどちらであるかの区分。0:追加 1:編集・更新
     * @return 日付または時刻の追加・編集ダイアログ。生成に失敗した場合はnull
     */
    private EditBaseDialog getDialogInstance(String[] strLeftValues,
                                             String[] strRightValues,
                                             int nType) {

        final String CLASS_METHOD_NAME = "getDialogInstance";
        Trace.out(4, CLASS_NAME, CLASS_METHOD_NAME, "start "
                + "in-param strLeftValues[]=" + strLeftValues
                + " strRightValues=" + strRightValues
                + "nType=" + nType);

        EditBaseDialog  coDialog   = null;

        try {

            // Type 5 gets date dialogs and any other type gets time dialogs. The edit dialogs also
            // receive the selected row index so they know which pair is being changed.
            if (retView.getTnCurrentNode().getDisplayType() == 5) {
                Trace.out(5, CLASS_NAME, CLASS_METHOD_NAME, "if $1");

                if (nType == 0) { //追加
                    Trace.out(5, CLASS_NAME, CLASS_METHOD_NAME, "if $2");
                    coDialog = new DateConditionAddDialog(strLeftValues,
                                                             strRightValues, strName);
                } else {
                    Trace.out(5, CLASS_NAME, CLASS_METHOD_NAME, "if $3");
                    coDialog = new DateConditionEditDialog(strLeftValues,
                                                              strRightValues, strName,
                                                              tblDateCondition.getSelectionIndex());
                }
            } else {

                Trace.out(5, CLASS_NAME, CLASS_METHOD_NAME, "if $4");
                if (nType == 0) { //追加
                    Trace.out(5, CLASS_NAME, CLASS_METHOD_NAME, "if $5");
                    coDialog = new TimeConditionAddDialog(strLeftValues,
                                                             strRightValues, strName);
                } else {
                    Trace.out(5, CLASS_NAME, CLASS_METHOD_NAME, "if $6");
                    coDialog = new TimeConditionEditDialog(strLeftValues,
                                                                  strRightValues, strName,
                                                                  tblDateCondition.getSelectionIndex());
                }
            }

            Trace.out(4, CLASS_NAME, CLASS_METHOD_NAME, "end");
            return coDialog;
        } catch (ArgumentException ae) {
            Trace.out(1, CLASS_NAME, CLASS_METHOD_NAME, "exception"
                    + " in-param message=" + ae.getMessage()
                    + " detailmessage=" + StackTrace.getStackTraceString(ae));

            return null;
        }
    }

    /**
     * 条件の削除処理
     *
     * @param tblTarget 削除処理対象を保持するTableオブジェクト
     */
    private void remove(Table tblTarget) {

        Trace.out(4, CLASS_NAME, "remove", "start in-param tblTarget="
                + tblTarget);

        // The selection indices are taken before the rows are removed, because the reselection below
        // needs them afterwards.
        int[] nSelections = tblTarget.getSelectionIndices();
        // Rows are removed only when Common.checkDelete returns true; otherwise the table, map and
        // icon are left unchanged.
        if (Common.checkDelete(strSecondaryId)) {

            Trace.out(5, CLASS_NAME, "remove", "if $1");
            tblTarget.remove(nSelections);

            // Remaining rows are renumbered from 1 so the number column has no gaps. For example,
            // removing row 2 of 4 leaves rows numbered 1, 2, 3.
            TableItem[] taiItem = tblTarget.getItems();
            for (int nIndex = 0; nIndex < taiItem.length; nIndex++) {
                taiItem[nIndex].setText(TBL_COLUMN_NUMBER, String.valueOf(nIndex+1));
            }

            // When the last row goes, the node's map entry is removed entirely instead of storing
            // empty arrays, and the leaf icon is reset.
            if (tblTarget.getItemCount() == 0) {

                Trace.out(5, CLASS_NAME, "remove", "if $2");

                // The icon change is forced only when isReadSearchCondition is false. When it is
                // not forced, updateTreeIcon keeps a super-red icon and turns a checked icon into
                // super-red.
                if (retView.isReadSearchCondition() == false) {
                    Trace.out(5, CLASS_NAME, "remove", "if $3");

                    updateTreeIcon("/icons/leaf.png", true);
                } else {

                    Trace.out(5, CLASS_NAME, "remove", "if $4");
                    updateTreeIcon("/icons/leaf.png", false);
                }

                retView.getMapSearchCondition().remove(retView.getTnCurrentNode().getName());

                Trace.out(4, CLASS_NAME, "remove", "end $1");
                return;
            }
            Trace.out(5, CLASS_NAME, "remove", "if $5");

            // Rows remain, so the checked-style icon is kept, using the same rule as Add and Edit.
            if (isReadConditionLeaf()) {
                updateTreeIcon("/icons/leafcheck_super_red.png", false);
            }
            else {
                updateTreeIcon("/icons/leafcheck_red.png", false);
            }

            // The surviving rows are read back from the table, so the stored arrays match what is
            // displayed after the removal.
            TableItem[] tbiItems = tblTarget.getItems();
            String[] strLeftValues = new String[tbiItems.length];
            String[] strRightValues = new String[tbiItems.length];

            for (int nIndex = 0; nIndex < tbiItems.length; nIndex++) {
                strLeftValues[nIndex] = tbiItems[nIndex].getText(TBL_COLUMN_START);
                strRightValues[nIndex] = tbiItems[nIndex].getText(TBL_COLUMN_END);
            }

            ArrayList alList = new ArrayList();
            alList.add(new Integer(retView.getTnCurrentNode().getDisplayType()));
            alList.add(strLeftValues);
            alList.add(strRightValues);

            // The stored list has the same [type, starts, ends] shape that addEdit writes.
            retView.getMapSearchCondition().put(retView.getTnCurrentNode().getName(), alList);


            if (tblTarget.getItemCount() > 0) {
                Trace.out(5, CLASS_NAME, "remove", "if $6");
                // The row just above the first removed one is selected, or row 0 if the first
                // removed row was at the top. For example, removing indices 2 and 3 of 5 rows
                // selects index 1.
                tblTarget.select((nSelections[0] == 0) ? nSelections[0] : nSelections[0] - 1);
            }
        }

        Trace.out(4, CLASS_NAME, "remove", "end $2");
        return;
    }

    /**
     * Tree上に表示される情報が変化した際のアイコン変更処理
     * <br><br> TableItem選択後かつ、<br>
     * 未入力→入力済み：リーフにチェックマークのアイコンを表示<br>
     *   入力済み→未入力：通常リーフのアイコン表示に変更<br>
     *
     * @param strImage 変更後アイコンの相対パス
     * @param bForce trueの場合、現在のアイコンに関係なく変更する
     */
    private void updateTreeIcon(String strImage, boolean bForce){
        Trace.out(4, CLASS_NAME, "updateTreeIcon", "start");

        String strUpdateImage = "";
        // Unless forced, a node already showing the super-red icon keeps it whatever was
        // requested.
        if (bForce == false && retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck_super_red.png")) {
            Trace.out(5, CLASS_NAME, "updateTreeIcon", "if $1");
            Trace.out(4, CLASS_NAME, "updateTreeIcon", "end non-update");
            return;
        } else if (bForce == false && retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck.png")) {
            Trace.out(5, CLASS_NAME, "updateTreeIcon", "if $2");
            strUpdateImage = "/icons/leafcheck_super_red.png";
        } else {
            // Reached either when forced or when the current icon is neither of the two checked
            // icons; the requested image is then used as given.
            Trace.out(5, CLASS_NAME, "updateTreeIcon", "if $3");
            strUpdateImage = strImage;
        }

        // The icon is stored on the node itself, and the tree viewer is refreshed so the change
        // shows immediately.
        retView.getTnCurrentNode().setIcon(strUpdateImage);
        retView.refreshTreeViewer();

        Trace.out(4, CLASS_NAME, "updateTreeIcon", "if$2");
    }

    /**
     * ダイアログに渡す表示タイプ名を設定する.
     *
     * @param strName 表示タイプ名
     */
    public void setName(String strName){
        Trace.out(4, CLASS_NAME, "setName", "start only in-param strName="
                + strName);

        // Only later dialog creations pick this up; dialogs already open keep the name they were
        // given.
        this.strName = strName;
    }

    /**
     * Treeで当該Leafが既に設定済み(チェックが入っている)かを問う
     *
     * @return true:設定済み
     */
    public boolean isReadConditionLeaf() {
        // Both checked icons count as already set. isReadConditionLeaf compares the current node's
        // icon path and no other state.
        if (retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck.png")
                || retView.getTnCurrentNode().getIcon().equals("/icons/leafcheck_super_red.png")) {
            return true;
        }
        return false;
    }
}
