/*
 * Shows a modal dialog that lets the user pick a saved search condition, or in category mode a
 * category, from a tree built from the plugin's search condition registration info. The
 * constructor records the display mode and writes an opening audit entry. When the dialog is
 * opened, createDialogArea builds the tree and wires listeners that enable OK only for an
 * acceptable node. buttonPressed then copies the chosen file item and its slash-joined category
 * path into fields, writes an OK or Cancel audit entry, and closes. Callers read the result
 * through getFileSelectInfo and getCategoryPath once the dialog has returned.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.CategoryItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.provider.TreeContentProvider;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.provider.TreeLabelProvider;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.SearchConditionRegistInfoXml;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

/**
 * JFace dialog whose result lives in fields set by buttonPressed, so the getters only hold
 * meaningful values after the dialog closed with OK.
 */
public class SearchConditionSelectDialog extends Dialog {
	private static final String CLASS_NAME = "SearchConditionSelectDialog";

	// data item
	private TreeParent tpRoot									= null;
	/**
	 * Created in createDialogArea; buttonPressed reads its selection, so OK must not be pressed
	 * before the dialog area exists.
	 */
	private TreeViewer trvTree									= null;
	/**
	 * 0 selects the all-conditions texts, tree and help; any other value selects the category
	 * ones, but only the value 1 lets a category node be accepted with OK.
	 */
	private int nDispType 										= 0;
	/**
	 * Set only when OK is pressed with a leaf node selected; otherwise it keeps its null start
	 * value.
	 */
	private FileItem fiSelected 								= null;
	/**
	 * Set only when OK is pressed in mode 1 with a category node selected.
	 */
	private CategoryItem ciSelected 							= null;
	/**
	 * Path of category names, each followed by "/", ending at the selected node's parent for a
	 * leaf, or including the selected category itself in mode 1.
	 */
	private String strCategoryPathName							= "";
	/**
	 * Appended to every audit message this dialog writes.
	 */
	private String strSecondaryId								= "";
	
	
	public SearchConditionSelectDialog(Shell shShell, String strSecondaryId, int nDispType){
		super(shShell);
		Trace.out(1, CLASS_NAME, "SearchConditionSelectDialog", "start in-param shShell=" + shShell + " strSecondaryId=" + strSecondaryId);
		
		// A null id becomes "", so the audit messages built below never end in the text "null".
		if (strSecondaryId == null){
			Trace.out(2, CLASS_NAME, "SearchConditionSelectDialog", "if $2");
			strSecondaryId = "";
		}
		this.nDispType 		= nDispType;
		this.strSecondaryId = strSecondaryId;
		
		String strTitle = "";
		String strMessage = "";
		
		// The title and message chosen here only feed the audit entry for opening the dialog; the
		// shell title is set again in configureShell.
		if (this.nDispType == 0){
			strTitle = Messages.getString("DIALOG_SEARCHCONDITIONSELECT_TITLE_ALL");
			strMessage = Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONSELECT_START") + strSecondaryId;  
		}else{
			strTitle = Messages.getString("DIALOG_SEARCHCONDITIONSELECT_TITLE_CATEGORY");
			strMessage = Messages.getString("MESSAGE_AUDIT_CATEGORYSELECT_START") + strSecondaryId;  
		}
		
		//Audit Log...
		Common.outAudit(CLASS_NAME, "SearchConditionSelectDialog", "SearchConditionSelectDialog", strTitle, strMessage, 0);
		Trace.out(1, CLASS_NAME, "SearchConditionSelectDialog", "end");
		
		return;
	}
	
	
	protected int getShellStyle(){
		Trace.out(4, CLASS_NAME, "getShellStyle", "start only");
		
		// Application modal and resizable, with a title bar and close box but no minimize or
		// maximize.
		return (SWT.CLOSE | SWT.APPLICATION_MODAL | SWT.TITLE | SWT.RESIZE);
	}


