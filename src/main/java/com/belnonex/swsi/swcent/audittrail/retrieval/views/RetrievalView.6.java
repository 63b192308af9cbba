package com.belnonex.swsi.swcent.audittrail.retrieval.views;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.SearchResultSettingDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.file.DirectoryNameChecker;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * Search view that checks the storage location and the optional start and end date/time before a
 * search, and keeps the result table's column order and visibility in step with the preferences
 * and the settings dialog.
 */
public class RetrievalView extends ViewPart {

	/** Secondary ID */
	private String strSecondaryId = "";

	/** An input box to indicate the location where the search target is (Storage Location). */
	private Combo cmbStoredLocation = null;

	/** An input box to indicate start date and time (Start Date/Time). Check Box */
	private Button cbtnStartDateTime = null;
	/** An input box to indicate start date and time (Start Date/Time). Year */
	private Combo cmbStartYear = null;
	/** An input box to indicate start date and time (Start Date/Time). Month */
	private Combo cmbStartMonth = null;
	/** An input box to indicate start date and time (Start Date/Time). Date */
	private Combo cmbStartDate = null;
	/** An input box to indicate start date and time (Start Date/Time). Hour */
	private Combo cmbStartHours = null;
	/** An input box to indicate start date and time (Start Date/Time). Minute */
	private Combo cmbStartMinutes = null;
	/** An input box to indicate start date and time (Start Date/Time). Second */
	private Combo cmbStartSeconds = null;

	/** An input box to indicate end date and time (End Date/Time) . Check Box */
	private Button cbtnEndDateTime = null;
	/** An input box to indicate end date and time (End Date/Time). Year */
	private Combo cmbEndYear = null;
	/** An input box to indicate end date and time (End Date/Time). Month */
	private Combo cmbEndMonth = null;
	/** An input box to indicate end date and time (End Date/Time). Date */
	private Combo cmbEndDate = null;
	/** An input box to indicate end date and time (End Date/Time). Hour */
	private Combo cmbEndHours = null;
	/** An input box to indicate end date and time (End Date/Time). Minute */
	private Combo cmbEndMinutes = null;
	/** An input box to indicate end date and time (End Date/Time). Second */
	private Combo cmbEndSeconds = null;

	/** The field for implementing the TreeViewer */
	private TreeViewer trvTree = null;

	/** The field for implementing the table frame of the search result view */
	private Table tblSearchResult = null;

	/** Column width array for tblSearchResult */
	private int[] nColumnsWidth = null;

	/** Array at the time of column configuration for tblSearchResult */
	private int[] nColumnOrder = null;

	/** Preference Store */
	private IPreferenceStore ipreStore = RetrievalPlugin.getDefault().getPreferenceStore();

	/** Searching condition map (Attribute_Name, value) */
	private Map mapSearchCondition = new HashMap();
	/** The map for the default values for each attribute */
	private Map mapDefaultList = new HashMap();

	/** Start date and time */
	private Calendar calStartDateTime = null;
	/** End date and time */
	private Calendar calEndDateTime = null;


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
			// Keep this range the same as the 1970-2036 bounds in createCalendarForCheck, or a
			// listed year would be refused on search.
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
		final int nHourValue = ipreStore.getInt("HOUR");
		final int nMinValue = ipreStore.getInt("MINUTE");

		// Calendar.MONTH is zero-based, hence the +1. The end fields are filled before the same
		// calendar is moved back for the start fields.
		cmbEndYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		cmbEndMonth.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
		cmbEndDate.setText(String.valueOf(calendar.get(Calendar.DATE)));
		cmbEndHours.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
		cmbEndMinutes.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
		cmbEndSeconds.setText(String.valueOf(calendar.get(Calendar.SECOND)));

		// Calendar rolls over day, month and year. For example, 00:10 with HOUR=1 and MINUTE=30
		// gives 22:40 on the previous day. An unset preference reads as 0, so start equals end.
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
		Trace.out(4, "RetrievalView", "initializeColumnOrder", "start");

