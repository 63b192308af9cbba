/*
 * Lets the user pick an execution host taken from the current search results and enter a time
 * offset in days, hours, minutes and seconds with a forward or backward direction, then records
 * that offset on the retrieval view. createDialogArea builds the widgets, fills the combos in
 * initialize and only then attaches listeners through makeListeners. Every edit runs errorCheck,
 * which shows the first invalid field's message and enables OK only when all four number fields
 * pass. On OK, calculateTimeLag turns the fields into signed seconds and okPressed stores them in
 * the view's AdjustDateTime under the chosen host. Construction, OK and Cancel each write an audit
 * entry through Common.outAudit.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.AdjustDateTime;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * JFace dialog whose widget fields are created in createDialogArea, so they stay null until the
 * dialog is opened; the listeners, buttonPressed and okPressed that read them run only after that.
 */
public class DateTimeAdjustmentDialog extends Dialog { 

	/** CLASS名 **/
	private static final String CLASS_NAME = "DateTimeAdjustmentDialog";
	
	/** 再設定 **/
	private static final int BUTTON_RECALL_ID  = 4;
	

	// 検索結果データ
	private ArrayList alSearchResult = null;
	
	// HOST一覧コンボBOX
	private Combo cmbHostName = null;
	
	// 日(Days)コンボBOX
	private Combo cmbDays = null;

	// 時(Hours)コンボBOX
	private Combo cmbHours = null;

	// 分(Minutes)コンボBOX
	private Combo cmbMinutes = null;

	// 秒(Seconds)コンボBOX
	private Combo cmbSeconds = null;

	// 調整方向コンボBOX
	private Combo cmbAction = null;

	// エラーイメージ
	private Label lblImage = null;
	
	// エラーメッセージ
	private Label lblError = null;
	
	// 画面上のRetrievalView
	private RetrievalView rvView = null;
	
	/**
	 * コンストラクタ<br><br>
	 *
	 * @param rvView  画面上のRetrievalView
	 * @param alSearchResult 検索結果データ
	 * @throws ArgumentException 引数異常Exception
	 */
	public DateTimeAdjustmentDialog(RetrievalView rvView, ArrayList alSearchResult) throws ArgumentException {
		// The parent is the active shell of the calling thread's display, so the dialog must be
		// built on the SWT UI thread, where Display.getCurrent() is not null.
		super(Display.getCurrent().getActiveShell());
		Trace.out(1, CLASS_NAME, CLASS_NAME, "start");		
		// Both arguments are required: rvView receives the result in okPressed and alSearchResult
		// feeds the host list in initialize, so a null is rejected before any field is set.
		if (rvView == null || alSearchResult == null) {
			Trace.out(1, CLASS_NAME, CLASS_NAME, "fail");
			throw new ArgumentException();
		}
		this.rvView = rvView;		
		this.alSearchResult = alSearchResult;
		// The opening audit entry is written at construction, before open() is called, so it is
		// logged even if the dialog is never shown.
		Common.outAudit(CLASS_NAME, CLASS_NAME, CLASS_NAME,
                Messages.getString("DTAD_DIALOG_TITLE"), Messages.getString("MESSAGE_AUDIT_DTAD_START"), 0);
		Trace.out(1, CLASS_NAME, CLASS_NAME, "end");
	}
	
