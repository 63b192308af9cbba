package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.util.Stack;

/**
 * This is a controller class of Edit Text Condition dialog.
 */
public class TextConditionEditDialog extends TextConditionDialogBase {

	private static final String CLASS_NAME = "TextConditionEditDialog";

	// the location of selection
	private int nSelection = 0;

	/**
	 * Constructor.
	 * 
	 * @param strValues
	 *        Array of fields
	 * @param strWays
	 *        Array of possible values for a field
	 * @param stackHistory
	 *        history data
	 * @param strName
	 *        Name of condition
	 * @param nSelection
	 *        the location of selection
	 * @exception ArgumentException
	 * 				arguments is null
	 */
	public TextConditionEditDialog(
		String[] strValues,
		String[] strWays,
		Stack stackHistory,
		String strName,
		int nSelection) throws ArgumentException {
		// A null history makes the superclass throw ArgumentException.
		super(strValues, strWays, stackHistory);

		Trace.out(1,
			CLASS_NAME,
			"TextConditionEditDialog",
			"start only in-param strValues=" + strValues + " strWays=" + strWays + " stackHistory="
					+ stackHistory + " strName=" + strName + " nSelection=" + nSelection);

		this.strName = strName;
		// nSelection must be a valid index into both strLeftValues and strRightValues. It is not
		// checked here, and an out-of-range value throws ArrayIndexOutOfBoundsException in
		// initialize().
		this.nSelection = nSelection;

		// Output audit
		Common.outAudit(
			CLASS_NAME,
			"TextConditionEditDialog",
			"TextConditionEditDialog",
			getTitle(),
			Messages.getString("MESSAGE_AUDIT_TEXTEDIT_START"),
			0);
	}

	/**
	 * @see EditBaseDialog#getTitle()
	 */
	protected String getTitle() {

		Trace.out(4, CLASS_NAME, "getTitle", "start only");

		return Messages.getString("DIALOG_CONDITION_TITLE_EDIT") + "(" + strName + ")";
	}

	/**
	 * @see TextConditionDialogBase#initialize()
	 */
	protected void initialize() {

		Trace.out(4, CLASS_NAME, "initialize", "start");

		// The history list is filled first, and then the stored value replaces the combo text. No
		// listeners are attached yet, so this does not trigger errorCheck().
		super.initialize();

		cmbValue.setText(strLeftValues[nSelection]);
		// Only an exact match of the full-match label selects full matching. Any other value
		// selects partial, and a null stored value throws NullPointerException.
		if (strRightValues[nSelection].equals(rbtnMatchFull.getText()) == true) {

			Trace.out(4, CLASS_NAME, "initialize", "if$1");

			// Both radio buttons are set explicitly, because setting one by code does not deselect
			// the other in SWT.
			rbtnMatchFull.setSelection(true);
			rbtnPartial.setSelection(false);
			strRightValue = rbtnMatchFull.getText();
		} else {

			Trace.out(4, CLASS_NAME, "initialize", "if$2");

			rbtnMatchFull.setSelection(false);
			rbtnPartial.setSelection(true);
			strRightValue = rbtnPartial.getText();
		}

		Trace.out(4, CLASS_NAME, "initialize", "end");
	}

	/**
	 * @see EditBaseDialog#errorCheck()
	 */
	protected void errorCheck() {

		Trace.out(4, CLASS_NAME, "errorCheck", "start");

		// The same rule as when adding applies: the value must be non-empty.
		if (cmbValue.getText().length() <= 0) {
			// 0 character
			Trace.out(1, CLASS_NAME, "errorCheck", "fail$1");
			setErrorMessage(true, getImgErrorIcon(), Messages.getString("COD_DIALOG_ERROR_LENGTH"));
			return;
		} else {
			setErrorMessage(false, getImgErrorIcon(), "");

			Trace.out(4, CLASS_NAME, "errorCheck", "end");
		}
	}

	/**
	 * Method called when the OK button is pressed.
	 * 
	 */
	protected void okPressed() {
		// The superclass stores the value and closes the dialog before the OK audit record is
		// written.
		super.okPressed();

		Trace.out(4, CLASS_NAME, "okPressed", "start");

		// Output audit
		Common.outAudit(
			CLASS_NAME,
			"okPressed",
			Messages.getString("OK"),
			getTitle(),
			Messages.getString("MESSAGE_AUDIT_TEXTEDIT_OK"),
			0);

		Trace.out(4, CLASS_NAME, "okPressed", "end");
	}

	/**
	 * Processing of Cancel button
	 */
	protected void cancelPressed() {
		super.cancelPressed();

		Trace.out(4, CLASS_NAME, "cancelPressed", "start");


		// Output audit
		Common.outAudit(
			CLASS_NAME,
			"cancelPressed",
			Messages.getString("CANCEL"),
			getTitle(),
			Messages.getString("MESSAGE_AUDIT_TEXTEDIT_CANCEL"),
			0);

		Trace.out(4, CLASS_NAME, "cancelPressed", "end");
	}
}
