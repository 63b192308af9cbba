package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.util.Stack;

/**
 * Edit dialog of an execution-host condition: the selected row's host and match mode are shown
 * for change.
 */
public class ExecutionHostConditionEditDialog extends ExecutionHostConditionDialogBase {

	private static final String CLASS_NAME = "ExecutionHostConditionEditDialog";

	// the location of selection
	private int nSelection = 0;

	/**
	 * Constructor.
	 * 
	 * @param strLeftValues Array of fields
	 * @param strRightValues Array of possible values for a field
	 * @param stackHistory history data
	 * @param strName Name of condition
	 * @param nSelection the location of selection
	 * @param strSecondaryId secondary ID of the view
	 * @exception ArgumentException arguments is null
	 */
	public ExecutionHostConditionEditDialog(String[] strLeftValues, String[] strRightValues,
			Stack stackHistory, String strName, int nSelection, String strSecondaryId)
			throws ArgumentException {
		super(strLeftValues, strRightValues, stackHistory, strSecondaryId);
		Trace.out(1, CLASS_NAME, "ExecutionHostConditionEditDialog", "start only in-param strName="
				+ strName + " nSelection=" + nSelection + " strSecondaryId=" + strSecondaryId);
		this.strName = strName;
		this.nSelection = nSelection;
		Common.outAudit(CLASS_NAME, "ExecutionHostConditionEditDialog",
			"ExecutionHostConditionEditDialog", getTitle(),
			Messages.getString("MESSAGE_AUDIT_EXECUTIONHOSTEDIT_START"), 0);
	}

	/**
	 * @see EditBaseDialog#getTitle()
	 */
	protected String getTitle() {
		return Messages.getString("DIALOG_CONDITION_TITLE_EDIT") + "(" + strName + ")";
	}

	/**
	 * @see ExecutionHostConditionDialogBase#initialize()
	 */
	protected void initialize() {
		Trace.out(4, CLASS_NAME, "initialize", "start");
		super.initialize();
		cmbHost.setText(strLeftValues[nSelection]);
		boolean bFull = strRightValues[nSelection].equals(rbtnMatchFull.getText());
		rbtnMatchFull.setSelection(bFull);
		rbtnPartial.setSelection(!bFull);
		strRightValue = bFull ? rbtnMatchFull.getText() : rbtnPartial.getText();
		Trace.out(4, CLASS_NAME, "initialize", "end");
	}

	/**
	 * @see EditBaseDialog#errorCheck()
	 */
	protected void errorCheck() {
		if (cmbHost.getText().length() <= 0) {
			Trace.out(1, CLASS_NAME, "errorCheck", "fail$1");
			setErrorMessage(true, getImgErrorIcon(), Messages.getString("COD_DIALOG_ERROR_LENGTH"));
		} else {
			setErrorMessage(false, getImgErrorIcon(), "");
		}
	}

	/**
	 * Method called when the OK button is pressed.
	 */
	protected void okPressed() {
		super.okPressed();
		Common.outAudit(CLASS_NAME, "okPressed", Messages.getString("OK"), getTitle(),
			Messages.getString("MESSAGE_AUDIT_EXECUTIONHOSTEDIT_OK"), 0);
	}

	/**
	 * Processing of Cancel button
	 */
	protected void cancelPressed() {
		super.cancelPressed();
		Common.outAudit(CLASS_NAME, "cancelPressed", Messages.getString("CANCEL"), getTitle(),
			Messages.getString("MESSAGE_AUDIT_EXECUTIONHOSTEDIT_CANCEL"), 0);
	}
}
