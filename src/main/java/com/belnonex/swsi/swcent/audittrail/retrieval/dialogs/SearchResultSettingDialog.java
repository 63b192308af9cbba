/*
 * Shows a dialog where the user chooses which columns of a search result table are shown and in
 * what order. The dialog has two tables, hidden and shown, with buttons that move rows between
 * them and up or down. createDialogArea fills both tables from the live result table's column
 * order and then attaches the listeners. Each move refreshes button states through buttonEnabled,
 * and Add/Remove/Default also run errorCheck, which disables OK while no column is shown.
 * okPressed writes each table's definition indexes to the preference store as a comma-separated
 * string and keeps them in fields that callers read through the getters after the dialog closes.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.DefinitionInfoControl;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.preferences.PreferenceInitializer;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Rows in both tables carry a DefinitionItem as their data and show its name. Moves, swaps and
 * saves all cast row data to DefinitionItem, so every row added to either table must hold one.
 */
public class SearchResultSettingDialog extends Dialog {

    private static final String CLASS_NAME = "SearchResultSettingDialog";

    /**
     * Shared by all instances and fetched when the class loads. Only three keys are used: the
     * hidden list, the shown list, and the check box flag.
     */
    private static IPreferenceStore ipreStore = RetrievalPlugin.getDefault().getPreferenceStore();

    /**
     * Static, but the constructor assigns it, so each new dialog replaces the value for all
     * instances. initializeTableItem uses it to turn a stored index into a DefinitionItem.
     */
    private static DefinitionInfoControl defControl = null;

    /**
     * Both arrays start empty and are replaced only by saveTableItems during okPressed. After a
     * cancel, or when a table is saved empty, callers see the earlier value, which is length 0 on
     * a fresh dialog.
     */
    private int[] nInvisibleItems = new int[0];
    private int[] nVisibleItems = new int[0];

    /**
     * Set only in okPressed, so it stays false unless the user confirms.
     */
    private boolean isChecked;

    private Table tblInvisible;

    private Table tblVisible;

    private Button btnAddAll;
    private Button btnAdd;
    private Button btnRemove;
    private Button btnRemoveAll;
    private Button btnUp;
    private Button btnDown;
    /**
     * Check box whose state okPressed stores under RESULTLIST_ICON_DISPLAYED. initializeData and
     * performDefaults both preset it.
     */
    private Button cbtnClock;
    private Button btnDefault;

    /**
     * Error icon and text in the footer. errorCheck shows the icon and sets the text whenever the
     * shown table is empty.
     */
    private Label lblImage;

    private Label lblError;

    /**
     * The caller's result table. It is only read, for column order, column data and resizability,
     * and is never changed here.
     */
    private Table tblSearchResult;

    /**
     * コンストラクタ
     *
     * @param tblSearchResult
     */
    public SearchResultSettingDialog(Table tblSearchResult) {

        // The parent shell is the active shell of the current display. Display.getCurrent()
        // returns null off the SWT UI thread, so the dialog must be created on that thread.
        super(Display.getCurrent().getActiveShell());

        Trace.out(1, CLASS_NAME, "SearchResultSettingDialog", "start");

        // Writes an audit record that the setting dialog was opened, before any widget exists.
        Common.outAudit(CLASS_NAME, "SearchResultSettingDialog", "SearchResultSettingDialog",
                Messages.getString("ELS_DIALOG_TITLE"),
                Messages.getString("MESSAGE_AUDIT_SEARCHRESULTSET_START"), 0);
        // Refreshes the shared static lookup from the plugin so initializeTableItem resolves
        // indexes against the current definitions.
        this.defControl = RetrievalPlugin.getDefault().getDefControl();
        this.tblSearchResult = tblSearchResult;

        Trace.out(1, CLASS_NAME, "SearchResultSettingDialog", "end");
    }

    /**
     * 選択項目(非表示)のカラムインデクスを取得する。
     */
    public int[] getSelectionItems() {
        // Returns the field array itself, not a copy. It holds the hidden definition indexes in
        // table order as saved by okPressed.
        return nInvisibleItems;
    }

    /**
     * 表示中のカラムインデクスを取得する。
     */
    public int[] getDisplayedItems() {
        // Returns the shown definition indexes in display order, as saved by okPressed. The array
        // is empty if OK was never pressed.
        return nVisibleItems;
    }

    /**
     * チェック済みかを取得する。
     */
    public boolean getCheck() {
        return isChecked;
    }

    /**
     * ダイアログのタイトルバーやアイコンを表示します。
     */
    protected void configureShell(Shell shShell) {

        String strMethodName = "configureShell";

        Trace.out(4, CLASS_NAME, strMethodName, "start in-param shShell="
                + shShell);

        // The base configuration runs first, and then the title and icon are set on top of it.
        super.configureShell(shShell);
        shShell.setText(Messages.getString("ELS_DIALOG_TITLE"));
        shShell.setImage(RetrievalPlugin.getDefault().getRegistryImage(
                "icons/retrieval.png"));

        Trace.out(4, CLASS_NAME, strMethodName, "end");
    }

