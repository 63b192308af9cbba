/*
 * Lets the user rename a saved search condition and edit its comment, using a name combo that
 * offers previously used names. The constructor stores the tree node being edited and the
 * secondary id that keys the name history, then writes an audit entry. createDialogArea builds the
 * widgets, fills them through initialize and only then attaches listeners, so every later edit
 * runs errorCheck. errorCheck flags empty, invalid or sibling-duplicate names. On OK,
 * buttonPressed builds the FileItem result, moves the name to the front of the stored history,
 * audits and closes. Callers then read the result through getFileItem.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.Xml;

import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Relies on EditBaseDialog for the message area (setInit, setErrorMessage), the footer buttons and
 * the info and error icons.
 */
public class SearchConditionEditDialog extends EditBaseDialog{
	/** The Class Name */
	private static final String CLASS_NAME="SearchConditionEditDialog";

	/** Combo for inputting the condition name*/
	private Combo cmbCondition = null;
	/** Text for inputting the comment*/
	private Text txtComment = null;

	/** Information for editing */
	private TreeData tdData = null;
	/** Editing result */
	private FileItem flItem = null;
	/** Search condition folder name*/
	private String strSecondaryId = null;
	/** Modify Listener for History */
	private ModifyListener cmbListener = null;

	/**
	 * Constructor.
	 *
	 * @param shShell Render parent shell
	 * @param tdData Information for edit
	 * @param strSecondaryId Search condition(secondary id)
	 */
	protected SearchConditionEditDialog( Shell shShell , TreeData tdData , String strSecondaryId )
	{
		// The parent constructor must run first, so the trace and the audit call come after it.
		super( shShell );
		Trace.out(1, CLASS_NAME, CLASS_NAME, "start in-param shShell=" + shShell + " tdData=" + tdData + " strSecondaryId=" + strSecondaryId);
		this.tdData = tdData;
		this.strSecondaryId = strSecondaryId;

		// Records the opening of the dialog with the node's current name, so it pairs with the OK
		// or Cancel audit entry written in buttonPressed.
		Common.outAudit(
				CLASS_NAME
				, CLASS_NAME
				, CLASS_NAME
				, Messages.getString("DIALOG_CONDITIONEDIT_TITLE_EDIT")
				, Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONEIDT_START") + tdData.getName()
				, 0
				);
		Trace.out(1, CLASS_NAME, "SearchConditionSelectDialog", "end");
	}

	/**
	 * Obtains the Dialog title.
	 *
	 * @return The Dialog title
	 */
	protected String getTitle()
	{
		Trace.out(4, CLASS_NAME, "getTitle", "start");
		String strTitle = "";

		strTitle = Messages.getString("DIALOG_CONDITIONEDIT_TITLE_EDIT");

		Trace.out(4, CLASS_NAME, "getTitle", "end out-param strTitle=" + strTitle);
		return strTitle;
	}

	/**
	 * Draw the Dialog composition
	 *
	 * @param cmpParent Parent composite
	 * @return Rendered composition
	 */
	protected Control createDialogArea( Composite cmpParent )
	{
		Trace.out(4, CLASS_NAME, "createDialogArea", "start in-param cmpParent=" + cmpParent);

		// F1 help shows the same topic as the button with id 3 in buttonPressed.
		cmpParent.addHelpListener( new HelpListener()
		{
			public void helpRequested( HelpEvent helpEvent )
			{
				Trace.out(1, CLASS_NAME, "cmpParent.helpRequested", "start in-param helpEvent=" + helpEvent );
				PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_058");
				Trace.out(1, CLASS_NAME, "cmpParent.helpRequested", "end");
			}
		});

		GridLayout glLayout = null;
		GridData gdData = null;

		// Outer Panel
		Composite cmpBase = new Composite( cmpParent , SWT.NONE );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_BOTH );
		cmpBase.setLayout(glLayout);
		cmpBase.setLayoutData(gdData);

		// Condition name
		Label lblCondition = new Label( cmpBase, SWT.NONE );
		lblCondition.setText( Messages.getString("DIALOG_CONDITIONEDIT_LABEL_NAME") );
		Composite cmpCondition = new Composite( cmpBase , SWT.NONE );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		cmpCondition.setLayout(glLayout);
		cmpCondition.setLayoutData(gdData);
		// With SWT.NONE the combo is editable, so the user can type a new name or pick one from
		// the history list.
		cmbCondition = new Combo( cmpCondition, SWT.NONE );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		cmbCondition.setLayoutData(gdData);
		cmbCondition.setTextLimit( 64 ); //64 characters

