package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.event.LogSearchRunnable;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultDetailData;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.SearchConditionRegistInfoXml;
import java.util.ArrayList;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * View showing the search results. Updates the buttons and the result table
 * after a search, cancel or interrupt, and writes the result list out as XML.
 */
public class RetrievalView extends ViewPart {
	/** secondary id */
	private String strSecondaryId = "";
	private Action actShowDetails = null;
	private Action actAdjustDateTime = null;
	private Action actCsvExport = null;
	private Action actReflection = null;
	private Action actSendClipboard = null;
	private Combo cmbSelection = null;
	private Button btnSearch = null;
	private Button btnPrev = null;
	private Button btnNext = null;
	private Button btnInterrupt = null;
	private Button btnCancel = null;
	private TableViewer tbvSearchResult = null;
	private ProgressBar prgEventStatus = null;
	private Label lblEventStatus = null;
	private Button btnAdjustDateTime = null;
	private Button btnCsvExport = null;
	private Button btnReflection = null;
	private Button btnSetting = null;
	private Button btnShowDetails = null;
	/**
	 * Holds RetrievalResultData rows of the current page. Its size is compared with m_iMaxLine to
	 * tell a full page.
	 */
	private ArrayList arRetrievalResultList = null;
	private LogSearchRunnable lsrSearch = null;
	/**
	 * Guards the response handlers, which return at once when it is false.
	 */
	private boolean bSearch = false; // Searching
	private boolean bInterrupt = false; // Interrupt requested
	/** retrieval result **/
	private int nRetrievalResultPage = 0; // retrieval result page count
	private int nRetrievalResultMaxPage = 0; // maximum number of pages of search results	
	/**
	 * 0: no more data. 1: Next can fetch more. Reset to 0 by an active cancel.
	 */
	private int nContFlg = 0; // Continue retrieval flag
	/**
	 * Running row number. Starts at 1 and grows by each continued page's row count.
	 */
	private int nNumber = 1;
	/**
	 * Row limit of one page, used only to choose the continue message.
	 */
	private int m_iMaxLine = 1000;

	/**
	 * Looks up the registered search condition for a category path
	 * @param strCategoryPath category path separated by "/"
	 * @return the file item of the search condition, or null if none exists
	 */
	private FileItem checkExistSearchCondition(String strCategoryPath) {
		Trace.out(
				4,
				"RetrievalView",
				"checkExistSearchCondition",
				new StringBuilder("start").append("strCategoryPath=").append(
						strCategoryPath).toString());
		SearchConditionRegistInfoXml mdData = new SearchConditionRegistInfoXml();
		mdData.Initialize(RetrievalPlugin.getDefault()
				.getSearchConditionRegistInfo());
		TreeParent tpRoot = mdData.createTreeData(0);

		// A path without "/" yields one element and is looked up directly as a leaf under the
		// root. For example, "a/b" walks into directory "a", then looks for condition "b".
		String[] strSplit = strCategoryPath.split("/");
		try {
			TreeParent tpPos = tpRoot;
			for (int nIndex = 0; nIndex < strSplit.length; nIndex++) {
				int nCategoryIndex = 0;
				if ((nIndex + 1) == strSplit.length) {
					// leaf
					for (nCategoryIndex = 0; nCategoryIndex < tpPos
							.getChildren().length; nCategoryIndex++) {
						// Only children whose class is exactly TreeData count as conditions. A
						// directory with the same name as the leaf is never returned.
						if (tpPos.getChildren()[nCategoryIndex].getClass() == TreeData.class
								&& strSplit[nIndex].equals(tpPos
										.getChildren()[nCategoryIndex]
										.getName())) {
							Trace.out(4, "RetrievalView",
									"checkExistSearchCondition",
									"endExist FileItem");
							return tpPos.getChildren()[nCategoryIndex]
									.getFileItem();
						}
					}
					// The leaf was not found at this level, so the method falls through to the
					// "Not Found" return.
					break;
				}

				// branch
				for (nCategoryIndex = 0; nCategoryIndex < tpPos.getChildren().length; nCategoryIndex++) {
					// Exact class comparison, so subclasses of TreeParent are never followed as
					// directories. Only a match breaks out early, which keeps the cast below safe.
					if (tpPos.getChildren()[nCategoryIndex].getClass() == TreeParent.class && strSplit[nIndex].equals(tpPos.getChildren()[nCategoryIndex].getName())) {
						break;
					}
				}
				// When no branch child matches, nCategoryIndex equals the child count and this
				// index throws; the catch below turns that into null, so a missing directory needs
				// no separate check.
				tpPos = (TreeParent)tpPos.getChildren()[nCategoryIndex];
			}
		} catch (Exception e) {
			// Does Not exist directory
			Trace
					.out(4, "RetrievalView",
							"checkExistSearchCondition", "endNone Data");
			return null;
		}
		// Not Found
		Trace.out(4, "RetrievalView", "checkExistSearchCondition",
				"endNone Data");
		return null;
	}

