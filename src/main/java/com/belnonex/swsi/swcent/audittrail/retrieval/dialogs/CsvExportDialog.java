/*
 * Exports search results to CSV in one of three scopes chosen by radio buttons: every result
 * stored on disk, every row currently in the table, or only the selected rows. Each radio listener
 * writes its constant into nSelectionIndex, and saveCSV branches on that field after okPressed has
 * asked for a file name through FileSaveDialog. The all-results scope reads numbered page files
 * one at a time into a single shared list and writes records out in chunks of at most 10000,
 * naming the later files with _1, _2 and so on. An optional date adjustment rewrites date-typed
 * columns through the view's adjustment data. Audit entries are written when the dialog is
 * created, on OK and on cancel.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.file.RetrievalCsvFile;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultDetailData;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <h1>CSV出力ダイアログクラス.</h1>
 * 
 * 概略:<br>
 * 検索結果をCSV出力するためのダイアログです。<br>
 */
public class CsvExportDialog extends Dialog {
  /**
   * CLASS_NAME
   * 
   * このクラス名です。メッセージ出力に使用します。
   */
  private static final String CLASS_NAME = "CsvExportDialog";

  /**
   * RBTN_TYPE_PRESERVEALL
   * 
   * 選択する出力方法の設定値です。
   * 	全件で出力する場合の値です。
   */
  private static final int RBTN_TYPE_PRESERVEALL = 1;

  /**
   * RBTN_TYPE_PRESERVEDISPLAYED
   * 
   * 選択する出力方法の設定値です。
   * 	表示されている結果のみ出力する場合の値です。
   */
  private static final int RBTN_TYPE_PRESERVEDISPLAYED = 2;

  /**
   * RBTN_TYPE_PRESERVESELECTED
   * 
   * 選択する出力方法の設定値です。
   * 	選択されている結果のみ出力する場合の値です。
   */
  private static final int RBTN_TYPE_PRESERVESELECTED = 3;

  /**
   * strSecondaryId
   * 
   * secondaryIdの名前です。メッセージ出力に使用します
   */
  private String strSecondaryId = null;

  /**
   * nSelectionIndex
   * 
   *  選択されている出力方法を示す。
   *  ダイアログ初期時点では「全件で出力」がセットされています。
   *  出力する場合は、nSelectionIndexの値で、どの出力方法を選択しているのかを判断します。
   */
  private int nSelectionIndex = RBTN_TYPE_PRESERVEALL;

  /**
   * bIsAdjusted
   * 
   *  CSV出力ダイアログ初期時点の日付補正状態を示す。
   *  日付補正の状態により、日付補正のチェックボックスの状態を制御するために使用します。
   */
  private boolean bIsAdjusted = false;

  /**
   * rbtnPreserveAll
   * 
   *  「全件で出力」ラジオボタンです。
   */
  private Button rbtnPreserveAll = null;

  /**
   * rbtnPreserveDisplayed
   * 
   *  「表示されている結果のみ出力」ラジオボタンです。
   */
  private Button rbtnPreserveDisplayed = null;

  /**
   * rbtnPreserveSelected
   * 
   *  「選択されている結果のみ出力」ラジオボタンです。
   */
  private Button rbtnPreserveSelected = null;

  /**
   * cbtnReflection
   * 
   *  「日付補正を反映させる」チェックボックスです。
   */
  private Button cbtnReflection = null;

  /**
   * strRetrievalResultPathName
   * 
   *  検索結果が保存されているディレクトリ名です。
   */
  private String strRetrievalResultPathName = "";

  /**
   * tbvSearchResult
   * 
   *  ＣＳＶ出力ダイアログの各ボタンが押下された場合のイベント処理にて、
   * 	テーブルの情報を参照するために取得します。
   */
  private TableViewer tbvSearchResult = null;
  
  /**
   * rvView
   * 
   *  日付補正情報を参照するための検索ビューです。
   */
  private RetrievalView rvView = null;

  /**
   * コンストラクタ
   * <p>
   *  メンバ変数の初期化処理を行います。
   * @param rvView RetrievalView
   * @param bIsAdjusted boolean
   * @param tbvSearchResult TableViewer
   * @param strRetrievalResultPathName String
   * @param strSecondaryId String
   */
  public CsvExportDialog(RetrievalView rvView, boolean bIsAdjusted, TableViewer tbvSearchResult, String strRetrievalResultPathName, String strSecondaryId) {
    // Display.getCurrent() returns null off the UI thread, so this dialog must be constructed on
    // the UI thread.
    super(Display.getCurrent().getActiveShell());
    String strMName = "CsvExportDialog";

    /* メソッド開始ログ */
    Trace.out(1, CLASS_NAME, strMName, "start only" +
        " in-param bSelected=" + bIsAdjusted +
        " bIsAdjusted=" +
        " strSecondaryId=" + strSecondaryId);

    // The view is read only in saveFileFromArrayList, where it supplies the per-host date
    // adjustment.
    this.rvView = rvView;
    
    // Only decides whether the date-adjustment checkbox is enabled; whether adjustment is applied
    // depends on the checkbox state at save time.
    this.bIsAdjusted = bIsAdjusted;
    this.strSecondaryId = strSecondaryId;
    // Directory whose numbered page files are loaded by loadRetrievalResultXml in the all-results
    // scope.
    this.strRetrievalResultPathName = strRetrievalResultPathName;
    // The viewer is kept by reference and read at save time, so the rows and selection exported
    // are the ones present when OK is pressed.
    this.tbvSearchResult = tbvSearchResult;

    /* CSV出力ログ */
    Common.outAudit(CLASS_NAME, strMName, strMName,
        Messages.getString("DIALOG_CSV_TITLE"),
        Messages.getString("MESSAGE_AUDIT_CSVFILE_START") + strSecondaryId,
        0);
  }

