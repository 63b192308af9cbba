package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.Stack;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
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

/**
 * Base of the execution-host condition dialogs: a host combo with the input history, a button
 * that picks the host from the node tree (NodeSelectDialog), and the partial/full match radios.
 */
public class ExecutionHostConditionDialogBase extends EditBaseDialog {

	private static final String CLASS_NAME = "ExecutionHostConditionDialogBase";

	// host input
	protected Combo cmbHost = null;

	// Radio button of partial matching
	protected Button rbtnPartial = null;

	// Radio button of full matching
	protected Button rbtnMatchFull = null;

	// history data
	private Stack stackHistory = null;

	// secondary ID of the view, handed on to the node selection dialog
	private String strSecondaryId = null;

	/**
	 * Constructor.
	 * 
	 * @param strLeftValues Array of fields
	 * @param strRightValues Array of possible values for a field
	 * @param stackHistory history data
	 * @param strSecondaryId secondary ID of the view
	 * @exception ArgumentException arguments is null
	 */
	protected ExecutionHostConditionDialogBase(String[] strLeftValues, String[] strRightValues,
			Stack stackHistory, String strSecondaryId) throws ArgumentException {
		super(strLeftValues, strRightValues);

		Trace.out(4, CLASS_NAME, "ExecutionHostConditionDialogBase", "start in-param strValues="
				+ strLeftValues + " strRightValues=" + strRightValues + " stackHistory=" + stackHistory
				+ " strSecondaryId=" + strSecondaryId);

		if (stackHistory == null) {
			Trace.out(1, CLASS_NAME, "ExecutionHostConditionDialogBase", "fail in-param stackHistory=null");
			throw new ArgumentException();
		}
		this.stackHistory = stackHistory;
		this.strSecondaryId = strSecondaryId;

		Trace.out(4, CLASS_NAME, "ExecutionHostConditionDialogBase", "end");
	}

	/**
	 * @see EditBaseDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(final Composite cmpParent) {

		Trace.out(4, CLASS_NAME, "createDialogArea", "start in-param cmpParent=" + cmpParent);
		// When inputting key F1, it displays help.
		cmpParent.addHelpListener(new HelpListener() {
			public void helpRequested(HelpEvent helpEvent) {
				PlatformUI.getWorkbench().getHelpSystem().displayHelp(
					RetrievalConstants.HELP_CONTEXT_HOSTOPERATIONDIALOG);
			}
		});

		Composite cmpBase = new Composite(cmpParent, SWT.NONE);
		GridLayout glLayout = new GridLayout();
		// label, host combo and the node selection button
		glLayout.numColumns = 3;
		cmpBase.setLayout(glLayout);
		cmpBase.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Row 1: host
		Label lblValue = new Label(cmpBase, SWT.NONE);
		lblValue.setText(Messages.getString("DIALOG_TEXTCONDITION_LABEL_VALUE"));

		cmbHost = new Combo(cmpBase, SWT.BORDER);
		GridData gdData = new GridData(GridData.FILL_HORIZONTAL);
		gdData.widthHint = 250;
		cmbHost.setLayoutData(gdData);
		cmbHost.setTextLimit(1024);

		Button btnNodeSelect = new Button(cmpBase, SWT.PUSH);
		btnNodeSelect.setText(Messages.getString("VIEW_SEARCH_BUTTON_REFERENCE"));
		btnNodeSelect.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, CLASS_NAME, "btnNodeSelect.widgetSelected", "start");
				NodeSelectDialog dlgNode = new NodeSelectDialog(getShell(), strSecondaryId);
				if (dlgNode.open() == Window.OK) {
					cmbHost.setText(dlgNode.getHostName());
				}
				Trace.out(1, CLASS_NAME, "btnNodeSelect.widgetSelected", "end");
			}
		});

		// Row 2: match mode
		Label lblCondition = new Label(cmpBase, SWT.NONE);
		lblCondition.setText(Messages.getString("DIALOG_TEXTCONDITION_LABEL_CONDITION"));

		Composite cmpWay = new Composite(cmpBase, SWT.NONE);
		glLayout = new GridLayout();
		glLayout.numColumns = 2;
		cmpWay.setLayout(glLayout);
		gdData = new GridData(GridData.FILL_BOTH);
		gdData.horizontalSpan = 2;
		cmpWay.setLayoutData(gdData);

		rbtnPartial = new Button(cmpWay, SWT.RADIO);
		rbtnPartial.setText(Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_PARTIAL"));
		rbtnPartial.setSelection(true);

		rbtnMatchFull = new Button(cmpWay, SWT.RADIO);
		rbtnMatchFull.setText(Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_FULL"));

		// The footer spans two of the three columns; a filler keeps the grid aligned.
		createFooter(cmpBase);
		new Label(cmpBase, SWT.NONE);

		// As in the text dialogs, initialize() runs before the listeners exist.
		initialize();
		makeListeners();

		Trace.out(4, CLASS_NAME, "createDialogArea", "end");
		return cmpBase;
	}

	/**
	 * Method called when the OK button is pressed.
	 */
	protected void okPressed() {
		Trace.out(4, CLASS_NAME, "okPressed", "start");
		// The combo text is read before close(), which disposes the widgets.
		strLeftValue = cmbHost.getText();
		setReturnCode(IDialogConstants.OK_ID);
		close();
		Trace.out(4, CLASS_NAME, "okPressed", "end");
	}

	/**
	 * Initialisation: the history, newest first, and the initial message.
	 */
	protected void initialize() {
		Trace.out(4, CLASS_NAME, "initialize", "start");
		Stack stackCopy = (Stack) stackHistory.clone();
		while (stackCopy.empty() == false) {
			cmbHost.add(String.valueOf(stackCopy.pop()));
		}
		setInit(Messages.getString("DIALOG_TEXTCONDITION_INITMESSAGE"), getImgInfoIcon());
		Trace.out(4, CLASS_NAME, "initialize", "end");
	}

	/**
	 * Configure listener: every change reruns errorCheck().
	 */
	private void makeListeners() {
		cmbHost.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyEvent) {
				errorCheck();
			}
		});
		rbtnPartial.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent selEvent) {
				strRightValue = rbtnPartial.getText();
				errorCheck();
			}
		});
		rbtnMatchFull.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent selEvent) {
				strRightValue = rbtnMatchFull.getText();
				errorCheck();
			}
		});
	}

	/**
	 * Configure error check; the add and edit dialogs add their rules.
	 */
	protected void errorCheck() {
	}

	/**
	 * @see EditBaseDialog#getTitle()
	 */
	protected String getTitle() {
		return null;
	}

	/**
	 * Processing for buttons: ID 3 opens help.
	 * 
	 * @param nButtonId button ID which is selected
	 */
	protected void buttonPressed(int nButtonId) {
		if (nButtonId == RetrievalConstants.BUTTON_HELP_ID) {
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(
				RetrievalConstants.HELP_CONTEXT_HOSTOPERATIONDIALOG);
		}
		super.buttonPressed(nButtonId);
	}
}