	/**
	 * Specifies the configuration value displayed
	 * @param strSetText Configuration value displayed
	 */
	public void setCmbSelectionText(String strSetText) {
		Trace.out(4, "RetrievalView", "setCmbSelectionText",
					new StringBuilder("start").append("strText=").append(strSetText).toString());

		//Make this the latest history
		int nDeleteIndex = this.cmbSelection.indexOf(strSetText);
		// An existing entry is removed first so that re-adding it moves it to the top and never
		// duplicates it.
		if (nDeleteIndex >= 0) {
			Trace.out(4, "RetrievalView", "setCmbSelectionText",
						new StringBuilder("trace ").append("nIndex=").append(
								nDeleteIndex).toString());
			this.cmbSelection.remove(nDeleteIndex);
		} else {
			// History is full: drop the oldest entry
			if (this.cmbSelection.getItemCount() >= RetrievalPlugin.getDefault()
							.getHistoryCount()) {
				Trace.out(4, "RetrievalView",
						"setCmbSelectionText", "History over");
				// With a history count of 10 and 10 items, index 9 (the last) is removed before
				// the insert, leaving 10 items.
				this.cmbSelection.remove(RetrievalPlugin.getDefault()
						.getHistoryCount() - 1);
			}
		}
		// Add as the newest history entry
		this.cmbSelection.add(strSetText, 1);
		// adding select
		this.cmbSelection.select(1);
		Trace.out(4, "RetrievalView", "setCmbSelectionText", "end");
	}

	/**
	 * Clears the search conditions
	 * @param alRemoveConditionNames Names of the removed conditions (not used)
	 */
	public void updateCmbSelection(ArrayList alRemoveConditionNames) {
		Trace.out(4, "RetrievalView", "updateCmbSelection", "start");
		// Clear the search conditions
		clearCondition();
		Trace.out(4, "RetrievalView", "updateCmbSelection", "end");
	}

	/**
	 * Returns the progress bar
	 * @return Progress bar
	 */
	public ProgressBar getProgressBar() {
		Trace.out(4, "RetrievalView", "getProgressBar",
				"start only");
		return this.prgEventStatus;
	}
	
	/**
	 * Returns the search flag
	 * @return the search flag
	 */
	public boolean getSearch() {
		Trace.out(4, "RetrievalView", "getSearch", "start only");
		return this.bSearch;
	}

	/**
	 * Handles the search response
	 */
	public void sendRecvResponse() {
		Trace.out(1, "RetrievalView", "sendRecvResponse",
				"start");
		// search for running
		if (false == bSearch) {
			// Normally you can't enter here, but ...
			Trace.out(4, "RetrievalView",
					"sendRecvResponse", "end $1");
			return;
		}
		Shell shell = Common.getShell();
		Cursor cur = new Cursor (shell.getDisplay (), SWT.CURSOR_WAIT);
		shell.setCursor(cur);
		try{
		// timerExec only queues the Updater. The finally block restores the cursor right after
		// queuing, not after the update has run. An SWTException from scheduling is logged and not
		// rethrown.
		Display.getDefault().timerExec(0, new Updater(2));
		}catch(SWTException swe)
		{
			Trace.out(1, "RetrievalView",
	 				"sendRecvResponse", "exception"
					+ " in-param "
					+ "message=" + swe.getMessage()
					+ " "
					+ "detailmessage="
					+ StackTrace
					.getStackTraceString(swe));
		}
		finally
		{
			shell.setCursor(null);
			cur.dispose();
			cur=null;
			if (this.bInterrupt)
			{
				lblEventStatus.setText("");
			}
		}
		Trace.out(4, "RetrievalView", "sendRecvResponse",
				"end $2");
	}
	
