/*
 * Shows a dialog where the user picks an XML search-condition file and a comment, checks the
 * choice, and loads it into a new FileItem for the tree folder given as tdData. The constructor
 * stores the view, folder node and secondary id. createDialogArea builds the widgets, then
 * initialize fills the file-name combo from saved history, then makeListeners wires validation and
 * the browse button. Each edit of the combo runs errorCheck, which shows at most one error status.
 * On OK, buttonPressed splits the path, builds and loads the FileItem, records the path in history
 * and closes with OK, after which the caller reads getFileItem.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.ControlSearchConditionXml;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.Xml;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Condition file selection dialog
 */
public class SearchConditionImportDialog extends EditBaseDialog {
    //Class Names
    private static final String CLASS_NAME = "SearchConditionImportDialog";

    //File Name
    private Combo cmbName = null;

    //Path
    private Button btnPath = null;

    //Comments
    private Text txtComment = null;

    //TreeData
    private TreeData tdData = null;

    //FileItem
    private FileItem fiItem = null;

    //Record ID
    private String strSecondaryId = null;

    //RetrievalView
    private RetrievalView rtView = null;

    /**
     * Constructor
     * @param shShell
     * @param rtView
     * @param tdData
     * @param strSecondaryId
     */
    public SearchConditionImportDialog(Shell shShell, RetrievalView rtView, TreeData tdData, String strSecondaryId) {
        super(shShell);
        Trace.out(1, CLASS_NAME, CLASS_NAME,"start" + " in-param shShell=" + shShell 
                + " tdData=" + tdData + " strSecondaryId=" + strSecondaryId );

        // rtView supplies and remembers the browse dialog's starting folder. tdData must be a
        // TreeParent, because checkFileName casts it to read its children, and its name also sets
        // the item's category path. strSecondaryId keys both the history store and the condition
        // loader.
        this.rtView = rtView;
        this.tdData = tdData;
        this.strSecondaryId = strSecondaryId;

        Trace.out(1, CLASS_NAME, "SearchConditionSelectDialog", "end"); 
    }

    /**
     * Getting The Dialog Name
     *
     * @return Dialog Name
     * @see com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.EditBaseDialog#getTitle()
     */
    @Override
    protected String getTitle() {
        Trace.out(4, CLASS_NAME, "getTitle", "start");

        String strTitle = "";
        strTitle = Messages.getString("DIALOG_CONDITIONIMPORT_TITLE");
        Trace.out(4, CLASS_NAME, "getTitle", 
                "end out-param strTitle=" + strTitle);

        return strTitle;
    }

