/*
 * Adds a new computer-name condition, reusing the host combo and checks of its base class. The
 * title carries the condition name, and an audit entry is written when the dialog is constructed,
 * when OK is pressed and when Cancel is pressed. Partial match is preselected as the right-hand
 * value.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.util.Stack;

/**
 * 
 * コンピュータ名(実行ホスト名等)の判断基準追加ダイアログ.
 */
public class ExecutionHostConditionAddDialog extends ExecutionHostConditionDialogBase {

  private static final String CLASS_NAME = "ExecutionHostConditionAddDialog"; //$NON-NLS-1$

  /**
   * コンストラクタ
   * @param strLeftValues 左のリストの初期値(種類)
   * @param strRightValues 右のリストの初期値(検索方式)
   * @param stackHistory マネージャーからの履歴Stack
   * @param strName 条件名称
   * @param strSecondaryId 2次ID
   * @exception ArgumentException 引数エラー
   */
  public ExecutionHostConditionAddDialog(String[] strLeftValues,
      String[] strRightValues, Stack stackHistory, String strName, 
      String strSecondaryId) 
    throws ArgumentException {
    // The base constructor receives no name, so strName is assigned just below, before the audit
    // call uses getTitle, so the first audit entry already shows the name.
    super(strLeftValues, strRightValues, stackHistory, strSecondaryId);
    Trace.out(1, CLASS_NAME, "TextConditionAddDialog",
        "start only in-param strValues=" + strLeftValues +
        " strWays=" + strRightValues +
        " stackHistory=" + stackHistory +
        " strName=" + strName +
        " strSecondaryId=" + strSecondaryId);  //$NON-NLS-1$
    this.strName = strName;
    // The default right value is the localized partial-match label text, so getRightValue returns
    // that text unless something changes it later.
    strRightValue = Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_PARTIAL");
    Common.outAudit(CLASS_NAME,"ExecutionHostConditionAddDialog",
        "ExecutionHostConditionAddDialog", getTitle(), 
        Messages.getString("MESSAGE_AUDIT_EXECUTIONHOSTADD_START"),
        0);
  }

  /**
   * ダイアログタイトル取得
   * {@link EditBaseDialog#getTitle}
   * @return タイトル文字列
   */
  protected String getTitle() {
    Trace.out(4, CLASS_NAME, "getTitle", 
        "start only");
    return Messages.getString(
        "DIALOG_CONDITION_TITLE_ADD") + 
        "(" + strName + ")";
  }

  /**
   * エラーチェック（ベースクラスで行ったチェックに独自の項目を加えて行う）
   * {@link ExecutionHostConditionDialogBase#errorCheck()}
   */
  protected void errorCheck() {
    // The base check runs first, and the calls below set the message and OK state last, so they
    // decide what is shown. For example, a host text "pc01" of length 4 clears the message, hides
    // the icon and enables OK, while an empty text shows the length error and disables OK.
    super.errorCheck();
    Trace.out(4, CLASS_NAME, "errorCheck", 
        "start");
    
    if( cmbHost.getText().length() > 0){
      setErrorMessage(
          false,
          getImgErrorIcon(),
          "");
    }
    else{
      Trace.out(1, CLASS_NAME, "errorCheck",
        "fail$1");
      setErrorMessage(
          true,
          getImgErrorIcon(),
          Messages.getString("COD_DIALOG_ERROR_LENGTH"));
      return;
    }
    Trace.out(4, CLASS_NAME, "errorCheck", 
        "end");
  }
  
  /**
   * ＯＫボタン押下.
   * {@inheritDoc}
   */
  protected void okPressed() {
    // The superclass closes the dialog before the audit entry is written; getTitle only reads
    // strName, so it still works afterwards.
    super.okPressed();
    Trace.out(4, CLASS_NAME, "okPressed",
        "start");
    
    Common.outAudit(CLASS_NAME,"okPressed",
            Messages.getString("OK"), getTitle(), 
            Messages.getString("MESSAGE_AUDIT_EXECUTIONHOSTADD_OK"), 0);
    
    Trace.out(4, CLASS_NAME, "okPressed",
        "end");
  }
  
  /**
   * キャンセルボタン押下.
   * {@inheritDoc}
   */
  protected void cancelPressed() {
    // Cancel is audited the same way after the superclass has closed the dialog, using its own
    // cancel message key.
    super.cancelPressed();
    Trace.out(4, CLASS_NAME, "cancelPressed",
        "start");
    
    Common.outAudit(CLASS_NAME,"cancelPressed",
            Messages.getString("CANCEL"), getTitle(), 
            Messages.getString("MESSAGE_AUDIT_EXECUTIONHOSTADD_CANCEL"), 0);
    
    Trace.out(4, CLASS_NAME, "cancelPressed",
        "end");
  }
}
