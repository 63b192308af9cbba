/*
 * Edits an existing date-type condition. The base class holds the start and end value lists, and
 * nSelection picks which pair initialize loads into the widgets. Each value is split on "/", and
 * the start value's month part decides the mode: "**" selects day-only entry with rbtnDate, and
 * anything else fills the month and day combos with rbtnMonth. Audit entries are written on
 * construction, OK and Cancel, each titled with the edit title plus the condition name.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

/**
 * 日付条件編集ダイアログ
 * 
 * 日付型コンディションの編集ダイアログ
 */
public class DateConditionEditDialog extends DateConditionDialogBase {

    /** クラスの名称 */
    private static final String CLASS_NAME = "DateConditionEditDialog";

    /** [i] 選択中のアイテム */
    private int nSelection;

    /**
     * コンストラクタ
     * 
     * ex) DateConditionEditDialog dlg = new DateConditionEditDialog( strLeftValues, strRightValues, strName, nSelection );
     * 
     * @param strLeftValues        開始日付のリスト
     * @param strRightValues       終了日付のリスト
     * @param strName            コンディション名
     * @param nSelection        [i] 選択中のアイテム
     * @throws ArgumentException
     */
    public DateConditionEditDialog( String[] strLeftValues, String[] strRightValues, String strName, int nSelection )
            throws ArgumentException{

        // 親クラスの生成（ArgumentException を送出する場合がある）
        super( strLeftValues, strRightValues );

        // If the base constructor throws ArgumentException, no audit entry is written. getTitle()
        // embeds the condition name, so strName is stored before the entry is written.
        Trace.out( 1
                   ,CLASS_NAME ,"DateConditionEditDialog"
                   ,"start only in-param strLeftValues=" + strLeftValues +
                   		" strRightValues=" + strRightValues +
                   		" nSelection=" + nSelection);

        // コンディション名
        this.strName = strName;

        // 監査ログ
        Common.outAudit( CLASS_NAME
                         ,CLASS_NAME
                         ,CLASS_NAME
                         ,this.getTitle()
                         ,Messages.getString("MESSAGE_AUDIT_DATECONDITIONEDIT_START")
                         ,0);

        // 選択中のアイテム
        this.nSelection = nSelection;
    }


    /**
     * okPressed and cancelPressed build this same string inline instead of calling this method.
     */
    @Override
    protected String getTitle() {
        Trace.out( 4, CLASS_NAME ,"getTitle" ,"start only" );

        // 「日付型コンディションの編集＋(コンディション名)」
        return Messages.getString("DIALOG_CONDITION_TITLE_EDIT" ) +
        "(" + strName + ")";
    }


