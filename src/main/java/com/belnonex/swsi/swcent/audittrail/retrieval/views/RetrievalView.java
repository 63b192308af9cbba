package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.fw.exception.SwsiNotifyObjectArray;
import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.LocaleControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.SwsiConnectionProduct;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.CsvExportDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.DialogUtils;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.DateTimeAdjustmentDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchConditionManagementDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchConditionReflectionDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchConditionSelectDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchConditionView;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchResultSettingDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.ServerDirectoryDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.event.LogSearchRunnable;
import com.belnonex.swsi.swcent.audittrail.retrieval.file.DirectoryNameChecker;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.AdjustDateTime;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.ConditionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultDetailData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.preferences.PreferenceInitializer;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.SearchResultListContentProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.SearchResultListLabelProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.TreeContentProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.TreeLabelProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SearchResultListSorter;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.ControlSearchConditionXml;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.SearchConditionRegistInfoXml;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import org.eclipse.core.runtime.IPath;
import org.eclipse.help.ui.internal.views.HelpView;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;


public class RetrievalView extends ViewPart {


	private static final String CLASS_NAME = "RetrievalView";

	private static final int COMBO_WIDTH = 18;
	/**
	 * Number of entries each drop-down shows before it scrolls; it is applied to both history
	 * combos and to every date/time combo.
	 */
	private static final int COMBO_DROP_DOWN = 10;
	/**
	 * Text limits of the date/time combos: four characters for the year, two for month, day, hour,
	 * minute and second, so a fifth year digit or a third month digit cannot be typed.
	 */
	private static final int LIMIT_YEAR = 4;
	private static final int LIMIT_DATE_AND_TIME = 2;

	/**
	 * Secondary id of this view instance, copied from the view site in createPartControl and the
	 * empty string until then. It keys the communication object in RetrievalPlugin, the temporary
	 * and result directories, and every message and audit entry.
	 */
	private String strSecondaryId = "";
	/**
	 * Full path of the form state location/retrieval_result/secondary id, created in
	 * createPartControl if absent. Each result page is written there as a file named by its page
	 * number, loadRetrievalResultXml reads the same names back, and dispose removes the .xml files
	 * in it.
	 */
	private String strRetrievalResultPathName = "";

	/**
	 * Context-menu actions built in makeActions. The footer buttons of the result tab run the same
	 * actions, so most places that enable or disable a footer button also set the matching action
	 * to keep menu and buttons in step.
	 */
	private Action actShowDetails = null;
	private Action actAdjustDateTime = null;
	private Action actCsvExport = null;
	private Action actReflection = null;
	private Action actSendClipboard = null;

	/**
	 * Widgets of the condition tab. The date/time combos exist separately for the start and end
	 * line; for a search they are read only through createCalendarForCheck.
	 */
	private Composite cmpBase = null;
	private Composite cmpSearchCondition = null;
	private Composite cmpStoredLocation = null;
	private Label lblStoredLocation = null;
	private Combo cmbStoredLocation = null;
	private Button btnReference = null;
	private Group grpDataTime = null;
	private Button cbtnStartDateTime = null;
	private Combo cmbStartYear = null;
	private Label lblStartYear = null;
	private Combo cmbStartMonth = null;
	private Label lblStartMonth = null;
	private Combo cmbStartDate = null;
	private Label lblStartDate = null;
	private Combo cmbStartHours = null;
	private Label lblStartHours = null;
	private Combo cmbStartMinutes = null;
	private Label lblStartMinutes = null;
	private Combo cmbStartSeconds = null;
	private Button cbtnEndDateTime = null;
	private Combo cmbEndYear = null;
	private Label lblEndYear = null;
	private Combo cmbEndMonth = null;
	private Label lblEndMonth = null;
	private Combo cmbEndDate = null;
	private Label lblEndDate = null;
	private Combo cmbEndHours = null;
	private Label lblEndHours = null;
	private Combo cmbEndMinutes = null;
	private Label lblEndMinutes = null;
	private Combo cmbEndSeconds = null;
	/**
	 * Tab folder and its three items; their creation order gives the indices 0, 1 and 2 that
	 * setFocus and the help listeners test.
	 */
	private CTabFolder ctafTabFolder = null;
	private CTabItem ctaiSearchCondition = null;
	private CTabItem ctaiSearchResult = null;
	private CTabItem ctaiDetail = null;
	/**
	 * History combo of saved conditions. Index 0 holds the default entry and the history follows
	 * it; the plug-in stores the history without that entry, so every rebuild inserts it again.
	 */
	private Combo cmbSelection = null;
	private Button btnSelection = null;
	/**
	 * Condition input panels placed in the stack layout of cmpMain; the tree selection listener
	 * puts one of them on top according to the display type of the selected node, and dispose
	 * drops the references.
	 */
	private InputType1 it1 = null;
	private InputType2 it2 = null;
	private InputType3 it3 = null;
	private InputType5 it5 = null;
	/**
	 * Tree of condition items; its input is the root TreeNode built by createTreeData, and the
	 * leaf icons show which items currently hold a condition.
	 */
	private TreeViewer trvTree = null;
	/**
	 * Node whose panel is on top. createTreeData sets it to the first top-level node, the tree
	 * selection listener updates it, and clearCondition reads its display type to refresh the
	 * right panel.
	 */
	private TreeNode tnCurrentNode = null;
	private Composite cmpConditionSettingFooter = null;
	private Composite cmpMain = null;
	/**
	 * Layout of cmpMain. Its topControl is the panel last chosen by the tree listener, and
	 * updateTreeViewerIcons compares it with each panel to decide which one to refresh.
	 */
	private StackLayout stackLayout = null;
	private Label lblConditionTitle = null;
	private Label lblConditionExplain = null;
	private Composite cmpHintAndSeparator = null;
	private Label lblHintSeparator = null;
	private Button btnClearSearchCondition = null;
	private Button btnConfirm = null;
	private Button btnManageSearchCondition = null;
	private Button btnSearch = null;
	/**
	 * Result tab: a header with paging, interrupt and cancel buttons, the result table, and a
	 * footer with progress, status and the action buttons.
	 */
	private Composite cmpEventList = null;
	private Composite cmpEventListHeader = null;
	private Button btnPrev = null;
	private Button btnNext = null;
	private Button btnInterrupt = null;
	private Button btnCancel = null;
	/**
	 * Viewer and table of the result tab. The viewer input is division; the first table column is
	 * the clock column, followed by one column per column definition in definition order.
	 */
	private TableViewer tbvSearchResult = null;
	private Table tblSearchResult = null;
	private Composite cmpEventListFooter = null;
	/**
	 * Progress bar with a maximum of 30, returned by getProgressBar; lblEventStatus shows the
	 * receiving message during a search and is emptied when a page completes or a cancel finishes.
	 */
	private ProgressBar prgEventStatus = null;
	private Label lblEventStatus = null;
	private Button btnAdjustDateTime = null;
	private Button btnCsvExport = null;
	private Button btnReflection = null;
	private Button btnPrevious = null;
	private Button btnManageSearchCondition2 = null;
	private Button btnSetting = null;
	private Button btnShowDetails = null;
	private TableColumn tbcClockColumn = null;
	/**
	 * Column widths: slot 0 is the clock column and slot i+1 belongs to definition i. Parsed from
	 * the RESULTLIST_COLUMNS_WIDTH preference, updated by the resize listeners and
	 * configureVisibleColumns, and written back in dispose.
	 */
	private int[] nColumnsWidth = null;
	/**
	 * Display order of the table columns as creation indices. Null until a stored order is read or
	 * configureVisibleColumns runs; the dispose listener of the table replaces it with the order
	 * shown, and dispose stores it when it is not null.
	 */
	private int[] nColumnOrder = null;
	/**
	 * Detail tab: a scrolled two-column grid with one label and one read-only text per column
	 * definition, and a footer with the button back to the list.
	 */
	private Composite cmpDetailBase = null;
	private ScrolledComposite scmpScrolled = null;
	private Composite cmpScrolledBase = null;
	/**
	 * Parallel arrays in definition order; setTextDetailsTab fills txtDetails[n] from table column
	 * n+1 of the selected row.
	 */
	private Label[] lblDetails = null;
	private Text[] txtDetails = null;
	private Button btnBackToEventList = null;

	/**
	 * Preference store of the plug-in, shared by all view instances; it holds column widths and
	 * order, the clock-icon flag, and REFERENCE_MODIFY_CHECK, which decides whether replacing or
	 * clearing the condition asks first.
	 */
	private IPreferenceStore ipreStore = RetrievalPlugin.getDefault().getPreferenceStore();

	/**
	 * This view, set in createPartControl so the anonymous listeners and actions can hand the view
	 * to dialogs and to LogSearchRunnable.
	 */
	private RetrievalView rvView = null;

	/**
	 * Current search condition: item name to an ArrayList whose element 0 is the Integer display
	 * type; for display type 3 the list is [type, candidate children, selected children].
	 * clearCondition and reflectCondition assign a new map instead of clearing this one, so a
	 * reference taken earlier through getMapSearchCondition stops following the view.
	 */
	private Map mapSearchCondition = new HashMap();

	/**
	 * Default child lists of the display-type-3 items keyed by item name, filled by
	 * initializeTableItem and passed to the XML loader when a saved condition is read.
	 */
	private Map mapDefaultList = new HashMap();

	/**
	 * Set when the date/time adjustment dialog is confirmed with OK; handed to CsvExportDialog
	 * together with the viewer.
	 */
	private boolean bIsDateTimeAdjusted = false;
	/**
	 * Rows of the page being received or shown, with initial capacity m_iMaxLine. The same list
	 * object is given to LogSearchRunnable, copied into the table by Updater, written to XML per
	 * page and refilled from XML when paging, so it is cleared in place rather than replaced.
	 */
	private ArrayList arRetrievalResultList = null;
	private boolean bExit = false;
	/**
	 * True after a saved condition has been loaded into the editor; clearCondition resets it and
	 * isReadSearchCondition reports it.
	 */
	private boolean bReadConditionflg = false;
	/**
	 * Saved condition loaded last, or null; the management dialog receives it, and btnSelection
	 * reloads it when its dialog returns no file.
	 */
	private ConditionItem ciSelectedItem = null;
	/**
	 * Runnable of the current search. Dropped when a page completes with sendRecvResponse2 or a
	 * cancel finishes with setCancelEnabled2; clickNextButton reuses it while it is set and
	 * otherwise creates a new one.
	 */
	private LogSearchRunnable lsrSearch = null;
	/**
	 * True while rows are being received. Set by Search and by clickNextButton when more rows are
	 * fetched; cleared by sendRecvResponse(int), setCancelEnabled, dispose and the paths where a
	 * page cannot be saved. Both sendRecvResponse variants ignore calls while it is false.
	 */
	private boolean bSearch = false;
	/**
	 * True while the user has interrupted the running search; toggled by the interrupt button and
	 * cleared by setCancelEnabled.
	 */
	private boolean bInterrupt = false;
	/**
	 * 1-based number of the page shown; 0 until the first search sets it to 1.
	 */
	private int nRetrievalResultPage = 0;
	/**
	 * Highest page completed and saved; sendRecvResponse2 and setCancelEnabled2 set it to the
	 * current page when that page has rows, and the paging code compares the shown page with it.
	 */
	private int nRetrievalResultMaxPage = 0;
	/**
	 * Continuation flag handed to sendRecvResponse(int): 1 means more rows can be fetched, 0 means
	 * the result is complete. The Search button refuses to start while it is 1, and a cancel
	 * resets it to 0.
	 */
	private int nContFlg = 0;
	/**
	 * Running number of the first row of the next fetch, passed to LogSearchRunnable. It starts at
	 * 1 and grows by the page size after each page that has more rows to follow, for example to
	 * 1001 after a first page of 1000 rows.
	 */
	private int nNumber = 1;
	/**
	 * Definition of the column that carries the sort mark, or null when no header is marked;
	 * sortColumnClear uses it to know whether a header must be stripped.
	 */
	private DefinitionItem diSelectedColumnInfo = null;
	/**
	 * Root of the condition tree as returned by trvTree.getInput after creation; dispose drops it.
	 */
	private TreeNode tnRootNode = null;
	/**
	 * Index of the cmbSelection entry loaded last; it is selected again when the user refuses a
	 * reload or the chosen file no longer exists.
	 */
	private int nNowComboSelectCondition = 0;
	/**
	 * Directory remembered for the import dialog through its getter and setter.
	 */
	private String strImportFilePath = "";
	/**
	 * Start and end of the date range, built by checkDateAndTime from the combos. Both are set to
	 * null before each search, so a bound whose box is unchecked stays null.
	 */
	private Calendar calStartDateTime = null;
	private Calendar calEndDateTime = null;
	/**
	 * Date/time adjustment data of the executing hosts; emptied with removeAll at each new search.
	 */
	private AdjustDateTime adtExecuteHosts = null;
	/**
	 * Input of the result viewer. Updater adds rows to it one at a time, and paging empties it
	 * with removeAllResults before the next page is loaded.
	 */
	private Division division;

	/**
	 * Set at the start of dispose and reported by getDispose.
	 */
	private boolean bDispose = false;

	/**
	 * Sorter shared by all columns; it keeps the header text sorted last and the direction that
	 * setSearchResultSorter toggles.
	 */
	private SearchResultListSorter listSorter = null;

	/**
	 * Rows per page; 1000 until read from the plug-in in createPartControl and again at each
	 * search. A page filled to exactly this size with more rows pending gives message 301 instead
	 * of 013.
	 */
	private int m_iMaxLine = 1000;

	/**
	 * Modes of Updater. MODE_DEL only empties the table. The others add the pending rows and then
	 * run one step: MODE_ADD calls sendRecvResponse2, MODE_ADD_CONNECT calls setInterruptEnabled
	 * when interrupted, MODE_ADD_CANCEL calls setCancelEnabled2, MODE_ADD_PREV calls
	 * loadRetrievalResultXml2. MODE_NONE does nothing.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_ADD = 1;
	private static final int MODE_ADD_CONNECT = 2;
	private static final int MODE_ADD_CANCEL = 3;
	private static final int MODE_ADD_PREV = 4;
	private static final int MODE_DEL = 5;



	/**
	 * Only traces; widgets and state are built in createPartControl when the workbench creates the
	 * part.
	 */
	public RetrievalView() {

		Trace.out(1, CLASS_NAME, "RetrievalView", "start only");

	}


