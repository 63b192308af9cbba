package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.SwsiConnectionProduct;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.event.LogSearchRunnable;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.AdjustDateTime;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.ConditionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SearchResultListSorter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * Eclipse view holding the search-condition, search-result and detail tabs; strSecondaryId keys
 * this view's communication entry, result files and audit record.
 */
public class RetrievalView extends ViewPart {


	private static final String CLASS_NAME = "RetrievalView";

	private static final int COMBO_WIDTH = 18;
	private static final int COMBO_DROP_DOWN = 10;
	private static final int LIMIT_YEAR = 4;
	private static final int LIMIT_DATE_AND_TIME = 2;

	private String strSecondaryId = "";
	private String strRetrievalResultPathName = "";

	private Action actShowDetails = null;
	private Action actAdjustDateTime = null;
	private Action actCsvExport = null;
	private Action actReflection = null;
	private Action actSendClipboard = null;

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
	private CTabFolder ctafTabFolder = null;
	private CTabItem ctaiSearchCondition = null;
	private CTabItem ctaiSearchResult = null;
	private CTabItem ctaiDetail = null;
	private Combo cmbSelection = null;
	private Button btnSelection = null;
	private InputType1 it1 = null;
	private InputType2 it2 = null;
	private InputType3 it3 = null;
	private InputType5 it5 = null;
	private TreeViewer trvTree = null;
	private TreeNode tnCurrentNode = null;
	private Composite cmpConditionSettingFooter = null;
	private Composite cmpMain = null;
	private StackLayout stackLayout = null;
	private Label lblConditionTitle = null;
	private Label lblConditionExplain = null;
	private Composite cmpHintAndSeparator = null;
	private Label lblHintSeparator = null;
	private Button btnClearSearchCondition = null;
	private Button btnConfirm = null;
	private Button btnManageSearchCondition = null;
	private Button btnSearch = null;
	private Composite cmpEventList = null;
	private Composite cmpEventListHeader = null;
	private Button btnPrev = null;
	private Button btnNext = null;
	private Button btnInterrupt = null;
	private Button btnCancel = null;
	private TableViewer tbvSearchResult = null;
	private Table tblSearchResult = null;
	private Composite cmpEventListFooter = null;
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
	private int[] nColumnsWidth = null;
	private int[] nColumnOrder = null;
	private Composite cmpDetailBase = null;
	private ScrolledComposite scmpScrolled = null;
	private Composite cmpScrolledBase = null;
	private Label[] lblDetails = null;
	private Text[] txtDetails = null;
	private Button btnBackToEventList = null;

	/**
	 * Resolved when the view is instantiated, so the plugin's default instance must already exist
	 * by then.
	 */
	private IPreferenceStore ipreStore = RetrievalPlugin.getDefault().getPreferenceStore();

	private RetrievalView rvView = null;

	private Map mapSearchCondition = new HashMap();

	private Map mapDefaultList = new HashMap();

	private boolean bIsDateTimeAdjusted = false;
	private ArrayList arRetrievalResultList = null;
	private boolean bExit = false;
	private boolean bReadConditionflg = false;
	private ConditionItem ciSelectedItem = null;
	private LogSearchRunnable lsrSearch = null;
	private boolean bSearch = false;
	private boolean bInterrupt = false;
	private int nRetrievalResultPage = 0;
	private int nRetrievalResultMaxPage = 0;
	private int nContFlg = 0;
	private int nNumber = 1;
	private DefinitionItem diSelectedColumnInfo = null;
	private TreeNode tnRootNode = null;
	private int nNowComboSelectCondition = 0;
	private String strImportFilePath = "";
	private Calendar calStartDateTime = null;
	private Calendar calEndDateTime = null;
	private AdjustDateTime adtExecuteHosts = null;
	private Division division;

	private boolean bDispose = false;

	private SearchResultListSorter listSorter = null;

	private int m_iMaxLine = 1000;