    /**
     * Base initialization runs first, so the values set below are applied after it. nSelection
     * must be a valid index into both strLeftValues and strRightValues, and each selected value
     * needs a part after its first "/", because index 1 is read in both branches; without one,
     * split leaves a single element and an ArrayIndexOutOfBoundsException follows. Only the start
     * month is tested for "**", and the end month never decides the mode.
     */
    @Override
    protected void initialize() {
        Trace.out( 4, CLASS_NAME ,"initialize" ,"start" );

        // 親クラスの初期化
        super.initialize();

        // 開始日付と終了日付を/で区切り文字列配列にする。
        String[] strStartDate = strLeftValues[nSelection].split("/");
        String[] strEndDate = strRightValues[nSelection].split("/");

        // 月が指定されている場合
        if( ! strStartDate[0].equals( "**" ) ){
            // Each combo first receives the raw part. lTrimtZero's result then replaces it only
            // when that result differs from the raw part and is not "0"; otherwise the raw text
            // stays. The same rule repeats for the start day, end month and end day.
            Trace.out( 4, CLASS_NAME ,"initialize" ,"if$1" );

            // 開始月の設定
            cmbStartMonth.setText(strStartDate[0]);

            // 先頭のゼロを除いた値があればそちらを表示する
            String sValue = "";
            sValue = strStartDate[0];
            if (sValue != null) {
	            String sValue_lTrim = Common.lTrimtZero(sValue);
	            if (!sValue_lTrim.equals(sValue)) {
	                if (!sValue_lTrim.equals("0")) {
	                	cmbStartMonth.setText(sValue_lTrim);
	                }
	            }
            }
            
            // 開始日の設定
            cmbStartDay.setText(strStartDate[1]);
            
            sValue = strStartDate[1];
            if (sValue != null) {
	            String sValue_lTrim = Common.lTrimtZero(sValue);
	            if (!sValue_lTrim.equals(sValue)) {
	                if (!sValue_lTrim.equals("0")) {
	                	cmbStartDay.setText(sValue_lTrim);
	                }
	            }
            }

            // 終了月の設定
            	cmbEndMonth.setText(strEndDate[0]);

            sValue = strEndDate[0];
            if (sValue != null) {
	            String sValue_lTrim = Common.lTrimtZero(sValue);
	            if (!sValue_lTrim.equals(sValue)) {
	                if (!sValue_lTrim.equals("0")) {
	                	cmbEndMonth.setText(sValue_lTrim);
	                }
	            }
            }

            // 終了日の設定
            cmbEndDay.setText(strEndDate[1]);

            sValue = strEndDate[1];
            if (sValue != null) {
	            String sValue_lTrim = Common.lTrimtZero(sValue);
	            if (!sValue_lTrim.equals(sValue)) {
	                if (!sValue_lTrim.equals("0")) {
	                	cmbEndDay.setText(sValue_lTrim);
	                }
	            }
            }

            // 月指定のラジオボタン
            rbtnMonth.setSelection(true);
            // 日指定のラジオボタン
            rbtnDate.setSelection(false);
            // uiの制御
            changeWidgetsEnabled( true );
        }
        // 月が「**」の場合
        else{
            // In day-only mode the month parts are ignored, and only the day parts at index 1 fill
            // cmbStartDate and cmbEndDate, with the same replacement rule. changeWidgetsEnabled
            // receives false here, the mirror of the month branch's true.
            Trace.out( 4, CLASS_NAME ,"initialize" ,"if$2" );

        	String sValue = "";

        	// 開始日にち
        	cmbStartDate.setText(strStartDate[1]);

        	sValue = strStartDate[1];
        	if (sValue != null) {
	            String sValue_lTrim = Common.lTrimtZero(sValue);
	            if (!sValue_lTrim.equals(sValue)) {
	                if (!sValue_lTrim.equals("0")) {
	                	cmbStartDate.setText(sValue_lTrim);
	                }
	            }
        	}


            // 終了日にち
            cmbEndDate.setText(strEndDate[1]);

        	sValue = strEndDate[1];
        	if (sValue != null) {
	            String sValue_lTrim = Common.lTrimtZero(sValue);
	            if (!sValue_lTrim.equals(sValue)) {
	                if (!sValue_lTrim.equals("0")) {
	                	cmbEndDate.setText(sValue_lTrim);
	                }
	            }
        	}

            // 月指定のラジオボタン
            rbtnMonth.setSelection(false);
            // 日指定のラジオボタン
            rbtnDate.setSelection(true);
            // uiの制御
            changeWidgetsEnabled( false );
        }

        Trace.out( 4, CLASS_NAME ,"initialize" ,"end" );
    }


    /**
     * super.okPressed runs before the audit entry, the same order as in the add dialog.
     */
    @Override
    protected void okPressed() {

        super.okPressed();

        Trace.out( 4, CLASS_NAME ,"okPressed" ,"start" );

        // 監査ログ
        Common.outAudit( CLASS_NAME
                         ,"okPressed"
                         ,Messages.getString("OK")
                         ,Messages.getString("DIALOG_CONDITION_TITLE_EDIT" ) +
                          "(" + strName + ")"
                         ,Messages.getString("MESSAGE_AUDIT_DATECONDITIONEDIT_OK")
                         ,0);

        Trace.out( 4, CLASS_NAME ,"okPressed" ,"end" );
    }


    /**
     * Cancel is audited after the base cancel handling, with the same inline title as okPressed.
     */
    @Override
    protected void cancelPressed() {

        super.cancelPressed();

        Trace.out( 4, CLASS_NAME ,"cancelPressed" ,"start" );

        // 監査ログ
        Common.outAudit( CLASS_NAME
                         ,"cancelPressed"
                         ,Messages.getString("CANCEL")
                         ,Messages.getString("DIALOG_CONDITION_TITLE_EDIT" ) +
                          "(" + strName + ")"
                         ,Messages.getString("MESSAGE_AUDIT_DATECONDITIONEDIT_CANCEL")
                         ,0);

        Trace.out( 4, CLASS_NAME ,"cancelPressed" ,"end" );
    }
}
