package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.event.LogSearchRunnable;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.AdjustDateTime;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultDetailData;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import java.util.ArrayList;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * 検索結果を一覧表示し、ページ送り、中断、エクスポート、詳細表示の制御を行うビュー。
 */
public class RetrievalView extends ViewPart {

    private String strSecondaryId = "";
    private String strRetrievalResultPathName = "";

    // アクションメニュー
    private Action actShowDetails = null;
    private Action actAdjustDateTime = null;
    private Action actCsvExport = null;
    private Action actReflection = null;
    private Action actSendClipboard = null;

    // ボタン
    private Button btnSearch = null;
    private Button btnPrev = null;
    private Button btnNext = null;
    private Button btnInterrupt = null;
    private Button btnCancel = null;

    private TableViewer tbvSearchResult = null;
    private Table tblSearchResult = null;

    private Label lblEventStatus = null;

    private Button btnAdjustDateTime = null;
    private Button btnCsvExport = null;
    private Button btnReflection = null;
    private Button btnSetting = null;

    private Button btnShowDetails = null;


    private Text[] txtDetails = null;

    private RetrievalView rvView = null;

    // 問合せ結果リスト
    private ArrayList arRetrievalResultList = null;
    // 問い合わせスレッド
    private LogSearchRunnable lsrSearch = null;
    // ＴＳ実行中フラグ
    private boolean bSearch = false;
    // 問い合わせ中断フラグ
    private boolean bInterrupt = false;
    // 表示ページ
    private int nRetrievalResultPage = 0;
    // 最大表示ページ
    private int nRetrievalResultMaxPage = 0;
    // 継続有無
    private int nContFlg = 0;
    /**
     * This value is passed to LogSearchRunnable when it is first built.
     */
    private int nNumber = 1;

    // インポートファイルパス
    private String strImportFilePath = "";

    private AdjustDateTime adtExecuteHosts = null;

    private Division division = null;

    private boolean bDispose = false;

    /**
     * The number of displayable rows returned by getSetting_MaxLine; it is 1000 unless changed.
     */
    private int m_iMaxLine = 1000;

    /**
     * 問い合わせ中断ボタン活性化制御を行う。
     */
    public void setInterruptEnabled() {
        // arRetrievalResultList must already be set, since its size is read for the trace.
        Trace.out(2, "RetrievalView", "setInterruptEnabled", "start" + " --- bInterrupt:[" + bInterrupt + "] ResultPage:[" + nRetrievalResultPage + "] ListSize:[" + arRetrievalResultList.size() + "]");

        // TSが中断された

        if (bInterrupt == true) {
            Trace.out(4, "RetrievalView", "setInterruptEnabled", "if bInterrupt=" + bInterrupt);

            btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_RESTART")); // 再開//$NON-NLS-1$

            btnSetting.setEnabled(true);

            btnAdjustDateTime.setEnabled(true);
            actAdjustDateTime.setEnabled(true);
            btnCsvExport.setEnabled(true);
            actCsvExport.setEnabled(true);

            // 先頭ページ以外
            if (nRetrievalResultPage > 1) {
                // 前へ を有効化
                btnPrev.setEnabled(true);
            }

            // リストの結果が一件以上あった
            if (arRetrievalResultList.size() > 0) {
                Trace.out(4, "RetrievalView", "setInterruptEnabled", "if $2");

                // 詳細ボタン有効
                // アクションメニュー も制御
                // リスト選択状態が1件の場合だけ有効
                Table tblRetrievalResultList = tbvSearchResult.getTable();
                if (tblRetrievalResultList != null) {
                    // リストの選択情報
                    int nSelectionSize = tblRetrievalResultList.getSelectionCount();
                    // With nothing selected, the first row is selected and its details shown, so
                    // the single-row actions have a target.
                    if (nSelectionSize < 1) {
                        tblRetrievalResultList.setSelection(0);

                        setTextDetailsTab();

                        btnReflection.setEnabled(true);
                        actReflection.setEnabled(true);
                        actSendClipboard.setEnabled(true);

                        btnShowDetails.setEnabled(true);
                        actShowDetails.setEnabled(true);
                    } else if (nSelectionSize == 1) {
                        btnReflection.setEnabled(true);
                        actReflection.setEnabled(true);
                        actSendClipboard.setEnabled(true);

                        btnShowDetails.setEnabled(true);
                        actShowDetails.setEnabled(true);
                    } else {
                        btnReflection.setEnabled(false);
                        actReflection.setEnabled(false);
                        actSendClipboard.setEnabled(true);

                        btnShowDetails.setEnabled(false);
                        actShowDetails.setEnabled(false);
                    }
                }

            }
        }
        //TS中〜実行中、継続中
        else {
            // While the search runs or continues, every action that reads or changes the result is
            // disabled, including paging.
            Trace.out(4, "RetrievalView", "setInterruptEnabled", "if bInterrupt=" + bInterrupt);

            btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_INTERRUPT")); // 中断//$NON-NLS-1$

            btnSetting.setEnabled(false);

            btnAdjustDateTime.setEnabled(false);
            actAdjustDateTime.setEnabled(false);
            btnCsvExport.setEnabled(false);
            actCsvExport.setEnabled(false);
            btnPrev.setEnabled(false);
            btnNext.setEnabled(false);
            // アクションメニュー も制御
            btnReflection.setEnabled(false);
            actReflection.setEnabled(false);
            actSendClipboard.setEnabled(false);

            btnShowDetails.setEnabled(false);
            actShowDetails.setEnabled(false);
        }
        Trace.out(2, "RetrievalView", "setInterruptEnabled", "end");
    }

