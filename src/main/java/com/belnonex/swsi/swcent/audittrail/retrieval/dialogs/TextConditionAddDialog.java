package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.util.Stack;

/**
 * This is a controller class of Add Text Condition dialog.
 */
public class TextConditionAddDialog extends TextConditionDialogBase {

	private static final String CLASS_NAME = "TextConditionAddDialog";

	/**
	 * Constructor.
	 * 
	 * @param strLeftValues
	 *        Array of fields
	 * @param strRightValues
	 *        Array of possible values for a field
	 * @param stackHistory
	 *        history data
	 * @param strName
	 *        Name of condition
	 * @exception ArgumentException
	 * 				arguments is null
	 */
	public TextConditionAddDialog(String[] strLeftValues, String[] strRightValues, Stack stackHistory, String strName)
			throws ArgumentException {

		// The superclass throws ArgumentException for a null history before anything here runs.
		super(strLeftValues, strRightValues, stackHistory);

		Trace.out(1,
			CLASS_NAME,
			"TextConditionAddDialog",
			"start only in-param strValues=" + strLeftValues + " strWays=" + strRightValues
					+ " stackHistory=" + stackHistory + " strName=" + strName);

		// The name must be set before the audit call below, because getTitle embeds it, and a null
		// name shows as "(null)". The default right value is the partial-match radio label, which
		// the base dialog preselects.
		this.strName = strName;

		// default value = Match partial for right value
		this.strRightValue = Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_PARTIAL");

		// Output audit
		Common.outAudit(
			CLASS_NAME,
			"TextConditionAddDialog",
			"TextConditionAddDialog",
			getTitle(),
			Messages.getString("MESSAGE_AUDIT_TEXTADD_START"),
			0);
	}

	/**
	 * @see EditBaseDialog#getTitle()
	 */
	protected String getTitle() {

		Trace.out(4, CLASS_NAME, "getTitle", "start only");

		// For a condition named "User", the title becomes the add title text followed by "(User)".
		return Messages.getString("DIALOG_CONDITION_TITLE_ADD") + "(" + strName + ")";
	}

	/**
	 * @see EditBaseDialog#errorCheck()
	 */
	protected void errorCheck() {

		Trace.out(4, CLASS_NAME, "errorCheck", "start");

		// The only rule is that the value is non-empty. Emptiness is checked again on every edit
		// and radio change.
		if (cmbValue.getText().length() <= 0) { // decide if there is a character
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
		// The superclass reads the combo text and closes the dialog first. The audit record is
		// written afterward, and getTitle works then because it reads only fields.
		super.okPressed();

		Trace.out(4, CLASS_NAME, "okPressed", "start");

		// Output audit
		Common.outAudit(
			CLASS_NAME,
			"okPressed",
			Messages.getString("OK"),
			getTitle(),
			Messages.getString("MESSAGE_AUDIT_TEXTADD_OK"),
			0);

		Trace.out(4, CLASS_NAME, "okPressed", "end");
	}

	/**
	 * Processing of Cancel button
	 */
	protected void cancelPressed() {
		// The superclass cancel handling runs before the cancel audit record is written.
		super.cancelPressed();

		Trace.out(4, CLASS_NAME, "cancelPressed", "start");


		// Output audit
		Common.outAudit(
			CLASS_NAME,
			"cancelPressed",
			Messages.getString("CANCEL"),
			getTitle(),
			Messages.getString("MESSAGE_AUDIT_TEXTADD_CANCEL"),
			0);

		Trace.out(4, CLASS_NAME, "cancelPressed", "end");
	}

}