	/**
	 * ダイアログのタイトル変更
	 *
	 * @param shShell Shell
	 */
	 protected void configureShell(Shell shShell) {
		Trace.out(4, CLASS_NAME, "configureShell","start in-param shShell=" + shShell);
		// The title and icon are set after the JFace default setup so they replace its values.
		super.configureShell(shShell);
		shShell.setText(Messages.getString("DTAD_DIALOG_TITLE"));
		shShell.setImage( RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"));
		
		Trace.out(4, CLASS_NAME, "configureShell", "end");
	  }
	
	/**
	 * ボタンバーをグリッドレイアウトにし、コントロールを返します。<br><br>
	 *
	 * @param cmpParent 親コントロール
	 * @return コントロール
	 */
	protected Control createButtonBar(Composite cmpParent) {
		Trace.out(4, CLASS_NAME, "createButtonBar","start in-param cmpParent=" + cmpParent);
		// The JFace button bar uses a GridLayout whose column count grows with each createButton
		// call; turning off equal widths lets the wide RECALL column and the indented OK column
		// keep their own sizes instead of all columns matching the widest.
		Composite cmpBase = (Composite)super.createButtonBar(cmpParent);
		GridLayout glLayout = (GridLayout)cmpBase.getLayout();
		glLayout.makeColumnsEqualWidth = false;
		cmpBase.setLayout(glLayout);
		
		Trace.out(4, CLASS_NAME, "createButtonBar","end out-param cmpBase=" + cmpBase);
		return cmpBase;	
	}

	/**
	 * 再設定・OK・キャンセル・HELPボタンの作成<br><br>
	 *
	 * @param cmpParent 親コントロール
	 */
	protected void createButtonsForButtonBar(Composite cmpParent){
		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar", "start in-param cmpParent=" + cmpParent);
		GridData grData = null;
		
		//ボタン「RECALL」の作成
		createButton(cmpParent, BUTTON_RECALL_ID, Messages.getString("DTAD_DIALOG_LABEL_RECALL"), false);
		// RECALL is created before the standard buttons so it takes the leftmost column; its
		// 120-pixel width and left alignment set it apart from OK and Cancel.
		grData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		grData.widthHint = 120;
		getButton(BUTTON_RECALL_ID).setLayoutData(grData);
		
		//ボタン「OK」「CANCEL」の作成
		super.createButtonsForButtonBar(cmpParent);
		
		//ボタン「OK」のレイアウトデータ
		Button btnOk = getButton(IDialogConstants.OK_ID);
		// This is the GridData JFace gave the OK button; the 112-pixel indent opens a gap between
		// RECALL and the OK/Cancel pair, which relies on the unequal column widths set in
		// createButtonBar.
		grData = (GridData) btnOk.getLayoutData();
		grData.horizontalIndent = 112;
		btnOk.setLayoutData(grData);
		
		//ボタン「HELP」の作成（ID 3）
		createButton(cmpParent, 3, Messages.getString("DIALOG_BUTTON_HELP") ,false);
		// HELP, created just above with the bare id 3, is added last so it sits rightmost;
		// buttonPressed matches that same id to open the help page.
		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar", "end");
	}

	/**
	 * ボタン押下時の処理<br><br>
	 *
	 * @param nButtonId ボタンID
	 */
	protected void buttonPressed(int nButtonId) {
		Trace.out(4, CLASS_NAME, "buttonPressed", "start");
		// Cancel writes its audit entry and closes here, and still reaches super.buttonPressed
		// below, which JFace routes to cancelPressed.
		if (nButtonId == IDialogConstants.CANCEL_ID) {
			Trace.out(4, CLASS_NAME, "buttonPressed", "if$1");
			Common.outAudit(CLASS_NAME, "buttonPressed", Messages.getString("CANCEL"),
                    Messages.getString("DTAD_DIALOG_TITLE"), Messages.getString("MESSAGE_AUDIT_DTAD_CANCEL"),0);
			setReturnCode(CANCEL);
			close();
		}
		else if (nButtonId == BUTTON_RECALL_ID) {
			Trace.out(4, CLASS_NAME, "buttonPressed", "if $2");
			// RECALL resets the four numbers to 0 and the direction to forward but leaves the host
			// selection untouched.
			clearInputValues();
		}
		else if (nButtonId == 3) {
			Trace.out(4, CLASS_NAME, "buttonPressed", "if $3");
			// Same help context as the F1 listener registered in createDialogArea.
			PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_061");	
		}
		// Every id reaches the JFace handler, which acts only on OK and Cancel; for OK this is the
		// call that leads to okPressed.
		super.buttonPressed(nButtonId);		
		Trace.out(4, CLASS_NAME, "buttonPressed", "end");
	}

	/**
	 * OKボタン押下時の処理<br><br>
	 */
	protected void okPressed() {
		Trace.out(4, CLASS_NAME, "okPressed", "start");
		// calculateTimeLag parses the combo text without catching errors; it relies on errorCheck
		// keeping OK disabled while any field is invalid, and the initial values of 0 are valid.
		int nTimeLag = calculateTimeLag();
		Trace.out(1, CLASS_NAME, "okPressed", "nTimeLag=" + nTimeLag + " ,cmbHostName=" + cmbHostName.getText());
		AdjustDateTime adtHosts = rvView.getAdjustExecuteHosts();
		// Empty host text means no host was chosen, either the blank first entry or a disabled
		// combo with no selection; then every earlier per-host adjustment is dropped before the
		// offset is stored under the empty key.
		if(cmbHostName.getText().equals("")) adtHosts.removeAll();
		// The offset stored is in seconds and signed, for example -3600 for one hour backward.
		adtHosts.set(cmbHostName.getText(), nTimeLag);
		Common.outAudit(CLASS_NAME, "okPressed", Messages.getString("OK"),
                Messages.getString("DTAD_DIALOG_TITLE"), Messages.getString("MESSAGE_AUDIT_DTAD_OK"), 0);
		setReturnCode(OK);
		close();
		Trace.out(4, CLASS_NAME, "okPressed", "end");		
	}

	/**
	 * ダイアログのコンテントを作成します。<br><br>
	 *
	 * @param cmpParent 親コントロール
	 * @return コントロール
	 */
	protected Control createDialogArea(Composite cmpParent){
		Trace.out(4, CLASS_NAME, "createDialogArea","start in-param parent=" + cmpParent);
		// 画面のイベントの登録
		cmpParent.addHelpListener(
		new HelpListener(){
            // F1 help raised in a child control without its own help listener is passed up to this
            // parent, which opens the dialog's help page.
            public void helpRequested( HelpEvent helpEvent){
            	Trace.out(4, CLASS_NAME, "cmpParent.helpRequested","start in-param helpEvent=" + helpEvent);
                PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_061");
                Trace.out(4, CLASS_NAME, "cmpParent.helpRequested", "end");
            }
		});
		
		GridLayout glLayout = null;
		GridData gdData = null;
		
		// 基底メソッドを呼び出します。
		Composite cmpBase = (Composite) super.createDialogArea(cmpParent);
		
		// GridLayoutを設定します。
		glLayout = new GridLayout();
		// Eleven columns fit the offset row: date label, days, label, hours, label, minutes,
		// label, seconds, label, direction combo and trailing label; the host row uses one label
		// column plus a ten-column combo to fill the same width.
		glLayout.numColumns = 11;
		cmpBase.setLayout(glLayout);

		// 「実行HOST」ラベルの作成
		Label lblHostName = new Label(cmpBase, SWT.SHADOW_NONE);
		gdData = new GridData();
		gdData.horizontalSpan = 1;
		lblHostName.setLayoutData(gdData);
		lblHostName.setText(Messages.getString("DTAD_DIALOG_LABEL_EXECUTION_HOST"));
		
		// HOST一覧コンボBOXの作成
		cmbHostName = new Combo(cmpBase, SWT.READ_ONLY);
		// Read-only, so the host can only be one of the values initialize loads from the search
		// results.
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		gdData.horizontalSpan = 10;
		cmbHostName.setLayoutData(gdData);
		
		// ドロップダウンリストから選択、または直接入力する
		Label lblDate = new Label(cmpBase, SWT.SHADOW_NONE);
		gdData = new GridData();
        lblDate.setLayoutData(gdData);
        lblDate.setText(Messages.getString("DTAD_DIALOG_LABEL_FROM_RADICAL"));

		
		// The number combos are editable, so a value can be typed as well as picked; typed text is
		// checked by errorCheck through the modify listener.
		cmbDays = new Combo(cmpBase, SWT.NONE);
		// 3桁まで入力可能
		cmbDays.setTextLimit(3);
		cmbDays.setVisibleItemCount(10);
		gdData = new GridData();
	    // The width is computed for the same digit count as the text limit set above.
	    gdData.widthHint = DialogUtils.getComboWidth(cmbDays, 3);
        cmbDays.setLayoutData(gdData);
		Dialog.applyDialogFont(cmbDays);

		Label lblAdjEventDay = new Label(cmpBase, SWT.NONE);
        lblAdjEventDay.setText(Messages.getString("DTAD_DIALOG_LABEL_DAY"));

		cmbHours = new Combo(cmpBase, SWT.NONE);
		// 2桁まで入力可能
		cmbHours.setTextLimit(2);
		cmbHours.setVisibleItemCount(10);
        gdData = new GridData();
        gdData.widthHint = DialogUtils.getComboWidth(cmbHours, 2);
 	    cmbHours.setLayoutData(gdData);
		Dialog.applyDialogFont(cmbHours);
		
		Label lblHour = new Label(cmpBase, SWT.NONE);
		lblHour.setText(Messages.getString("DTAD_DIALOG_LABEL_HOUR"));

		cmbMinutes = new Combo(cmpBase, SWT.NONE);
		// 2桁まで入力可能
		cmbMinutes.setTextLimit(2);
		cmbMinutes.setVisibleItemCount(10);
        gdData = new GridData();
        gdData.widthHint = DialogUtils.getComboWidth(cmbMinutes, 2);
		cmbMinutes.setLayoutData(gdData);
 	    Dialog.applyDialogFont(cmbMinutes);

		Label lblMinute = new Label(cmpBase, SWT.NONE);
		lblMinute.setText(Messages.getString("DTAD_DIALOG_LABEL_MINUTE"));

		cmbSeconds = new Combo(cmpBase, SWT.NONE);
		// 2桁まで入力可能
		cmbSeconds.setTextLimit(2);
		cmbSeconds.setVisibleItemCount(10);
        gdData = new GridData();
        gdData.widthHint = DialogUtils.getComboWidth(cmbSeconds, 2);
		cmbSeconds.setLayoutData(gdData);
 	    Dialog.applyDialogFont(cmbSeconds);

		Label lblSecond = new Label(cmpBase, SWT.NONE);
		lblSecond.setText(Messages.getString("DTAD_DIALOG_LABEL_SECOND"));
		
		// 調整方向コンボBOXの作成
		cmbAction = new Combo(cmpBase, SWT.READ_ONLY);
		gdData = new GridData();
		gdData.widthHint = 36;
		cmbAction.setLayoutData(gdData);
		cmbAction.add(Messages.getString("DTAD_DIALOG_DEFAULT_FORWARD"));
		cmbAction.add(Messages.getString("DTAD_DIALOG_DEFAULT_BACKWARD"));
		// Index 0 is forward and index 1 backward; calculateTimeLag negates the offset only for
		// index 1.
		cmbAction.select(0);
		Dialog.applyDialogFont(cmbAction);
				
		Label lblDisplay = new Label(cmpBase, SWT.NONE);
		lblDisplay.setText(Messages.getString("DTAD_DIALOG_LABEL_DISPLAY"));

		// ダイアログのマッセージ部分のコンポジットの設定
		Composite cmpFooter = new Composite(cmpBase, SWT.NONE);
		glLayout = new GridLayout();
		glLayout.numColumns = 3;
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		// The footer spans all 11 columns so the message line sits below both rows at full width.
		gdData.horizontalSpan = 11;
		cmpFooter.setLayout(glLayout);
		cmpFooter.setLayoutData(gdData);
				
		// マッセージのイメージを設定します。
		lblImage = new Label(cmpFooter, SWT.NONE);
		ISharedImages isiImages = PlatformUI.getWorkbench().getSharedImages();
		// The info icon accompanies the initial guidance text; errorCheck hides it once all fields
		// pass and shows it again on an error.
		lblImage.setImage(isiImages.getImage("IMG_OBJS_INFO_TSK"));
		lblImage.setVisible(true);

		// ラベルの設定
		lblError = new Label(cmpFooter, SWT.NONE);
		lblError.setText(Messages.getString("DTAD_DIALOG_INITMESSAGE"));
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		lblError.setLayoutData(gdData);
		
		// initialize must run before makeListeners: it sets each number combo to 0, and if the
		// modify listeners were already attached, errorCheck would run while the OK button, built
		// later by the JFace button bar, does not yet exist.
		initialize();

		makeListeners();

		Trace.out(4, CLASS_NAME, "createDialogArea","start out-param cmpBase=" + cmpBase);
		return cmpBase;
	}

	/**
	 * リスナのセットをします<br><br>
	 *
	 */
	private void makeListeners(){
		// Each number combo gets a modify listener that revalidates on every keystroke or
		// selection and a focus listener that trims leading zeros when the field is left; the
		// direction combo gets only the modify listener.
		Trace.out(4, CLASS_NAME, "makeListeners", "start");

		// 「日」コンボBOXのモディファイリスナ
		cmbDays.addModifyListener(
		new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				Trace.out(1, CLASS_NAME, "txtDays.modifyText", "start in-param modifyEvent=" + modifyEvent);
				errorCheck();
				Trace.out(1, CLASS_NAME, "txtDays.modifyText", "end");
			}
		});
	