	private static final int MODE_NONE = 0;
	private static final int MODE_ADD = 1;
	private static final int MODE_ADD_CONNECT = 2;
	private static final int MODE_ADD_CANCEL = 3;
	private static final int MODE_ADD_PREV = 4;
	private static final int MODE_DEL = 5;



	/**
	 * Only traces; all widgets stay null until the controls are created, and setFocus dereferences
	 * them without null checks.
	 */
	public RetrievalView() {

		Trace.out(1, CLASS_NAME, "RetrievalView", "start only");

	}


	public void setFocus() {

		Trace.out(4, CLASS_NAME, "setFocus", "start");


		// Tab 0 is the search condition, tab 1 the search result; any other index falls through to
		// the detail tab.
		if (ctafTabFolder.getSelectionIndex() == 0) {
			ctaiSearchCondition.getControl().setFocus();
		} else if (ctafTabFolder.getSelectionIndex() == 1) {
			ctaiSearchResult.getControl().setFocus();
		} else {
			ctaiDetail.getControl().setFocus();
		}

		// Refresh the combo items while keeping the current entry
		String[] strDirectoryItems = RetrievalPlugin.getDefault().getDirectoryItems();
		// A null list leaves the combo exactly as it is; only a non-null list triggers a rebuild.
		if (strDirectoryItems != null) {
			// The current text is captured before removeAll so the user's entry survives the
			// rebuild.
			String strItem = cmbStoredLocation.getText();
			cmbStoredLocation.removeAll();
			cmbStoredLocation.setItems(strDirectoryItems);
			// The default entry is inserted at index 0, ahead of the plugin items, so index 0 is
			// always the default.
			cmbStoredLocation.add(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"), 0);
			int nIndex = cmbStoredLocation.indexOf(strItem);
			// A matching item is selected; otherwise the text is put back as free input, e.g. a
			// typed directory that is not in the list.
			if (nIndex != -1) {
				cmbStoredLocation.select(nIndex);
			} else {
				cmbStoredLocation.setText(strItem);
			}
		}

		// Same rebuild as the stored-location combo, with its own default entry at index 0.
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

	@Override
	public void dispose() {

		Trace.out(1, CLASS_NAME, "dispose", "start");
		// Set first, before any teardown step runs.
		bDispose = true;
		// bSearch always ends up false; the check only decides whether a trace line is written.
		if (bSearch) {
			Trace.out(1, CLASS_NAME, "dispose", "bSearch = true");
			bSearch = false;
		}

		SwsiConnectionProduct.notifyViewDisposed();
		// Column widths and order are saved under separate keys, e.g. RESULTLIST_COLUMNS_WIDTH and
		// RESULTLIST_COLUMN_ORDER.
		saveColumnsInformation(nColumnsWidth, "RESULTLIST_COLUMNS_WIDTH");
		saveColumnsInformation(nColumnOrder, "RESULTLIST_COLUMN_ORDER");
		ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);
		// Disconnect runs only when a communication exists for this secondary id. Any exception is
		// traced and swallowed, so removeCommunication, file cleanup and super.dispose still run.
		if(refManager !=  null) {
			try{
				refManager.disconnect(strSecondaryId);
			} catch (Exception e){
				Trace.out(1, CLASS_NAME, "dispose", "exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
			}
		}
		// Runs whether or not the disconnect succeeded, or whether any communication was
		// registered.
		RetrievalPlugin.getDefault().removeCommunication(strSecondaryId);
		it1 = null;
		it2 = null;
		it3 = null;
		it5 = null;
		tnRootNode = null;
		// Removes this view's ".xml" files under the result path, selected by the secondary id.
		ManagementXml.removeFileAll(strRetrievalResultPathName, ".xml", strSecondaryId);
		// The end-of-session audit message carries the secondary id.
		Common.outAudit(CLASS_NAME, "dispose", "dispose", Messages.getString("PRODUCT_POPUP"), Messages.getString("MESSAGE_AUDIT_SEARCHCONDITIONMAIN_END") + strSecondaryId, 0);
		// Called last, after the view's own connections and files have been released.
		super.dispose();

		Trace.out(1, CLASS_NAME, "dispose", "end");
	}

}
