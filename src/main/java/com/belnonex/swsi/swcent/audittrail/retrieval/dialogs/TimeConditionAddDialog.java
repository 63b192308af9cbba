/*
 * Add variant of the time-condition dialog. It passes the left and right value arrays to
 * TimeConditionDialogBase and builds a title from a message key plus the given row label. It
 * writes an audit entry when it opens, when OK is pressed and when Cancel is pressed. The OK and
 * Cancel overrides run the base behaviour first and audit afterwards.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

/**
 * 時刻条件一覧追加画面クラス。<br>
 */
public class TimeConditionAddDialog extends TimeConditionDialogBase {
    /** "TimeConditionAddDialog"クラス */
    private static final String CLASS_NAME = "TimeConditionAddDialog";

    /**
     * コンストラクタ。このコンストラクタは画面のコントロールをインスタンス化して、<br>
     * 関連付けを行います。<br>
     * @param strLeftValues 検索条件の値を格納した配列(左側)
     * @param strRightValues 検索条件の値を格納した配列(右側)
     * @param strName 時刻条件一覧設定で表示する行数
     * @throws ArgumentException 引数チェックエラーの場合
     */
    public TimeConditionAddDialog(String[] strLeftValues,
            String[] strRightValues, String strName) throws ArgumentException {
        super(strLeftValues, strRightValues);
        
        Trace.out(1, CLASS_NAME, "TimeConditionAddDialog", "start only in-param strLeftValues=" + strLeftValues + " strRightValues=" + strRightValues + " strName=" + strName);

        // strName is inherited from the base class. It must be set before the audit call below,
        // because getTitle embeds it: strName "3" gives the DIALOG_CONDITION_TITLE_ADD text
        // followed by "(3)".
        this.strName = strName;

        Common.outAudit(CLASS_NAME, "TimeConditionAddDialog", "TimeConditionAddDialog", getTitle(), Messages.getString("MESSAGE_AUDIT_TIMEADD_START"), 0);
    }

    /**
     * 時刻条件一覧設定画面タイトルを取得します。<br>
     * @return 時刻条件一覧設定(行数)
     */
    protected String getTitle() {
        Trace.out(4, CLASS_NAME, "getTitle", "start only");
        // 時刻条件一覧設定
        return Messages.getString("DIALOG_CONDITION_TITLE_ADD") + "(" + strName + ")";
    }

    /**
     * OK動作を行います。<br>
     */
    protected void okPressed() {
        // スーパークラスのメソッドを呼び出す
        super.okPressed();
        
        // Tracing and auditing come after super.okPressed, so if the base method throws, no OK
        // audit entry is written.
        Trace.out(4, CLASS_NAME, "okPressed", "start");
        // 監査ログを出力
        Common.outAudit(CLASS_NAME, "okPressed" , Messages.getString("OK"), getTitle(), Messages.getString("MESSAGE_AUDIT_TIMEADD_OK"), 0);
        Trace.out(4, CLASS_NAME, "okPressed", "end");
        
    }

    /**
     * Cancel動作を行います。<br>
     */
    protected void cancelPressed() {
        // スーパークラスのメソッドを呼び出す
        super.cancelPressed();
        
        // Same ordering as okPressed: the cancel audit entry follows the base cancel handling.
        Trace.out(4, CLASS_NAME, "cancelPressed", "start");
        // 監査ログを出力
        Common.outAudit(CLASS_NAME, "cancelPressed", Messages.getString("CANCEL"), getTitle(), Messages.getString("MESSAGE_AUDIT_TIMEADD_CANCEL"), 0);
        Trace.out(4, CLASS_NAME, "cancelPressed", "end");
    }

}