  /**
   * ダイアログの設定を行います.
   * 
   * @param shShell シェル
   */
  protected void configureShell(Shell shShell) {

    /* メソッド開始ログ */
    super.configureShell(shShell);
    Trace.out(4, CLASS_NAME, "configureShell", "start only");

    // The title is the same message key that the audit entries use as their title.
    shShell.setText(Messages.getString("DIALOG_CSV_TITLE"));
    shShell.setImage(RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"));
  }

  /**
   * ダイアログエリアの作成を行います.
   * 
   * @param cmpParent コンポジット
   * @return Dialog用コントロール
   */
  protected Control createDialogArea(Composite cmpParent) {
    String strMName = "createDialogArea";

    /* メソッド開始ログ */
    Trace.out(4, CLASS_NAME, strMName, "start" +
        " in-param parent=" + cmpParent);
    
    // Pressing F1 inside the dialog area opens the same help topic as the help button (id 3)
    // handled in buttonPressed.
    cmpParent.addHelpListener(new HelpListener(){
      public void helpRequested(HelpEvent helpEvent) {
        String strMName = "cmpParent.helpRequested"; //$NON-NLS-1$

        /* メソッド開始ログ */
        Trace.out(4, CLASS_NAME, strMName, "start" + //$NON-NLS-1$
            " in-param helpEvent=" + helpEvent); //$NON-NLS-1$

        PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_062");

        /* メソッド終了ログ */
        Trace.out(4, CLASS_NAME, strMName, "end"); //$NON-NLS-1$
      }
    });
    
    GridLayout glLayout = null;
    GridData gdData = null;

    /* コンポジット作成 */
    final Composite cmpBase = (Composite) super.createDialogArea(cmpParent);

    /* レイアウトの設定 */
    glLayout = new GridLayout();
    // A single column stacks the radio buttons, checkbox and note label vertically, in creation
    // order.
    glLayout.numColumns = 1;
    glLayout.marginHeight = 10;
    glLayout.marginWidth = 10;

    // FILL_BOTH lets the base composite grow with the dialog in both directions.
    gdData = new GridData(GridData.FILL_BOTH);

    cmpBase.setLayout(glLayout);
    cmpBase.setLayoutData(gdData);

    /* 全件で出力ラジオボタン作成 */
    rbtnPreserveAll = new Button(cmpBase, SWT.RADIO);
    rbtnPreserveAll.setText(Messages.getString("DIALOG_CSV_LABEL_ALL"));
    // This button stands for the all-results mode. It is selected by default to match the initial
    // nSelectionIndex, and the two must be kept in step.
    rbtnPreserveAll.setSelection(true);
    // saveCSV reads only nSelectionIndex and never the radio buttons themselves, so each listener
    // must set the matching constant.
    rbtnPreserveAll.addSelectionListener(new SelectionAdapter() {
      @SuppressWarnings("synthetic-access")
      public void widgetSelected(SelectionEvent selEvent) {
        String strMName = "rbtnPreserveAll.widgetSelected";

        /* メソッド開始ログ */
        Trace.out(5, CLASS_NAME, strMName, "start");

        nSelectionIndex = RBTN_TYPE_PRESERVEALL;

        Trace.out(5, CLASS_NAME, strMName, "endout-param" +
            " nSelectionIndex=" + nSelectionIndex);
      }
    });

    /* 表示されている結果のみ出力ラジオボタン作成 */
    rbtnPreserveDisplayed = new Button(cmpBase, SWT.RADIO);
    rbtnPreserveDisplayed.setText(Messages.getString("DIALOG_CSV_LABEL_LIST"));
    rbtnPreserveDisplayed.addSelectionListener(new SelectionAdapter() {
      @SuppressWarnings("synthetic-access")
      public void widgetSelected(SelectionEvent selEvent) {
        String strMName = "rbtnPreserveDisplayed.widgetSelected";

        /* メソッド開始ログ */
        Trace.out(5, CLASS_NAME, strMName, "start");

        nSelectionIndex = RBTN_TYPE_PRESERVEDISPLAYED;

        Trace.out(5, CLASS_NAME, strMName, "endout-param" +
            " nSelectionIndex=" + nSelectionIndex);
      }
    });

    /* 選択されている結果のみ出力ラジオボタン作成 */
    boolean bSelected = tbvSearchResult.getTable().getSelectionCount() > 0;
    rbtnPreserveSelected = new Button(cmpBase, SWT.RADIO);
    rbtnPreserveSelected.setText(Messages.getString("DIALOG_CSV_LABEL_SELECT"));
    // Enabled only when the table has at least one selected row at the moment the dialog area is
    // built; it is not updated if the selection changes later.
    rbtnPreserveSelected.setEnabled(bSelected);
    rbtnPreserveSelected.addSelectionListener(new SelectionAdapter() {
      @SuppressWarnings("synthetic-access")
      public void widgetSelected(SelectionEvent selEvent) {
        String strMName = "rbtnPreserveSelected.widgetSelected";

        /* メソッド開始ログ */
        Trace.out(5, CLASS_NAME, strMName, "start");

        nSelectionIndex = RBTN_TYPE_PRESERVESELECTED;

        Trace.out(5, CLASS_NAME, strMName, "endout-param" +
            " nSelectionIndex=" + nSelectionIndex);
      }
    });

    /* 日付補正反映チェックボックス作成 */
    cbtnReflection = new Button(cmpBase, SWT.CHECK);
    cbtnReflection.setText(Messages.getString("DIALOG_CSV_CHECK_DATE"));
    gdData = new GridData();
    gdData.verticalIndent = 6; // 入力部位の最終行までの間隔調整
    cbtnReflection.setLayoutData(gdData);
    // Enabled only when the view had date adjustment in effect; its checked state is read for
    // every record written in saveCSV.
    cbtnReflection.setEnabled(bIsAdjusted);

    /* 覚書ラベル作成 */
    Label lblPostscript = new Label(cmpBase, SWT.NULL);
    lblPostscript.setText(Messages.getString("DIALOG_CSV_LABEL_COMMENT"));
    gdData = new GridData();
    gdData.verticalIndent = 6; // 入力部位の最終行までの間隔調整
    lblPostscript.setLayoutData(gdData);

    /* 返り値の生成 */
    /* メソッド終了ログ */
    Trace.out(4, CLASS_NAME, strMName, "end");
    return cmpBase;
  }

  /**
   * okボタンのイベント処理
   */
  protected void okPressed() {
    String strMName = "okPressed";

    /* メソッド開始ログ */
    Trace.out(4, CLASS_NAME, strMName, "start");

    /* ファイル保存ダイアログを取得 */
    FileSaveDialog fsdDialog = new FileSaveDialog();
    String strFileName = null;

    try {
      // Offers a *.csv filter; a null result leaves the dialog open without writing anything.
      strFileName = fsdDialog.open(new String[] {
        "*.csv"
      }, strSecondaryId);
    } catch (ArgumentException argumentException) {
        Trace.out(4, CLASS_NAME, strMName, "fail");
        argumentException.printStackTrace();
        // Returning here keeps the dialog open; nothing is written and no OK audit entry is made.
        return;
    }


    /* ファイル名チェック */
    if (strFileName != null) {
      Trace.out(4, CLASS_NAME, strMName, "if");

      /* ShellとCursor作成 */
      Shell shell = this.getShell();
      // An SWT Cursor holds a system resource, so it is disposed after the shell's cursor has been
      // reset.
      Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);

      /* Cursorを変更 */
      shell.setCursor(cur);

      /* CSV保存 */
      saveCSV(strFileName);

      /* Cursorを元に戻す */
      shell.setCursor(null);

      /* Cursorをdisposeする */
      cur.dispose();
      cur = null;

      /* CSV出力ログ */
      Common.outAudit(CLASS_NAME, strMName,
          Messages.getString("OK"),
          Messages.getString("DIALOG_CSV_TITLE"),
          Messages.getString("MESSAGE_AUDIT_CSVFILE_OK") + strSecondaryId,
          0);

      /* ダイアログを閉じる */
      setReturnCode(OK);
      // saveCSV reports no status, so the dialog closes and the OK audit entry is written as soon
      // as it returns.
      close();
    }

    /* メソッド終了ログ */
    Trace.out(4, CLASS_NAME, strMName, "end");
  }