		// 「日」コンボBOXのフォーカスリスナ
		cmbDays.addFocusListener(
		new FocusAdapter() {
			// フォーカスを失ったときの処理
			public void focusLost(FocusEvent evt) {
				Trace.out(4, CLASS_NAME, "cmbDays.focusLost", "start");
				String sValue = cmbDays.getText();
				if (sValue != null) {
					//文字列セットの左端から'0'をはずして返す
	            	String sValue_lTrim = Common.lTrimtZero(sValue);
	            	// The text is rewritten only when trimming changed it, so an unchanged value
	            	// fires no extra modify event; a change such as 007 to 7 runs errorCheck again
	            	// on the new text.
	            	if (!sValue_lTrim.equals(sValue)) {
	            		 cmbDays.setText(sValue_lTrim);
	            	}
				}
				Trace.out(4, CLASS_NAME, "cmbDays.focusLost", "end");
			}
		});

		// 「時」コンボBOXのモディファイリスナ
		cmbHours.addModifyListener(
		new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				Trace.out(1, CLASS_NAME, "txtHours.modifyText", "start in-param modifyEvent=" + modifyEvent);
				errorCheck();
				Trace.out(1, CLASS_NAME, "txtHours.modifyText", "end");
			}
		});
	

		// 「時」コンボBOXのフォーカスリスナ
		cmbHours.addFocusListener(
		new FocusAdapter() {
			// フォーカスを失ったときの処理
			public void focusLost(FocusEvent evt) {
				Trace.out(4, CLASS_NAME, "cmbHours.focusLost", "start");
				String sValue = cmbHours.getText();
				if (sValue != null) {
					//文字列セットの左端から'0'をはずして返す
	            	String sValue_lTrim = Common.lTrimtZero(sValue);
	            	// Same trimming as the day field; the rewritten text also passes through
	            	// errorCheck via the modify listener.
	            	if (!sValue_lTrim.equals(sValue)) {
	            		 cmbHours.setText(sValue_lTrim);
	            	}
				}
				Trace.out(4, CLASS_NAME, "cmbHours.focusLost", "end");
			}
		});

		// 「分」コンボBOXのモディファイリスナ
		cmbMinutes.addModifyListener(
		new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				Trace.out(1, CLASS_NAME, "txtMinutes.modifyText", "start in-param modifyEvent=" + modifyEvent);
				errorCheck();
				Trace.out(1, CLASS_NAME, "txtMinutes.modifyText", "end");
			}
		});
	

		// 「分」コンボBOXのフォーカスリスナ
		cmbMinutes.addFocusListener(
		new FocusAdapter() {
			// フォーカスを失ったときの処理
			public void focusLost(FocusEvent evt) {
				Trace.out(4, CLASS_NAME, "cmbMinutes.focusLost", "start");
				String sValue = cmbMinutes.getText();
				if (sValue != null) {
					//文字列セットの左端から'0'をはずして返す
	            	String sValue_lTrim = Common.lTrimtZero(sValue);
	            	if (!sValue_lTrim.equals(sValue)) {
	            		 cmbMinutes.setText(sValue_lTrim);
	            	}
				}
				Trace.out(4, CLASS_NAME, "cmbMinutes.focusLost", "end");
			}
		});

		// 「秒」コンボBOXのモディファイリスナ
		cmbSeconds.addModifyListener(
		new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				Trace.out(1, CLASS_NAME, "txtSeconds.modifyText", "start in-param modifyEvent=" + modifyEvent);
				errorCheck();
				Trace.out(1, CLASS_NAME, "txtSeconds.modifyText", "end");
			}
		});
	

		// 「秒」コンボBOXのフォーカスリスナ
		cmbSeconds.addFocusListener(
		new FocusAdapter() {
			// フォーカスを失ったときの処理
			public void focusLost(FocusEvent evt) {
				Trace.out(4, CLASS_NAME, "cmbSeconds.focusLost", "start");
				String sValue = cmbSeconds.getText();
				if (sValue != null) {
					//文字列セットの左端から'0'をはずして返す
	            	String sValue_lTrim = Common.lTrimtZero(sValue);
	            	if (!sValue_lTrim.equals(sValue)) {
	            		 cmbSeconds.setText(sValue_lTrim);
	            	}
				}
				Trace.out(4, CLASS_NAME, "cmbSeconds.focusLost", "end");
			}
		});

		// 「調整順」コンボBOXのモディファイリスナ
		cmbAction.addModifyListener(
		new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				Trace.out(1, CLASS_NAME, "cmbAction.modifyText", "start in-param modifyEvent=" + modifyEvent);
				// A direction change cannot make a number invalid, but rerunning errorCheck keeps
				// the message and OK state current.
				errorCheck();
				Trace.out(1, CLASS_NAME, "cmbAction.modifyText", "end");
			}
		});

		Trace.out(4, CLASS_NAME, "makeListeners", "end");
	}

	/**
	 * 初期化処理<br><br>
	 *
	 */
	private void initialize(){
		Trace.out(1, CLASS_NAME, "initialize", "start");
		String[] strComboValues;
		// The blank first entry gives the host list a no-host choice, which okPressed treats as
		// clearing all per-host adjustments.
		ArrayList alComboValues = new ArrayList();
		alComboValues.add("");
		int nSize = alSearchResult.size();
		for (int nIndex=0; nIndex <nSize; nIndex++) {
			// Item 7 of each result row holds the execution host; its first value is added once
			// and repeats are skipped by indexOf, so rows with hosts B, A, B give ["", B, A].
			RetrievalResultData eventItem = (RetrievalResultData)alSearchResult.get(nIndex);
			// 項目7: 実行HOST
			if (alComboValues.indexOf(eventItem.getRetrievalResultData(7)
					                                .getValue(0)) == -1) {
				Trace.out(5, CLASS_NAME, "initialize", "if $1");
				alComboValues.add(eventItem.getRetrievalResultData(7)
                                           .getValue(0));
			}
		}
		strComboValues = (String[])alComboValues.toArray(new String[alComboValues.size()]);
		// The host combo is enabled only if some entry is neither blank nor "_"; a list holding
		// just those two leaves it disabled, so okPressed sees empty text.
		boolean bEnable = false;
		for(int i=0; i < strComboValues.length; i++){
			Trace.out(1, CLASS_NAME, "initialize", "★=" + strComboValues[i]);
			if (!strComboValues[i].equals("")){
				if (!strComboValues[i].equals("_")){
					bEnable = true;
					break;
				}
			}
		}
		cmbHostName.setEnabled(bEnable);
		// Sorting keeps the blank entry first because the empty string orders before any other
		// string: ["", B, A] becomes ["", A, B].
		Arrays.sort(strComboValues);
		cmbHostName.setItems(strComboValues);
		
		// The list ranges match the maxima in errorCheck: 0 to 999 days, 0 to 23 hours and 0 to 59
		// minutes and seconds.
		for (int nCount=0; nCount<=999;nCount++) cmbDays.add(String.valueOf(nCount));
		for (int nCount=0; nCount<=23; nCount++) cmbHours.add(String.valueOf(nCount));
		for (int nCount=0; nCount<=59; nCount++) {
			cmbMinutes.add(String.valueOf(nCount));
			cmbSeconds.add(String.valueOf(nCount));
		}
		// Each field starts at 0, which passes errorCheck, so OK can be pressed without any edit.
		cmbDays.setText("0");
		cmbHours.setText("0");
		cmbMinutes.setText("0");
		cmbSeconds.setText("0");

		Trace.out(1, CLASS_NAME, "initialize", "end");
	}

	/**
	 * 時間ずれの計算<br><br>
	 *
	 * @return 時間ずれ
	 */
	private int calculateTimeLag() {
		Trace.out(4, CLASS_NAME, "calculateTimeLag", "start");
		// Each text must already be a plain integer, as errorCheck ensures before OK is enabled;
		// otherwise parseInt throws NumberFormatException out of okPressed.
		int nDate = Integer.parseInt(cmbDays.getText());
		int nHours = Integer.parseInt(cmbHours.getText());
		int nMinutes = Integer.parseInt(cmbMinutes.getText());
		int nSeconds = Integer.parseInt(cmbSeconds.getText());
		// Total seconds, e.g. 1 day 2 h 3 min 4 s gives 86400+7200+180+4 = 93784; the largest
		// input, 999 days 23:59:59, gives 86399999, well inside int range.
		int nTimeLag = nDate*24*60*60+nHours*60*60+nMinutes*60+nSeconds;
		// Backward negates the total, so the example above becomes -93784.
		if (cmbAction.getSelectionIndex() == 1) {
			Trace.out(4, CLASS_NAME, "calculateTimeLag", "if");
			nTimeLag = - nTimeLag; 
		}
		Trace.out(4, CLASS_NAME, "calculateTimeLag", "end out-param nTimeLag=" + nTimeLag);
		return nTimeLag;
	}

	/**
	 * エラーチェック<br><br>
	 *
	 * @return エラーの有無
	 */
	private boolean errorCheck(){
		Trace.out(4, CLASS_NAME, "errorCheck", "start");
		boolean bResult = true;
		Button btnOk = getButton(IDialogConstants.OK_ID);
		// The combos, messages and maxima are parallel arrays in the order days, hours, minutes,
		// seconds.
		Combo[] cmbCheck = {cmbDays,cmbHours,cmbMinutes,cmbSeconds};
		String[] strMessages = {Messages.getString("DTAD_DIALOG_ERROR_DAYS"),
				Messages.getString("DTAD_DIALOG_ERROR_HOURS"),
				Messages.getString("DTAD_DIALOG_ERROR_MINUTES"),
				Messages.getString("DTAD_DIALOG_ERROR_SECONDS")};
		int[] nMax = {999,23,59,59};
		// nIndex lives outside the loop so the catch block still knows which field failed and can
		// pick its message.
		int nIndex = 0;
		try {
			for (; nIndex < cmbCheck.length; nIndex ++) {
				String sValue = cmbCheck[nIndex].getText();
			    // Text that Common.isDigit rejects and numbers outside 0 to the field's maximum
			    // both end in the same NumberFormatException, so one catch handles every invalid
			    // case.
			    if (Common.isDigit(sValue)) {
	        		int nValue = Integer.parseInt(sValue);
					if (nValue > nMax[nIndex] || nValue < 0) {
						Trace.out(1, CLASS_NAME, "errorCheck", "fail");
						// 数字型の例外を発生させ、メッセージを表示させます。
						throw new NumberFormatException();
					}
			    }
			    else {
        			Trace.out(1, CLASS_NAME, "errorCheck", "fail $1 Value=[" +  cmbCheck[nIndex].getText() + "]");
        			// 数字型の例外を発生させ、メッセージを表示させます。
        			throw new NumberFormatException();
			    }
			}
			// Reached only when all four fields pass; clearing the text also removes the initial
			// guidance message after the first valid edit.
			lblError.setText("");
		} catch (NumberFormatException numberException) {
			Trace.out(1, CLASS_NAME, "checkDateAndTime", "exception" +
					" in-param message=" + numberException.getMessage() +
					" detailmessage=" + StackTrace.getStackTraceString(numberException));
			// Only the first failing field is reported: days 5 with hours 24 shows the hours
			// message, and later fields are not checked.
			lblError.setText(strMessages[nIndex]);
			bResult = false;
		}
		// The icon is shown only on failure and OK is enabled only on success, so the two always
		// move together.
		lblImage.setVisible(!bResult);
		btnOk.setEnabled(bResult);
		Trace.out(4, CLASS_NAME, "errorCheck", "end out-param bResult=" + bResult);
		return bResult;
	}
	
	/**
	 * 入力値の初期化処理<br><br>
	 */
	private void clearInputValues() {
		Trace.out(4, CLASS_NAME, "clearInputValues", "start");
		// Each setText fires the modify listeners, so errorCheck runs and OK is enabled again once
		// all four fields read 0.
		cmbDays.setText("0");
		cmbHours.setText("0");
		cmbMinutes.setText("0");
		cmbSeconds.setText("0");
		// select(0) restores the forward direction.
		cmbAction.select(0);
		Trace.out(4, CLASS_NAME, "clearInputValues", "end");
	}
}
