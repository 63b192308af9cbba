package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.fw.exception.SwsiNotifyObjectArray;
import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchConditionSelectDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchConditionView;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.ServerDirectoryDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.event.LogSearchRunnable;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.ConditionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * View holding the search condition, search result and detail tabs of the
 * log retrieval screen.
 */
public class RetrievalView extends ViewPart {

	/** Secondary ID used as retrieval instance identifier */
	private String strSecondaryId = "";

	/** Retrieval search result path name */
	private String strRetrievalResultPathName = "";

	/** Action object of "Show Details" */
	private Action actShowDetails = null;

	/** Action object of "Adjust date and Time" */
	private Action actAdjustDateTime = null;

	/** Action object of "Export as CSV" */
	private Action actCsvExport = null;

	/** Action object of "Reflection" */
	private Action actReflection = null;

	/** Action object of "Send to clipboard" */
	private Action actSendClipboard = null;

	/** Combo box: stored location */
	private Combo cmbStoredLocation = null;

	/** Button to display server directory dialog */
	private Button btnReference = null;

	/** Check box: Start date and time */
	private Button cbtnStartDateTime = null;

	/** Combo box: Year of start date and time */
	private Combo cmbStartYear = null;

	/** Label denoting "Year" beside the combo box "Year of start date and time" */
	private Label lblStartYear = null;

	/** Combo box: Month of start date and time */
	private Combo cmbStartMonth = null;

	/** Label denoting "Month" beside the combo box "Month of start date and time" */
	private Label lblStartMonth = null;

	/** Combo box: Day of start date and time */
	private Combo cmbStartDate = null;

	/** Label denoting "Date" beside the combo box "Day of start date and time" */
	private Label lblStartDate = null;

	/** Combo box: Hour of start date and time */
	private Combo cmbStartHours = null;

	/** Label denoting "Hours" beside the combo box "Hour of start date and time" */
	private Label lblStartHours = null;

	/** Combo box: Minute of start date and time */
	private Combo cmbStartMinutes = null;

	/** Label denoting "Minutes" beside the combo box "Minute of start date and time" */
	private Label lblStartMinutes = null;

	/** Combo box: Second of start date and time */
	private Combo cmbStartSeconds = null;

	/** Check box: End date and time */
	private Button cbtnEndDateTime = null;

	/** Combo box: Year of end date and time */
	private Combo cmbEndYear = null;

	/** Label denoting "Year" beside the combo box "Year of end date and time" */
	private Label lblEndYear = null;

	/** Combo box: Month of end date and time */
	private Combo cmbEndMonth = null;

	/** Label denoting "Month" beside the combo box "Month of end date and time" */
	private Label lblEndMonth = null;

	/** Combo box: Day of end date and time */
	private Combo cmbEndDate = null;

	/** Label denoting "Date" beside the combo box "Day of end date and time" */
	private Label lblEndDate = null;

	/** Combo box: Hour of end date and time */
	private Combo cmbEndHours = null;

	/** Label denoting "Hours" beside the combo box "Hour of end date and time" */
	private Label lblEndHours = null;

	/** Combo box: Minute of end date and time */
	private Combo cmbEndMinutes = null;

	/** Label denoting "Minutes" beside the combo box "Minute of end date and time" */
	private Label lblEndMinutes = null;

	/** Combo box: Second of end date and time */
	private Combo cmbEndSeconds = null;

	/** Tab folder */
	private CTabFolder ctafTabFolder = null;

	/** Tab item: "Search Conditions" */
	private CTabItem ctaiSearchCondition = null;

	/** Tab item: "Search Result" */
	private CTabItem ctaiSearchResult = null;

	/** Combo box: "Selected Conditions" */
	private Combo cmbSelection = null;

	/** Button: "Selection" */
	private Button btnSelection = null;

	/** Input type screen1 */
	private InputType1 it1 = null;

	/** Input type screen2 */
	private InputType2 it2 = null;

	/** Input type screen3 */
	private InputType3 it3 = null;

	/** Input type screen5 */
	private InputType5 it5 = null;

	/** Tree viewer: "Search Item List" */
	private TreeViewer trvTree = null;

	/** Selected tree node */
	private TreeNode tnCurrentNode = null;

	/** Main composite */
	private Composite cmpMain = null;

	/** Stack layout */
	private StackLayout stackLayout = null;

	/** Label denoting "Condition Title" */
	private Label lblConditionTitle = null;

	/** Label denoting "Condition Explain" */
	private Label lblConditionExplain = null;

	/** Button to clear conditions */
	private Button btnClearSearchCondition = null;

	/** Button to confirm conditions */
	private Button btnConfirm = null;

	/** Button to manage conditions */
	private Button btnManageSearchCondition = null;

	/** Button to perform search */
	private Button btnSearch = null;

	/** Button to return to previous page */
	private Button btnPrev = null;

	/** Button to go to next page */
	private Button btnNext = null;

	/** Button to interrupt or restart the search */
	private Button btnInterrupt = null;

	/** Button to cancel search */
	private Button btnCancel = null;

	/** Table viewer: "Search Result" */
	private TableViewer tbvSearchResult = null;

	/** Table object belonging to the "Search Result" table viewer */
	private Table tblSearchResult = null;

	/** Label denoting "Search status" */
	private Label lblEventStatus = null;

	/** Button to adjust date and time */
	private Button btnAdjustDateTime = null;

	/** Button to export to CSV */
	private Button btnCsvExport = null;

	/** Button for reflection */
	private Button btnReflection = null;

	/** Button to return to search conditions screen */
	private Button btnPrevious = null;

	/** Button to manage search conditions */
	private Button btnManageSearchCondition2 = null;