  /**
   * ボタンの作成を行います.
   * 
   * @param cmpParent 親コンポジット
   */
  protected void createButtonsForButtonBar(Composite cmpParent) {
    String strMName = "createButtonsForButtonBar";

    /* メソッド開始ログ */
    Trace.out(4, CLASS_NAME, strMName, "start" +
        " in-param cmpParent=" + cmpParent);

    GridData grData = null;

    /* 親クラスの処理 */
    super.createButtonsForButtonBar(cmpParent);
    /* ヘルプボタン(id=3)作成 */
    createButton(cmpParent, 3, Messages.getString("DIALOG_BUTTON_HELP"), false);

    /* ボタンのレイアウト設定 */
    grData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    // Fixed width of 75 for the help button, which is aligned to the start of its cell.
    grData.widthHint = 75;
    // The help button is looked up by the same id 3 that buttonPressed checks.
    getButton(3).setLayoutData(grData);

    /* メソッド終了ログ */
    Trace.out(4, CLASS_NAME, strMName, "end");
  }

  /**
   * ボタンが押された時のイベント処理.
   * 
   * @param nButtonId ボタンのID
   */
  protected void buttonPressed(int nButtonId) {
    String strMName = "buttonPressed";

    /* メソッド開始ログ */
    Trace.out(4, CLASS_NAME, strMName, "start");

    /* 取消しボタン */
    if (nButtonId == IDialogConstants.CANCEL_ID) {
      Trace.out(4, CLASS_NAME, strMName, "if $1");

      /* CSV出力ログ */
      Common.outAudit(CLASS_NAME, strMName,
          Messages.getString("CANCEL"),
          Messages.getString("DIALOG_CSV_TITLE"),
          Messages.getString("MESSAGE_AUDIT_CSVFILE_CANCEL") + strSecondaryId,
          0);

      // Cancel writes its own audit entry before the dialog closes.
      setReturnCode(CANCEL);
      close();

    }else if (nButtonId == 3){

      /* help */
      Trace.out(4, CLASS_NAME, strMName, "if $2");
      // Help keeps the dialog open and shows the same topic as the F1 listener.
      PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_062");
    }
    // JFace's Dialog.buttonPressed dispatches the OK id to okPressed, which is where the export is
    // run.
    super.buttonPressed(nButtonId);

    /* メソッド終了ログ */
    Trace.out(4, CLASS_NAME, strMName, "end");
  }

