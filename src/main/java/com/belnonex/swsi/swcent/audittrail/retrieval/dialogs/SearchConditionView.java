/*
 * Shows a saved search condition read-only in a modal dialog. The constructor checks and stores a
 * condition name and a condition map and writes a start audit record. JFace then calls
 * getShellStyle, configureShell, createDialogArea and createButtonsForButtonBar to build the
 * window. createDialogArea stacks a hint label, a wrapping read-only text filled from
 * ConditionStringBuildControl.buildString of the map, and a row showing the name. The close button
 * writes a closing audit record and closes the dialog; button id 3 and the F1 key both open the
 * same help topic.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.stringbuilders.ConditionStringBuildControl;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * This class is View of search condition.
 */
public class SearchConditionView extends Dialog {

	// class name
	private static final String CLASS_NAME = "SearchConditionView";

	// condition name
	private String strConditionName;

	// condition map
	private Map mapCondition;

	/**
	 * Constructor.
	 * 
	 * @param strConditionName
	 *            condition name
	 * @param mapCondition
	 *            condition map
	 * @throws ArgumentException	Invalid argument
	 */
	public SearchConditionView(String strConditionName, Map mapCondition) throws ArgumentException {
		// The parent is whichever shell is active at construction time; Display.getCurrent() is
		// null off the SWT UI thread, so the dialog must be built on that thread.
		super(Display.getCurrent().getActiveShell());

		Trace.out(1,
			CLASS_NAME,
			"SearchConditionView",
			"start in-param strConditionName=" + strConditionName + " mapCondition=" + mapCondition);

		// Both arguments are required: if either is null, no audit record is written and
		// ArgumentException is thrown. An empty name or an empty map is accepted.
		if ((strConditionName != null) && (mapCondition != null)) {
			this.strConditionName = strConditionName;
			this.mapCondition = mapCondition;

			// Output audit
			Common.outAudit(
				CLASS_NAME,
				"SearchConditionView",
				"SearchConditionView",
				Messages.getString("DIALOG_CONDITIONVIEW_TITLE"),
				Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONVIEW_START"),
				0);

			Trace.out(1, CLASS_NAME, "SearchConditionView", "end");
		} else {
			Trace.out(1, CLASS_NAME, "SearchConditionView", "fail");
			throw new ArgumentException();
		}

	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#getShellStyle()
	 */
	protected int getShellStyle() {

		Trace.out(4, CLASS_NAME, "getShellStyle", "start only");

		// APPLICATION_MODAL blocks the application's other windows until this one closes, and
		// RESIZE lets the user enlarge the condition text, which grows with the dialog.
		return SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.RESIZE;
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(final Shell shShell) {

		Trace.out(4, CLASS_NAME, "configureShell", "start in-param shShell=" + shShell);

		// Set a title
		super.configureShell(shShell);

		// Called after super.configureShell so that the title and icon are applied to the shell
		// the base class has already configured.
		shShell.setText(Messages.getString("DIALOG_CONDITIONVIEW_TITLE"));

		// icon image
		shShell.setImage(RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"));

		Trace.out(4, CLASS_NAME, "configureShell", "end");

	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(final Composite cmpParent) {

		Trace.out(4,
			CLASS_NAME,
			"createContents",
			"start in-param parent=" + cmpParent);

		// When inputting key F1, it displays help.
		cmpParent.addHelpListener(new HelpListener() {
			// The listener sits on the parent composite, so F1 in any child control reaches it and
			// shows the same topic as the help button.
			public void helpRequested(HelpEvent helpEvent) {

				Trace.out(4,
					CLASS_NAME,
					"cmpParent.helpRequested",
					"start in-param helpEvent=" + helpEvent);

				// display help
				PlatformUI.getWorkbench().getHelpSystem().displayHelp(
					"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_052");

				Trace.out(4, CLASS_NAME, "cmpParent.helpRequested", "end");
			}
		});

		// layout
		GridLayout glLayout = null;

		// layoutdata
		GridData gdData = null;

		// main pane
		Composite cmpBase = (Composite) super.createDialogArea(cmpParent);
		// A single column stacks the hint, the condition text and the name row vertically.
		glLayout = new GridLayout();
		glLayout.numColumns = 1;
		gdData = new GridData(GridData.FILL_BOTH);
		cmpBase.setLayout(glLayout);
		cmpBase.setLayoutData(gdData);

		// instruction
		Label lblHint = new Label(cmpBase, SWT.NONE);
		lblHint.setText(Messages.getString("DIALOG_CONDITIONVIEW_LABEL_EXPLAIN"));
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		lblHint.setLayoutData(gdData);

		// condition list
		Text txtConditionList = new Text(cmpBase, SWT.LEFT | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);

		// 630 by 520 pixels is only the preferred starting size; FILL_BOTH lets the text follow
		// later resizing, and WRAP with V_SCROLL wraps long conditions instead of scrolling
		// sideways.
		gdData = new GridData(GridData.FILL_BOTH);
		gdData.heightHint = 520;
		gdData.widthHint = 630;
		txtConditionList.setLayoutData(gdData);

		// save name and comment
		Composite cmpSaveAndComment = new Composite(cmpBase, SWT.NONE);
		// layout
		glLayout = new GridLayout();
		// Two columns put the caption and the name side by side, and FILL_HORIZONTAL gives the
		// name the remaining width.
		glLayout.numColumns = 2;
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		cmpSaveAndComment.setLayout(glLayout);
		cmpSaveAndComment.setLayoutData(gdData);

		// save name
		Label lblSaveName = new Label(cmpSaveAndComment, SWT.NONE);
		lblSaveName.setText(Messages.getString("DIALOG_CONDITIONVIEW_LABEL_CURRENT_NAME"));
		Label lblConditionName = new Label(cmpSaveAndComment, SWT.BORDER | SWT.READ_ONLY);
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		lblConditionName.setLayoutData(gdData);
		// The constructor guarantees a non-null name, which SWT's Label.setText requires.
		lblConditionName.setText(strConditionName);

		// Condition string
		ConditionStringBuildControl cscbControl = new ConditionStringBuildControl();
		// If buildString throws ArgumentException, the failure is only traced and the text stays
		// empty, but the dialog still opens.
		try {
			txtConditionList.setText(cscbControl.buildString(mapCondition));
		} catch (ArgumentException e) {
			Trace.out(1, CLASS_NAME, "checkDateAndTime", "exception in-param message="
				+ e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
		}

		Trace.out(4,
			CLASS_NAME,
			"createContents",
			"start out-param parent=" + cmpBase);

		return cmpBase;
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(final Composite cmpParent) {

		Trace.out(4,
			CLASS_NAME,
			"createButtonsForButtonBar",
			"start in-param cmpParent=" + cmpParent);

		// The default button, so Enter triggers it; it uses OK_ID but is labelled as a close
		// button.
		createButton(cmpParent, IDialogConstants.OK_ID, Messages.getString("DIALOG_CONDITIONMANAGE_CLOSE"), true);
		// Id 3 is a custom id that buttonPressed matches by value, so the two places must change
		// together.
		createButton(cmpParent, 3, Messages.getString("DIALOG_CONDITIONMANAGE_HELP"), false);

		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar", "end");
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	protected void buttonPressed(int nButtonId) {

		Trace.out(4, CLASS_NAME, "buttonPressed", "start in-param nButtonId=" + nButtonId);

		// When close button is pressed
		if (nButtonId == IDialogConstants.OK_ID) {
			Trace.out(4, CLASS_NAME, "buttonPressed", "if$1");

			// Output audit
			Common.outAudit(
				CLASS_NAME,
				"buttonPressed",
				Messages.getString("OK"),
				Messages.getString("DIALOG_CONDITIONVIEW_TITLE"),
				Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONVIEW_OK"),
				0);

			// Close dialog
			setReturnCode(IDialogConstants.OK_ID);
			// open() returns the OK_ID set here. Closing from the title bar bypasses
			// buttonPressed, so no closing audit record is written in that case.
			close();

		} else if (nButtonId == 3) {

			// The help button does not close the dialog and does not call the base class handler.
			Trace.out(4, CLASS_NAME, "buttonPressed", "if$2");

			// display help
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(
				"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_052");
		}

		Trace.out(4, CLASS_NAME, "buttonPressed", "end");
	}

}