	/**
	 * Gives focus to the control of the selected tab, then rebuilds both history combos from the
	 * lists of the plug-in, which another instance of this view may have changed through
	 * updateHistory or setCmbSelectionText.
	 */
	public void setFocus() {

		Trace.out(4, CLASS_NAME, "setFocus", "start");


		if (ctafTabFolder.getSelectionIndex() == 0) {
			ctaiSearchCondition.getControl().setFocus();
		} else if (ctafTabFolder.getSelectionIndex() == 1) {
			ctaiSearchResult.getControl().setFocus();
		} else {
			ctaiDetail.getControl().setFocus();
		}

		// Refresh the combo items while keeping the current entry
		String[] strDirectoryItems = RetrievalPlugin.getDefault().getDirectoryItems();
		// A null list leaves the combo unchanged. The plug-in keeps the history without the
		// default entry, so the entry is inserted again at index 0.
		if (strDirectoryItems != null) {
			String strItem = cmbStoredLocation.getText();
			cmbStoredLocation.removeAll();
			cmbStoredLocation.setItems(strDirectoryItems);
			cmbStoredLocation.add(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"), 0);
			// A text found in the new list is selected again; a text typed by the user and absent
			// from the list is put back with setText, so focusing the view does not lose it.
			int nIndex = cmbStoredLocation.indexOf(strItem);
			if (nIndex != -1) {
				cmbStoredLocation.select(nIndex);
			} else {
				cmbStoredLocation.setText(strItem);
			}
		}

		// Same rebuild for the condition history, with its own default entry.
		String[] strSelectionItems = RetrievalPlugin.getDefault().getSelectionItems();
		if (strSelectionItems != null) {
			String strItem = cmbSelection.getText();
			cmbSelection.removeAll();
			cmbSelection.setItems(strSelectionItems);
			cmbSelection.add(Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"), 0);
			int nIndex = cmbSelection.indexOf(strItem);
			if (nIndex != -1) {
				cmbSelection.select(nIndex);
			} else {
				cmbSelection.setText(strItem);
			}
		}
	}

	/**
	 * Shuts the instance down in order: marks it disposed, stops flagging a search, saves column
	 * widths and order to the preferences, disconnects and drops the communication object,
	 * releases the panels and the tree, deletes the page files of this instance and writes the
	 * closing audit entry before the part itself is disposed.
	 */
	@Override
	public void dispose() {

		Trace.out(1, CLASS_NAME, "dispose", "start");
		// getDispose reports this to any caller that still runs after the view closed.
		bDispose = true;
		if (bSearch) {
			Trace.out(1, CLASS_NAME, "dispose", "bSearch = true");
			bSearch = false;
		}

		SwsiConnectionProduct.notifyViewDisposed();
		// A null or empty array is not written, so the stored preference keeps its previous value.
		saveColumnsInformation(nColumnsWidth, "RESULTLIST_COLUMNS_WIDTH");
		saveColumnsInformation(nColumnOrder, "RESULTLIST_COLUMN_ORDER");
		ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);
		if(refManager !=  null) {
			try{
				// A failed disconnect is only traced; the communication object is still removed
				// from the plug-in below.
				refManager.disconnect(strSecondaryId);
			} catch (Exception e){
				Trace.out(1, CLASS_NAME, "dispose", "exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
			}
		}
		RetrievalPlugin.getDefault().removeCommunication(strSecondaryId);
		it1 = null;
		it2 = null;
		it3 = null;
		it5 = null;
		tnRootNode = null;
		// Removes the files ending in .xml under the result directory of this instance, so its
		// page files do not outlive the view.
		ManagementXml.removeFileAll(strRetrievalResultPathName, ".xml", strSecondaryId);
		Common.outAudit(CLASS_NAME, "dispose", "dispose", Messages.getString("PRODUCT_POPUP"), Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_END") + strSecondaryId, 0);
		super.dispose();

		Trace.out(1, CLASS_NAME, "dispose", "end");
	}

	/**
	 * 検索条件画面を作成します。
	 * 
	 * @param cmpParent
	 *            親のコンポジット
	 */
	public void createPartControl(final Composite cmpParent) {

		// Every step of the build runs inside this try; any exception is traced and reported as
		// message 003, and the view keeps whatever widgets were created up to that point.
		try {
			Trace.out(1,
				"RetrievalView", //$NON-NLS-1$
				"createPartControl", //$NON-NLS-1$
				new StringBuilder("start").append(" in-param parent=") //$NON-NLS-1$ //$NON-NLS-2$
					.append(cmpParent).toString());
			// Needed inside the anonymous listeners, where this refers to the listener object.
			rvView = this;

			// 日時調整クラス
			adtExecuteHosts = new AdjustDateTime();

			// スクロール最大ライン数取得
			listSorter = new SearchResultListSorter();
			// Page size of the result list, also used as the initial capacity of
			// arRetrievalResultList in initialize.
			m_iMaxLine = RetrievalPlugin.getDefault().getMaxLine();
			
			// 画面生成時に発生するIDの退避
			strSecondaryId = this.getViewSite().getSecondaryId();
			Trace.out(1,
				"RetrievalView", //$NON-NLS-1$
				"createPartControl", //$NON-NLS-1$
				new StringBuilder("[ID=").append(strSecondaryId).append("]").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			Common.outAudit("RetrievalView", "RetrievalView", "RetrievalView", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					Messages.getString("PRODUCT_POPUP"), //$NON-NLS-1$
					Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_START") + strSecondaryId, 0); //$NON-NLS-1$

			// IDが1以外の場合、ビュー名に括弧書きでIDを追加
			if (!strSecondaryId.equals("1")) { //$NON-NLS-1$
				// Instance 1 keeps the plain part name; any other secondary id is appended in
				// parentheses, so id 2 gives the part name followed by (2).
				super.setPartName(super.getPartName()
						+ "(" + strSecondaryId //$NON-NLS-1$
						+ ")"); //$NON-NLS-1$
			}

			// 検索結果格納ファイル保存場所(フルパスで保持)
			IPath path = RetrievalPlugin.getDefault().getStateLocation();
			// Per-instance directory for the page files, ending in retrieval_result/2 for instance
			// 2; mkdirs below creates it together with missing parents.
			strRetrievalResultPathName = path.append("/retrieval_result/") //$NON-NLS-1$
					.append(strSecondaryId).toString();
			
			Trace.out(2,
				"RetrievalView", //$NON-NLS-1$
				"createPartControl", //$NON-NLS-1$
				new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("strRetrievalResultPathName=") //$NON-NLS-1$
					.append(strRetrievalResultPathName).toString());
			java.io.File file = new File(strRetrievalResultPathName);
			if (!file.isDirectory()){
				Trace.out(2,
					"RetrievalView", //$NON-NLS-1$
					"createPartControl", //$NON-NLS-1$
					new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
						.append("if").toString()); //$NON-NLS-1$
				file.mkdirs();
			}

			// テンポラリ格納場所(フルパスで保持)
			String strCommTempPath = SystemPath.getTemporaryPath()
					+ strSecondaryId + "\\"; //$NON-NLS-1$
			Trace.out(2,
				"RetrievalView", //$NON-NLS-1$
				"createPartControl", //$NON-NLS-1$
				new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("strCommTempPath=") //$NON-NLS-1$
					.append(strCommTempPath).toString());
			// Per-instance temporary directory, built from the temporary path, the id and a
			// backslash, and created the same way when absent.
			file = new File(strCommTempPath);
			if (!file.isDirectory()){
				Trace.out(2,
					"RetrievalView", //$NON-NLS-1$
					"createPartControl", //$NON-NLS-1$
					new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
						.append("if").toString()); //$NON-NLS-1$
				file.mkdirs();
			}

			// 共有部品
			GridLayout glLayout = null;
			GridData gdData = null;

			/*****************************************************************
			 * 【１】ベースコンポジット
			 *****************************************************************/
			cmpBase = new Composite(cmpParent, SWT.NONE);
			// One-column grid filling the parent; the tab folder is its only child.
			glLayout = new GridLayout();
			glLayout.numColumns = 1;
			gdData = new GridData(GridData.FILL_BOTH);
			cmpBase.setLayout(glLayout);
			cmpBase.setLayoutData(gdData);

			/*****************************************************************
			 * 【２】ＴａｂＦｏｌｄｅｒ
			 *****************************************************************/
			ctafTabFolder = new CTabFolder(cmpBase, SWT.BORDER);
			// Rounded tabs of a fixed height; the selected tab gets a gradient of the title colors
			// and white text.
			ctafTabFolder.setSimple(false);
			ctafTabFolder.setTabHeight(24);

			// 選択タブのグラデーション背景色
			ctafTabFolder.setSelectionBackground(
					new Color[]{cmpParent.getDisplay().getSystemColor(SWT.COLOR_TITLE_BACKGROUND),
							cmpParent.getDisplay().getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT)},
					new int[]{100}, true);
			// 選択タブの文字色
			ctafTabFolder.setSelectionForeground(cmpParent.getDisplay().getSystemColor(SWT.COLOR_WHITE));

			gdData = new GridData(GridData.FILL_BOTH);
			ctafTabFolder.setLayoutData(gdData);

			/*****************************************************************
			 * 【３】検索条件コンポジット
			 *****************************************************************/
			cmpSearchCondition = new Composite(ctafTabFolder, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 1;
			gdData = new GridData(GridData.FILL_BOTH);
			cmpSearchCondition.setLayout(glLayout);
			cmpSearchCondition.setLayoutData(gdData);

			// 保存先コンポジット
			cmpStoredLocation = new Composite(cmpSearchCondition, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 3;
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			cmpStoredLocation.setLayout(glLayout);
			cmpStoredLocation.setLayoutData(gdData);

			// 保存先ラベル
			lblStoredLocation = new Label(cmpStoredLocation, SWT.NONE);
			lblStoredLocation.setText(Messages.getString("VIEW_SEARCH_COMBO_DIRECTORY")); //$NON-NLS-1$

			// 保存先指定コンボボックス
			cmbStoredLocation = new Combo(cmpStoredLocation, SWT.NONE);
			// The stored location accepts at most 256 characters.
			cmbStoredLocation.setTextLimit(256);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			cmbStoredLocation.setLayoutData(gdData);
			cmbStoredLocation.setVisibleItemCount(COMBO_DROP_DOWN);

			// 保存先参照ボタン
			btnReference = new Button(cmpStoredLocation, SWT.PUSH);
			btnReference.setText(Messages
					.getString("VIEW_SEARCH_BUTTON_REFERENCE")); //$NON-NLS-1$
			gdData = new GridData();
			// Fixed width of 90 pixels, the same as the Search button.
			gdData.widthHint = 90;
			btnReference.setLayoutData(gdData);

			// 日時グループ
			grpDataTime = new Group(cmpSearchCondition, SWT.NONE);
			grpDataTime.setText(Messages
					.getString("VIEW_SEARCH_GROUP_DATETIME")); //$NON-NLS-1$
			glLayout = new GridLayout();
			// Twelve columns so each date/time line fills exactly one row: the check box, the six
			// combos for year, month, day, hour, minute and second, and five separator labels (two
			// slashes, a space and two colons).
			glLayout.numColumns = 12;
			glLayout.verticalSpacing = 5;
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);

			grpDataTime.setLayout(glLayout);
			grpDataTime.setLayoutData(gdData);

			// 開始日時関連
			cbtnStartDateTime = new Button(grpDataTime, SWT.CHECK);
			cbtnStartDateTime.setText(Messages
					.getString("VIEW_SEARCH_CHECK_START_DATE_TIME")); //$NON-NLS-1$
			// チェックする
			cbtnStartDateTime.setSelection(true);

			// Both branches create the same widgets; only the order of creation changes, and
			// creation order is the grid order. With language 0 the year comes first, otherwise it
			// follows the day, so cmbStartYear and lblStartYear are created exactly once either
			// way.
			if (LocaleControl.getLanguage() == 0) {
				// 言語が日本語の場合：西暦（４桁）＋／＋月＋／＋日＋スペース
				cmbStartYear = new Combo(grpDataTime, SWT.NONE);
				cmbStartYear.setTextLimit(LIMIT_YEAR);
				cmbStartYear.setVisibleItemCount(COMBO_DROP_DOWN);

				lblStartYear = new Label(grpDataTime, SWT.NONE);
				lblStartYear.setText("/"); //$NON-NLS-1$
			}

			// Month, day and the time fields get a width hint for two characters; the year combos
			// get none.
			cmbStartMonth = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			// Wide enough for the 2-character month, day, hour, minute and second fields.
			gdData.widthHint = DialogUtils.getComboWidth(cmbStartMonth, 2);
			cmbStartMonth.setLayoutData(gdData);
			cmbStartMonth.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbStartMonth.setVisibleItemCount(COMBO_DROP_DOWN);

			lblStartMonth = new Label(grpDataTime, SWT.NONE);
			lblStartMonth.setText("/"); //$NON-NLS-1$

			cmbStartDate = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = DialogUtils.getComboWidth(cmbStartDate, 2);
			cmbStartDate.setLayoutData(gdData);
			cmbStartDate.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbStartDate.setVisibleItemCount(COMBO_DROP_DOWN);

			if (LocaleControl.getLanguage() != 0) {
				// 言語が日本語以外（英語の場合）月＋／＋日＋／＋西暦（４桁）＋スペース
				lblStartYear = new Label(grpDataTime, SWT.NONE);
				lblStartYear.setText("/"); //$NON-NLS-1$

				cmbStartYear = new Combo(grpDataTime, SWT.NONE);
				cmbStartYear.setTextLimit(LIMIT_YEAR);
				cmbStartYear.setVisibleItemCount(COMBO_DROP_DOWN);
			}

			lblStartDate = new Label(grpDataTime, SWT.NONE);
			lblStartDate.setText(" "); //$NON-NLS-1$

			cmbStartHours = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = DialogUtils.getComboWidth(cmbStartHours, 2);
			cmbStartHours.setLayoutData(gdData);
			cmbStartHours.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbStartHours.setVisibleItemCount(COMBO_DROP_DOWN);

			lblStartHours = new Label(grpDataTime, SWT.NONE);
			lblStartHours.setText(":"); //$NON-NLS-1$

			cmbStartMinutes = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = DialogUtils.getComboWidth(cmbStartMinutes, 2);
			cmbStartMinutes.setLayoutData(gdData);
			cmbStartMinutes.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbStartMinutes.setVisibleItemCount(COMBO_DROP_DOWN);

			lblStartMinutes = new Label(grpDataTime, SWT.NONE);
			lblStartMinutes.setText(":"); //$NON-NLS-1$

			cmbStartSeconds = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = DialogUtils.getComboWidth(cmbStartSeconds, 2);
			cmbStartSeconds.setLayoutData(gdData);
			cmbStartSeconds.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbStartSeconds.setVisibleItemCount(COMBO_DROP_DOWN);

			// 終了日時関連
			cbtnEndDateTime = new Button(grpDataTime, SWT.CHECK);
			cbtnEndDateTime
					.setText(Messages
							.getString("VIEW_SEARCH_CHECK_END_DATE_TIME")); //$NON-NLS-1$
			// チェックする
			cbtnEndDateTime.setSelection(true);

			// Same construction for the end line, which fills the second row of the group.
			if (LocaleControl.getLanguage() == 0) {
				// 言語が日本語の場合：西暦（４桁）＋／＋月＋／＋日＋スペース
				cmbEndYear = new Combo(grpDataTime, SWT.NONE);
				cmbEndYear.setTextLimit(LIMIT_YEAR);
				cmbEndYear.setVisibleItemCount(COMBO_DROP_DOWN);

				lblEndYear = new Label(grpDataTime, SWT.NONE);
				lblEndYear.setText("/"); //$NON-NLS-1$
			}

			cmbEndMonth = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = DialogUtils.getComboWidth(cmbEndMonth, 2);
			cmbEndMonth.setLayoutData(gdData);
			cmbEndMonth.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbEndMonth.setVisibleItemCount(COMBO_DROP_DOWN);

			lblEndMonth = new Label(grpDataTime, SWT.NONE);
			lblEndMonth.setText("/"); //$NON-NLS-1$

			cmbEndDate = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = DialogUtils.getComboWidth(cmbEndDate, 2);
			cmbEndDate.setLayoutData(gdData);
			cmbEndDate.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbEndDate.setVisibleItemCount(COMBO_DROP_DOWN);

			if (LocaleControl.getLanguage() != 0) {
				// 言語が日本語以外（英語の場合）月＋／＋日＋／＋西暦（４桁）＋スペース
				lblEndYear = new Label(grpDataTime, SWT.NONE);
				lblEndYear.setText("/"); //$NON-NLS-1$

				cmbEndYear = new Combo(grpDataTime, SWT.NONE);
				cmbEndYear.setTextLimit(LIMIT_YEAR);
				cmbEndYear.setVisibleItemCount(COMBO_DROP_DOWN);
			}

			lblEndDate = new Label(grpDataTime, SWT.NONE);
			lblEndDate.setText(" "); //$NON-NLS-1$

			cmbEndHours = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = DialogUtils.getComboWidth(cmbEndHours, 2);
			cmbEndHours.setLayoutData(gdData);
			cmbEndHours.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbEndHours.setVisibleItemCount(COMBO_DROP_DOWN);

			lblEndHours = new Label(grpDataTime, SWT.NONE);
			lblEndHours.setText(":"); //$NON-NLS-1$

			cmbEndMinutes = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = DialogUtils.getComboWidth(cmbEndMinutes, 2);
			cmbEndMinutes.setLayoutData(gdData);
			cmbEndMinutes.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbEndMinutes.setVisibleItemCount(COMBO_DROP_DOWN);

			lblEndMinutes = new Label(grpDataTime, SWT.NONE);
			lblEndMinutes.setText(":"); //$NON-NLS-1$

			cmbEndSeconds = new Combo(grpDataTime, SWT.NONE);
			gdData = new GridData();
			gdData.widthHint = DialogUtils.getComboWidth(cmbEndSeconds, 2);
			cmbEndSeconds.setLayoutData(gdData);
			cmbEndSeconds.setTextLimit(LIMIT_DATE_AND_TIME);
			cmbEndSeconds.setVisibleItemCount(COMBO_DROP_DOWN);

			// 選択条件セレクト
			Composite cmpSearchSelection = new Composite(cmpSearchCondition,
					SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 3;
			cmpSearchSelection.setLayout(glLayout);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			cmpSearchSelection.setLayoutData(gdData);

			// 選択条件セレクトラベル
			Label lblSelectCondition = new Label(cmpSearchSelection, SWT.NONE);
			lblSelectCondition.setText(Messages
					.getString("VIEW_SEARCH_LABEL_SELECT_CONDITION")); //$NON-NLS-1$

			// 選択条件セレクトコンボ
			cmbSelection = new Combo(cmpSearchSelection, SWT.PUSH);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			cmbSelection.setLayoutData(gdData);
			cmbSelection.setVisibleItemCount(COMBO_DROP_DOWN);

			// 選択ボタン
			btnSelection = new Button(cmpSearchSelection, SWT.PUSH);
			btnSelection
					.setText(Messages.getString("VIEW_SEARCH_BUTTON_SELECT")); //$NON-NLS-1$
			gdData = new GridData();
			btnSelection.setLayoutData(gdData);

			// 条件設定グループ
			Group grpCondition = new Group(cmpSearchCondition, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 3;
			grpCondition.setLayout(glLayout);
			grpCondition.setText(Messages.getString("VIEW_SEARCH_GROUP_CONDITION_SETTING")); //$NON-NLS-1$
			// The condition group takes the remaining space; the tree and the panel area share its
			// first row, and the separator and the footer each span all three columns below.
			gdData = new GridData(GridData.FILL_BOTH);
			grpCondition.setLayoutData(gdData);

			// TreeViewer
			trvTree = new TreeViewer(grpCondition, SWT.BORDER | SWT.SINGLE);
			gdData = new GridData(GridData.FILL_BOTH);
			trvTree.getTree().setLayoutData(gdData);
			trvTree.setContentProvider(new TreeContentProvider());
			trvTree.setLabelProvider(new TreeLabelProvider());
			// createTreeData also sets tnCurrentNode to the first top-level node, so the panels
			// have a node before any selection is made.
			trvTree.setInput(createTreeData());

			// ツリーの root ノードを取得
			tnRootNode = (TreeNode)trvTree.getInput();

			// タブ設定領域
			Composite cmpTabRight = new Composite(grpCondition, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 1;
			glLayout.marginHeight = 0;
			glLayout.marginBottom = 0;
			cmpTabRight.setLayout(glLayout);
			gdData = new GridData(GridData.FILL_BOTH);
			cmpTabRight.setLayoutData(gdData);

			/*****************************************************************
			 * ヒント＆セパレータ領域
			 *****************************************************************/
			cmpHintAndSeparator = new Composite(cmpTabRight, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 2;
			glLayout.marginHeight = 0;
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			gdData.horizontalSpan = 2;
			cmpHintAndSeparator.setLayout(glLayout);
			cmpHintAndSeparator.setLayoutData(gdData);

			// 条件設定用タイトルラベル
			lblConditionTitle = new Label(cmpHintAndSeparator, SWT.NONE);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			gdData.horizontalSpan = 2;
			lblConditionTitle.setLayoutData(gdData);
			lblConditionTitle.setText(""); //$NON-NLS-1$

			// タイトルラベルのフォント
			final Font font = new Font(Display.getCurrent(), "", 11, SWT.BOLD); //$NON-NLS-1$
			// The bold title font is created here, so it is disposed together with the label that
			// uses it.
			lblConditionTitle.setFont(font);
			lblConditionTitle.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent event) {
					font.dispose();
				}
			});

			// 条件設定用説明文ラベル
			lblConditionExplain = new Label(cmpHintAndSeparator, SWT.NONE);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			gdData.horizontalSpan = 2;
			lblConditionExplain.setLayoutData(gdData);
			lblConditionExplain.setText(""); //$NON-NLS-1$

			// 条件設定用ヒント＆セパレータ
			lblHintSeparator = new Label(cmpHintAndSeparator, SWT.SEPARATOR
					| SWT.HORIZONTAL);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			gdData.horizontalSpan = 2;
			lblHintSeparator.setLayoutData(gdData);

			// メイン画面領域
			cmpMain = new Composite(cmpTabRight, SWT.NONE);
			gdData = new GridData(GridData.FILL_BOTH);
			// スタックレイアウト
			stackLayout = new StackLayout();
			// The panels are stacked here; only topControl is visible, and the tree listener
			// switches it.
			cmpMain.setLayout(stackLayout);
			cmpMain.setLayoutData(gdData);

			// セパレータ
			Label lblFooterSeparator = new Label(grpCondition, SWT.SEPARATOR
					| SWT.HORIZONTAL);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			gdData.horizontalSpan = 3;
			lblFooterSeparator.setLayoutData(gdData);

			// フッタ領域
			cmpConditionSettingFooter = new Composite(grpCondition, SWT.NONE);
			glLayout = new GridLayout();
			glLayout.numColumns = 3;
			// Clear, Confirm and Manage sit right-aligned under the tree and the panels.
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_END);
			gdData.horizontalSpan = 3;
			cmpConditionSettingFooter.setLayoutData(gdData);
			cmpConditionSettingFooter.setLayout(glLayout);

			// 条件クリアボタン
			btnClearSearchCondition = new Button(cmpConditionSettingFooter, SWT.PUSH);
			btnClearSearchCondition
					.setText(Messages.getString("VIEW_SEARCH_BUTTON_CLEAR")); //$NON-NLS-1$
			// 決定ボタン
			btnConfirm = new Button(cmpConditionSettingFooter, SWT.PUSH);
			btnConfirm
					.setText(Messages.getString("VIEW_SEARCH_BUTTON_CONFIRM")); //$NON-NLS-1$
			// 条件管理ボタン
			btnManageSearchCondition = new Button(cmpConditionSettingFooter,
					SWT.PUSH);
			btnManageSearchCondition
					.setText(Messages.getString("VIEW_SEARCH_BUTTON_MANAGE")); //$NON-NLS-1$

			// フッタ部分
			Composite cmpFooter = new Composite(cmpSearchCondition, SWT.NONE);
			glLayout = new GridLayout();
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			glLayout.numColumns = 2;
			glLayout.marginWidth = 0;
			glLayout.marginHeight = 0;
			cmpFooter.setLayout(glLayout);
			cmpFooter.setLayoutData(gdData);

			// コメントラベル
			Label lblFooterComment = new Label(cmpFooter, SWT.NONE);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL);
			lblFooterComment.setLayoutData(gdData);
			lblFooterComment.setText(Messages
					.getString("VIEW_FOOTER_COMMENT")); //$NON-NLS-1$

			// ボタンコンポジット
			Composite cmpButtons = new Composite(cmpFooter, SWT.NONE);
			glLayout = new GridLayout();
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_END);
			glLayout.marginWidth = 0;
			glLayout.marginHeight = 0;
			cmpButtons.setLayout(glLayout);
			cmpButtons.setLayoutData(gdData);

			// 検索ボタン
			btnSearch = new Button(cmpButtons, SWT.PUSH);
			gdData = new GridData(GridData.HORIZONTAL_ALIGN_END);
			gdData.widthHint = 90;
			btnSearch.setLayoutData(gdData);
			btnSearch.setText(Messages
					.getString("VIEW_SEARCH_BUTTON_START_SEARCHING")); //$NON-NLS-1$

			// The three tab items are created in this order, which fixes their indices 0, 1 and 2.
			ctaiSearchCondition = new CTabItem(ctafTabFolder, SWT.NULL);
			ctaiSearchCondition.setText(Messages
					.getString("VIEW_TAB_SEARCH_CONDITION")); //$NON-NLS-1$
			ctaiSearchCondition.setControl(cmpSearchCondition);			

			/*****************************************************************
			 * 【４】検索結果一覧コンポジット
			 *****************************************************************/
			Trace.out(2, "RetrievalView", "createPartControl",  //$NON-NLS-1$ //$NON-NLS-2$
					"createSearchResultComposite() start."); //$NON-NLS-1$
			// Builds the result tab; it needs the tab folder and reads the column definitions and
			// the width preferences.
			createSearchResultComposite();
			Trace.out(2, "RetrievalView", "createPartControl",  //$NON-NLS-1$ //$NON-NLS-2$
					"createSearchResultComposite() end."); //$NON-NLS-1$

			ctaiSearchResult = new CTabItem(ctafTabFolder, SWT.NULL);
			ctaiSearchResult.setText(Messages
					.getString("VIEW_TAB_RESULT_LIST")); //$NON-NLS-1$
			ctaiSearchResult.setControl(cmpEventList);			

			/*****************************************************************
			 * 【５】詳細表示タブ
			 *****************************************************************/
			createDetailTabComposite();

			ctaiDetail = new CTabItem(ctafTabFolder, SWT.NULL);
			ctaiDetail.setText(Messages
					.getString("VIEW_TAB_DETAILS")); //$NON-NLS-1$
			ctaiDetail.setControl(cmpDetailBase);			

			/*****************************************************************
			 * スタックレイアウトの下部の画面を作成
			 *****************************************************************/
			// 入力画面１
			it1 = new InputType1(this, cmpMain);
			// 入力画面２
			it2 = new InputType2(this, cmpMain);
			// 入力画面３
			it3 = new InputType3(this, cmpMain);
			// 入力画面5
			it5 = new InputType5(this, cmpMain);

			// アクションリスナー作成
			makeListeners();

			// 初期化
			initialize();

			// アクションを生成する
			makeActions();

			// コンテキストメニューを生成する
			hookContextMenu();

			// 検索結果ボタンを切り替える
			switchSearchResultButton();

			// ツリーが選択状態になるようにする
			Tree trCondition = trvTree.getTree();
			// The order of the calls above matters: makeActions must precede
			// switchSearchResultButton, which enables the actions, and makeListeners must precede
			// this selection. Selecting the first top-level item fires the tree listener, which
			// fills the title and explanation and brings the matching panel to the top of the
			// stack.
			int nSelectionSize = trCondition.getItemCount();
			if (nSelectionSize > 0) {
				trvTree
						.setSelection(new StructuredSelection(trvTree.getTree()
								.getTopItem().getData()));
			}	
			
			// 検索条件タブへの HELP付与
			PlatformUI.getWorkbench().getHelpSystem().setHelp(ctaiSearchCondition.getControl(),
					"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_039"); //$NON-NLS-1$
			
			// 検索結果一覧タブへの HELP付与
			PlatformUI.getWorkbench().getHelpSystem().setHelp(ctaiSearchResult.getControl(),
					"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_059"); //$NON-NLS-1$

			// 詳細表示タブへの HELP付与
			PlatformUI.getWorkbench().getHelpSystem().setHelp(ctaiDetail.getControl(),
					"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_064"); //$NON-NLS-1$

			// タブフォルダ上でのヘルプに、ContextSensitiveHelp を指定
			ctafTabFolder.addHelpListener(new HelpListener() {
				// F1 on the tab folder opens the help context of the selected tab, using the same
				// three ids given to the tab controls above.
				public void helpRequested(HelpEvent event) {
					if (ctafTabFolder.getSelectionIndex() == 0) {
						PlatformUI.getWorkbench().getHelpSystem().
						displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_039");
					} else if (ctafTabFolder.getSelectionIndex() == 1) {
						PlatformUI.getWorkbench().getHelpSystem().
						displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_059");
					} else {
						PlatformUI.getWorkbench().getHelpSystem().
						displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_064");
					}
				}
			});

			// タブ切替時、ヘルプビューが開いていれば選択中タブのヘルプを再表示する
			ctafTabFolder.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					// Help Window を特定するために使用
					IWorkbench wkBench = PlatformUI.getWorkbench();
					IWorkbenchWindow wkBenchWnd = wkBench
							.getActiveWorkbenchWindow();
					// Help is shown again only when a help view is open on the page.
					// getView(false) returns null for views not yet created, which fails the
					// instanceof test, so a tab change never opens a closed help view.
					IWorkbenchPage wkBenchPage = wkBenchWnd.getActivePage();

					// ページ上のViewReferencesを取得
					IViewReference[] viewReference = wkBenchPage
							.getViewReferences();

					// IViewReference[]の件数を取得
					int nSize = viewReference.length;

					// ループ：IViewReference[]の件数分
					for (int nCount = 0; nCount < nSize; nCount++) {
						// Viewのインスタンスを取得
						IViewPart viewPart = viewReference[nCount]
								.getView(false);

						// ヘルプビューの場合
						if (viewPart instanceof HelpView) {
							// HELPViewの再表示のみ行なう。

							if (ctafTabFolder.getSelectionIndex() == 0) {
								PlatformUI.getWorkbench().getHelpSystem().
								displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_039");
							} else if (ctafTabFolder.getSelectionIndex() == 1) {
								PlatformUI.getWorkbench().getHelpSystem().
								displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_059");
							} else {
								PlatformUI.getWorkbench().getHelpSystem().
								displayHelp("com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_064");
							}
						}
					}
				}
			});

		}catch (Exception ex) {
			// Reached when any step of the build throws.
			Trace.out(1, "RetrievalView", //$NON-NLS-1$
			"SearchConditionManagementDialog", //$NON-NLS-1$
			new StringBuilder("[ID=").append(strSecondaryId).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
				.append("exception").append(" in-param message=") //$NON-NLS-1$ //$NON-NLS-2$
				.append(ex.getMessage())
				.append(" detailmessage=") //$NON-NLS-1$
				.append(StackTrace.getStackTraceString(ex)).toString());
			Common.showMessage(2, "003", //$NON-NLS-1$
					"0003", ErrorConstants.EMSG_003, "", strSecondaryId); //$NON-NLS-1$ //$NON-NLS-2$
			Common.showMessage(2, ErrorConstants.EMSG_003, strSecondaryId);
		}
	}
	