  /**
   * CSVファイルを保存します.
   * 
   * @param strSaveFileName 保存ファイル名
   */
  private void saveCSV(String strSaveFileName) {
    String strMName = "saveCSV";

    /* メソッド開始ログ */
    Trace.out(4, CLASS_NAME, strMName, "start" + 
        " in-param strSaveFileName=" + strSaveFileName);

    /* ファイル名チェック */
    if (strSaveFileName == null) {
      // Guards direct calls; okPressed already skips a null name.
      Trace.out(1, CLASS_NAME, strMName, "fail $1");
      return;
    }

    /* ファイル名のチェックと補正 */
    if (!strSaveFileName.endsWith(".csv")) {
      Trace.out(4, CLASS_NAME, strMName, "if $1");
      // For example "report" becomes "report.csv"; after this step the name always ends with
      // ".csv".
      strSaveFileName += ".csv";
    }

    /* ヘッダー作成 */
    String strHeader = createHeader();
    Trace.out(4, CLASS_NAME, strMName, "strHeader=" + strHeader);

    /* ファイル名ヘッダーを作成 */
    String strSaveFileNameHeader = strSaveFileName;

    int nLastIndex = strSaveFileName
        .lastIndexOf(".csv");

    // With "report.csv", lastIndexOf gives 6 and 6 + 4 equals the length 10, so the base name is
    // "report"; it is used to build split file names such as "report_1.csv".
    if (nLastIndex + ".csv".length() == strSaveFileName
        .length()) {

      Trace.out(4, CLASS_NAME, strMName, "if $2");

      strSaveFileNameHeader = strSaveFileName.substring(0, nLastIndex);
    }
    Trace.out(1, CLASS_NAME, strMName, "nLastIndex=" + nLastIndex +
        " strSaveFileNameHeader=" + strSaveFileNameHeader +
        " nSelectionIndex=" + nSelectionIndex);

    BufferedWriter bw = null;
    // In the displayed and selected scopes the list is filled once and not consumed; in the
    // all-results scope it accumulates records across page files and is drained by
    // saveFileFromArrayList.
    ArrayList arXmlResultList = new ArrayList();

    /* 表示されている結果のみ出力がチェックされているか判定 */
    if (nSelectionIndex == RBTN_TYPE_PRESERVEDISPLAYED) {
      Trace.out(4, CLASS_NAME, strMName, "if $1");

      /* ファイルを作成 */
      bw = RetrievalCsvFile.createBufferedWriter(strSaveFileName, strSecondaryId);
      // If the writer cannot be created, nothing is written for this scope.
      if (bw == null) {

        Trace.out(1, CLASS_NAME, strMName, "fail $2");
        return;
      }

      // The header line is written first; when it fails, the writer is closed before returning.
      if (!RetrievalCsvFile.saveFile(bw, strHeader, strSecondaryId)) {
        RetrievalCsvFile.closeBufferedWriter(bw);
        Trace.out(1, CLASS_NAME, strMName, "fail $3");
        return;
      }

      // TableItem配列を取得する
      TableItem[] tiItems = tbvSearchResult.getTable().getItems();

      /* XML Result Listを作成 */
      for (int nCount = 0; nCount < tiItems.length; nCount++) {
        /* 検索アイテムのデータ保存 */
        RetrievalResultData rrdItem = (RetrievalResultData) tiItems[nCount].getData();
        // Records are taken in table order from each item's data. saveFileFromArrayList stops
        // after 10000 records, so at most 10000 rows reach a file in this scope and no split files
        // are made.
        arXmlResultList.add(rrdItem);
      }

      /* ライターにリストに入っている検索結果のすべてを保存 */
      saveFileFromArrayList(bw, arXmlResultList, false, cbtnReflection.getSelection());

      /* ライタークローズ */
      RetrievalCsvFile.closeBufferedWriter(bw);

      /* 選択されている結果のみ出力がチェックされているか判定 */
    } else if (nSelectionIndex == RBTN_TYPE_PRESERVESELECTED) {
      /* 選択されたデータを保存 */

      bw = RetrievalCsvFile.createBufferedWriter(strSaveFileName, strSecondaryId);
      if (bw == null) {

        Trace.out(1, CLASS_NAME, strMName, "fail $2");
        return;
      }

      if (!RetrievalCsvFile.saveFile(bw, strHeader, strSecondaryId)) {
        RetrievalCsvFile.closeBufferedWriter(bw);
        Trace.out(1, CLASS_NAME, strMName, "fail $3");
        return;
      }

      /* XML Result Listを作成 */
      StructuredSelection ssSelection = (StructuredSelection) tbvSearchResult.getSelection();
      // The selection list is written in the order StructuredSelection returns it, under the same
      // 10000-record limit.
      List list = ssSelection.toList();
      arXmlResultList.addAll(list);

      /* ライターにリストに入っている検索結果のすべてを保存 */
      saveFileFromArrayList(bw, arXmlResultList, false, cbtnReflection.getSelection());

      /* ライタークローズ */
      RetrievalCsvFile.closeBufferedWriter(bw);

      /* 全件で出力がチェックされているか判定 */
    } else if (nSelectionIndex == RBTN_TYPE_PRESERVEALL) {
      int nSaveCount = 0;

     /* 検索結果が保存されているフォルダ直下にある拡張子「.xml」のファイルを取得 */
      String[] strFileNamesArray = RetrievalCsvFile.getFilterList(strRetrievalResultPathName, ".xml");
      // Page files are loaded by number from 1 up to the count of .xml entries found, so the
      // count, not the names returned, decides which files are read.
      int nFileCount = strFileNamesArray.length;
      Trace.out(1, CLASS_NAME, strMName, " nFileCount=" + nFileCount);   
      
      /* ファイル数分のロードと保存 */
      for (int nCount = 0; nCount < nFileCount; nCount++) {

        /* 検索結果ファイルをロード */
        if (!loadRetrievalResultXml(nCount + 1, arXmlResultList)) {
          // Any chunk files already written remain on disk when a page fails to load.
          Trace.out(1, CLASS_NAME, strMName, "fail $6");
          return;
        }

        /* 一万件のチェック */
        if (arXmlResultList.size() > 10000) {
          // For example, if the list holds 10500 records after a page is loaded, 10000 of them go
          // to the current file and are removed, and 500 stay for the next page or the final
          // write.
          Trace.out(1, CLASS_NAME, strMName, "if $2");

          /* 保存用のライタ作成 */
          bw = RetrievalCsvFile.createBufferedWriter(strSaveFileName, strSecondaryId);
          if (bw == null) {

            // On failure, the accumulated records' detail data is released before returning.
            clearRetrievalResultXml(arXmlResultList);
            Trace.out(1, CLASS_NAME, strMName, "fail $5");
            return;
          }

          /* ヘッダ作成 */
          if (!RetrievalCsvFile.saveFile(bw, strHeader, strSecondaryId)) {
            RetrievalCsvFile.closeBufferedWriter(bw);

            clearRetrievalResultXml(arXmlResultList);

            Trace.out(1, CLASS_NAME, strMName, "fail $7");
            return;
          }

          /* 保存 */
          boolean bRet = saveFileFromArrayList(bw, arXmlResultList, true, cbtnReflection.getSelection());

          /* 保存用ライタクローズ */
          RetrievalCsvFile.closeBufferedWriter(bw);

          // The writer is closed whatever the result; a failed write stops the export and releases
          // the remaining records.
          if (!bRet) {

            clearRetrievalResultXml(arXmlResultList);

            Trace.out(1, CLASS_NAME, strMName, "fail $8");
            return;
          }

          /* 次の保存ファイル名を作成 */
          nSaveCount += 1;

          // With the base name "report", the second chunk goes to "report_1.csv" and the third to
          // "report_2.csv", while the first chunk keeps the chosen name.
          strSaveFileName = new StringBuffer().append(strSaveFileNameHeader).append("_").append(Integer.toString(nSaveCount)).append(".csv").toString();
        }

        Trace.out(1, CLASS_NAME, strMName, "nSaveCount=" + nSaveCount);
      }

      // Writes whatever remains after the last page; if no chunk was split off earlier, this is
      // the only file, under the chosen name.
      if (arXmlResultList.size() > 0) {
        Trace.out(1, CLASS_NAME, strMName, "if $3");

        bw = RetrievalCsvFile.createBufferedWriter(strSaveFileName, strSecondaryId);
        if (bw == null) {

          clearRetrievalResultXml(arXmlResultList);
          Trace.out(1, CLASS_NAME, strMName, "fail $5");
          return;
        }

        if (!RetrievalCsvFile.saveFile(bw, strHeader, strSecondaryId)) {
          RetrievalCsvFile.closeBufferedWriter(bw);

          clearRetrievalResultXml(arXmlResultList);

          Trace.out(1, CLASS_NAME, strMName, "fail $10");
          return;
        }

        saveFileFromArrayList(bw, arXmlResultList, true, cbtnReflection.getSelection());

        /* ライタをクローズする */
        RetrievalCsvFile.closeBufferedWriter(bw);

        // Releases any records left after the final write and empties the list.
        clearRetrievalResultXml(arXmlResultList);
      }
    }
    /* メソッド終了ログ */
    Trace.out(4, CLASS_NAME, strMName, "end");
  }