	/**
	 * Handles a search response while the search continues
	 * @param nContFlg Continue retrieval flag
	 */
	public void sendRecvResponse(int nContFlg) {
		Trace.out(1, "RetrievalView",
				"sendRecvResponse", "start"
				+ " in-param "
				+ "nContFlg=" + nContFlg);
 
		if (false == this.bSearch) {
			// Should never come here, in case
			Trace.out(4, "RetrievalView",
					"sendRecvResponse", "end $1");
			return;
		}

		Shell shell = Common.getShell();
		Cursor cur = new Cursor (shell.getDisplay (), SWT.CURSOR_WAIT);
		shell.setCursor(cur);

		this.nContFlg = nContFlg; 
		// The flag is stored before scheduling so that the queued update and sendRecvResponse2
		// read this response's value.
		Display.getDefault().timerExec(0, new Updater(1));

		// Cleared right after queuing, so the Updater(1) run already sees no active search.
		bSearch = false;
 
		shell.setCursor(null);
		cur.dispose();
		cur=null;
 		
		Trace.out(4, "RetrievalView", "sendRecvResponse",
				"end $2");
	}
	
	/**
	 * Updates the view and saves the results after a search response
	 */ 
	public void sendRecvResponse2() {
		Trace.out(1, "RetrievalView",
				"sendRecvResponse2", "start"
				+ " in-param "
				+ "nContFlg=" + this.nContFlg);
		
		try
		{
			if (this.arRetrievalResultList.size() > 0) {
				Trace.out(1, "RetrievalView",
					"sendRecvResponse2", "if $2");
				// Result table selection
				Table tblRetrievalResultList = this.tbvSearchResult.getTable();		
				if( null != tblRetrievalResultList )
				{
					if (tblRetrievalResultList.getSelectionCount() < 1) {
						tblRetrievalResultList.setSelection(0);
					
						setTextDetailsTab();
					
						btnReflection.setEnabled(true);
						actReflection.setEnabled(true);										// Detail tab reflection
						actSendClipboard.setEnabled(true);
						btnShowDetails.setEnabled(true);
						actShowDetails.setEnabled(true);
					}
					else if (1 == tblRetrievalResultList.getSelectionCount())
					{
						btnReflection.setEnabled(true);
						actReflection.setEnabled(true);										// Detail tab reflection
						actSendClipboard.setEnabled(true);
						btnShowDetails.setEnabled(true);
						actShowDetails.setEnabled(true);
					}
					else
					{
						btnReflection.setEnabled(false);
						actReflection.setEnabled(false);										// Detail tab reflection
						actSendClipboard.setEnabled(true);
						btnShowDetails.setEnabled(false);
						actShowDetails.setEnabled(false);
					}
				}	
				btnSetting.setEnabled(true);
				btnCsvExport.setEnabled(true);
				actCsvExport.setEnabled(true);
				btnAdjustDateTime.setEnabled(true);
				actAdjustDateTime.setEnabled(true);
				
				// To update the maximum number of pages
				this.nRetrievalResultMaxPage = this.nRetrievalResultPage; 
				
				// Create the document
				Document doc = ManagementXml.createDocument(strSecondaryId);
				// Returns without resetting the buttons or the interrupt label. Only the search
				// flag and runnable are released.
				if (doc == null) {
					lblEventStatus.setText("");
					// Search flag reset
					bSearch = false;
					// Release the search runnable
					lsrSearch = null;
					Trace.out(1, "RetrievalView",
							"sendRecvResponse2", "fail");
					return;
				}
				Element selectDataRoot = doc.createElement("data");
				doc.appendChild(selectDataRoot);
				// Search result node list
				this.createRetrievalResultXml(doc, selectDataRoot);
				// XML conversion
				IPath path = RetrievalPlugin.getDefault().getStateLocation();
				String strAppendPath = new StringBuffer().append(path.toString())
					.append("/retrieval_result/").append(
							strSecondaryId).append("/").toString();
				// The page number is the file name. For example, page 3 is written as "3" under
				// <state location>/retrieval_result/<secondary id>/.
				ManagementXml.writeXml(doc, Integer.toString(nRetrievalResultPage), strAppendPath, strSecondaryId);
			}
			lblEventStatus.setText("");
			// Not cancelled
			if (false == this.lsrSearch.getCancel() == true) {
				// 0 means the search has no more data. Any other value means a next page can be
				// fetched.
				if (this.nContFlg == 0) {
					Trace.out(1, "RetrievalView",
								"sendRecvResponse2", "if $3");
					Common.showMessage(0, "302", "0001", ErrorConstants.IMSG_302, "", this.strSecondaryId);
					btnNext.setEnabled(false);
					btnCancel.setEnabled(false);
				} else {
					Trace.out(1, "RetrievalView",
							"sendRecvResponse2", "if $4");
					btnSearch.setEnabled(false);
						
					// Choose the message
					if ( this.arRetrievalResultList.size() == this.m_iMaxLine )
					{
						Common.showMessage(0, "301", "0001", ErrorConstants.IMSG_301_TOP + Integer.toString(this.m_iMaxLine) + ErrorConstants.IMSG_301_BOTTOM, "", this.strSecondaryId);
					}
					else
					{
						Common.showMessage(0, "013", "0002", ErrorConstants.EMSG_013,"", this.strSecondaryId);
					}
					// Advance the running number
					nNumber += this.arRetrievalResultList.size();
					
					btnNext.setEnabled(true);
					btnCancel.setEnabled(true);
					
				}
			}
			if (this.nRetrievalResultPage > 1) {
				// A previous page exists
				btnPrev.setEnabled(true);
			}
			btnSetting.setEnabled(true);
			btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_INTERRUPT"));
			btnInterrupt.setEnabled( false );
			btnSearch.setEnabled(true);
			// Search stays disabled while a continued, uncancelled search can still fetch the next
			// page.
			if ( !( this.lsrSearch.getCancel() ) && ( this.nContFlg != 0 )) {
				btnSearch.setEnabled(false);
			}
			// Release the search runnable
			this.lsrSearch = null;
		} catch (SWTException swe) {

			Trace.out(1, "RetrievalView",
					"sendRecvResponse2", "SWTexception"
					+ " in-param "
					+ "message=" + swe.getMessage()
					+ " "
					+ "detailmessage="
					+ StackTrace
					.getStackTraceString(swe));
		
		} catch (Exception e) {

			Trace.out(1, "RetrievalView",
					"sendRecvResponse2", "exception"
					+ " in-param "
					+ "message=" + e.getMessage()
					+ " "
					+ "detailmessage="
					+ StackTrace
					.getStackTraceString(e));
			
		}
		Trace.out(4, "RetrievalView", "sendRecvResponse2",
				"end $2");
	}