	/**
	 * Creates search result composite.
	 * 
	 */
	private void createSearchResultComposite() {
		// Builds the result tab: a header with paging and control buttons on the left and Setting
		// on the right, the table with its columns from createSearchResultTableColumns, and a
		// footer with progress, status, adjustment, CSV export and navigation buttons.
		Trace.out(4, "RetrievalView", "createSearchResultComposite", "start"); //$NON-NLS-1$ //$NON-NLS-2$

		// Create layout of data.
		GridLayout glLayout	= null;
		GridData gdData			= null;

		// Create base composite.
		cmpEventList = new Composite( ctafTabFolder, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_BOTH );
		glLayout.numColumns	= 1;
		cmpEventList.setLayout( glLayout );
		cmpEventList.setLayoutData( gdData );
		
		// Create composite of header.
		cmpEventListHeader = new Composite( cmpEventList, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		glLayout.numColumns	= 2;
		cmpEventListHeader.setLayout( glLayout );
		cmpEventListHeader.setLayoutData( gdData );
				
		// Create composite of left.
		Composite cmpLeft = new Composite( cmpEventListHeader, SWT.NULL );
		glLayout = new GridLayout();
		// Back, Next, Interrupt and Cancel in one row of the header.
		glLayout.numColumns	= 4;
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		cmpLeft.setLayout( glLayout );
		cmpLeft.setLayoutData( gdData );

		// Display [Back] button.
		btnPrev = new Button( cmpLeft, SWT.CENTER );
		btnPrev.setText(Messages.getString("VIEW_RESULT_BUTTON_BACK")); //$NON-NLS-1$

		// Display [Next] button.
		btnNext = new Button( cmpLeft, SWT.CENTER );
		btnNext.setText(Messages.getString("VIEW_RESULT_BUTTON_NEXT")); //$NON-NLS-1$

		// Display [Interrupt] button.
		btnInterrupt = new Button( cmpLeft, SWT.CENTER );
		btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_INTERRUPT")); //$NON-NLS-1$

		// Display [Cancel] button.
		btnCancel = new Button( cmpLeft, SWT.CENTER );
		btnCancel.setText(Messages.getString("VIEW_RESULT_BUTTON_CANCEL")); //$NON-NLS-1$

		// Create composite of right.
		Composite cmpRight = new Composite( cmpEventListHeader, SWT.NULL );
		glLayout = new GridLayout();
		glLayout.numColumns	= 1;
		cmpRight.setLayout( glLayout );

		// Display [Setting] button.
		btnSetting = new Button( cmpRight, SWT.CENTER | SWT.PUSH );
		btnSetting.setText(Messages.getString("VIEW_RESULT_BUTTON_DISPLAYED_SETTING")); //$NON-NLS-1$

		// Create TableViewer of result list.
		tbvSearchResult = new TableViewer( cmpEventList, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		gdData = new GridData( GridData.FILL_BOTH );
		gdData.horizontalSpan = 11;
		tbvSearchResult.getControl().setLayoutData( gdData );

		// Set table provider to TableViewer.
		tbvSearchResult.setContentProvider( new SearchResultListContentProvider() );
		tbvSearchResult.setLabelProvider(new SearchResultListLabelProvider(this) );

		// Create search result table.
		tblSearchResult = tbvSearchResult.getTable();
		gdData = new GridData( GridData.FILL_BOTH );
		gdData.verticalIndent	= 16;
		tblSearchResult.setLayoutData( gdData );
		tblSearchResult.setHeaderVisible( true );
		tblSearchResult.setLinesVisible( true );
		// Custom table background; the color is a native resource, so the dispose listener below
		// releases it with the table.
		final Color clrBackground = new Color( Display.getCurrent(), 214, 230, 248 );
		tblSearchResult.setBackground( clrBackground );
		tblSearchResult.addDisposeListener( new DisposeListener() {
			public void widgetDisposed( DisposeEvent event ) {
				clrBackground.dispose();
				// The displayed order, dragged columns included, is kept for dispose to store.
				nColumnOrder = tblSearchResult.getColumnOrder();
			}
		});
		
		// Create table columns (and column's property)
		Trace.out(2, "RetrievalView", "createSearchResultComposite", "createSearchResultTableColums() start."); 
		// Needs tblSearchResult and the label provider set just above.
		createSearchResultTableColumns();
		Trace.out(2, "RetrievalView", "createSearchResultComposite", "createSearchResultTableColums() end.");

		// Create composite of footer.
		cmpEventListFooter = new Composite( cmpEventList, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		glLayout.numColumns	= 4;
		glLayout.marginWidth	= 0;
		glLayout.marginHeight	= 0;
		cmpEventListFooter.setLayout( glLayout );
		cmpEventListFooter.setLayoutData( gdData );

		// Display progress.
		prgEventStatus = new ProgressBar( cmpEventListFooter, SWT.SMOOTH );
		gdData = new GridData();
		gdData.widthHint = 30;
		prgEventStatus.setLayoutData( gdData );
		// Maximum of 30 on a bar 30 pixels wide; the bar is handed out through getProgressBar.
		prgEventStatus.setMaximum( 30 );

		// Display event status.
		lblEventStatus = new Label( cmpEventListFooter, SWT.NULL );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		lblEventStatus.setLayoutData( gdData );
		
		// Display [Date/Time Adjustment] button.
		btnAdjustDateTime = new Button( cmpEventListFooter, SWT.CENTER );
		btnAdjustDateTime.setText(Messages.getString("VIEW_RESULT_BUTTON_ADJUST")); //$NON-NLS-1$
		gdData = new GridData();
		// The indent separates the adjustment and export buttons from the status label.
		gdData.horizontalIndent = 15;
		btnAdjustDateTime.setLayoutData( gdData);

		// Display CSV export button.
		btnCsvExport = new Button( cmpEventListFooter, SWT.CENTER );
		btnCsvExport.setText(Messages.getString("VIEW_RESULT_BUTTON_CSV_EXPORT")); //$NON-NLS-1$

		// Create separator of footer.
		Label lblResultListSeparator = new Label( cmpEventListFooter, SWT.SEPARATOR | SWT.HORIZONTAL );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		gdData.horizontalSpan = 6;
		lblResultListSeparator.setLayoutData( gdData );
		
		// Create composite of footer.
		Composite cmpFooter = new Composite( cmpEventListFooter, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		gdData.horizontalSpan = 6;
		glLayout.numColumns	= 5;
		glLayout.marginWidth	= 0;
		glLayout.marginHeight	= 0;
		cmpFooter.setLayout( glLayout );
		cmpFooter.setLayoutData( gdData );

		// Create  [Move to Search] button.
		btnPrevious = new Button( cmpFooter, 1 );
		btnPrevious.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_BEGINNING ) );
		btnPrevious.setText(Messages.getString("VIEW_RESULT_BUTTON_MOVESEARCH")); //$NON-NLS-1$

		// Create footer comment label.
		Label lblFooterComment = new Label( cmpFooter, SWT.NULL );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		lblFooterComment.setLayoutData( gdData );
		
		// Create management search condition button.
		btnManageSearchCondition2 = new Button( cmpFooter, SWT.CENTER | SWT.PUSH );
		btnManageSearchCondition2.setText(Messages.getString("VIEW_SEARCH_BUTTON_MANAGE")); //$NON-NLS-1$
		
		// Create regeneration display button.
		btnReflection = new Button( cmpFooter, SWT.CENTER | SWT.PUSH );
		btnReflection.setText(Messages.getString("VIEW_RESULT_BUTTON_REFLECTION")); //$NON-NLS-1$
		// Disabled until exactly one row is selected; switchSearchResultButton and the completion
		// methods enable it.
		btnReflection.setEnabled( false );
		
		// Create [Display Detail] button.
		btnShowDetails = new Button( cmpFooter, SWT.CENTER | SWT.PUSH );
		btnShowDetails.setText(Messages.getString("VIEW_RESULT_BUTTON_SHOW_DETAILS")); //$NON-NLS-1$
		
		Trace.out(4, "RetrievalView", "createSearchResultComposite", "end"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Create table columns (and column's property).
	 */
	private void createSearchResultTableColumns() {

		// Creates the clock column and one column per definition, taking widths from the
		// RESULTLIST_COLUMNS_WIDTH preference, and gives each definition column a resize listener
		// and a sort listener.
		Trace.out(4, "RetrievalView", "createSearchResultTableColumns", "start"); //$NON-NLS-1$ //$NON-NLS-2$
		
		DefinitionItem[] definitionItems = null;
		String[] strColumnsWidth = null;
		SearchResultListLabelProvider rrdLabelProvider = null;
		TableColumn tbcColumn = null;
		
		definitionItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();
		// Get shared screen data(displayed width of displayed item in result list).
		strColumnsWidth = ipreStore.getString("RESULTLIST_COLUMNS_WIDTH").split(","); //$NON-NLS-1$ //$NON-NLS-2$
		// split never returns null. One element means the stored text had no comma, an empty
		// string for example, so the default preferences are initialized and the value read again.
		if ( strColumnsWidth != null && strColumnsWidth.length == 1) {
			Trace.out(2, "RetrievalView", "createSearchResultTableColumns", "Columns count=" + strColumnsWidth.length);
			
			PreferenceInitializer.getDefault().initializeDefaultPreferences();
			strColumnsWidth = ipreStore.getString("RESULTLIST_COLUMNS_WIDTH").split(","); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// デフォルトの値に再度セットする。
		if (strColumnsWidth[0].equals("") || strColumnsWidth.length != definitionItems.length+1) { //$NON-NLS-1$		
			// Reached when the first width is empty or the count is not one per definition plus
			// one for the clock column; five definitions need six numbers, for example. Warning
			// 201 is shown and the default widths are used.
			Trace.out(4, "RetrievalView", "createSearchResultTableColumns", "if$1"); //$NON-NLS-1$ //$NON-NLS-2$
			Common.showMessage( 1, "201", "0001", ErrorConstants.WMSG_201, "", strSecondaryId ); //$NON-NLS-1$
			strColumnsWidth	= ipreStore.getDefaultString( "RESULTLIST_COLUMNS_WIDTH" ).split(","); //$NON-NLS-1$ //$NON-NLS-2$
		}

		nColumnsWidth = new int[ strColumnsWidth.length ];
		for ( int nIndex = 0; nIndex<nColumnsWidth.length; nIndex++ ) {
			Trace.out( 4, "RetrievalView", "createSearchResultTableColumns", "value=" + strColumnsWidth[nIndex] ); //$NON-NLS-1$ //$NON-NLS-2$
			// A non-numeric entry throws NumberFormatException, which ends up in the catch of
			// createPartControl.
			nColumnsWidth[nIndex] = Integer.parseInt( strColumnsWidth[nIndex] );			
		}
		
		//---------------------------------------------------------
		// Display clock icon column. 
		//---------------------------------------------------------
		// Create table column of data/time adjustment flag.
		tbcClockColumn = new TableColumn( tblSearchResult, SWT.NONE );
		tbcClockColumn.setText(""); //$NON-NLS-1$
		// Clock column, slot 0. It gets no resize listener, so configureVisibleColumns is where
		// its stored width changes.
		tbcClockColumn.setWidth( nColumnsWidth[0] );
		
		
		// With the clock icon turned off in the preferences the column cannot be resized.
		if ( ipreStore.getBoolean( "RESULTLIST_ICON_DISPLAYED" ) == false ) {
			Trace.out( 4, "RetrievalView", "createSearchResultTableColumns", "if$2" ); //$NON-NLS-1$ //$NON-NLS-2$
			tbcClockColumn.setResizable( false );
		}

		// Get label provider of the result list.
		rrdLabelProvider = (SearchResultListLabelProvider) tbvSearchResult.getLabelProvider();
				
		//---------------------------------------------------------
		// Display item name of definition. 
		//---------------------------------------------------------
		for ( int nIndex = 0; nIndex<definitionItems.length; nIndex++ ) {
			// Create table column.
			tbcColumn = new TableColumn( tblSearchResult, SWT.NONE );
			// The definition travels with the column; the resize and sort listeners,
			// sortColumnClear and configureVisibleColumns read it back through getData.
			tbcColumn.setData( definitionItems[nIndex] );
			tbcColumn.setText( definitionItems[nIndex].getName() );
			// Slot nIndex+1, because slot 0 belongs to the clock column.
			tbcColumn.setWidth( nColumnsWidth[nIndex+1] );
				
			// Display column information of table by setting displayable title(Label Provider).
			rrdLabelProvider.setTableColumn( definitionItems[nIndex] );
		
			// A width of 0 marks a hidden column; it is fixed so it stays hidden, the same
			// convention that configureVisibleColumns uses.
			if ( nColumnsWidth[nIndex+1] == 0 ) {
				Trace.out( 4, "RetrievalView", "createSearchResultTableColumns", "if$3" ); //$NON-NLS-1$ //$NON-NLS-2$
				tbcColumn.setResizable( false );
			} else {
				Trace.out( 4, "RetrievalView", "createSearchResultTableColumns", "if$4" ); //$NON-NLS-1$ //$NON-NLS-2$
				tbcColumn.setResizable( true );
			}
			// Columns can be dragged into a new order; that order is captured when the table is
			// disposed.
			tbcColumn.setMoveable( true );

			// Set column information of displayed index and width.
			tbcColumn.addControlListener( new ControlAdapter(){
				public void controlResized( ControlEvent controlEvent ) {
					Trace.out( 4, "RetrievalView", "tbcColumn.controlResized", "start in-param controlEvent=" + controlEvent); //$NON-NLS-1$ //$NON-NLS-2$

					// Store the new width of the resized column.
					TableColumn tbcItem = (TableColumn)controlEvent.getSource();
					DefinitionItem defItem = (DefinitionItem)tbcItem.getData();
					// The slot comes from the column index of the definition, not from the current
					// position of the column, so a dragged column still records its width in its
					// own slot.
					nColumnsWidth[defItem.getColumnIndex()] = tbcItem.getWidth();

					Trace.out( 4, "RetrievalView", "tbcColumn.controlResized", "end" ); //$NON-NLS-1$ //$NON-NLS-2$
				} // End of controlResized public method.
			});

			// Set sort key to each column by sorting a list.
			tbcColumn.addSelectionListener( new SelectionAdapter() {
				public void widgetSelected( SelectionEvent selEvent ) {
					Trace.out( 1, "RetrievalView", "tbcColumn.widgetSelected", "start in-param parent=" + selEvent ); //$NON-NLS-1$ //$NON-NLS-2$
					// Sorting is refused while rows are arriving: during a running search, and
					// during an interrupt unless Next is enabled.
					if (bInterrupt) {
						// Search interrupted
						if ( !btnNext.getEnabled() ) {
							Trace.out( 2, "RetrievalView", "tbcColumn.widgetSelected", "endNow Search Interruption" ); //$NON-NLS-1$ //$NON-NLS-2$								
							Common.showMessage( 1, Messages.getString("MESSAGE_WARNING_SORT_NOW_SEARCH_INTERRUPTION"), strSecondaryId ); //$NON-NLS-1$
							return;
						}
					} else if ( bSearch ) {
						// Now Searching
						Trace.out( 2, "RetrievalView", "tbcColumn.widgetSelected", "endNow Searching" ); //$NON-NLS-1$ //$NON-NLS-2$								
						Common.showMessage( 1, Messages.getString("MESSAGE_WARNING_SORT_NOW_SEARCHING"), strSecondaryId ); //$NON-NLS-1$
						return;
					}
			
					// Wait cursor while the viewer re-sorts; each cursor is a native resource and
					// is disposed afterwards.
					Shell shell = Common.getShell();
					// Change a cursor
					Cursor cur = new Cursor( shell.getDisplay(), SWT.CURSOR_WAIT );
					shell.setCursor( cur );
							
					setSearchResultSorter( selEvent );

					// Restore a cursor
					shell.setCursor( null );
					cur.dispose();
					cur = null;
					Trace.out( 1, "RetrievalView", "tbcColumn.widgetSelected", "end" ); //$NON-NLS-1$ //$NON-NLS-2$
				} // End of widgetSelected public method.
			});				
			Trace.out(4, "RetrievalView", "createSearchResultTableColumns", "end"); //$NON-NLS-1$ //$NON-NLS-2$
		}	// End of ColumnItems for loop.
	}	// End of createSearchResultTableColumns private method.
		
	/**
	 * Create detail tab composite.
	 * 
	 */
	private void createDetailTabComposite() {
		// Builds the detail tab: a scrolled two-column grid with one label and one read-only
		// multi-line text per column definition, and a footer with the button back to the result
		// list.
		Trace.out( 4, "RetrievalView", "createDetailTabComposite", "start" ); //$NON-NLS-1$ //$NON-NLS-2$

		// Create layout of data.
		GridLayout glLayout	= null;
		GridData gdData			= null;
				
		// Create base composite.
		cmpDetailBase = new Composite( ctafTabFolder, SWT.NONE );
		glLayout = new GridLayout();
		glLayout.numColumns	= 1;
		cmpDetailBase.setLayout( glLayout );

		// Create scroll bar of base composite.
		scmpScrolled = new ScrolledComposite( cmpDetailBase, SWT.H_SCROLL | SWT.V_SCROLL );
		glLayout = new GridLayout();
		glLayout.numColumns = 1;
		scmpScrolled.setLayout( glLayout );
		scmpScrolled.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		// Scroll bars appear only when the content exceeds the visible area; the size of the
		// content itself is set by setScrolledCompositeSize.
		scmpScrolled.setAlwaysShowScrollBars( false );

		// Create base composite.
		cmpScrolledBase = new Composite( scmpScrolled, SWT.NONE );
		cmpScrolledBase.setLayout( new GridLayout( 2, false ) );
		cmpScrolledBase.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		
		// Set layout to ScrolledComposite.
		scmpScrolled.setContent( cmpScrolledBase );

		// Get items info.
		DefinitionItem[] definitionItems = null;
		definitionItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();
		
		// Create items.
		lblDetails = new Label[ definitionItems.length ];
		txtDetails = new Text[ definitionItems.length ];
		// One label and one text per definition in definition order, the order that
		// setTextDetailsTab relies on when it fills the texts.
		for( int i = 0; i < lblDetails.length; i++ ) {
			lblDetails[i] = new Label( cmpScrolledBase, SWT.NONE );
			lblDetails[i].setText( definitionItems[i].getName() );
			txtDetails[i] = new Text( cmpScrolledBase, SWT.BORDER | SWT.READ_ONLY | SWT.MULTI );
			txtDetails[i].setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		}
		
		// Create footer.
		Composite cmpFooter = new Composite( cmpDetailBase, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		glLayout.numColumns	= 2;
		glLayout.marginWidth	= 0;
		glLayout.marginHeight	= 0;
		cmpFooter.setLayout( glLayout );
		cmpFooter.setLayoutData( gdData );

		// Create footer comment label.
		Label lblFooterComment = new Label( cmpFooter, SWT.NULL );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		lblFooterComment.setLayoutData( gdData );
		lblFooterComment.setText(Messages.getString("VIEW_FOOTER_COMMENT")); //$NON-NLS-1$

		// Create [Back to Audit Event List] button.
		btnBackToEventList = new Button( cmpFooter, SWT.CENTER | SWT.PUSH );
		btnBackToEventList.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_END ) );
		btnBackToEventList.setText(Messages.getString("VIEW_DETAIL_BUTTON_MOVERESULT")); //$NON-NLS-1$
		Trace.out( 4, "RetrievalView", "createDetailTabComposite", "end" ); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Create tree data to be displayed.
	 * 内容：表示用のツリーデータ(TreeNode)を生成する。
	 * @return Return tree data to be displayed.
	 */
	private TreeNode createTreeData() {
		// Builds the condition tree from the tree definitions: items with parent index -1 go under
		// an invisible root, the others under the node found for their parent index.
		Trace.out( 4, "RetrievalView", "createTreeData", "start" );			 //$NON-NLS-1$ //$NON-NLS-2$

		// Create root tree node.
		TreeNode tnRoot = new TreeNode( new DefinitionItem() );
		// Get information of tree definition.
		DefinitionItem[] definitionItems = null;
		definitionItems = RetrievalPlugin.getDefault().getDefControl().getTreeItems();
		// Create tree data from tree definition.
		for ( int nIndex = 0; nIndex<definitionItems.length; nIndex++ ) {
			// Create child node.
			TreeNode trNode = new TreeNode( definitionItems[nIndex] );
			// Judge whether the node has a parent.
			if( definitionItems[nIndex].getParentIndex() == -1 ) {
				// Add child to root.
				Trace.out( 5, "RetrievalView", "createTreeData", "add root node" + definitionItems[nIndex].getName() );			 //$NON-NLS-1$ //$NON-NLS-2$
				tnRoot.addChild( trNode );
			} else {
				// Find parent node.
				TreeNode tnParent = tnRoot.findParentNode( definitionItems[nIndex].getParentIndex() );			
				// findParentNode can only find nodes already added, so an item listed before its
				// parent, or one naming a parent that does not exist, is placed at the top level.
				if( tnParent == null ) {
					// Add child to root.
					Trace.out( 5, "RetrievalView", "createTreeData", "add root node not find parent" + definitionItems[nIndex].getName() );			 //$NON-NLS-1$ //$NON-NLS-2$
					tnRoot.addChild( trNode );
				} else {
					// Add child to parent node.
					Trace.out( 5, "RetrievalView", "createTreeData", "add child node" + definitionItems[nIndex].getName() );			 //$NON-NLS-1$ //$NON-NLS-2$
					tnParent.addChild( trNode );
				}
			}
		}

		// With an empty tree tnCurrentNode keeps its earlier value, null when the view is first
		// built.
		if( tnRoot.getChildren().length != 0 ) {
			this.tnCurrentNode = tnRoot.getChildren()[0];
		}
		
		Trace.out( 4, "RetrievalView", "createTreeData", "end out-param tnRoot=" + tnRoot );			 //$NON-NLS-1$ //$NON-NLS-2$
		return tnRoot;
	}
	
	/**
	 * Set size of ScrolledComposite.
	 * 
	 */
	private void setScrolledCompositeSize() {
		// Sizes the scrolled content of the detail tab. When the preferred width is at least the
		// client width the preferred size is used and a horizontal bar appears; otherwise the
		// width becomes the client width less 10, and less the vertical bar width when the
		// preferred height exceeds the client height less 37.
		Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "start" ); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Normalize scroll content.
		this.cmpScrolledBase.layout();
		Point pCompSize = this.cmpScrolledBase.computeSize( SWT.DEFAULT, SWT.DEFAULT );
		Rectangle rectClientArea = this.cmpDetailBase.getClientArea();
		if( pCompSize.x >= rectClientArea.width ) {
			Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "if$1" ); //$NON-NLS-1$ //$NON-NLS-2$
			this.cmpScrolledBase.setSize( pCompSize );
			Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "end$1" ); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// Example: client area 600 by 400, preferred size 450 by 500. The width becomes 590; 500
		// is more than 363, so the vertical bar width, say 17, is taken off, giving 573 by 500.
		rectClientArea.width -= 10;
		pCompSize.x = rectClientArea.width;
		if( pCompSize.y > ( rectClientArea.height - 37 ) ) {
			Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "if$2" ); //$NON-NLS-1$ //$NON-NLS-2$
			Point pBarSize = this.scmpScrolled.getVerticalBar().getSize();
			pCompSize.x -= pBarSize.x;
		}
		
		this.cmpScrolledBase.setSize( pCompSize );
		Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "end$2" ); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Save column information of table.
	 * @param nColumnInformations Column information.
	 * @param strPropertyName Property name of column information.
	 */
	private void saveColumnsInformation( int nColumnInformations[], String strPropertyName ) {

		// Joins the values with commas and stores them under the given preference name, so {30,
		// 120, 0} becomes 30,120,0. A null or empty array writes nothing.
		Trace.out(4, "RetrievalView", "saveColumnsInformation", "start in-param nColumnInformations=" + nColumnInformations + " strPropertyName=" + strPropertyName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		StringBuffer strbColumnInformation = new StringBuffer();
		
		if ( nColumnInformations == null ) {
			Trace.out(4, "RetrievalView", "saveColumnsInformation", "end$1"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		} else if ( nColumnInformations.length == 0 ) {
			Trace.out(4, "RetrievalView", "saveColumnsInformation", "end$1"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		// Create information character string from column information.
		for ( int nIndex = 0; nIndex<nColumnInformations.length; nIndex++ ) {
			strbColumnInformation.append( nColumnInformations[nIndex] ).append( "," );			 //$NON-NLS-1$
		}
		// Drops the trailing comma; the array has at least one element here, so a comma is always
		// present.
		strbColumnInformation.deleteCharAt( strbColumnInformation.lastIndexOf( "," ) ); //$NON-NLS-1$
				
		// Set information character string of column to property.
		ipreStore.setValue( strPropertyName, strbColumnInformation.toString() );
		
		Trace.out(4, "RetrievalView", "saveColumnsInformation", "end$2"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Attaches the selection, double-click, focus and key handlers to the
	 * controls of the retrieval screen.
	 */
	private void makeListeners(){
			
		// Attaches every widget handler. It runs once, after all widgets exist; the handlers that
		// run actions rely on makeActions having run before the first event arrives.
		Trace.out(4, "RetrievalView", "makeListeners", "start");
		
		btnReference.addSelectionListener(new SelectionAdapter() {
			// Lets the user browse server directories. Only OK sets the stored location and moves
			// it to the top of the history; any exception is reported as message 009.
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnReference.widgetSelected" , "start in-param selEvent=" + selEvent);

				try{
					// Path of stored location -------------------------(start)
					String strDirectory = cmbStoredLocation.getText().trim();
					// The dialog always starts from an empty directory
					strDirectory = "";

					ServerDirectoryDialog windowsDialog = new ServerDirectoryDialog(strDirectory, strSecondaryId);
					// Only OK from the dialog updates the stored location. Any
					// other result leaves the combo as it was.
					if(windowsDialog.open() == Dialog.OK){
						Trace.out(2, "RetrievalView", "btnReference.widgetSelected" , "if$2");

						// Retain selected directory
						cmbStoredLocation.setText(windowsDialog.getDirectory());

						// Update list
						updateHistory(cmbStoredLocation, cmbStoredLocation.getText().trim(), Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"), true);
					}
					// Path of stored location ---------------(end)
				}catch(Exception e){
					Trace.out(1, "RetrievalView", "btnReference.widgetSelected" , "fail");
					Common.showMessage(2, "009", "0008", ErrorConstants.EMSG_009, "", strSecondaryId);
					return;
				}

				Trace.out(1, "RetrievalView", "btnReference.widgetSelected" , "end");
			}
		});

		cbtnStartDateTime.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				// Enables the start combos and their separator labels together with the check box.
				// While it is unchecked the values stay but are not read, because checkDateAndTime
				// skips the start bound.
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
				// Same handling for the end line and the end bound.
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
				// Loads the chosen saved condition. The default entry clears the editor and any
				// other entry is loaded by searchConditionDisplay; with unsaved changes and
				// REFERENCE_MODIFY_CHECK on, the user is asked first.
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

						// Refusing puts the combo back on the condition that is still loaded.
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
					if(strText.equals(Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"))){
						Trace.out(2, "RetrievalView", "cmbSelection.widgetSelected" , "if$1");

						// Clear if select is "select Condition"
						clearCondition();
					}else{
						// Display condition contents
						searchConditionDisplay();
					}

					// The index is recorded only after loading succeeded, so a later refusal
					// restores a loaded entry.
					nNowComboSelectCondition = cmbSelection.getSelectionIndex();
				}catch(Exception e){
					// A failed load shows message 007 with the entry name; the finally block still
					// restores the cursor.
					Common.showMessage(2, "007", "0001", ErrorConstants.EMSG_007 + strText, "", strSecondaryId);
					Trace.out(1, "RetrievalView", "cmbSelection.widgetSelected" , "exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
					return;
				}finally{
					// Cancel wait state
					shell.setCursor(null);
					cur.dispose();
					cur = null;
				}

				Trace.out(1, "RetrievalView", "cmbSelection.widgetSelected" , "end");
			}
		});

		btnSelection.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				// Chooses a saved condition through a dialog. On OK, after the same confirmation
				// as the combo, the category path and file name go to the top of the history and
				// the condition is loaded.
				Trace.out(1, "RetrievalView", "btnSelection.widgetSelected" , "start in-param selEvent=" + selEvent);

				// Display selection configuration dialog & update selected configuration
				SearchConditionSelectDialog scsDialog = new SearchConditionSelectDialog(Common.getShell(), strSecondaryId, 0);

				// Open configuration selection dialog
				if(scsDialog.open() == Dialog.OK){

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
						// setCmbSelectionText puts the name at index 1 and stores the list; the
						// lines below move it to index 0, and updateHistory afterwards moves it
						// back below the default entry and stores again. Example: [default, A, B]
						// ends as [default, N, A, B] with N selected.
						setCmbSelectionText(strTargetName);

						// Search selected condition configuration combo box to check if duplicate names exist
						int nIndex = cmbSelection.indexOf(strTargetName);
						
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
					
					try {
						// When the dialog gave no file, ciSelectedItem keeps its value, so the
						// condition loaded before is loaded again; with none loaded, nothing
						// happens.
						if (ciSelectedItem == null) {
							return;
						}
						loadSearchCondition(	//Load configuration setting file
								ciSelectedItem
						);
						
						updateHistory(cmbSelection, cmbSelection.getText(), Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"), true);
						
						// Marks that the editor holds a saved condition and records the combo
						// index for later restores.
						bReadConditionflg = true;
						nNowComboSelectCondition = cmbSelection.getSelectionIndex();						
					} catch (Exception e) {
						Common.showMessage(
								2,
								"007",
								"0002",
								ErrorConstants.EMSG_007 + cmbSelection.getText(),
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
				// Shows the panel for the selected node. The title comes from the node and the
				// explanation from its definition; then the display type picks the panel: 3 uses
				// it3, 5 and 6 use it5, 2 and 4 use it2, and any other value it1.
				Trace.out(4, "RetrievalView", "trvTree.selectionChanged" , "start in-param parent selChangeEvent=" + selChangeEvent);

				IStructuredSelection selection = (IStructuredSelection) selChangeEvent.getSelection();
				tnCurrentNode = (TreeNode) selection.getFirstElement();

				// The definition is looked up by the index string of the node parsed as an int, so
				// that index must be numeric.
				lblConditionTitle.setText(tnCurrentNode.getName());
				lblConditionExplain
						.setText(" "
								+ RetrievalPlugin.getDefault()
										.getDefControl()
										.getDefinitionItem(
												Integer
														.parseInt(tnCurrentNode
																.getIndex()))
										.getExplanation());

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

				// Lays out cmpMain so the new topControl becomes visible.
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

				// Only a single selected node is toggled between expanded and collapsed.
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
				
				// With REFERENCE_MODIFY_CHECK on the user is asked before clearing, whether or not
				// anything was changed.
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

					String strConditionName = "";
					// The default entry means no saved condition, so the view gets an empty name.
					if(!cmbSelection.getText().equals(Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"))){
						strConditionName = cmbSelection.getText();
					}
					
					// The view dialog receives the live condition map; an ArgumentException from
					// it is only traced.
					new SearchConditionView(strConditionName, mapSearchCondition).open();
					
				}catch (ArgumentException ae) {
					Trace.out(1, "RetrievalView", "checkDateAndTime" , "exception in-param message=" + ae.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(ae));
					return;
				}

				Trace.out(1, "RetrievalView", "btnConfirm.widgetSelected" , "end");
			}
		});

		btnManageSearchCondition.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				Trace.out(1, "RetrievalView", "btnManageSearchCondition.widgetSelected" , "start in-param parent selEvent=" + selEvent);

				// Shared with btnManageSearchCondition2 on the result tab.
				executeSearchConditionManagement();

				Trace.out(1, "RetrievalView", "btnManageSearchCondition.widgetSelected" , "end");
			}
		});

		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				// Starts a new search: validates the inputs, sends the request, resets the result
				// state and schedules LogSearchRunnable.
				Trace.out(1, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "start" + " in-param parent selEvent=" + selEvent);

				// If Search_Process is already running - return
				if(nContFlg == 1) {
					Common.showMessage(1, Messages.getString("MESSAGE_WARNING_SEARCHPROCESS_RUNNNING"), strSecondaryId);
					Trace.out(1, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "fail" + "Now Searching");
					return;
				}

				// Clear already used values
				calStartDateTime = null;
				// Cleared before validation so a bound whose box is unchecked stays null;
				// checkDateAndTime fills the checked ones.
				calEndDateTime = null;
				// Check for items before search
				if(!checkBeforeSearching()){
					Trace.out(1, "RetrievalView", "btnSearch.widgetSelected" , "[ID=" + strSecondaryId + "] " + "fail" + "Item input Error");
					return;
				}

				Common.outAudit(
						"RetrievalView",
						"btnSearch.widgetSelected",
						Messages.getString("VIEW_SEARCH_BUTTON_START_SEARCHING"),
						Messages.getString("PRODUCT_POPUP"),
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_LOGSEARCH_START") + strSecondaryId,
						0
				);

				// No communication object for this id gives message 008.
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
					
					// An unchecked box, or a missing calendar, sends an empty string, meaning no
					// bound on that side.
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
					
					// The default entry is sent as an empty directory.
					if(!cmbStoredLocation.getText().trim().equals(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"))){
						strDir = cmbStoredLocation.getText().trim();
					}					
					
					int nRet = refManager.logSearch(mapSearchCondition, strStartDate, strEndDate, strDir, strSecondaryId);
					
					// Return 1 gives warning 017, any other non-zero value error 010; in both
					// cases nothing below runs and the previous results stay.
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
					// The SwsiException is translated into notify objects and shown; when nothing
					// can be translated, only the traces remain.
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

				// Both histories are updated only after the server accepted the request.
				updateHistory(cmbSelection, cmbSelection.getText(), Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"), true);

				// Clear search result list
				arRetrievalResultList.clear();
				
				// The table is emptied on a later timer tick, after the list above was cleared.
				Display.getDefault().timerExec(0, new Updater(MODE_DEL));
				
				// Clear tab "Detail"
				clearTextDetailsTab();
				

				// Clear search executor host in tab "Search Results"
				getAdjustExecuteHosts().removeAll();

				// Page files of the previous search are deleted; pages of the new one count from 1
				// again.
				ManagementXml.removeFileAll(
						strRetrievalResultPathName,
						".xml",
						strSecondaryId);

				nRetrievalResultPage = 1;
				nRetrievalResultMaxPage = 0;
				m_iMaxLine = RetrievalPlugin.getDefault().getMaxLine();

				// Until the first page completes only Cancel and Interrupt are available.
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

				// Switches to the result tab so the incoming rows are visible.
				ctafTabFolder.setSelection(ctaiSearchResult);
				
				nNumber = 1;

				// bSearch makes the response methods accept calls; bInterrupt starts clear.
				bSearch = true;
				bInterrupt = false;

				// Submit thread for starting event
				Display display = Common.getShell().getDisplay();
				// The runnable receives the shared list, this view, the running number and the id;
				// timerExec runs it on the UI thread after 500 ms.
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

				// Audited, then pages back.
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

				// The first press interrupts, the second resumes. Interrupting shows information
				// 304, flags the runnable, relabels the button as Restart and saves the rows
				// received so far as the file of the current page.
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
					if(doc == null){
						Trace.out(1, "RetrievalView", "btnInterrupt.widgetSelected" , "fail");
						return;
					}
					Element selectDataRoot = doc.createElement("data");
					doc.appendChild(selectDataRoot);
					createRetrievalResultXml(doc, selectDataRoot);

					// Store the current page under the plugin's state location
					IPath path = RetrievalPlugin.getDefault().getStateLocation();
					// Same directory as strRetrievalResultPathName, with a trailing slash.
					String strAppendPath = path.toString() + "/" + "retrieval_result" + "/" + strSecondaryId + "/";
					// The page number is the file name, so loadRetrievalResultXml finds this page
					// again.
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

					// Resuming is allowed only on the last page: while Next is enabled the user is
					// told so and the search stays interrupted.
					if(btnNext.getEnabled()) {
						Common.showMessage(0, Messages.getString("INFOMATION_INTERRUPT_NOT_LASTPAGE"), strSecondaryId);
						Trace.out(4, "RetrievalView", "btnInterrupt.widgetSelected", "endNot Last Page");
						return;
					}else {
						Common.showMessage(0, "305", "0001", ErrorConstants.IMSG_305, "", strSecondaryId);
					}
					
					bInterrupt = false;

					if(lsrSearch != null){
						lsrSearch.setInterrupt(false);
						// With bInterrupt now false, setInterruptEnabled restores the Interrupt
						// label and disables the result tools while rows arrive.
						setInterruptEnabled();
					}

					// false keeps the current page and its rows, so the resumed rows are appended
					// to the same page instead of starting a new one.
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
					// Only SwsiException is caught; after a traced server error the audit entry
					// and the local cancel below still run.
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
					// Tells the runnable to stop; setCancelEnabled then resets flags and buttons
					// with bCancel true, which also clears nContFlg.
					lsrSearch.setCancel(true);
				}

				setCancelEnabled(true);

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
					// Any exception from the column dialog is only traced.
					configureVisibleColumns();
				}catch(Exception e){
					Trace.out(1, "RetrievalView", "btnSetting.widgetSelected" , "exception $2 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
				}

				Trace.out(1, "RetrievalView", "btnSetting.widgetSelected" , "end");
			}
		});

		tbvSearchResult.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent dblClickEvent) {
				Trace.out(1, "RetrievalView", "tbvSearchResult.widgetSelected" , "start in-param parent dblClickEvent=" + dblClickEvent);

				// Double-clicking a row behaves like Show Details.
				actShowDetails.run();

				Trace.out(1, "RetrievalView", "tbvSearchResult.widgetSelected" , "end");
			}
		});

		tblSearchResult.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selEvent) {
				// Buttons follow the selection only when no search is running or interrupted; the
				// detail tab follows it in every case.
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

		cmpDetailBase.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent controlEvent) {
				// Keeps the detail content sized to the tab whenever the tab is resized.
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


		cmbStartMonth.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				// Normalizes the month after editing: the text is replaced by the result of
				// Common.lTrimtZero when that differs, except when the result is 0, which is left
				// for checkDateTimeFormat to reject.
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

		cmbStartMonth.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent evt ) {
				// Enter applies the same normalization without leaving the field.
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
				// Same rule for the day, where 0 is not a valid value either.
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
				// Enter variant for the day.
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

		cmbStartHours.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				// Hours accept 0, so here any differing result, 0 included, replaces the text.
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
				// Enter variant for the hours.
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
				// Same rule for the minutes, 0 included.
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
				// Enter variant for the minutes.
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
				// Same rule for the seconds, 0 included.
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
				// Enter variant for the seconds.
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


		cmbEndMonth.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				// End month, with the same exception for a result of 0 as the start month.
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
				// Enter variant for the end month.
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
				// End day, also keeping the text when the result is 0.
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
				// Enter variant for the end day.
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

		cmbEndHours.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent evt ) {
				// End hours, where 0 replaces the text like any other result.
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
				// Enter variant for the end hours.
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
				// End minutes, same rule as the start minutes.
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
				// Enter variant for the end minutes.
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
				// End seconds, same rule as the start seconds.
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
				// Enter variant for the end seconds.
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

	/**
	 * ディレクトリが存在するかの判定.
	 *
	 * @param strDirectory
	 *            チェック対象ディレクトリ
	 *
	 *
	 * @return boolean true:ディレクトリ存在 false:ディレクトリ未存在
	 *
	 *
	 * @throws Exception
	 */
	private boolean isExistDirectory(String strDirectory) throws Exception {
		// Asks the server through the communication object of this instance whether strDirectory
		// exists; the directory list filled by the call is not used. A missing communication
		// object raises SwsiException, which checkStoredLocation reports as message 009.
		Trace.out(4,"RetrievalView","isExistDirectory","start"
				+ "strDirectory=" + strDirectory);
		// 通信用オブジェクト
		ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);

		if (refManager == null) {
			Trace.out(4,"RetrievalView","isExistDirectory","fail refManager is null");
			throw new SwsiException();
		}
		
        ArrayList alDir = new ArrayList(); 
        boolean bFlg = false;
        bFlg = refManager.getDirectoryInfo(strDirectory, alDir);
		Trace.out(4,"RetrievalView","isExistDirectory","getDirectoryInfo=" + bFlg);
		
		if(!bFlg){
			Trace.out(4,"RetrievalView","isExistDirectory","fail " + "Not Exist Directory");
			return false;
		}
		
		Trace.out(4,"RetrievalView","isExistDirectory","end" + "Exist Directory");
		return true;
	}	