    /**
     * ダイアログの領域を作成します。
     */
    protected Control createDialogArea(Composite cmpParent) {

        String strMethodName = "createDialogArea";

        Trace.out(4, CLASS_NAME, strMethodName,
                "start in-param cmpParent=" + cmpParent);

        // F1 help on the dialog area opens the same help context that the Help button opens in
        // buttonPressed.
        cmpParent.addHelpListener(new HelpListener() {
            public void helpRequested(HelpEvent helpEvent) {

                String strMethodName = "cmpParent.helpRequested";

                Trace.out(4, CLASS_NAME, strMethodName,
                        "start in-param helpEvent=" + helpEvent);

                PlatformUI.getWorkbench().getHelpSystem().displayHelp(
                "com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_060");

                Trace.out(4, CLASS_NAME, strMethodName, "end");
            }
        });

        GridLayout glLayout = null;
        GridData gdData = null;

        // The base grid has four columns. Row one holds the hidden group, the move buttons and the
        // shown group. The footer and the separator each span all four columns on their own rows.
        Composite cmpBase = new Composite(cmpParent, SWT.NONE);

        glLayout = new GridLayout();
        glLayout.numColumns = 4;
        gdData = new GridData(GridData.FILL_BOTH);

        cmpBase.setLayout(glLayout);
        cmpBase.setLayoutData(gdData);

        Group grpSelectionItem = new Group(cmpBase, SWT.NONE);

        glLayout = new GridLayout();
        glLayout.numColumns = 1;
        gdData = new GridData(GridData.FILL_BOTH);

        grpSelectionItem.setLayout(glLayout);
        grpSelectionItem.setLayoutData(gdData);
        grpSelectionItem.setText(Messages
                .getString("ELS_DIALOG_LABEL_SELECTION"));

        // MULTI selection lets Add, Remove, Up and Down act on several rows at once.
        // moveTableItems and moveUpDown both work with index arrays for this reason.
        tblInvisible = new Table(grpSelectionItem, SWT.MULTI
                | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);

        gdData = new GridData(GridData.FILL_BOTH);
        // Size hints keep the table at least this big even when it has few or no rows.
        gdData.heightHint = 160;
        gdData.widthHint = 120;

        tblInvisible.setLayoutData(gdData);

        Composite cmpMiddleNavigator = new Composite(cmpBase, SWT.NONE);

        glLayout = new GridLayout();
        glLayout.numColumns = 1;
        gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);

        cmpMiddleNavigator.setLayout(glLayout);
        cmpMiddleNavigator.setLayoutData(gdData);

        // Every navigation button gets the same width hint of 90, so the buttons line up in a
        // single column.
        btnAddAll = new Button(cmpMiddleNavigator, SWT.PUSH);

        btnAddAll.setText(Messages.getString("ELS_DIALOG_BUTTON_ADD_ALL"));
        gdData = new GridData();
        gdData.widthHint = 90;
        btnAddAll.setLayoutData(gdData);
        Dialog.applyDialogFont(btnAddAll);

        btnAdd = new Button(cmpMiddleNavigator, SWT.PUSH);

        btnAdd.setText(Messages.getString("ELS_DIALOG_BUTTON_ADD"));
        gdData = new GridData();
        gdData.widthHint = 90;
        btnAdd.setLayoutData(gdData);
        Dialog.applyDialogFont(btnAdd);

        btnRemove = new Button(cmpMiddleNavigator, SWT.PUSH);

        btnRemove.setText(Messages.getString("ELS_DIALOG_BUTTON_REMOVE"));
        gdData = new GridData();
        gdData.widthHint = 90;
        btnRemove.setLayoutData(gdData);
        Dialog.applyDialogFont(btnRemove);

        btnRemoveAll = new Button(cmpMiddleNavigator, SWT.PUSH);

        btnRemoveAll.setText(Messages.getString("ELS_DIALOG_BUTTON_REMOVE_ALL"));
        gdData = new GridData();
        gdData.widthHint = 90;
        btnRemoveAll.setLayoutData(gdData);
        Dialog.applyDialogFont(btnRemoveAll);

        Group grpDisplayedItem = new Group(cmpBase, SWT.NONE);

        // Two columns: the shown table on the left and the Up/Down column on its right.
        glLayout = new GridLayout();
        glLayout.numColumns = 2;
        gdData = new GridData(GridData.FILL_BOTH);

        grpDisplayedItem.setLayout(glLayout);
        grpDisplayedItem.setLayoutData(gdData);
        grpDisplayedItem.setText(Messages.getString("ELS_DIALOG_LABEL_DISPLAYED"));

        Composite cmpDisplayeItem = new Composite(grpDisplayedItem, SWT.NONE);

        glLayout = new GridLayout();
        glLayout.numColumns = 1;
        gdData = new GridData(GridData.FILL_BOTH);

        cmpDisplayeItem.setLayout(glLayout);
        cmpDisplayeItem.setLayoutData(gdData);

        tblVisible = new Table(cmpDisplayeItem, SWT.MULTI
                | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);

        gdData = new GridData(GridData.FILL_BOTH);
        gdData.heightHint = 160;
        gdData.widthHint = 120;

        tblVisible.setLayoutData(gdData);

        Composite cmpEdgeNavigator = new Composite(grpDisplayedItem, SWT.NONE);

