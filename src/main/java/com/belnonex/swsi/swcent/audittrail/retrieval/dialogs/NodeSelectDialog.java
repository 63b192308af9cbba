/*
 * A modal dialog that lets the user pick a node from a tree of domain folders, loaded on demand,
 * and hands back that node's host name. createDialogArea builds a combo that chooses one of three
 * tree structures, plus a tree viewer. displayTree fills rootFolder with one captioned top folder
 * and the domain folders of the matching tree kind, giving each domain folder a dummy child so it
 * can be expanded. Expanding or double-clicking a folder calls expandFolder, which swaps the dummy
 * for leaf folders or rebuilds a tree-class folder's children through createTree. Selecting a
 * folder of the node class stores its host name in strHostName and enables OK, and getHostName
 * reads that field after the dialog closes; the constructor and the OK and Cancel buttons write
 * audit records.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.SwcentPlugin;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.classload.ClassLoad;
import com.belnonex.swsi.swcent.common.ErrorInfo;
import com.belnonex.swsi.swcent.common.SWDefinition;
import com.belnonex.swsi.swcent.data.FolderObject;
import com.belnonex.swsi.swcent.data.PropertyData;
import com.belnonex.swsi.swcent.data.TreeConstruct;
import com.belnonex.swsi.swcent.data.TreeData;
import com.belnonex.swsi.swcent.view.ViewContentProvider;
import com.belnonex.swsi.swcent.view.ViewLabelProvider;

import java.util.ArrayList;
import java.util.Hashtable;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * The dialog's working state is rootFolder (the model shown in the viewer), cmbStructure (which
 * tree kind is shown), trvViewer and strHostName, which only the selection listener writes;
 * implementing SWDefinition brings that interface's constants into scope.
 */