	/**
	 * 検索条件管理ダイアログ呼出.
	 */
	protected void executeSearchConditionManagement() {
		// Opens the condition management dialog with the live condition map, the combo text, the
		// loaded condition, the id and this view; when the dialog cannot be built the failure is
		// traced and nothing opens.
		Trace.out(1,"RetrievalView","executeSearchConditionManagement","start");
		// ダイアログの確保
		SearchConditionManagementDialog cmwWindow = null;
		// 処理の実行
		try {
			cmwWindow = new SearchConditionManagementDialog(Display.getCurrent().getActiveShell(),mapSearchCondition,cmbSelection.getText(),ciSelectedItem,strSecondaryId,getInstance());
		} catch (Exception e) {
			Trace.out(1,"RetrievalView","executeSearchConditionManagement","exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
			return;
		}
		
		// After the dialog closes, a non-default combo text is moved to the top of the history and
		// stored with the plug-in.
		cmwWindow.open();
		
		// 条件選択コンボの履歴を更新する。
		updateHistory(cmbSelection, cmbSelection.getText(), 
				Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"), true);
	
		Trace
				.out(1,"RetrievalView","executeSearchConditionManagement","end");
	}
	
	/**
	 * 選択されたコンボボックスの内容に基づいて検索条件ダイアログに反映させる.
	 * 
	 */
	public void searchConditionDisplay() throws Exception{
		// Loads the condition named in cmbSelection. If its file is gone the user is warned and
		// the entry loaded before is reloaded and selected again; if that is gone too, the editor
		// is cleared.
		Trace.out(1,"RetrievalView","searchConditionDisplay","start");
		FileItem fiSelected = null;
		fiSelected = checkExistSearchCondition(cmbSelection.getText());
		
		if(fiSelected == null){
			// ファイルなし時の動作
			// エラーダイアログ出して、再表示
			Common.showMessage(1,Messages.getString("MESSAGE_WARNING_SEARCHCONDITIONNOFILE"),strSecondaryId);
			
			// クリア、または元の値に戻す
			String strNow = cmbSelection.getItem(nNowComboSelectCondition);
			
			fiSelected = checkExistSearchCondition(strNow);
			if(fiSelected == null){
				// ファイルなし時の動作２
				// 条件をクリアして終了する。
				clearCondition();
				return;
			} 
			
			// コンボを元に戻す
			cmbSelection.select(nNowComboSelectCondition);
		}
		
		// Wraps the file, loads it into the editor and marks that a saved condition is loaded.
		ciSelectedItem = new ConditionItem(fiSelected);
		// 編集タブへの検索条件の読み込みを確定
		loadSearchCondition(ciSelectedItem);
		bReadConditionflg = true;
		
		Trace.out(1,"RetrievalView","searchConditionDisplay","end");
	}
	
	/**
	 * 検索結果リストのソート処理実行メソッド
	 * @param selEvent 選択されたカラムの情報を含むイベント
	 */
	private void setSearchResultSorter(SelectionEvent selEvent) {
		// Sorts by the clicked column. A second click on the column sorted last toggles the
		// direction, and the header gets a ▲ or ▼ mark. Example: the first click on Date shows
		// Date▲ when the sort mode is 1; the next click strips the mark, finds Date equal to the
		// previous text, toggles and shows Date▼.
		Trace.out(4,"RetrievalView","setSearchResultSorter","start"
				+ " in-param selEvent=" + selEvent);

		// ソート優先順位の前回分クリア
		sortColumnClear();
		TableColumn tcEventColumn = (TableColumn) selEvent.getSource();
		// sortColumnClear has already stripped the mark, so the plain header text is compared.
		if (listSorter.getPrevious().equals(tcEventColumn.getText())){
			Trace.out(1,"RetrievalView","setSearchResultSorter","if");
			listSorter.changeSortMode();
		}
		listSorter.setPrevious(tcEventColumn.getText());
		Trace.out(4,"RetrievalView","setSearchResultSorter",
				"tcEventColumn.getText()=" + tcEventColumn.getText());
		
		// 項目名から項目を特定するための項目情報を取得する。
		diSelectedColumnInfo = (DefinitionItem) tcEventColumn.getData();

		// 位置とステータスの保持
		if (diSelectedColumnInfo != null){
			listSorter.setColumnIndex(diSelectedColumnInfo.getColumnIndex());
		}else{
			// A column without definition data is not sorted and gets no mark.
			Trace.out(4,"RetrievalView","setSearchResultSorter","fail");
			return;
		};

		// ソート実行、リフレッシュ
		tbvSearchResult.setSorter(null);
		// Setting null first makes the next call differ from the current sorter, so the viewer
		// re-sorts even though the same sorter instance is set again.
		tbvSearchResult.setSorter(listSorter);
		
		// カラム名表示の部分からソートの方向がわかるようにする。
		if (listSorter.getSortMode() == 1) {
			Trace.out(4,"RetrievalView","setSearchResultSorter",
					"sort set asc : column=" + tcEventColumn.getText());
			tcEventColumn.setText(tcEventColumn.getText() + "▲");
		}else{
			Trace.out(4,"RetrievalView","setSearchResultSorter",
					"sort set desc : column=" + tcEventColumn.getText());
			tcEventColumn.setText(tcEventColumn.getText() + "▼");
		}
		
		Trace.out(4,"RetrievalView","setSearchResultSorter","end");
	}

	/**
	 * カラムのソートに関する初期化を行う
	 */
	private void sortColumnClear() {
		// Removes the direction mark from the header that carries it. It runs only while a column
		// is recorded as sorted; only one header carries a mark at a time, so the loop stops at
		// the first one and drops its last character.
		Trace.out(4,"RetrievalView","sortClear","start");

		if (diSelectedColumnInfo != null) {
			TableColumn[] tcColumns = tbvSearchResult.getTable().getColumns();

			for ( int nIndex = 0 ; nIndex < tcColumns.length; nIndex++) {

				if (tcColumns[nIndex].getText().lastIndexOf("▲") != -1
						||tcColumns[nIndex].getText().lastIndexOf("▼") != -1) {
					tcColumns[nIndex].setText(tcColumns[nIndex].getText().substring(0,
							tcColumns[nIndex].getText().length() - 1));
					// Cleared so the next sort starts from an unmarked table.
					diSelectedColumnInfo = null;
					// 1つのみなので
					break;
				}
			}
		}
		

		Trace.out(4,"RetrievalView","sortClear","end");
	}

	/**
	 * 右クリックコンテキストメニューの設定
	 * 
	 */
	private void hookContextMenu() {
		// Adds the context menu to the result table. The menu is emptied and rebuilt each time it
		// opens, so it shows the actions with their current enabled state, and the additions
		// separator together with registerContextMenu lets other contributions join it.
		Trace.out(4,"RetrievalView","hookContextMenu","start");

		/**
		 * 詳細右クリックメニューの生成
		 */
		MenuManager mmManager = new MenuManager("#PopupMenu");
		mmManager.setRemoveAllWhenShown(true);
		mmManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager imManager) {
				Trace.out(1,"RetrievalView","mmManager.menuAboutToShow","start"
						+ " in-param imManager=" + imManager);
				// 「日時調整(D)...」メニュー追加
				imManager.add(actAdjustDateTime);
				
				// セパレータ
				imManager.add(new Separator());
				
				// 「CSV出力(E)...」メニュー追加
				imManager.add(actCsvExport);
				
				// セパレータ
				imManager.add(new Separator());

				// 「条件反映(R)」メニュー追加
				imManager.add(actReflection);
				
				// 「クリップボードにコピー(C)」メニュー追加
				imManager.add(actSendClipboard);
				
				// セパレータ
				imManager.add(new Separator());

				// 「詳細表示(S)」メニュー追加
				imManager.add(actShowDetails);
				

				imManager.add(new Separator("additions"));
				Trace.out(1,"RetrievalView","mmManager.menuAboutToShow","end");
			}
		});
		Menu mMenu = mmManager.createContextMenu(tbvSearchResult.getControl());
		tbvSearchResult.getControl().setMenu(mMenu);
		getSite().registerContextMenu(mmManager, tbvSearchResult);