	/** Button to change settings */
	private Button btnSetting = null;

	/** Button to show details */
	private Button btnShowDetails = null;

	/** Composite for details base composite */
	private Composite cmpDetailBase = null;

	/** Button to return to event list */
	private Button btnBackToEventList = null;

	/** Preference window storage object */
	private IPreferenceStore ipreStore = RetrievalPlugin.getDefault().getPreferenceStore();

	/** One instance of this class */
	private RetrievalView rvView = null;

	/** Retained search configuration */
	private Map mapSearchCondition = new HashMap();

	/** Retrieval result list in ArrayList format */
	private ArrayList arRetrievalResultList = null;

	/** True if selected condition settings file is loaded successfully */
	private boolean bReadConditionflg = false;

	/** Selected condition setting file */
	private ConditionItem ciSelectedItem = null;

	/** Runnable issuing the log search */
	private LogSearchRunnable lsrSearch = null;

	/** True when search is started */
	private boolean bSearch = false;

	/** True when interruption notification is obtained */
	private boolean bInterrupt = false;

	/** Current page of search results */
	private int nRetrievalResultPage = 0;

	/** Max number of pages of search results */
	private int nRetrievalResultMaxPage = 0;

	/** Retrieval processing flag 0:complete 1:being processed */
	private int nContFlg = 0;

	/** Event number */
	private int nNumber = 1;

	/** Currently selected condition for combo box "Selected Conditions" */
	private int nNowComboSelectCondition = 0;

	/** Start date and time */
	private Calendar calStartDateTime = null;

	/** End date and time */
	private Calendar calEndDateTime = null;

	/** Maximum number of rows in display data */
	private int m_iMaxLine = 1000;

