/*
 * Shows a dialog for adding a category (nDialogType 1) or renaming an existing one (any other
 * type), with a name combo backed by an XML history list keyed by strSecondaryId and a comment
 * box. createDialogArea builds the widgets, initialize fills them from the history and, in edit
 * mode, from tdData, and only afterwards makeListeners wires both fields to errorCheck. errorCheck
 * rejects an empty trimmed name, a name refused by Common.validSearchConditionName, and a name
 * already used by a sibling. On OK, buttonPressed builds a new CategoryItem that callers read
 * through getCategoryItem, moves the name to the top of the saved history and writes an audit
 * entry; opening and cancelling are audited too.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.CategoryItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.Xml;

import java.util.Calendar;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * カテゴリ編集ダイアログ
 * 
 * カテゴリーの名前編集のダイアログ
 */
public class CategoryEditDialog extends EditBaseDialog {

    /** クラスの名称 */
    private static final String CLASS_NAME = "CategoryEditDialog";

    /** ダイアログタイプ */
    private int nDialogType = 0;

    /** カテゴリ名のコンボボックス */
    private Combo cmbCategory = null;

    /** コメントのテキストボックス */
    private Text txtComment = null;

    /** ツリーデータ */
    private TreeData tdData = null;

    /** カテゴリアイテム */
    private CategoryItem ciItem = null;

    /** セカンダリID */
    private String strSecondaryId = null;

    /** カテゴリ名のコンボボックスの変更リスナー */
    private ModifyListener cmbListener = null;

    /**
     * コンストラクタ
     * <p>
     * カテゴリ追加ダイアログ、またはカテゴリ編集ダイアログを生成する。
     * カテゴリ編集ダイアログの場合、編集するツリーデータを入力値とする。
     * 
     * @param shShell
     *            親シェル
     * @param tdData
     *            ツリーデータ
     * @param nDialogType
     *            ダイアログタイプ 1:追加, 2:編集
     * @param strSecondaryId
     *            セカンダリID
     */
    public CategoryEditDialog(Shell shShell, TreeData tdData, int nDialogType,
            String strSecondaryId) {
        super(shShell);
        // The fields are set before the audit call because getTitle reads nDialogType. In edit
        // mode the start message appends tdData.getName(), so tdData must be non-null there, while
        // add mode does not touch tdData in the constructor.
        Trace.out(1, CLASS_NAME, "CategoryEditDialog",
                "start in-param shShell=" + shShell + " tdData=" + tdData
                        + " nDialogType=" + nDialogType + " strSecondaryId="
                        + strSecondaryId);

        // ツリーデータの設定
        this.tdData = tdData;
        // ダイアログタイプの設定
        this.nDialogType = nDialogType;
        // セカンダリIDの設定
        this.strSecondaryId = strSecondaryId;
        // 監査ログ用のメッセージ
        String strMessage = "";
        // カテゴリ追加ダイアログの場合
        if (nDialogType == 1) {
            // 監査ログプロパティ設定。
            strMessage = Messages.getString("MESSAGE_AUDIT_CATEGORYADD_START");
        }
        // カテゴリ編集ダイアログの場合
        else {
            // 監査ログプロパティ設定。
            strMessage = Messages.getString("MESSAGE_AUDIT_CATEGORYEDIT_START")
                    + tdData.getName();
        }

        // 監査ログ
        Common.outAudit(CLASS_NAME, "buttonPressed", Messages.getString("OK"),
                this.getTitle(), strMessage, 0);
        Trace.out(1, CLASS_NAME, "SearchConditionSelectDialog",
                "end");
    }

    /**
     * Returns the add title only when nDialogType is 1 and the edit title for every other value,
     * the same branch rule used by the constructor, initialize and errorCheck.
     */
    @Override
    protected String getTitle() {
        Trace.out(4, CLASS_NAME, "getTitle", "start only");
        // ダイアログのタイトルを設定する
        String strTitle = "";
        // カテゴリ追加ダイアログの場合
        if (nDialogType == 1) {
            Trace.out(4, CLASS_NAME, "getTitle", "if$1");
            // 追加
            strTitle = Messages.getString("DIALOG_CATEGORYEDIT_TITLE_ADD");
        }
        // カテゴリ編集ダイアログの場合
        else {
            Trace.out(4, CLASS_NAME, "getTitle", "if$2");
            // 編集
            strTitle = Messages.getString("DIALOG_CATEGORYEDIT_TITLE_EDIT");
        }
        Trace.out(4, CLASS_NAME, "getTitle",
                "end out-param strTitle=" + strTitle);
        return strTitle;
    }

