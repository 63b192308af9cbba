/*
 * Adds a date-type condition named strName, reusing DateConditionDialogBase for the start and end
 * date lists. It writes audit entries when the dialog is constructed and when OK or Cancel is
 * pressed, and each entry is titled through getTitle, which joins the add title and the condition
 * name.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

/**
 * 日付条件追加ダイアログ
 * 
 * 日付型コンディションの追加ダイアログ
 */
public class DateConditionAddDialog extends DateConditionDialogBase {

    /** クラスの名称 */
    private static final String CLASS_NAME = "DateConditionAddDialog";

    /**
     * コンストラクタ
     * 
     * ex) DateConditionAddDialog dlg = new DateConditionAddDialog( strLeftValues, strRightValues, strName );
     * 
     * @param strLeftValues        開始日付のリスト
     * @param strRightValues       終了日付のリスト
     * @param strName              コンディション名
     * @throws ArgumentException
     */
    public DateConditionAddDialog( String[] strLeftValues, String[] strRightValues, String strName ) throws ArgumentException {

        // 親クラスの生成（ArgumentException を送出する場合がある）
        super( strLeftValues, strRightValues );

        // If the base constructor throws ArgumentException, no audit entry is written. getTitle()
        // embeds the condition name, so strName is stored before the entry is written.
        Trace.out( 1
                   ,CLASS_NAME
                   ,"DateConditionAddDialog"
                   ,"start only in-param strLeftValues=" + strLeftValues +
                   		" strRightValues=" + strRightValues);

        // コンディション名
        this.strName = strName;

        // 監査ログ
        Common.outAudit( CLASS_NAME
                         ,CLASS_NAME
                         ,CLASS_NAME
                         ,this.getTitle()
                         ,Messages.getString("MESSAGE_AUDIT_DATECONDITIONADD_START")
                         ,0);
    }


    /**
     * String concatenation turns a null strName into "(null)". For a name such as Backup, the
     * title ends in "(Backup)".
     */
    @Override
    protected String getTitle() {
        Trace.out( 4, CLASS_NAME ,"getTitle" ,"start only" );

        // 「日付型コンディションの追加＋(コンディション名)」

        return Messages.getString("DIALOG_CONDITION_TITLE_ADD" ) +
        "(" + strName + ")";
    }


    /**
     * The base OK handling runs before the audit entry is written, so the entry follows whatever
     * the base does. getTitle only reads strName and still works after that.
     */
    @Override
    protected void okPressed() {

        super.okPressed();

        Trace.out( 4, CLASS_NAME ,"okPressed" ,"start" );

        // 監査ログ
        Common.outAudit( CLASS_NAME
                         ,"okPressed"
                         ,Messages.getString("OK")
                         ,this.getTitle()
                         ,Messages.getString("MESSAGE_AUDIT_DATECONDITIONADD_OK")
                         ,0);
        Trace.out( 4, CLASS_NAME ,"okPressed" ,"end" );
    }


    /**
     * Same order as okPressed: the base cancel handling runs first, then the cancel audit entry is
     * written.
     */
    @Override
    protected void cancelPressed() {

        super.cancelPressed();

        Trace.out( 4, CLASS_NAME ,"cancelPressed" ,"start" );

        // 監査ログ
        Common.outAudit( CLASS_NAME
                         ,"cancelPressed"
                         ,Messages.getString("CANCEL")
                         ,this.getTitle()
                         ,Messages.getString("MESSAGE_AUDIT_DATECONDITIONADD_CANCEL")
                         ,0);

        Trace.out( 4, CLASS_NAME ,"cancelPressed" ,"end" );
    }
}