    /**
     * 前へボタンイベント制御を行う。
     */
    private void clickPrevButton() {
        Trace.out(2, "RetrievalView", "clickPrevButton", "start" + getState_Page());

        Shell shell = Common.getShell();
        // The wait cursor is an OS resource. Every exit path resets the shell cursor before
        // disposing it, because a cursor must not be disposed while it is still set on the shell.
        Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
        shell.setCursor(cur);

        // 表示ページをデクリメント
        nRetrievalResultPage--;

        // Redraw is turned off while rows are removed, so the table is not repainted once per row.
        tbvSearchResult.getTable().setRedraw(false);
        division.removeAllEmployee();
        tbvSearchResult.getTable().setRedraw(true);
        tbvSearchResult.refresh();

        // SearcheResult XMLファイルを読み込む

        if (loadRetrievalResultXml() == false) {
            shell.setCursor(null);
            cur.dispose();
            cur = null;

            // インクリメント
            nRetrievalResultPage++;

            Trace.out(1, "RetrievalView", "clickPrevButton", "fail");
            return;
        }

        // 先頭ページの時
        if (nRetrievalResultPage <= 1) {
            Trace.out(1, "RetrievalView", "clickPrevButton", "if $1");
            btnPrev.setEnabled(false);
        } else {
            Trace.out(1, "RetrievalView", "clickPrevButton", "if $2");
            btnPrev.setEnabled(true);
        }

        // 次へ を有効化
        btnNext.setEnabled(true);

        // Export, time adjustment, reflection and details are disabled after paging.
        // loadRetrievalResultXml2 enables them again once the rows are in and the page is not
        // empty.
        btnCsvExport.setEnabled(false);
        actCsvExport.setEnabled(false);

        btnAdjustDateTime.setEnabled(false);
        actAdjustDateTime.setEnabled(false);

        // 再送
        btnReflection.setEnabled(false);
        actReflection.setEnabled(false);

        btnShowDetails.setEnabled(false);
        actShowDetails.setEnabled(false);

        shell.setCursor(null);
        cur.dispose();
        cur = null;

        Trace.out(2, "RetrievalView", "clickPrevButton", "end" + "  " + getState_Page());
    }

    /**
     * 次へボタンイベント制御を行う。
     */
    private void clickNextButton() {

        // Plain navigation always starts a new page.
        clickNextButton(true);
    }

