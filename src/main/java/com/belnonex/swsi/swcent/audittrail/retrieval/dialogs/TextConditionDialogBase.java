package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.Stack;

import org.eclipse.jface.dialogs.IDialogConstants;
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
 * This is a controller class of Base view of Text Condition dialog.
 */
public class TextConditionDialogBase extends EditBaseDialog {

	private static final String CLASS_NAME = "TextConditionDialogBase";

	// value input
	protected Combo cmbValue = null;

	// Radio button of partial matching
	protected Button rbtnPartial = null;

	// Radio button of full matching
	protected Button rbtnMatchFull = null;

	// history data
	private Stack stackHistory = null;

	/**
	 * Constructor.
	 * 
	 * @param strLeftValues
	 *            Array of fields
	 * @param strRightValues
	 *            Array of possible values for a field
	 * @param stackHistory
	 *            history data
	 * @exception ArgumentException
	 * 				arguments is null
	 */
	protected TextConditionDialogBase(String[] strLeftValues, String[] strRightValues, Stack stackHistory)
			throws ArgumentException {
		super(strLeftValues, strRightValues);

		Trace.out(4, CLASS_NAME, "ConditionDialog", "start only in-param strValues="
				+ strLeftValues + " strRightValues=" + strRightValues + " stackHistory=" + stackHistory);

		// A null history is rejected because initialize() clones and reads it.
		if (stackHistory == null) {
			Trace.out(1, CLASS_NAME, "ConditionDialog", "fail in-param stackHistory="
					+ stackHistory);
			throw new ArgumentException();
		}

		this.stackHistory = stackHistory;

		Trace.out(4, CLASS_NAME, "ConditionDialog", "end");
	}

	/**
	 * @see EditBaseDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(final Composite cmpParent) {

		Trace.out(4,
			CLASS_NAME,
			"createDialogArea",
			"start in-param cmpParent=" + cmpParent);
		// When inputting key F1, it displays help.
		cmpParent.addHelpListener(new HelpListener() {
			public void helpRequested(HelpEvent helpEvent) {
				Trace.out(4,
					CLASS_NAME,
					"cmpParent.helpRequested",
					"start in-param helpEvent=" + helpEvent);
				// display help
				PlatformUI.getWorkbench().getHelpSystem().displayHelp(
					"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_046");

				Trace.out(4, CLASS_NAME, "cmpParent.helpRequested", "end");
			}
		});

		// layout
		GridLayout glLayout = null;
		// layoutdata
		GridData gdData = null;

		// baseline
		Composite cmpBase = new Composite(cmpParent, SWT.NONE);

		// layout
		glLayout = new GridLayout();
		// Each row holds a label in the left column and its control in the right column.
		glLayout.numColumns = 2;
		gdData = new GridData(GridData.FILL_BOTH);

		cmpBase.setLayout(glLayout);
		cmpBase.setLayoutData(gdData);

		// Row 1 /////////////////////////////////////////////////////////////////////
		// Value label
		Label lblValue = new Label(cmpBase, SWT.NONE);
		lblValue.setText(Messages.getString("DIALOG_TEXTCONDITION_LABEL_VALUE"));

		// Value combo
		cmbValue = new Combo(cmpBase, SWT.BORDER);
		// layoutdata
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		gdData.widthHint = 250;
		cmbValue.setLayoutData(gdData);
		// Entry in the value combo is capped at 1024 characters.
		cmbValue.setTextLimit(1024);

		// Row 2 /////////////////////////////////////////////////////////////////////
		// Label
		Label lblCondition = new Label(cmpBase, SWT.NONE);
		lblCondition.setText(Messages.getString("DIALOG_TEXTCONDITION_LABEL_CONDITION"));

		// Composite for radio button
		Composite cmpWay = new Composite(cmpBase, SWT.NONE);
		// layout
		glLayout = new GridLayout();
		// The two match-mode radio buttons sit side by side.
		glLayout.numColumns = 2;
		gdData = new GridData(GridData.FILL_BOTH);

		cmpWay.setLayout(glLayout);
		cmpWay.setLayoutData(gdData);

		// Radio button of partial matching
		rbtnPartial = new Button(cmpWay, SWT.RADIO);
		// name
		rbtnPartial.setText(Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_PARTIAL"));
		// Partial matching is preselected, which matches the add dialog's default strRightValue.
		// The edit dialog resets this in initialize().
		rbtnPartial.setSelection(true);

		// Radio button of full matching
		rbtnMatchFull = new Button(cmpWay, SWT.RADIO);
		// name
		rbtnMatchFull.setText(Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_FULL"));

		// base of footer ///////////////////////////////////////////////////////////////////////////
		createFooter(cmpBase);

		// initialize() runs after the widgets exist and before makeListeners(). Text set there
		// therefore does not fire the modify listener or errorCheck().
		initialize();

		// make listeners
		makeListeners();

		Trace.out(4, CLASS_NAME, "createDialogArea", "end");

		return cmpBase;
	}

	/**
	 * Method called when the OK button is pressed.
	 *
	 */
	protected void okPressed() {

		// The combo text is read before close(), which disposes the widgets.
		Trace.out(4, CLASS_NAME, "okPressed", "start");

		// get the entered value
		strLeftValue = cmbValue.getText();

		// Close the dialog
		setReturnCode(IDialogConstants.OK_ID);
		close();

		Trace.out(4, CLASS_NAME, "okPressed", "end");
	}