	/**
	 * Create XML document
	 * @param doc Document instance
	 * @param elRoot Root element
	 */
	private void createRetrievalResultXml(Document doc, Element elRoot) {
		Trace.out(
				4,
				"RetrievalView",
				"createRetrievalResultXml",
				new StringBuilder("start ").append("in-param ").append("doc=")
						.append(doc).append(" elRoot=").append(elRoot)
						.toString());

		// param check
		if (null == doc || null == elRoot) {
			Trace.out(
					1,
					"RetrievalView",
					"createRetrievalResultXml",
					new StringBuilder("fail ").append("doc=")
							.append(doc).append(" elRoot=").append(elRoot)
							.toString());
			return;
		}

		RetrievalResultData rrdData = null;
		RetrievalResultDetailData rrddData = null;
		// Element is added
		int nSize = this.arRetrievalResultList.size();
		int nCount = 0;
		// One "resultdata" element per non-null row. Null rows are skipped, so the XML can hold
		// fewer rows than the list.
		for (nCount = 0; nCount < nSize; nCount++) {
			// Get the result data of this row
			rrdData = (RetrievalResultData) this.arRetrievalResultList.get(nCount);
			if (null == rrdData) {
				Trace.out(1, "RetrievalView",
						"createRetrievalResultXml", "continue $1");
				continue;
			}
			// Create an element
			Element elTag = doc.createElement("resultdata");
			int nDataSize = rrdData.getRetrievalResultDataSize();
			int nDataCount = 0;
			for (nDataCount = 0; nDataCount < nDataSize; nDataCount++) {
				rrddData = rrdData.getRetrievalResultData(nDataCount);
				if (null == rrddData) {
					Trace.out(1, "RetrievalView",
							"createRetrievalResultXml", "continue $2");
					continue;
				}
				// Gets the index
				String strIndex = Integer.toString(rrddData.getIndex());
				// Get the value
				int nValueSize = rrddData.getValueSize();
				int nValueCount = 0;
				// Each value becomes its own "resultdetaildata" node, and all values of one detail
				// share the same "index" attribute.
				for (nValueCount = 0; nValueCount < nValueSize; nValueCount++) {
					// row
					String strValue = rrddData.getValue(nValueCount);
					// create element
					Element elNode = doc.createElement("resultdetaildata");
					elNode.setAttribute("index", strIndex);
					elNode.setAttribute("value", strValue);
					// Get the Tab-code indices of the value
					String strTab = Common.getTabcodeIndices(strValue);
					// The attribute is written only when the value has tab codes.
					if (strTab.length() > 0) {
						elNode.setAttribute("tabindices", strTab);
					}
					// Add an element
					elTag.appendChild(elNode);
				}
			}
			// Add an element
			elRoot.appendChild(elTag);
		}
		Trace.out(4, "RetrievalView", "createRetrievalResultXml",
				"end");
	}