  /**
   * CSVヘッダーを作成します.
   * 
   * @return ヘッダー
   */
  private String createHeader() {
    String strMName = "createHeader";

    /* メソッド開始ログ */
    Trace.out(4, CLASS_NAME, strMName, "start");

    StringBuffer strBuffer = new StringBuffer();
    // The column definitions decide both the header columns and, in saveFileFromArrayList, how
    // many fields each row has.
    DefinitionItem[] defItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();

    if (defItems == null) {

      Trace.out(1, CLASS_NAME, strMName, "fail $1");
      // With no definitions the header is an empty string, and saveFileFromArrayList then returns
      // false for every scope.
      return "";
    }

    int nSize = defItems.length;
    //カラム定義テーブルによって定義の数だけ実行

    for (int nCount = 0; nCount < nSize; nCount++) {
      DefinitionItem defItem = defItems[nCount];

      /* NULLの時は、スキップする */
      if (defItem == null) {
        Trace.out(1, CLASS_NAME, strMName, "continue nCount=" + nCount);
        continue;
      }

      // The separator depends on the array position, not on how many names have already been
      // appended.
      if (nCount > 0) {
        strBuffer.append(",");
      }

      // Each column name is formatted as a CSV field by createCsvString.
      strBuffer.append(RetrievalCsvFile.createCsvString(defItem.getName()));
    }

    // The header and every data row end with CRLF.
    strBuffer.append("\r\n");

    String strHeader = strBuffer.toString();

    /* 返り値の生成 */
    /* メソッド終了ログ */
    Trace.out(4, CLASS_NAME, strMName, "end out-param" +
        " strHeader=" + strHeader);

    return strHeader;
  }