	/**
	 *  Initialisation.
	 */
	protected void initialize() {

		Trace.out(4, CLASS_NAME, "initialize", "start");

		// The history is cloned so that popping leaves the caller's stack intact. Entries come out
		// last-pushed first, and null elements appear as "null".
		Stack stackCopy = (Stack) stackHistory.clone();
		while (stackCopy.empty() == false) {
			cmbValue.add(String.valueOf(stackCopy.pop()));
		}

		setInit(Messages.getString("DIALOG_TEXTCONDITION_INITMESSAGE"), getImgInfoIcon());

		Trace.out(4, CLASS_NAME, "initialize", "end");
	}

	/**
	 * Configure listener
	 */
	private void makeListeners() {

		Trace.out(4, CLASS_NAME, "makeListeners", "start");

		// Textbox listener
		cmbValue.addModifyListener(new ModifyListener() {
			// Every text change reruns errorCheck(). That method is empty here and subclasses
			// override it.
			public void modifyText(ModifyEvent modifyEvent) {
				Trace.out(4,
					CLASS_NAME,
					"cmbValue.modifyText",
					"startin-param modifyEvent=" + modifyEvent);

				// error check
				errorCheck();

				Trace.out(4, CLASS_NAME, "cmbValue.modifyText", "end");

			}
		});

		// Radio button of partial matching selection listener
		rbtnPartial.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent selEvent) {
				Trace.out(1,
					CLASS_NAME,
					"rbtnPartial.widgetSelected",
					"startin-param selEvent=" + selEvent);

				// strRightValue holds the radio button's label text, not a code. The edit dialog
				// compares stored values against these labels.
				strRightValue = rbtnPartial.getText();

				// error check
				errorCheck();

				Trace.out(1, CLASS_NAME, "rbtnPartial.widgetSelected", "end");
			}
		});

		// radio button of full matching selection listener
		rbtnMatchFull.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent selEvent) {
				Trace.out(1,
					CLASS_NAME,
					"rbtnMatchFull.widgetSelected",
					"startin-param selEvent=" + selEvent);

				strRightValue = rbtnMatchFull.getText();

				// error check
				errorCheck();

				Trace.out(1, CLASS_NAME, "rbtnMatchFull.widgetSelected", "end");
			}
		});

		Trace.out(4, CLASS_NAME, "makeListeners", "end");
	}

	/**
	 * Configure error check
	 *
	 */
	protected void errorCheck() {
	}

	/**
	 * @see EditBaseDialog#getTitle()
	 */
	protected String getTitle() {
		// There is no title in the base class; the add and edit dialogs override this.
		return null;
	}

	/**
	 * Processing for buttons
	 * 
	 * @param nButtonId
	 *            button ID which is selected
	 */
	protected void buttonPressed(int nButtonId) {
		Trace.out(4, CLASS_NAME, "buttonPressed", "start.");

		// ID 3 opens help. It is still passed to the superclass below, like every other ID.
		if (nButtonId == 3) {
			Trace.out(4, CLASS_NAME, "buttonPressed", "if $1");
			// display help
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(
				"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_046");
		}

		super.buttonPressed(nButtonId);
	}
}