    /**
     * Builds a one-column grid: the name label, a nested composite holding the name combo (at most
     * 64 characters), the comment label, and a bordered text box of at most 100 characters with a
     * 500-pixel width hint, then the footer. initialize must run before makeListeners so that the
     * setText calls filling the fields do not fire errorCheck; the info message from setInit is
     * shown instead.
     */
    @Override
    protected Control createDialogArea(Composite cmpParent) {
        Trace.out(4, CLASS_NAME, "createDialogArea",
                "start in-param cmpParent=" + cmpParent);

        // ヘルプ押下時のリスナーを登録する。
        cmpParent.addHelpListener(new HelpListener() {

            // The help key over the parent composite opens the same help context as help button id
            // 3 in buttonPressed.
            public void helpRequested(HelpEvent helpEvent) {
                Trace.out(1, CLASS_NAME,
                        "cmpParent.helpRequested", "start in-param helpEvent="
                                + helpEvent);
                // ヘルプを表示する。
                PlatformUI
                        .getWorkbench()
                        .getHelpSystem()
                        .displayHelp(
                                "com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_057");
                Trace.out(1, CLASS_NAME,
                        "cmpParent.helpRequested", "end");
            }
        });

        // レイアウトの設定
        GridLayout glLayout = null;
        // レイアウトデータ
        GridData gdData = null;

        // ベースのCompositeを生成
        Composite cmpBase = new Composite(cmpParent, SWT.NONE);
        // レイアウト
        glLayout = new GridLayout();
        // レイアウトデータ
        gdData = new GridData(GridData.FILL_BOTH);
        // レイアウトを設定する
        cmpBase.setLayout(glLayout);
        // レイアウトデータを設定する
        cmpBase.setLayoutData(gdData);

        // カテゴリ名のラベル
        Label lblCategory = new Label(cmpBase, SWT.NONE);
        // カテゴリ名のラベルを設定する
        lblCategory.setText(Messages.getString("DIALOG_CATEGORYEDIT_LABEL_NAME"));

        // コンボボックス用
        Composite cmpCategory = new Composite(cmpBase, SWT.NONE);
        glLayout = new GridLayout();
        // レイアウトデータ
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        // レイアウトを設定する
        cmpCategory.setLayout(glLayout);
        // レイアウトデータを設定する
        cmpCategory.setLayoutData(gdData);

        // カテゴリ名のコンボボックス
        cmbCategory = new Combo(cmpCategory, SWT.NONE);
        // 横方向にフィットさせる
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        // カテゴリ名のコンボボックスにレイアウトデータを設定する
        cmbCategory.setLayoutData(gdData);
        // カテゴリ名に制限を与える
        cmbCategory.setTextLimit(64);

        // コメントのラベル
        Label lblComment = new Label(cmpBase, SWT.NULL);
        lblComment.setText(Messages.getString("DIALOG_CATEGORYEDIT_LABEL_COMMENT"));

        // コメントのテキストボックス
        txtComment = new Text(cmpBase, SWT.BORDER);
        // 横方向にフィットさせる
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        // 幅を再調整
        gdData.widthHint = 500;
        // コメントのテキストボックスにレイアウトデータを設定する
        txtComment.setLayoutData(gdData);
        // コメントに制限を与える
        txtComment.setTextLimit(100);

        // フッターを設定する
        createFooter(cmpBase);

        // 初期化
        initialize();

        // リスナーの登録
        makeListeners();

        Trace.out(4, CLASS_NAME, "createDialogArea", "end");
        return cmpBase;
    }