        glLayout = new GridLayout();
        glLayout.numColumns = 1;
        gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);

        cmpEdgeNavigator.setLayout(glLayout);
        cmpEdgeNavigator.setLayoutData(gdData);

        Label lblTitle = new Label(cmpEdgeNavigator, SWT.CENTER);

        lblTitle.setText(Messages.getString("ELS_DIALOG_LABEL_TITLE"));
        gdData = new GridData();
        gdData.widthHint = 90;
        lblTitle.setLayoutData(gdData);

        btnUp = new Button(cmpEdgeNavigator, SWT.PUSH);

        btnUp.setText(Messages.getString("ELS_DIALOG_BUTTON_UP"));
        gdData = new GridData();
        gdData.widthHint = 90;
        btnUp.setLayoutData(gdData);

        btnDown = new Button(cmpEdgeNavigator, SWT.PUSH);

        btnDown.setText(Messages.getString("ELS_DIALOG_BUTTON_DOWN"));
        gdData = new GridData();
        gdData.widthHint = 90;
        btnDown.setLayoutData(gdData);

        Composite cmpFooter = new Composite(cmpBase, SWT.NONE);

        glLayout = new GridLayout();
        // Three footer columns. The check box spans all three on the first row, and the error
        // icon, the error text and the Default button share the second row.
        glLayout.numColumns = 3;
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        gdData.horizontalSpan = 4;

        cmpFooter.setLayout(glLayout);
        cmpFooter.setLayoutData(gdData);

        cbtnClock = new Button(cmpFooter, SWT.CHECK);

        cbtnClock.setText(Messages.getString("ELS_DIALOG_CHECK_TITLE"));
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        gdData.horizontalSpan = 3;
        cbtnClock.setLayoutData(gdData);

        lblImage = new Label(cmpFooter, SWT.NONE);

        ISharedImages isiImages = PlatformUI.getWorkbench().getSharedImages();

        // The icon is loaded now but hidden until errorCheck finds no shown column.
        lblImage.setImage(isiImages.getImage("IMG_OBJS_ERROR_TSK"));
        lblImage.setVisible(false);

        lblError = new Label(cmpFooter, SWT.NONE);

        lblError.setText("");
        gdData = new GridData(GridData.FILL_HORIZONTAL);

        lblError.setLayoutData(gdData);

        btnDefault = new Button(cmpFooter, SWT.PUSH);

        btnDefault.setText(Messages.getString("ELS_DIALOG_BUTTON_DEFAULT"));

        Label lblSeparator = new Label(cmpBase, SWT.SEPARATOR | SWT.HORIZONTAL);

        gdData = new GridData(GridData.FILL_HORIZONTAL);
        gdData.horizontalSpan = 4;
        lblSeparator.setLayoutData(gdData);

        // The order matters. The tables are filled before buttonEnabled reads their counts, and
        // listeners are attached last. errorCheck is not called here because JFace creates the
        // button bar after the dialog area, so the OK button does not exist yet.
        initializeData();

        buttonEnabled();

        makeListeners();

        Trace.out(4, CLASS_NAME, strMethodName, "end out-param cmpBase=" + cmpBase);

        return cmpBase;
    }

    /**
     * リスナの処理を登録します。
     */
    private void makeListeners() {

        String strMethodName = "makeListeners";

        Trace.out(4, CLASS_NAME, strMethodName, "start");

        // A selection change in either table only refreshes button states. Row counts do not
        // change, so no error check is needed.
        tblInvisible.addSelectionListener(new SelectionAdapter() {
            /**
             * ウィジェットが選択された場合、ボタンの状態を設定する。
             */
            public void widgetSelected(SelectionEvent selEvent) {

                String strMethodName = "tblInvisible.widgetSelected";

                Trace.out(1, CLASS_NAME, strMethodName,
                        "start in-param selEvent=" + selEvent);

                buttonEnabled();

                Trace.out(1, CLASS_NAME, strMethodName, "end");
            }
        });

        btnAddAll.addSelectionListener(new SelectionAdapter() {
            /**
             * 「すべて追加」を実行。
             */
            public void widgetSelected(SelectionEvent selEvent) {

                String strMethodName = "btnAddAll.widgetSelected";

                Trace.out(1, CLASS_NAME, strMethodName,
                        "start in-param selEvent=" + selEvent);

                // After any move between the tables, button states and OK validity are both
                // recomputed, because either table may now be empty.
                moveAll(tblInvisible, tblVisible);
                buttonEnabled();
                errorCheck();

                Trace.out(1, CLASS_NAME, strMethodName, "end");
            }
        });

        btnAdd.addSelectionListener(new SelectionAdapter() {
            /**
             * 「追加」を実行。
             */
            public void widgetSelected(SelectionEvent selEvent) {

                String strMethodName = "btnAdd.widgetSelected";

                Trace.out(1, CLASS_NAME, strMethodName,
                        "start in-param selEvent=" + selEvent);

                moveTableItems(tblInvisible, tblVisible);
                buttonEnabled();
                errorCheck();

                Trace.out(1, CLASS_NAME, strMethodName, "end");
            }
        });

        btnRemove.addSelectionListener(new SelectionAdapter() {
            /**
             * 「削除」を実行。
             */
            public void widgetSelected(SelectionEvent selEvent) {

                String strMethodName = "btnRemove.widgetSelected";

                Trace.out(1, CLASS_NAME, strMethodName,
                        "start in-param selEvent=" + selEvent);

                moveTableItems(tblVisible, tblInvisible);
                buttonEnabled();
                errorCheck();

                Trace.out(1, CLASS_NAME, strMethodName, "end");
            }
        });

        btnRemoveAll.addSelectionListener(new SelectionAdapter() {
            /**
             * 「すべて削除」を実行。
             */
            public void widgetSelected(SelectionEvent selEvent) {

                String strMethodName = "btnRemoveAll.widgetSelected";

                Trace.out(1, CLASS_NAME, strMethodName,
                        "start in-param selEvent=" + selEvent);

                moveAll(tblVisible, tblInvisible);
                buttonEnabled();
                errorCheck();

                Trace.out(1, CLASS_NAME, strMethodName, "end");
            }
        });

        tblVisible.addSelectionListener(new SelectionAdapter() {
            /**
             * ウィジェットが選択された場合、ボタンの状態を設定する。
             */
            public void widgetSelected(SelectionEvent selEvent) {

                String strMethodName = "tblVisible.widgetSelected";

                Trace.out(1, CLASS_NAME, strMethodName,
                        "start in-param selEvent=" + selEvent);

                buttonEnabled();

                Trace.out(1, CLASS_NAME, strMethodName, "end");
            }
        });

        btnUp.addSelectionListener(new SelectionAdapter() {
            /**
             * 表示しているデータの上位へ移動する。
             */
            public void widgetSelected(SelectionEvent selEvent) {

                String strMethodName = "btnUp.widgetSelected";

                Trace.out(4, CLASS_NAME, strMethodName,
                        "start in-param selEvent=" + selEvent);

                // Reordering keeps the row count the same, so only button states are refreshed and
                // OK validity is unchanged.
                moveUpDown(true);
                buttonEnabled();

                Trace.out(4, CLASS_NAME, strMethodName, "end");
            }
        });

        btnDown.addSelectionListener(new SelectionAdapter() {
            /**
             * 表示しているデータの下位へ移動する。
             */
            public void widgetSelected(SelectionEvent selEvent) {

                String strMethodName = "btnDown.widgetSelected";

                Trace.out(4, CLASS_NAME, strMethodName,
                        "start in-param selEvent=" + selEvent);

                moveUpDown(false);
                buttonEnabled();

                Trace.out(4, CLASS_NAME, strMethodName, "end");
            }
        });

        btnDefault.addSelectionListener(new SelectionAdapter() {
            /**
             * 設定をデフォルトの値に戻す。
             * 優先されるレイアウトとして登録されているものを使用する。
             */
            public void widgetSelected(SelectionEvent selEvent) {

                // If applying defaults throws, the stored default preferences are rebuilt by the
                // initializer and defaults are applied once more.
                try {
                    String strMethodName = "btnDefault.widgetSelected";

                    Trace.out(1, CLASS_NAME, strMethodName, "start in-param selEvent="
                            + selEvent);

                    performDefaults();
                    errorCheck();

                    Trace.out(1, CLASS_NAME, strMethodName, "end");
                } catch (Exception e) {
                    e.printStackTrace();
                    Trace.out(1, CLASS_NAME, "btnDefault.widgetSelected", "exception"
                            + " - Message:[" + e.getMessage() + "]"
                            + " detail:[" + StackTrace.getStackTraceString(e) + "]");

                    // デフォルトのPreferenceを再作成する。
                    PreferenceInitializer.getDefault().initializeDefaultPreferences();
                    performDefaults();
                    errorCheck();
                }
            }
        });

        Trace.out(4, CLASS_NAME, strMethodName, "end");

    }

    /**
     * okボタン押下時の処理
     */

    protected void okPressed() {

        String strMethodName = "okPressed";

        Trace.out(4, CLASS_NAME, strMethodName, "start");

        // Hidden rows are saved first and then shown rows. Each call also replaces the matching
        // index array field used by the getters.
        saveTableItems(tblInvisible, "RESULTLIST_UNDISPLAYED_ITEMS");
        saveTableItems(tblVisible, "RESULTLIST_DISPLAYED_ITEMS");

        isChecked = cbtnClock.getSelection();
        // The check box state is kept in the field and persisted under its own key.
        ipreStore.setValue("RESULTLIST_ICON_DISPLAYED", isChecked);

        Common.outAudit(CLASS_NAME, "buttonPressed", Messages.getString("OK"),
                Messages.getString("ELS_DIALOG_TITLE"),
                Messages.getString("MESSAGE_AUDIT_SEARCHRESULTSET_OK"), 0);

        // super.okPressed is not called, so the return code is set and the dialog is closed here
        // directly.
        setReturnCode(Dialog.OK);

        close();

        Trace.out(4, CLASS_NAME, strMethodName, "end");
    }

    /**
     * cancelボタン押下時の処理
     */
    protected void cancelPressed() {

        // The base class sets the CANCEL return code and closes the dialog first. The audit record
        // is written afterwards, and no preference is touched.
        super.cancelPressed();

        String strMethodName = "cancelPressed";

        Trace.out(4, CLASS_NAME, strMethodName, "start");

        Common.outAudit(CLASS_NAME, "buttonPressed",
                Messages.getString("CANCEL"),
                Messages.getString("ELS_DIALOG_TITLE"),
                Messages.getString("MESSAGE_AUDIT_SEARCHRESULTSET_CANCEL"), 0);

        Trace.out(4, CLASS_NAME, strMethodName, "end");
    }

    /**
     * okボタン、cancelボタン、helpボタンが押されたときの処理を行います。
     */
    protected void buttonPressed(int nButtonId) {

        String strMethodName = "buttonPressed";

        Trace.out(4, CLASS_NAME, strMethodName, "start");

        // helpボタン(ID 3)
        if (nButtonId == 3) {

            // Button ID 3 is the Help button created in createButtonsForButtonBar. It opens the
            // same help context as the F1 listener.
            Trace.out(4, CLASS_NAME, strMethodName, "if $1");

            PlatformUI.getWorkbench().getHelpSystem().displayHelp(
            "com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_060");
        }

        // The base implementation sends OK to okPressed and Cancel to cancelPressed and ignores
        // other IDs, so Help only gets the action above.
        super.buttonPressed(nButtonId);

        Trace.out(4, CLASS_NAME, strMethodName, "end");
    }

    /**
     * エラーチェック。
     */
    private void errorCheck() {

        String strMethodName = "errorCheck";

        Trace.out(4, CLASS_NAME, strMethodName, "start");

        boolean bResult = true;
        // Called only from listeners, after the button bar exists. Called earlier, getButton would
        // return null.
        Button btnOk = getButton(IDialogConstants.OK_ID);

        // The one validation rule is that at least one column must be shown. An empty hidden table
        // is allowed.
        if (tblVisible.getItemCount() == 0) {

            Trace.out(4, CLASS_NAME, strMethodName, "if$1");

            lblError.setText(Messages.getString("ELS_DIALOG_ERROR_COLUMN"));
            bResult = false;

        } else {

            Trace.out(4, CLASS_NAME, strMethodName, "if$2");

            lblError.setText("");
        }

        // The icon, the text and the OK button always change together, so OK is disabled exactly
        // while the error is displayed.
        lblImage.setVisible(!bResult);
        btnOk.setEnabled(bResult);

        Trace.out(4, CLASS_NAME, strMethodName, "end");
    }

    /**
     * コンポーネントの初期化処理を実行する。
     */
    private void initializeData() {

        String strMethodName = "initializeData";

        Trace.out(4, CLASS_NAME, strMethodName, "start");

        try {

            // Starts true and becomes false only when a column without DefinitionItem data is also
            // non-resizable.
            boolean bClockDisplayed = true;

            // 検索結果リストのカラム順序とカラムを取得する。
            int[] nOrders = tblSearchResult.getColumnOrder();

            TableColumn[] tbcColumns = tblSearchResult.getColumns();

            // With no order array there is nothing to split. Both tables stay empty, and the check
            // box keeps its default state.
            if (nOrders == null) {
                return;
            }

            ArrayList alDisplayed = new ArrayList();
            ArrayList alUndisplayed = new ArrayList();

            // Columns are walked in their visual order, not creation order, so both lists keep the
            // order the user currently sees.
            for (int nCnt = 0; nCnt < nOrders.length; nCnt++) {

                // nOrders holds creation indexes, which are used to pick the column out of
                // getColumns(). For example, order [2,0,1] visits column 2 first.
                DefinitionItem defItem = (DefinitionItem) tbcColumns[nOrders[nCnt]].getData();
                String strIndex = "";

                // A column with no DefinitionItem uses its own creation index as the key. Other
                // columns use their definition's index, which initializeTableItem later looks up
                // in defControl.
                if (defItem == null) {

                    strIndex = String.valueOf(nOrders[nCnt]);

                    if (tbcColumns[nOrders[nCnt]].getResizable() == false) {
                        bClockDisplayed = false;
                    }

                } else {

                    strIndex = String.valueOf(defItem.getIndex());
                }

                // Resizability decides the side: resizable columns go to the shown list and fixed
                // ones to the hidden list. For example, with order [2,0,1], column 2 (definition
                // 7, resizable), column 0 (no data, fixed) and column 1 (definition 5, resizable),
                // the shown list is ["7","5"], the hidden list is ["0"], and the check box is
                // cleared.
                if (tbcColumns[nOrders[nCnt]].getResizable() == true) {
                    alDisplayed.add(strIndex);
                } else {
                    alUndisplayed.add(strIndex);
                }

            }

            if (alUndisplayed.size() > 0) {

                String[] strInvisibleItems = (String[])
                alUndisplayed.toArray(new String[alUndisplayed.size()]);

                // The keys built above are never empty strings, so the default branch in
                // initializeTableItem is not taken here even though bFlag is true.
                initializeTableItem(strInvisibleItems, tblInvisible,
                        "RESULTLIST_UNDISPLAYED_ITEMS", true);

            }

            if (alDisplayed.size() > 0) {

                String[] strVisibleItems = (String[])
                alDisplayed.toArray(new String[alDisplayed.size()]);

                initializeTableItem(strVisibleItems, tblVisible,
                        "RESULTLIST_DISPLAYED_ITEMS", true);

            }

            // Shows whether the data-less fixed column was seen during the scan.
            cbtnClock.setSelection(bClockDisplayed);

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are only logged, so a table may be left partly filled if the scan fails
            // halfway.
            Trace.out(1, CLASS_NAME, strMethodName, "exception"
                    + " - Message:[" + e.getMessage() + "]"
                    + " detail:[" + StackTrace.getStackTraceString(e) + "]");
        }

        Trace.out(4, CLASS_NAME, strMethodName, "start");
    }

    /**
     * テーブルデータを移動する(全て移動する)。
     *
     * @param tblSource    移動元テーブル
     * @param tblDestination 移動先テーブル
     */
    private void moveAll(Table tblSource, Table tblDestination) {

        String strMethodName = "moveAll";

        Trace.out(4, CLASS_NAME, strMethodName,
                "start in-param tblSource=" + tblSource
                + " tblDestination=" + tblDestination);

        // 移動データの配列
        ArrayList alDefinitions = new ArrayList();

        // 移動元のテーブルアイテムを配列に移動する。
        TableItem[] taiItems = tblSource.getItems();
        // The destination count is read before appending, so it becomes the index of the first
        // moved row. For example, with 3 rows already present and 2 moved, rows 3 and 4 are
        // selected.
        int nLength = tblDestination.getItemCount();
        // 配列にTableItemを項目データを保持する。
        for (int nIndex = 0; nIndex < taiItems.length; nIndex++) {
            // Source data is copied into a list before any new row is created, and the source is
            // cleared only after the copies exist.
            alDefinitions.add(taiItems[nIndex].getData());
        }

        // 移動先にデータセットする。
        for (int nIndex = 0; nIndex < alDefinitions.size(); nIndex++) {
            TableItem taiItem = new TableItem(tblDestination, SWT.NONE);
            DefinitionItem defItem = (DefinitionItem) alDefinitions.get(nIndex);
            taiItem.setData(defItem);
            // Each new row shows the definition's name. The source rows' own text is not copied.
            taiItem.setText(defItem.getName());
        }

        // 元データを全て削除する。
        tblSource.removeAll();
        // 選択カラムの状態を初期化する。
        tblDestination.deselectAll();
        // 移動したカラムを選択にセットする。
        tblDestination.select(nLength, tblDestination.getItemCount() - 1);

        // The moved block stays selected in the destination, so Remove or Add can send it straight
        // back.
        Trace.out(4, CLASS_NAME, strMethodName, "end");
    }

    /**
     * 選択部のテーブルデータを移動する。
     *
     * @param tblSource    移動元テーブル
     * @param tblDestination 移動先テーブル
     */
    private void moveTableItems(Table tblSource, Table tblDestination) {

        String strMethodName = "moveTableItems";

        Trace.out(4, CLASS_NAME, strMethodName,
                "start in-param tblSource=" + tblSource
                + " tblDestination=" + tblDestination);

        // 移動対象の要素と場所を取得
        TableItem[] taiSelected = tblSource.getSelection();
        // The indices are kept because the selected items are disposed by the removal below. The
        // indices are still needed afterwards, both to pick the next source row and as a reusable
        // array.
        int[] nIndices = tblSource.getSelectionIndices();

        if (taiSelected.length == 0) {

            // With nothing selected, both tables are left as they are.
            Trace.out(4, CLASS_NAME, strMethodName, "end$1");

            return;
        }

        // 移動させる。
        for (int nIndex = 0; nIndex < taiSelected.length; nIndex++) {
            // Moved rows are appended at the end of the destination in selection order, with new
            // TableItems built from each row's DefinitionItem.
            TableItem taiDestination = new TableItem(tblDestination, SWT.NONE);
            DefinitionItem defItem = (DefinitionItem) taiSelected[nIndex].getData();
            taiDestination.setData(defItem);
            taiDestination.setText(defItem.getName());
        }

        // 移動元から要素を削除
        tblSource.remove(nIndices);

        // 移動元のアイテム数を取得
        int nItemCount = tblSource.getItemCount();

        // アイテムが0ではない場合
        if (nItemCount > 0) {

            Trace.out(4, CLASS_NAME, strMethodName, "if$1");

            // Selection moves to the row that now sits at the first removed position, or to the
            // last row if that position is past the end. For example, 5 rows with [1,3] selected
            // leaves 3 rows, and row 1 is selected. With [3,4] selected, 3 rows remain and row 2
            // is selected.
            if (nItemCount > nIndices[0]) {

                Trace.out(4, CLASS_NAME, strMethodName, "if $2");

                // 移動させた要素の次の項目を選択
                tblSource.setSelection(nIndices[0]);

            } else {

                Trace.out(4, CLASS_NAME, strMethodName, "if $3");

                // 最後の項目を選択
                tblSource.setSelection(nItemCount - 1);
            }
        }

        // 移動先のアイテム数を取得
        nItemCount = tblDestination.getItemCount();

        // 移動先で選択中の要素の場所を修正
        for (int nIndex = 0; nIndex < taiSelected.length; nIndex++) {
            // The index array is reused to select the last k destination rows, which are the ones
            // just appended. For example, 6 rows with 2 moved gives [5,4].
            nIndices[nIndex] = nItemCount - 1 - nIndex;
        }

        tblDestination.setSelection(nIndices);

        Trace.out(4, CLASS_NAME, strMethodName, "end$2");
    }

    /**
     * インデクスの配列を見て、テーブルデータを追加する。
     * 指定の値がない場合には、デフォルトデータを設定する。
     *
     * @param strItems       データ一覧
     * @param tblTarget       追加対象のテーブル
     * @param strDeclaration 構成情報名(表示もしくは非表示)
     * @param bFlag          デフォルトデータを使用するか
     */
    private void initializeTableItem(String[] strItems, Table tblTarget,
            String strDeclaration, boolean bFlag) {

        String strMethodName = "initializeTableItem";

        Trace.out(4, CLASS_NAME, strMethodName,
                "start in-param " + " strItems=" + strItems
                + " tblTarget=" + tblTarget
                + " strDeclaration=" + strDeclaration
                + " bFlag=" + bFlag);

        // A first entry that is an empty string asks for the store's default list. When bFlag is
        // false, the table is left untouched instead.
        if (strItems[0].equals("")) {

            Trace.out(4, CLASS_NAME, strMethodName, "if");

            if (!bFlag) {

                Trace.out(4, CLASS_NAME, strMethodName, "end$1");
                return;
            }

            // The default preference string is split on commas. For example, "3,1,4" becomes three
            // keys added in that order.
            strItems = ipreStore.getDefaultString(strDeclaration).split(",");
        }

        // 登録されているカラムのデータを登録する。
        for (int nIndex = 0; nIndex < strItems.length; nIndex++) {

            // Each key must parse as an integer. A NumberFormatException propagates to the caller,
            // which in the Default button handler triggers rebuilding the defaults.
            int nDefIndex = Integer.parseInt(strItems[nIndex]);

            DefinitionItem defItem = defControl.getDefinitionItem(nDefIndex);

            // Indexes that defControl cannot resolve are skipped silently, so the table can end up
            // with fewer rows than keys.
            if (defItem != null) {

                TableItem taiDisplayed = new TableItem(tblTarget, SWT.NONE);
                taiDisplayed.setData(defItem);
                taiDisplayed.setText(defItem.getName());
            }
        }

        Trace.out(4, CLASS_NAME, strMethodName, "end$2");
    }

    /**
     * テーブルをデフォルト値に戻す。
     */
    private void performDefaults() {

        String strMethodName = "performDefaults";

        Trace.out(4, CLASS_NAME, strMethodName, "start");

        // Both tables are cleared first so that defaults replace the current rows rather than
        // being added to them.
        tblInvisible.removeAll();
        tblVisible.removeAll();

        // A single empty-string key forces initializeTableItem to read the default list for that
        // key.
        initializeTableItem(new String[]{""}, tblInvisible,
                "RESULTLIST_UNDISPLAYED_ITEMS", true);
        initializeTableItem(new String[]{""}, tblVisible,
                "RESULTLIST_DISPLAYED_ITEMS", true);
        // The check box is reset from the store's default value, not the saved user value.
        cbtnClock.setSelection(ipreStore.getDefaultBoolean("RESULTLIST_ICON_DISPLAYED"));
        // errorCheck is not called here. The Default button handler runs it afterwards.
        buttonEnabled();

        Trace.out(4, CLASS_NAME, strMethodName, "end");
    }

    /**
     * テーブルアイテムを上下移動する。
     * （移動は一項目ずつ）
     * （複数で選択されている場合は互いの距離関係は変わらない。）
     *
     * @param bUp trueの場合、上方向へ移動する。
     */
    private void moveUpDown(boolean bUp) {

        String strMethodName = "moveUpDown";

        Trace.out(4, CLASS_NAME, strMethodName, "start in-param bUp=" + bUp);

        int nSelectCount = tblVisible.getSelectionCount();
        int[] nSelect = tblVisible.getSelectionIndices();
        // Index of the last row, used to find selections that cannot move further down.
        int nLastIndex = tblVisible.getItemCount() - 1;

        // 選択されたアイテムが一番上（下）にある場合は移動しない。
        for (int nIndex = 0; nIndex < nSelectCount; nIndex++) {
            if (bUp && nSelect[nIndex] == 0
                    || bUp == false && nSelect[nIndex] == nLastIndex) {

                Trace.out(4, CLASS_NAME, strMethodName, "end$1");

                return;
            }
        }

        int[] nIndices = new int[nSelectCount];
        // Moving up walks the selection from first to last, and moving down walks from last to
        // first. This way each swap takes a row that is not selected. For example, moving [2,3] up
        // swaps 2 with 1, then 3 with 2, giving selected rows [1,2].
        int nIndex = bUp ? 0 : nSelectCount - 1;

        // ---------------------------------------------------
        // テーブルアイテムの位置の移動を行う。
        // ---------------------------------------------------
        while ((bUp && nIndex < nSelectCount) || (bUp == false && nIndex >= 0)) {

            TableItem taiItem = tblVisible.getItem(nSelect[nIndex]);

            if (taiItem == null) {

                Trace.out(4, CLASS_NAME, strMethodName, "continue");

                continue;
            }

            // 入れ替え先のアイテム
            int nOffset = bUp ? -1 : 1;
            // The neighbour is the row above or below. Rows exchange their data and text, while
            // the TableItem objects stay in place.
            TableItem taiReplace = tblVisible.getItem(nSelect[nIndex] + nOffset);
            // 現地点の値を入れ替え先に入れる。
            DefinitionItem defItem = (DefinitionItem) taiReplace.getData();
            taiReplace.setData(taiItem.getData());

            taiReplace.setText(((DefinitionItem) taiReplace.getData()).getName());

            // 入れ替え先の元の値に変更する。
            taiItem.setData(defItem);

            taiItem.setText(((DefinitionItem) taiItem.getData()).getName());

            // 選択状態を変更する。
            nIndices[nIndex] = nSelect[nIndex] + nOffset;

            nIndex += (bUp ? 1 : -1);
        }

        // The moved rows are selected again at their new positions so repeated clicks keep moving
        // the same block.
        tblVisible.setSelection(nIndices);

        Trace.out(4, CLASS_NAME, strMethodName, "end$2");
    }

    /**
     * テーブルアイテムの状態を調べボタンの使用状態を変更する。
     */
    private void buttonEnabled() {

        String strMethodName = "buttonEnabled";

        Trace.out(4, CLASS_NAME, strMethodName, "start");

        boolean bAdd = true;
        boolean bDel = true;

        // Add needs the hidden table to have a selected row, and Remove needs the same of the
        // shown table. Add All and Remove All only need the source table to have rows.
        if (tblInvisible.getItemCount() == 0
                || tblInvisible.getSelectionCount() == 0) {

            Trace.out(4, CLASS_NAME, strMethodName, "if$1");

            bAdd = false;
        }

        if (tblVisible.getItemCount() == 0
                || tblVisible.getSelectionCount() == 0) {

            Trace.out(4, CLASS_NAME, strMethodName, "if$2");

            bDel = false;
        }

        btnAddAll.setEnabled((tblInvisible.getItemCount() == 0 ? false : true));
        btnAdd.setEnabled(bAdd);
        btnRemove.setEnabled(bDel);
        btnRemoveAll.setEnabled((tblVisible.getItemCount() == 0 ? false : true));

        // Up and Down are considered only when the shown table has more than one row and something
        // is selected there. In every other case both are disabled at the end.
        if (tblVisible.getItemCount() > 1 && tblVisible.getSelectionCount() != 0) {

            boolean bUp = true;
            boolean bDown = true;

            int nSelectCount = tblVisible.getSelectionCount();
            int[] nSelect = tblVisible.getSelectionIndices();
            int nLastIndex = tblVisible.getItemCount() - 1;

            // Any selected row at the top disables Up, and any at the bottom disables Down. For
            // example, with 4 rows and [0,2] selected, Up is off and Down is on.
            for (int nCount = 0; nCount < nSelectCount; nCount++) {
                if (nSelect[nCount] == 0) {

                    Trace.out(4, CLASS_NAME, strMethodName, "if$4");

                    bUp = false;
                } else if (nSelect[nCount] == nLastIndex) {

                    Trace.out(4, CLASS_NAME, strMethodName, "if$5");

                    bDown = false;
                }
            }

            btnUp.setEnabled(bUp);
            btnDown.setEnabled(bDown);

            Trace.out(4, CLASS_NAME, strMethodName, "end$2");

            return;
        }

        Trace.out(4, CLASS_NAME, strMethodName, "if$3");

        btnUp.setEnabled(false);
        btnDown.setEnabled(false);

        Trace.out(4, CLASS_NAME, strMethodName, "end$1");
    }

    /**
     * テーブルデータを保存する。
     *
     * @param tblSavedItems 保存テーブル
     * @param strTableName 保存先定義名(PreferenceStoreで使用する)
     */
    private void saveTableItems(Table tblSavedItems, String strTableName) {

        String strMethodName = "saveTableItems";

        Trace.out(4, CLASS_NAME, strMethodName,
                "start in-param tblSavedItems=" + tblSavedItems
                + " strTableName=" + strTableName);

        StringBuffer strnBuffer = new StringBuffer();
        TableItem[] taiItems = tblSavedItems.getItems();

        // An empty table stores an empty string and returns early, so the matching index array
        // field keeps its previous value.
        if (taiItems.length == 0) {

            Trace.out(4, CLASS_NAME, strMethodName, "if$1");

            ipreStore.setValue(strTableName, "");

            return;
        }

        int[] nItems = new int[taiItems.length];

        for (int nIndex = 0; nIndex < taiItems.length; nIndex++) {

            // Each row's definition index is collected in table order into the array and the
            // string. For example, rows for definitions 7 and 5 build "7,5,".
            nItems[nIndex] =
                ((DefinitionItem) taiItems[nIndex].getData()).getIndex();

            strnBuffer.append(nItems[nIndex]);
            strnBuffer.append(",");
        }

        if (!strnBuffer.toString().equals("")) {

            Trace.out(4, CLASS_NAME, strMethodName, "if$2");

            // The trailing comma is removed, so "7,5," is stored as "7,5". initializeTableItem can
            // later split this same format.
            strnBuffer.deleteCharAt(strnBuffer.lastIndexOf(","));
        }

        // Only the hidden key updates nInvisibleItems, and any other key name updates
        // nVisibleItems.
        if (strTableName.equals("RESULTLIST_UNDISPLAYED_ITEMS")) {

            Trace.out(4, CLASS_NAME, strMethodName, "if$3");

            nInvisibleItems = nItems;

        } else {

            Trace.out(4, CLASS_NAME, strMethodName, "if$4");

            nVisibleItems = nItems;
        }

        ipreStore.setValue(strTableName, strnBuffer.toString());

        Trace.out(4, CLASS_NAME, strMethodName, "end");
    }

    /**
     * ダイアログのボタンを生成します。
     */
    protected void createButtonsForButtonBar(Composite cmpParent) {

        String strMethodName = "createButtonsForButtonBar";

        Trace.out(4, CLASS_NAME, strMethodName,
                "start in-param cmpParent=" + cmpParent);

        GridData grData = null;

        // The base creates OK and Cancel first. The Help button is then added with ID 3, the value
        // buttonPressed checks for.
        super.createButtonsForButtonBar(cmpParent);

        // helpボタン(ID 3)
        createButton(cmpParent, 3,
                Messages.getString("DIALOG_BUTTON_HELP"), false);

        // This replaces the layout data JFace gave the new button, so Help aligns to the start of
        // its cell with width 75.
        grData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        grData.widthHint = 75;
        getButton(3).setLayoutData(grData);

        Trace.out(4, CLASS_NAME, strMethodName, "end");
    }
}