    /**
     * bDel only matters once the last saved page is shown. True clears the list and moves to a new
     * page before searching; false keeps the current list and page.
     */
    private void clickNextButton(boolean bDel) {

        Trace.out(2, "RetrievalView", "clickNextButton", "start" + getState_Page() + " bDel:[" + bDel + "]");

        // 表示ページがリストの最大ページまで到達した時
        if (nRetrievalResultPage >= nRetrievalResultMaxPage) {
            Trace.out(2, "RetrievalView", "clickNextButton", "if $100" + " nContFlg:[" + nContFlg + "]" + " btnInterrupt:["
                    + btnInterrupt.getText().equals(Messages.getString("VIEW_RESULT_BUTTON_RESTART")) + "]"); //$NON-NLS-1$
            // Saved pages are read back from disk when the search has no continuation or is
            // interrupted (the button then reads "restart"). Otherwise, or when bDel is false, the
            // next result set is requested from the search instead.
            if (bDel && (nContFlg == 0 || btnInterrupt.getText().equals(Messages.getString("VIEW_RESULT_BUTTON_RESTART")))) {
                Trace.out(2, "RetrievalView", "clickNextButton", "if $110" + " - Get Page-Cache -");
                Shell shell = Common.getShell();
                Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
                shell.setCursor(cur);

                tbvSearchResult.getTable().setRedraw(false);
                division.removeAllEmployee();
                tbvSearchResult.getTable().setRedraw(true);
                tbvSearchResult.refresh();

                // 表示ページをインクリメント
                nRetrievalResultPage++;

                // SearcheResult XMLファイルを読み込む

                if (loadRetrievalResultXml() == false) {
                    shell.setCursor(null);
                    cur.dispose();
                    cur = null;
                    // デクリメント
                    nRetrievalResultPage--;

                    Trace.out(4, "RetrievalView", "clickNextButton", "fail $111");
                    return;
                }

                // 最大ページに達した
                if (nRetrievalResultPage >= nRetrievalResultMaxPage) {
                    Trace.out(4, "RetrievalView", "clickNextButton", "if $112");
                    btnNext.setEnabled(false);
                }

                btnPrev.setEnabled(true);

                btnCsvExport.setEnabled(false);
                actCsvExport.setEnabled(false);
                btnAdjustDateTime.setEnabled(false);
                actAdjustDateTime.setEnabled(false);
                btnReflection.setEnabled(false);
                actReflection.setEnabled(false);

                // 詳細ボタン無効 アクションメニュー も制御
                btnShowDetails.setEnabled(false);
                actShowDetails.setEnabled(false);
                shell.setCursor(null);
                cur.dispose();
                cur = null;
            } else {
                Trace.out(2, "RetrievalView", "clickNextButton", "if $120" + " - Search Next-Result -");
                // 表示ページを+1に(リスト件数が1件以上の場合)
                if (arRetrievalResultList.size() > 0 && bDel) {
                    nRetrievalResultPage++;
                }

                // 結果リストをクリア
                if (bDel) {
                    arRetrievalResultList.clear();
                    // The list is cleared now, but the table rows are removed later, on the UI
                    // thread, by Updater mode 5.
                    Display.getDefault().timerExec(0, new Updater(5));
                }

                // 検索中
                lblEventStatus.setText(Messages.getString("VIEW_SEARCH_PROGRESS_LOGRECV")); // イベント収集中

                // 検索
                btnSearch.setEnabled(false);
                // 前へ
                btnPrev.setEnabled(false);
                // 次へ
                btnNext.setEnabled(false);
                // 取消
                btnCancel.setEnabled(true);
                // 中断/再開
                btnInterrupt.setEnabled(true);

                // CSVファイルエクスポート
                btnCsvExport.setEnabled(false);
                actCsvExport.setEnabled(false);
                // 日時補正
                btnAdjustDateTime.setEnabled(false);
                actAdjustDateTime.setEnabled(false);
                //再送信
                // 詳細ボタン アクションメニュー も制御
                btnReflection.setEnabled(false);
                actReflection.setEnabled(false);
                actSendClipboard.setEnabled(false);

                // 詳細
                btnShowDetails.setEnabled(false);
                actShowDetails.setEnabled(false);
                // 設定
                btnSetting.setEnabled(false);

                bSearch = true;

                // 問い合わせスレッド

                Display display = Common.getShell().getDisplay();

                // The runnable is built only on the first search request and reused afterwards.
                // nNumber is passed by value, so later changes to that field do not reach an
                // existing instance.
                if (lsrSearch == null) {
                    lsrSearch = new LogSearchRunnable(display, rvView, arRetrievalResultList, nNumber, strSecondaryId);
                }

                // 500msec後に問い合わせスレッドを開始する
                display.timerExec(500, lsrSearch);
            }

        }
        // 次ページが最大ページ以内のとき
        else {
            Trace.out(2, "RetrievalView", "clickNextButton", "if $200" + " - Get Page-Cache -");
            Shell shell = Common.getShell();
            Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
            shell.setCursor(cur);

            // 表示ページをインクリメント
            nRetrievalResultPage++;

            tbvSearchResult.getTable().setRedraw(false);
            division.removeAllEmployee();
            tbvSearchResult.getTable().setRedraw(true);
            tbvSearchResult.refresh();

            // SearcheResult XMLファイルを読み込む

            if (loadRetrievalResultXml() == false) {
                shell.setCursor(null);
                cur.dispose();
                cur = null;

                // デクリメント
                nRetrievalResultPage--;

                Trace.out(4, "RetrievalView", "clickNextButton", "fail $210");
                return;
            }

            // 最大ページに達した
            if (nRetrievalResultPage == nRetrievalResultMaxPage) {
                Trace.out(4, "RetrievalView", "clickNextButton", "if $211");
                // 継続なし
                if (nContFlg == 0) {
                    Trace.out(4, "RetrievalView", "clickNextButton", "if $212");
                    btnNext.setEnabled(false);
                }
                // 継続あり
                else {
                    Trace.out(4, "RetrievalView", "clickNextButton", "if $213");
                    btnNext.setEnabled(true);
                }
            }

            btnPrev.setEnabled(true);

            btnCsvExport.setEnabled(false);
            actCsvExport.setEnabled(false);
            btnAdjustDateTime.setEnabled(false);
            actAdjustDateTime.setEnabled(false);
            btnReflection.setEnabled(false);
            actReflection.setEnabled(false);

            //詳細ボタン アクションメニュー も制御
            btnShowDetails.setEnabled(false);
            actShowDetails.setEnabled(false);

            shell.setCursor(null);
            cur.dispose();
            cur = null;
        }

        Trace.out(2, "RetrievalView", "clickNextButton", "end" + "  " + getState_Page());
    }