    /**
     * 初期化
     */
    protected void initialize() {
        // The history is loaded before any setText so the combo list exists first; when
        // Xml.loadHistory returns null the list stays empty. In edit mode tdData.getCategoryItem()
        // must be non-null because its comment fills the text box.
        Trace.out(4, CLASS_NAME, "initialize", "start");
        // カテゴリ名のコンボボックスの履歴をXMLから読み込む
        String[] strHistories = Xml
                .loadHistory("category", strSecondaryId);
        // 読み込めた場合
        if (strHistories != null) {
            Trace.out(4, CLASS_NAME, "initialize", "if$1");
            cmbCategory.setItems(strHistories);
        }

        // カテゴリ追加ダイアログの場合
        if (nDialogType == 1) {
            Trace.out(4, CLASS_NAME, "initialize", "if$2");
            // 空のデータを表示する。
            // カテゴリ名のコンボボックス
            cmbCategory.setText("");

            // コメントのテキストボックス
            txtComment.setText("");
        }
        // カテゴリ名を編集する場合
        else {
            Trace.out(4, CLASS_NAME, "initialize", "if$3");
            // カテゴリ名のコンボボックスにカテゴリ名を設定する
            cmbCategory.setText(tdData.getName());

            // コメントのテキストボックス
            txtComment.setText(tdData.getCategoryItem().getComment());
        }
        // 初期メッセージを表示する
        setInit(
                Messages.getString("DIALOG_CATEGORYEDIT_MESSAGE_NAME_DEFAULT"),
                getImgInfoIcon());

        Trace.out(4, CLASS_NAME, "initialize", "end");
    }

    /**
     * リスナー登録
     */
    private void makeListeners() {
        // Both the name combo and the comment box rerun errorCheck on every text change. The combo
        // listener is kept in cmbListener so buttonPressed can detach it before it edits the list.
        Trace.out(4, CLASS_NAME, "makeListeners", "start");

        // カテゴリ名のコンボボックスのリスナー
        cmbListener = new ModifyListener() {

            public void modifyText(final ModifyEvent modifyEvent) {
                Trace.out(4, CLASS_NAME,
                        "cmbCategory.modifyText",
                        "startin-param modifyEvent=" + modifyEvent);
                // エラーチェック
                errorCheck();
                Trace.out(4, CLASS_NAME,
                        "cmbCategory.modifyText", "end");
            }
        };
        // カテゴリ名のコンボボックスにリスナーを設定する
        cmbCategory.addModifyListener(cmbListener);

        // コメントのテキストボックス
        txtComment.addModifyListener(new ModifyListener() {

            public void modifyText(final ModifyEvent modifyEvent) {
                Trace.out(4, CLASS_NAME,
                        "txtComment.modifyText",
                        "startin-param modifyEvent=" + modifyEvent);
                // エラーチェック
                errorCheck();
                Trace.out(4, CLASS_NAME,
                        "txtComment.modifyText", "end");
            }
        });
        Trace.out(4, CLASS_NAME, "makeListeners", "end");
    }