		// Comment
		Label lblComment = new Label( cmpBase, SWT.NONE );
		lblComment.setText( Messages.getString("DIALOG_CONDITIONEDIT_LABEL_COMMENT") );
		// The 500 pixel width hint sets the dialog's preferred width, because both the comment
		// field and the name row fill horizontally.
		txtComment = new Text( cmpBase, SWT.BORDER );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		gdData.widthHint = 500;
		txtComment.setLayoutData(gdData);
		txtComment.setTextLimit( 100 ); // 100 characters

		// Footer
		createFooter(cmpBase);

		// Initialization
		initialize();
		// Listeners are added only after initialize, so the setText calls that fill the fields do
		// not run errorCheck and replace the default info message.
		makeListeners();
		Trace.out(4, CLASS_NAME, "createDialogArea", "end");
		return cmpBase;
	}

	/**
	 * Dialog window Initialization
	 */
	protected void initialize(){
		Trace.out(4, CLASS_NAME, "initialize", "start");

		// Set History
		String[] strHistories=Xml.loadHistory("condition", strSecondaryId);
		// When there is no stored history, the drop-down list stays empty and only the node's
		// current name is shown.
		if (strHistories!=null){
			Trace.out(4, CLASS_NAME, "initialize", "if");
			cmbCondition.setItems(strHistories);
		}
		// Set naming
		cmbCondition.setText(tdData.getName());

		// Set comments
		txtComment.setText(tdData.getFileItem().getComment());

		// Set message
		setInit(Messages.getString("DIALOG_CONDITIONEDIT_MESSAGE_NAME_DEFAULT"),this.getImgInfoIcon());

		Trace.out(4, CLASS_NAME, "initialize", "end");
	}

	/**
	 * Register an Event Listener
	 */
	private void makeListeners(){
		Trace.out(4, CLASS_NAME, "makeListeners", "start");

		// The listener is kept in a field so buttonPressed can detach it before rewriting the
		// combo items.
		cmbListener=new ModifyListener(){
			public void modifyText(ModifyEvent modifyEvent){
				Trace.out(4, CLASS_NAME, "cmbCondition.modifyText", "startin-param modifyEvent=" + modifyEvent);
				errorCheck();
				Trace.out(4, CLASS_NAME, "cmbCondition.modifyText", "end");
			}
		};
		cmbCondition.addModifyListener(cmbListener);

		txtComment.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent modifyEvent){
				Trace.out(4, CLASS_NAME, "txtComment.modifyText", "startin-param modifyEvent=" + modifyEvent);
				errorCheck();
				Trace.out(4, CLASS_NAME, "txtComment.modifyText", "end");
			}
		});

		Trace.out(4, CLASS_NAME, "makeListeners", "end");
	}

	/**
	 * When a button is pressed, this  method is called.
	 *
	 * @param buttonId Clicked button ID
	 */
	protected void buttonPressed(int buttonId)
	{
		Trace.out(1, CLASS_NAME, "buttonPressed", "start in-param buttonId=" + buttonId );

		if( buttonId == OK ){
			Trace.out(4, CLASS_NAME, "buttonPressed", "if$1");
			// The trimmed name is used both as the name and as the file name. For example, " Daily
			// " becomes "Daily" and "Daily.xml", with the current time as the timestamp and the
			// comment left untrimmed.
			String strConditionName = cmbCondition.getText().trim();
			try {
				flItem = new FileItem(
						strConditionName
						, strConditionName+".xml"
						, CalendarControl.convertCalendarToString(Calendar.getInstance())
						, txtComment.getText()
						, DialogUtils.getCategoryPathNameNoRoot(tdData, "")
						);
			} catch (ArgumentException e) {
				// A rejected FileItem leaves flItem unassigned and keeps the dialog open with an
				// input error.
				Trace.out(2, CLASS_NAME, "buttonPressed", "catch ArgumentException");
				setErrorMessage(true, getImgErrorIcon(), Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_ERROR_INPUT_CONDITION"));
				return;
			}

			// Move the name to the top of the history
			cmbCondition.setRedraw(false);
			// Removing and adding items changes the combo text, so detaching the listener stops
			// errorCheck from running on those changes.
			cmbCondition.removeModifyListener(cmbListener);
			// An existing entry is moved instead of duplicated. Otherwise, when the list is full,
			// the last slot is dropped. With a history count of 5 and items [A,B,C,D,E], the name
			// F gives [F,A,B,C,D], while the name C gives [C,A,B,D,E].
			if( cmbCondition.indexOf(strConditionName) != -1){
				Trace.out(4, CLASS_NAME, "closePressed", "if$1");
				cmbCondition.remove(cmbCondition.indexOf(strConditionName));
			}else if(cmbCondition.getItemCount() >= RetrievalPlugin.getDefault().getHistoryCount()){
				Trace.out(4, CLASS_NAME, "closePressed", "if$2");
				cmbCondition.remove(RetrievalPlugin.getDefault().getHistoryCount()-1);
			}
			cmbCondition.add(strConditionName, 0);
			// The whole reordered list is saved under the "condition" kind and this dialog's
			// secondary id, the same key that initialize reads.
			Xml.writeHistory(cmbCondition.getItems(), "condition",strSecondaryId);

			// tdData is not modified here, so the audit message carries the name the node had
			// before the edit.
			Common.outAudit(
					CLASS_NAME
					, "buttonPressed"
					, Messages.getString("OK")
					, Messages.getString("DIALOG_CONDITIONEDIT_TITLE_EDIT")
					, Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONEIDT_OK") + tdData.getName()
					, 0
					);

			// getFileItem returns a non-null result only after this branch has run.
			setReturnCode(OK);
			close();
		}else if(buttonId == CANCEL){
			Trace.out(4, CLASS_NAME, "buttonPressed", "if$2");
			Common.outAudit(
					CLASS_NAME
					, "buttonPressed"
					, Messages.getString("CANCEL")
					, Messages.getString("DIALOG_CONDITIONEDIT_TITLE_EDIT")
					, Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONEIDT_CANCEL") + tdData.getName()
					, 0
					);
			// Cancel leaves flItem null and the history unchanged.
			setReturnCode(CANCEL);
			close();
		}else if(buttonId == 3){
			Trace.out(4, CLASS_NAME, "buttonPressed", "if$3");
			// Opens help without closing the dialog or changing the return code.
			PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_058");
		}
		Trace.out(1, CLASS_NAME, "buttonPressed", "end");
	}

	/**
	 * Perform error check.
	 */
	protected void errorCheck(){
		Trace.out(4, CLASS_NAME, "errorCheck", "start");
		// Empty Check
		if( cmbCondition.getText().length() <= 0 ){
			Trace.out(4, CLASS_NAME, "errorCheck", "fail$1");
			setErrorMessage(true, getImgErrorIcon(), Messages.getString("DIALOG_CONDITIONEDIT_MESSAGE_ERROR_EMPTY"));
			return;
		}

		String strText = null;
		TreeData[] tdChildren = (TreeData[])null;

		strText = cmbCondition.getText().trim();

		if( !Common.validSearchConditionName(strText) )
		{	// Error
			Trace.out(2, CLASS_NAME, "cmbSaveName.widgetSelected", "if$3");
			setErrorMessage(
					true,
					getImgErrorIcon(),
					Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_ERROR_INPUT_CONDITION")
					);
			return;
		}

		 //Same name... OK
		if( strText.equals(tdData.getName()) ){
			Trace.out(4, CLASS_NAME, "errorCheck", "fail$2");
			setErrorMessage(false, getImgErrorIcon(), "");
			return;
		}
		tdChildren = tdData.getParent().getChildren();

		// Prevent Duplication
		if( tdChildren != null ){
			Trace.out(4, CLASS_NAME, "errorCheck", "if$3");
			for( int nCount = 0; nCount < tdChildren.length ; nCount++ ){
				// The comparison is exact and case-sensitive, so "daily" is not treated as a
				// duplicate of "Daily".
				if( strText.equals( tdChildren[nCount].getName() ) ){
					Trace.out(4, CLASS_NAME, "errorCheck", "fail$3");
					setErrorMessage(true, getImgErrorIcon(), Messages.getString("DIALOG_CONDITIONEDIT_MESSAGE_ERROR_SAME"));
					return;
				}
			}
		}

		// Clears any earlier error once the name passes every check.
		setErrorMessage(false, getImgErrorIcon(), "");
		Trace.out(4, CLASS_NAME, "errorCheck", "end");
	}

	/**
	 * Obtains editing result. (Name, comment and other information)
	 *
	 * @return Editing result
	 */
	public FileItem getFileItem()
	{
		Trace.out(1, CLASS_NAME, "getFileItem", "start only");
		// Returns null unless OK produced a valid FileItem.
		return flItem;
	}
}