	/**
	 * Attaches the selection, double-click, focus and key handlers to the
	 * controls of the retrieval screen.
	 */
	private void makeListeners(){
			
		// Every control, action and input-type field used below must already exist, because each
		// one is dereferenced without a null check.
		Trace.out(4, "RetrievalView", "makeListeners", "start");
		
		btnReference.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnReference.widgetSelected" , "start in-param selEvent=" + selEvent);

				try{
					// Path of stored location -------------------------(start)
					String strDirectory = cmbStoredLocation.getText().trim();
					// The dialog always starts from an empty directory
					strDirectory = "";

					ServerDirectoryDialog windowsDialog = new ServerDirectoryDialog(strDirectory, strSecondaryId);
					// Only a return code of 0 from the dialog updates the stored location. Any
					// other result leaves the combo as it was.
					if(windowsDialog.open() == 0){
						Trace.out(2, "RetrievalView", "btnReference.widgetSelected" , "if$2");

						// Retain selected directory
						cmbStoredLocation.setText(windowsDialog.getDirectory());

						// Update list
						updateHistory(cmbStoredLocation, cmbStoredLocation.getText().trim(), Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"), true);
					}
					// Path of stored location ---------------(end)
				}catch(Exception e){
					// Any failure while choosing the directory shows error 009-0008 and leaves the
					// combo as it was.
					Trace.out(1, "RetrievalView", "btnReference.widgetSelected" , "fail");
					Common.showMessage(2, "009", "0008", ErrorConstants.EMSG_009, "", strSecondaryId);
					return;
				}

				Trace.out(1, "RetrievalView", "btnReference.widgetSelected" , "end");
			}
		});

		// Seconds has a combo but no label, so six combos and five labels follow the check box.
		// The End check box below works the same way.
		cbtnStartDateTime.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "cbtnStartDateTime.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				// Check for status of "Start date and time" check box
				boolean bStatus = cbtnStartDateTime.getSelection();

				// Update controls
				cmbStartYear.setEnabled(bStatus);
				cmbStartMonth.setEnabled(bStatus);
				cmbStartDate.setEnabled(bStatus);
				cmbStartHours.setEnabled(bStatus);
				cmbStartMinutes.setEnabled(bStatus);
				cmbStartSeconds.setEnabled(bStatus);
				lblStartYear.setEnabled(bStatus);
				lblStartMonth.setEnabled(bStatus);
				lblStartDate.setEnabled(bStatus);
				lblStartHours.setEnabled(bStatus);
				lblStartMinutes.setEnabled(bStatus);

				Trace.out(1, "RetrievalView", "cbtnStartDateTime.widgetSelected" , "end");
			}
		});

		cbtnEndDateTime.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "cbtnEndDateTime.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				// Check for status of "End date and time" check box
				boolean bStatus = cbtnEndDateTime.getSelection();

				// Update controls
				cmbEndYear.setEnabled(bStatus);
				cmbEndMonth.setEnabled(bStatus);
				cmbEndDate.setEnabled(bStatus);
				cmbEndHours.setEnabled(bStatus);
				cmbEndMinutes.setEnabled(bStatus);
				cmbEndSeconds.setEnabled(bStatus);
				lblEndYear.setEnabled(bStatus);
				lblEndMonth.setEnabled(bStatus);
				lblEndDate.setEnabled(bStatus);
				lblEndHours.setEnabled(bStatus);
				lblEndMinutes.setEnabled(bStatus);

				Trace.out(1, "RetrievalView", "cbtnEndDateTime.widgetSelected" , "end");
			}
		});

		cmbSelection.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "cmbSelection.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				// Confirmation of whether to load configuration when search configuration is modified
				boolean bStatus = false;

				// Check for changes in search condition and whether to display confirmation
				if( isSearchConditionModified()
					&& ipreStore.getBoolean("REFERENCE_MODIFY_CHECK")
					){

					bStatus = Common.showMessage(4, Messages.getString("CONFIRM_RELOAD_CONDITION"), strSecondaryId);

					// Cancel selection when [Cancel]
					if(!bStatus){
						Trace.out(2, "RetrievalView", "cmbSelection.widgetSelected" , "endCONFIRM_RELOAD_CONDITION Cancel Select");

						// On Cancel the combo is reset to the previous index, so the visible entry
						// matches the conditions still on screen.
						cmbSelection.select(nNowComboSelectCondition);

						Trace.out(1, "RetrievalView", "cmbSelection.widgetSelected" , "end");
						
						return;
					}
				}

				// Set cursor to wait state
				Shell shell = Common.getShell();
				Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
				shell.setCursor(cur);

				// Perform search condition display processing
				String strText = cmbSelection.getText();
				try{
					// Choosing the placeholder entry clears all conditions instead of loading a
					// file.
					if(strText.equals(Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"))){
						Trace.out(2, "RetrievalView", "cmbSelection.widgetSelected" , "if$1");

						// Clear if select is "select Condition"
						clearCondition();
					}else{
						// Display condition contents
						searchConditionDisplay();
					}

					// The index is recorded only after the conditions are displayed without error.
					// A later Cancel in the reload confirmation reverts to the last selection that
					// actually loaded.
					nNowComboSelectCondition = cmbSelection.getSelectionIndex();
				}catch(Exception e){
					Common.showMessage(2, "007", "0001", ErrorConstants.EMSG_007 + strText, "", strSecondaryId);
					Trace.out(1, "RetrievalView", "cmbSelection.widgetSelected" , "exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
					return;
				}finally{
					// Cancel wait state
					shell.setCursor(null);
					// Cursor is an operating-system resource. It is detached from the shell before
					// disposal, and the finally block does this on both the success and the error
					// path.
					cur.dispose();
					cur = null;
				}

				Trace.out(1, "RetrievalView", "cmbSelection.widgetSelected" , "end");
			}
		});

		btnSelection.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnSelection.widgetSelected" , "start in-param selEvent=" + selEvent);

				// Display selection configuration dialog & update selected configuration
				SearchConditionSelectDialog scsDialog = new SearchConditionSelectDialog(Common.getShell(), strSecondaryId, 0);

				// Open configuration selection dialog
				if(scsDialog.open() == 0){

					// Confirmation of whether to load configuration when search configuration is modified
					boolean bStatus = false;

					// Check for changes in search condition and whether to display confirmation
					if( isSearchConditionModified()
						&& ipreStore.getBoolean("REFERENCE_MODIFY_CHECK")
						){

						bStatus = Common.showMessage(4, Messages.getString("CONFIRM_RELOAD_CONDITION"), strSecondaryId);

						// Cancel selection when [Cancel]
						if(!bStatus){
							Trace.out(2, "RetrievalView", "btnSelection.widgetSelected" , "endCONFIRM_RELOAD_CONDITION Cancel Select");

							return;
						}
					}
					// The wait cursor is created only after the reload confirmation, so the early
					// return on Cancel has no cursor to restore.
					Shell shell = Common.getShell();
					Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
					shell.setCursor(cur);
					Trace.out(2, "RetrievalView", "btnReference.widgetSelected" , "if");

					// Retain selected condition configuration
					FileItem fiSelected = scsDialog.getFileSelectInfo();

					// If configuration is not selected, ignore processing
					if(fiSelected != null && cmbSelection != null) {
						// Set path & file name of selected condition configuration to selected condition configuration combo box
						String strTargetName = scsDialog.getCategoryPath() + fiSelected.getName();
						setCmbSelectionText(strTargetName);

						// Search selected condition configuration combo box to check if duplicate names exist
						int nIndex = cmbSelection.indexOf(strTargetName);
						
						// This keeps the history free of duplicates and capped. A name already in
						// the list is removed and re-added at index 0. Otherwise, when the list is
						// full, the item at index historyCount - 1 is dropped first. With a
						// history count of 5 and 5 items, index 4 is removed and the new name is
						// inserted at 0, leaving 5 items.
						if(nIndex >= 0){
							// If same name is registered, clear the name before reregistering
							cmbSelection.remove(nIndex);
						}else{
							// If name is not registered yet, check for maximum history count
							if(cmbSelection.getItemCount() >= RetrievalPlugin.getDefault().getHistoryCount()){
								// Clear maximum history count
								cmbSelection.remove(RetrievalPlugin.getDefault().getHistoryCount() - 1);
							}
						}

						// Add selected condition configuration list to top of list
						cmbSelection.add(strTargetName, 0);
						// Configure position of selected drop-down list box
						cmbSelection.select(0);

						// Set configuration setting file to a field
						ciSelectedItem = new ConditionItem(fiSelected);
					}
					
					// When the dialog returned no file, ciSelectedItem still holds the previously
					// loaded item, and that item is loaded again.
					try {
						loadSearchCondition(	//Load configuration setting file
								ciSelectedItem
						);
						
						updateHistory(cmbSelection, cmbSelection.getText(), Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"), true);
						
						// The load flag and the remembered combo index are set only after both the
						// load and the history update succeed. On failure they keep their earlier
						// values.
						bReadConditionflg = true;
						nNowComboSelectCondition = cmbSelection.getSelectionIndex();						
					} catch (Exception e) {
						Common.showMessage(
								2,
								"007",
								"0002",
								ErrorConstants.EMSG_007 + scsDialog.getCategoryPath() + fiSelected.getName(),
								"",
								strSecondaryId
						);
						Trace.out(
								1,
								"RetrievalView",
								"btnSelection.widgetSelected",
								"exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e)
						);
						return;
					}
					finally {
						// Cancel wait state
						shell.setCursor(null);
						cur.dispose();
						cur = null;
					}
				}

				Trace.out(1, "RetrievalView", "btnSelection.widgetSelected" , "end");
			}
		});

		trvTree.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent selChangeEvent) {
				Trace.out(4, "RetrievalView", "trvTree.selectionChanged" , "start in-param parent selChangeEvent=" + selChangeEvent);

				// Only the first selected element is used, and it must be a TreeNode.
				IStructuredSelection selection = (IStructuredSelection) selChangeEvent.getSelection();
				tnCurrentNode = (TreeNode) selection.getFirstElement();

				lblConditionTitle.setText(tnCurrentNode.getName());
				// getIndex() is parsed as an integer to look up the definition item, so a
				// non-numeric index throws NumberFormatException here. The explanation text is
				// prefixed with one space.
				lblConditionExplain
						.setText(" "
								+ RetrievalPlugin.getDefault()
										.getDefControl()
										.getDefinitionItem(
												Integer
														.parseInt(tnCurrentNode
																.getIndex()))
										.getExplanation());

				// Display type 3 shows InputType3, types 5 and 6 show InputType5, and types 2 and
				// 4 show InputType2. Every other type falls back to InputType1.
				if (tnCurrentNode.getDisplayType() == 3) {
					Trace
							.out(
									4,
									"RetrievalView",
									"trvTree.selectionChanged",
									"if$1");

					stackLayout.topControl = it3.getCmpPluralSelection();
					it3.refreshSelectionScreen();
				} else {
					if (tnCurrentNode.getDisplayType() == 5
							|| tnCurrentNode.getDisplayType() == 6) {
						Trace
								.out(
										4,
										"RetrievalView",
										"trvTree.selectionChanged",
										"if$2");

						stackLayout.topControl = it5.getCmpInputPattern();
						it5.refreshInputScreen();
						it5.switchInputTypeButton();
						it5.setName(tnCurrentNode.getName());
					} else {
						if (tnCurrentNode.getDisplayType() == 2
								|| tnCurrentNode.getDisplayType() == 4) {
							Trace
									.out(
											4,
											"RetrievalView",
											"trvTree.selectionChanged",
											"if$3");

							stackLayout.topControl = it2
									.getGrpTextInputPattern();
							it2.refreshInputScreen();
							it2.switchInputTypeButton();
							it2.setName(tnCurrentNode.getName());
						} else {
							stackLayout.topControl = it1.getComposite();
						}
					}
				}

				// StackLayout shows the new top control only after the parent is laid out again.
				cmpMain.layout();

				Trace
						.out(
								4,
								"RetrievalView",
								"trvTree.selectionChanged",
								"end");
			}
		});

		trvTree.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent dblClickEvent) {
				Trace.out(1, "RetrievalView", "trvTree.widgetSelected" , "start in-param parent dblClickEvent=" + dblClickEvent);

				IStructuredSelection issSelection = (IStructuredSelection)dblClickEvent.getSelection();

				// Expansion is toggled only when exactly one node is selected.
				if(issSelection.size() != 1){
					Trace.out(1, "RetrievalView", "trvTree.doubleClick" , "fail $1");
					return;
				}

				TreeNode tnData = (TreeNode)issSelection.getFirstElement();

				if(tnData == null){
					Trace.out(1, "RetrievalView", "trvTree.doubleClick" , "fail $2");
					return;
				}

				if(trvTree.getExpandedState(tnData)){
					Trace.out(4, "RetrievalView", "trvTree.doubleClick" , "if $1");

					trvTree.setExpandedState(tnData, false);
				}else{
					Trace.out(4, "RetrievalView", "trvTree.doubleClick" , "if $2");

					trvTree.setExpandedState(tnData, true);
				}

				Trace.out(1, "RetrievalView", "trvTree.doubleClick" , "end");
			}
		});

		btnClearSearchCondition.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnClearSearchCondition.widgetSelected" , "start in-param parent selEvent=" + selEvent);
				
				// With REFERENCE_MODIFY_CHECK off, the conditions clear without any prompt. With
				// it on, they clear only on confirmation, whether or not anything was changed.
				if(
						ipreStore.getBoolean("REFERENCE_MODIFY_CHECK") &&
						!Common.showMessage(4, Messages.getString("CONFIRM_CLEAR_CONDITION"), strSecondaryId)
				   ){
					Trace.out(1, "RetrievalView", "btnClearSearchCondition.widgetSelected" , "end$1");

					return;
				}

				// Set cursor to wait state
				Shell shell = Common.getShell();
				Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
				shell.setCursor(cur);
				
				clearCondition();
				
				// Restore cursor state
				shell.setCursor(null);
				cur.dispose();
				cur = null;

				// The audit record is written only when the clear actually ran. The Cancel path
				// returns before it.
				Common.outAudit(
						"RetrievalView",
						"btnClearSearchCondition.widgetSelected",
						Messages.getString("VIEW_SEARCH_BUTTON_CLEAR"),
						Messages.getString("PRODUCT_POPUP"),
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_CLEAR") + strSecondaryId,
						0
				);

				Trace.out(1, "RetrievalView", "btnClearSearchCondition.widgetSelected" , "end$2");
			}
		});

		btnConfirm.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				try{	
					Trace.out(1, "RetrievalView", "btnConfirm.widgetSelected" , "start in-param parent selEvent=" + selEvent);

					// The placeholder entry is passed as an empty condition name.
					String strConditionName = "";
					if(!cmbSelection.getText().equals(Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"))){
						strConditionName = cmbSelection.getText();
					}
					
					new SearchConditionView(strConditionName, mapSearchCondition).open();
					
				}catch (ArgumentException ae) {
					// Only ArgumentException is caught here. Other runtime exceptions from the
					// view propagate.
					Trace.out(1, "RetrievalView", "checkDateAndTime" , "exception in-param message=" + ae.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(ae));
					return;
				}

				Trace.out(1, "RetrievalView", "btnConfirm.widgetSelected" , "end");
			}
		});

		btnManageSearchCondition.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnManageSearchCondition.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				executeSearchConditionManagement();

				Trace.out(1, "RetrievalView", "btnManageSearchCondition.widgetSelected" , "end");
			}
		});

		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "start" + " in-param parent selEvent=" + selEvent);

				// If Search_Process is already running - return
				if(nContFlg == 1) {
					Common.showMessage(1, Messages.getString("MESSAGE_WARNING_SEARCHPROCESS_RUNNNING"), strSecondaryId);
					Trace.out(1, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "fail" + "Now Searching");
					return;
				}

				// Clear already used values
				calStartDateTime = null;
				calEndDateTime = null;
				// Check for items before search
				if(!checkBeforeSearching()){
					Trace.out(1, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "fail" + "Item input Error");
					return;
				}

				// The audit record is written before the communication lookup, so it is logged
				// even when the search then fails to start.
				Common.outAudit(
						"RetrievalView",
						"btnSearch.widgetSelected",
						Messages.getString("VIEW_SEARCH_BUTTON_CLEAR"),
						Messages.getString("PRODUCT_POPUP"),
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_LOGSEARCH_START") + strSecondaryId,
						0
				);

				ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);
				
				if(refManager == null){
					Common.showMessage(2, "008", "0002", ErrorConstants.EMSG_008, "", strSecondaryId);
					Trace.out(1, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "fail" +" $1");
					return;
				}

				nContFlg = 0;
				try {
					String strStartDate = "";
					String strEndDate = "";
					
					if(cbtnStartDateTime.getSelection()) {
						if(calStartDateTime != null) {
							Trace.out(4, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "if" + "$1");

							strStartDate = CalendarControl.convertCalendarToASTRO(calStartDateTime);
						}
					}
					if(cbtnEndDateTime.getSelection()) {
						if(calEndDateTime != null) {
							Trace.out(4, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "if" + "$2");
							strEndDate = CalendarControl.convertCalendarToASTRO(calEndDateTime);
						}
					}
					
					String strDir = "";
					
					// The placeholder stored-location text is sent as an empty directory.
					if(!cmbStoredLocation.getText().trim().equals(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"))){
						strDir = cmbStoredLocation.getText().trim();
					}					
					
					int nRet = refManager.logSearch(mapSearchCondition, strStartDate, strEndDate, strDir, strSecondaryId);
					
					// Return code 0 means the search was accepted. Code 1 shows message 017-0001,
					// and any other value shows error 010-0006. On any non-zero code the result
					// screen and history are left untouched.
					if(nRet == 1) {
						Common.showMessage(1, "017", "0001", ErrorConstants.EMSG_017, "", strSecondaryId);
						Trace.out(1, "RetrievalView", "btnFindStart.widgetSelected" , "[ID=" + strSecondaryId + "] " + "end");
						return;
					}else if(nRet != 0) {
						Common.showMessage(2, "010", "0006", ErrorConstants.EMSG_010, "", strSecondaryId);
						Trace.out(1, "RetrievalView", "btnFindStart.widgetSelected" , "[ID=" + strSecondaryId + "] " + "fail" + " $3");
						return;
					}
				} catch (SwsiException e) {
					Trace.out(1, "RetrievalView", "btnFindStart.widgetSelected" , "[ID=" + strSecondaryId + "] " + "exception" + " $2 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
					// If the exception cannot be translated into a notify array, nothing is shown
					// to the user and the failure is only traced.
					SwsiNotifyObjectArray snoArray = Common.translateSwsiNotifyObjectArray(e);
					if(snoArray != null)	Common.showMessage(snoArray, strSecondaryId);
					Trace.out(1, "RetrievalView", "btnFindStart.widgetSelected" , "[ID=" + strSecondaryId + "] " + "fail" + " $4");
					return;
				} catch (Exception e) {
					// Error display (010-0007)
					Common.showMessage(2, "010", "0007", ErrorConstants.EMSG_010, "", strSecondaryId);
					Trace.out(1, "RetrievalView", "btnFindStart.widgetSelected" , "[ID=" + strSecondaryId + "] " + "exception" + " $2 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));					
					return;
				}
					

				// Registration processing for the latest list
				updateHistory(cmbStoredLocation, cmbStoredLocation.getText().trim(), Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"), true);

				updateHistory(cmbSelection, cmbSelection.getText(), Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"), true);

				// Clear search result list
				arRetrievalResultList.clear();
				
				// timerExec runs the Updater on the UI thread after this handler returns.
				Display.getDefault().timerExec(0, new Updater(5));
				
				// Clear tab "Detail"
				clearTextDetailsTab();
				

				// Clear search executor host in tab "Search Results"
				getAdjustExecuteHosts().removeAll();

				// Result page .xml files from the previous search are removed before the new
				// search writes its own.
				ManagementXml.removeFileAll(
						strRetrievalResultPathName,
						".xml",
						strSecondaryId);

				// Paging restarts at page 1 with no known last page. The row limit is re-read
				// here, so a preference change takes effect from the next search only.
				nRetrievalResultPage = 1;
				nRetrievalResultMaxPage = 0;
				m_iMaxLine = RetrievalPlugin.getDefault().getMaxLine();

				// All result actions stay disabled until the running search re-enables them.
				// Search is disabled, and Cancel and Interrupt are enabled.
				btnNext.setEnabled(false);
				btnPrev.setEnabled(false);
				
				btnAdjustDateTime.setEnabled(false);
				btnCsvExport.setEnabled(false);
				btnReflection.setEnabled(false);
				btnSetting.setEnabled(false);
				btnShowDetails.setEnabled(false);
				actSendClipboard.setEnabled(false);
				actShowDetails.setEnabled(false);
				actCsvExport.setEnabled(false);
				actAdjustDateTime.setEnabled(false);
				actReflection.setEnabled(false);
				lblEventStatus.setText(Messages.getString("VIEW_SEARCH_PROGRESS_LOGRECV"));
				
				btnSearch.setEnabled(false);
				btnCancel.setEnabled(true);
				btnInterrupt.setEnabled(true);								

				ctafTabFolder.setSelection(ctaiSearchResult);
				
				nNumber = 1;

				// While bSearch or bInterrupt is true, table selection does not switch the result
				// buttons.
				bSearch = true;
				bInterrupt = false;

				// Submit thread for starting event
				Display display = Common.getShell().getDisplay();
				// nNumber is reset to 1 before it is passed, so event numbering restarts with each
				// search. The runnable first runs on the UI thread 500 ms later.
				lsrSearch = new LogSearchRunnable(display, rvView, arRetrievalResultList, nNumber, strSecondaryId);
				display.timerExec(500, lsrSearch);
				

				Trace.out(1, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "end");
			}
		});

		btnPrev.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Trace.out(4, "RetrievalView", "btnPrev.widgetSelected", "[ID=" + strSecondaryId + "] " + "start" + " in-param event=" + event);

				Common.outAudit(
						"RetrievalView",
						"btnPrev.widgetSelected",
						Messages.getString("VIEW_RESULT_BUTTON_BACK"),
						Messages.getString("PRODUCT_POPUP"),
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_LOGSEARCH_PREV") + strSecondaryId,
						0
				);

				clickPrevButton();

				Trace.out(4, "RetrievalView", "btnPrev.widgetSelected", "[ID=" + strSecondaryId + "] " + "end");
			}
		});

		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Trace.out(
						4,
						"RetrievalView",
						"btnNext.widgetSelected",
						"[ID=" + strSecondaryId + "] "
								+ "start" + " in-param event=" + event);

				Common.outAudit(
						"RetrievalView",
						"btnNext.widgetSelected",
						Messages.getString("VIEW_RESULT_BUTTON_NEXT"),
						Messages.getString("PRODUCT_POPUP"),
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_LOGSEARCH_NEXT") + strSecondaryId,
						0);

				clickNextButton();

				Trace.out(
						4,
						"RetrievalView",
						"btnNext.widgetSelected",
						"[ID=" + strSecondaryId + "] "
								+ "end");
			}
		});
		
		btnInterrupt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Trace.out(4, "RetrievalView", "btnInterrupt.widgetSelected" , "[ID=" + strSecondaryId + "] " + "start" + " in-param event=" + event);

				// bInterrupt switches this button between interrupt and restart. The label changes
				// to the restart text only when a search runnable exists, so with no runnable the
				// flag flips but the caption stays the same.
				if(!bInterrupt){	// Interrupt Processing
					Common.outAudit(
							"RetrievalView",
							"btnInterrupt.widgetSelected",
							Messages.getString("VIEW_RESULT_BUTTON_INTERRUPT"),
							Messages.getString("PRODUCT_POPUP"),
							Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_LOGSEARCH_INTERRUPT") + strSecondaryId,
							0);

					Common.showMessage(0, "304", "0001", ErrorConstants.IMSG_304, "", strSecondaryId);

					bInterrupt = true;

					if(lsrSearch != null){
						lsrSearch.setInterrupt(true);
						btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_RESTART"));
					}

					// Produce XML
					Document doc = ManagementXml.createDocument(strSecondaryId);
					// A null document ends the handler after the search is already marked
					// interrupted and the runnable paused. In that case no page file is written.
					if(doc == null){
						Trace.out(1, "RetrievalView", "btnInterrupt.widgetSelected" , "fail");
						return;
					}
					Element selectDataRoot = doc.createElement("data");
					doc.appendChild(selectDataRoot);
					createRetrievalResultXml(doc, selectDataRoot);

					// Store the current page under the plugin's state location
					IPath path = RetrievalPlugin.getDefault().getStateLocation();
					// The current page is written under the plugin state location as
					// retrieval_result/<secondary ID>/, named by the page number. For example,
					// page 3 of instance "A" goes to <state>/retrieval_result/A/ under the name
					// "3".
					String strAppendPath = path.toString() + "/" + "retrieval_result" + "/" + strSecondaryId + "/";
					ManagementXml.writeXml(
							doc,
							Integer.toString(nRetrievalResultPage),
							strAppendPath,
							strSecondaryId);
				} else {	// Interrupt restart processing

					Common.outAudit(
							"RetrievalView",
							"btnInterrupt.widgetSelected",
							Messages.getString("VIEW_RESULT_BUTTON_RESTART"),
							Messages.getString("PRODUCT_POPUP"),
							Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_LOGSEARCH_RESTART") + strSecondaryId,
							0);

					// Next is enabled only when the current page is not the last one. A restart is
					// refused there, and the search stays interrupted with the runnable still
					// paused.
					if(btnNext.getEnabled()) {
						Common.showMessage(0, Messages.getString("INFOMATION_INTERRUPT_NOT_LASTPAGE"), strSecondaryId);
						Trace.out(4, "RetrievalView", "btnInterrupt.widgetSelected", "endNot Last Page");
						return;
					}else {
						Common.showMessage(0, "305", "0001", ErrorConstants.IMSG_305, "", strSecondaryId);
					}
					
					// The flag is cleared and the runnable resumed before clickNextButton(false)
					// runs, so the page load sees a running, uninterrupted search.
					bInterrupt = false;

					if(lsrSearch != null){
						lsrSearch.setInterrupt(false);
						setInterruptEnabled();
					}

					clickNextButton(false);
				}
				Trace.out(
						4, 
						"RetrievalView", 
						"btnInterrupt.widgetSelected" , 
						"[ID=" + strSecondaryId + "] " + "end");
			}
		});

		btnCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Trace.out(1, "RetrievalView", "btnCancel.widgetSelected" , "[ID=" + strSecondaryId + "] " + "start" + " in-param event=" + event);
				Shell shell = null;
				Cursor cur = null;

				shell = Common.getShell();
				cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
				shell.setCursor(cur);

				try{

					// Execute search cancel
					ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);
					// A SwsiException from the server is only traced. The audit record, the
					// runnable cancel and the button reset below still happen.
					refManager.logSearchCancel(strSecondaryId);

				}catch (SwsiException e) {
					Trace.out(1, "RetrievalView", "btnCancel.widgetSelected" , "[ID=" + strSecondaryId + "] " + "exception" + " $1 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
				}

				Common.outAudit(
						"RetrievalView",
						"btnCancel.btnCancel",
						Messages.getString("VIEW_RESULT_BUTTON_CANCEL"),
						Messages.getString("PRODUCT_POPUP"),
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_LOGSEARCH_CANCEL") + strSecondaryId,
						0
				);

				// Cancel search processing
				if(lsrSearch != null){
					// The runnable is flagged to stop before the buttons are reset to the
					// cancelled state.
					lsrSearch.setCancel(true);
				}

				setCancelEnabled(true);

				// The cursor is restored and disposed only on the normal path through this
				// handler.
				if(shell != null && cur != null){
					shell.setCursor(null);
					cur.dispose();
					cur = null;
				}

				Trace.out(1, "RetrievalView", "btnCancel.widgetSelected" , "[ID=" + strSecondaryId + "] " + "end");
			}
		});

		btnSetting.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnSetting.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				try{
					// Any exception from the column settings is only traced. No message is shown.
					configureVisibleColumns();
				}catch(Exception e){
					Trace.out(1, "RetrievalView", "btnSetting.widgetSelected" , "exception $2 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
				}

				Trace.out(1, "RetrievalView", "btnSetting.widgetSelected" , "end");
			}
		});

		// A double-click on a row runs the same action as the Show Details button.
		tbvSearchResult.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent dblClickEvent) {
				Trace.out(1, "RetrievalView", "tbvSearchResult.widgetSelected" , "start in-param parent dblClickEvent=" + dblClickEvent);

				actShowDetails.run();

				Trace.out(1, "RetrievalView", "tbvSearchResult.widgetSelected" , "end");
			}
		});

		tblSearchResult.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(4, "RetrievalView", "tblSearchResult.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				// When retrieval processing is not completed - do not enable/disable buttons
				if(!(bSearch || bInterrupt)){
					// Display button corresponding to focused line in table
					switchSearchResultButton();
				}

				// Display details of Selected record
				setTextDetailsTab();

				Trace.out(4, "RetrievalView", "tblSearchResult.widgetSelected" , "end");
			}
		});

		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnPrevious.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				ctafTabFolder.setSelection(ctaiSearchCondition);

				Trace.out(1, "RetrievalView", "btnPrevious.widgetSelected" , "end");
			}
		});

		btnManageSearchCondition2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnManageSearchCondition2.widgetSelected" , "start in-param parent selEvent=" + selEvent);
				
				executeSearchConditionManagement();

				Trace.out(1, "RetrievalView", "btnManageSearchCondition2.widgetSelected" , "end");
			}
		});

		btnAdjustDateTime.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnAdjust.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				actAdjustDateTime.run();

				Trace.out(1, "RetrievalView", "btnAdjust.widgetSelected" , "end");
			}
		});

		btnCsvExport.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnCsvExport.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				actCsvExport.run();

				Trace.out(1, "RetrievalView", "btnCsvExport.widgetSelected" , "end");
			}
		});

		btnReflection.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnReflection.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				actReflection.run();

				Trace.out(1, "RetrievalView", "btnReflection.widgetSelected" , "end");
			}
		});

		btnShowDetails.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnShowDetails.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				actShowDetails.run();

				Trace.out(1, "RetrievalView", "btnShowDetails.widgetSelected" , "end");
			}
		});

		// The scrolled detail area is resized on every size change of its base composite.
		cmpDetailBase.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent controlEvent) {
				Trace.out(1, "RetrievalView", "cmpDetailBase.widgetSelected" , "start");

				// Compute size of scrolled container required for displaying details
				setScrolledCompositeSize();

				Trace.out(1, "RetrievalView", "cmpDetailBase.widgetSelected" , "end");
			}
		});

		btnBackToEventList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnBackToEventList.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				ctafTabFolder.setSelection(ctaiSearchResult);

				Trace.out(1, "RetrievalView", "btnBackToEventList.widgetSelected" , "end");
			}
		});


		// The text is rewritten only when Common.lTrimtZero changes it. For month and day, a
		// result of "0" is not written back, so the typed text stays.
		cmbStartMonth.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartMonth.focusLost", "start");
				String	sValue;
				sValue			= cmbStartMonth.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						if(!sValue_lTrim.equals("0")){
							cmbStartMonth.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartMonth.focusLost", "end");
			}
		} );

		// The same normalization runs when Enter is pressed. Other keys are ignored.
		cmbStartMonth.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartMonth.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String	sValue;
					sValue			= cmbStartMonth.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue)){
							if(!sValue_lTrim.equals("0")){
								cmbStartMonth.setText(sValue_lTrim);
							}
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartMonth.keyPressed", "end");
			}
		} );

		cmbStartDate.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartDate.focusLost", "start");
				String	sValue;
				sValue			= cmbStartDate.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						if(!sValue_lTrim.equals("0")){
							cmbStartDate.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartDate.focusLost", "end");
			}
		} );

		cmbStartDate.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartDate.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String	sValue;
					sValue			= cmbStartDate.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue))
						{
							if(!sValue_lTrim.equals("0")){
								cmbStartDate.setText(sValue_lTrim);
							}
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartDate.keyPressed", "end");
			}
		} );

		// Hours, minutes and seconds have no "0" exception, so a result of "0" is written back.
		cmbStartHours.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartHours.focusLost", "start");
				String	sValue;
				sValue			= cmbStartHours.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						cmbStartHours.setText(sValue_lTrim);
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartHours.focusLost", "end");
			}
		} );

		cmbStartHours.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartHours.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String	sValue;
					sValue			= cmbStartHours.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue))
						{
							cmbStartHours.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartHours.keyPressed", "end");
			}
		} );

		cmbStartMinutes.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartMinutes.focusLost", "start");
				String sValue;
				sValue			= cmbStartMinutes.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						cmbStartMinutes.setText(sValue_lTrim);
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartMinutes.focusLost", "end");
			}
		} );
	
		cmbStartMinutes.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartMinutes.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String sValue;
					sValue			= cmbStartMinutes.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue))
						{
							cmbStartMinutes.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartMinutes.keyPressed", "end");
			}
		} );

		cmbStartSeconds.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartSeconds.focusLost", "start");
				String sValue;
				sValue			= cmbStartSeconds.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						cmbStartSeconds.setText(sValue_lTrim);
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartSeconds.focusLost", "end");
			}
		} );

		cmbStartSeconds.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbStartSeconds.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String sValue;
					sValue			= cmbStartSeconds.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue))
						{
							cmbStartSeconds.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbStartSeconds.keyPressed", "end");
			}
		} );


		// The end month and day fields follow the same "0" exception as the start fields.
		cmbEndMonth.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndMonth.focusLost", "start");
				String	sValue;
				sValue			= cmbEndMonth.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						if(!sValue_lTrim.equals("0")){
							cmbEndMonth.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndMonth.focusLost", "end");
			}
		} );

		cmbEndMonth.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndMonth.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String	sValue;
					sValue			= cmbEndMonth.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue)){
							if(!sValue_lTrim.equals("0")){
								cmbEndMonth.setText(sValue_lTrim);
							}
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndMonth.keyPressed", "end");
			}
		} );

		cmbEndDate.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndDate.focusLost", "start");
				String	sValue;
				sValue			= cmbEndDate.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						if(!sValue_lTrim.equals("0")){
							cmbEndDate.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndDate.focusLost", "end");
			}
		} );

		cmbEndDate.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndDate.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String	sValue;
					sValue			= cmbEndDate.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue))
						{
							if(!sValue_lTrim.equals("0")){
								cmbEndDate.setText(sValue_lTrim);
							}
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndDate.keyPressed", "end");
			}
		} );

		// The end hours, minutes and seconds fields follow the start fields, with no "0"
		// exception.
		cmbEndHours.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndHours.focusLost", "start");
				String	sValue;
				sValue			= cmbEndHours.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						cmbEndHours.setText(sValue_lTrim);
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndHours.focusLost", "end");
			}
		} );

		cmbEndHours.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndHours.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String	sValue;
					sValue			= cmbEndHours.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue))
						{
							cmbEndHours.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndHours.keyPressed", "end");
			}
		} );

		cmbEndMinutes.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndMinutes.focusLost", "start");
				String sValue;
				sValue			= cmbEndMinutes.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						cmbEndMinutes.setText(sValue_lTrim);
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndMinutes.focusLost", "end");
			}
		} );
	
		cmbEndMinutes.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndMinutes.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String sValue;
					sValue			= cmbEndMinutes.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue))
						{
							cmbEndMinutes.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndMinutes.keyPressed", "end");
			}
		} );

		cmbEndSeconds.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndSeconds.focusLost", "start");
				String sValue;
				sValue			= cmbEndSeconds.getText();
				if (sValue != null) {
					String sValue_lTrim = Common.lTrimtZero(sValue);
					if (!sValue_lTrim.equals(sValue))
					{
						cmbEndSeconds.setText(sValue_lTrim);
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndSeconds.focusLost", "end");
			}
		} );

		cmbEndSeconds.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				Trace.out(4, "RetrievalView", "cmbEndSeconds.keyPressed", "start" + " keyCode=[" + evt.keyCode +	"]");
				final int KEY_ENTER = '\r';

				if (evt.character == KEY_ENTER) {
					String sValue;
					sValue			= cmbEndSeconds.getText();
					if (sValue != null) {
						String sValue_lTrim = Common.lTrimtZero(sValue);
						if (!sValue_lTrim.equals(sValue))
						{
							cmbEndSeconds.setText(sValue_lTrim);
						}
					}
				}
				Trace.out(4, "RetrievalView", "cmbEndSeconds.keyPressed", "end");
			}
		} );


		Trace.out(4, "RetrievalView", "makeListeners", "end");
	}
}