    /**
     * Setting The Details in Dialog
     *
     * @param cmpParent Parent Composite Object
     * @return Composite
     * @see com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.EditBaseDialog#createDialogArea(
     *            org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite cmpParent) {

        Trace.out(4, CLASS_NAME, "createDialogArea",
                 "start in-param cmpParent=" + cmpParent);

        // HelpListener
        cmpParent.addHelpListener(new HelpListener() {
            public void helpRequested(HelpEvent helpEvent) {
                Trace.out(1, CLASS_NAME, "cmpParent.helpRequested",
                        "start" + " in-param helpEvent=" + helpEvent);

                // Uses the same help context as the Help button (id 3) in buttonPressed, so F1 and
                // the button open the same page.
                PlatformUI.getWorkbench().getHelpSystem().displayHelp(
                        "com.belnonex.swsi.swcent.audittrail.retrieval.doc" 
                        + ".auditlog_130_072");

                Trace.out(1, CLASS_NAME, "cmpParent.helpRequested", "end");
            }
        });
        
        GridLayout glLayout = null;
        GridData gdData = null;

        // Create Composite
        Composite cmpBase = new Composite(cmpParent, SWT.NONE);
        glLayout = new GridLayout();
        // FILL_BOTH lets the base composite grow with the dialog, and the FILL_HORIZONTAL children
        // below stretch across it.
        gdData = new GridData(GridData.FILL_BOTH);
        cmpBase.setLayout(glLayout);
        cmpBase.setLayoutData(gdData);

        //[File Name]Label
        Label lblName = new Label(cmpBase, SWT.NONE);
        lblName.setText(Messages.getString("DIALOG_CONDITIONIMPORT_LABEL_FILENAME"));

        // Composite
        Composite cmpName= new Composite(cmpBase, SWT.NONE);
        glLayout = new GridLayout();
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        // Two columns put the combo and the browse button on one row. The combo takes the spare
        // width and the button keeps a fixed 75-pixel width hint.
        glLayout.numColumns = 2;
        cmpName.setLayout(glLayout);
        cmpName.setLayoutData(gdData);

        //[File Name]Combo
        cmbName = new Combo(cmpName, SWT.NONE);
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        cmbName.setLayoutData(gdData);
        // Limits the path the user can type in the combo to 256 characters.
        cmbName.setTextLimit(256);

        //[Compare]Button
        btnPath = new Button(cmpName, SWT.NONE);
        gdData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
        gdData.widthHint = 75;
        btnPath.setLayoutData(gdData);
        btnPath.setText(Messages.getString("DIALOG_CONDITIONIMPORT_LABEL_COMPARE"));

        //[Comment]Label
        Label lblComment = new Label(cmpBase, SWT.NONE);
        lblComment.setText(Messages.getString("DIALOG_CONDITIONIMPORT_LABEL_COMMENT"));

        // Composite
        Composite cmpComment= new Composite(cmpBase, SWT.NONE);
        glLayout = new GridLayout();
        gdData = new GridData(GridData.FILL_HORIZONTAL );
        cmpComment.setLayout(glLayout);
        cmpComment.setLayoutData(gdData);
        
        //[Comment]Text
        txtComment = new Text(cmpComment, SWT.BORDER);
        gdData = new GridData(GridData.FILL_HORIZONTAL);
        gdData.widthHint = 500;
        txtComment.setLayoutData(gdData);
        txtComment.setText("");
        // The comment is capped at 100 characters and is copied unchanged into the FileItem's
        // comment on OK.
        txtComment.setTextLimit(100);

        // Create footer
        createFooter(cmpBase);

        // Initialized Dialog
        initialize();

        // Settings of listener
        makeListeners();

        // initialize runs before makeListeners, so the combo's items and text are set before any
        // modify listener exists, and the opening status stays the guide set by initialize.
        Trace.out(4, CLASS_NAME, "createDialogArea", "end");
        
        return cmpBase;
    }

    /**
     * Initialized Dialog
     */
    protected void initialize() {
        Trace.out(4, CLASS_NAME, "initialize", "start");
        // Get The Dialog(File Name) History
        String[] strHistoriesName = Xml.loadHistory("import",strSecondaryId);

        // Reflected The Dialog(File Name) History
        if(strHistoriesName != null) {
            // If loadHistory returns null, the combo simply starts with no history entries.
            Trace.out(4, CLASS_NAME, "initialize", "if$1");
            // When History Exists
            cmbName.setItems(strHistoriesName);
        }
        // The combo always opens empty, even when history exists, so the user must type or pick a
        // file. This triggers no validation yet because no listener is attached.
        cmbName.setText("");

        txtComment.setText("");

        // To First Display A Guide Etc. When The Dialog Opened
        setInit(Messages.getString("DIALOG_CONDITIONIMPORT_MESSAGE_ERROR_EMPTY")
                , getImgInfoIcon());

        Trace.out(4, CLASS_NAME, "initialize", "end");

    }

