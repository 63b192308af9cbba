/*
 * Builds and checks a dialog where the user gives a day range either as month/day pairs or as days
 * only, and turns that choice into two text values for EditBaseDialog. createDialogArea lays out
 * both rows of combos, fills them through initialize and then wires the listeners in
 * makeListeners. From then on, every edit runs errorCheck on the edited combo and re-checks the
 * other combos already touched, which six boolean flags track. errorCheck sets or clears the one
 * shared error message and can switch OK off; in month mode it also calls validiteDate to test
 * each day against a per-month limit. The two radio buttons flip which row is enabled through
 * changeWidgetsEnabled, and okPressed reads the active row and stores the joined text in
 * strLeftValue and strRightValue before closing.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

public abstract class DateConditionDialogBase extends EditBaseDialog {
    
    /**
     * Source tag passed to each Trace.out call in this class.
     */
    private static final String CLASS_NAME = "DateConditionDialogBase";  

    /**
     * Error texts for the six checked combos, one format text and one length text each, loaded
     * once with the class. errorCheck shows the length text for empty input and the format text
     * for non-digit or out-of-range input.
     */
    private static final String START_MONTH_FORMAT = Messages.getString("DOD_DIALOG_ERROR_START_MONTH"); //$NON-NLS-1$
    private static final String START_MONTH_LENGTH = Messages.getString("DOD_DIALOG_ERROR_START_MONTH_LENGTH"); //$NON-NLS-1$
    private static final String END_MONTH_FORMAT = Messages.getString("DOD_DIALOG_ERROR_END_MONTH"); //$NON-NLS-1$
    private static final String END_MONTH_LENGTH = Messages.getString("DOD_DIALOG_ERROR_END_MONTH_LENGTH"); //$NON-NLS-1$
    private static final String START_DAY_FORMAT = Messages.getString("DOD_DIALOG_ERROR_START_DAY"); //$NON-NLS-1$
    private static final String START_DAY_LENGTH = Messages.getString("DOD_DIALOG_ERROR_START_DAY_LENGTH"); //$NON-NLS-1$
    private static final String END_DAY_FORMAT = Messages.getString("DOD_DIALOG_ERROR_END_DAY"); //$NON-NLS-1$
    private static final String END_DAY_LENGTH = Messages.getString("DOD_DIALOG_ERROR_END_DAY_LENGTH"); //$NON-NLS-1$
    private static final String START_DATE_FORMAT = Messages.getString("DOD_DIALOG_ERROR_START_DATE"); //$NON-NLS-1$
    private static final String START_DATE_LENGTH = Messages.getString("DOD_DIALOG_ERROR_START_DATE_LENGTH"); //$NON-NLS-1$
    private static final String END_DATE_FORMAT = Messages.getString("DOD_DIALOG_ERROR_END_DATE"); //$NON-NLS-1$
    private static final String END_DATE_LENGTH = Messages.getString("DOD_DIALOG_ERROR_END_DATE_LENGTH"); //$NON-NLS-1$
    
    /**
     * Tells validiteDate which pair it is checking, so it picks the start or end wording for its
     * message. Any value other than MONTH_INPUT_START gets the end wording.
     */
    private static final int MONTH_INPUT_START = 1;
    private static final int MONTH_INPUT_END = 2;

    /**
     * Month-mode combos for start month/day and end month/day, each limited to two characters and
     * filled by initialize with 1-12 or 1-31. They are null until createDialogArea builds them.
     */
    protected Combo cmbStartMonth = null;
    protected Combo cmbEndMonth = null;
    protected Combo cmbStartDay = null;
    protected Combo cmbEndDay = null;

    /**
     * Day-mode combos for the start and end day, each filled with 1-31. In this mode okPressed
     * uses "**" as the month part.
     */
    protected Combo cmbStartDate = null;
    protected Combo cmbEndDate = null;
    /**
     * Radio buttons choosing the mode. rbtnMonth starts selected, and errorCheck, okPressed and
     * the listeners read rbtnMonth.getSelection() to decide which row applies.
     */
    protected Button rbtnMonth = null;
    protected Button rbtnDate = null;
    
    /**
     * Labels kept as fields so that changeWidgetsEnabled can grey them out together with the
     * combos of their row.
     */
    private Label lblStartMonth = null;
    private Label lblEndMonth = null;
    private Label lblStartSlash = null;
    private Label lblWaveMonth = null;
    private Label lblWaveDate = null;
    private Label lblEndSlash = null;
    private Label lblStartDate = null;
    private Label lblEndDate = null;
    
    /**
     * Each flag turns true the first time its combo fires a modify event, and nothing here resets
     * it. The listeners use the flags to skip cross-checks on combos the user has not touched yet,
     * so an empty, untouched combo raises no error.
     */
    private boolean  bStartMonth =false;
    private boolean  bEndMonth =false ;
    private boolean  bStartDay =false;
    private boolean  bEndDay =false;
    private boolean  bStartDate =false;
    private boolean bEndDate =false;
    
    /**
     * DateConditionDialogBase のコンストラクタ
     * 
     * @param strLeftValues      左側の値
     * @param strRightValues    右側の値
     * @throws ArgumentException ArgumentException
     */
    public DateConditionDialogBase( String[] strLeftValues, 
                                    String[] strRightValues ) 
                                            throws ArgumentException {
        // The two arrays go straight to EditBaseDialog. This class keeps no copy and writes its
        // result into the base fields strLeftValue and strRightValue in okPressed.
        super( strLeftValues, strRightValues );
        
        Trace.out( 1, CLASS_NAME, "DateConditionDialogBase", 
                "start only in-param strLeftValues=" + strLeftValues + " "  //$NON-NLS-1$ //$NON-NLS-2$
                + "strRightValues=" + strRightValues );                     //$NON-NLS-1$
    }
    

    /* (非 Javadoc)
     * @param cmpParent 親Compositeオブジェクト
     * @return Controlオブジェクト
     * @see com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.EditBaseDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea( final Composite cmpParent ) {
        // Builds an eight-column grid holding two blocks, each a header row and an input row. It
        // then sets the initial enabled state, fills the combos and attaches the listeners, in
        // that order. Each row adds up to eight cells. For example, the month input row is radio,
        // start month, slash, start day, wave, end month, slash, end day. The day input row is
        // radio (1) + start combo (span 3) + wave (1) + end combo (span 3).
        final String METHOD_NAME = "createDialogArea";
        Trace.out( 4, CLASS_NAME, METHOD_NAME, 
                "start" 
                + " in-param cmpParent=" + cmpParent );                       //$NON-NLS-1$

        // helpListener
        cmpParent.addHelpListener(new HelpListener() {
            // Registered on the parent composite. It opens the same help context id that
            // buttonPressed opens for button id 3.
            public void helpRequested(HelpEvent helpEvent) {
                Trace.out( 4, CLASS_NAME, 
                    "cmpParent.helpRequested",                     //$NON-NLS-1$
                    "start" 
                    + " in-param helpEvent=" + helpEvent);     //$NON-NLS-1$
                PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_049"); //$NON-NLS-1$
                Trace.out( 4, CLASS_NAME, "cmpParent.helpRequested", "end"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        // Reused names only. A fresh GridData is created for every control because SWT layout data
        // must not be shared between controls.
        GridLayout glLayout = null;
        GridData   gdData   = null;
        
        // base
        Composite cmpBase = new Composite( cmpParent, SWT.NONE );
        // Single-column base holding the input grid above the footer that createFooter adds to it.
        glLayout = new GridLayout();
        glLayout.numColumns = 1;
        gdData = new GridData( GridData.FILL_BOTH );
        cmpBase.setLayout( glLayout );
        cmpBase.setLayoutData( gdData );

        // top
        Composite cmpTop = new Composite( cmpBase, SWT.NONE );
        glLayout = new GridLayout();
        // Eight columns: one for the radio buttons and seven for the month row's combo, slash,
        // combo, wave, combo, slash, combo sequence.
        glLayout.numColumns = 8;
        gdData = new GridData( GridData.FILL_BOTH );
        cmpTop.setLayout( glLayout );
        cmpTop.setLayoutData( gdData );

        // dummy
        Label lblDummy = new Label( cmpTop, SWT.NONE );
        // Empty first cell above the radio column, so the header labels start over the combos.
        gdData = new GridData();
        lblDummy.setLayoutData( gdData );

        // 月指定側 開始日時
        lblStartMonth = new Label( cmpTop, SWT.NONE );
        lblStartMonth.setText( Messages.getString( "DIALOG_DATECONDITION_LABEL_START" ) );  //$NON-NLS-1$
        gdData = new GridData();
        // Span 4 covers start month, slash, start day and the wave label. The end label's span of
        // 3 covers end month, slash and end day, so 1 + 4 + 3 fills the 8 columns.
        gdData.horizontalSpan = 4;
        lblStartMonth.setLayoutData( gdData );
        
        // 月指定側 終了日時
        lblEndMonth = new Label( cmpTop, SWT.NONE );
        lblEndMonth.setText( Messages.getString( "DIALOG_DATECONDITION_LABEL_END" ) );    //$NON-NLS-1$
        gdData = new GridData();
        gdData.horizontalSpan = 3;
        lblEndMonth.setLayoutData( gdData );

        // 月指定 ラジオボタン
        rbtnMonth = new Button( cmpTop, SWT.RADIO );
        rbtnMonth.setText( Messages.getString("DIALOG_DATECONDITION_RADIO_MONTH" )); //$NON-NLS-1$
        // Month mode is the initial mode, matching the changeWidgetsEnabled(true) call later in
        // this method.
        rbtnMonth.setSelection( true );
       
        // 月指定 開始月
        cmbStartMonth = new Combo( cmpTop, SWT.NULL );
        gdData = new GridData();
        // Width hint for two characters from DialogUtils, matching the text limit of 2 set just
        // below.
        gdData.widthHint = DialogUtils.getComboWidth(cmbStartMonth, 2);
        cmbStartMonth.setLayoutData( gdData );
        cmbStartMonth.setTextLimit( 2 );
        // Ten visible items limits the drop-down height; the 12 month items or 31 day items
        // scroll.
        cmbStartMonth.setVisibleItemCount( 10 );

        // 月指定 開始月/日ラベル
        lblStartSlash = new Label( cmpTop, SWT.NONE );
        lblStartSlash.setText( "/" ); //$NON-NLS-1$

        // 月指定 開始日
        cmbStartDay = new Combo( cmpTop, SWT.NULL );
        gdData = new GridData();
        gdData.widthHint = DialogUtils.getComboWidth(cmbStartDay, 2);
        cmbStartDay.setLayoutData( gdData );
        cmbStartDay.setTextLimit( 2 );
        cmbStartDay.setVisibleItemCount( 10 );
                
        // 月指定側 波型
        lblWaveMonth = new Label( cmpTop, SWT.NONE );
        lblWaveMonth.setText( Messages.getString( "WAVE" ) );  //$NON-NLS-1$
        
        // 月指定 終了月
        cmbEndMonth = new Combo( cmpTop, SWT.NULL );
        gdData = new GridData();
        gdData.widthHint = DialogUtils.getComboWidth(cmbEndMonth, 2);
        cmbEndMonth.setLayoutData( gdData );
        cmbEndMonth.setTextLimit( 2 );
        cmbEndMonth.setVisibleItemCount( 10 );
        
        // 月指定 終了月/日ラベル
        lblEndSlash = new Label( cmpTop, SWT.NONE );
        lblEndSlash.setText( "/" ); //$NON-NLS-1$

        // 月指定 終了日
        cmbEndDay = new Combo( cmpTop, SWT.NULL );
        gdData = new GridData();
        gdData.widthHint = DialogUtils.getComboWidth(cmbEndDay, 2);
        cmbEndDay.setLayoutData( gdData );
        cmbEndDay.setTextLimit( 2 );
        cmbEndDay.setVisibleItemCount( 10 );

        // dummy
       lblDummy = new Label( cmpTop, SWT.NONE );
       gdData = new GridData();
       // Spacer spanning all 8 columns. The month input row is already full, so this becomes a
       // blank row between the month block and the day block.
       gdData.horizontalSpan = 8;
       lblDummy.setLayoutData( gdData );

        // dummy
       lblDummy = new Label( cmpTop, SWT.NONE );
       gdData = new GridData();
       // First cell of the day-block header row, above rbtnDate.
       lblDummy.setLayoutData( gdData );

       // 日指定側 開始日付
        lblStartDate = new Label( cmpTop, SWT.NONE );
        lblStartDate.setText( Messages.getString( "DIALOG_DATECONDITION_LABEL_STARTDATE" ) );   //$NON-NLS-1$
        gdData = new GridData();
        gdData.horizontalSpan = 4;
        lblStartDate.setLayoutData( gdData );
        
        // 日指定側 終了日付
        lblEndDate = new Label( cmpTop, SWT.NONE );
        lblEndDate.setText( Messages.getString( "DIALOG_DATECONDITION_LABEL_ENDDATE" ) );   //$NON-NLS-1$
        gdData = new GridData();
        gdData.horizontalSpan = 3;
        lblEndDate.setLayoutData( gdData );

        // 日指定 ラジオボタン
        rbtnDate = new Button( cmpTop, SWT.RADIO );
        rbtnDate.setText( Messages.getString("DIALOG_DATECONDITION_RADIO_DATE" )); //$NON-NLS-1$
        // Starts unselected. SWT radio buttons with the same parent keep only one selected when
        // the user clicks one.
        rbtnDate.setSelection( false );
       
        // 日指定 開始日
        cmbStartDate = new Combo( cmpTop, SWT.NULL );
        gdData = new GridData();
        // Span 3 lets the start day combo take the columns of start month, slash and start day in
        // the month row, so the wave label of this row falls under the month row's wave label.
        gdData.horizontalSpan = 3;
        gdData.widthHint = DialogUtils.getComboWidth(cmbStartDate, 2);
        cmbStartDate.setLayoutData( gdData );
        cmbStartDate.setTextLimit( 2 );
        cmbStartDate.setVisibleItemCount( 10 );
                
        // 日指定側 波型
        lblWaveDate = new Label( cmpTop, SWT.NONE );
        lblWaveDate.setText( Messages.getString( "WAVE" ) );  //$NON-NLS-1$

        // 日指定 終了日
        cmbEndDate = new Combo( cmpTop, SWT.NULL );
        gdData = new GridData();
        gdData.horizontalSpan = 3;
            gdData.widthHint = DialogUtils.getComboWidth(cmbEndDate, 2);
        cmbEndDate.setLayoutData( gdData );
        cmbEndDate.setTextLimit( 2 );
        cmbEndDate.setVisibleItemCount( 10 );
        
        // footer
        super.createFooter( cmpBase, 310 );

        // Enables the month row and disables the day row, matching the initial radio selection.
        changeWidgetsEnabled( true );

        // initialize runs before makeListeners, so the listeners are attached only after the
        // combos are filled and the initial message is set. The six flags therefore stay false
        // until the user edits a combo.
        initialize();
        makeListeners();
        
        Trace.out( 4, CLASS_NAME, METHOD_NAME, "end" ); //$NON-NLS-1$
        // The base composite, not cmpParent, is returned as the dialog area.
        return cmpBase;
    }

    
    /**
     * 入力チェックを行う。
     * 
     * @see com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.EditBaseDialog
     * #errorCheck()
     */
    @Override
    protected void errorCheck() {
    }
    

    /* (非 Javadoc)
     * @see com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.EditBaseDialog#okPressed()
     */
    protected void okPressed() {
        
        // Reads only the row of the active mode, so text left in the disabled row is ignored.
        // Example: month mode with start 3/7 and end 12/25 stores the joined start pair in
        // strLeftValue and the joined end pair in strRightValue. Day mode with 5 and 20 joins "**"
        // with each day instead.
        final String METHOD_NAME = "okPressed";

        Trace.out( 4, CLASS_NAME, METHOD_NAME, "start" ); //$NON-NLS-1$

        // The radios exclude each other, so when month mode is not selected, the day row is the
        // active one.
        if (rbtnMonth.getSelection()) {
            Trace.out( 5, CLASS_NAME, METHOD_NAME, "if$1" ); //$NON-NLS-1$
            super.strLeftValue = getConcatenatedMonthDay( cmbStartMonth.getText(), cmbStartDay.getText() );
            super.strRightValue = getConcatenatedMonthDay( cmbEndMonth.getText(), cmbEndDay.getText() );        
        } else {
            Trace.out( 5, CLASS_NAME, METHOD_NAME, "if$2" ); //$NON-NLS-1$
            // The month part is the literal "**", passed through getConcatenatedMonthDay like a
            // real month.
            super.strLeftValue = getConcatenatedMonthDay( "**", cmbStartDate.getText() );   //$NON-NLS-1$
            super.strRightValue = getConcatenatedMonthDay( "**", cmbEndDate.getText() );    //$NON-NLS-1$           
        }
        // Sets the return code and closes the dialog itself rather than calling super.okPressed.
        // The caller then sees Window.OK as the return code.
        setReturnCode( Window.OK );

        close();

        Trace.out( 4, CLASS_NAME, 
                METHOD_NAME, "end" );   //$NON-NLS-1$
    }



    /**
     * 引数の入力チェックを行う。
     * 
     * @param cmbTarget  　　入力チェックを行いたいテキストの情報
     * @param strFormatError フォーマットエラーメッセージ
     * @param strLengthError タ長さエラーメッセージ
     * @param nMin 許容される最小値
     * @param nMax 許容される最大値
     * @return true:OKボタンPress可, false:OKボタンPress不可
     */
    protected boolean errorCheck( Combo cmbTarget, String strFormatError, String strLengthError, int nMin, int nMax ) {
        // Checks one combo and returns whether it passed, showing at most one message in the
        // shared area. First, empty text gives strLengthError. Next, text that Common.isDigit
        // rejects, or a number outside nMin..nMax, gives strFormatError. Then, in month mode,
        // validiteDate tests each pair whose month and day are both non-empty, whichever combo was
        // passed in. Example: start month "2" with start day "30" passes the range checks for
        // 1..12 and 1..31. It then fails validiteDate, so false is returned with the message
        // validiteDate set.
        final String METHOD_NAME = "errorCheck"; //$NON-NLS-1$
        Trace.out( 4, CLASS_NAME, METHOD_NAME, "start" ); //$NON-NLS-1$
        // 入力チェック
        //入力文字列の長さが０かどうかの判定
        if( cmbTarget.getText().length() <= 0 ) {
            // Empty input gets the length message and skips the digit and range tests.
            setErrorMessage( true, getImgErrorIcon(), strLengthError );
            Trace.out( 1, 
                    CLASS_NAME, METHOD_NAME, "fail$1" );    //$NON-NLS-1$
            return false;
        }
        
        //数値以外での判定及び入力範囲の判定
        try {
            String sDecimal = cmbTarget.getText();
            // The digit test runs before parseInt, so non-digit text takes the same catch path as
            // a range failure and shows the format message.
            if(Common.isDigit(sDecimal) == false) {
                Trace.out( 1, 
                        CLASS_NAME, METHOD_NAME, 
                        "fail$5 Value=[" + cmbTarget.getText() + "]");    //$NON-NLS-1$ //$NON-NLS-2$
                throw new NumberFormatException();
            }
            // Any NumberFormatException from parsing also ends in the catch below with the format
            // message.
            int nDecimal = Integer.parseInt(sDecimal);

            // Both limits are inclusive. With nMin 1 and nMax 12, "0" and "13" fail while "1" and
            // "12" pass.
            if( nDecimal < nMin || nDecimal > nMax) {
                Trace.out( 1, 
                        CLASS_NAME, METHOD_NAME, "fail$2" );    //$NON-NLS-1$
                throw new NumberFormatException();
                
            }

            // 入力チェック
            // 月指定の場合の日付妥当性の判定
            if (rbtnMonth.getSelection()) {
                Trace.out( 4, CLASS_NAME, METHOD_NAME, "if$1" ); //$NON-NLS-1$
                if (cmbStartMonth.getText().length() > 0  && cmbStartDay.getText().length() > 0 ) {
                    if (!validiteDate( cmbStartMonth.getText(), cmbStartDay.getText(), MONTH_INPUT_START)) {
                        Trace.out( 1, 
                                CLASS_NAME, METHOD_NAME, "fail$3" );    //$NON-NLS-1$
                        // validiteDate has already set its own message or left the current one, so
                        // nothing is set here.
                        return false;
                    }
                }

                if (cmbEndMonth.getText().length() > 0  && cmbEndDay.getText().length() > 0 ) {
                    if (!validiteDate( cmbEndMonth.getText(), cmbEndDay.getText(), MONTH_INPUT_END)) {
                        Trace.out( 1, 
                                CLASS_NAME, METHOD_NAME, "fail$4" );    //$NON-NLS-1$
                        return false;
                    }
                }               
            }
            
        } catch( NumberFormatException exception ) {
            Trace.out( 4, 
                    CLASS_NAME, METHOD_NAME, "exception$1"  //$NON-NLS-1$
                    + " in-param message=" +exception.getMessage()      //$NON-NLS-1$
                    + " errorCheck=" + StackTrace.getStackTraceString( exception ) ); //$NON-NLS-1$

            // One handler covers non-digit text, range failures and parse failures, so all three
            // show the same format message.
            setErrorMessage( true, getImgErrorIcon(), strFormatError );
            return false;
        }
        // エラーメッセージをクリアする。
        setErrorMessage( false, getImgErrorIcon(), "" ); //$NON-NLS-1$
        
        // OKボタンを制御する
        if (rbtnMonth.getSelection()) {
            // Reached only when the value passed. The message was just cleared, which also removes
            // a message that an earlier call showed for another combo. This step only turns OK
            // off, when any combo of the active mode is still empty.
            Trace.out( 4, CLASS_NAME, METHOD_NAME, "if$2" ); //$NON-NLS-1$
            if ((cmbStartMonth.getText().length() == 0) 
                        || (cmbStartDay.getText().length() == 0)
                        || (cmbEndMonth.getText().length() == 0)
                        || (cmbEndDay.getText().length() == 0)){
                Trace.out( 4, CLASS_NAME, METHOD_NAME, "if$3" ); //$NON-NLS-1$
            getButton(IDialogConstants.OK_ID).setEnabled(false);
            }
        } else {
            Trace.out( 4, CLASS_NAME, METHOD_NAME, "if$4" ); //$NON-NLS-1$
            if ((cmbStartDate.getText().length() == 0) 
                        || (cmbEndDate.getText().length() == 0)) {
                Trace.out( 4, CLASS_NAME, METHOD_NAME, "if$5" ); //$NON-NLS-1$
            getButton(IDialogConstants.OK_ID).setEnabled(false);
            }
        }
        Trace.out( 4, CLASS_NAME, METHOD_NAME, "end" ); //$NON-NLS-1$

        // true means only this combo passed. The callers must still check the other combos, which
        // is why the listeners chain their calls.
        return true;
    }
    

    
    /**
     * 引数をチェックする。
     * @param strMonth          月指定
     * @param strDay            日指定
     * @param nType             //ＭＯＮＴＨ入力種別
     * @return true:OK, false:NG
     */
    private boolean validiteDate( String strMonth, String strDay, int nType ) {
        // Tests a month/day pair against a fixed table of month lengths and returns false on any
        // failure. The day text is parsed before the month text. If the day does not parse, nMonth
        // is still 0, and the catch returns false without setting a message. A month outside 1..12
        // also returns false without a message, leaving that error to errorCheck on the month
        // combo.
        final String minfo = "validiteDate"; //$NON-NLS-1$

        Trace.out( 4, CLASS_NAME, minfo , "start in-param strMonth ="   //$NON-NLS-1$
                + strMonth + " strDay = "                               //$NON-NLS-1$
                + strDay );

        //２月は閏年を考慮して29日までとする。
        int[] nDates = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        // Both start at 0 so that the catch can tell whether the month was parsed and in range
        // before it indexes nDates.
        int nDate = 0;
        int nMonth = 0;
        try {
            nDate = Integer.parseInt( strDay );
            nMonth =  Integer.parseInt(strMonth);
            // 月が範囲外の場合は月側のチェックに任せる
            if (( nMonth < 1) || ( nMonth > nDates.length )) {
                throw new NumberFormatException();
            }
            // Example: month 4 with day 31 reads nDates[3] = 30, so 31 fails. February allows day
            // 29 in every year because the table holds 29 for it.
            if (( nDate < 1) || ( nDate > nDates[ nMonth - 1 ] )) {
                Trace.out( 4, CLASS_NAME, minfo , "fail$1" );   //$NON-NLS-1$
                throw new NumberFormatException();
            }            
        } catch (NumberFormatException numberFormatException) {
            Trace.out( 1, CLASS_NAME, minfo , "exception" //$NON-NLS-1$
                    + " in-param message=" + numberFormatException.getMessage()  //$NON-NLS-1$
                    + " detailmessage=" + StackTrace.getStackTraceString(numberFormatException));  //$NON-NLS-1$

            // Guards the nDates lookup below, since an unparsed or out-of-range month would index
            // outside the table.
            if (( nMonth < 1) || ( nMonth > nDates.length )) {
                return false;
            }
            
            // Builds the message as the start or end lead text, a newline, a middle text, the
            // month's day count and a trailing text. For month 4 the count appended is 30.
            StringBuffer strbBuffer = new StringBuffer();
            if (nType == MONTH_INPUT_START) { // 登録日時の開始日チェック用
                Trace.out( 4, CLASS_NAME, minfo , "if$1" ); //$NON-NLS-1$
                strbBuffer.append( Messages.getString( "DIALOG_DATECONDITION_WARNING_DATE_FORWARD_START" ) );  //$NON-NLS-1$
                
            } else {                           // 登録日時の終了日チェック用
                Trace.out( 4, CLASS_NAME, minfo , "if$2" ); //$NON-NLS-1$
                strbBuffer.append( Messages.getString( "DIALOG_DATECONDITION_WARNING_DATE_FORWARD_END" ) );  //$NON-NLS-1$
            }
            strbBuffer.append( "\n" );  //$NON-NLS-1$
            strbBuffer.append( Messages.getString( "DIALOG_DATECONDITION_WARNING_DATE_MIDDLE" ) );
            strbBuffer.append( nDates[ nMonth - 1] );
            strbBuffer.append( Messages.getString( "WARNING_DATE_BACK" ) );
            
            // Shows the message in the shared area. errorCheck then returns false without
            // overwriting it.
            setErrorMessage( true, getImgErrorIcon(), strbBuffer.toString() );

            return false;
        }
        Trace.out( 4, CLASS_NAME, minfo , "end" ); //$NON-NLS-1$
        return true;
    }

    /**
     * 初期化処理を行う。
     * このメソッドは、ダイアログ表示中一度のみ実行される。
     */
    protected void initialize() {
        // Adds the items 1-12 to both month combos and 1-31 to the four day combos, as plain
        // numbers without leading zeros, then shows the initial info message through setInit.
        // Items are appended, so this must run only once per built dialog area.
        final String minfo = "initialize"; //$NON-NLS-1$

        Trace.out( 4, CLASS_NAME, minfo , "start" );    //$NON-NLS-1$

        ////月コンボボックスの設定
        for (int nCount = 1; nCount <= 12; nCount++) {
            cmbStartMonth.add( String.valueOf( nCount ) );
            cmbEndMonth.add( String.valueOf( nCount ) );
        }

        ////日コンボボックスの設定
        for (int nIndex = 1; nIndex <= 31; nIndex++) {
            cmbStartDay.add( String.valueOf( nIndex ) );
            cmbEndDay.add( String.valueOf( nIndex ) );
            
            cmbStartDate.add( String.valueOf( nIndex ) );
            cmbEndDate.add( String.valueOf( nIndex ) );
       }

        setInit( Messages.getString("DIALOG_DATECONDITION_INITMESSAGE"),  //$NON-NLS-1$
                                 getImgInfoIcon());
        
        Trace.out( 4, CLASS_NAME, minfo, "end" ); //$NON-NLS-1$
    }

    
    /**
     * 各コントロールにリスナーを追加する。
     */
    private void makeListeners() {
        // Adds a modify listener and a focus-lost listener to each of the six combos, and a
        // selection listener to each radio button. Each modify listener marks its own combo as
        // touched and checks it. On success it re-checks the other touched combos of the same
        // mode. This is needed because a passing errorCheck clears the shared message and would
        // otherwise hide an error still present on another combo.
        final String MTH_NAME = "makeListeners";     //$NON-NLS-1$

        Trace.out( 4, 
            CLASS_NAME, MTH_NAME, "start" );    //$NON-NLS-1$
        
        cmbStartMonth.addModifyListener( new ModifyListener() {
            // The chain order here is start month, start day, end month, end day. The chain stops
            // at the first combo that is untouched or fails, and that combo's message stays shown.
            // Example: if start day holds "40" and the user fixes start month, the start day check
            // fails and its format message replaces the cleared one.
            public void modifyText( ModifyEvent  modifyEvent ) {
                
                Trace.out( 4, 
                    CLASS_NAME, "cmbStartMonth.modifyText",                     //$NON-NLS-1$
                    "start"                                                     //$NON-NLS-1$
                    + "in-param modifyEvent=" + modifyEvent);                   //$NON-NLS-1$
                
                //入力文字列のチェック
                bStartMonth =true;
                if( errorCheck(cmbStartMonth, START_MONTH_FORMAT, START_MONTH_LENGTH , 1, 12 )) {
                    // The innermost block only logs. The chain's effect comes from the messages
                    // and the OK state that each errorCheck call leaves behind.
                    if(bStartDay&& errorCheck(cmbStartDay, START_DAY_FORMAT, START_DAY_LENGTH , 1, 31 ))
                    if(bEndMonth&& errorCheck(cmbEndMonth, END_MONTH_FORMAT, END_MONTH_LENGTH , 1, 12 ))
                    if(bEndDay&&errorCheck(cmbEndDay, END_DAY_FORMAT, END_DAY_LENGTH , 1, 31 )) {
                        Trace.out( 4, CLASS_NAME, 
                                "cmbStartMonth.modifyText" ,"if" ); //$NON-NLS-1$ //$NON-NLS-2$
                    //入力OKの場合は何もしない
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbStartMonth.modifyText", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbStartMonth.addFocusListener( new FocusAdapter() {
            // On focus loss, the text is replaced by what Common.lTrimtZero returns, but only when
            // that differs from the current text and is not "0". Combo.setText fires the modify
            // listener above, so the new text is checked again.
            public void focusLost( FocusEvent evt ) {
                Trace.out( 4,
                   CLASS_NAME, "cmbStartMonth.focusLost", "start" );         //$NON-NLS-1$ //$NON-NLS-2$

                String sValue = cmbStartMonth.getText();
                if (sValue != null) {
                    String sValue_lTrim = Common.lTrimtZero(sValue);
                    if (!sValue_lTrim.equals(sValue) && !sValue_lTrim.equals("0")) {
                        cmbStartMonth.setText(sValue_lTrim);
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbStartMonth.focusLost", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbStartDay.addModifyListener( new ModifyListener() {
            public void modifyText( ModifyEvent  modifyEvent ) {
                
                Trace.out( 4, 
                    CLASS_NAME, "cmbStartDay.modifyText",                       //$NON-NLS-1$
                    "start"                                                     //$NON-NLS-1$
                    + "in-param modifyEvent=" + modifyEvent);                   //$NON-NLS-1$
                
                //入力文字列のチェック
                bStartDay =true;
                // Same chain as the start month listener, but it begins with start day, then start
                // month, end month and end day.
                if( errorCheck(cmbStartDay, START_DAY_FORMAT, START_DAY_LENGTH , 1, 31 )) {
                    if(bStartMonth&& errorCheck(cmbStartMonth, START_MONTH_FORMAT, START_MONTH_LENGTH , 1, 12 ))
                    if(bEndMonth&& errorCheck(cmbEndMonth, END_MONTH_FORMAT, END_MONTH_LENGTH , 1, 12 ))
                    if(bEndDay&&errorCheck(cmbEndDay, END_DAY_FORMAT, END_DAY_LENGTH , 1, 31 )) {
                        Trace.out( 4, CLASS_NAME, 
                                "cmbStartDay.modifyText" ,"if" ); //$NON-NLS-1$ //$NON-NLS-2$
                    //入力OKの場合は何もしない
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbStartDay.modifyText", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbStartDay.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent evt ) {
                Trace.out( 4,
                   CLASS_NAME, "cmbStartDay.focusLost", "start" );         //$NON-NLS-1$ //$NON-NLS-2$

                String sValue = cmbStartDay.getText();
                if (sValue != null) {
                    String sValue_lTrim = Common.lTrimtZero(sValue);
                    if (!sValue_lTrim.equals(sValue) && !sValue_lTrim.equals("0")) {
                        cmbStartDay.setText(sValue_lTrim);
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbStartDay.focusLost", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbEndMonth.addModifyListener( new ModifyListener() {
            public void modifyText( ModifyEvent  modifyEvent ) {                
                Trace.out( 4, 
                    CLASS_NAME, "cmbEndMonth.modifyText",                   //$NON-NLS-1$
                    "start"                                                 //$NON-NLS-1$
                    + "in-param modifyEvent=" + modifyEvent);               //$NON-NLS-1$
                
                //入力文字列のチェック
                bEndMonth =true;
                // Begins with end month, then start month, start day and end day.
                if( errorCheck(cmbEndMonth, END_MONTH_FORMAT, END_MONTH_LENGTH , 1, 12 )) {
                    if(bStartMonth&& errorCheck(cmbStartMonth, START_MONTH_FORMAT, START_MONTH_LENGTH , 1, 12 ))
                    if(bStartDay&& errorCheck(cmbStartDay, START_DAY_FORMAT, START_DAY_LENGTH , 1, 31 ))
                    if(bEndDay&&errorCheck(cmbEndDay, END_DAY_FORMAT, END_DAY_LENGTH , 1, 31 )) {
                        Trace.out( 4, CLASS_NAME, 
                                "cmbEndMonth.modifyText" ,"if" ); //$NON-NLS-1$ //$NON-NLS-2$
                    //入力OKの場合は何もしない
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbEndMonth.modifyText", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbEndMonth.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent evt ) {
                Trace.out( 4,
                   CLASS_NAME, "cmbEndMonth.focusLost", "start" );         //$NON-NLS-1$ //$NON-NLS-2$

                String sValue = cmbEndMonth.getText();
                if (sValue != null) {
                    String sValue_lTrim = Common.lTrimtZero(sValue);
                    if (!sValue_lTrim.equals(sValue) && !sValue_lTrim.equals("0")) {
                        cmbEndMonth.setText(sValue_lTrim);
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbEndMonth.focusLost", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbEndDay.addModifyListener( new ModifyListener() {
            public void modifyText( ModifyEvent  modifyEvent ) {                
                Trace.out( 4, 
                    CLASS_NAME, "cmbEndDay.modifyText",                     //$NON-NLS-1$
                    "start"                                                 //$NON-NLS-1$
                    + "in-param modifyEvent=" + modifyEvent);               //$NON-NLS-1$
                
                //入力文字列のチェック
                bEndDay =true;
                // Begins with end day, then start month, start day and end month.
                if( errorCheck(cmbEndDay, END_DAY_FORMAT, END_DAY_LENGTH , 1, 31 )) {
                    if(bStartMonth&& errorCheck(cmbStartMonth, START_MONTH_FORMAT, START_MONTH_LENGTH , 1, 12 ))
                    if(bStartDay&& errorCheck(cmbStartDay, START_DAY_FORMAT, START_DAY_LENGTH , 1, 31 ))
                    if(bEndMonth&& errorCheck(cmbEndMonth, END_MONTH_FORMAT, END_MONTH_LENGTH , 1, 12 )) {
                        Trace.out( 4, CLASS_NAME, 
                                "cmbEndDay.modifyText" ,"if" ); //$NON-NLS-1$ //$NON-NLS-2$
                    //入力OKの場合は何もしない
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbEndDay.modifyText", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbEndDay.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent evt ) {
                Trace.out( 4,
                   CLASS_NAME, "cmbEndDay.focusLost", "start" );         //$NON-NLS-1$ //$NON-NLS-2$

                String sValue = cmbEndDay.getText();
                if (sValue != null) {
                    String sValue_lTrim = Common.lTrimtZero(sValue);
                    if (!sValue_lTrim.equals(sValue) && !sValue_lTrim.equals("0")) {
                        cmbEndDay.setText(sValue_lTrim);
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbEndDay.focusLost", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbStartDate.addModifyListener( new ModifyListener() {
            public void modifyText( ModifyEvent  modifyEvent ) {                
                Trace.out( 4, CLASS_NAME, 
                    "cmbStartDate.modifyText",  //$NON-NLS-1$
                    "start"                                                 //$NON-NLS-1$
                    + "in-param modifyEvent=" + modifyEvent);               //$NON-NLS-1$
                
                //入力文字列のチェック
                bStartDate =true;
                // Day mode has only two combos. A passing start day re-checks the end day once the
                // end day has been touched, and the result of that check is not used further.
                if( errorCheck(cmbStartDate, START_DATE_FORMAT, START_DATE_LENGTH , 1, 31 )) {
                    if(bEndDate) {
                        Trace.out( 4, CLASS_NAME, 
                                "cmbStartDate.modifyText" ,"if" ); //$NON-NLS-1$ //$NON-NLS-2$
                        errorCheck(cmbEndDate, END_DATE_FORMAT, END_DATE_LENGTH , 1, 31 );
                   }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbStartDate.modifyText", "end" ); //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbStartDate.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent evt ) {
                Trace.out( 4,
                   CLASS_NAME, "cmbStartDate.focusLost", "start" );         //$NON-NLS-1$ //$NON-NLS-2$

                String sValue = cmbStartDate.getText();
                if (sValue != null) {
                    String sValue_lTrim = Common.lTrimtZero(sValue);
                    if (!sValue_lTrim.equals(sValue) && !sValue_lTrim.equals("0")) {
                        cmbStartDate.setText(sValue_lTrim);
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbStartDate.focusLost", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });

        cmbEndDate.addModifyListener( new ModifyListener() {
            public void modifyText( ModifyEvent  modifyEvent ) {                
                Trace.out( 4, 
                    CLASS_NAME, "cmbEndDay.modifyText",                         //$NON-NLS-1$
                    "start"                                                     //$NON-NLS-1$
                    + "in-param modifyEvent=" + modifyEvent);                   //$NON-NLS-1$
                
                //入力文字列のチェック
                bEndDate =true;
                // Mirror of the start day listener: a passing end day re-checks the start day if
                // the start day has been touched.
                if( errorCheck(cmbEndDate, END_DATE_FORMAT, END_DATE_LENGTH , 1, 31 )) {
                    if(bStartDate) {
                        Trace.out( 4, CLASS_NAME, 
                                "cmbEndDay.modifyText" ,"if" );     //$NON-NLS-1$ //$NON-NLS-2$
                        errorCheck(cmbStartDate, START_DATE_FORMAT, START_DATE_LENGTH , 1, 31 );
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbEndDay.modifyText", "end" );        //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        cmbEndDate.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent evt ) { 
                Trace.out( 4,
                   CLASS_NAME, "cmbEndDate.focusLost", "start" );         //$NON-NLS-1$ //$NON-NLS-2$

                String sValue = cmbEndDate.getText();
                if (sValue != null) {
                    String sValue_lTrim = Common.lTrimtZero(sValue);
                    if (!sValue_lTrim.equals(sValue) && !sValue_lTrim.equals("0")) {
                        cmbEndDate.setText(sValue_lTrim);
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "cmbEndDate.focusLost", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        
        rbtnMonth.addSelectionListener( new SelectionAdapter( ) {           
            public void widgetSelected(SelectionEvent selEvent) {
               
                Trace.out( 4,
                    CLASS_NAME, "rbtnMonth.widgetSelected",                 //$NON-NLS-1$
                    "start"                                                 //$NON-NLS-1$
                    + "in-param modifyEvent=" + selEvent);                  //$NON-NLS-1$
                // Switches rows before checking, so the month row is enabled while its messages
                // show. After the message is cleared, each touched month combo is checked in
                // order, and untouched ones are skipped through the !flag test. The chain stops at
                // the first failure, leaving that combo's message.
                changeWidgetsEnabled(true);
                
                // エラーメッセージをクリアする。
                clearErrorMessage();
                //入力文字列のチェック
                if(!bStartMonth
                || errorCheck(cmbStartMonth, START_MONTH_FORMAT, START_MONTH_LENGTH , 1, 12 )) {
                    if(!bStartDay|| errorCheck(cmbStartDay, START_DAY_FORMAT, START_DAY_LENGTH , 1, 31 ))
                    if(!bEndMonth|| errorCheck(cmbEndMonth, END_MONTH_FORMAT, END_MONTH_LENGTH , 1, 12 ))
                    if(!bEndDay||errorCheck(cmbEndDay, END_DAY_FORMAT, END_DAY_LENGTH , 1, 31 )) {
                        Trace.out( 4, CLASS_NAME, 
                                "rbtnMonth.widgetSelected" ,"if" ); //$NON-NLS-1$ //$NON-NLS-2$
                    //入力OKの場合は何もしない
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "rbtnMonth.widgetSelected", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
           }
        });
        
        rbtnDate.addSelectionListener( new SelectionAdapter( ) {    
            
            public void widgetSelected(SelectionEvent selEvent) {
               
                Trace.out( 4, 
                    CLASS_NAME, "rbtnDate.widgetSelected",                 //$NON-NLS-1$
                    "start"                                                 //$NON-NLS-1$
                    + "in-param modifyEvent=" + selEvent);                  //$NON-NLS-1$
                // Disables the month row and enables the day row. After clearing, the start day is
                // checked if touched. The end day is checked only when the start day is untouched
                // or passes and the end day has been touched.
                changeWidgetsEnabled(false);
                
                // エラーメッセージをクリアする。
                clearErrorMessage();
                //入力文字列のチェック
                if(!bStartDate
                || errorCheck(cmbStartDate, START_DATE_FORMAT, START_DATE_LENGTH , 1, 31 )) {
                    // Here an untouched end day is simply not checked. This gives the same outcome
                    // as the !flag form in the month listener, since the inner block only logs.
                    if(bEndDate
                    && errorCheck(cmbEndDate, END_DATE_FORMAT, END_DATE_LENGTH , 1, 31 )) {
                        Trace.out( 4, CLASS_NAME, 
                                "cmbStartDate.modifyText" ,"if" ); //$NON-NLS-1$ //$NON-NLS-2$
                    //入力OKの場合は何もしない
                    }
                }
                Trace.out( 4, 
                        CLASS_NAME, "rbtnDate.widgetSelected", "end" );     //$NON-NLS-1$ //$NON-NLS-2$
           }
        });
        Trace.out( 4, CLASS_NAME, MTH_NAME, "end" );      //$NON-NLS-1$
    }


    /**
     * 月指定側か日指定側どちらか入力可能な側のコントロールを
     * 使えないようにする。
     * 
     * @param bValue  true:日指定側disenable, false:月指定側disenable
     */
    protected void changeWidgetsEnabled(boolean  bValue) {
       // Sets the month row to bValue and the day row to its negation, so exactly one row is
       // enabled at a time; true is month mode. It uses the widgets built in createDialogArea, so
       // it must not be called before them.
       final String minfo = "changeWidgetsEnabled"; //$NON-NLS-1$
       Trace.out( 4, CLASS_NAME, minfo, "start" );     //$NON-NLS-1$
       
       lblStartMonth.setEnabled(bValue);
       lblEndMonth.setEnabled(bValue);
       cmbStartMonth.setEnabled(bValue);
       lblStartSlash.setEnabled(bValue);
       cmbStartDay.setEnabled(bValue);
       lblWaveMonth.setEnabled(bValue);
       cmbEndMonth.setEnabled(bValue);
       lblEndSlash.setEnabled(bValue);
       cmbEndDay.setEnabled(bValue);

       lblStartDate.setEnabled(!bValue);
       lblEndDate.setEnabled(!bValue);
       cmbStartDate.setEnabled(!bValue);
       lblWaveDate.setEnabled(!bValue);
       cmbEndDate.setEnabled(!bValue);
       
       Trace.out( 4, CLASS_NAME, minfo, "end" );     //$NON-NLS-1$
    }
    
    /**
     * 月/日を連結した文字列を取得する。
     * @param strMonth　連結する月
     * @param strDay　連結する日
     * @return  月日
     */
    protected String getConcatenatedMonthDay(String strMonth, String strDay ) {
        // Joins month and day with a slash, each passed through CalendarControl.addZero first.
        // Example: ("3", "7") gives addZero("3") + "/" + addZero("7"). okPressed passes "**" as
        // the month in day mode.
        final String minfo = "getConcatenatedMonthDay"; //$NON-NLS-1$
        Trace.out( 4, CLASS_NAME, minfo, 
            "start"                                 //$NON-NLS-1$
            + "in-param strMonth=" + strMonth       //$NON-NLS-1$
            + " strDay=" + strDay );                //$NON-NLS-1$
        StringBuffer strMonthDay = new StringBuffer();
        
        strMonthDay.append( CalendarControl.addZero( strMonth ));
        strMonthDay.append( "/" );                  //$NON-NLS-1$
        strMonthDay.append( CalendarControl.addZero( strDay ));
        Trace.out( 4, CLASS_NAME, minfo, 
            "end"                                   //$NON-NLS-1$
            + " out-param toString=" + strMonthDay.toString() );  //$NON-NLS-1$

        return strMonthDay.toString();
    }
    
    /* (非 Javadoc)
     * @see com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.EditBaseDialog#
     *  buttonPressed(int)
     */
    @Override
    protected void buttonPressed(int nButtonId) {
        // For button id 3, opens the same help context as the help listener in createDialogArea.
        final String METHOD_NAME = "buttonPressed";
        Trace.out( 4, 
                CLASS_NAME, METHOD_NAME, 
                "start.");              //$NON-NLS-1$
        if( nButtonId == 3 ) {
            Trace.out( 4, CLASS_NAME, 
                    METHOD_NAME, "if $1" );                 //$NON-NLS-1$
            PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_049"); //$NON-NLS-1$
        }
        // Runs for every id, 3 included, so each button press also reaches the base buttonPressed.
        super.buttonPressed(nButtonId);
    }

}
