/*
 * Edit variant of the time-condition dialog. Besides the two value arrays, it keeps the index of
 * the condition being edited. On initialization it splits that index's left and right values at
 * colons and loads the three parts into the hour, minute and second combos for start and end. Each
 * part is first set as is, then replaced by its zero-trimmed form when Common.lTrimtZero changes
 * it. The title, the open audit and the OK/Cancel audits mirror the add dialog but use the edit
 * message keys.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

/**
 * 時刻条件一覧編集画面クラス。<br>
 */
public class TimeConditionEditDialog extends TimeConditionDialogBase {
    /** "TimeConditionEditDialog"クラス */
    private static final String CLASS_NAME = "TimeConditionEditDialog";
    
    /** 編集を行う検索条件のインデックス */
    private int nSelection;
    
    /**
     * コンストラクタ。このコンストラクタは画面のコントロールをインスタンス化して、<br>
     * 関連付けを行います。<br>
     * @param strLeftValues 検索条件の値を格納した配列(左側)
     * @param strRightValues 検索条件の値を格納した配列(右側)
     * @param strName 時刻条件一覧設定で表示する行数
     * @param nSelection 編集を行う検索条件のインデックス
     * @throws ArgumentException 引数チェックエラーの場合
     */
    public TimeConditionEditDialog(String[] strLeftValues,
            String[] strRightValues, String strName, int nSelection) throws ArgumentException {
        super(strLeftValues, strRightValues);
        
        // The trace records nSelection but not strName.
        Trace.out(1, CLASS_NAME, "TimeConditionEditDialog", "start only in-param strLeftValues=" + strLeftValues + " strRightValues=" + strRightValues + " nSelection=" + nSelection);
        
        this.strName = strName;
        // strName must be set before the audit call because getTitle reads it. nSelection must be
        // set before initialize runs, since it indexes both arrays there.
        this.nSelection = nSelection;

        Common.outAudit(CLASS_NAME, "TimeConditionEditDialog", "TimeConditionEditDialog", getTitle(), Messages.getString("MESSAGE_AUDIT_TIMEEDIT_START"), 0);
    }

    /**
     * 時刻条件一覧設定画面タイトルを取得します。<br>
     * @return 時刻条件一覧編集(行数)
     */
    protected String getTitle() {
        Trace.out(4, CLASS_NAME, "getTitle", "start only");
        // 時刻条件一覧編集
        return Messages.getString("DIALOG_CONDITION_TITLE_EDIT") + "(" + strName + ")";
    }
    /**
     * 画面の初期化を行う。<br>
     */
    protected void initialize() {
        // nSelection must be a valid index into both strLeftValues and strRightValues. Each value
        // there must split into at least three colon-separated parts, e.g. "08:05:00" gives "08",
        // "05", "00". Otherwise the indexing below throws ArrayIndexOutOfBoundsException.
        Trace.out(4, CLASS_NAME, "initialize", "start");
        // スーパークラスのメソッドを呼び出す
        super.initialize();
        
        // 編集を行う検索条件の値を取得し、分割する。
        String [] strStartTime = strLeftValues[nSelection].split(":");
        String [] strEndTime = strRightValues[nSelection].split(":");
        // sValue is reused for each of the six parts in turn.
        String sValue = ""; 
        
        // クラス変数へセットする。
        cmbStartHours.setText(strStartTime[0]);  // 編集を行う検索条件の値を格納
        // null以外の場合、左側の0切り捨て処理を呼び出す
        sValue = strStartTime[0];
        // The same set-then-replace pattern is repeated for all six combos. The raw part stays
        // when lTrimtZero returns an equal string; otherwise the trimmed result overwrites it. For
        // example, a part "05" that lTrimtZero turns into "5" is shown as "5".
        if(sValue != null){
            String sValue_lTrim = Common.lTrimtZero(sValue);
            //左側をカットしなかった場合、処理を実行しない
            if(!sValue_lTrim.equals(sValue)){
                cmbStartHours.setText(sValue_lTrim);
            }
        }
        cmbStartMinutes.setText(strStartTime[1]);
        // null以外の場合、左側の0切り捨て処理を呼び出す
        sValue = strStartTime[1];
        if(sValue != null){
            String sValue_lTrim = Common.lTrimtZero(sValue);
            //左側をカットしなかった場合、処理を実行しない
            if(!sValue_lTrim.equals(sValue)){
                cmbStartMinutes.setText(sValue_lTrim);
            }
        }
        cmbStartSeconds.setText(strStartTime[2]);
        // null以外の場合、左側の0切り捨て処理を呼び出す
        sValue = strStartTime[2];
        if(sValue != null){
            String sValue_lTrim = Common.lTrimtZero(sValue);
            //左側をカットしなかった場合、処理を実行しない
            if(!sValue_lTrim.equals(sValue)){
                cmbStartSeconds.setText(sValue_lTrim);
            }
        }
        // End values come from strRightValues at the same index and follow the same hour, minute,
        // second order as the start values.
        cmbEndHours.setText(strEndTime[0]);  // 編集を行う検索条件の値を格納
        // null以外の場合、左側の0切り捨て処理を呼び出す
        sValue = strEndTime[0];
        if(sValue != null){
            String sValue_lTrim = Common.lTrimtZero(sValue);
            //左側をカットしなかった場合、処理を実行しない
            if(!sValue_lTrim.equals(sValue)){
                cmbEndHours.setText(sValue_lTrim);
            }
        }
        cmbEndMinutes.setText(strEndTime[1]);
        // null以外の場合、左側の0切り捨て処理を呼び出す
        sValue = strEndTime[1];
        if(sValue != null){
            String sValue_lTrim = Common.lTrimtZero(sValue);
            //左側をカットしなかった場合、処理を実行しない
            if(!sValue_lTrim.equals(sValue)){
                cmbEndMinutes.setText(sValue_lTrim);
            }
        }
        cmbEndSeconds.setText(strEndTime[2]);
        // null以外の場合、左側の0切り捨て処理を呼び出す
        sValue = strEndTime[2];
        if(sValue != null){
            String sValue_lTrim = Common.lTrimtZero(sValue);
            //左側をカットしなかった場合、処理を実行しない
            if(!sValue_lTrim.equals(sValue)){
                cmbEndSeconds.setText(sValue_lTrim);
            }
        }
        
        Trace.out(4, CLASS_NAME, "initialize", "end");
    }
    
    /**
     * OK動作を行います。<br>
     */
    protected void okPressed() {
        // スーパークラスのメソッドを呼び出す
        super.okPressed();
        
        // As in the add dialog, the audit is written only after the base OK handling returns.
        Trace.out(4, CLASS_NAME, "okPressed", "start");
        // 監査ログを出力
        Common.outAudit(CLASS_NAME, "okPressed" , Messages.getString("OK"), getTitle(), Messages.getString("MESSAGE_AUDIT_TIMEEDIT_OK"), 0);
        Trace.out(4, CLASS_NAME, "okPressed", "end");
    }
    
    /**
     * Cancel動作を行います。<br>
     */
    protected void cancelPressed() {
        // スーパークラスのメソッドを呼び出す
        super.cancelPressed();
        
        // The cancel audit likewise follows the base cancel handling.
        Trace.out(4, CLASS_NAME, "cancelPressed", "start");
        // 監査ログを出力
        Common.outAudit(CLASS_NAME, "cancelPressed", Messages.getString("CANCEL"), getTitle(), Messages.getString("MESSAGE_AUDIT_TIMEEDIT_CANCEL"), 0);
        Trace.out(4, CLASS_NAME, "cancelPressed", "end");
    }
}