    /**
     * Setting The Listener
     */
    private void makeListeners() {

        Trace.out(4, CLASS_NAME, "makeListeners", "start");

        // Listen to Modification of The File Name
        cmbName.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent meEvent) {

                // This fires for typing, for picking a history entry and for the setText done
                // after browsing. The status line therefore always reflects the current text.
                Trace.out(1, CLASS_NAME, "cmbPath.modifyText",
                        "start" + "in-param modifyEvent=" + meEvent );

                // Checks the input whenever the file name is modified
                errorCheck();
            
                Trace.out(1, CLASS_NAME, "cmbPath.modifyText",  "end");
            
            }
        });

        // Listen to the compare button
        btnPath.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent seEvent) {
                Trace.out(1, CLASS_NAME, "btnPath.widgetSelected",
                        "start" + "in-param modifyEvent=" + seEvent );

                // Create A File Select Dialog
                FileDialog fdOpenDialog 
                    = new FileDialog(Common.getShell(), SWT.APPLICATION_MODAL | SWT.OPEN);
                String strFilePath = null;
                File fDirectory ;
                
                // When The File Name Exists
                strFilePath = cmbName.getText();
                // The browse dialog's start folder is chosen three ways. An existing file gives
                // its parent path. An existing directory is used as typed. Anything else,
                // including empty text, falls back to the folder the view remembers, then to the
                // default search-condition path.
                fDirectory = new File(strFilePath);
                if(fDirectory.isFile()) {
                    Trace.out(2, CLASS_NAME, "btnPath.widgetSelected", "if$1");
                    // Only a backslash after index 0 counts here. For example, "C:\conds\a.xml"
                    // gives "C:\conds", while a path with no backslash or only a leading one uses
                    // the slash branch.
                    if(strFilePath.lastIndexOf("\\") > 0) {
                        Trace.out(2, CLASS_NAME, "btnPath.widgetSelected", "if$2");
                        strFilePath = strFilePath.substring(0
                            , strFilePath.lastIndexOf("\\" ));
                    }else{
                        Trace.out(2, CLASS_NAME, "btnPath.widgetSelected", "if$3");
                        // Math.max keeps the end index at least 0 when there is no slash. An
                        // existing relative "a.xml" or a root-level "/a.xml" therefore yields an
                        // empty start path instead of throwing.
                        strFilePath = strFilePath.substring(0
                                , Math.max(0, strFilePath.lastIndexOf("/" )));
                    }
                }else if(!fDirectory.isDirectory()) {
                    Trace.out(2, CLASS_NAME, "btnPath.widgetSelected", "if$4");
                    // Calls To The ViewPart Configure The Path
                    strFilePath =
                        rtView.getSearchConditionImportDialogDirPath();
                    // When The File Doesnt Exist
                    if(strFilePath == null || strFilePath == "") {
                        Trace.out(2, CLASS_NAME, "btnPath.widgetSelected", "if$5");
                        // Falls back to the search condition directory
                        strFilePath = SystemPath.getSearchConditionPath();
                    }
                }

                // Setting The Dialog's Starting Directory
                fdOpenDialog.setFilterPath(strFilePath);

                // Designating An Extension
                String[] strExtensions = { "*.xml" };
                // Filter Names
                String[] strFilterNames = { 
                     Messages.getString("DIALOG_CONDITIONIMPORT_EXTENTION_NAME") };
                // Only *.xml files are offered, which matches the extension rule in errorCheck.
                fdOpenDialog.setFilterExtensions(strExtensions);
                fdOpenDialog.setFilterNames(strFilterNames);
                
                // File Select Dialog Open
                String FileName = fdOpenDialog.open();
                // open returns null when the user cancels, which leaves the combo, the remembered
                // folder and the history unchanged. On a selection, setText fires errorCheck, the
                // chosen folder is stored in the view for the next browse, and the path is pushed
                // into history at once.
                if(FileName != null) {
                    Trace.out(2, CLASS_NAME, "btnPath.widgetSelected", "if$5");
                    // Sets The Choosen Items From View To ViewPart
                    cmbName.setText(FileName);
                    // Sets Paths For The Following Times
                    rtView.setSearchConditionImportDialogDirPath(fdOpenDialog.getFilterPath());
                    // Updating History
                    updateHistory(cmbName, cmbName.getText(), "import");

                }
                Trace.out(1, CLASS_NAME, "btnPath.widgetSelected", "end");

            }
        });
        Trace.out(4, CLASS_NAME, "makeListeners", "end");

    }

    /**
     * Pressed Buttons
     * @param buttonId The Pressed Button ID
     */
    @Override
    protected void buttonPressed(int buttonId) {
        Trace.out(4, CLASS_NAME, "buttonPressed",
                "start in-param buttonId=" + buttonId);
        // OK does not re-run errorCheck. Any failure while building or loading the item is caught
        // below and shown in the status line instead.
        if (buttonId == IDialogConstants.OK_ID) {
            // When The Import Button Is Pressed
            Trace.out(4, CLASS_NAME, "buttonPressed", "if$1");

            try {

                // Create Import Folder Path
                String strFile = divideFileName(cmbName.getText().trim());
                // The name drops a trailing ".xml" in any case, so "Audit.XML" becomes "Audit".
                // The same rule is used by checkFileName for its duplicate test.
                String strName = strFile.replaceAll("(?i)\\.xml$","");
                // The directory keeps its trailing separator. For example, "C:\conds\a.xml" gives
                // dir "C:\conds\", file "a.xml" and name "a", and that directory is what
                // loadXmlCondition reads from.
                String strDir = divideDirectory(cmbName.getText());
                
                Trace.out(4, CLASS_NAME, "buttonPressed"," Name=" + strName);
                Trace.out(4, CLASS_NAME, "buttonPressed"," File=" + strFile);
                Trace.out(4, CLASS_NAME, "buttonPressed"," Comment=" + txtComment.getText());
                Trace.out(4, CLASS_NAME, "buttonPressed"," Dir=" + strDir);
                // Creating FileItem(Make The Data For The Tree)
                fiItem = new FileItem(
                        strName    // Name
                        , strFile           // File Name
                        , CalendarControl.convertCalendarToString(Calendar.getInstance()) 
                                            // Created Date
                        , txtComment.getText()                          // Comments
                        , strDir                  // Folder
                        );
                // Sets State Flag As The New Created One
                fiItem.setStateFlag(1);
                // Keeps The FileInformation With The FileItem
                Map mapDefaultList = new HashMap();
                // Importing The Condition
                new ControlSearchConditionXml(strSecondaryId)
                    .loadXmlCondition(strDir, fiItem, mapDefaultList);

                // Keeps FileName
                fiItem.setFilePathName(
                        DialogUtils.getCategoryPathNameNoRoot(tdData, tdData.getName()));

            } catch (IOException e) {
                // When It Fails To Access To The File
                Trace.out(4, CLASS_NAME, "buttonPressed", "fail");
                // A read failure shows the no-file message and returns without closing, so the
                // user can correct the path and press OK again.
                setStatus(Messages.getString("DIALOG_CONDITIONIMPORT_MESSAGE_ERROR_NOFILE")
                        , getImgErrorIcon(), true, true);
                return;
            } catch (Exception e) {
                // Any other exception, such as content that cannot be parsed as a condition, is
                // reported as a format error and the dialog stays open.
                Trace.out(4, CLASS_NAME, "buttonPressed", "fail");
                setStatus(Messages.getString("DIALOG_CONDITIONIMPORT_MESSAGE_ERROR_FORMAT")
                        , getImgErrorIcon(), true, true);
                return;
            }
            
            // Updating History
            updateHistory(cmbName, cmbName.getText(), "import");
            // The path is written to history only after a successful load. The OK return code
            // tells the caller that getFileItem holds a loaded item.
            setReturnCode(OK);
            close();

        } else if (buttonId == IDialogConstants.CANCEL_ID) {
            // When Cancel Button Is Pressed
            // Nothing Happens

            Trace.out(4, CLASS_NAME, "buttonPressed", "if$2");

            // Cancel builds no item and records no history, and the caller sees CANCEL.
            setReturnCode(CANCEL);
            close();

        } else if (buttonId == 3) {
            // When Help Button Is Pressed

            Trace.out(4, CLASS_NAME, "buttonPressed", "if$3");

            // Button id 3 is the footer's Help button and opens the same help page as the F1
            // listener.
            PlatformUI.getWorkbench().getHelpSystem().displayHelp(
                    "com.belnonex.swsi.swcent.audittrail.retrieval.doc"
                    + ".auditlog_130_072");
        }

        Trace.out(4, CLASS_NAME, "buttonPressed", "end");

    }
    
    /**
     * Getting FileItem
     * @return fiItem FileItem
     */
    public FileItem getFileItem() {

        // Stays null until OK processing creates the item, so callers should read it only after
        // the dialog returns OK.
        return this.fiItem;
        
    }

    /**
     * Check Method
     */
    @Override
    protected void errorCheck() {

        // The checks run in a fixed order, and the first one that fails sets an error status and
        // returns. Only one message shows at a time, and the status is cleared only when every
        // check passes.
        Trace.out(4, CLASS_NAME, "errorCheck", "start");

        // When File Name Is Not Filled Out
        if (cmbName.getText().length() <= 0) {
            Trace.out(4, CLASS_NAME, "errorCheck", "fail$2");

            setStatus(Messages.getString("DIALOG_CONDITIONIMPORT_MESSAGE_ERROR_EMPTY")
                    , getImgErrorIcon(), true, true);
            return;
        }
        // When the extention is not *.xml
        if(!cmbName.getText().toLowerCase().endsWith(".xml")) {
            Trace.out(4, CLASS_NAME, "errorCheck", "fail$5");
           // The extension test ignores case, so "A.XML" passes. It runs before any file-system
           // check.
           setStatus(Messages.getString(
                   "DIALOG_CONDITIONIMPORT_MESSAGE_ERROR_EXTENTION")
                   , getImgErrorIcon(), true, true);
           return;
        }
        
        // java.io.File resolves a relative path against the working directory, so the existence
        // test depends on where the application runs.
        File filPath = new File(cmbName.getText());

        // When File Doesnt Exist
        if(!filPath.exists()) {
            Trace.out(4, CLASS_NAME, "errorCheck", "fail$6");
            setStatus(Messages.getString("DIALOG_CONDITIONIMPORT_MESSAGE_ERROR_NOFILE")
                    , getImgErrorIcon(), true, true);
            return;
        }

        // FileName Exists 
        String strFileName;
        // The trimmed text is used here, matching how buttonPressed derives the file name.
        strFileName = divideFileName(cmbName.getText().trim());
        if(checkFileName(strFileName)) {
            // The file's name without ".xml" already matches a child of the target folder, so
            // importing it would create a second entry with the same name.
            Trace.out(4, CLASS_NAME, "errorCheck", "fail$7");
            setStatus(Messages.getString(
                    "DIALOG_CONDITIONIMPORT_MESSAGE_ERROR_SAMEFILENAME")
                    , getImgErrorIcon(), true, true);
            return;
        }
        
        // When the file is the condition information file itself
        if(strFileName.toLowerCase()
                .endsWith("conditionInfomation".toLowerCase() + ".xml".toLowerCase())) {
            // This is a case-insensitive suffix test. Any file name ending in
            // "conditioninfomation.xml", such as "myconditionInfomation.XML", is rejected.
            Trace.out(4, CLASS_NAME, "errorCheck", "fail$8");
            setStatus(Messages.getString(
                    "DIALOG_CONDITIONIMPORT_MESSAGE_ERROR_CONDITIONINFOMATION")
                    , getImgErrorIcon(), true, true);
            return;
        }

        // Reset The Status Message
        setStatus("", null, false, false);

        // Reaching here means the path is non-empty, ends in .xml, exists, is not a duplicate and
        // is not the condition-information file.
        Trace.out(4, CLASS_NAME, "errorCheck", "end");

    }

    /**
     * Separates filename from Full Path
     * @param strFilePath Full Path
     * @return filename
     */
    private String divideFileName(String strFilePath) {
        Trace.out(4, CLASS_NAME, "divideFileName", "start" 
                + " in-param strFilePath=" + strFilePath);

        String strFileName = null; 

        // When Path Is Delimited By "\"
        if(strFilePath.lastIndexOf("\\") > 0) {
            // Separates With "\" Other Than 0 Character
            Trace.out(4, CLASS_NAME, "divideFileName", "if$1");
            // Takes everything after the last backslash: "C:\a\b.xml" gives "b.xml". A backslash
            // only at index 0 falls through to the slash branch.
            strFileName = strFilePath.substring(strFilePath.lastIndexOf("\\") + 1);
        }else{
            // When Path Is Delimited By "/"
            Trace.out(4, CLASS_NAME, "divideFileName", "if$2");
            // With no slash, lastIndexOf returns -1 and the +1 makes the start index 0, so the
            // whole string is returned: "b.xml" stays "b.xml".
            strFileName = strFilePath.substring(strFilePath.lastIndexOf("/") + 1);
        }
        Trace.out(4, CLASS_NAME, "divideFileName", "end");
        return strFileName;
    }
            
    /**
     * Separates filename from Path
     * @param strFilePath Path
     * @return Path
     */
    private String divideDirectory(String strFilePath) {
        Trace.out(4, CLASS_NAME, "divideDirectory", "start" 
                + " in-param strFilePath=" + strFilePath);

        String strDirectory = null; 

        // When Path Is Delimited By "\"
        if(strFilePath.lastIndexOf("\\") > 0) {
            // Separated With "\" Other Than 0 Character
            Trace.out(4, CLASS_NAME, "divideDirectory", "if$1");
            // Keeps the trailing backslash: "C:\a\b.xml" gives "C:\a\".
            strDirectory = strFilePath.substring(0, strFilePath.lastIndexOf("\\") + 1);
        }else{
            // When Path Is Delimited By "/"
            Trace.out(4, CLASS_NAME, "divideDirectory", "if$2");
            // Keeps the trailing slash: "/a/b.xml" gives "/a/". A bare name with no separator
            // gives an empty string.
            strDirectory = strFilePath.substring(0, strFilePath.lastIndexOf("/") + 1);
        }
        Trace.out(4, CLASS_NAME, "divideDirectory", "end");
        return strDirectory;
    }
            
    /**
     * Updating History
     *
     * @param cmbBox Combo Box
     * @param strInputData Inserting Data
     * @param strFileName.
     */
    private void updateHistory(Combo cmbBox, String strInputData, String strFileName) {
        Trace.out(4, CLASS_NAME, "updateHistory",
                "start in-param strFileName=" + cmbBox 
                + " strFileName=" + strInputData
                + " strFileName=" + strFileName);
        // Both callers pass the combo's own text, so testing getText matches strInputData. An
        // entry that is already listed is removed so that it moves to the top instead of appearing
        // twice.
        if(cmbBox.indexOf(cmbBox.getText()) != -1) {
            Trace.out(4, CLASS_NAME, "updateHistory", "if$1");
            
            cmbBox.remove(cmbBox.indexOf(cmbBox.getText()));
        }else if(cmbBox.getItemCount() >= RetrievalPlugin.getDefault().getHistoryCount()){
            Trace.out(4, CLASS_NAME, "updateHistory", "if$2");
            
            // When the list is full, the entry at index historyCount-1 is dropped before adding.
            // For example, with a count of 5 and 5 items, index 4 is removed and the new path goes
            // in at 0, leaving 5 items.
            cmbBox.remove(RetrievalPlugin.getDefault().getHistoryCount() - 1);
        }
        cmbBox.add(strInputData, 0);

        // The whole list is saved under the "import" key and strSecondaryId. These are the same
        // keys initialize passes to loadHistory, so the next dialog shows this order.
        Xml.writeHistory( cmbBox.getItems(), strFileName,strSecondaryId);
        Trace.out(4, CLASS_NAME, "updateHistory", "end");
    }

    /**
     * Check For Duplicate FileName
     * @param strFileName
     * @return boolen true:check duplication,file is in folder false otherwise
     */
    private boolean checkFileName(String strFileName) {
        // Compares the name without ".xml" against the names of the folder's direct children. It
        // returns true on the first exact match and false for an empty folder or no match.
        Trace.out(1, CLASS_NAME, "checkFileName", "start"
                + " in-param strFileName=" + strFileName);

        // Delete .xml from exetention name
        String strName = strFileName.replaceAll("(?i)\\.xml$","");
        // Get Children
        TreeData[] tdChildren = ((TreeParent)tdData).getChildren();

        if (tdChildren.length == 0) {
            // no data
            Trace.out(1, CLASS_NAME, "checkFileName", "end no data");

            return false;

        } else {     
            // Check Whether The Selection Non-choice Information
            for (int nIndex = 0; nIndex < tdChildren.length; nIndex ++) {

                // equals is case-sensitive, so "Audit.xml" does not clash with an existing child
                // named "audit".
                if (tdChildren[nIndex].getName().equals(strName)) {
                    // Same
                    Trace.out(1, CLASS_NAME, "checkFileName",  "end same infomation exist");

                    return true;
                }
            }
        }

        Trace.out(1, CLASS_NAME, "checkFileName",  "endno exist");
        return false;

    }
}