	/**
	 * Invalidates searching, resets the button state, data, and so on
	 * @param bCancel True: Undid, false: Abandoned
	 */
	public void setCancelEnabled(boolean bCancel) {

		Trace.out(2, "RetrievalView",
				"setCancelEnabled", new StringBuilder("start --- ")
						.append("bCancel:[").append(bCancel).append("]")
						.toString());

		// Any pending interrupt request is dropped whenever the search is stopped.
		this.bInterrupt = false;

		if( true == bCancel )
		{
			//Actively interrupted
			this.nContFlg = 0;
		}

		// The Updater runs later on the UI thread. The button states below are set immediately,
		// before it runs.
		Display.getDefault().timerExec(0, new Updater(3, bCancel));

		//Manage the setting button
		this.btnSetting.setEnabled(true);

		// stop button
		btnCancel.setEnabled(false);
		// Interrupt button back to its default label
		btnInterrupt.setEnabled(false);
		btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_INTERRUPT"));
		// The corresponding status of the [<<] and [>>] buttons
		if (this.nRetrievalResultPage <= 1) {
			Trace.out(4, "RetrievalView",
					"setCancelEnabled", "if $1");
			btnPrev.setEnabled(false);
		} else {
			Trace.out(4, "RetrievalView",
					"setCancelEnabled", "if $2");
			btnPrev.setEnabled(true);
		}
		// Only a flag value of exactly 1 enables Next here. A cancel has already forced the flag
		// to 0, so Next depends only on saved pages.
		if (this.nRetrievalResultPage < this.nRetrievalResultMaxPage
				|| this.nContFlg == 1) {
			Trace.out(4, "RetrievalView",
					"setCancelEnabled", "if $3");
			btnNext.setEnabled(true);
		} else {
			Trace.out(4, "RetrievalView",
					"setCancelEnabled", "if $4");
			btnNext.setEnabled(false);
		}
		
		// Cleared last, after the buttons have been reset.
		this.bSearch = false;

		Trace.out(2, "RetrievalView", "setCancelEnabled", "end");
	}