    /**
     * strSelectMessage holds the original name only when nDialogType is 2, and it feeds the
     * edit-mode OK and cancel audit text. Button ids other than OK, CANCEL and 3 only produce
     * trace output.
     */
    @Override
    protected void buttonPressed(final int buttonId) {
        Trace.out(4, CLASS_NAME, "buttonPressed",
                "start in-param buttonId=" + buttonId);
        // 監査ログ用のメッセージ
        String strSelectMessage = "";
        // カテゴリ編集ダイアログの場合
        if (nDialogType == 2) {
            // 監査ログ用のメッセージの取得
            strSelectMessage = tdData.getName();
        }

        // OKボタン押下の場合
        if (buttonId == Dialog.OK) {
            // The name is trimmed once here, so the CategoryItem, the history entry and the audit
            // text all use the trimmed value, while the comment is taken untrimmed.
            Trace.out(4, CLASS_NAME, "buttonPressed",
                    "if$1");

            // カテゴリ名のコンボボックスに入力された文字列を取得
            String strCategoryName = cmbCategory.getText().trim();

            // The creation time is the current Calendar converted by CalendarControl. An
            // ArgumentException from the CategoryItem constructor is only traced: ciItem keeps its
            // previous value and the history, audit and close steps below still run.
            try {
                // カテゴリアイテムを新規作成する（引数：フォルダ名、作成日（ダイアログ非表示）、コメント）
                ciItem = new CategoryItem(
                        strCategoryName,
                        CalendarControl
                                .convertCalendarToString(Calendar.getInstance()),
                        txtComment.getText());
            } catch (final ArgumentException e) {
                Trace.out(4, CLASS_NAME, "buttonPressed",
                        e.getStackTrace().toString());
            }

            // 描画しない
            cmbCategory.setRedraw(false);

            // カテゴリ名のコンボボックスのリスナーを解除する。
            cmbCategory.removeModifyListener(cmbListener);

            // カテゴリ名のコンボボックスにカレント項目のフォルダ名と同じものがあるか判断
            if (cmbCategory.indexOf(strCategoryName) != -1) {
                // With redraw off and cmbListener detached just above, the list edits here raise
                // no errorCheck calls; neither is restored, since this branch ends by closing the
                // dialog. An entry with the same text is removed so that the add below moves it to
                // the top without growing the list.
                Trace.out(4, CLASS_NAME, "buttonPressed",
                        "if$2");
                // 同一フォルダ名の削除
                cmbCategory.remove(cmbCategory.indexOf(strCategoryName));
            }
            // カテゴリ名のコンボボックスに入力した文字列と同じものが無しの場合
            else {
                // 上限値の判断（リストの下を削除）
                if (cmbCategory.getItemCount() >= RetrievalPlugin.getDefault()
                        .getHistoryCount()) {
                    // Otherwise, when the list is full, the entry at index historyCount - 1 is
                    // dropped before the insert. For example, with a history count of 10 and 10
                    // items, index 9 is removed, the new name goes to index 0, and the list stays
                    // at 10.
                    Trace.out(4, CLASS_NAME,
                            "buttonPressed", "if$3");
                    cmbCategory.remove(RetrievalPlugin.getDefault()
                            .getHistoryCount() - 1);
                }
            }
            // 入力した文字列をコンボボックスの一番上に挿入（先頭）
            cmbCategory.add(strCategoryName, 0);

            // コンボボックスの内容をXML書き込み
            Xml.writeHistory(cmbCategory.getItems()
                    , "category"
                    ,strSecondaryId);

            // 監査ログ
            String strMessage = "";
            // カテゴリ追加ダイアログの場合
            if (nDialogType == 1) {
                // 監査ログ設定。
                strMessage = Messages.getString("MESSAGE_AUDIT_CATEGORYADD_OK")
                        + strCategoryName;
            }
            // カテゴリ編集ダイアログの場合
            else {
                // 監査ログ設定。
                strMessage = Messages.getString("MESSAGE_AUDIT_CATEGORYEDIT_OK")
                        + strSelectMessage
                        + Messages.getString("MESSAGE_AUDIT_CATEGORYEDIT_OK_TO")
                        + strCategoryName
                        + Messages.getString("MESSAGE_AUDIT_CATEGORYEDIT_OK_BOTTOM");
            }

            // 監査ログ
            Common.outAudit(CLASS_NAME, "buttonPressed",
                    Messages.getString("OK"), this.getTitle(), strMessage, 0);

            // 戻り値の設定
            setReturnCode(Dialog.OK);
            // ダイアログを閉じる
            close();
        }
        // キャンセルボタン押下の場合
        else if (buttonId == Dialog.CANCEL) {
            // Cancel only writes the audit entry and closes. The history and ciItem are left
            // unchanged, so getCategoryItem still returns null if OK was never pressed.
            Trace.out(4, CLASS_NAME, "buttonPressed",
                    "if$4");

            // 監査ログ
            String strMessage = "";
            // カテゴリ追加ダイアログの場合
            if (nDialogType == 1) {
                // 監査ログプロパティ設定。
                strMessage = Messages.getString("MESSAGE_AUDIT_CATEGORYADD_CANCEL");
            }
            // カテゴリ編集ダイアログの場合
            else {
                // 監査ログプロパティ設定。
                strMessage = Messages.getString("MESSAGE_AUDIT_CATEGORYEDIT_CANCEL")
                        + strSelectMessage;
            }

            // 監査ログ
            Common.outAudit(CLASS_NAME, "buttonPressed",
                    Messages.getString("CANCEL"), this.getTitle(), strMessage,
                    0);

            // 戻り値の設定(キャンセルボタンの場合は、即時ダイアログを閉じる(処理を行わない))
            setReturnCode(Dialog.CANCEL);
            // ダイアログを閉じる
            close();
        }
        // ヘルプボタン押下の場合
        else if (buttonId == 3) {
            // Help leaves the dialog open and sets no return code.
            Trace.out(4, CLASS_NAME, "buttonPressed",
                    "if$5");
            // ヘルプを表示する。
            PlatformUI
                    .getWorkbench()
                    .getHelpSystem()
                    .displayHelp(
                            "com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_057");
        }
        Trace.out(4, CLASS_NAME, "buttonPressed", "end");
    }