  /**
   * 検索結果xmlファイルを読み込みます.
   * 
   * @param nRetrievalResultPage ページ番号
   * @param arXmlResultList 読み込んだ検索結果の追加先リスト
   * @return true 成功 false 失敗
   */
  private boolean loadRetrievalResultXml(int nRetrievalResultPage, ArrayList arXmlResultList) {
    String strMName = "loadRetrievalResultXml";

    /* メソッド開始ログ */
    Trace.out(1, CLASS_NAME, strMName, "start" +
        " in-param nRetrievalResultPage=" + nRetrievalResultPage +
        " arXmlResultList.size=" + arXmlResultList.size());

    // A null list fails the load, which makes saveCSV stop the export.
    if (arXmlResultList == null) {
      Trace.out(1, CLASS_NAME, strMName, "fail $1");
      return false;
    }

    /* ファイル名を生成 */
    String strFileName = new StringBuffer().append(strRetrievalResultPathName).append("/").append(Integer.toString(nRetrievalResultPage)).toString();

    /* xmlファイル読み込み */

    Document doc = ManagementXml.readXml(strFileName, "", strSecondaryId, true);

    // A missing or unreadable page makes the caller stop the whole all-results export.
    if (doc == null) {
      Trace.out(1, CLASS_NAME, strMName, "fail $2");
      return false;
    }

    Element elRoot = doc.getDocumentElement();

    // Only a root element named "data" is accepted; any other root fails the load.
    if (!elRoot.getTagName().equals("data")) {
      Trace.out(1, CLASS_NAME, strMName, "fail $3");
      return false;
    }

    RetrievalResultData rrdData = null;
    Element elData = null;
    NodeList nlDetailData = null;
    Element elDetailData = null;

    /* 各データ内容の読み込み */
    NodeList nlResultData = elRoot.getElementsByTagName("resultdata");

    /* 検索結果データ毎にループ */
    for (int nConditionCount = 0; nConditionCount < nlResultData.getLength(); nConditionCount++) {
      rrdData = new RetrievalResultData();

      elData = (Element) nlResultData.item(nConditionCount);
      /* 検索詳細データの取得 */
      nlDetailData = elData.getElementsByTagName("resultdetaildata");
      int nDetailSize = nlDetailData.getLength();

      /* 検索詳細データの数だけループ */
      for (int nDetailCount = 0; nDetailCount < nDetailSize; nDetailCount++) {
        elDetailData = (Element) nlDetailData.item(nDetailCount);
        // The index attribute is 0-based and matches the detail index that saveFileFromArrayList
        // looks up for column position nDataCount.
        int nIndex = Common.getStringToInteger(elDetailData.getAttribute("index"));
        String strValue = elDetailData.getAttribute("value");

        /* タブインデックスの取得 */
        String strTab = elDetailData.getAttribute("tabindices");

        // A non-empty tabindices attribute tells Common.replaceTabcodeFromIndices where to restore
        // tab codes in the value.
        if(strTab.length() > 0){
          strValue = Common.replaceTabcodeFromIndices(strValue, strTab);
        }

        // Several resultdetaildata elements with the same index are merged into one detail holding
        // multiple values, which getValueToArray later returns together.
        RetrievalResultDetailData rrddData = rrdData.findRetrievalResultDetailData(nIndex);

        /* 内容の保存 */
        if (rrddData == null) {
          rrddData = new RetrievalResultDetailData(nIndex, strValue);
          rrdData.addRetrievalResultData(rrddData);
        } else {
          rrddData.addRetrievalResultData(strValue);
        }
      }
      // One record is added per resultdata element, in document order, after any records from
      // earlier pages.
      arXmlResultList.add(rrdData);
    }

    /* 返り値の生成 */
    /* メソッド終了ログ */
    Trace.out(1, CLASS_NAME, strMName, "end");

    return true;
  }