	/**
	 * Invalidates searching, resets the button state, data, and so on
	 * @param bCancel True: Undid, false: Abandoned
	 * @throws SWTException
	 */
	public void setCancelEnabled2(boolean bCancel) {

		Trace.out(2, "RetrievalView",
				"setCancelEnabled2", new StringBuilder("start --- ")
						.append("bCancel:[").append(bCancel).append("] ")
						.append("ListSize:[").append(arRetrievalResultList.size()).append("]")
						.toString());
		
		try
		{
			// With results, the current page is saved just as after a normal response. With none,
			// the result actions are disabled.
			if (this.arRetrievalResultList.size() > 0) {
				Trace.out(4, "RetrievalView",
					"setCancelEnabled2", "if $1");
				Table tblRetrievalResultList = this.tbvSearchResult.getTable();
				if( null != tblRetrievalResultList )
				{
					if (tblRetrievalResultList.getSelectionCount() < 1) {
						tblRetrievalResultList.setSelection(0);
						setTextDetailsTab();								// Details page update
						btnReflection.setEnabled(true);
						actReflection.setEnabled(true);						// Detail tab reflection
						actSendClipboard.setEnabled(true);
						btnShowDetails.setEnabled(true);
						actShowDetails.setEnabled(true);
					}
					else if (1 == tblRetrievalResultList.getSelectionCount())
					{
						btnReflection.setEnabled(true);
						actReflection.setEnabled(true);						// Detail tab reflection
						actSendClipboard.setEnabled(true);
						btnShowDetails.setEnabled(true);
						actShowDetails.setEnabled(true);
					}
					else if(tblRetrievalResultList.getSelectionCount() > 1)
					{
						btnReflection.setEnabled(false);
						actReflection.setEnabled(false);					// Detail tab reflection
						actSendClipboard.setEnabled(true);
						btnShowDetails.setEnabled(false);
						actShowDetails.setEnabled(false);
					}
				}
				btnCsvExport.setEnabled(true);
				actCsvExport.setEnabled(true);
				btnAdjustDateTime.setEnabled(true);
				actAdjustDateTime.setEnabled(true);

				if( null != tblRetrievalResultList )
				{
					// To update the maximum number of pages
					this.nRetrievalResultMaxPage = this.nRetrievalResultPage; 
					
					// Create the document
					Document doc = ManagementXml.createDocument(strSecondaryId);
					// Returns without clearing the status label or re-enabling Search.
					if (doc == null) {
						// Search flag reset
						bSearch = false;
						// Release the search runnable
						lsrSearch = null;
						Trace.out(1, "RetrievalView",
								"setCancelEnabled2", "fail");
						return;
					}
	
					Element selectDataRoot = doc.createElement("data");
					doc.appendChild(selectDataRoot);
	
					//Result node list 
					this.createRetrievalResultXml(doc, selectDataRoot);
					//XML conversion
					IPath path = RetrievalPlugin.getDefault().getStateLocation();
					String strAppendPath = new StringBuffer().append(path.toString())
						.append("/retrieval_result/").append(
								strSecondaryId).append("/").toString();
					ManagementXml.writeXml(doc, Integer.toString(nRetrievalResultPage), strAppendPath, strSecondaryId);
				}
			}
			else
			{
				Trace.out(4, "RetrievalView",
					"setCancelEnabled2", "if $6");
				btnCsvExport.setEnabled(false);
				actCsvExport.setEnabled(false);
				btnReflection.setEnabled(false);								// Detail tab reflection
				actReflection.setEnabled(false);								// Detail tab reflection
				btnAdjustDateTime.setEnabled(false);
				actAdjustDateTime.setEnabled(false);
				actSendClipboard.setEnabled(false);
				actShowDetails.setEnabled(false);
			}

			lblEventStatus.setText("");
			btnSearch.setEnabled(true);
			// The cancel message appears only for an active cancel, never when the search was
			// abandoned.
			if( true == bCancel ){
				Common.showMessage(0, "303", "0001", ErrorConstants.IMSG_303, "", this.strSecondaryId);
			}
			// Release the search runnable
			this.lsrSearch = null;
		} catch (SWTException swe) {

			Trace.out(1, "RetrievalView",
					"setCancelEnabled2", "exception"
					+ " in-param "
					+ "message=" + swe.getMessage()
					+ " "
					+ "detailmessage="
					+ StackTrace
					.getStackTraceString(swe));
			// Unlike sendRecvResponse2, the exception is passed on to the caller after logging.
			throw swe;
		} 

		Trace.out(2, "RetrievalView",
				"setCancelEnabled2", "end");
	}

}