    /**
     * The checks run in order and the first failure returns early: empty trimmed name, a name
     * refused by Common.validSearchConditionName, then a duplicate among the relevant children.
     * Every other path ends with setErrorMessage(false, ...), which clears the message.
     */
    @Override
    protected void errorCheck() {
        Trace.out(4, CLASS_NAME, "errorCheck", "start");

        // カテゴリ名を取得する
        String strText = cmbCategory.getText().trim();

        // カテゴリ名が未設定(空)の場合
        if (strText.length() <= 0) {
            Trace.out(4, CLASS_NAME, "errorCheck",
                    "fail$1");

            // エラーメッセージと赤くするテキスト・コンボボックスのFLGのセット
            setErrorMessage(
                    true,
                    getImgErrorIcon(),
                    Messages.getString("DIALOG_CATEGORYEDIT_MESSAGE_ERROR_EMPTY"));
            return;
        }

        // Category names are held to the same name rule from Common, and a refusal shows the
        // condition-manage error text.
        if( ! Common.validSearchConditionName( strText )){
            Trace.out( 2
                       ,CLASS_NAME
                       ,"cmbSaveName.widgetSelected"
                       ,"if$3");
            // エラーメッセージと赤くするテキスト・コンボボックスのFLGのセット
            setErrorMessage( true
                             ,getImgErrorIcon()
                             ,Messages.getString( "DIALOG_CONDITIONMANAGE_EDIT_ERROR_INPUT_CATRGORY") );
            return;
        }

        // 子フォルダ配列の定義
        TreeData[] tdChildren = (TreeData[]) null;

        // カテゴリ追加ダイアログの場合
        if (nDialogType == 1) {
            // In add mode the new category goes under tdData, so tdData must be a TreeParent or
            // the cast throws ClassCastException. Its children are the names to compare against.
            Trace.out(4, CLASS_NAME, "errorCheck",
                    "if$1");

            // 子フォルダの配列を取得
            tdChildren = ((TreeParent) tdData).getChildren();
        }
        // カテゴリ編集ダイアログの場合
        else {
            // Keeping the original name is accepted at once, which also stops the item from
            // matching itself among its parent's children. Any other name is compared with the
            // siblings from tdData.getParent().
            Trace.out(4, CLASS_NAME, "errorCheck",
                    "if$2");

            // 入力したフォルダ名と同じ場合、エラーチェックスルー
            if (strText.equals(tdData.getName())) {
                Trace.out(4, CLASS_NAME, "errorCheck",
                        "fail$3");

                // エラーチェックスルー
                setErrorMessage(false, getImgErrorIcon(), "");
                return;
            }
            // 子フォルダの配列を取得
            tdChildren = tdData.getParent().getChildren();
        }
        // フォルダの中に存在する場合
        if (tdChildren != null) {
            // Matching is exact and case-sensitive on the trimmed text. Renaming a child of a
            // parent that holds "Daily" and "Weekly" to "Weekly" fails, while "weekly" passes. A
            // null child array skips the duplicate check.
            Trace.out(4, CLASS_NAME, "errorCheck",
                    "if$4");

            for (int nCount = 0; nCount < tdChildren.length; nCount++) {
                if (strText.equals(tdChildren[nCount].getName())) {
                    Trace.out(4, CLASS_NAME, "errorCheck",
                            "fail$4");

                    // エラーメッセージと赤くするテキスト・コンボボックスのFLGのセット
                    setErrorMessage(
                            true,
                            getImgErrorIcon(),
                            Messages.getString("DIALOG_CATEGORYEDIT_MESSAGE_ERROR_SAME"));
                    return;
                }
            }
        }

        // エラーチェックスルー
        setErrorMessage(false, getImgErrorIcon(), "");

        Trace.out(4, CLASS_NAME, "errorCheck", "end");
    }

    /**
     * ゲッター
     * 
     * @return カテゴリアイテム
     */
    public CategoryItem getCategoryItem() {
        // ciItem is null until OK builds a CategoryItem, so callers should read it only after the
        // dialog returned OK.
        Trace.out(1, CLASS_NAME, "getCategoryItem", "start only");
        return ciItem;
    }

}