	protected void configureShell(Shell  shShell){
		super.configureShell(shShell);
		Trace.out(4, CLASS_NAME, "configureShell", "start in-param shShell=" + shShell);
		
		if (nDispType == 0){
			Trace.out(4, CLASS_NAME, "configureShell", "if$1");
			shShell.setText(Messages.getString("DIALOG_SEARCHCONDITIONSELECT_TITLE_ALL"));
		}else{
			Trace.out(4, CLASS_NAME, "configureShell", "if$2");
			shShell.setText(Messages.getString("DIALOG_SEARCHCONDITIONSELECT_TITLE_CATEGORY"));
		}
		
		//icon image
		shShell.setImage(RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"));
		
		Trace.out(4, CLASS_NAME, "configureShell", "end");
		
		return;
	}
	

	
	protected Control createDialogArea(Composite cmpParent){
		Trace.out(4, CLASS_NAME, "createDialogArea", "start in-param cmpParent=" + cmpParent);
		
		GridLayout gl;
		GridData gd;
		
		// F1 help in the dialog area opens the same mode-dependent help topic as the Help button
		// in buttonPressed.
		cmpParent.addHelpListener(new HelpListener(){
			public void helpRequested(HelpEvent helpEvent){
				Trace.out(4, CLASS_NAME, "cmpParent.helpRequested", "start in-param helpEvent=" + helpEvent);
				
				if (nDispType == 0){
					PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_051");
				}else{
					PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_056");
				}
				
				Trace.out(4, CLASS_NAME, "cmpParent.helpRequested", "end");
				
				return;
			}
		});
		
		 
		gl = new GridLayout();
		gd = new GridData();
 	    Composite cmpBase = new Composite(cmpParent, SWT.NULL);
		gl = new GridLayout();
		gd = new GridData(GridData.FILL_BOTH);
		cmpBase.setLayout(gl);
		cmpBase.setLayoutData(gd);
		
		

		
 	    Label lblExplain = new Label(cmpBase, SWT.NULL);
 	   	if (nDispType == 0){
			Trace.out(4, CLASS_NAME, "createDialogArea", "if$1");
 	   		lblExplain.setText(Messages.getString("DIALOG_SEARCHCONDITIONSELECT_LABEL_ALL"));
 	   	}else{
 			Trace.out(4, CLASS_NAME, "createDialogArea", "if$2");
			lblExplain.setText(Messages.getString("DIALOG_SEARCHCONDITIONSELECT_LABEL_CATEGORY"));
 	   	}
		
 	   	
 		// SWT.SINGLE limits the tree to one selected node, so the selection listeners and
 		// buttonPressed only ever look at the first element.
 		trvTree = new TreeViewer(cmpBase, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_BOTH);
	    gd.heightHint = 180;
	    gd.widthHint = 320;
	    trvTree.getTree().setLayoutData(gd);

		trvTree.setContentProvider(new TreeContentProvider());
		trvTree.setLabelProvider(new TreeLabelProvider(
								RetrievalPlugin.getDefault().getRegistryImage("icons/tree.png"),
								RetrievalPlugin.getDefault().getRegistryImage("/icons/tree.png"),
								RetrievalPlugin.getDefault().getRegistryImage("/icons/leaf.png"),
								"root"));
		SearchConditionRegistInfoXml mdData = new SearchConditionRegistInfoXml();
		// The registration info must be loaded before createTreeData is asked for a tree.
		mdData.Initialize(RetrievalPlugin.getDefault().getSearchConditionRegistInfo());
		
		if (nDispType == 0){
			Trace.out(4, CLASS_NAME, "createDialogArea", "if iDispType = DSP_TYPE_ALL");
			// The display type selects which tree the registration info builds and follows the
			// display mode.
			tpRoot = mdData.createTreeData(SearchConditionRegistInfoXml.DSP_TYPE_ALL);
		}else{
			Trace.out(4, CLASS_NAME, "createDialogArea", "if iDispType = DSP_TYPE_CATEGORY");
			tpRoot = mdData.createTreeData(SearchConditionRegistInfoXml.DSP_TYPE_CATEGORY);
		}
		
		// Becomes the input for TreeContentProvider, which supplies the visible children of
		// tpRoot.
		trvTree.setInput(tpRoot);
		
		//double click
		trvTree.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent dceEvent) {
				Trace.out(4, CLASS_NAME, "trvTree.doubleClick", "start in-param dceEvent=" + dceEvent);
				
				// get doubleclick node
				IStructuredSelection issSelection = (IStructuredSelection) dceEvent.getSelection();
				// Expanding or collapsing is done only when exactly one node is selected.
				if (issSelection.size() != 1){
					Trace.out(4, CLASS_NAME, "trvTree.doubleClick", "fail $1");
					return;
				}
				
				TreeData tdData = (TreeData)(issSelection.getFirstElement());
				if (tdData == null){
					Trace.out(4, CLASS_NAME, "trvTree.doubleClick", "fail $2");
					return;
				}
				
				//expand switch
				if (trvTree.getExpandedState(tdData)){
					Trace.out(4, CLASS_NAME, "trvTree.doubleClick", "if $1");
					trvTree.setExpandedState(tdData, false);
				}else{
					Trace.out(4, CLASS_NAME, "trvTree.doubleClick", "if $2");
					trvTree.setExpandedState(tdData, true);
				}
				
				Trace.out(4, CLASS_NAME, "trvTree.doubleClick", "end");
				
				return;
			}
		});
 		
		
		//tree selectionchange
		trvTree.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent sceEvent) {
				Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "start in-param event=" + sceEvent);
				
				// get selection node
				IStructuredSelection issSelection = (IStructuredSelection) sceEvent.getSelection();
				// An empty selection leaves the OK button as it was, so a deselect keeps the
				// previous enabled state.
				if (issSelection.size() == 0){
					Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "fail");
					return;
				}
				
				//ok button validate
				if (issSelection.getFirstElement().getClass() == TreeData.class){
					Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "if $1");
					getButton(IDialogConstants.OK_ID).setEnabled(true);
				}else if (nDispType == 1 && issSelection.getFirstElement().getClass() == TreeParent.class){
					Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "if $3");
					getButton(IDialogConstants.OK_ID).setEnabled(true);
				}else{
					Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "if $3");
					getButton(IDialogConstants.OK_ID).setEnabled(false);
				}
				
				Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "end");
				
				return;
			}
		});
		
		
		//MouseTrackListener
		trvTree.getTree().addMouseTrackListener(new MouseTrackListener() {
			public void mouseEnter(MouseEvent mosEvent) {
			}

			public void mouseExit(MouseEvent mosEvent) {
			}
			
			public void mouseHover(MouseEvent mosEvent) {
				Trace.out(4, CLASS_NAME, "trvTree.mouseHover", "start in-param event=" + mosEvent);
				
				// get selection node
				TreeItem triData = trvTree.getTree().getItem(new Point(mosEvent.x,mosEvent.y));
				if (triData == null){
					Trace.out(4, CLASS_NAME, "trvTree.mouseHover", "if");
					// Clearing the tooltip keeps an old node's text from showing over empty space.
					trvTree.getTree().setToolTipText("");
					return;
				}
				
				// set tooltip
				TreeData trData = (TreeData)triData.getData();
				// A node with a file item shows its comment followed by its update value in
				// parentheses; any other node is expected to carry a category item and shows that
				// item's comment.
				if(trData.getFileItem() != null){
					Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "if $1");
					trvTree.getTree().setToolTipText(trData.getFileItem().getComment() + "(" + trData.getFileItem().getUpdate() + ")"); 
				}else{
					Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "if $2");
					trvTree.getTree().setToolTipText(trData.getCategoryItem().getComment());
				}
				
				Trace.out(4, CLASS_NAME, "trvTree.mouseHover", "end");
				
				return;
			}
		});

		return cmpBase;
	}
	
	
	protected void createButtonsForButtonBar(Composite cmpParent){
		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar", "start in-param cmpParent=" + cmpParent);
		
		GridData grData = null;
		
		// create buttons
		super.createButtonsForButtonBar(cmpParent);
		
		// ok button
		Button btnOk = getButton(IDialogConstants.OK_ID);
		grData = (GridData)btnOk.getLayoutData();
		btnOk.setLayoutData(grData);
		// OK starts disabled and is turned on only by the tree's selection listener when an
		// acceptable node is picked.
		btnOk.setEnabled(false);
		
		// cancel button
		Button btnCancel = getButton(IDialogConstants.CANCEL_ID);
		grData = (GridData)btnCancel.getLayoutData();
		btnCancel.setLayoutData(grData);
		
		// help button (button id 3)
		createButton(cmpParent, 3, Messages.getString("DIALOG_BUTTON_HELP"), false);
		// HORIZONTAL_ALIGN_BEGINNING with a 75 pixel width hint gives the Help button its own
		// alignment and size in the bar.
		grData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		grData.widthHint = 75;
		getButton(3).setLayoutData(grData);
		
		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar", "end");
		
		return;
	}
	
	
	
	/**
	 * Returns null unless the dialog was closed with OK on a leaf node.
	 */
	public FileItem getFileSelectInfo(){
		Trace.out(4, CLASS_NAME, "getFileSelectInfo", "start only");
		
		return fiSelected;
	}
	
	
	/**
	 * Returns "" unless OK was pressed with a node selected, in which case it holds the category
	 * path built by getCategoryPathName.
	 */
	public String getCategoryPath(){
		Trace.out(4, CLASS_NAME, "getCategoryPath", "start only");
		
		return strCategoryPathName;
	}
	
	
	protected void buttonPressed(int iButtonId){
		Trace.out(4, CLASS_NAME, "buttonPressed", "start in-param buttonId=" + iButtonId);
		
		String strTitle = "";
		String strMessageOK = "";
		String strMessageCANCEL = "";
		
		// The audit texts are chosen up front so the OK and Cancel branches below only differ in
		// the message they log.
		if (nDispType == 0){
			strTitle = Messages.getString("DIALOG_SEARCHCONDITIONSELECT_TITLE_ALL");
			strMessageOK = Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONSELECT_OK") + strSecondaryId; 
			strMessageCANCEL = Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONSELECT_CANCEL") + strSecondaryId; 
		}else{
			strTitle = Messages.getString("DIALOG_SEARCHCONDITIONSELECT_TITLE_CATEGORY");
			strMessageOK = Messages.getString("MESSAGE_AUDIT_CATEGORYSELECT_OK") + strSecondaryId; 
			strMessageCANCEL = Messages.getString("MESSAGE_AUDIT_CATEGORYSELECT_CANCEL") + strSecondaryId; 
		}
		
		
		if (iButtonId == IDialogConstants.OK_ID) {
			Trace.out(4, CLASS_NAME, "buttonPressed", "if$1");
			
			// get selection node
			IStructuredSelection issSelection = (IStructuredSelection) trvTree.getSelection();
			// With no selection the method returns at once: no audit entry is written and the
			// dialog stays open.
			if (issSelection.size() == 0){
				Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "if");
				return;
			}
			
			// Any node that is not a TreeParent is handled as a file entry, so its file item and
			// parent path are stored.
			if (!(issSelection.getFirstElement() instanceof TreeParent)){
				//File only
				Trace.out(1, CLASS_NAME, "trvTree.selectionChanged", "if $1");
				TreeData tdData = (TreeData)(issSelection.getFirstElement());
				fiSelected = tdData.getFileItem();
				strCategoryPathName = getCategoryPathName(tdData); 
			}else if (nDispType == 1 && issSelection.getFirstElement() instanceof TreeParent){
				Trace.out(1, CLASS_NAME, "trvTree.selectionChanged", "if $3");
				TreeParent tpData = (TreeParent)(issSelection.getFirstElement());
				ciSelected = tpData.getCategoryItem();
				// The path from getCategoryPathName stops at the parent, so the selected
				// category's own name and a trailing "/" are added; for a category C under A the
				// result is "A/C/".
				strCategoryPathName = getCategoryPathName(tpData) + ciSelected.getName() + "/"; 
			}
			
			//Audit Log...
			Common.outAudit(CLASS_NAME, "buttonPressed", Messages.getString("OK"), strTitle, strMessageOK, 0);
			setReturnCode(OK);
			close();
		} else if (iButtonId == IDialogConstants.CANCEL_ID) {
			Trace.out(4, CLASS_NAME, "buttonPressed", "if$4");
			
			//Audit Log...
			Common.outAudit(CLASS_NAME, "buttonPressed", Messages.getString("CANCEL"), strTitle, strMessageCANCEL, 0);
			setReturnCode(CANCEL);
			close();
		} else if (iButtonId == 3) {
			Trace.out(4, CLASS_NAME, "buttonPressed", "if$5");
			
			if (nDispType == 0){
				PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_051");
			}else{
				PlatformUI.getWorkbench().getHelpSystem().displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_056");
			}
		}
		
		Trace.out(4, CLASS_NAME, "buttonPressed", "end");
		
		return;
	}
	
	
	/**
	 * Walks up from the given node and joins the names of its ancestors from the top down, each
	 * followed by "/", stopping at the first ancestor whose name is empty. For a leaf under
	 * categories A then B, the first pass only moves to B, the next makes "B/" and moves to A, and
	 * the last makes "A/B/" and reaches the empty-named ancestor, so "A/B/" is returned.
	 */
	private String getCategoryPathName(TreeData tdData){
		Trace.out(4, CLASS_NAME, "getCategoryPathName", "startin-param tdData=" + tdData);
		
		String strCategory = "";
		String strRet = "";
		 
		do 
		{
			// The node's own name is never added, because strCategory is still "" on the first
			// pass.
			if (strCategory.length() > 0){
				strRet = strCategory + "/" + strRet;
			}
			tdData = tdData.getParent();
			strCategory = tdData.getName();
		} while (!strCategory.equals(""));
		
		Trace.out(4, CLASS_NAME, "getCategoryPathName", "startout-param strRet=" + strRet);
		
		return strRet;
	}
	
}