		String[] strColumnOrder = ipreStore.getString("RESULTLIST_COLUMN_ORDER").split(",");
		// Success because no order is set in the beginning. 
		if (strColumnOrder[0].equals("")) {
			Trace.out(4, "RetrievalView", "initializeColumnOrder", "end$1");
			return;
		}
		DefinitionItem[] defItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();
		// The stored order has one entry per defined column plus one for the leading column. For
		// example, 5 definition items need 6 entries, such as "0,2,1,3,5,4". Any other count shows
		// a warning and leaves the order unchanged.
		if (strColumnOrder.length != (defItems.length + 1)) {
			Common.showMessage(1, "201", "0001", ErrorConstants.WMSG_201, "", strSecondaryId);
			Trace.out(4, "RetrievalView", "initializeColumnOrder", "fail$1");
			return;
		}
		nColumnOrder = new int[strColumnOrder.length];
		for (int nIndex = 0; nIndex < strColumnOrder.length; nIndex++) {
			try {
				// An unparsable entry is logged and left as 0. The duplicate this creates makes
				// setColumnOrder throw below, and that is caught there.
				nColumnOrder[nIndex] = Integer.parseInt(strColumnOrder[nIndex]);
			} catch (NumberFormatException numberFormatException) {
				Trace.out(1, "RetrievalView", "initializeColumnOrder", "exception" + " in-param message=" + numberFormatException.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(numberFormatException));
			}
		}