  /**
   * CSVファイルを保存します.
   * 
   * @param bw 保存先ライター
   * @param arResultList 検索結果リスト
   * @param bRemoveFlag リスト要素クリアフラグ (true : クリア false:クリアしない)
   * @param bCheck 日付補正反映フラグ
   * 
   * @return true 成功 false 失敗
   */
  private boolean saveFileFromArrayList(BufferedWriter bw, ArrayList arResultList,
      boolean bRemoveFlag, boolean bCheck) {
    String strMName = "saveFileFromArrayList";

    /* メソッド開始ログ */
    Trace.out(1, CLASS_NAME, strMName, "start" +
        " in-param bw=" + bw +
        " bRemoveFlag=" + bRemoveFlag +
        " bCheck=" + bCheck);

    // A null writer or list returns false without writing anything.
    if ((bw == null) || (arResultList == null)) {
      Trace.out(1, CLASS_NAME, strMName, "fail $1" +
          " bw=" + bw + " arResultList=" + arResultList);
      return false;
    }

    // Each row has one field per column definition, so rows line up with the header from
    // createHeader.
    DefinitionItem[] defItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();
    if (defItems == null) {

      Trace.out(1, CLASS_NAME, "createHeader", "fail $1");
      return false;
    }
    int nDataSize = defItems.length;
    int nLineCount = 0;
    // nSize is fixed before the loop, so in remove mode remove(0) is called once per original
    // element even as the list shrinks.
    int nSize = arResultList.size();
    for (int nCount = 0; nCount < nSize; nCount++)
    {
      /* 一万件のチェック */
      if (nLineCount >= 10000) {
        Trace.out(4, CLASS_NAME, strMName, "end $1");
        return true;
      }

      RetrievalResultData rrdData = null;
      if (!bRemoveFlag) {
        rrdData = (RetrievalResultData) arResultList.get(nCount);
      } else {
        // In remove mode each record is taken from the front, so the caller's list holds only
        // unwritten records afterwards.
        rrdData = (RetrievalResultData) arResultList.remove(0);
      }

      if (rrdData == null) {
        Trace.out(1, CLASS_NAME, strMName, "continue $1 nCount=" + nCount);
        continue;
      }
      StringBuffer strBuffer = new StringBuffer();

      // カラム定義Listにより定義の数だけ実行
      for (int nDataCount = 0; nDataCount < nDataSize; nDataCount++) {
        RetrievalResultDetailData rrddData = rrdData.findRetrievalResultDetailData(nDataCount);

        if (nDataCount > 0) {
          strBuffer.append(",");
        }

        if (rrddData == null) {
          Trace.out(4, CLASS_NAME, strMName, "continue $4 nDataCount=" + nDataCount);
          // A column with no detail data is written as an empty quoted field so the field count
          // stays fixed.
          strBuffer.append("\"\"");
        } else {
          String strValues[] = rrddData.getValueToArray();
          int nColumnIndex = rrddData.getIndex();
          // Detail indices are 0-based while column indices are 1-based, so detail index 2 maps to
          // column 3.
          DefinitionItem defItem = RetrievalPlugin.getDefault().getDefControl().getDefinitionItemByColumnIndex(nColumnIndex + 1);

          // Date adjustment applies only when the checkbox is checked and the column's data type
          // is 3, 5, 6, 7 or 8; all other columns are written unchanged.
          if(bCheck && (defItem.getDataType() == 3
              || defItem.getDataType() == 5
              || defItem.getDataType() == 6
              || defItem.getDataType() == 7
              || defItem.getDataType() == 8)) {

            String strValue = "";
            int nIndex = 0;
            String strDatetime = "";
            if (defItem.getDataType() == 5
                || defItem.getDataType() == 6
                || defItem.getDataType() == 7
                || defItem.getDataType() == 8) {
              // For types 5 to 8, the date to adjust comes from the first column with display type
              // 1, not from the column itself.
              DefinitionItem[] defDatetime = RetrievalPlugin.getDefault().getDefControl()
                  .getDefinitionItemByDisplayType(1);

              // 値を持たない列の場合は対応する生成日時の列を取得
              if (defDatetime != null && defDatetime.length > 0) {
                // Converts that 1-based column index back to a 0-based detail index; for example,
                // column 1 gives detail index 0.
                nIndex = defDatetime[0].getColumnIndex() - 1;
              } else {
                // With no display-type-1 column, a non-empty own value is written as it is.
                strValue = rrddData.getValue(0);
                if (strValue.length() > 0) {
                  strValue = RetrievalCsvFile.createCsvString(strValue);

                  Trace.out(4, CLASS_NAME, strMName,
                      "end None Datetime Columns: strValue=" + strValue);
                  strBuffer.append(strValue);
                  // continue moves on to the next column. When the own value is empty, execution
                  // falls through with nIndex still 0, so detail index 0 supplies the date.
                  continue;
                }
              }
            } else {
              // Type 3 columns use their own value as the date.
              nIndex = nColumnIndex;
            }
            // The date string fed to the adjustment is the first value of the chosen source
            // column.
            strDatetime = rrdData.findRetrievalResultDetailData(nIndex).getValue(0);
            Trace.out(1, CLASS_NAME, strMName, "strDatetime=" + strDatetime);

            // The host used for adjustment comes from the first column with display type 4.
            DefinitionItem[] defExecuteHosts = RetrievalPlugin.getDefault().getDefControl()
                .getDefinitionItemByDisplayType(4);

            // データ存在チェック
            if (defExecuteHosts != null && defExecuteHosts.length > 0) {

              // The host name is the first value in that column, converted to a 0-based detail
              // index the same way as the date column.
              String strExecuteHostName = rrdData.findRetrievalResultDetailData(defExecuteHosts[0].getColumnIndex() - 1).getValue(0);

              Trace.out(1, CLASS_NAME, strMName, "strExecuteHostName="
                  + strExecuteHostName + " rrddData.getValue(0)=" + rrddData.getValue(0));

              try {
                // The adjusted value is computed from the host, the source date, this column's
                // first value and the definition's index, then written as one CSV field.
                strValue = rvView.getAdjustExecuteHosts().getAdjustmentDateTime(strExecuteHostName,
                  strDatetime, rrddData.getValue(0), defItem.getIndex());
                strBuffer.append(RetrievalCsvFile.createCsvString(strValue));
                
              } catch (ArgumentException e) {
                Trace.out(1, CLASS_NAME, "getColumnText", "fail");
              }
            } else {
              // With no host column, the column's values are written unadjusted.
              strBuffer.append(RetrievalCsvFile.createCsvString(strValues));
            }

          } else {
            // Unadjusted columns pass all their values to createCsvString, so multi-valued details
            // produced by loadRetrievalResultXml end up in a single field.
            strBuffer.append(RetrievalCsvFile.createCsvString(strValues));
          }
        }
      }
      strBuffer.append("\r\n");

      /* ライターにリストに入っている検索結果を保存 */
      if (!RetrievalCsvFile.saveFile(bw, strBuffer.toString(), strSecondaryId)) {

        Trace.out(1, CLASS_NAME, strMName, "fail $3");
        return false;
      }
      // Only rows that were actually written count toward the 10000 limit; skipped null records do
      // not.
      nLineCount++;

      if (bRemoveFlag) {
        // In remove mode a written record's details are released right away, so memory does not
        // grow across chunks.
        rrdData.removeRetrievalResultDetailData();
        rrdData = null;
      }
    }

    /* 返り値の生成 */
    /* メソッド終了ログ */
    Trace.out(1, CLASS_NAME, strMName, "end $2");

    return true;
  }

  /**
   * 検索結果データをクリアします.
   * 
   * @param arResultList 検索結果リスト
   */
  protected void clearRetrievalResultXml(ArrayList arResultList) {
    String strMName = "clearRetrievalResultXml";

    /* メソッド開始ログ */
    Trace.out(4, CLASS_NAME, strMName, "start");

    /* nullチェック */
    if (arResultList == null) {
      // A null list is ignored.
      Trace.out(4, CLASS_NAME, strMName, "end $1");
      return;

    }

    RetrievalResultData rrdData = null;
    int nSize = arResultList.size();
    for (int nCount = 0; nCount < nSize; nCount++) {
      rrdData = (RetrievalResultData) arResultList.get(nCount);
      if (rrdData == null) {
        Trace.out(4, CLASS_NAME, strMName, "continue");
        continue;
      }
      // Null entries are skipped; every other record has its detail data removed before the list
      // is emptied.
      rrdData.removeRetrievalResultDetailData();

      rrdData = null;
    }

    // Empties the caller's list; setting the parameter to null afterwards affects only this local
    // reference.
    arResultList.clear();
    arResultList = null;

    /* メソッド終了ログ */
    Trace.out(4, CLASS_NAME, strMName, "end $2");

  }

}