public class NodeSelectDialog
extends Dialog
implements SWDefinition
{

	//
	// Common
	//

	/** Class name */
	private static final String CLASS_NAME = "NodeSelectDialog"; //$NON-NLS-1$

	//
	// Image file name
	//

	/** Folder file name */
	private static final String TREEICON = "bluedia.png"; //$NON-NLS-1$


	/** Property label name = HostName */
	private static final String PROPERTY_NAME_HOST = "1500053";

	//
	// More items
	//
	/**
	 * [in work area]
	 * Host name
	 */
	private String strHostName = "";

	/**
	 * [in work area]
	 * Secondary ID
	 */
	private String strSecondaryId = "";
	
	//
	// Local object
	//
	
	/**
	 * Tree viewer
	 */
	private TreeViewer trvViewer = null;
	/**
	 * Root folder
	 */
	private FolderObject rootFolder = null;
	
	
	// Tree structure
	private Combo cmbStructure = null;


	/******************************************************************************
	 * [Function name ] NodeSelectDialog
	 *
	 * [Description ] Constructor
	 *
	 * [Arguments ] Shell shShell, String strSecondaryId
	 ******************************************************************************/
	public NodeSelectDialog( Shell shShell, String strSecondaryId) {
		// The superclass constructor only records the parent shell; JFace later builds the widgets
		// in open(), calling configureShell, createDialogArea and createButtonsForButtonBar in
		// that order.
		super(shShell);
		Trace.out(4, CLASS_NAME, "NodeSelectDialog",
							"start in-param shShell="+
							shShell);
		
		// A null secondary id becomes an empty string, so the audit text built below and every
		// ErrorInfo created later get "" rather than the word null.
		if (strSecondaryId == null) {
			Trace.out(1, CLASS_NAME, "NodeSelectDialog",
						"if $1");
			strSecondaryId = "";
		}
		this.strSecondaryId = strSecondaryId;

		// Records the dialog start in the audit log, with the secondary id appended to the start
		// message so separate invocations can be told apart.
		Common.outAudit(
						CLASS_NAME,
						"NodeSelectDialog",
						CLASS_NAME,
						Messages.getString("DIALOG_NODE_TITLE"), //$NON-NLS-1$
						Messages.getString("MESSAGE_AUDIT_NODESELECT_START")+
						this.strSecondaryId,
						0);
		Trace.out(4, CLASS_NAME, "NodeSelectDialog",
								"end");

	}


	/******************************************************************************
	 * [Function name ] (non Javadoc)
	 * 
	 * [Description ] 
	 * 
	 * [Return ] void
	 * 
	 * [Arguments ] Shell shShell
	 ******************************************************************************/
	protected void configureShell(Shell shShell) {
		// The superclass call comes first so that the title and icon set below replace the JFace
		// defaults instead of being overwritten by them.
		super.configureShell(shShell);

		Trace.out(4, CLASS_NAME, "configureShell",
										"start in-param shShell=" +
										shShell);
	
		//---------- Set shell title ----------
		shShell.setText(Messages.getString("DIALOG_NODE_TITLE"));
	
		//---------- Set shell image ----------
		shShell.setImage(RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png")); //$NON-NLS-1$
						
		Trace.out(4, CLASS_NAME, "configureShell",
												"end");
	
	}

	/******************************************************************************
	 * [Function name ] (non Javadoc)
	 * 
	 * [Description ] 
	 * 
	 * [Return ] Control
	 * 
	 * [Arguments ] Composite cmpParent
	 ******************************************************************************/
	protected Control createDialogArea(Composite cmpParent) {

		Trace.out(4, CLASS_NAME, "createDialogArea",
										"start in-param cmpParent=" +
										cmpParent);
	           
	    //---------- Create help listener ----------
		cmpParent.addHelpListener(new HelpListener()
	    {
			// F1 help on the dialog area opens the same help context as the Help button (id 3)
			// handled in buttonPressed, so the two must be kept in step.
			public void helpRequested( HelpEvent e )
	        {
				String strContextId = "com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_048";
				PlatformUI.getWorkbench().getHelpSystem().displayHelp(strContextId);
	        }
	    });

	    
		//---------- Set layout ----------
		GridLayout glLayout = new GridLayout();
		GridData gdData     = new GridData();
	
		//---------- Create composite base ----------
		Composite cmpBase = new Composite(cmpParent, SWT.NONE);
		
		//---------- Create composite layout ----------
		glLayout = new GridLayout();
		// Two columns: the structure label and the combo share the first row, while the
		// explanation label and the tree span both columns through horizontalSpan = 2.
		glLayout.numColumns = 2;
		gdData   = new GridData(GridData.FILL_BOTH);
		cmpBase.setLayout(glLayout);
		cmpBase.setLayoutData(gdData);
	

		//---------- Create structure explanation ----------
		Label lblExplain = new Label(cmpBase, SWT.NONE);
		gdData = new GridData();
		lblExplain.setText(Messages.getString("DIALOG_NODE_LABEL_STRUCTURE"));
		lblExplain.setLayoutData(gdData);

		//---------- Create Structure list ----------
		cmbStructure = new Combo(cmpBase, SWT.READ_ONLY);
		gdData = new GridData(GridData.FILL_HORIZONTAL);
		cmbStructure.setLayoutData(gdData);
		cmbStructure.add(Messages.getString("DIALOG_NODE_TREE_BASE"));
		cmbStructure.add(Messages.getString("DIALOG_NODE_TREE_LOGIC"));
		cmbStructure.add(Messages.getString("DIALOG_NODE_TREE_OPERATION"));
		// The combo starts on the base-tree entry, so the first displayTree call builds the base
		// structure; displayTree chooses its branch by comparing the combo text with these same
		// message strings, so the three add calls and its three branches must match.
		cmbStructure.setText(Messages.getString("DIALOG_NODE_TREE_BASE"));

		//---------- Create structure explanation ----------
		Label lblStructure = new Label(cmpBase, SWT.NONE);
		gdData = new GridData();
		gdData.horizontalSpan = 2;
		lblStructure.setText(Messages.getString("DIALOG_NODE_LABEL_EXPLAIN"));
		lblStructure.setLayoutData(gdData);

		//---------- Create list frame ----------
		trvViewer = new TreeViewer(cmpBase, SWT.BORDER | SWT.SINGLE);
		gdData = new GridData(GridData.FILL_BOTH);
		gdData.horizontalSpan = 2;
		// The hints give the tree a starting size of 300 by 160 pixels; FILL_BOTH still lets it
		// grow with the dialog.
		gdData.heightHint = 160;
		gdData.widthHint  = 300;
		trvViewer.getTree().setLayoutData(gdData);

		//---------- Set content provider ----------
		trvViewer.setContentProvider(new ViewContentProvider());

		//---------- Set label provider ----------
		trvViewer.setLabelProvider( new ViewLabelProvider());

		// Create tree
		displayTree();


		//---------- Add SelectionListener to widgets ----------
		cmbStructure.addSelectionListener(new SelectionAdapter() {
			// Changing the structure disables OK first, because any selection belonged to the tree
			// being discarded. removeTree sets rootFolder to null, which is the only thing that
			// makes displayTree rebuild; without it, displayTree would reuse the old root and keep
			// showing the previous structure.
			public void widgetSelected(SelectionEvent selEvent) {
				
				Trace.out(4, CLASS_NAME, "cmbStructure.widgetSelected",
											"start in-param selEvent=" + selEvent);

				//---------- Set enable button ok ----------
				Button btnOk = getButton(IDialogConstants.OK_ID);
				btnOk.setEnabled( false );
				
				//---------- Update tree ----------
				removeTree();
				
				displayTree();
				Trace.out(4, CLASS_NAME, "cmbStructure.widgetSelected", "end");
			}
		});
		
		//---------- Add expand/collapse listener to list ----------
		trvViewer.addTreeListener(new ITreeViewerListener() {
			// The wait cursor is set right away, but expandFolder runs later through asyncExec, so
			// this listener returns and the viewer finishes its own expansion before children are
			// loaded. The runnable then restores the default cursor and disposes the cursor it
			// created.
			public void treeExpanded(final TreeExpansionEvent teEvent) {
				
				Trace.out(4, CLASS_NAME, "trvViewer.treeExpanded",
															"start in-param event=" +
															teEvent);
				
				// Every element this dialog places in the viewer is a FolderObject, so the cast
				// holds for the root, the top folder, domain, leaf and dummy folders alike.
				FolderObject folder = (FolderObject) teEvent.getElement();
				if( folder != null ) {
					Trace.out(4, CLASS_NAME, "createPartControl treeExpanded",
												"caption=" + folder.getLabelName());

					//---------- Set cursor wait ----------
					final Cursor curWait = new Cursor(trvViewer.getControl().getShell().getDisplay(), SWT.CURSOR_WAIT);
					trvViewer.getControl().getShell().setCursor(curWait);
					
					trvViewer.getControl().getDisplay().asyncExec(() -> {
						expandFolder(folder);
						
						//---------- Set cursor default ----------
						trvViewer.getControl().getShell().setCursor(null);
						curWait.dispose();
					});
				}
				
				Trace.out(4, CLASS_NAME, "trvViewer.treeExpanded", "end");
			}

			/******************************************************************************
			 * [Function name ] (non Javadoc)
			 * 
			 * [Description ] 
			 * 
			 * [Return ] void
			 * 
			 * [Arguments ] TreeExpansionEvent event
			 ******************************************************************************/
			public void treeCollapsed(TreeExpansionEvent event) {	
			}

		});

		//---------- Add double click listener to list ----------
		trvViewer.addDoubleClickListener(new IDoubleClickListener() {
			// Double-click toggles a folder: if it is open it collapses one level, otherwise it
			// loads children synchronously through expandFolder and then opens one level. Unlike
			// treeExpanded, this path restores the cursor only after loading has finished.
			public void doubleClick(DoubleClickEvent event) {
				Trace.out(4, CLASS_NAME, "trvViewer.doubleClick",
															"start in-param event=" +
															event);
				
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				
				if (selection.size() == 1) {
					FolderObject folder = (FolderObject)selection.getFirstElement();
					if (folder == null) {
						Trace.out(1, CLASS_NAME, "trvViewer.doubleClick",
											"-Error- Could not find Folder.");
						return;
						
					}
					
					// A true expanded state means the folder is currently open, so bCollapse true
					// selects the collapse branch.
					boolean bCollapse = trvViewer.getExpandedState(folder);
					if (bCollapse == true) {
						trvViewer.collapseToLevel(folder, 1);

						Trace.out(4, CLASS_NAME, "trvViewer.doubleClick",
																	"if collapseToLevel(). Label name = "+
																	folder.getLabelName());
					} else {
				
						//---------- Set cursor wait ----------
						Cursor curWait = new Cursor( trvViewer.getControl().getShell().getDisplay(), SWT.CURSOR_WAIT);
						trvViewer.getControl().getShell().setCursor(curWait);

						expandFolder( folder );
						trvViewer.expandToLevel( folder, 1 );							
						
						//---------- Set cursor default ----------
						trvViewer.getControl().getShell().setCursor(null);
						curWait.dispose();
						curWait = null;

						Trace.out(4, CLASS_NAME, "trvViewer.doubleClick",
																	"if expandToLevel(). Label name = "+
																	folder.getLabelName());
					}
				}
				
				Trace.out(4, CLASS_NAME, "trvViewer.doubleClick",
														"end");

			}
		});

		//---------- Add selection changed listener 
		trvViewer.addSelectionChangedListener(new ISelectionChangedListener()
		{
			// Each selection change disables OK first and enables it again only for a node-class
			// folder. Selecting the top folder, a domain folder, a dummy or any other class leaves
			// OK disabled.
			public void selectionChanged(SelectionChangedEvent selChangeEvent)
			{
				Trace.out(4, CLASS_NAME, "trvViewer.selectionChanged",
															"start selChangeEvent=" +
															selChangeEvent);
				
				//---------- Set enable button ok ----------
				Button btnOK = getButton(IDialogConstants.OK_ID);
				btnOK.setEnabled( false );
					
				// With an empty selection the first element below is null, and the method returns
				// with OK still disabled.
				IStructuredSelection structuredSelection = (IStructuredSelection)selChangeEvent.getSelection();
				if( structuredSelection == null )
				{
					Trace.out(1, CLASS_NAME, "trvViewer.selectionChanged",
												"-Error- Could not find IStructuredSelection.");
					return;
				}
				
				FolderObject folder = (FolderObject)structuredSelection.getFirstElement();
				if (folder == null) {
					Trace.out(1, CLASS_NAME, "trvViewer.selectionChanged",
												"-Error- Could not find Folder.");
					return;
					
				}
				
				// Check class name
				if ( folder.getClassName().equals("Mp_O:Mp_Mo:Mp_Node") ) {
					Trace.out(1, CLASS_NAME, "trvViewer.selectionChanged",
												"if");
					strHostName = readHostName(folder);
					btnOK.setEnabled(true);
				}
				
				Trace.out(4, CLASS_NAME, "trvViewer.selectionChanged",
															"end");
				
			}
		});

		Trace.out(4, CLASS_NAME, "trvViewer.selectionChanged",
													"end cmpBase=" +
													cmpBase);
	
		// JFace places the returned composite in the dialog area above the button bar.
		return cmpBase;
	}
	

	/**
	 * Returns the value most recently stored by the selection listener, or "" if no node-class
	 * folder was ever selected. Because it is a plain field and not a widget, it can still be read
	 * after close() has disposed the shell.
	 */
	public String getHostName() {
		
		Trace.out(1, CLASS_NAME, "getHostName",
													"start only");

		return this.strHostName;
	}

	/*****************************************************************************
	 * [Function Name]	readHostName
	 * 
	 * [Description]	Get the host name from selected folder object
	 * 
	 * [Parameter]		FolderObject startFolder	Selected tree node
	 * 
	 * [return]			String						Host name
	 * 
	 * [Exception]		None
	 *****************************************************************************/
	private String readHostName(FolderObject startFolder) {

		// The empty default is what every early return gives back: a null folder, a missing
		// property table or a missing host entry.
		String strName = "";
		
		Trace.out(1, CLASS_NAME, "readHostName",
										"startFolder = "+
										startFolder);

		if (startFolder == null) {
			Trace.out(1, CLASS_NAME, "readHostName",
											"-Error Param check.");
			return strName;
		}
		
		// Dump match object
		Trace.out(1, CLASS_NAME, "displayProperty",
										"-002- Oid = "+
										startFolder.getData( ClassLoad.getDefault().PROP_LABEL_OID, -1)+
										", Caption = "+
										startFolder.getLabelName()+
										", Class Name = "+
										startFolder.getClassName());

		// Get host name for display caption
		Hashtable htbObj = null;
		// The property table maps a property label to an ArrayList of PropertyData; the host name
		// is looked up under the PROPERTY_NAME_HOST key.
		htbObj = startFolder.getTableData();		// Property container exist?
		if( htbObj != null ) {
			
			Trace.out(1, CLASS_NAME, "readHostName",
											"if$1");
			// Get host name from property
			ArrayList arList = (ArrayList)htbObj.get(PROPERTY_NAME_HOST);
			if (arList == null) {
				Trace.out(4, CLASS_NAME, "readHostName",
												"-continue- ArrayList = null.");
				
				return strName;
			}
			// Only the first PropertyData in the list is used; if the list holds two entries, the
			// value of index 0 is returned and the second is ignored.
			PropertyData prop = (PropertyData)arList.get(0);
			if (prop != null) {
				Trace.out(1, CLASS_NAME, "readHostName",
												"if$2");
				strName = prop.getValue();
			}
		}
		
		
		//---------- Dump end param ----------
		Trace.out(4, CLASS_NAME, "readHostName",
										"endout-param strName="+ 
										strName);

		return strName;
	}
	
	/******************************************************************************
	 * [Function name ] (non Javadoc)
	 * 
	 * [Description ] 
	 * 
	 * [Return ] void
	 * 
	 * [Arguments ] Composite cmpParent
	 ******************************************************************************/
	protected void createButtonsForButtonBar(Composite cmpParent)
	{
		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar",
														"start in-param cmpParent=" +
														cmpParent);
	
		//---------- Set layout data ----------
		GridData grData = null;
		
		//---------- Call super class ----------
		super.createButtonsForButtonBar(cmpParent);
	
		//---------- Layout button id OK ----------
		Button btnOk   = getButton(IDialogConstants.OK_ID);
		grData = (GridData)btnOk.getLayoutData();
		btnOk.setLayoutData(grData);
		// OK starts disabled and stays that way until the selection listener sees a node-class
		// folder.
		btnOk.setEnabled(false);
	
		//---------- Layout button id CANCEL ----------
		Button btnCancel = getButton(IDialogConstants.CANCEL_ID);
		grData = (GridData)btnCancel.getLayoutData();
		btnCancel.setLayoutData(grData);
	
		//---------- Create button help (button id 3) ----------
		createButton(cmpParent, 3, Messages.getString("DIALOG_BUTTON_HELP"), false); //$NON-NLS-1$
	
		//---------- Layout button id HELP ----------
		grData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		// The Help button uses the custom id 3, which buttonPressed recognizes. Aligned to the
		// beginning with a 75-pixel width hint, it sits apart from OK and Cancel.
		grData.widthHint = 75;
		getButton(3).setLayoutData(grData);
	
		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar",
													"end");
	
	}
	
	/**
	 * dispose
	 * 
	 * @return void
	 */
	public void dispose() {
		// Releases the tree model through removeTree. It does nothing when rootFolder is already
		// null, so calling it more than once has no further effect.
		Trace.out(1, CLASS_NAME, "dispose",
											"-001-");
		//---------- Remove tree ----------
		removeTree();

		Trace.out(1, CLASS_NAME, "dispose",
											"-002-");

	}
	
	/**
	 * Function name : displayTree
	 * 
	 * [Function Description]
	 * Tree display. 
	 * 
	 * @param None
	 * @return boolean True:Success
	 */
	public boolean displayTree() {

		// The tree is built only when rootFolder is null, that is on first display or after
		// removeTree; otherwise the existing root is simply set as input again.
		Trace.out(1, CLASS_NAME, "displayTree",
											"-001-");
		
		//---------- Is there rootFolder? ----------
		if( rootFolder == null ) {						
			Trace.out(4, CLASS_NAME, "displayTree",
												"if =rootFolder"+
												rootFolder);
	
			// Four folders are created, but only the one whose caption matches the combo text is
			// attached to rootFolder. The domain loop below repeats the same text test, so domain
			// folders are only ever added to that attached folder.
			rootFolder = new FolderObject();
			FolderObject baseObj = new FolderObject();
			FolderObject logicObj = new FolderObject();
			FolderObject operationObj = new FolderObject();
			
			if (cmbStructure.getText().equals(Messages.getString("DIALOG_NODE_TREE_BASE"))) {
				
				Trace.out(4, CLASS_NAME, "displayTree",
													"if =cmbStructure="+
													Messages.getString("DIALOG_NODE_TREE_BASE"));

				// The caption gives the label the viewer shows for the top folder, and DEFICON
				// points it at the bluedia.png icon; the logic and operation branches do the same.
				baseObj.addData(ClassLoad.getDefault().PROP_LABEL_CAPTION, 0, Messages.getString("DIALOG_NODE_TREE_BASE"));
				baseObj.addData(ClassLoad.getDefault().PROP_LABEL_DEFICON, TREEICON);
				rootFolder.addMember(baseObj);

			} else if (cmbStructure.getText().equals(Messages.getString("DIALOG_NODE_TREE_LOGIC"))) {

				Trace.out(4, CLASS_NAME, "displayTree",
													"if =cmbStructure="+
													Messages.getString("DIALOG_NODE_TREE_LOGIC"));

				logicObj.addData(ClassLoad.getDefault().PROP_LABEL_CAPTION, 0, Messages.getString("DIALOG_NODE_TREE_LOGIC"));
				logicObj.addData(ClassLoad.getDefault().PROP_LABEL_DEFICON, TREEICON);
				rootFolder.addMember(logicObj);
				
			} else if (cmbStructure.getText().equals(Messages.getString("DIALOG_NODE_TREE_OPERATION"))) {

				Trace.out(4, CLASS_NAME, "displayTree",
													"if =cmbStructure="+
													Messages.getString("DIALOG_NODE_TREE_OPERATION"));

				operationObj.addData(ClassLoad.getDefault().PROP_LABEL_CAPTION, 0, Messages.getString("DIALOG_NODE_TREE_OPERATION"));
				operationObj.addData(ClassLoad.getDefault().PROP_LABEL_DEFICON, TREEICON);
				rootFolder.addMember(operationObj);
			}
			

			
			ArrayList arTree = new ArrayList();	
			// ErrorInfo carries the view title, the secondary id and the retrieval view id that
			// TreeData uses when it reports a failure.
			ErrorInfo errInfo = new ErrorInfo( Messages.getString("VIEW_TITLE"),
											strSecondaryId,
											"com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView");
	      
			// getDomainList fills arTree with domain FolderObjects and returns false on failure,
			// which sends control to the else branch.
			boolean bRet = TreeData.getDefault().getDomainList(arTree, errInfo);
			
			if (bRet == true) {
				Trace.out(4, CLASS_NAME, "displayTree",
													"if getDomainList() Success");

				// shuttlesort reads from a clone of the list and writes the sorted order back into
				// arTree over the index range 0 to size, so source and target are never the same
				// list.
				TreeData.shuttlesort((ArrayList)arTree.clone(), arTree, 0, arTree.size());		
				
				int nSize = arTree.size();					
				for( int nCnt = 0; nCnt < nSize; nCnt++ ) {
					
					FolderObject folder = (FolderObject)arTree.get(nCnt);
					if( folder != null ) {
						
						// Every non-null domain folder gets a dummy child, including those dropped
						// by the kind filter below. The dummy makes the viewer draw an expand
						// arrow, and expandFolder later finds it by its OID "DUMMY".
						folder.addMember( createDummyFolder() );			// Success getDomainList()
						
						// A folder is kept only if its tree kind matches the structure chosen in
						// the combo. For example, with the logic structure chosen, a domain whose
						// kind is MP_TRKIND_BASE_VALUE matches no branch and is not shown.
						if (cmbStructure.getText().equals(Messages.getString("DIALOG_NODE_TREE_BASE")) && 
							folder.getTreeKind() == ClassLoad.getDefault().MP_TRKIND_BASE_VALUE) {
							baseObj.addMember(folder);
							Trace.out(1, CLASS_NAME, "displayTree",
												"Base tree OID = "+
												folder.getData(ClassLoad.getDefault().PROP_LABEL_OID, -1));
							
						} else if (cmbStructure.getText().equals(Messages.getString("DIALOG_NODE_TREE_LOGIC")) && 
							folder.getTreeKind() == ClassLoad.getDefault().MP_TRKIND_LOGIC_VALUE) {
							logicObj.addMember(folder);
							Trace.out(1, CLASS_NAME, "displayTree",
												"Logical tree OID = "+
												folder.getData(ClassLoad.getDefault().PROP_LABEL_OID, -1));

						} else if (cmbStructure.getText().equals(Messages.getString("DIALOG_NODE_TREE_OPERATION")) && 
							folder.getTreeKind() == ClassLoad.getDefault().MP_TRKIND_OPERATION_VALUE) {
							operationObj.addMember(folder);
							Trace.out(1, CLASS_NAME, "displayTree",
												"Operation tree OID = "+
												folder.getData(ClassLoad.getDefault().PROP_LABEL_OID, -1));
						}
					}
				}

			} else {	// if (bRet == true) {
				Trace.out(1, CLASS_NAME, "displayTree",
													"-Error- TreeData getDomainList() = false");
				// On failure rootFolder is emptied but not set to null. The method still sets it
				// as input, then returns false at the member check, leaving an empty tree.
				rootFolder.clear();
				errInfo.clear();
				errInfo = null;
			}
		}
			
		if (rootFolder == null) {
			Trace.out(1, CLASS_NAME, "displayTree",
											"-Error- Root Folder nothing.");
			return false;
		}

		// Create root tree node
		trvViewer.setInput(rootFolder);
		
		// An empty member list also occurs when the combo text matched none of the three captions;
		// the tree is shown empty and the method returns false.
		ArrayList arData = (ArrayList)rootFolder.getMembers();
		if (arData == null || arData.isEmpty() == true) {
			Trace.out(1, CLASS_NAME, "displayTree",
										"-Error- ArrayList is nothing. List = "+
										arData);
			return false;
		}
		// Level 2 opens the captioned top folder, so its domain folders are visible straight away
		// while each domain stays closed over its dummy child.
		trvViewer.expandToLevel(2);

	
		Trace.out(1, CLASS_NAME, "displayTree",
											"-010- success.");

		return true;
	}
	
	/**
	 * Function name : expandFolder
	 * 
	 * [Function Description]
	 * Expand the tree.
	 * 
	 * @param FolderObject folder
	 * @return void
	 */
	private void expandFolder(FolderObject folder) {
		
		// Folders that are not of the tree class load children once by replacing their dummy
		// child. Tree-class folders are fully rebuilt through createTree on every expansion.
		Trace.out(4, CLASS_NAME, "expandFolder",
											"start-001- Folder = "+
											folder);
		
		if (folder == null) {
			Trace.out(1, CLASS_NAME, "expandFolder",
												"-Error- Param check.");
			return;
		}
		
		//---------- Is a tree object? ----------
		if (folder.getClassName().equals("Mp_O:Mp_Mo:Mp_Group:Mp_Folder:Mp_Tree") == false) {
		
			Trace.out(4, CLASS_NAME, "expandFolder",
												" Node object is no selected.");

			//---------- Get member collection ----------
			ArrayList arChild = folder.getMembers();
			if(( arChild == null ) || arChild.isEmpty()) {
				Trace.out(4, CLASS_NAME, "expandFolder",
													"end$1");
				return;
			}

			//---------- Loop for get dummy folder ----------
			int nSize = arChild.size();
			for( int nCnt = 0; nCnt < nSize; nCnt++ ) {
				
				FolderObject child = (FolderObject)arChild.get(nCnt);
				if( child != null ) {
					
					//---------- Is dummy folder? ----------
					if( child.getData( ClassLoad.getDefault().PROP_LABEL_OID, -1).equals("DUMMY") ) {
							
						//---------- Remove Dummy folder ----------
						folder.removeMember(child);
						child.clear();
		    
						//---------- Get leaf node ----------
						ArrayList arList = new ArrayList();
						ErrorInfo errInfo = new ErrorInfo( Messages.getString("DIALOG_NODE_LEAF_SEARCHNAME"),
														strSecondaryId,
														"com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView" );
						// getLeaf fills arList with the folder's children for TreeData's current
						// tree kind, and whatever arList then holds is added to the folder.
						TreeData.getDefault().getLeaf(arList, TreeData.getDefault().getTreeKind(), folder, errInfo );
		    
						//---------- add leaf folder to folder
						folder.addMember(arList);
							    
						//---------- Redraw folder ----------
						trvViewer.getTree().setRedraw(false);
						// Redraw is switched off around the refresh and the expansion, so the tree
						// is repainted once after its children change rather than at each step;
						// refresh(folder) re-reads the folder's children from the model.
						trvViewer.refresh(folder);
						trvViewer.expandToLevel(folder, 1);							
						trvViewer.getTree().setRedraw(true);
							
						errInfo.clear();
						errInfo = null;

						Trace.out(4, CLASS_NAME, "expandFolder",
															"end$2");
						return;
					}
				}
			}
			
		} else {
			
			// All existing children are dropped first, so a tree-class folder is reloaded from
			// createTree each time it is expanded rather than collecting duplicates.
			Trace.out(4, CLASS_NAME, "expandFolder",
												" Node object is selected.");

			//---------- Remove all child ----------
			folder.removeAllMember();
		
    		//---------- Create tree ----------
			FolderObject[] foTree = createTree( folder.getData( ClassLoad.getDefault().PROP_LABEL_OID, -1));
			
			// When createTree returns null, the folder is left with no children and the viewer is
			// not refreshed.
			if (foTree != null) {
				//---------- add leaf folder to folder
				int nIdx = 0;
				for (nIdx = 0; nIdx < foTree.length; nIdx++) {
					folder.addMember( foTree[nIdx]);
				}
				
				//---------- Redraw folder ----------
				trvViewer.getTree().setRedraw(false);
				trvViewer.refresh(folder);
				trvViewer.expandToLevel(folder, 1);							
				trvViewer.getTree().setRedraw(true);
			}
		}
		
		Trace.out(4, CLASS_NAME, "expandFolder",
											"end$3");

		return;
	}
	  
	/**
	 * Function name : removeTree
	 * 
	 * [Function Description]
	 * Remove the tree.
	 * 
	 * @param None
	 * @return void
	 */
	private void removeTree() {
		
		Trace.out(4, CLASS_NAME, "removeTree",
											"start");

		if (rootFolder != null) {
			// The root is removed from the viewer and the viewer refreshed before
			// TreeData.removeTree releases the model; nulling rootFolder then forces the next
			// displayTree call to build a fresh tree.
			trvViewer.remove(rootFolder);
			trvViewer.refresh();
			TreeData.removeTree(rootFolder);
			rootFolder = null;
		}
		
		Trace.out(4, CLASS_NAME, "removeTree",
											"end");

		return;
	}

	
	//******************************************************************************
	//  [ Function name ] createTree
	//
	//  [ Description   ] Create tree
	//
	//  [ Return        ] FolderObject[]
	//
	//  [ Arguments     ] String strRootOid
	//******************************************************************************
	public FolderObject[] createTree( String strRootOid) {
	 
		// Fetches a flat list for the root OID through getTree, assembles it with
		// TreeConstruct.createTree, and returns the children of the single top member. For
		// example, a built folder with one top member holding three children yields an array of
		// three folders.
		Trace.out(1, CLASS_NAME, "createTree", "start"+
											"strRootOid="+strRootOid);

		ArrayList arArray = new ArrayList();
		ErrorInfo errInfo = new ErrorInfo( Messages.getString("VIEW_TITLE"),
										strSecondaryId,
										"com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView" );
		// The query is keyed by the plugin's system type, the server type from getServerType and
		// the root OID; on failure the list and ErrorInfo are cleared and null is returned.
		if( TreeData.getDefault().getTree(arArray, SwcentPlugin.getSystemwalkerType(), getServerType(), strRootOid, errInfo) == false ) {
			arArray.clear();
			arArray = null;
			
			Trace.out(1, CLASS_NAME, "createTree", "fail$1");
			errInfo.clear();
			errInfo = null;
			return null;
		}
		
		//  Create tree
		FolderObject foFolder = TreeConstruct.createTree( arArray, strRootOid, TreeData.getDefault().getTreeKind(), errInfo );
		// Clear array list
		arArray.clear();
		arArray = null;
		
		if( foFolder == null ) {
			Trace.out(1, CLASS_NAME, "createTree", "fail$2");
			errInfo.clear();
			errInfo = null;
			return null;
		}
		
		//---------- Get member ----------
		ArrayList arTopMembers = foFolder.getMembers();
		// Anything other than exactly one top member counts as failure: zero or two top members
		// both make the method return null.
		if( arTopMembers.size() != 1 ) {
			Trace.out(1, CLASS_NAME, "createTree", "fail$3");
			errInfo.clear();
			errInfo = null;
			return null;
		}
		FolderObject foTopFolder = (FolderObject)arTopMembers.get(0);
	  
		ArrayList arMembers = foTopFolder.getMembers();
	  
		errInfo.clear();
		errInfo = null;
	  
		Trace.out(1, CLASS_NAME, "createTree", "end");
		// toArray is given an array sized to the member list, so the result has exactly as many
		// entries as the top member's children.
		return (FolderObject[])(arMembers.toArray(new FolderObject[arMembers.size()]));
	}
	
	/******************************************************************************
	//  [ Function name ] getServerType
	//
	//  [ Description   ] Get server type
	//
	//  [ Return        ] int
	//
	//  [ Arguments     ] None
	******************************************************************************/
	private int getServerType() {
		Trace.out(4, CLASS_NAME, "getDebugServerType",
												"start");
		
		// The server type is read from SwcentPlugin on every call rather than cached, so each
		// createTree call uses the current value.
		int nServerType = SwcentPlugin.getServerType();

		Trace.out(4, CLASS_NAME, "getDebugServerType",
												"end Server Type = "+
												nServerType);

		return nServerType;
	}

	/**
	 * Create dummy folder.
	 * 
	 * @param None
	 * @return FolderObject
	 */
	private FolderObject createDummyFolder() {

		Trace.out(4, CLASS_NAME, "createDummyFolder",
											"start");

		FolderObject folder = new FolderObject();
		// The OID "DUMMY" is the marker expandFolder searches for before replacing this
		// placeholder with real leaves.
		folder.addData(ClassLoad.getDefault().PROP_LABEL_OID, "DUMMY");
		// The class name is a plain folder, not the tree class or the node class, so selecting a
		// placeholder never enables OK.
		folder.setClassName("Mp_O:Mp_Mo:Mp_Group:Mp_Folder");			
    
		Trace.out(4, CLASS_NAME, "createDummyFolder",
											"end");

		return folder;
	}

	/******************************************************************************
	 * [Function name ] buttonPressed
	 * 
	 * [Description ] Button pressed event.
	 * 
	 * [Return ] void
	 * 
	 * [Arguments ] int buttonId
	 ******************************************************************************/
	protected void buttonPressed(int buttonId)
	{
	
		// OK and Cancel each write an audit record, set the return code and close the dialog; the
		// Help button (id 3) only opens help and leaves the dialog open.
		Trace.out(4, CLASS_NAME, "buttonPressed",
													"start in-param buttonId=" +
													buttonId);
		
		//---------- Switch ID button ----------
		if (buttonId == IDialogConstants.OK_ID)
		{			
						
			Trace.out(4, CLASS_NAME, "buttonPressed",
												"if$1");
			// The audit record is written before close(), while the dialog and its secondary id
			// are still in place.
			Common.outAudit(
						CLASS_NAME,
						"buttonPressed",
						Messages.getString("OK"),
						Messages.getString("DIALOG_NODE_TITLE"),
						Messages.getString("MESSAGE_AUDIT_NODESELECT_OK")+
						this.strSecondaryId,
						0);
		    //---------- Set return code ----------
			setReturnCode(IDialogConstants.OK_ID);
		    	
			//---------- Close dialog box ----------
			close();
		}
		else if (buttonId == IDialogConstants.CANCEL_ID)
		{
			
			Trace.out(4, CLASS_NAME, "buttonPressed",
												"if$4");
			Common.outAudit(
						CLASS_NAME,
						"buttonPressed",
						Messages.getString("CANCEL"),
						Messages.getString("DIALOG_NODE_TITLE"),
						Messages.getString("MESSAGE_AUDIT_NODESELECT_CANCEL")+
						this.strSecondaryId,
						0);
		
			//---------- Set return code ----------
			setReturnCode(IDialogConstants.CANCEL_ID);
				
			//---------- Close dialog box ----------
			close();
		}
		else if (buttonId == 3)
		{
		
			//---------- Help button ----------
			Trace.out(4, CLASS_NAME, "buttonPressed",
												"if$5");
			// The same help context as the F1 listener in createDialogArea, so both routes open
			// the same page.
			String strContextId = "com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_048";
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(strContextId);

		}
	
		Trace.out(4, CLASS_NAME, "buttonPressed",
											"end");
	
	}

}
