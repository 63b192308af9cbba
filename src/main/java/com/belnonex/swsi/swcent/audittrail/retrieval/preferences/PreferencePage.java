/*
 * Shows and edits the retrieval preferences: a time span in hours and minutes, the maximum number
 * of log lines, and two confirmation-dialog checkboxes. createContents builds the widgets, fills
 * them from the shared preference store and attaches listeners. Every edit re-runs checkTime and
 * checkMaxLine; a failing check marks the page invalid and shows one of two messages through the
 * int overload of setErrorMessage. performDefaults reloads the store defaults into the widgets,
 * and performOk writes the widget values back to the same store.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.preferences;

import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.DialogUtils;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * Preference画面のクラス.
 * Auditlogの設定Preferenceを表示する.
 *
 */
public class PreferencePage extends org.eclipse.jface.preference.PreferencePage
                                            implements IWorkbenchPreferencePage {
	// 稼動時間
    /**
     * 時間を示す定数.
     */
	public static final String HOUR                   = "HOUR";
	/**
	 * 分を示す定数.
	 */
	public static final String MINUTE                 = "MINUTE";
	// Max件数
	/**
	 * 最大件数を示す定数.
	 */
    public static final String MAX_COUNT              = "MAX_COUNT";
	/**
	 * 確認ダイアログ表示チェックボックスを示す定数.
	 */
    public static final String PREFERENCE_REMOVE_CHECK = "PREFERENCE_REMOVE_CHECK";
	/**
	 * 確認ダイアログ表示チェックボックスを示す定数.
	 */
    public static final String REFERENCE_MODIFY_CHECK= "REFERENCE_MODIFY_CHECK";

	/**
	 * クラス名を示す定数.
	 */
	private static final String CLASS_NAME = "PreferencePage";

	//////////////////////////////////////////////////////////////////////////
	// 定数定義
	//////////////////////////////////////////////////////////////////////////
	/**
	 * 件数の最小値を示す定数.
	 */
	private static final int MIN = 100;
	/**
	 * 件数の最大値を示す定数.
	 */
	private static final int MAX = 3000;
	/**
	 * 時間の最小値を示す定数.
	 */
	private static final int MIN_HOUR = 0;
	/**
	 * 時間の最大値を示す定数.
	 */
	private static final int MAX_HOUR = 99;
	/**
	 * 分の最小値を示す定数（時間が0時間以外の時の分の最小値）.
	 */
    private static final int MIN_MINUTE_ZERO = 0;
	/**
	 * 分の最小値を示す定数(時間が0時間のときの分の最小値).
	 */
    private static final int MIN_MINUTE_TEN = 10;
	/**
	 * 分の最大値を示す定数.
	 */
	private static final int MAX_MINUTE = 59;
	/**
	 * 件数入力エラー表示のエラー種類を表す定数.
	 */
	private static final int ERROR_LINE = 0;
	/**
	 * 稼動時間入力エラー表示のエラー種類を表す定数.
	 */
	private static final int ERROR_RANGE = 1;

	/**
	 * Preferenceストアのインスタンス.
	 */
	private static IPreferenceStore               ipreStore               = RetrievalPlugin
																					.getDefault()
																					.getPreferenceStore();

	//////////////////////////////////////////////////////////////////////////
	// メンバー定義
	//////////////////////////////////////////////////////////////////////////
	private Text                                   txtMax;
	/**
	 * The combos are created editable, so they can hold any typed text, not only list items; this
	 * is why every edit is validated.
	 */
	private Combo                                 cmbHours;
	private Combo                                 cmbMinutes;
	private Button                                cbtnShowRemoveConfirm;
	private Button                                cbtnShowModifyConfirm;


		/*
		 * (非 Javadoc)
		 * 
		 * @see org.eclipse.jface.preference.PreferencePage#createContents(org .eclipse.swt.widgets.Composite)
		 */
		protected Control createContents(Composite cmpParent) {
			Trace.out(4, CLASS_NAME, "createContents",
					"start in-param cmpParent=" + cmpParent);
			/////////////////////////////////////////////////////////////////
			// 初期設定
			/////////////////////////////////////////////////////////////////
			GridLayout glLayout = null;
			GridData gdData = null;
			// The base composite has a single column, so the time row, the count row and the two
			// checkboxes stack vertically.
			Composite cmpBase = new Composite(cmpParent, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 1;
			gdData = new GridData(GridData.FILL_BOTH
					| GridData.VERTICAL_ALIGN_FILL
					| GridData.HORIZONTAL_ALIGN_FILL);
			cmpBase.setLayout(glLayout);
			cmpBase.setLayoutData(gdData);

			/////////////////////////////////////////////////////////////////
			// 稼動時間 の設定
			/////////////////////////////////////////////////////////////////
			Composite cmpSearchRange = new Composite(cmpBase, SWT.NONE);
			glLayout = new GridLayout();
			// Five columns hold, in order: label, hours combo, hours label, minutes combo, minutes
			// label.
			glLayout.numColumns = 5;
			gdData = new GridData(GridData.FILL_HORIZONTAL
					| GridData.HORIZONTAL_ALIGN_FILL);
			cmpSearchRange.setLayout(glLayout);
			cmpSearchRange.setLayoutData(gdData);
			Label lblSearchRange = new Label(cmpSearchRange, SWT.NONE);
			lblSearchRange
					.setText(Messages.getString("PREFERENCE_LABEL_SPECIFY"));

			cmbHours = new Combo(cmpSearchRange, SWT.NONE);
			// A two-character limit matches the largest list values, 99 hours and 59 minutes.
			cmbHours.setTextLimit(2);
			cmbHours.setVisibleItemCount(10); // 表示コンボの数
			gdData = new GridData();
			// The width is measured once on the hours combo and reused for the minutes combo so
			// that both are the same size.
			int nComboWidth = DialogUtils.getComboWidth(cmbHours, 2);
			gdData.widthHint = nComboWidth; // 横幅サイズ
			cmbHours.setLayoutData(gdData);
			Dialog.applyDialogFont(cmbHours);

			Label lblHours = new Label(cmpSearchRange, SWT.NONE);
			lblHours.setText(Messages.getString("PREFERENCE_LABEL_HOUR"));
			cmbMinutes = new Combo(cmpSearchRange, SWT.NONE);
			cmbMinutes.setTextLimit(2);
			cmbMinutes.setVisibleItemCount(10); // 表示コンボの数
			gdData = new GridData();
			gdData.widthHint = nComboWidth; // 横幅サイズ
			cmbMinutes.setLayoutData(gdData);
			Dialog.applyDialogFont(cmbMinutes);

			Label lblSearchRangeEnd = new Label(cmpSearchRange, SWT.NONE);
			lblSearchRangeEnd.setText(Messages
					.getString("PREFERENCE_LABEL_MINUTE"));

			/////////////////////////////////////////////////////////////////
			// ログ一覧の最大件数 の設定
			/////////////////////////////////////////////////////////////////
			Composite cmpEventListMax = new Composite(cmpBase, SWT.NONE);
			glLayout = new GridLayout();
			// Three columns hold the label, the count field and the unit label.
			glLayout.numColumns = 3;
			gdData = new GridData(GridData.FILL_HORIZONTAL
					| GridData.HORIZONTAL_ALIGN_FILL);
			cmpEventListMax.setLayout(glLayout);
			cmpEventListMax.setLayoutData(gdData);
			Label lblEventListMax = new Label(cmpEventListMax, SWT.NONE);
			lblEventListMax.setText(Messages.getString("PREFERENCE_LABEL_MAX"));

			txtMax = new Text(cmpEventListMax, SWT.BORDER);
			// Four characters is enough for the largest accepted count, 3000.
			txtMax.setTextLimit(4);
			gdData = new GridData();
			GC gc = new GC(txtMax); // wide enough for the largest count in this host's font
			// The hint is the pixel width of the text "3000" in the field's font. The GC holds a
			// native resource, so it is disposed right after measuring.
			gdData.widthHint = gc.textExtent(String.valueOf(MAX)).x;
			gc.dispose();
			txtMax.setLayoutData(gdData);
			// The store returns the saved value as text, or the default "1000" if nothing has been
			// saved.
			txtMax.setText(ipreStore.getString(MAX_COUNT)); // 初期表示設定
			Dialog.applyDialogFont(txtMax);

			Label lblPiece = new Label(cmpEventListMax, SWT.NONE);
			lblPiece.setText(Messages.getString("PREFERENCE_LABEL_COUNT"));

			/////////////////////////////////////////////////////////////////
			// 確認ダイアログ表示 の設定
			/////////////////////////////////////////////////////////////////
			// チェックボックス
			cbtnShowRemoveConfirm = new Button(cmpBase, SWT.CHECK);
			cbtnShowRemoveConfirm.setText(Messages
					.getString("PREFERENCE_CHECK_REMOVE"));
			cbtnShowRemoveConfirm
					.setSelection(ipreStore.getBoolean(PREFERENCE_REMOVE_CHECK)); // 初期表示設定
			// チェックボックス
			cbtnShowModifyConfirm = new Button(cmpBase, SWT.CHECK);
			cbtnShowModifyConfirm.setText(Messages
					.getString("PREFERENCE_CHECK_MODIFY"));
			cbtnShowModifyConfirm
					.setSelection(ipreStore.getBoolean(REFERENCE_MODIFY_CHECK)); // 初期表示設定

			// 値の初期表示
			initialize();

			/////////////////////////////////////////////////////////////////
			// コンボリスナーの設定
			/////////////////////////////////////////////////////////////////
			// 稼動時間 時間
			cmbHours.addModifyListener(new ModifyListener() {
				// Runs on every edit. initialize() filled the combos before this listener was
				// attached, so the initial setText calls did not trigger validation. Because the
				// time is checked first, a bad time shows the time message and the count check is
				// skipped by short-circuit.
				public void modifyText(ModifyEvent event) {
					Trace.out(1, CLASS_NAME,
							"cmbHours.modifyText", "start");
					// On failure, the check methods have already called setValid(false) and set a
					// message, so only the success path needs to clear the error state here.
					if (checkTime() && checkMaxLine()) {
						// 正しい値の入力
						setValid(true);
						setErrorMessage(null);
						Trace.out(1, CLASS_NAME,
								"cmbHours.modifyText", "end");
					} else {
						// 入力エラーの場合
						Trace.out(1, CLASS_NAME,
								"cmbHours.modifyText", "fail");
					}
				}
			});
		
			// フォーカス喪失時に先頭の0を除去
			cmbHours.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent evt) {
					Trace.out(4, CLASS_NAME, "cmbHours.focusLost", "start");
					String sValue = cmbHours.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						// setText fires a modify event, so the text is replaced only when trimming
						// actually changed it. This avoids an extra validation pass.
						if (!sValue_lTrim.equals(sValue)) {
							cmbHours.setText(sValue_lTrim);
						}
					}
					Trace.out(4, CLASS_NAME, "cmbHours.focusLost", "end");
				}
			});
			
			// 稼動時間 分
			cmbMinutes.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent event) {
					Trace.out(1, CLASS_NAME,
							"cmbMinutes.modifyText", "start");
					// Same order as for hours: the time message wins when both the time and the
					// count are bad.
					if (checkTime() && checkMaxLine()) {
						// 正しい値の入力
						setValid(true);
						setErrorMessage(null);
						Trace.out(1, CLASS_NAME,
								"cmbMinutes.modifyText", "end");
					} else {
						// 入力エラーの場合
						Trace.out(1, CLASS_NAME,
								"cmbMinutes.modifyText", "fail");
					}
				}
			});
			
			// フォーカス喪失時に先頭の0を除去
			cmbMinutes.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent evt) {
					Trace.out(4, CLASS_NAME, "cmbMinutes.focusLost", "start");
					String sValue = cmbMinutes.getText();
					if (sValue != null) {
						// Same guard as for hours: only rewrite, and so re-validate, when the
						// trimmed text differs.
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue)) {
							cmbMinutes.setText(sValue_lTrim);
						}
					}
					Trace.out(4, CLASS_NAME, "cmbMinutes.focusLost", "end");
				}
			});
			

			// ログ一覧の最大件数
			txtMax.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent event) {
					Trace
							.out(1, CLASS_NAME,
									"txtMax.modifyText", "start");
					// The order is reversed here: the count is checked first, so its message is
					// the one shown when the count is bad. When the count is good but the time is
					// bad, the time message is shown.
					if (checkMaxLine() && checkTime()) {
						// 正しい値の入力
						setValid(true);
						setErrorMessage(null);
						Trace.out(1, CLASS_NAME,
								"txtMax.modifyText", "end");
					} else {
						// 入力エラーの場合
						Trace.out(1, CLASS_NAME,
								"txtMax.modifyText", "fail");
					}
				}
			});
			
			// フォーカス喪失時に先頭の0を除去
			txtMax.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent evt) {
					Trace.out(4, CLASS_NAME, "txtMax.focusLost", "start");
					String sValue = txtMax.getText();
					if (sValue != null) {
						// Same guard as for the combos: only rewrite when the trimmed text
						// differs.
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue)) {
							txtMax.setText(sValue_lTrim);
						}
					}
					Trace.out(4, CLASS_NAME, "txtMax.focusLost", "end");
				}
			});
			

			// コンテキストヘルプ設定
			PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(),
					"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_065");
			Trace.out(4, CLASS_NAME, "createContents",
					"end out-param cmpBase=" + cmpBase);
			return cmpBase;
		}

		/**
		 * 初期データ表示.
		 *
		 */
		private void initialize() {
			Trace.out(4, CLASS_NAME, "initialize", "start");
			int nCount;
			// The lists offer hours 0 to 99 and minutes 0 to 59. Minutes 0 to 9 are in the list
			// even though checkTime rejects them when the hours are 0.
			for (nCount = MIN_HOUR; nCount <= MAX_HOUR; nCount++) {
				cmbHours.add(String.valueOf(nCount)); // 時
			}
			for (nCount = 0; nCount <= MAX_MINUTE; nCount++) {
				cmbMinutes.add(String.valueOf(nCount)); // 分
			}

			// 初期表示
			cmbHours.setText(ipreStore.getString(HOUR)); // 時
			cmbMinutes.setText(ipreStore.getString(MINUTE)); // 分

			Trace.out(4, CLASS_NAME, "initialize", "end");
		}

		/* 
		 * (非 Javadoc)
		 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
		 */
		public void init(IWorkbench workbench) {
		}

		/* 
		 * (非 Javadoc)
		 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
		 */
		protected void performDefaults() {
			Trace.out(4, CLASS_NAME, "performDefaults", "start");
			// Each setText fires the modify listeners and re-runs validation. The calls below then
			// clear the error state unconditionally.
			txtMax.setText(ipreStore.getDefaultString(MAX_COUNT));
			cmbHours.setText(ipreStore.getDefaultString(HOUR));
			cmbMinutes.setText(ipreStore.getDefaultString(MINUTE));
			cbtnShowRemoveConfirm.setSelection(ipreStore
					.getDefaultBoolean(PREFERENCE_REMOVE_CHECK));
			cbtnShowModifyConfirm.setSelection(ipreStore
					.getDefaultBoolean(REFERENCE_MODIFY_CHECK));

			setValid(true);
			// A null literal cannot bind to the private int overload, so this resolves to the
			// inherited String overload and clears the message.
			setErrorMessage(null);
			Trace.out(4, CLASS_NAME, "performDefaults", "end");
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see org.eclipse.jface.dialogs.IDialogPage#performOk()
		 */
		@Override
		public boolean performOk() {
			Trace.out(4, CLASS_NAME, "performOk", "start");
			// All values are stored as the current widget text. A later getString therefore reads
			// back the same text, for example "0" for HOUR.
			ipreStore.setValue(MAX_COUNT, txtMax.getText());
			ipreStore.setValue(HOUR, cmbHours.getText());
			ipreStore.setValue(MINUTE, cmbMinutes.getText());
			ipreStore.setValue(PREFERENCE_REMOVE_CHECK, cbtnShowRemoveConfirm
					.getSelection());
			ipreStore.setValue(REFERENCE_MODIFY_CHECK, cbtnShowModifyConfirm
					.getSelection());
			Trace.out(4, CLASS_NAME, "performOk", "end");
			// The JFace base implementation returns true, so the page reports success.
			return super.performOk();
		}

		/**
		 * 最大件数の入力値チェック.
		 * 
		 * @return true : 正常 , false : 異常
		 */
		private boolean checkMaxLine() {
			Trace.out(1, CLASS_NAME, "checkMaxLine", "start");
			boolean bResult = true;
			try {
				String sMax = txtMax.getText();
				// When the digit check fails, parsing still runs. Text such as "" or "abc" then
				// throws NumberFormatException, which the catch below turns into a count error.
				if (!Common.isDigit(sMax)) {
					Trace.out(1, CLASS_NAME, "checkMaxLine",
							"fail $1 Value=[" + txtMax.getText() + "]");
					setErrorMessage(ERROR_LINE);
					bResult = false;
				}
				int nMax = Integer.parseInt(sMax);
				// 範囲外の時
				if ((nMax < MIN) || (nMax > MAX)) {
					Trace.out(4, CLASS_NAME, "checkMaxLine", "if");
					setErrorMessage(ERROR_LINE);
					bResult = false;
				}
			} catch (NumberFormatException e) {
				// 数字以外を含む場合
				setErrorMessage(ERROR_LINE);
				bResult = false;
			}
			Trace.out(1, CLASS_NAME, "checkMaxLine",
					"end out-param bResult=" + bResult);
			return bResult;
		}

		/**
		 * 時間／分のチェック.
		 * 
		 * @return true : 正常 , false : 異常
		 */
		private boolean checkTime() {

			Trace.out(1, CLASS_NAME, "checkTime", "start"
					+ " cmbHours.getText()=" + cmbHours.getText()
					+ " cmbMinutes.getText()=" + cmbMinutes.getText());
			// Every false result ends with the time message. An ERROR_LINE message set below is
			// replaced either at the !bResult check or in the catch block.
			boolean bResult = true;// 正しい
			int nMin;
			try {
				// 時のチェック
				String sHours = cmbHours.getText();
				if (!Common.isDigit(sHours)) {
					Trace.out(1, CLASS_NAME, "checkTime",
							"fail $4 Value=[" + cmbHours.getText() + "]");
					setErrorMessage(ERROR_LINE);
					bResult = false;
				}
				int nHours = Integer.parseInt(sHours);
				// 範囲外の時
				if (nHours < MIN_HOUR || nHours > MAX_HOUR) {
					Trace.out(4, CLASS_NAME, "checkTime", "if $1");
					setErrorMessage(ERROR_LINE);
					bResult = false;
				}
				// 分のチェック
				nMin = nHours == 0 ? MIN_MINUTE_TEN : MIN_MINUTE_ZERO;
				String sMinutes = cmbMinutes.getText();
				if (!Common.isDigit(sMinutes)) {
					Trace.out(1, CLASS_NAME, "checkTime",
							"fail $5 Value=[" + cmbMinutes.getText() + "]");
					setErrorMessage(ERROR_LINE);
					bResult = false;
				}
				int nMinutes = Integer.parseInt(sMinutes);

				// Example: minutes "60" exceeds 59 and fails. Minutes "9" fails only when hours is
				// 0.
				if (nMinutes < nMin || nMinutes > MAX_MINUTE) {
					Trace.out(4, CLASS_NAME, "checkTime", "if $2");
					bResult = false;
				}
				if (!bResult) {
					Trace.out(4, CLASS_NAME, "checkTime", "if $3");
					setErrorMessage(ERROR_RANGE);
				}
			} catch (NumberFormatException numberException) {
				Trace.out(1, CLASS_NAME, "checkTime",
						"exception in-param"
								+ " message="
								+ numberException.getMessage()
								+ " detailmessage="
								+ StackTrace
										.getStackTraceString(numberException));
				// This catch is reached when either field does not parse, for example an empty
				// hours or minutes combo.
				setErrorMessage(ERROR_RANGE); // 時間指定エラーは時間・分、どちらかに範囲外があるのがエラーの時
				bResult = false;
			}
			Trace.out(1, CLASS_NAME, "checkTime",
					"end out-param bResult=true");
			return bResult;
		}

		/**
		 * エラーメッセージ表示.
		 * 
		 * @param nType エラー種類
		 */
		private void setErrorMessage(int nType) {
			Trace.out(4, CLASS_NAME, "setErrorMessage",
					"start in-param nType=" + nType);
			// The page is marked invalid before the switch, so even an unknown type leaves the
			// page invalid and keeps the previous message.
			setValid(false);

			switch (nType) {
				// ERROR_LINE shows the count message and ERROR_RANGE shows the time message. The
				// time check also uses ERROR_LINE in between, but its final message is always the
				// time message.
				case ERROR_LINE:
					Trace.out(4, CLASS_NAME, "setErrorMessage",
							"if$1");
					// 件数エラー
					setErrorMessage(Messages.getString("PREFERENCE_ERROR_MAX"));
					break;
				case ERROR_RANGE:
					Trace.out(4, CLASS_NAME, "setErrorMessage",
							"if$2");
					// 時間指定エラー
					setErrorMessage(Messages.getString("PREFERENCE_ERROR_TIME"));
					break;
				default:
					break;
			}
			Trace.out(4, CLASS_NAME, "setErrorMessage", "end");
		}
	}