    /**
     * XMLからUIリストオブジェクトに読み込む
     *
     * @return boolean
     */
    private boolean loadRetrievalResultXml() {
        Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "start");


        // Each page is its own file, named by its 1-based page number under the result directory.
        // For example, page 3 reads "<result directory>\3". The backslash separator is fixed.
        String strFileName = new StringBuffer().append(strRetrievalResultPathName).append("\\").append(Integer.toString(nRetrievalResultPage)).toString();

        Document doc = ManagementXml.readXml(strFileName, "", strSecondaryId, true);
        if (doc == null) {
            Trace.out(1, "RetrievalView", "loadRetrievalResultXml", "fail $1");
            return false;
        }

        // ルートタグを取得
        Element elRoot = doc.getDocumentElement();
        if (elRoot.getTagName().equals("data") == false) {
            // ファイル読み込みエラー
            Common.showMessage(2, Messages.getString("MESSAGE_ERROR_FILE_LOAD"), strSecondaryId);
            Trace.out(1, "RetrievalView", "loadRetrievalResultXml", "fail $2");
            return false;
        }

        // The list is cleared only after the file was read and its root is "data". On either
        // failure it is left untouched, and the caller restores the page number.
        arRetrievalResultList.clear();

        // resultdataタグを取得
        NodeList nlList = elRoot.getElementsByTagName("resultdata");
        int nSize = nlList.getLength();