		Trace.out(4,"RetrievalView","hookContextMenu","end");
	}

	/**
	 * 右クリックコンテキストメニューアクションの関連付け.
	 * 
	 */
	private void makeActions() {
		Trace.out(4,"RetrievalView","makeActions","start");

		//
		// 「日時調整(D)...」メニューアクション
		//
		this.actAdjustDateTime = new Action() {
			// Opens the date/time adjustment dialog for the rows of the current input. On OK the
			// table is refreshed with redraw suspended and the detail tab is filled again;
			// exceptions are only traced.
			public void run() {
				try {
					//
					// 検索結果リストの取得
					//
					Division divSearchResult = (Division) tbvSearchResult.getInput();
					
					// ダイアログの生成
					final DateTimeAdjustmentDialog dateDialog = new DateTimeAdjustmentDialog(
							rvView, (ArrayList) divSearchResult.getResultList());
					// ダイアログの表示
					if (dateDialog.open() == Dialog.OK) {
						//
						// 処理中はカーソルを砂時計に変更する
						//
						final Shell shell = Common.getShell();
						Cursor cur = new Cursor(shell.getDisplay(),
								SWT.CURSOR_WAIT);
						shell.setCursor(cur);

						//
						// 検索結果リストの再構築
						//
						bIsDateTimeAdjusted = true;
						tbvSearchResult.getTable().setRedraw(false);
						tbvSearchResult.refresh();
						tbvSearchResult.getTable().setRedraw(true);

						// 詳細タブの内容を更新
						setTextDetailsTab();

						//
						// カーソルを元に戻す
						//
						shell.setCursor(null);
						cur.dispose();
						cur = null;
					}
				} catch (Exception e) {
					Trace.out(1,"RetrievalView","actAdjustDateTime.run","exception$1 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
				}
			}
		};
		actAdjustDateTime.setText(Messages
				.getString("VIEW_RESULT_ACTION_ADJUST"));
		actAdjustDateTime.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_ADJUST"));
		actAdjustDateTime.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor(
						"icons/calendar.png"));
		
		//
		// 「CSV出力(E)...」メニューアクション
		//
		this.actCsvExport = new Action() {
			// Opens the CSV export dialog with the viewer, the adjustment flag, the page directory
			// and the id.
			public void run() {
				Trace.out(4,"RetrievalView","actCsvExport.run","start");
				// ダイアログの生成
				final CsvExportDialog csvDialog = new CsvExportDialog(rvView,
						bIsDateTimeAdjusted, tbvSearchResult,strRetrievalResultPathName,
						strSecondaryId);
				// ダイアログの表示
				csvDialog.open();
				Trace.out(4,"RetrievalView","actCsvExport.run","end");
			}
		};
		actCsvExport.setText(Messages
				.getString("VIEW_RESULT_ACTION_CSV_EXPORT"));
		actCsvExport.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_CSV_EXPORT"));
		actCsvExport.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor("icons/csv.png"));		

		//
		// 「条件反映(R)」メニューアクション
		//
		this.actReflection = new Action() {
			// Shows the reflect dialog for the selected row; on OK, after a confirmation when the
			// editor has changes, the checked items of the row become the new condition.
			public void run() {
				Trace.out(4,"RetrievalView","actReflection.run","start");
				//
				// 検索結果リストの取得
				//
				Division divSearchResult = (Division) tbvSearchResult
						.getInput();

				// リストから選択されているデータの検索条件を取得
				ArrayList alEventItems = (ArrayList) divSearchResult
						.getResultList();
				// The record is the selected table row's data (the row shown, also when sorted).
				// getSelectionIndex returns -1 when nothing is selected, and this action is enabled only when
				// exactly one row is selected.
				RetrievalResultData rrdData = (RetrievalResultData) tblSearchResult
						.getItem(tblSearchResult.getSelectionIndex()).getData();
				// A row without data ends the action.
				if (rrdData == null) {
					Trace.out(1,"RetrievalView","actReflection.run","fail");
					return;
				}

				// ダイアログの生成
				SearchConditionReflectionDialog scrDialog = new SearchConditionReflectionDialog(
						rrdData);
				// ダイアログの表示
				if (scrDialog.open() == Dialog.OK) {

					Trace
							.out(4,"RetrievalView","actCsvExport.run","SearchConditionReflectionDialog OK Button Selected");

					if (isSearchConditionModified()
							&& ipreStore.getBoolean("REFERENCE_MODIFY_CHECK")) {
						if (!Common.showMessage(4, Messages
								.getString("CONFIRM_REVOKE_CONDITION"),strSecondaryId)) {
							Trace
									.out(4,"RetrievalView","actReflection.run","end" + "Cancel");
							return;
						}
					}

					// 選択された条件情報に基づいて編集画面の条件に反映する。
					reflectCondition(scrDialog.getCheckBoxEnabledAll(), rrdData);
				}
				Trace.out(4,"RetrievalView","actReflection.run","end");
			}
		};
		actReflection.setText(Messages
				.getString("VIEW_RESULT_ACTION_REFLECT_CONDITION"));
		actReflection.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_REFLECT_CONDITION"));
		actReflection.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor(
						"icons/reflection.png"));

		//
		// 「クリップボードにコピー(C)」メニューアクション
		//
		this.actSendClipboard = new Action() {
			// Writes the audit entry first, then copies the selected rows; an exception is only
			// traced.
			public void run() {
				Trace.out(1,"RetrievalView","actSendClipboard.run","start");
				// 操作ログ、監査ログへ出力
				Common.outAudit("RetrievalView","actSendClipboard.run",Messages
						.getString("VIEW_RESULT_ACTION_SEND_CLIPBOARD"),Messages
						.getString("PRODUCT_POPUP"),
						Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_CLIPBOARD")+strSecondaryId,0);
				
				// クリップボードにコピー
				try {
					sendToClipboard();
				} catch (Exception exception) {
					Trace.out(1,"RetrievalView","actSendClipboard.run","exception$2 in-param message=" + exception.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(exception));
					return;
				}
				
				Trace.out(1,"RetrievalView","actSendClipboard.run","end");
			}
		};
		actSendClipboard.setText(Messages
				.getString("VIEW_RESULT_ACTION_SEND_CLIPBOARD"));
		actSendClipboard.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_SEND_CLIPBOARD"));
		actSendClipboard.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor("icons/clip.png"));			

		//
		// 「詳細表示(S)」メニューアクション
		//
		this.actShowDetails = new Action() {
			// Fills the detail tab from the selected row; when that fails the tab is not switched.
			// On success the scrolled content is sized before the detail tab is selected.
			public void run() {
				Trace.out(4,"RetrievalView","actShowDetails.run","start");
				// 現在のカーソル保存
				Shell shell = Common.getShell();
				Cursor cur = new Cursor(shell.getDisplay(),SWT.CURSOR_WAIT);

				// マウスポインタを砂時計型に
				shell.setCursor(cur);

				if (!setTextDetailsTab()) {
					// マウスポインタを戻す。
					shell.setCursor(null);
					cur.dispose();
					cur = null;
					Trace.out(1,"RetrievalView","actShowDetails.run","fail $2");
					return;
				} else {
					setScrolledCompositeSize();
				}

				// マウスポインタを戻す。
				shell.setCursor(null);
				cur.dispose();
				cur = null;

				// フォーカスを「詳細」タブに。
				ctafTabFolder.setSelection(ctaiDetail);					
				
				Trace.out(1,"RetrievalView","actShowDetails.run","end");

			}
		};
		actShowDetails.setText(Messages
				.getString("VIEW_RESULT_ACTION_SHOW_DETAILS"));
		actShowDetails.setToolTipText(Messages
				.getString("VIEW_RESULT_ACTION_SHOW_DETAILS"));
		actShowDetails.setImageDescriptor(RetrievalPlugin
				.getDefault().getRegistryImageDescriptor("icons/detail.png"));

		Trace.out(4,"RetrievalView","makeActions","end");
	}

	/**
	 * 各ボタンを操作する
	 */
	private void switchSearchResultButton() {
		// Sets the result-tab buttons from the paging state and the selection. Example: page 2
		// with 3 pages saved and no continuation enables Prev and Next; page 3 of 3 enables Next
		// only while nContFlg is 1.
		Trace.out(4,"RetrievalView","switchSearchResultButton","start");
		
		
		// Prev
		if( nRetrievalResultPage > 1 ) {
			btnPrev.setEnabled(true);
		} else {
			btnPrev.setEnabled(false);
		}
		
		// Next
		if(nRetrievalResultPage >= nRetrievalResultMaxPage && nContFlg != 1){
			btnNext.setEnabled(false);
		}else{
			btnNext.setEnabled(true);
		}
		
		// Cancel 
		if( nContFlg == 0 ) {
			// Cancel stays enabled while a continuation is pending.
			btnCancel.setEnabled(false);
		} else {
			btnCancel.setEnabled(true);
		}
		
		// Interr
		btnInterrupt.setEnabled(false);

		// Export and date adjustment need a non-empty input; with no input at all they are
		// disabled as well.
		boolean bCsvExport = true;
		// CSV出力(E)...」ボタン(ボタンバージョン)
		if (tbvSearchResult.getInput() != null) {
			Trace.out(4,"RetrievalView","switchSearchResultButton","if$1");
			Division div = (Division) tbvSearchResult.getInput();
			if( div.size() == 0){
				bCsvExport = true;
			}else{
				bCsvExport = false;
			}
		}
		btnCsvExport.setEnabled(!bCsvExport);
		actCsvExport.setEnabled(!bCsvExport);
		actAdjustDateTime.setEnabled(!bCsvExport);
		btnAdjustDateTime.setEnabled(!bCsvExport);
		
		boolean bSelect = true;
		// 「クリップボードにコピー(C)」メニュー
		bSelect = tblSearchResult.getSelectionCount() != 0;
		// Copy needs any selection; Show Details and Reflect need exactly one selected row.
		actSendClipboard.setEnabled(bSelect);

		// 「詳細表示(S)」ボタン(ボタンバージョン)
		// 「条件反映(R)」ボタン(ボタンバージョン)
		// 「詳細表示(S)」メニュー
		// 「条件反映(R)」メニュー
		// 1つだけ選択されている場合には押して良い
		bSelect = tblSearchResult.getSelectionCount() == 1;
		Trace
				.out(4,"RetrievalView","switchSearchResultButton","bSelect=" + bSelect);
		btnShowDetails.setEnabled(bSelect);
		btnReflection.setEnabled(bSelect);
		actReflection.setEnabled(bSelect);
		actShowDetails.setEnabled(bSelect);
		
		Trace.out(4,"RetrievalView","switchSearchResultButton","end");
	}

	/**
	 * ビューの初期化
	 */
	private void initialize() {
		// Puts the view in its start state: condition tab selected, date/time fields filled, both
		// history combos loaded with the default entry at index 0 and selected, type-3 defaults
		// seeded, an empty result list and table input, and the stored column order applied.
		Trace.out(4,"RetrievalView","initialize","start");
		// 「検索条件」タブをアクティブにする。
		ctafTabFolder.setSelection(ctaiSearchCondition);
		
		
		//
		// 編集タブ関連
		//
		
		// 各種コントロールを「初期値」に反映する。
		//
		// 日時設定	
		initializeDateTime();
		
		//
		// コンボ・ボックス生成
		//
		// 格納場所指定
		String[] strDirectoryItems = RetrievalPlugin.getDefault().getDirectoryItems();	
		if(strDirectoryItems != null){
			// 条件フォルダパス
			Trace.out(4,"RetrievalView","initialize","if$1");
			cmbStoredLocation.setItems(strDirectoryItems);	
		}
		// The default entry is inserted above the stored history, whether or not a history was
		// stored.
		cmbStoredLocation.add(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"), 0);
		
		cmbStoredLocation.select(0);
		
		// 条件選択コンボへの格納
		String[] strSelectionItems = RetrievalPlugin.getDefault().getSelectionItems();
		if(strSelectionItems != null){
			// 検索条件相対パス
			Trace.out(4,"RetrievalView","initialize","if$2");
			cmbSelection.setItems(strSelectionItems);							
		}
		cmbSelection.add(Messages.getString("VIEW_SEARCH_DEFAULT_SELECT_CONDITION"), 0);
		
		cmbSelection.select(0);
		
		//
		// 検索結果タブ関連
		//
		
		// テーブルの初期化
		initializeTableItem();
		// 取得結果リストの初期化
		arRetrievalResultList = new ArrayList(m_iMaxLine);
		
		//
		// 編集タブ初期化関連
		//
		
		// 検索結果リストの初期化
		division = new Division();

		// division is the viewer input that Updater fills and paging empties.
		tbvSearchResult.setInput(division);
		
		// 列の順序の復元
		initializeColumnOrder();
	
		
		Trace.out(4,"RetrievalView","initialize","end");
	}


	/**
	 * This method initializes from Year to Second for both start time and end time.
	 * The choices are: year 1970-2036, month 1-12, date 1-31, hours 0-23,
	 * minutes and seconds 0-59.
	 * The end date and time is set to the current time; the start date and time
	 * is set to the current time minus the hours and minutes from the preferences.
	 */
	private void initializeDateTime()
	{
		Trace.out(4, "RetrievalView", "initializeDateTime", "start");

		// --------------------------------------------
		// Year = [1970]-[2036]
		// --------------------------------------------
		for (int nCount = 1970; nCount <= 2036; nCount++) {
			// Year entries from 1970 to 2036, the same range createCalendarForCheck accepts.
			cmbStartYear.add(String.valueOf(nCount));
			cmbEndYear.add(String.valueOf(nCount));
		}

		// --------------------------------------------
		// Month = [1]-[12]
		// --------------------------------------------
		for (int nCount = 1; nCount <= 12; nCount++) {
			cmbStartMonth.add(String.valueOf(nCount));
			cmbEndMonth.add(String.valueOf(nCount));
		}

		// --------------------------------------------
		// Date = [1]-[31]
		// --------------------------------------------
		for (int nCount = 1; nCount <= 31; nCount++) {
			cmbStartDate.add(String.valueOf(nCount));
			cmbEndDate.add(String.valueOf(nCount));
		}

		// --------------------------------------------
		// Hours = [0]-[23]
		// --------------------------------------------
		for (int nCount = 0; nCount <= 23; nCount++) {
			cmbStartHours.add(String.valueOf(nCount));
			cmbEndHours.add(String.valueOf(nCount));
		}

		// --------------------------------------------
		// Minutes = [0]-[59]
		// Seconds = [0]-[59]
		// --------------------------------------------
		for (int nCount = 0; nCount <= 59; nCount++) {
			cmbStartMinutes.add(String.valueOf(nCount));
			cmbStartSeconds.add(String.valueOf(nCount));
			cmbEndMinutes.add(String.valueOf(nCount));
			cmbEndSeconds.add(String.valueOf(nCount));
		}
		Calendar calendar = Calendar.getInstance();
		// Specifies the time before Now
		IPreferenceStore ipreStore = RetrievalPlugin.getDefault().getPreferenceStore();
		// The HOUR and MINUTE preferences set how far the start lies before now. Example: now
		// 10:15:30 with HOUR 2 and MINUTE 30 gives a start of 7:45:30; Calendar.add also moves the
		// day, month or year back when the subtraction passes midnight.
		final int nHourValue = ipreStore.getInt("HOUR");
		final int nMinValue = ipreStore.getInt("MINUTE");

		cmbEndYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		// Calendar months start at 0, so 1 is added for display.
		cmbEndMonth.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
		cmbEndDate.setText(String.valueOf(calendar.get(Calendar.DATE)));
		cmbEndHours.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
		cmbEndMinutes.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
		cmbEndSeconds.setText(String.valueOf(calendar.get(Calendar.SECOND)));

		calendar.add(Calendar.HOUR, -nHourValue);
		calendar.add(Calendar.MINUTE, -nMinValue);
		cmbStartYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		cmbStartMonth.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
		cmbStartDate.setText(String.valueOf(calendar.get(Calendar.DATE)));
		cmbStartHours.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
		cmbStartMinutes.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
		cmbStartSeconds.setText(String.valueOf(calendar.get(Calendar.SECOND)));

		Trace.out(4, "RetrievalView", "initializeDateTime", "end");
	}

	/**
	 * This method set the order of columns.
	 */
	private void initializeColumnOrder()
	{
		// Applies the stored column order. An empty preference means none was stored. The entry
		// count must be one per definition plus one for the clock column, so 3 definitions need 4
		// entries such as 0,2,1,3; otherwise warning 201 is shown and the creation order stays.
		Trace.out(4, "RetrievalView", "initializeColumnOrder", "start");

		String[] strColumnOrder = ipreStore.getString("RESULTLIST_COLUMN_ORDER").split(",");
		// Success because no order is set in the beginning. 
		if (strColumnOrder[0].equals("")) {
			Trace.out(4, "RetrievalView", "initializeColumnOrder", "end$1");
			return;
		}
		DefinitionItem[] defItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();
		if (strColumnOrder.length != (defItems.length + 1)) {
			Common.showMessage(1, "201", "0001", ErrorConstants.WMSG_201, "", strSecondaryId);
			Trace.out(4, "RetrievalView", "initializeColumnOrder", "fail$1");
			return;
		}
		nColumnOrder = new int[strColumnOrder.length];
		for (int nIndex = 0; nIndex < strColumnOrder.length; nIndex++) {
			try {
				// An entry that does not parse is traced and its slot stays 0.
				nColumnOrder[nIndex] = Integer.parseInt(strColumnOrder[nIndex]);
			} catch (NumberFormatException numberFormatException) {
				Trace.out(1, "RetrievalView", "initializeColumnOrder", "exception" + " in-param message=" + numberFormatException.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(numberFormatException));
			}
		}

		try {
			// setColumnOrder rejects an array that is not a permutation of the column indices; the
			// exception is caught and the creation order stays.
			tblSearchResult.setColumnOrder(nColumnOrder);
		} catch (Exception e) {
			Trace.out(1, "RetrievalView", "initializeColumnOrder", "fail set default column order.");
			return;
		}
		Trace.out(4, "RetrievalView", "initializeColumnOrder", "end$2");
	}

	/**
	 * This method checks the target location and the date and time before starting the search.
	 * 
	 * @return boolean true: when no error is found,
	 *  				false: if an error is found.
	 */
	private boolean checkBeforeSearching()
	{
		// Validates before searching and stops at the first failure: the stored location (which
		// then gets focus), the date and time, and, when neither bound is checked, a confirmation
		// to search without any date range.
		Trace.out(4, "RetrievalView", "checkBeforeSearching", "start");

		if(!checkStoredLocation()){
			Trace.out(1, "RetrievalView", "checkBeforeSearching", "fail $1");
			cmbStoredLocation.forceFocus();
			return false;
		}
		if(!checkDateAndTime()){
			Trace.out(1, "RetrievalView", "checkBeforeSearching", "fail $2");
			return false;
		}
		if(!cbtnStartDateTime.getSelection() && !cbtnEndDateTime.getSelection()){
			if ( false == Common.showMessage(4, Messages.getString("QUESTION_DOUBLE_CHECKED"), strSecondaryId) ){
				Trace.out(1, "RetrievalView", "checkBeforeSearching", "fail $3");
				return false;
			}
		}

		Trace.out(4, "RetrievalView", "checkBeforeSearching", "end");
		return true;
	}

	/**
	 * This method checks the target location before starting the search.
	 * 
	 * @return boolean true: when no error is found,
	 *  				false: if an error is found.
	 */
	private boolean checkStoredLocation()
	{
		// Checks the stored location. Empty text and names rejected by DirectoryNameChecker give
		// warnings; the default entry is accepted without asking the server; any other directory
		// must exist on the server.
		Trace.out(4, "RetrievalView", "checkStoredLocation", "start");

		String strLocation = cmbStoredLocation.getText().trim();
		if (strLocation.equals("")) {
			Trace.out(1, "RetrievalView", "checkStoredLocation", "fail $1");
			Common.showMessage(1, Messages.getString("WARNING_STORED_LOCATION_EMPTY"), strSecondaryId);
			return false;
		}
		else if(!DirectoryNameChecker.check(strLocation)) {
			Trace.out(1, "RetrievalView", "checkStoredLocation", "fail $2");
			Common.showMessage(1, Messages.getString("WARNING_STORED_LOCATION_INPUT_ERROR"), strSecondaryId);
			return false;
		}
		else{
			try {
				if(!strLocation.equals(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"))){
					if(!isExistDirectory(strLocation)){
						// get Ref.;
						ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);

						if(refManager!=null){
							// A getRet_getDir value of 2 after the failed lookup gives error 022;
							// other values give the not-a-directory warning.
							if( refManager.getRet_getDir() == 2){
								Trace.out(1, "RetrievalView", "checkStoredLocation", "fail Internal Error");
								Common.showMessage(2, "022", "0001", ErrorConstants.EMSG_022, "", strSecondaryId);
							}else{
								Trace.out(1, "RetrievalView", "checkStoredLocation", "fail Not Exist Directory");
								Common.showMessage(1, Messages.getString("WARNING_STORED_LOCATION_NOT_DIRECTORY"), strSecondaryId);
							}
						}else{
							Trace.out(1, "RetrievalView", "checkStoredLocation", "fail can't get ReferenceManager.");
							return false;
						}

						return false;
					}
				}
			} catch (Exception e) {
				// Any exception, SwsiException included when no communication object exists, is
				// reported as message 009.
				Common.showMessage(2, "009", "0007", ErrorConstants.EMSG_009, "", strSecondaryId);
				Trace.out(1, "RetrievalView", "checkStoredLocation", "exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
				return false;
			}
		}

		Trace.out(4, "RetrievalView", "checkStoredLocation", "end");
		return true;
	}

	/**
	 * This method checks the date and time before starting the search.
	 * 
	 * @return boolean true: when no error is found,
	 *  				false: if an error is found.
	 */
	private boolean checkDateAndTime()
	{
		// Builds a calendar for each checked bound and rejects a start later than the end; equal
		// times pass. Field errors arrive as NumberFormatException after their message was already
		// shown.
		try {
			Trace.out(4, "RetrievalView", "checkDateAndTime", "start");

			// Check start date and time, let "calStartDateTime" save this value.
			if (cbtnStartDateTime.getSelection()) {
				Trace.out(4, "RetrievalView", "checkDateAndTime", "if$1");
				calStartDateTime = createCalendarForCheck(cmbStartYear, cmbStartMonth, cmbStartDate, cmbStartHours, cmbStartMinutes, cmbStartSeconds);
			}

			// Check end date and time, let "calEndDateTime" save this value.
			if (cbtnEndDateTime.getSelection()) {
				Trace.out(4, "RetrievalView", "checkDateAndTime", "if$2");
				calEndDateTime = createCalendarForCheck(cmbEndYear, cmbEndMonth, cmbEndDate, cmbEndHours, cmbEndMinutes, cmbEndSeconds);
			}

			// Check the relationship between two date and time.
			// Check that the start date and time is earlier than or the same as the end date and time.
			if (calStartDateTime != null && calEndDateTime != null && calStartDateTime.after(calEndDateTime) ) {
				Trace.out(4, "RetrievalView", "checkDateAndTime", "if$3");
				Common.showMessage(1, Messages.getString("WARNING_DATE_TIME_INVALID"), strSecondaryId);
				return false;
			}
		} catch (NumberFormatException numberFormatException) {
			Trace.out(1, "RetrievalView", "checkDateAndTime",  "exception in-param message=" + numberFormatException.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(numberFormatException));
			// An error is found. No need to show the message because the check methods have already shown it.
			return false;
		}

		Trace.out(4, "RetrievalView", "checkDateAndTime", "end");
		return true;
	}

	/**
	 * This method checks the input date and time, and returns a Calendar object in which date and time will be saved.
	 * 
	 * @param cmbYear combo box for year
	 * @param cmbMonth combo box for month
	 * @param cmbDate combo box for date
	 * @param cmbHours combo box for hours
	 * @param cmbMinutes combo box for minutes
	 * @param cmbSeconds combo box for seconds
	 * @return calendar Calendar Calendar object which has date and time
	 */
	private Calendar createCalendarForCheck(Combo cmbYear, Combo cmbMonth, Combo cmbDate, Combo cmbHours, Combo cmbMinutes, Combo cmbSeconds)
	{
		// Checks the fields in the order year, month, day, hour, minute, second; the first bad one
		// shows its message, gets focus and ends the check. The day is checked against the year
		// and month read before it.
		try {
			Trace.out(4, "RetrievalView", "createCalendarForCheck", "start");

			int nYear = checkDateTimeFormat(cmbYear, 1970, 2036, Messages.getString("WARNING_YEAR"));
			int nMonth = checkDateTimeFormat(cmbMonth, 1, 12, Messages.getString("WARNING_MONTH"));
			int nDate = checkDateFormat(cmbDate, nYear, nMonth);
			int nHour = checkDateTimeFormat(cmbHours, 0, 23, Messages.getString("WARNING_HOUR"));
			int nMinute = checkDateTimeFormat(cmbMinutes, 0, 59, Messages.getString("WARNING_MINUTE"));
			int nSecond = checkDateTimeFormat(cmbSeconds, 0, 59, Messages.getString("WARNING_SECOND"));

			Calendar calendar = Calendar.getInstance();
			// Month is zero-based in Calendar. The milliseconds keep the value
			// Calendar.getInstance gave them, so two bounds built from equal fields can still
			// differ by a few milliseconds.
			calendar.set(nYear, nMonth - 1, nDate, nHour, nMinute, nSecond);
			Trace.out(4, "RetrievalView", "createCalendarForCheck", "endout-param calendar=" + calendar);
			return calendar;
		} catch (NumberFormatException numberFormatException) {
			Trace.out(1, "RetrievalView", "createCalendarForCheck", "exception in-param message=" + numberFormatException.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(numberFormatException));
			// If there is an exception, then throw the exception directly, which has been processed in checkDateTimeFormat().
			throw numberFormatException;
		}
	}

	/**
	 * This method checks that the time and date are valid, except the date.
	 * 
	 * @param cmbDate Focused ComboBox
	 * @param nMin int Minimum value of the entry
	 * @param nMax int Maximum value of the entry
	 * @param strMessage Message String
	 * @return nValue int Numerical value returned as integer
	 * @throws NumberFormatException Error on the format of the numerical value
	 */
	private int checkDateTimeFormat(Combo cmbDate, int nMin, int nMax, String strMessage) throws NumberFormatException
	{
		// Returns the combo value when it is all digits and within nMin to nMax. Example: hours 24
		// with a range of 0 to 23 fails; the message is shown, the combo gets focus and the
		// exception is thrown again to the caller.
		try {
			Trace.out(4, "RetrievalView", "checkDateTimeFormat", "start in-param cmbDate ="  + cmbDate + " nMin = " + nMin +
					" nMax =" + nMax + " strMessage = " + strMessage);
			String sValue = cmbDate.getText();
			if (!Common.isDigit(sValue)) {
				Trace.out(1, "RetrievalView", "checkDateTimeFormat", "fail $1" + " Value=[" + cmbDate.getText() + "]");
				throw new NumberFormatException();
			}
			// Digits beyond the int range also throw NumberFormatException here and take the same
			// path.
			int nValue = Integer.parseInt(sValue);

			if(nValue < nMin || nValue > nMax) {
				Trace.out(4, "RetrievalView", "checkDateTimeFormat", "fail");
				throw new NumberFormatException();
			}

			Trace.out(4, "RetrievalView", "checkDateTimeFormat", "endout-param nValue=" + nValue);
			return nValue;
		} catch (NumberFormatException numberFormatException) {
			Trace.out(1, "RetrievalView", "checkDateTimeFormat", "exception in-param message=" + numberFormatException.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(numberFormatException));
			Common.showMessage(1, strMessage, strSecondaryId);
			cmbDate.forceFocus();
			throw numberFormatException;
		}
	}

	/**
	 * This method checks whether the date entered is valid, based on the year and month.
	 * 
	 * @param cmbDate Focused ComboBox
	 * @param nYear The year.
	 * @param nMonth The month
	 * @return nDate int Date_Value
	 * @throws NumberFormatException Error on the format of the numerical value
	 */
	private int checkDateFormat(Combo cmbDate, int nYear, int nMonth) throws NumberFormatException
	{
		// Returns the day when it is digits and within the length of the month; otherwise shows a
		// message naming the last day of the month and throws.
		Trace.out(4, "RetrievalView", "checkDateFormat", "start in-param cmbDate ="  + cmbDate + " nYear = " + nYear + " nMonth =" + nMonth);

		int[] nDates = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		try {
			String sDate = cmbDate.getText();
			if (!Common.isDigit(sDate)) {
				Trace.out(1, "RetrievalView", "checkDateFormat", "fail $3" + " Value=[" + cmbDate.getText() + "]");
				throw new NumberFormatException();
			}
			int nDate = Integer.parseInt(sDate);

			// If the year is a leap year, change February into 29 days
			if( (nMonth == 2 && nYear % 400 == 0) ||
					(nYear % 4 == 0 && nYear % 100 != 0) ){
				// Only nDates[1] changes, so only the February limit moves. Example: 2000
				// (divisible by 400) and 2024 give February 29 days; 1900 keeps 28.
				Trace.out(4, "RetrievalView", "checkDateFormat", "if$1");
				nDates[1]++;
			}

			// Check that the date lies within the days of the month
			if(nDate < 1 || nDate > nDates[nMonth - 1]) {
				Trace.out(4, "RetrievalView", "checkDateFormat", "fail$2");
				throw new NumberFormatException();
			}
			Trace.out(4, "RetrievalView", "checkDateFormat", "end");
			return nDate;
		} catch (NumberFormatException numberFormatException) {
			Trace.out(1, "RetrievalView", "checkDateFormat", "exception in-param message=" + numberFormatException.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(numberFormatException));
			// Example: day 31 in April reports 30 as the last valid day.
			StringBuffer strbBuffer = new StringBuffer(Messages.getString("WARNING_DATE_FORWARD"));
			strbBuffer.append(nDates[nMonth - 1]);
			strbBuffer.append(Messages.getString("WARNING_DATE_BACK"));
			Common.showMessage(1, strbBuffer.toString(), strSecondaryId);
			cmbDate.forceFocus();
			throw numberFormatException;
		}
	}

	/**
	 * This method clear all the check icons from the tree.
	 *
	 * @param tnNode Node of the tree
	 */
	private void clearAllTreeIcons(TreeNode tnNode)
	{
		// Resets every leaf under tnNode to the plain leaf icon, recursing into branch nodes, and
		// refreshes the viewer.
		Trace.out(4, "RetrievalView", "clearAllTreeIcons", "start");

		TreeNode[] tnChildren = tnNode.getChildren();
		for (int nIndex = 0; nIndex < tnChildren.length; nIndex++) {
			if (tnChildren[nIndex].getIcon() == "/icons/tree.png") {
				clearAllTreeIcons(tnChildren[nIndex]);
			} else {
				tnChildren[nIndex].setIcon("/icons/leaf.png");
			}
		}
		refreshTreeViewer();

		Trace.out(4, "RetrievalView", "clearAllTreeIcons", "end");
	}

	/**
	 * This method is to refresh the screen.
	 */
	public void refreshTreeViewer()
	{
		Trace.out(4, "RetrievalView", "refreshTreeViewer", "start");

		// Redraw is suspended so the refresh paints only once.
		trvTree.getTree().setRedraw(false);
		trvTree.refresh();
		trvTree.getTree().setRedraw(true);

		Trace.out(4, "RetrievalView", "refreshTreeViewer", "end");
	}

	/**
	 * This method initializes the attributes and adds the initial values of each attribute to Map.
	 */
	private void initializeTableItem()
	{
		// Seeds the condition map for each display-type-3 column with [3, all children as
		// candidates, empty selection] and records those children as the item's defaults. Other
		// items get no entry, which means no condition.
		Trace.out(4, "RetrievalView", "initializeTableItem", "start");

		DefinitionItem[] defItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();

		for (int nIndex = 0; nIndex < defItems.length; nIndex++) {
			if (defItems[nIndex].getDisplayType() == 3) {
				Trace.out(4, "RetrievalView", "initializeTableItem", "if in-param name=" + defItems[nIndex].getName());
				ArrayList alDefaultValues = new ArrayList();
				alDefaultValues.add(new Integer(3));
				alDefaultValues.add(RetrievalPlugin.getDefault().getDefControl().getSpecifiedChildren(defItems[nIndex].getIndex()));
				alDefaultValues.add(new ArrayList());
				mapSearchCondition.put(defItems[nIndex].getName(), alDefaultValues);
				// Save the default value for every attribute in Map.
				mapDefaultList.put(defItems[nIndex].getName(), RetrievalPlugin.getDefault().getDefControl().getSpecifiedChildren(defItems[nIndex].getIndex()));
			}
		}

		Trace.out(4, "RetrievalView", "initializeTableItem", "end");
	}

	/**
	 * This method pops up a dialog so that the user can select or unselect the display item and set the order of display columns.
	 */
	private void configureVisibleColumns()
	{
		// Opens the column setting dialog and applies it. The clock column stays first, visible
		// definitions follow in the order of the dialog and hidden ones come last; hidden columns
		// get width 0 and are fixed, and columns made visible again are packed and become
		// resizable.
		Trace.out(4, "RetrievalView", "configureVisibleColumns", "start");

		SearchResultSettingDialog settingDialog = new SearchResultSettingDialog(tblSearchResult);
		if (settingDialog.open() == Dialog.CANCEL) {
			Trace.out(4, "RetrievalView", "configureVisibleColumns", "end$1");
			return;
		}
		// Enable Busy cursor
		Shell shell = Common.getShell();
		Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
		shell.setCursor(cur);

		// Column order setting
		TableColumn[] tbcColumns = tblSearchResult.getColumns();
		// Example: definitions A, B and C at creation indices 1, 2 and 3; the dialog lists C and A
		// as visible and B as hidden, giving the order 0, 3, 1, 2.
		final int SETCOLUMNS_LENGTH = tbcColumns.length;
		nColumnOrder = new int[SETCOLUMNS_LENGTH];
		// The first column stays in place
		nColumnOrder[0] = 0;
		// nColumnOrder pointer
		int nIncreaser = 1;
		// Stack (show)
		Stack stackVisibleItems = new Stack();
		// Stack (hide)
		Stack stackInvisibleItems = new Stack();

		Trace.out(4, "RetrievalView", "configureVisibleColumns", "for$1");
		if (settingDialog.getCheck()) {
			Trace.out(4, "RetrievalView", "configureVisibleColumns", "if$1");
			// Stored width of the clock column: 30 when shown, 0 when hidden.
			nColumnsWidth[0] = 30;
			stackVisibleItems.push(tbcColumns[0]);
		} else {
			Trace.out(4, "RetrievalView", "configureVisibleColumns", "if$2");
			nColumnsWidth[0] = 0;
			stackInvisibleItems.push(tbcColumns[0]);
		}
		int[] nVisibleItems = settingDialog.getDisplayedItems();
		for (int nOuterIndex = 0; nOuterIndex < nVisibleItems.length; nOuterIndex++) {
			for (int nInnerIndex = 1; nInnerIndex < SETCOLUMNS_LENGTH; nInnerIndex++) {
				DefinitionItem defItem = (DefinitionItem) tbcColumns[nInnerIndex].getData();
				if (defItem.getIndex() == nVisibleItems[nOuterIndex]) {
					stackVisibleItems.push(tbcColumns[nInnerIndex]);
					// The column index of the definition is entered as the creation index that
					// setColumnOrder expects.
					nColumnOrder[nIncreaser++] = defItem.getColumnIndex();
				}
			}
		}
		int[] nInvisibleItems = settingDialog.getSelectionItems();
		for (int nOuterIndex = 0; nOuterIndex < nInvisibleItems.length; nOuterIndex++) {
			for (int nInnerIndex = 1; nInnerIndex < SETCOLUMNS_LENGTH; nInnerIndex++) {
				DefinitionItem defItem = (DefinitionItem) tbcColumns[nInnerIndex].getData();
				if (defItem.getIndex() == nInvisibleItems[nOuterIndex]) {
					stackInvisibleItems.push(tbcColumns[nInnerIndex]);
					nColumnOrder[nIncreaser++] = defItem.getColumnIndex();
				}
			}
		}

		Trace.out(4, "RetrievalView", "configureVisibleColumns", "stackVisibleItems.size()=" + stackVisibleItems.size());
		Trace.out(4, "RetrievalView", "configureVisibleColumns", "stackInvisibleItems.size()=" + stackInvisibleItems.size());

		while(!stackVisibleItems.isEmpty()){
			TableColumn tbcColumn = (TableColumn) stackVisibleItems.pop();
			// Resizing
			if (!tbcColumn.getResizable()) {
				tbcColumn.pack();
				tbcColumn.setResizable(true);
			}
		}
		while(!stackInvisibleItems.isEmpty()){
			TableColumn tbcColumn = (TableColumn) stackInvisibleItems.pop();
			// Resizing
			tbcColumn.setWidth(0);
			tbcColumn.setResizable(false);
		}
		// Set the order of columns
		tblSearchResult.setColumnOrder(nColumnOrder);
		// Release busy cursor
		shell.setCursor(null);
		cur.dispose();
		cur = null;

		Trace.out(4, "RetrievalView", "configureVisibleColumns", "end$2");
	}


    /**
     * Resets the editor to no condition: a new map seeded with the type-3 defaults, the current
     * panel refreshed, all leaf icons reset, the combo back on the default entry and the
     * loaded-condition state cleared. Expects tnCurrentNode to be set.
     */
    private void clearCondition( ){
    	Trace.out( 4, "RetrievalView", "clearCondition", "start");
    	mapSearchCondition = new HashMap();
    	initializeTableItem();
    	if(tnCurrentNode.getDisplayType( ) == 3){
        	Trace.out( 4, "RetrievalView", "clearCondition", "iftnCurrentNode.getDisplayType()" + tnCurrentNode.getDisplayType( ) );
        	it3.refreshSelectionScreen( );
        }else if (tnCurrentNode.getDisplayType( ) == 2 || tnCurrentNode.getDisplayType( ) == 4){
        	Trace.out( 4, "RetrievalView", "clearCondition", "iftnCurrentNode.getDisplayType()" + tnCurrentNode.getDisplayType( ) );
            it2.refreshInputScreen( );

        } else if(tnCurrentNode.getDisplayType( ) == 5
        		|| tnCurrentNode.getDisplayType( ) == 6){
        	Trace.out( 4, "RetrievalView", "clearCondition", "iftnCurrentNode.getDisplayType()" + tnCurrentNode.getDisplayType( ) );
        	it5.refreshInputScreen( );
        } else {
        	Trace.out( 4, "RetrievalView", "clearCondition", "iftnCurrentNode.getDisplayType()" + tnCurrentNode.getDisplayType( ) );
        }
    	clearAllTreeIcons( (TreeNode)trvTree.getInput( ) );
    	cmbSelection.select( 0 );
    	nNowComboSelectCondition = 0;
		bReadConditionflg = false;
		ciSelectedItem = null;
	    Trace.out( 4, "RetrievalView", "clearCondition", "end" );
    }


    /**
     * True when any leaf carries a red check icon. Leaves with the plain check icon, set when a
     * saved condition is loaded, do not count, so a freshly loaded condition is not treated as
     * modified while one reflected from a result row is.
     */
    public boolean isSearchConditionModified( ){
    	Trace.out( 4, "RetrievalView", "isSearchConditionModified", "start" );
    	TreeNode[] tnChildren  = ((TreeNode)trvTree.getInput( )).getChildren( );
    	boolean isModified = isSearchConditionModified( tnChildren );
    	Trace.out( 4, "RetrievalView", "isSearchConditionModified", "end" + "isModified=" + isModified);
    	return isModified;
    }

    private boolean isSearchConditionModified( TreeNode[] tnChildren ){
    	Trace.out( 4, "RetrievalView", "isSearchConditionModified", "start tnChildren=" + tnChildren );
    	boolean isModified = false;
    	for(int nIndex = 0; nIndex < tnChildren.length; nIndex++){
    		// Branch nodes are recognized by the tree icon and searched recursively; the first red
    		// leaf found ends the search.
    		if(tnChildren[nIndex].getIcon( ) == "/icons/tree.png" && tnChildren[nIndex].getChildren( ) != null){
    			if( isSearchConditionModified( tnChildren[nIndex].getChildren( ) ) ){
    				isModified = true;
 					break;
    			}
    		
    		//has search condition
    		}else if( tnChildren[nIndex].getIcon( ).equals( "/icons/leafcheck_red.png" )
    		||tnChildren[nIndex].getIcon( ).equals( "/icons/leafcheck_super_red.png" ) ){
    			isModified = true;
 				break;
    		}
    	}
    	Trace.out( 4, "RetrievalView", "isSearchConditionModified", "end" );
    	return isModified;
    }


    /**
     * Replaces the condition with a copy of mapLoadedCondition and marks the tree: an empty name,
     * used for reflection from a result row, gives the red check icon, the name of a saved
     * condition the plain one.
     */
    private void reflectCondition( Map mapLoadedCondition, String strName ){
    	Trace.out( 4, "RetrievalView", "reflectCondition", "start" );
    	//set condition map
    	mapSearchCondition = new HashMap( );
    	mapSearchCondition.putAll( mapLoadedCondition );
    	it2.setBtnRemoveEnabled( false );
    	//update tree icon
    	if( strName.equals( "" ) ){
    		Trace.out( 4, "RetrievalView", "reflectCondition", "if$1" );
    		updateTreeViewerIcons( "/icons/leafcheck_super_red.png" );
    	}else{
    		Trace.out( 4, "RetrievalView", "reflectCondition", "if$2" );
    		updateTreeViewerIcons( "/icons/leafcheck.png" );
    	}
    	Trace.out( 4, "RetrievalView", "reflectCondition", "end" );
    }



    /**
     * Sets the leaf icons from the condition, refreshes the tree and then refreshes the panel on
     * top: it3 or it5 when one of those is on top, it2 for any other top control.
     */
    private void updateTreeViewerIcons( String strIconType ){
    	Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "start" + "strIconType=" + strIconType);
    	TreeNode[] tnChildren  = ((TreeNode)trvTree.getInput( )).getChildren( );
    	setTreeIcon( strIconType, tnChildren );
        //refresh left view
    	refreshTreeViewer( );
        //refresh right view
		if( stackLayout.topControl == it3.getCmpPluralSelection( ) ){
	    	Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "ifType Select" );
	    	it3.refreshSelectionScreen( );
	    }else if( stackLayout.topControl == it5.getCmpInputPattern( ) ){
	    	Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "ifType Date, Time" );
	    	it5.refreshInputScreen( );
	    }else{
	    	Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "ifType Text" );
	    	it2.refreshInputScreen( );
	    }
	    Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "end" );
    }

	/**
	 * Branches recurse. A leaf with an entry gets strIconType, except a display-type-3 entry with
	 * an empty selection, which shows as a plain leaf; a leaf without entry gets the plain leaf
	 * icon. Example: [3, candidates, []] gives leaf.png.
	 */
	private void setTreeIcon(String strIconType, TreeNode[] tnChildren) {
		Trace.out( 4, "RetrievalView", "setTreeIcon", "start" + "strIconType=" + strIconType + " tnChildren=" + tnChildren);
		for(int nIndex = 0; nIndex < tnChildren.length; nIndex++) {
			if(tnChildren[nIndex].getIcon( ) == "/icons/tree.png" && tnChildren[nIndex].getChildren( ) != null) {
				setTreeIcon(strIconType, tnChildren[nIndex].getChildren( ) );
			} else if(mapSearchCondition.containsKey(tnChildren[nIndex].getName( ) )) { 
				//has search condition
				ArrayList arCondition = (ArrayList)mapSearchCondition.get(tnChildren[nIndex].getName( ) );
				if(((Integer)arCondition.get(0)).intValue( ) == 3
						&& ((ArrayList)arCondition.get(2)).size( ) == 0 ) {
					tnChildren[nIndex].setIcon( "/icons/leaf.png");
				} else {
					tnChildren[nIndex].setIcon( strIconType);
				}
			} else if(tnChildren[nIndex].getIcon( ) != "/icons/tree.png") {
				tnChildren[nIndex].setIcon("/icons/leaf.png");
			}
		}
		Trace.out( 4, "RetrievalView", "setTreeIcon", "end");
	}


    /**
     * Reads the saved condition file from the search condition directory into ciItem, with the
     * type-3 defaults at hand, then makes it the current condition under its name, which gives the
     * plain check icon.
     */
    private void loadSearchCondition( ConditionItem ciItem ) throws Exception{
    	Trace.out( 4, "RetrievalView", "loadSearchCondition", "start" + "ciItem=" + ciItem);
    	String strDir = SystemPath.getSearchConditionPath( );
    	new ControlSearchConditionXml( strSecondaryId ).loadXmlCondition( strDir, ciItem, mapDefaultList );
    	reflectCondition( ciItem.getConditionData( ), ciItem.getName( ) );
    	Trace.out( 4, "RetrievalView", "loadSearchCondition", "end" );
    }

    /**
     * Turns the selected result row into a condition. Definitions from index 2 on are used when
     * searchable, with bEnabled read at nIndex-1. An unchecked type-3 item gets all children as
     * candidates and no selection; other unchecked items get no entry. A checked item with a
     * non-empty first value gets an entry by display type, the result replaces the editor's
     * condition, and the condition tab is shown.
     */
    private void reflectCondition( boolean[] bEnabled, RetrievalResultData rrdData){
    	Trace.out( 4, "RetrievalView", "reflectCondition", "start" + "bEnabled=" + bEnabled);
    	//waiting
    	Shell shell = Common.getShell( );
    	Cursor cur = new Cursor( shell.getDisplay( ), SWT.CURSOR_WAIT );
    	shell.setCursor( cur );

    	clearCondition( );

    	//get current condition setting
    	DefinitionItem[] defItems  = RetrievalPlugin.getDefault( ).getDefControl( ).getColumnItems( );
    	Map mapLoadedCondition = new HashMap( );

    	for(int nIndex = 2; nIndex < defItems.length; nIndex++){
        	//the target of a search

        	ArrayList alCondition = new ArrayList( );
        	if( defItems[nIndex].getSearchFlag( ) != 0 ){
        		Trace.out( 4, "RetrievalView", "reflectCondition","if$1" );
        		// The value of the row is found by the column index of the definition minus 1.
        		RetrievalResultDetailData rrddData
        				= rrdData.findRetrievalResultDetailData(defItems[nIndex].getColumnIndex( ) - 1);
        		if( bEnabled[nIndex-1] == false ){
        			Trace.out( 4, "RetrievalView", "reflectCondition","if$2 + nIndex=" + nIndex );
            		if( defItems[nIndex].getDisplayType( ) == 3 ){
            			//set all children to candidate
            			ArrayList arCandidate = RetrievalPlugin.getDefault( ).getDefControl( ).getSpecifiedChildren( defItems[nIndex].getIndex( ) );
            			ArrayList arSelection = new ArrayList( );
        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
    					alCondition.add( arCandidate );
    					alCondition.add( arSelection );
    					mapLoadedCondition.put( defItems[nIndex].getName( ), alCondition );
            		}
        		}else{
	        		if( rrddData != null && rrddData.getValue(0).length( ) != 0 ){
	        			int nDisplayType = defItems[nIndex].getDisplayType();
	        			if( nDisplayType == 2
	        					|| nDisplayType == 4 ){
	        				Trace.out( 4, "RetrievalView", "reflectCondition", "ifType Text" );
	        				// Display types 2 and 4 get [type, true, {value}, {full-match label}].
	        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
	        				alCondition.add( Boolean.valueOf( true ) );
		        			alCondition.add( new String[]{rrddData.getValue(0) } );
		        			alCondition.add( new String[]{Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_FULL") } );
	        			}else if( nDisplayType == 3 ){
	        				Trace.out( 4, "RetrievalView", "reflectCondition", "ifType Select" );
	            			//get all children
	            			ArrayList arCandidate = RetrievalPlugin.getDefault( ).getDefControl( ).getSpecifiedChildren( defItems[nIndex].getIndex( ) );
	            			//set the one condition children to selection
	            			ArrayList arSelection = new ArrayList( );
	            			// Display type 3: the first candidate whose name contains the value
	            			// moves from the candidates to the selection. Example: value Login
	            			// with candidates LoginFailed then Login selects LoginFailed, since
	            			// containment is enough and the loop stops at the first match.
	            			for( int nCount = 0; nCount < arCandidate.size( ); nCount++){
			    				DefinitionItem defItem = (DefinitionItem)arCandidate.get( nCount );
			    				if(defItem.getName( ).indexOf( rrddData.getValue(0) ) != -1){
			    					arSelection.add( defItem );
			    					arCandidate.remove( nCount );
			    					break;
			    				}
	            			}
	        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
	    					alCondition.add( arCandidate );
	    					alCondition.add( arSelection );
	        			}else if( nDisplayType == 5){
	        				Trace.out( 4, "RetrievalView", "reflectCondition", "ifType Date" );
	        				// Display types 5 and 6 use the trimmed value as both start and end.
	        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
	        				alCondition.add( new String[]{rrddData.getValue(0).trim() } );
	        				alCondition.add( new String[]{rrddData.getValue(0).trim() } );				   } else if( nDisplayType == 6){
	        				Trace.out( 4, "RetrievalView", "reflectCondition", "ifType Time" );
	        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
	        				alCondition.add( new String[]{rrddData.getValue(0).trim() } );
	        				alCondition.add( new String[]{rrddData.getValue(0).trim() } );
	        			}

	        		mapLoadedCondition.put( defItems[nIndex].getName( ), alCondition );

	        		}else{
	        			Trace.out( 4, "RetrievalView", "reflectCondition","if$3 None Data nIndex=" + nIndex);
	        		}
        		}
			}
     	}

    	// The empty name marks the tree with the red icon, so the editor counts as modified
    	// afterwards.
    	reflectCondition( mapLoadedCondition, "");
    	ctafTabFolder.setSelection( ctaiSearchCondition );

    	//end wait
    	shell.setCursor( null );
    	cur.dispose( );
    	cur = null;

    	Trace.out( 4, "RetrievalView", "reflectCondition", "end" );
    }

    /**
     * Adds strNewHistory to a history combo and stores the list with the plug-in. A non-default
     * entry is moved or inserted at index 1 (bOrderFlag true) or at the end, and selected; the
     * default entry selects 0; with bOrderFlag false the current selection is kept. Example:
     * [default, A, B] with C gives [default, C, A, B], stored as [C, A, B], with C selected.
     */
    private void updateHistory(  Combo cmbBox, String strNewHistory, String strDefault, boolean bOrderFlag ){
    	Trace.out( 4, "RetrievalView", "updateHistory", "start" + " in-param cmbBox=" + cmbBox + " strNewHistory=" + strNewHistory + " strDefault=" + strDefault + " bOrderFlag=" + bOrderFlag );
    	int nSelect = -1;
    	//confirm the different update list
    	if( !strNewHistory.equals( strDefault ) ){
    		Trace.out( 4, "RetrievalView", "updateHistory","if$1" );
    		//add new history
        	refreshHistory( cmbBox, strNewHistory, bOrderFlag );
        	//select the new history
        	nSelect = 1;
    	}else{
    		nSelect = 0;
    	}
    	//keep the current selection
    	if( !bOrderFlag ){
    		Trace.out( 4, "RetrievalView", "updateHistory","if$2" );
    		nSelect = cmbBox.getSelectionIndex( );
    	}
    	//store the history items without the default entry
    	cmbBox.remove( 0 );
    	// The stored location combo goes to the directory list, every other combo to the selection
    	// list.
    	if( cmbBox == cmbStoredLocation ){
    		Trace.out( 4, "RetrievalView", "updateHistory","if$3" );
    		RetrievalPlugin.getDefault( ).setDirectoryItems( cmbBox.getItems( ) );
    	}else{
    		Trace.out( 4, "RetrievalView", "updateHistory","if$4" );
    		RetrievalPlugin.getDefault( ).setSelectionItems( cmbBox.getItems( ) );
    	}

    	// The default entry is taken off only while the list is stored and is then put back at 0.
    	cmbBox.add( strDefault, 0);


    	//select
    	cmbBox.select( nSelect );

    	Trace.out( 4, "RetrievalView", "updateHistory", "end" );
    }

    private void refreshHistory( Combo cmbBox, String strNewHistory, boolean bOrderFlag ){
    	// Removes an existing copy of the entry, or trims a full list, then adds the entry at
    	// index 1 or at the end. Example: history count 4 with [default, A, B, C]: the list is
    	// full, index 3 (C) is removed and N goes to index 1, giving [default, N, A, B].
    	Trace.out( 4, "RetrievalView", "refreshHistory", "start" + " in-param cmbBox=" + cmbBox + " strNewHistory=" + strNewHistory + " bOrderFlag=" + bOrderFlag );
    	int nResult = cmbBox.indexOf( strNewHistory );
    	//if the same item will exist->the old item will remove.
    	if( nResult != -1 ){
    		Trace.out( 4, "RetrievalView", "refreshHistory","if$1" );
    		//remove
    		cmbBox.remove( nResult );
    	}else{
			// The count includes the default entry. Items from index historyCount - 1 to the end
			// are dropped before the new one is added.
			if( cmbBox.getItemCount( ) >= RetrievalPlugin.getDefault( ).getHistoryCount( ) ){
				Trace.out( 4, "RetrievalView", "refreshHistory","if$2" );
				//remove the oldest items
				cmbBox.remove( RetrievalPlugin.getDefault( ).getHistoryCount( ) - 1,
					cmbBox.getItemCount( ) - 1);
			}
    	}
    	//add new item to current
    	cmbBox.add( strNewHistory, bOrderFlag ? 1 : cmbBox.getItemCount( ) );
    	Trace.out( 4, "RetrievalView", "refreshHistory", "end" );
    }



    /**
     * Copies the selected records to the clipboard as label/value text.
     *
     */
    private void sendToClipboard(){
        // Copies the selected rows as text. For each row and each data slot with data it writes
        // the definition name, a colon and a line break, then each value on its own line indented
        // by two spaces, then an empty line; each row ends with a line of 30 dashes. Line breaks
        // are CR LF.
        Trace.out( 4, "RetrievalView", "sendToClipboard", "start" );
        //get selected data
        Table tblRetrievalResultList = tbvSearchResult.getTable( );
        if( tblRetrievalResultList == null ){
            Trace.out( 1, "RetrievalView", "sendToClipboard", "fail $1" );
            return;
        }
        // With no selection a message is shown and nothing is copied.
        int nSelectionSize = tblRetrievalResultList.getSelectionCount( );
        //message confirmation ( Not to choose )
        if( nSelectionSize < 1 ){
            Common.showMessage( 1
                    ,Messages.getString("MESSAGE_ERROR_VIEW_RESULTLOG_NOTSELECTED")
                    , strSecondaryId );
            Trace.out( 4, "RetrievalView", "sendToClipboard", "fail $2" );
            return ;
        }
        //waiting
        Shell shell = Common.getShell( );
        Cursor cur = new Cursor( shell.getDisplay( ), SWT.CURSOR_WAIT );
        shell.setCursor( cur );

        StringBuffer strBuffer = new StringBuffer( );

        //set information of selected record on name : value
        int[] nSelections = tblRetrievalResultList.getSelectionIndices( );
        if( nSelections == null ){
            Trace.out( 4, "RetrievalView", "sendToClipboard", "fail $3" );
            return ;
        }
        DefinitionItem[] defItems = RetrievalPlugin.getDefault( ).getDefControl( ).getColumnItems( );
        int nDataSize = tblRetrievalResultList.getColumnCount( );
        for(int nCount = 0; nCount < nSelectionSize; nCount++){
        RetrievalResultData rrdData
            = (RetrievalResultData)tblRetrievalResultList.getItem( nSelections[nCount] ).getData( );

        if( rrdData != null ){
            StringBuffer strDataBuffer = new StringBuffer( );
            for(int nDataCount = 0; nDataCount < nDataSize; nDataCount++ ){
        RetrievalResultDetailData rrddData
                = rrdData.getRetrievalResultData( nDataCount );

            if( rrddData != null ){
                String strLabel = defItems[nDataCount].getName( );
                StringBuffer strBufferValue = new StringBuffer( );
                int nValueSize = rrddData.getValueSize(  );
                for(int nValueCount = 0; nValueCount < nValueSize; nValueCount++ ){
                    int nColumnIndex = defItems[nDataCount].getColumnIndex( ) - 1;
                    // For data types 3, 5, 6, 7 and 8 the text shown in the table cell is copied
                    // once instead of the stored values.
                    if(    defItems[nColumnIndex].getDataType( ) == 3
                        || defItems[nColumnIndex].getDataType( ) == 5
                        || defItems[nColumnIndex].getDataType( ) == 6
                        || defItems[nColumnIndex].getDataType( ) == 7
                        || defItems[nColumnIndex].getDataType( ) == 8 ){
                        Trace.out( 5, "RetrievalView", "getColumnText", "if $1" );
                            strBufferValue.append(
                                    "  " + tblSearchResult.getItem( nSelections[nCount] ).getText( nDataCount + 1 ) )
                                        .append( "\r\n");
                        break;
                    }
                    strBufferValue.append( "  " + rrddData.getValue( nValueCount ) ).append( "\r\n");
                }
                strDataBuffer.append( strLabel ).append( ":" ).append( "\r\n" )
                        .append( strBufferValue.toString( ) ).append( "\r\n");
            }else{
                Trace.out( 1, "RetrievalView", "sendToClipboard", "continue $2" + " nDataCount=" + nDataCount );
            }
        }

        strBuffer.append( strDataBuffer.toString( ) ).append( "------------------------------" ).append( "\r\n");
        }else{
            Trace.out( 1, "RetrievalView", "sendToClipboard", "continue $1" );
        }
    }

        //put information on clipboard
        String strValue = strBuffer.toString( );
        // The clipboard object is created for the copy and disposed right after its text contents
        // are set.
        Clipboard cbTransfer = new Clipboard( PlatformUI.getWorkbench( ).getDisplay( ) );
        Object[] objDatas = new Object[] { strValue };
        TextTransfer ttfTransfer = TextTransfer.getInstance( );
        Transfer[] trfTypes = new Transfer[] { ttfTransfer };
        cbTransfer.setContents( objDatas, trfTypes);
        cbTransfer.dispose( );

        //end wait
        shell.setCursor( null );
        cur.dispose( );
        cur = null;
        Trace.out( 4, "RetrievalView", "sendToClipboard", "end" );
    }



    /**
     * Returns the live map; clearCondition and reflectCondition later replace it with a new one.
     */
    public Map getMapSearchCondition( ){
    	Trace.out( 4, "RetrievalView", "getMapSearchCondition", "start only" );
        return mapSearchCondition;
    }

    /**
     * Replaces the map used for searches, confirmation and icon marking.
     */
    public void setMapSearchCondition( Map mapSearchCondition ){
    	Trace.out( 4, "RetrievalView", "setMapSearchCondition", "start only" + "mapSearchCondition=" + mapSearchCondition);
        this.mapSearchCondition = mapSearchCondition;
    }


    /**
     * Node whose panel is currently shown.
     */
    public TreeNode getTnCurrentNode( ){
    	Trace.out( 4, "RetrievalView", "getTnCurrentNode", "start only" );
        return tnCurrentNode;
    }

    /**
     * Sets the current node without changing the panel on top.
     */
    public void setTnCurrentNode( TreeNode tnCurrentNode ){
    	Trace.out( 4, "RetrievalView", "setTnCurrentNode", "start only" + "tnCurrentNode=" + tnCurrentNode);
        this.tnCurrentNode = tnCurrentNode;
    }

	/**
	 * @param bExit The bExit to set.
	 */
	public void setExit(boolean bExit) {
    	// Only stored; reported by getExit.
    	Trace.out( 4, "RetrievalView", "setExit", "start only" + "bExit=" + bExit);
		this.bExit = bExit;
	}

	/**
	 * @return Returns the bExit.
	 */
	public boolean getExit() {
    	Trace.out( 4, "RetrievalView", "getExit", "start only" );
		return bExit;
	}

	/**
	 * Secondary id of this instance, empty before createPartControl.
	 */
	public String getSecondaryId() {
    	Trace.out( 4, "RetrievalView", "getSecondaryId", "start only out-param strSecondaryId=" + strSecondaryId);
		return strSecondaryId;
	}

	/**
	 * True while a saved condition is loaded in the editor.
	 */
	public boolean isReadSearchCondition() {
    	Trace.out( 4, "RetrievalView", "isReadCondition", "start only out-param bReadConditionflg=" + bReadConditionflg );
		return bReadConditionflg;
	}

	/**
	 * Saved condition loaded last, or null.
	 */
	public ConditionItem getSelectedCondition() {
    	Trace.out( 4, "RetrievalView", "getSelectedCondition", "start only out-param ciSelectedItem=" + ciSelectedItem );
		return ciSelectedItem;
	}

	/**
	 * Returns this view; used when the management dialog is built.
	 */
	private RetrievalView getInstance() {
		Trace.out( 4, "RetrievalView", "getInstance", "start only");
		return this;
	}

	/**
	 * Looks up the registered search condition for a category path
	 * @param strCategoryPath category path separated by "/"
	 * @return the file item of the search condition, or null if none exists
	 */
	private FileItem checkExistSearchCondition(String strCategoryPath) {
		// Finds the saved condition named by a category path in the registration data of the
		// plug-in. Each segment before the last must match a branch (TreeParent) child, and the
		// last must match a leaf (TreeData) child, whose file item is returned. Example: A/B/name
		// walks branch A, then B, and returns the leaf called name.
		Trace.out(
				4,
				"RetrievalView",
				"checkExistSearchCondition",
				new StringBuilder("start").append("strCategoryPath=").append(
						strCategoryPath).toString());
		SearchConditionRegistInfoXml mdData = new SearchConditionRegistInfoXml();
		mdData.Initialize(RetrievalPlugin.getDefault()
				.getSearchConditionRegistInfo());
		TreeParent tpRoot = mdData.createTreeData(SearchConditionRegistInfoXml.DSP_TYPE_ALL);

		String[] strSplit = strCategoryPath.split("/");
		try {
			TreeParent tpPos = tpRoot;
			for (int nIndex = 0; nIndex < strSplit.length; nIndex++) {
				int nCategoryIndex = 0;
				if ((nIndex + 1) == strSplit.length) {
					// leaf
					for (nCategoryIndex = 0; nCategoryIndex < tpPos
							.getChildren().length; nCategoryIndex++) {
						// Exact class match, so subclasses of TreeData or TreeParent are not
						// taken.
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
					break;
				}

				// branch
				for (nCategoryIndex = 0; nCategoryIndex < tpPos.getChildren().length; nCategoryIndex++) {
					if (tpPos.getChildren()[nCategoryIndex].getClass() == TreeParent.class && strSplit[nIndex].equals(tpPos.getChildren()[nCategoryIndex].getName())) {
						break;
					}
				}
				// When no branch matches, the index equals the child count and this access throws;
				// the catch turns that into null, as it does for a leaf found where a branch is
				// expected.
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
		// The last segment matched no leaf.
		return null;
	}

	/**
	 * Specifies the configuration value displayed
	 * @param strSetText Configuration value displayed
	 */
	public void setCmbSelectionText(String strSetText) {
		// Makes strSetText the newest condition history entry at index 1, below the default entry,
		// selects it and stores the entries from index 1 on with the plug-in. Example: history
		// count 3 with [default, A, B]: the list is full, index 2 (B) is removed and N is added,
		// giving [default, N, A].
		Trace.out(4, "RetrievalView", "setCmbSelectionText",
					new StringBuilder("start").append("strText=").append(strSetText).toString());

		//Make this the latest history
		int nDeleteIndex = this.cmbSelection.indexOf(strSetText);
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
				this.cmbSelection.remove(RetrievalPlugin.getDefault()
						.getHistoryCount() - 1);
			}
		}
		// Add as the newest history entry
		this.cmbSelection.add(strSetText, 1);
		// adding select
		this.cmbSelection.select(1);
		// setFocus rebuilds the combo from the plug-in's list, so the list gets the new entry too
		RetrievalPlugin.getDefault().setSelectionItems(Arrays.copyOfRange(this.cmbSelection.getItems(), 1, this.cmbSelection.getItemCount()));
		Trace.out(4, "RetrievalView", "setCmbSelectionText", "end");
	}

	/**
	 * Clears the search conditions
	 * @param alRemoveConditionNames Names of the removed conditions (not used)
	 */
	public void updateCmbSelection(ArrayList alRemoveConditionNames) {
		// Only clears the condition; the names passed in are not read.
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
		// Progress bar of the result footer.
		Trace.out(4, "RetrievalView", "getProgressBar",
				"start only");
		return this.prgEventStatus;
	}
	
	/**
	 * Returns the search flag
	 * @return the search flag
	 */
	public boolean getSearch() {
		// True while rows are being received.
		Trace.out(4, "RetrievalView", "getSearch", "start only");
		return this.bSearch;
	}

	/**
	 * Handles the search response
	 */
	public void sendRecvResponse() {
		// Handles a response during a search: schedules MODE_ADD_CONNECT, which shows the received
		// rows and, when interrupted, updates the buttons. Does nothing when no search is flagged.
		// The wait cursor covers only the scheduling, since timerExec returns at once.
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
		Display.getDefault().timerExec(0, new Updater(MODE_ADD_CONNECT));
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
			// While interrupted the status text is removed.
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
		// Handles the end of a page: stores the continuation flag, schedules MODE_ADD so
		// sendRecvResponse2 runs after the rows are shown, and clears bSearch at once, before that
		// happens.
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
		Display.getDefault().timerExec(0, new Updater(MODE_ADD));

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
		// Completes a page after its rows are shown: selects the first row if none is selected,
		// enables the result tools, records the page as the last saved one and writes its file;
		// then reports the outcome, sets Search, Prev, Next and Cancel, and drops the runnable.
		// Expects lsrSearch to be set.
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
					// With no selection the first row is selected and shown in the detail tab;
					// with one selected row all row tools are enabled; with several, Copy stays on
					// but Reflect and Show Details are off.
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
				// Without a document the page is not saved, the search state is reset and the rest
				// of the completion is skipped.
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
				ManagementXml.writeXml(doc, Integer.toString(nRetrievalResultPage), strAppendPath, strSecondaryId);
			}
			lblEventStatus.setText("");
			// Not cancelled
			if (false == this.lsrSearch.getCancel() == true) {
				// No continuation: the search is complete, information 302 is shown, and Next and
				// Cancel are turned off.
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
						// With more rows pending, a page filled to m_iMaxLine gives information
						// 301 with that size, any other size message 013.
						Common.showMessage(0, "301", "0001", ErrorConstants.IMSG_301_TOP + Integer.toString(this.m_iMaxLine) + ErrorConstants.IMSG_301_BOTTOM, "", this.strSecondaryId);
					}
					else
					{
						Common.showMessage(0, "013", "0002", ErrorConstants.EMSG_013,"", this.strSecondaryId);
					}
					// Advance the running number
					nNumber += this.arRetrievalResultList.size();
					
					// nNumber has just moved past this page, from 1 to 1001 after 1000 rows for
					// example, so the next fetch continues the numbering; Next fetches it and
					// Cancel can end it.
					btnNext.setEnabled(true);
					btnCancel.setEnabled(true);
					
				}
			}
			// Prev is turned on here but never off, so a first page leaves it as it was.
			if (this.nRetrievalResultPage > 1) {
				// A previous page exists
				btnPrev.setEnabled(true);
			}
			btnSetting.setEnabled(true);
			btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_INTERRUPT"));
			btnInterrupt.setEnabled( false );
			btnSearch.setEnabled(true);
			// Search stays disabled while a continuation is pending and the search was not
			// cancelled.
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
		// Writes the rows of arRetrievalResultList under elRoot as resultdata elements, each
		// holding one resultdetaildata element per value with its item index. An item with several
		// values yields several elements with the same index, which loadRetrievalResultXml merges
		// again; null rows and null items are skipped.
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
				for (nValueCount = 0; nValueCount < nValueSize; nValueCount++) {
					// row
					String strValue = rrddData.getValue(nValueCount);
					// create element
					Element elNode = doc.createElement("resultdetaildata");
					elNode.setAttribute("index", strIndex);
					elNode.setAttribute("value", strValue);
					// Get the Tab-code indices of the value
					String strTab = Common.getTabcodeIndices(strValue);
					// Tab positions from Common.getTabcodeIndices go into a separate attribute;
					// loadRetrievalResultXml passes them to Common.replaceTabcodeFromIndices to
					// rebuild the value.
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

		// Ends a search: clears the interrupt, drops the continuation when bCancel is true,
		// schedules MODE_ADD_CANCEL so setCancelEnabled2 runs after the rows are shown, and sets
		// the paging buttons right away.
		Trace.out(2, "RetrievalView",
				"setCancelEnabled", new StringBuilder("start --- ")
						.append("bCancel:[").append(bCancel).append("]")
						.toString());

		this.bInterrupt = false;

		if( true == bCancel )
		{
			//Actively interrupted
			this.nContFlg = 0;
		}

		Display.getDefault().timerExec(0, new Updater(MODE_ADD_CANCEL, bCancel));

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
		// Next stays on while a saved later page exists or more rows can be fetched. Example: page
		// 2 of 3 saved enables Next; page 3 of 3 enables it only with nContFlg 1, which a cancel
		// has just cleared.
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
		
		this.bSearch = false;

		Trace.out(2, "RetrievalView", "setCancelEnabled", "end");
	}

	/**
	 * Invalidates searching, resets the button state, data, and so on
	 * @param bCancel True: Undid, false: Abandoned
	 * @throws SWTException
	 */
	public void setCancelEnabled2(boolean bCancel) {

		// Completes a cancelled or abandoned search after its rows are shown. With rows it enables
		// the tools by selection and saves the page as the last one; without rows it disables
		// them. Then it clears the status, enables Search, shows information 303 when bCancel is
		// true and drops the runnable; an SWTException is traced and thrown again.
		Trace.out(2, "RetrievalView",
				"setCancelEnabled2", new StringBuilder("start --- ")
						.append("bCancel:[").append(bCancel).append("] ")
						.append("ListSize:[").append(arRetrievalResultList.size()).append("]")
						.toString());
		
		try
		{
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
				// With no rows there is nothing to export, adjust, copy, reflect or show.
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
			throw swe;
		} 

		Trace.out(2, "RetrievalView",
				"setCancelEnabled2", "end");
	}

    /**
     * 問い合わせ中断ボタン活性化制御を行う。
     */
    public void setInterruptEnabled() {
        // Sets the buttons for the interrupt state. Interrupted: the button reads Restart and the
        // tools for the rows received so far are enabled, Prev on pages after the first and the
        // row actions by selection. Running: the button reads Interrupt and every tool, Prev and
        // Next included, is disabled.
        Trace.out(2, "RetrievalView", "setInterruptEnabled", "start" + " --- bInterrupt:[" + bInterrupt + "] ResultPage:[" + nRetrievalResultPage + "] ListSize:[" + arRetrievalResultList.size() + "]");

        // TSが中断された

        if (bInterrupt == true) {
            Trace.out(4, "RetrievalView", "setInterruptEnabled", "if bInterrupt=" + bInterrupt);

            btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_RESTART")); // 再開//$NON-NLS-1$

            btnSetting.setEnabled(true);

            btnAdjustDateTime.setEnabled(true);
            actAdjustDateTime.setEnabled(true);
            btnCsvExport.setEnabled(true);
            actCsvExport.setEnabled(true);

            // 先頭ページ以外
            if (nRetrievalResultPage > 1) {
                // 前へ を有効化
                btnPrev.setEnabled(true);
            }

            // リストの結果が一件以上あった
            if (arRetrievalResultList.size() > 0) {
                Trace.out(4, "RetrievalView", "setInterruptEnabled", "if $2");

                // 詳細ボタン有効
                // アクションメニュー も制御
                // リスト選択状態が1件の場合だけ有効
                Table tblRetrievalResultList = tbvSearchResult.getTable();
                if (tblRetrievalResultList != null) {
                    // リストの選択情報
                    int nSelectionSize = tblRetrievalResultList.getSelectionCount();
                    // Same selection rule as in sendRecvResponse2: none selects the first row, one
                    // enables all row tools, several keep only Copy.
                    if (nSelectionSize < 1) {
                        tblRetrievalResultList.setSelection(0);

                        setTextDetailsTab();

                        btnReflection.setEnabled(true);
                        actReflection.setEnabled(true);
                        actSendClipboard.setEnabled(true);

                        btnShowDetails.setEnabled(true);
                        actShowDetails.setEnabled(true);
                    } else if (nSelectionSize == 1) {
                        btnReflection.setEnabled(true);
                        actReflection.setEnabled(true);
                        actSendClipboard.setEnabled(true);

                        btnShowDetails.setEnabled(true);
                        actShowDetails.setEnabled(true);
                    } else {
                        btnReflection.setEnabled(false);
                        actReflection.setEnabled(false);
                        actSendClipboard.setEnabled(true);

                        btnShowDetails.setEnabled(false);
                        actShowDetails.setEnabled(false);
                    }
                }

            }
        }
        //TS中〜実行中、継続中
        else {
            Trace.out(4, "RetrievalView", "setInterruptEnabled", "if bInterrupt=" + bInterrupt);

            btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_INTERRUPT")); // 中断//$NON-NLS-1$

            btnSetting.setEnabled(false);

            btnAdjustDateTime.setEnabled(false);
            actAdjustDateTime.setEnabled(false);
            btnCsvExport.setEnabled(false);
            actCsvExport.setEnabled(false);
            btnPrev.setEnabled(false);
            btnNext.setEnabled(false);
            // アクションメニュー も制御
            btnReflection.setEnabled(false);
            actReflection.setEnabled(false);
            actSendClipboard.setEnabled(false);

            btnShowDetails.setEnabled(false);
            actShowDetails.setEnabled(false);
        }
        Trace.out(2, "RetrievalView", "setInterruptEnabled", "end");
    }

    /**
     * 前へボタンイベント制御を行う。
     */
    private void clickPrevButton() {
        // Shows the previous saved page: the page number is decremented, the table emptied and the
        // page file read; if reading fails the number is restored. Next is enabled because a later
        // page exists.
        Trace.out(2, "RetrievalView", "clickPrevButton", "start" + getState_Page());

        Shell shell = Common.getShell();
        Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
        shell.setCursor(cur);

        // 表示ページをデクリメント
        nRetrievalResultPage--;

        // Redraw is suspended while the input is emptied.
        tbvSearchResult.getTable().setRedraw(false);
        division.removeAllResults();
        tbvSearchResult.getTable().setRedraw(true);
        tbvSearchResult.refresh();

        // SearcheResult XMLファイルを読み込む

        if (loadRetrievalResultXml() == false) {
            shell.setCursor(null);
            cur.dispose();
            cur = null;

            // インクリメント
            nRetrievalResultPage++;

            Trace.out(1, "RetrievalView", "clickPrevButton", "fail");
            return;
        }

        // 先頭ページの時
        if (nRetrievalResultPage <= 1) {
            Trace.out(1, "RetrievalView", "clickPrevButton", "if $1");
            btnPrev.setEnabled(false);
        } else {
            Trace.out(1, "RetrievalView", "clickPrevButton", "if $2");
            btnPrev.setEnabled(true);
        }

        // 次へ を有効化
        btnNext.setEnabled(true);

        // These run before the scheduled loadRetrievalResultXml2, which enables the tools again
        // once the page's rows are drawn.
        btnCsvExport.setEnabled(false);
        actCsvExport.setEnabled(false);

        btnAdjustDateTime.setEnabled(false);
        actAdjustDateTime.setEnabled(false);

        // 再送
        btnReflection.setEnabled(false);
        actReflection.setEnabled(false);

        btnShowDetails.setEnabled(false);
        actShowDetails.setEnabled(false);

        shell.setCursor(null);
        cur.dispose();
        cur = null;

        Trace.out(2, "RetrievalView", "clickPrevButton", "end" + "  " + getState_Page());
    }

    /**
     * 次へボタンイベント制御を行う。
     */
    private void clickNextButton() {

        // Next button: true lets the page advance and clears the list before a fetch.
        clickNextButton(true);
    }

    private void clickNextButton(boolean bDel) {

        // Three cases. At or past the last saved page, with bDel and either no continuation or an
        // interrupted search, the file of the following page is read. At or past it otherwise,
        // more rows are fetched from the server. Before it, the following saved page is read.
        // Example: 3 pages saved, on page 2 page 3 is read; on page 3 with nContFlg 1 page 4 is
        // fetched.
        Trace.out(2, "RetrievalView", "clickNextButton", "start" + getState_Page() + " bDel:[" + bDel + "]");

        // 表示ページがリストの最大ページまで到達した時
        if (nRetrievalResultPage >= nRetrievalResultMaxPage) {
            Trace.out(2, "RetrievalView", "clickNextButton", "if $100" + " nContFlg:[" + nContFlg + "]" + " btnInterrupt:["
                    + btnInterrupt.getText().equals(Messages.getString("VIEW_RESULT_BUTTON_RESTART")) + "]"); //$NON-NLS-1$
            // The Restart label stands for the interrupted state here.
            if (bDel && (nContFlg == 0 || btnInterrupt.getText().equals(Messages.getString("VIEW_RESULT_BUTTON_RESTART")))) {
                Trace.out(2, "RetrievalView", "clickNextButton", "if $110" + " - Get Page-Cache -");
                Shell shell = Common.getShell();
                Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
                shell.setCursor(cur);

                tbvSearchResult.getTable().setRedraw(false);
                division.removeAllResults();
                tbvSearchResult.getTable().setRedraw(true);
                tbvSearchResult.refresh();

                // 表示ページをインクリメント
                nRetrievalResultPage++;

                // SearcheResult XMLファイルを読み込む

                if (loadRetrievalResultXml() == false) {
                    // A failed read restores the page number and returns.
                    shell.setCursor(null);
                    cur.dispose();
                    cur = null;
                    // デクリメント
                    nRetrievalResultPage--;

                    Trace.out(4, "RetrievalView", "clickNextButton", "fail $111");
                    return;
                }

                // 最大ページに達した
                if (nRetrievalResultPage >= nRetrievalResultMaxPage) {
                    Trace.out(4, "RetrievalView", "clickNextButton", "if $112");
                    btnNext.setEnabled(false);
                }

                btnPrev.setEnabled(true);

                btnCsvExport.setEnabled(false);
                actCsvExport.setEnabled(false);
                btnAdjustDateTime.setEnabled(false);
                actAdjustDateTime.setEnabled(false);
                btnReflection.setEnabled(false);
                actReflection.setEnabled(false);

                // 詳細ボタン無効 アクションメニュー も制御
                btnShowDetails.setEnabled(false);
                actShowDetails.setEnabled(false);
                shell.setCursor(null);
                cur.dispose();
                cur = null;
            } else {
                // Fetch branch. With bDel the page advances only when the current page has rows,
                // and the list and table are cleared; with bDel false, as when resuming, page and
                // rows stay and new rows are appended.
                Trace.out(2, "RetrievalView", "clickNextButton", "if $120" + " - Search Next-Result -");
                // 表示ページを+1に(リスト件数が1件以上の場合)
                if (arRetrievalResultList.size() > 0 && bDel) {
                    nRetrievalResultPage++;
                }

                // 結果リストをクリア
                if (bDel) {
                    arRetrievalResultList.clear();
                    Display.getDefault().timerExec(0, new Updater(MODE_DEL));
                }

                // 検索中
                lblEventStatus.setText(Messages.getString("VIEW_SEARCH_PROGRESS_LOGRECV")); // イベント収集中

                // 検索
                btnSearch.setEnabled(false);
                // 前へ
                btnPrev.setEnabled(false);
                // 次へ
                btnNext.setEnabled(false);
                // 取消
                btnCancel.setEnabled(true);
                // 中断/再開
                btnInterrupt.setEnabled(true);

                // CSVファイルエクスポート
                btnCsvExport.setEnabled(false);
                actCsvExport.setEnabled(false);
                // 日時補正
                btnAdjustDateTime.setEnabled(false);
                actAdjustDateTime.setEnabled(false);
                //再送信
                // 詳細ボタン アクションメニュー も制御
                btnReflection.setEnabled(false);
                actReflection.setEnabled(false);
                actSendClipboard.setEnabled(false);

                // 詳細
                btnShowDetails.setEnabled(false);
                actShowDetails.setEnabled(false);
                // 設定
                btnSetting.setEnabled(false);

                // Set before the runnable is scheduled, so the response methods accept its
                // results.
                bSearch = true;

                // 問い合わせスレッド

                Display display = Common.getShell().getDisplay();

                // A resumed search reuses the interrupted runnable; after a completed page it has
                // been dropped, so a new one starts from nNumber.
                if (lsrSearch == null) {
                    lsrSearch = new LogSearchRunnable(display, rvView, arRetrievalResultList, nNumber, strSecondaryId);
                }

                // 500msec後に問い合わせスレッドを開始する
                display.timerExec(500, lsrSearch);
            }

        }
        // 次ページが最大ページ以内のとき
        else {
            Trace.out(2, "RetrievalView", "clickNextButton", "if $200" + " - Get Page-Cache -");
            Shell shell = Common.getShell();
            Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
            shell.setCursor(cur);

            // 表示ページをインクリメント
            nRetrievalResultPage++;

            tbvSearchResult.getTable().setRedraw(false);
            division.removeAllResults();
            tbvSearchResult.getTable().setRedraw(true);
            tbvSearchResult.refresh();

            // SearcheResult XMLファイルを読み込む

            if (loadRetrievalResultXml() == false) {
                shell.setCursor(null);
                cur.dispose();
                cur = null;

                // デクリメント
                nRetrievalResultPage--;

                Trace.out(4, "RetrievalView", "clickNextButton", "fail $210");
                return;
            }

            // 最大ページに達した
            if (nRetrievalResultPage == nRetrievalResultMaxPage) {
                // Reaching the last saved page keeps Next on only while a continuation is pending.
                Trace.out(4, "RetrievalView", "clickNextButton", "if $211");
                // 継続なし
                if (nContFlg == 0) {
                    Trace.out(4, "RetrievalView", "clickNextButton", "if $212");
                    btnNext.setEnabled(false);
                }
                // 継続あり
                else {
                    Trace.out(4, "RetrievalView", "clickNextButton", "if $213");
                    btnNext.setEnabled(true);
                }
            }

            btnPrev.setEnabled(true);

            btnCsvExport.setEnabled(false);
            actCsvExport.setEnabled(false);
            btnAdjustDateTime.setEnabled(false);
            actAdjustDateTime.setEnabled(false);
            btnReflection.setEnabled(false);
            actReflection.setEnabled(false);

            //詳細ボタン アクションメニュー も制御
            btnShowDetails.setEnabled(false);
            actShowDetails.setEnabled(false);

            shell.setCursor(null);
            cur.dispose();
            cur = null;
        }

        Trace.out(2, "RetrievalView", "clickNextButton", "end" + "  " + getState_Page());
    }

    /**
     * XMLからUIリストオブジェクトに読み込む
     *
     * @return boolean
     */
    private boolean loadRetrievalResultXml() {
        // Reads the file of the current page into arRetrievalResultList and schedules
        // MODE_ADD_PREV to show it. Returns false when the file cannot be read or its root is not
        // data; returns true before the rows are displayed.
        Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "start");


        // Each page is its own file, named by its 1-based page number under the result directory.
        // For example, page 3 reads "<result directory>/3", where the page was written.
        String strFileName = new StringBuffer().append(strRetrievalResultPathName).append("/").append(Integer.toString(nRetrievalResultPage)).toString();

        Document doc = ManagementXml.readXml(strFileName, "", strSecondaryId, true);
        if (doc == null) {
            Trace.out(1, "RetrievalView", "loadRetrievalResultXml", "fail $1");
            return false;
        }

        // ルートタグを取得
        Element elRoot = doc.getDocumentElement();
        if (elRoot.getTagName().equals("data") == false) {
            // ファイル読み込みエラー
            Common.showMessage(2, Messages.getString("MESSAGE_ERROR_FILE_LOAD"), strSecondaryId);
            Trace.out(1, "RetrievalView", "loadRetrievalResultXml", "fail $2");
            return false;
        }

        // The list is cleared only after the file proved readable, so a failed read keeps the
        // previous rows in the list.
        arRetrievalResultList.clear();

        // resultdataタグを取得
        NodeList nlList = elRoot.getElementsByTagName("resultdata");
        int nSize = nlList.getLength();

        for (int nConditionCount = 0; nConditionCount < nSize; nConditionCount++) {
            // 要素を取得
            RetrievalResultData rrdData = new RetrievalResultData();

            Element elData = (Element) nlList.item(nConditionCount);

            //resultdetaildataタグを取得
            NodeList nlDetailData = elData.getElementsByTagName("resultdetaildata");
            int nDetailSize = nlDetailData.getLength();

            for (int nDetailCount = 0; nDetailCount < nDetailSize; nDetailCount++) {
                Element elDetailData = (Element) nlDetailData.item(nDetailCount);

                int nIndex = Common.getStringToInteger(elDetailData.getAttribute("index"));
                String strValue = elDetailData.getAttribute("value");

                // タブ位置情報があれば項目値のタブコードを復元する
                String strTab = elDetailData.getAttribute("tabindices");
                if (strTab.length() > 0) {
                    strValue = Common.replaceTabcodeFromIndices(strValue, strTab);
                }

                // Values with the same index belong to one item: the first creates it, later ones
                // are appended in file order.
                RetrievalResultDetailData rrddData = rrdData.findRetrievalResultDetailData(nIndex);
                // nullの場合
                if (rrddData == null) {
                    Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "if $1");
                    rrddData = new RetrievalResultDetailData(nIndex, strValue);
                    rrdData.addRetrievalResultData(rrddData);
                }
                // nullでない
                else {
                    Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "if $2");
                    rrddData.addRetrievalResultData(strValue);
                }
            }

            arRetrievalResultList.add(rrdData);

        }

        // リスト表示を行う
        Display.getDefault().timerExec(0, new Updater(MODE_ADD_PREV));

        Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "end");

        return true;
    }

    /**
     * Runs after a loaded page is displayed: selects the first row, fills the detail tab and
     * enables the row tools. An empty page leaves them disabled.
     */
    private void loadRetrievalResultXml2() {
        Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "start");

        if (arRetrievalResultList.size() > 0) {
            tbvSearchResult.getTable().setSelection(0);

            setTextDetailsTab();

            btnCsvExport.setEnabled(true);
            actCsvExport.setEnabled(true);
            btnAdjustDateTime.setEnabled(true);
            actAdjustDateTime.setEnabled(true);

            // 詳細ボタン アクションメニュー も制御
            btnReflection.setEnabled(true);
            actReflection.setEnabled(true);
            actSendClipboard.setEnabled(true);

            actShowDetails.setEnabled(true);
            btnShowDetails.setEnabled(true);
        }

        Trace.out(4, "RetrievalView", "loadRetrievalResultXml", "end");
    }

    /**
     * インポートダイアログのディレクトリパス取得を行う。
     *
     * @return String インポートファイルパス
     */
    public String getSearchConditionImportDialogDirPath() {
        // Directory last used by the import dialog, empty at start.
        Trace.out(4, "RetrievalView", "getSearchConditionImportDialogDirPath", "start only");
        return strImportFilePath;
    }

    /**
     * インポートダイアログのディレクトリパス設定を行う。
     *
     * @param strImportFilePath インポートファイルパス
     */
    public void setSearchConditionImportDialogDirPath(String strImportFilePath) {
        Trace.out(4, "RetrievalView", "setSearchConditionImportDialogDirPath", "start only" + " strImportFilePath=" + strImportFilePath);
        this.strImportFilePath = strImportFilePath;
    }

    /**
     * 実行ホストの日時補正オブジェクトを取得する。
     *
     * @return AdjustDateTime オブジェクト
     */
    public AdjustDateTime getAdjustExecuteHosts() {
        // Adjustment data of the executing hosts, emptied at each new search.
        Trace.out(4, "RetrievalView", "getAdjustExecuteHosts", "start only");
        return adtExecuteHosts;
    }

    /**
     * RetrievalView画面での中断ボタン操作状態を取得する。
     *
     * @return 中断状態
     */
    public boolean getInterrupt() {
        // True while the running search is interrupted.
        Trace.out(4, "RetrievalView", "getInterrupt", "start only");
        return bInterrupt;
    }

    // リスト表示をアップデートするためのスレッド
    class Updater implements Runnable {
        /**
         * Mode chosen by the caller; bCancel is only passed on to setCancelEnabled2.
         */
        private int nMode = 0;
        private boolean bCancel = false;

        public Updater(int nMode) {
            this.nMode = nMode;
        }

        public Updater(int nMode, boolean bCancel) {
            this.nMode = nMode;
            this.bCancel = bCancel;
        }

        /**
         * Runs on the UI thread through timerExec. Returns at once when the display is gone or the
         * mode is MODE_NONE.
         */
        public void run() {
            Display display = Display.getDefault();
            if (display.isDisposed()) {
                Trace.out(1, "RetrievalView", "Updater", "Display dispose.");
                return;
            }

            // モード無し
            if (nMode == MODE_NONE) {
                Trace.out(1, "RetrievalView", "Updater", "Mode none.");
                return;
            }

            // リストをクリア
            if (nMode == MODE_DEL) {
                // MODE_DEL only clears the table and skips the mode-specific step.
                display.timerExec(0, new Runnable() {
                    // The clearing itself is posted for a later tick and skips a disposed table.
                    public void run() {
                        if ((tbvSearchResult != null) && (tbvSearchResult.getTable().isDisposed() == false)) {
                            tbvSearchResult.getTable().setRedraw(false);
                            division.removeAllResults();
                            tbvSearchResult.getTable().setRedraw(true);
                            tbvSearchResult.refresh();
                        }
                    }
                });
                return;
            }

            // リストを1件ずつ更新し、全件追加後にモード別の処理を行う
            display.timerExec(0, new Runnable() {
                // Adds one row per tick and posts itself again with timerExec(0, this), so other
                // UI events are handled between rows. The next row is the list entry at the
                // table's item count, so the table may only grow through this runnable while it
                // runs. When the table holds as many items as the list, the completion step of the
                // mode runs once.
                public void run() {
                    if ((tbvSearchResult == null) || (tbvSearchResult.getTable().isDisposed()))
                        return;
                    if ((division == null) || (arRetrievalResultList == null))
                        return;
                    int nListSize = arRetrievalResultList.size();
                    int nTableSize = tbvSearchResult.getTable().getItemCount();

                    // Example: 3 rows and an empty table add rows 0, 1 and 2 on three ticks; the
                    // fourth tick sees 3 ≤ 3 and completes. A list shorter than the table
                    // completes at once.
                    if (nListSize <= nTableSize) {
                        Trace.out(4, "RetrievalView", "Updater", "Mode add end. mode=" + nMode);

                        if (nMode == MODE_ADD) {
                            // 応答受信
                            sendRecvResponse2();
                        } else if (nMode == MODE_ADD_CANCEL) {
                            // Cancel ボタン処理
                            setCancelEnabled2(bCancel);
                        } else if (nMode == MODE_ADD_PREV) {
                            // 読み込み終了
                            loadRetrievalResultXml2();
                        } else if (nMode == MODE_ADD_CONNECT) {
                            // 検索中断
                            if (bInterrupt == true) {
                                setInterruptEnabled();
                            }
                        }

                        return;
                    }

                    RetrievalResultData rrdData = (RetrievalResultData) arRetrievalResultList.get(nTableSize);
                    division.addResult(rrdData);
                    display.timerExec(0, this);
                }
            });
        }
    }

    /**
     * 検索結果テーブルを取得する.
     *
     * @return Table
     */
    public Table getTable() {
        // Result table, used for selection and column settings.
        Trace.out(4, "RetrievalView", "getTable", "start only");
        return tblSearchResult;
    }

    /**
     * 詳細タブに詳細表示を行う。
     *
     * @return boolean 設定成功/失敗
     */
    private boolean setTextDetailsTab() {
        // テーブルに表示されたイベントデータ一覧を取得する

        Division divSearchResult = (Division) tbvSearchResult.getInput();
        // Fills the detail texts from the selected table item: text n gets cell n+1, skipping the
        // clock column, so the details show the text as displayed. Returns false with no
        // selection, no row data at that list index or no definitions.
        ArrayList alEventItems = (ArrayList) divSearchResult.getResultList();

        // 選択インデックスを取得する
        int nSelectionIndex = tblSearchResult.getSelectionIndex();
        if (nSelectionIndex == -1) {
            Trace.out(1, "RetrievalView", "setTextDetailsTab", "fail $0");
            return false;
        }

        // 選択したイベントデータを取得する

        RetrievalResultData rrdData = (RetrievalResultData) alEventItems.get(nSelectionIndex);
        // 無い場合
        if (rrdData == null) {
            Trace.out(1, "RetrievalView", "setTextDetailsTab", "fail $1");
            return false;
        }

        // 定義情報を取得する。
        DefinitionItem[] defItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();
        if (defItems == null) {
            Trace.out(1, "RetrievalView", "setTextDetailsTab", "fail $2");
            return false;
        }

        int nSize = defItems.length;

        // 選択中のアイテムを取得する。
        TableItem selectionItem = tblSearchResult.getItem(nSelectionIndex);
        // 詳細情報タブ上の項目値へ設定
        for (int nCount = 0; nCount < nSize; nCount++) {
            // getText takes the creation index, so dragging columns does not change which value
            // lands in which field.
            txtDetails[nCount].setText(selectionItem.getText(nCount + 1));
        }

        return true;
    }

    /**
     * 詳細タブの表示をクリアする。
     */
    private void clearTextDetailsTab() {
        // Empties every detail text; called when a new search starts.
        Trace.out(4, "RetrievalView", "clearTextDetailsTab", "start");

        for (int nIndex = 0; nIndex < txtDetails.length; nIndex++) {
            txtDetails[nIndex].setText("");
        }

        Trace.out(4, "RetrievalView", "clearTextDetailsTab", "end");
    }

    /**
     * Dispose状態の取得.
     *
     * @return boolean True:disposed、False:disposed未だ
     */
    public boolean getDispose() {
        // True once dispose has started.
        Trace.out(4, "RetrievalView", "getDispose", "end out-param " + bDispose);
        return bDispose;
    }

    /**
     * [MaxLine]の取得
     *
     * @return 表示可能行数
     */
    public int getSetting_MaxLine() {
        // Rows per page as last read from the plug-in.
        Trace.out(4, "RetrievalView", "getSetting_MaxLine", "end" + " m_iMaxLine:[" + m_iMaxLine + "]");
        return m_iMaxLine;
    }

    /**
     * デバッグトレース用。
     *
     */
    public String getState_Page() {
        // Trace text of the paging state, for example " --- Page:[2/3]" for page 2 of 3 saved.
        try {
            StringBuffer sWk = new StringBuffer(10);
            sWk.append(" --- ");
            sWk.append("Page:[");
            sWk.append(nRetrievalResultPage);
            sWk.append("/");
            sWk.append(nRetrievalResultMaxPage);
            sWk.append("]");
            return String.valueOf(sWk);
        } catch (Exception e) {
            return "getState_Page-Exception!";
        }
    }

    /**
     * Trace text of the search flags in the same style, such as " --- bSearch:[true]
     * bInterrupt:[false] nContFlg:[1]".
     */
    public String getState_Search() {
        try {
            StringBuffer sWk = new StringBuffer(10);
            sWk.append(" --- ");
            sWk.append("bSearch:[");
            sWk.append(bSearch);
            sWk.append("] bInterrupt:[");
            sWk.append(bInterrupt);
            sWk.append("] nContFlg:[");
            sWk.append(nContFlg);
            sWk.append("]");
            return String.valueOf(sWk);
        } catch (Exception e) {
            return "getState_Search-Exception!";
        }
    }
}