		try {
			// SWT rejects an order of the wrong length or with repeated indices. Catching that
			// keeps a stale preference from breaking view creation.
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
		Trace.out(4, "RetrievalView", "checkBeforeSearching", "start");

		// The location is checked first and, on failure, gets focus. The date check sets focus to
		// the bad field itself.
		if(!checkStoredLocation()){
			Trace.out(1, "RetrievalView", "checkBeforeSearching", "fail $1");
			cmbStoredLocation.forceFocus();
			return false;
		}
		if(!checkDateAndTime()){
			Trace.out(1, "RetrievalView", "checkBeforeSearching", "fail $2");
			return false;
		}
		// With neither bound checked the search has no time limit, so the user must confirm it. A
		// false result from the question ends the search.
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
				// The default directory entry skips the existence check.
				if(!strLocation.equals(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"))){
					if(!isExistDirectory(strLocation)){
						// get Ref.;
						ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);

						// Without a ReferenceManager the method fails with no message shown.
						if(refManager!=null){
							// A result of 2 from getRet_getDir is reported as an internal error.
							// Any other result is reported as "not a directory".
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
				// Any exception from the existence check is shown as EMSG_009 and fails the check.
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
			// No message is shown here, because checkDateTimeFormat or checkDateFormat has already
			// shown one.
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
		try {
			Trace.out(4, "RetrievalView", "createCalendarForCheck", "start");

			int nYear = checkDateTimeFormat(cmbYear, 1970, 2036, Messages.getString("WARNING_YEAR"));
			int nMonth = checkDateTimeFormat(cmbMonth, 1, 12, Messages.getString("WARNING_MONTH"));
			// Year and month are parsed first because the valid day range depends on both. The
			// first failing field throws, so only one warning is shown and focus goes to that
			// field.
			int nDate = checkDateFormat(cmbDate, nYear, nMonth);
			int nHour = checkDateTimeFormat(cmbHours, 0, 23, Messages.getString("WARNING_HOUR"));
			int nMinute = checkDateTimeFormat(cmbMinutes, 0, 59, Messages.getString("WARNING_MINUTE"));
			int nSecond = checkDateTimeFormat(cmbSeconds, 0, 59, Messages.getString("WARNING_SECOND"));

			Calendar calendar = Calendar.getInstance();
			// The month is converted back to Calendar's zero-based form. The calendar comes from
			// getInstance, so the milliseconds are not cleared by this set.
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
		try {
			Trace.out(4, "RetrievalView", "checkDateTimeFormat", "start in-param cmbDate ="  + cmbDate + " nMin = " + nMin +
					" nMax =" + nMax + " strMessage = " + strMessage);
			String sValue = cmbDate.getText();
			// The digit check runs before parseInt so that signs, spaces and empty text are
			// refused the same way as out-of-range values.
			if (!Common.isDigit(sValue)) {
				Trace.out(1, "RetrievalView", "checkDateTimeFormat", "fail $1" + " Value=[" + cmbDate.getText() + "]");
				throw new NumberFormatException();
			}
			int nValue = Integer.parseInt(sValue);

			if(nValue < nMin || nValue > nMax) {
				Trace.out(4, "RetrievalView", "checkDateTimeFormat", "fail");
				throw new NumberFormatException();
			}

			Trace.out(4, "RetrievalView", "checkDateTimeFormat", "endout-param nValue=" + nValue);
			return nValue;
		} catch (NumberFormatException numberFormatException) {
			Trace.out(1, "RetrievalView", "checkDateTimeFormat", "exception in-param message=" + numberFormatException.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(numberFormatException));
			// Every failure shows strMessage, moves focus to the bad combo and rethrows. Callers
			// rely on the message already having been shown.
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
			StringBuffer strbBuffer = new StringBuffer(Messages.getString("WARNING_DATE_FORWARD"));
			// The warning quotes the real maximum for that month. For example, month 4 gives 30,
			// and month 2 of 2024 gives 29.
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
		Trace.out(4, "RetrievalView", "clearAllTreeIcons", "start");

		TreeNode[] tnChildren = tnNode.getChildren();
		for (int nIndex = 0; nIndex < tnChildren.length; nIndex++) {
			// Nodes with the tree icon are descended into and keep their own icon. Every other
			// child is reset to the leaf icon.
			if (tnChildren[nIndex].getIcon() == "/icons/tree.png") {
				clearAllTreeIcons(tnChildren[nIndex]);
			} else {
				tnChildren[nIndex].setIcon("/icons/leaf.png");
			}
		}
		// This runs once per recursion level, so a deep tree is refreshed several times.
		refreshTreeViewer();

		Trace.out(4, "RetrievalView", "clearAllTreeIcons", "end");
	}

	/**
	 * This method is to refresh the screen.
	 */
	public void refreshTreeViewer()
	{
		Trace.out(4, "RetrievalView", "refreshTreeViewer", "start");

		// Redraw is turned off during the refresh to avoid flicker. It must be turned back on, or
		// the tree stops painting.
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
		Trace.out(4, "RetrievalView", "initializeTableItem", "start");

		DefinitionItem[] defItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();

		for (int nIndex = 0; nIndex < defItems.length; nIndex++) {
			// Only display type 3 items get a condition entry. Its list holds, in order, the type
			// 3, the specified children and an empty list.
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
		Trace.out(4, "RetrievalView", "configureVisibleColumns", "start");

		SearchResultSettingDialog settingDialog = new SearchResultSettingDialog(tblSearchResult);
		// Cancel returns before the busy cursor is created, so nothing needs releasing on that
		// path.
		if (settingDialog.open() == Dialog.CANCEL) {
			Trace.out(4, "RetrievalView", "configureVisibleColumns", "end$1");
			return;
		}
		// Enable Busy cursor
		Shell shell = Common.getShell();
		// The cursor is a native resource created here and is disposed at the end. Code added
		// between here and the dispose must not return early.
		Cursor cur = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
		shell.setCursor(cur);

		// Column order setting
		TableColumn[] tbcColumns = tblSearchResult.getColumns();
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
			// nColumnsWidth must already be allocated. The leading column is 30 wide when checked
			// and 0 when not.
			nColumnsWidth[0] = 30;
			stackVisibleItems.push(tbcColumns[0]);
		} else {
			Trace.out(4, "RetrievalView", "configureVisibleColumns", "if$2");
			nColumnsWidth[0] = 0;
			stackInvisibleItems.push(tbcColumns[0]);
		}
		int[] nVisibleItems = settingDialog.getDisplayedItems();
		// The order array is filled with visible columns first, in dialog order, then hidden ones,
		// starting after the fixed leading slot. Together the two dialog lists must name every
		// column after the first exactly once. Otherwise nIncreaser runs past the array, or zeros
		// are left that setColumnOrder rejects.
		for (int nOuterIndex = 0; nOuterIndex < nVisibleItems.length; nOuterIndex++) {
			for (int nInnerIndex = 1; nInnerIndex < SETCOLUMNS_LENGTH; nInnerIndex++) {
				// Every column after the first is expected to carry its DefinitionItem as data.
				DefinitionItem defItem = (DefinitionItem) tbcColumns[nInnerIndex].getData();
				if (defItem.getIndex() == nVisibleItems[nOuterIndex]) {
					stackVisibleItems.push(tbcColumns[nInnerIndex]);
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
		// Stack pop order does not matter here. The displayed order comes only from nColumnOrder.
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
}