        for (int nConditionCount = 0; nConditionCount < nSize; nConditionCount++) {
            // 要素を取得
            RetrievalResultData rrdData = new RetrievalResultData();

            Element elData = (Element) nlList.item(nConditionCount);

            //resultdetaildataタグを取得
            NodeList nlDetailData = elData.getElementsByTagName("resultdetaildata");
            int nDetailSize = nlDetailData.getLength();

            for (int nDetailCount = 0; nDetailCount < nDetailSize; nDetailCount++) {
                Element elDetailData = (Element) nlDetailData.item(nDetailCount);

                int nIndex = Common.getStringToInteger(elDetailData.getAttribute("index"));
                String strValue = elDetailData.getAttribute("value");

                // タブ位置情報があれば項目値のタブコードを復元する
                String strTab = elDetailData.getAttribute("tabindices");
                // An empty tabindices attribute means the value has no tab codes to restore.
                if (strTab.length() > 0) {
                    strValue = Common.replaceTabcodeFromIndices(strValue, strTab);
                }

                // Detail entries with the same index attribute are merged: the first one creates
                // the item, and later ones append their value to it.
                RetrievalResultDetailData rrddData = rrdData.findRetrievalResultDetailData(nIndex);
                // nullの場合
                if (rrddData == null) {
                    Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "if $1");
                    rrddData = new RetrievalResultDetailData(nIndex, strValue);
                    rrdData.addRetrievalResultData(rrddData);
                }
                // nullでない
                else {
                    Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "if $2");
                    rrddData.addRetrievalResultData(strValue);
                }
            }

            arRetrievalResultList.add(rrdData);

        }

        // リスト表示を行う
        Display.getDefault().timerExec(0, new Updater(4));

        Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "end");

        return true;
    }

    private void loadRetrievalResultXml2() {
        Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "start");

        // This runs only after every row is in the table, so row 0 exists when it is selected. An
        // empty result leaves the buttons as the caller set them, disabled.
        if (arRetrievalResultList.size() > 0) {
            tbvSearchResult.getTable().setSelection(0);

            setTextDetailsTab();

            btnCsvExport.setEnabled(true);
            actCsvExport.setEnabled(true);
            btnAdjustDateTime.setEnabled(true);
            actAdjustDateTime.setEnabled(true);

            // 詳細ボタン アクションメニュー も制御
            btnReflection.setEnabled(true);
            actReflection.setEnabled(true);
            actSendClipboard.setEnabled(true);

            actShowDetails.setEnabled(true);
            btnShowDetails.setEnabled(true);
        }

        Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "end");
    }

    /**
     * インポートダイアログのディレクトリパス取得を行う。
     *
     * @return String インポートファイルパス
     */
    public String getSearchConditionImportDialogDirPath() {
        Trace.out(4, "RetrievalView", "getSearchConditionImportDialogDirPath", "start only");
        return strImportFilePath;
    }

    /**
     * インポートダイアログのディレクトリパス設定を行う。
     *
     * @param strImportFilePath インポートファイルパス
     */
    public void setSearchConditionImportDialogDirPath(String strImportFilePath) {
        Trace.out(4, "RetrievalView", "setSearchConditionImportDialogDirPath", "start only" + " strImportFilePath=" + strImportFilePath);
        this.strImportFilePath = strImportFilePath;
    }

    /**
     * 実行ホストの日時補正オブジェクトを取得する。
     *
     * @return AdjustDateTime オブジェクト
     */
    public AdjustDateTime getAdjustExecuteHosts() {
        Trace.out(4, "RetrievalView", "getAdjustExecuteHosts", "start only");
        return adtExecuteHosts;
    }

    /**
     * RetrievalView画面での中断ボタン操作状態を取得する。
     *
     * @return 中断状態
     */
    public boolean getInterrupt() {
        Trace.out(4, "RetrievalView", "getInterrupt", "start only");
        return bInterrupt;
    }

    // リスト表示をアップデートするためのスレッド
    class Updater implements Runnable {
        private int ntbvFlag = 0;
        private boolean bCancel = false;

        public Updater(int nFlag) {
            ntbvFlag = nFlag;
        }

        public Updater(int nFlag, boolean bCancel) {
            ntbvFlag = nFlag;
            this.bCancel = bCancel;
        }

        public void run() {
            Display display = Display.getDefault();
            // Scheduled work can run after the display is gone; in that case it ends here without
            // touching widgets.
            if (display.isDisposed()) {
                Trace.out(1, "RetrievalView", "Updater", "Display dispose.");
                return;
            }

            // モード無し
            if (ntbvFlag == 0) {
                Trace.out(1, "RetrievalView", "Updater", "Mode none.");
                return;
            }

            // リストをクリア
            if (ntbvFlag == 5) {
                // Mode 5 only clears the table and skips the mode-specific step.
                display.timerExec(0, new Runnable() {
                    public void run() {
                        if ((tbvSearchResult != null) && (tbvSearchResult.getTable().isDisposed() == false)) {
                            tbvSearchResult.getTable().setRedraw(false);
                            division.removeAllEmployee();
                            tbvSearchResult.getTable().setRedraw(true);
                            tbvSearchResult.refresh();
                        }
                    }
                });
                return;
            }

            // リストを1件ずつ更新し、全件追加後にモード別の処理を行う
            display.timerExec(0, new Runnable() {
                public void run() {
                    if ((tbvSearchResult == null) || (tbvSearchResult.getTable().isDisposed()))
                        return;
                    if ((division == null) || (arRetrievalResultList == null))
                        return;
                    int nListSize = arRetrievalResultList.size();
                    int nTableSize = tbvSearchResult.getTable().getItemCount();

                    if (nListSize <= nTableSize) {
                        Trace.out(4, "RetrievalView", "Updater", "Mode add end. mode=" + ntbvFlag);

                        if (ntbvFlag == 1) {
                            // 応答受信
                            sendRecvResponse2();
                        } else if (ntbvFlag == 3) {
                            // Cancel ボタン処理
                            setCancelEnabled2(bCancel);
                        } else if (ntbvFlag == 4) {
                            // 読み込み終了
                            loadRetrievalResultXml2();
                        } else if (ntbvFlag == 2) {
                            // 検索中断
                            if (bInterrupt == true) {
                                setInterruptEnabled();
                            }
                        }

                        return;
                    }

                    RetrievalResultData rrdData = (RetrievalResultData) arRetrievalResultList.get(nTableSize);
                    division.addEmployee(rrdData);
                    display.timerExec(0, this);
                }
            });
        }
    }

    /**
     * 検索結果テーブルを取得する.
     *
     * @return Table
     */
    public Table getTable() {
        Trace.out(4, "RetrievalView", "getTable", "start only");
        return tblSearchResult;
    }

    /**
     * 詳細タブに詳細表示を行う。
     *
     * @return boolean 設定成功/失敗
     */
    private boolean setTextDetailsTab() {
        // テーブルに表示されたイベントデータ一覧を取得する

        Division divSearchResult = (Division) tbvSearchResult.getInput();
        ArrayList alEventItems = (ArrayList) divSearchResult.getEmployeeList();

        // 選択インデックスを取得する
        int nSelectionIndex = tblSearchResult.getSelectionIndex();
        // -1 means no row is selected.
        if (nSelectionIndex == -1) {
            Trace.out(1, "RetrievalView", "setTextDetailsTab", "fail $0");
            return false;
        }

        // 選択したイベントデータを取得する

        RetrievalResultData rrdData = (RetrievalResultData) alEventItems.get(nSelectionIndex);
        // 無い場合
        if (rrdData == null) {
            Trace.out(1, "RetrievalView", "setTextDetailsTab", "fail $1");
            return false;
        }

        // 定義情報を取得する。
        DefinitionItem[] defItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();
        if (defItems == null) {
            Trace.out(1, "RetrievalView", "setTextDetailsTab", "fail $2");
            return false;
        }

        int nSize = defItems.length;

        // 選択中のアイテムを取得する。
        TableItem selectionItem = tblSearchResult.getItem(nSelectionIndex);
        // 詳細情報タブ上の項目値へ設定
        for (int nCount = 0; nCount < nSize; nCount++) {
            // Detail field n takes table column n+1, and column 0 is skipped. txtDetails needs at
            // least one field per definition item.
            txtDetails[nCount].setText(selectionItem.getText(nCount + 1));
        }

        return true;
    }

    /**
     * 詳細タブの表示をクリアする。
     */
    private void clearTextDetailsTab() {
        Trace.out(4, "RetrievalView", "clearTextDetailsTab", "start");

        for (int nIndex = 0; nIndex < txtDetails.length; nIndex++) {
            txtDetails[nIndex].setText("");
        }

        Trace.out(4, "RetrievalView", "clearTextDetailsTab", "end");
    }

    /**
     * Dispose状態の取得.
     *
     * @return boolean True:disposed、False:disposed未だ
     */
    public boolean getDispose() {
        Trace.out(4, "RetrievalView", "getDispose", "end out-param " + bDispose);
        return bDispose;
    }

    /**
     * [MaxLine]の取得
     *
     * @return 表示可能行数
     */
    public int getSetting_MaxLine() {
        Trace.out(4, "RetrievalView", "getSetting_MaxLine", "end" + " m_iMaxLine:[" + m_iMaxLine + "]");
        return m_iMaxLine;
    }

    /**
     * デバッグトレース用。
     *
     */
    public String getState_Page() {
        try {
            // 10 is only the initial capacity; the buffer grows as needed.
            StringBuffer sWk = new StringBuffer(10);
            sWk.append(" --- ");
            sWk.append("Page:[");
            sWk.append(nRetrievalResultPage);
            sWk.append("/");
            sWk.append(nRetrievalResultMaxPage);
            sWk.append("]");
            return String.valueOf(sWk);
        } catch (Exception e) {
            return "getState_Page-Exception!";
        }
    }

    public String getState_Search() {
        try {
            StringBuffer sWk = new StringBuffer(10);
            sWk.append(" --- ");
            sWk.append("bSearch:[");
            sWk.append(bSearch);
            sWk.append("] bInterrupt:[");
            sWk.append(bInterrupt);
            sWk.append("] nContFlg:[");
            sWk.append(nContFlg);
            sWk.append("]");
            return String.valueOf(sWk);
        } catch (Exception e) {
            return "getState_Search-Exception!";
        }
    }
}
