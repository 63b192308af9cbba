/*
 * Static helpers for the retrieval view. They route messages either to the framework's notify
 * channel or to modal dialogs, bring a view instance forward by its secondary ID, write audit
 * records, and do small string conversions. Message calls start in showMessage or checkDelete.
 * They pass either into sendNotifyMessage, which adds the current time, the plugin title and the
 * plugin icon before handing a SwsiNotifyObject to SwsiFrameWorkApi, or into a MessageDialog
 * parented on the cached shell. The shell field is filled lazily by getShell, so the dialog
 * branches call getShell first and then read the field directly. The tab helpers work as a pair:
 * getTabcodeIndices records tab positions, and replaceTabcodeFromIndices puts tabs back at those
 * positions, for example after replaceControlcode has turned them into spaces.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.util;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.fw.exception.SwsiNotifyObject;
import com.belnonex.swsi.fw.exception.SwsiNotifyObjectArray;
import com.belnonex.swsi.fw.ext.SwsiFrameWorkApi;
import com.belnonex.swsi.fw.util.SwsiTranslateCIM;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import java.util.Calendar;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class Common {
	static final private String CLASS_NAME = "Common";
	/**
	 * Secondary ID used by the five-argument sendNotifyMessage, which has no secondary ID
	 * parameter of its own, so all of its notifications target this one view instance.
	 */
	static final private String SECONDARY_ID_DUMMY =
		"com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView.dummy";
	/**
	 * Cached parent shell, looked up from the active workbench window on the first getShell call
	 * and never reset here. The dialog cases of showMessage read this field directly, so they rely
	 * on getShell having run just before.
	 */
	static private Shell shParent = null;

	public Common() {
		super();
	}
	/**
	 * Returns the cached shell and looks it up only while the field is still null. If the active
	 * window changes later, the cached shell is not refreshed.
	 */
	public static Shell getShell() {
		Trace.out(4, CLASS_NAME, "getShell", "start");
		if(shParent == null){
			IWorkbench workbench = PlatformUI.getWorkbench();
			shParent = workbench.getActiveWorkbenchWindow().getShell();
			Trace.out(4, CLASS_NAME, "getShell", "workbench=" + workbench + " shParent=" + shParent);
		}
		Trace.out(4, CLASS_NAME, "getShell", "end out-param shParent=" + shParent);
		return shParent;
	}

	/**
	 * 
	 * <p>Notify an error.</p>
	 * <p><ul><li>make SwsiNotifyObject.</li>
	 * <li>invoke SwsiFrameWorkApi.sendNotifyMassage.</li></ul></p>
	 * 
	 * @param nNotifyLevel Level of notify
	 * @param strCode Error code
	 * @param strDetailCode Detail error code
	 * @param strMessage Message
	 * @param strDetailMessage DetailMessage
	 * @param strSecondaryId Second ID
	 */
	public static void sendNotifyMessage(int nNotifyLevel, String strCode, String strDetailCode,
			String strMessage, String strDetailMessage, String strSecondaryId) {
		Trace.out(4, CLASS_NAME, "sendNotifyMessage", "start in-param strMessage=" + strMessage +
				" strDetailMessage=" + strDetailMessage + " strSecondaryId=" + strSecondaryId);
		Trace.out(1, CLASS_NAME, "sendNotifyMessage", "strCode=" + strCode +
				" strDetailCode=" + strDetailCode + " strMessage=" + strMessage +
				" strDetailMessage=" + strDetailMessage + " strSecondaryId=" + strSecondaryId);

		// The icon and timestamp are fetched on every call, so the time is the moment of sending.
		// CalendarControl formats it and SwsiTranslateCIM converts that string into the form the
		// notify object carries.
		Image img = RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png");
		Calendar calendar = Calendar.getInstance();
		String strDateTime = CalendarControl.createDateTimeString(calendar);
		strDateTime = SwsiTranslateCIM.getDateCIMString(strDateTime);

		// Make SwsiNotifyObject
		SwsiNotifyObject snoObject = new SwsiNotifyObject(nNotifyLevel,
				Messages.getString("MESSAGEBOX_TITLE"),
				"com.belnonex.swsi.swcent.audittrail.retrieval",
				strDateTime, strCode, strDetailCode, strMessage, strDetailMessage);
		// Send notify
		SwsiFrameWorkApi.sendNotifyMassage(snoObject,
				"com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView",
				strSecondaryId,
				Messages.getString("MESSAGEBOX_TITLE"), img);
		Trace.out(4, CLASS_NAME, "sendNotifyMessage", "end");
	}

	/**
	 * 
	 * <p>Notify an error.</p>
	 * <p><ul><li>make SwsiNotifyObject.</li>
	 * <li>invoke SwsiFrameWorkApi.sendNotifyMassage.</li></ul></p>
	 * 
	 * @param nNotifyLevel Level of notify
	 * @param strCode Error code
	 * @param strDetailCode Detail error code
	 * @param strMessage Message
	 * @param strDetailMessage DetailMessage
	 */
	public static void sendNotifyMessage(int nNotifyLevel, String strCode, String strDetailCode,
			String strMessage, String strDetailMessage) {
		// Same steps as the six-argument form, except the notification always goes to the view
		// instance named by SECONDARY_ID_DUMMY.
		Trace.out(4, CLASS_NAME, "sendNotifyMessage", "start in-param strMessage=" + strMessage +
				" strDetailMessage=" + strDetailMessage);
		Trace.out(1, CLASS_NAME, "sendNotifyMessage", "strCode=" + strCode +
				" strDetailCode=" + strDetailCode + " strMessage=" + strMessage +
				" strDetailMessage=" + strDetailMessage);

		Image img = RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png");
		Calendar calendar = Calendar.getInstance();
		String strDateTime = CalendarControl.createDateTimeString(calendar);
		strDateTime = SwsiTranslateCIM.getDateCIMString(strDateTime);

		// Make SwsiNotifyObject
		SwsiNotifyObject snoObject = new SwsiNotifyObject(nNotifyLevel,
				Messages.getString("MESSAGEBOX_TITLE"),
				"com.belnonex.swsi.swcent.audittrail.retrieval",
				strDateTime, strCode, strDetailCode, strMessage, strDetailMessage);
		// Send notify
		SwsiFrameWorkApi.sendNotifyMassage(snoObject,
				"com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView",
				SECONDARY_ID_DUMMY,
				Messages.getString("MESSAGEBOX_TITLE"), img);
		Trace.out(4, CLASS_NAME, "sendNotifyMessage", "end");
	}

	/**
	 * <p>Handle SwsiNotifyObjectArray.</p>
	 * <p><ul><li>send notify.</li></ul></p>
	 * 
	 * @param snoArray SwsiNotifyObjectArray
	 * @param strSecondaryId Second ID
	 */
	public static void sendNotifyMessage(SwsiNotifyObjectArray snoArray, String strSecondaryId) {
		Trace.out(4, CLASS_NAME, "sendNotifyMessage", "start in-param snoArray=" + snoArray + " strSecondaryId=" + strSecondaryId);
		// A null array is only traced; nothing is sent to the framework.
		if (snoArray == null)  {
			Trace.out(1, CLASS_NAME, "sendNotifyMessage", "fail");
			return;
		}
		// trace each SwsiNotifyObject before sending the array to the view.
		SwsiNotifyObject snoObject = null;
		int nSize = snoArray.getObjectCount();
		// Null entries are skipped for tracing only; the whole array, including any null entries,
		// is still passed to the framework below.
		for (int nCount = 0; nCount < nSize; nCount++)	{
			snoObject = snoArray.getAt(nCount);
			if (snoObject == null)	{
				Trace.out(1, CLASS_NAME, "sendNotifyMessage", "continue");
				continue;
			}
			Trace.out(1, CLASS_NAME, "sendNotifyMessage", "snoObject.strErrorCode=" + snoObject.getErrorCode() +
					" snoObject.strDetailErrorCode=" + snoObject.getDetailErrorCode() + " snoObject.strMessage=" + snoObject.getMessage() +
					" snoObject.strDetailMessage=" + snoObject.getDetailMessage() + " strSecondaryId=" + strSecondaryId);
		}
		Image img = RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png");
		SwsiFrameWorkApi.sendNotifyMassage(snoArray,
				"com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView",
				strSecondaryId, Messages.getString("MESSAGEBOX_TITLE"), img);
		Trace.out(4, CLASS_NAME, "sendNotifyMessage", "end");
	}

	/**
	 * <p>Handle SwsiNotifyObject.</p>
	 * <p><ul><li>send notify.</li></ul></p>
	 * 
	 * @param snoObject SwsiNotifyObject
	 * @param strSecondaryId Second ID
	 */
	public static void sendNotifyMessage(SwsiNotifyObject snoObject, String strSecondaryId) {
		Trace.out(4, CLASS_NAME, "sendNotifyMessage", "start in-param snoObject=" + snoObject + " strSecondaryId=" + strSecondaryId);
		// A null object is only traced and nothing is sent; otherwise the caller's object is sent
		// as is, without the timestamp the string forms add.
		if (snoObject == null)  {
			Trace.out(1, CLASS_NAME, "sendNotifyMessage", "fail");
			return;
		}
		Trace.out(1, CLASS_NAME, "sendNotifyMessage", "snoObject.strErrorCode=" + snoObject.getErrorCode() +
				" snoObject.strDetailErrorCode=" + snoObject.getDetailErrorCode() + " snoObject.strMessage=" + snoObject.getMessage() +
				" snoObject.strDetailMessage=" + snoObject.getDetailMessage() + " strSecondaryId=" + strSecondaryId);
		Image img = RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png");
		SwsiFrameWorkApi.sendNotifyMassage(snoObject,
				"com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView",
				strSecondaryId, Messages.getString("MESSAGEBOX_TITLE"), img);
		Trace.out(4, CLASS_NAME, "sendNotifyMessage", "end");
	}

	/**
	 * <p>check the following to prohibit the delete case.</p>
	 * <p><ul><li>set to prohibit the delete case by the preference page.</li></ul></p>
	 * 
	 * @param strSecondaryId Second ID
	 * @return true　:　 delete case possible false　：　Delete case impossibility
	 */
	public static boolean checkDelete(String strSecondaryId) {
		Trace.out(4, CLASS_NAME, "checkDelete", "start in-param strSecondaryId=" + strSecondaryId);

		// Starts as true, so when the preference does not ask for confirmation, deletion proceeds
		// without any dialog.
		boolean bRet = true;

		// A null ID blocks deletion outright, even when no confirmation would be asked.
		if ( strSecondaryId == null) {
			Trace.out(1, CLASS_NAME, "checkDelete", "fail $1");
			return false;
		}

		// Level 3 of showMessage opens an information dialog with OK and Cancel, so the result is
		// true only when the user presses OK. Empty strings are passed for the codes because
		// showMessage rejects null ones.
		if (RetrievalPlugin.getDefault().getDeleteCheck()) {
			bRet = showMessage(3,
					"", "",
					Messages.getString("MESSAGE_CONFIRM_REMOVE"),
					"",
					strSecondaryId);
		}
		Trace.out(4, CLASS_NAME, "checkDelete", "end out-param bRet=" + bRet);
		return bRet;
	}

	/**
	 * <p>Show a message dialog or send a notify according to the level.</p>
	 * 
	 * @param nLevel Level of notify
	 * @param strCode Error code
	 * @param strDetailCode Detail error code
	 * @param strMessage Message
	 * @param strDetailMessage DetailMessage
	 * @param strSecondaryId Second ID
	 * @return true/false 
	 */
	public static boolean showMessage(int nLevel,
			String strCode, String strDetailCode,
			String strMessage, String strDetailMessage,
			String strSecondaryId) {
		Trace.out(4, CLASS_NAME, "showMessage", "start in-param nLevel=" + nLevel +
		  " strMessage=" + strMessage + " strDetailMessage=" + strDetailMessage + " strSecondaryId=" + strSecondaryId);

		// All five strings must be non-null; empty strings pass, which is how checkDelete calls
		// this. On failure nothing is shown and false is returned.
		if ((strCode == null) || (strDetailCode == null)
		 || (strMessage == null) || (strDetailMessage == null)
		 || (strSecondaryId == null)) {
			Trace.out(1, CLASS_NAME, "showMessage",
			  "fail strCode=" + strCode + " strDetailCode=" + strDetailCode +
			  " strMessage=" + strMessage + " strDetailMessage=" + strDetailMessage + " strSecondaryId=" + strSecondaryId);
			return false;
		}

		// set the default cursor.
		Shell shell = Common.getShell();
		// Resets the shell to the default cursor so a busy cursor is not left showing while the
		// message appears. The getShell call above also fills shParent, which the dialog cases
		// below use.
		shell.setCursor(null);

		boolean bRet = true;
		
		MessageDialog dlg=null;
		
		// Levels 0, 1 and 2 only notify, mapped to notify levels 1, 2 and 3; level 2 also brings
		// the view forward; all three return true. Levels 3, 5 and 4 activate the view, open a
		// modal dialog and return the user's answer. Any other level traces and returns false
		// without showing anything.
		switch (nLevel) {
		case 0:
			sendNotifyMessage(1, strCode, strDetailCode,
					strMessage, strDetailMessage, strSecondaryId);
			break;
		case 1:
			sendNotifyMessage(2, strCode, strDetailCode,
					strMessage, strDetailMessage, strSecondaryId);
			break;
		case 2:
			sendNotifyMessage(3, strCode, strDetailCode,
					strMessage, strDetailMessage, strSecondaryId);
			setActiveView(strSecondaryId);
			break;
		case 3:
			Trace.out(1, CLASS_NAME, "showMessage", "strCode=" + strCode +
					" strDetailCode=" + strDetailCode + " strMessage=" + strMessage +
					" strDetailMessage=" + strDetailMessage + " strSecondaryId=" + strSecondaryId);
			setActiveView(strSecondaryId);

			// Button 0 (OK) is the default, and Window.OK equals 0. Pressing OK therefore gives
			// true, while Cancel or any other way of closing the dialog gives false.
			dlg = new MessageDialog(shParent,
			  Messages.getString("MESSAGEBOX_TITLE"),
			  RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"),
			  strMessage, MessageDialog.INFORMATION,
			  new String[]{IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL}, 0);

			bRet = (dlg.open() == Window.OK) ? true : false;
			
			break;
		case 5:
			
			Trace.out(1, CLASS_NAME, "showMessage", "strCode=" + strCode +
					" strDetailCode=" + strDetailCode + " strMessage=" + strMessage +
					" strDetailMessage=" + strDetailMessage + " strSecondaryId=" + strSecondaryId);
			setActiveView(strSecondaryId);
			// Same OK/Cancel logic as level 3, but with a warning icon instead of an information
			// icon.
			dlg = new MessageDialog(shParent,
					  Messages.getString("MESSAGEBOX_TITLE"),
					  RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"),
					  strMessage, MessageDialog.WARNING,
					  new String[]{IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL}, 0);

			bRet = (dlg.open() == Window.OK) ? true : false;
			break;
		case 4:
			Trace.out(1, CLASS_NAME, "showMessage", "strCode=" + strCode +
			  " strDetailCode=" + strDetailCode + " strMessage=" + strMessage +
			  " strDetailMessage=" + strDetailMessage + " strSecondaryId=" + strSecondaryId);
			setActiveView(strSecondaryId);
			// openQuestion shows Yes and No buttons and returns true only for Yes.
			bRet = MessageDialog.openQuestion(shParent,
					Messages.getString("MESSAGEBOX_TITLE"),
					strMessage);
			break;
		default:
			Trace.out(1, CLASS_NAME, "showMessage", "nLevel=" + nLevel +
					" strCode=" + strCode + " strDetailCode=" + strDetailCode +
					" strMessage=" + strMessage + " strDetailMessage=" + strDetailMessage +
					" strSecondaryId=" + strSecondaryId);
			bRet = false;
			break;
		}
		Trace.out(4, CLASS_NAME, "showMessage", "end in-param bRet=" + bRet);
		return bRet;
	}

	/**
	 * 
	 * <p>Show a message dialog according to the level.</p>
	 * 
	 * @param nLevel Level of notify
	 * @param strMessage Message
	 * @param strSecondaryId Second ID
	 * @return true/false 
	 */
	public static boolean showMessage(int nLevel,
			String strMessage, String strSecondaryId) {
		Trace.out(4, CLASS_NAME, "showMessage", "start in-param nLevel=" + nLevel +
		  " strMessage=" + strMessage + " strSecondaryId=" + strSecondaryId);

		// Only the message and the ID are checked here; a null message or ID returns false without
		// showing anything.
		if ((strMessage == null) || (strSecondaryId == null)) {
			Trace.out(1, CLASS_NAME, "showMessage",
			  "fail strMessage=" + strMessage + " strSecondaryId=" + strSecondaryId);
			return false;
		}

		Shell shell = Common.getShell();
		shell.setCursor(null);// set the default cursor.

		boolean bRet = true;
		
		MessageDialog dlg;
		
		// Unlike the six-argument form, every level here opens a dialog. Levels 0, 1 and 2 show an
		// OK-only information, warning or error box and return true whatever the user does. Level
		// 4 asks Yes/No, and level 5 asks OK/Cancel with a warning icon. Level 3 and unknown
		// levels fall to default and return false.
		switch (nLevel) {
		case 0:
			setActiveView(strSecondaryId);
			dlg = new MessageDialog(shParent,
					  Messages.getString("MESSAGEBOX_TITLE"),
					  RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"),
					  strMessage, MessageDialog.INFORMATION,
					  new String[]{IDialogConstants.OK_LABEL}, 0);

			dlg.open();
			break;
		case 1:
			setActiveView(strSecondaryId);
			dlg = new MessageDialog(shParent,
					  Messages.getString("MESSAGEBOX_TITLE"),
					  RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"),
					  strMessage, MessageDialog.WARNING,
					  new String[]{IDialogConstants.OK_LABEL}, 0);

			dlg.open();
			break;
		case 2:
			setActiveView(strSecondaryId);
			dlg = new MessageDialog(shParent,
					  Messages.getString("MESSAGEBOX_TITLE"),
					  RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"),
					  strMessage, MessageDialog.ERROR,
					  new String[]{IDialogConstants.OK_LABEL}, 0);

			dlg.open();
			break;
		case 4:
			setActiveView(strSecondaryId);
			bRet = MessageDialog.openQuestion(shParent,
					Messages.getString("MESSAGEBOX_TITLE"),
					strMessage);
			break;
		case 5:
			setActiveView(strSecondaryId);
			dlg = new MessageDialog(shParent,
					  Messages.getString("MESSAGEBOX_TITLE"),
					  RetrievalPlugin.getDefault().getRegistryImage("icons/retrieval.png"),
					  strMessage, MessageDialog.WARNING,
					  new String[]{IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL}, 0);

			bRet = (dlg.open() == Window.OK) ? true : false;
			break;
		default:
			bRet = false;
			break;
		}
		Trace.out(4, CLASS_NAME, "showMessage", "end in-param bRet=" + bRet);
		return bRet;
	}

	/**
	 * <p>Handle SwsiNotifyObjectArray.</p>
	 * <p><ul><li>send notify.</li></ul></p>
	 * 
	 * @param snoArray SwsiNotifyObjectArray
	 * @param strSecondaryId Second ID
	 */
	public static void showMessage(SwsiNotifyObjectArray snoArray,
			String strSecondaryId) {
		Trace.out(4, CLASS_NAME, "showMessage", "start in-param snoArray=" + snoArray + " strSecondaryId=" + strSecondaryId);

		// Both arguments are required; either one null means nothing is shown or sent.
		if (snoArray == null
		 || strSecondaryId == null){
			Trace.out(1, CLASS_NAME, "showMessage",
			  "fail snoArray=" + snoArray + " strSecondaryId=" + strSecondaryId);
			return;
		}
		
        //	set the default cursor.
        Shell shell = Common.getShell();
        // Resets the cursor and fills shParent before handing the array to sendNotifyMessage,
        // which does the per-entry tracing and the send.
        shell.setCursor(null);

        // send notify
		sendNotifyMessage(snoArray, strSecondaryId);
	}

	/**
	 * <p>Activate the retrieval view with the given secondary ID.</p>
	 * 
	 * @param strSecondaryId Second ID
	 */
	public static void setActiveView(String strSecondaryId) {
		Trace.out(4, CLASS_NAME, "setActiveView", "start in-param strSecondaryId=" + strSecondaryId);
		// With no ID there is no view instance to address, so nothing is activated.
		if (strSecondaryId == null){
			Trace.out(1, CLASS_NAME, "setActiveView",
			  "fail strSecondaryId=" + strSecondaryId);
			return;
		}
		
		// Any failure while finding the window or page or while opening the view, such as a null
		// window or page, is traced and swallowed so the caller's message flow continues.
		try{
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			IWorkbenchPage page = window.getActivePage();
	
			Trace.out(4, CLASS_NAME, "setActiveView", "workbench=" + workbench + " window=" + window + " page=" + page);
	
			// VIEW_ACTIVATE opens the view instance for this secondary ID if it is not already
			// open and gives it focus. Each distinct secondary ID therefore maps to its own view
			// instance.
			page.showView("com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView",
			  strSecondaryId, IWorkbenchPage.VIEW_ACTIVATE);
			
		}catch(Exception e){
			Trace.out(1, CLASS_NAME, "setActiveView",
					"exception in-param message=" + e.getMessage() +
					" detailmesssage=" + StackTrace.getStackTraceString(e));
		}
		Trace.out(4, CLASS_NAME, "setActiveView", "end");
	}

	/**
	 * <p>Replace control code with space.</p>
	 * 
	 * @param strValue String
	 * @return String
	 */
	static public String replaceControlcode(String strValue) {
		Trace.out(4, CLASS_NAME, "replaceControlcode", "start in-param strValue=" + strValue);
		// Null is returned unchanged rather than converted to an empty string.
		if (strValue == null) {
			Trace.out(1, CLASS_NAME, "replaceControlcode", "fail");
			return strValue;
		}
		int nLength = strValue.length();
		char cWork;
		// Characters 0x00 to 0x1F and 0x7F are the ASCII control characters. Each match replaces
		// every occurrence of that character in the whole string at once, and the length never
		// changes, so the index loop stays in step. Example: "a", TAB, "b", LF becomes "a b ".
		for (int nCount = 0; nCount < nLength; nCount++)	{
			cWork = strValue.charAt(nCount);
			if ( (0x00 <= cWork && cWork <= 0x1f)
			  || cWork == 0x7f) {
				strValue = strValue.replace(cWork, ' ');
			}
		}
		Trace.out(4, CLASS_NAME, "replaceControlcode", "end out-param strValue=" + strValue);
		return strValue;
	}

	/**
	 * <p>String to Integer.</p>
	 * 
	 * @param strValue String
	 * @return Integer
	 */
	static public int getStringToInteger(String strValue) {
		Trace.out(4, CLASS_NAME, "getStringToInteger", "start in-param strValue=" + strValue);
		// -1 is the result for null, non-numeric, out-of-range or non-canonical input, so it
		// cannot be told apart from a real input of "-1".
		int nValue = -1;
		if (strValue == null) {
			Trace.out(1, CLASS_NAME, "getStringToInteger", "fail");
			return nValue;
		}
		try	{
			nValue = Integer.parseInt(strValue);

			// This round-trip check rejects text that parseInt accepts but that is not written in
			// canonical decimal form. For example, "007" parses to 7 but prints as "7", and "+5"
			// prints as "5"; both therefore give -1.
			if (strValue.equals(Integer.toString(nValue)) == false) {
				nValue = -1;
			}
			Trace.out(4, CLASS_NAME, "getStringToInteger", "nValue=" + nValue);
		}
		catch (NumberFormatException e)	{
			// Also reached for an empty string; this is how an empty entry in a tab-index list is
			// turned into -1 and skipped.
			Trace.out(4, CLASS_NAME, "getStringToInteger",
					"exception $1 in-param message=" + e.getMessage() +
					" detailmessage=" + StackTrace.getStackTraceString(e));
		}
		catch (Exception e)	{
			Trace.out(1, CLASS_NAME, "getStringToInteger",
					"exception $2 in-param message=" + e.getMessage() +
					" detailmessage=" + StackTrace.getStackTraceString(e));
		}
		Trace.out(4, CLASS_NAME, "getStringToInteger", "end out-param nValue=" + nValue);
		return nValue;
	}

	/**
	 * <p>take out index string of tab code.</p>
	 * 
	 * @param strValue String
	 * @return String
	 */
	static public String getTabcodeIndices(String strValue) {
		Trace.out(4, CLASS_NAME, "getTabcodeIndices", "start in-param strValue=" + strValue);
		if (strValue == null) {
			Trace.out(1, CLASS_NAME, "getTabcodeIndices", "fail");
			return "";
		}

		StringBuffer strBuff = new StringBuffer();
		char cWork;
		int nLength = strValue.length();
		// Records zero-based positions in ascending order, joined by commas; a string without tabs
		// gives "". Example: "a", TAB, "b", TAB, "c" gives "1,3".
		for (int nCount = 0; nCount < nLength; nCount++)	{
			cWork = strValue.charAt(nCount);
			if (cWork == '\t') {
				if ( strBuff.length() > 0)	{
					strBuff.append(",");
				}
				strBuff.append(Integer.toString(nCount));
			}
		}

		String strReturn = strBuff.toString();
		Trace.out(4, CLASS_NAME, "getTabcodeIndices", "end out-param strReturn=" + strReturn);
		return strReturn;
	}

	/**
	 * <p>substitute for tab code by the index string of tab code.</p>
	 * 
	 * @param strValue String
	 * @param strTab String
	 * @return String
	 */
	static public String replaceTabcodeFromIndices(String strValue, String strTab) {
		Trace.out(4, CLASS_NAME, "replaceTabcodeFromIndices", "start in-param strValue=" + strValue +
		  " strTab=" + strTab);
		// A null value gives "", while a null index list returns the value unchanged.
		if (strValue == null) {
			Trace.out(1, CLASS_NAME, "replaceTabcodeFromIndices", "fail $1");
			return "";
		}

		if (strTab == null) {
			Trace.out(1, CLASS_NAME, "replaceTabcodeFromIndices", "fail $2");
			return strValue;
		}

		// An empty strTab splits into one empty element. getStringToInteger turns it into -1, so
		// it is skipped and the value comes back whole.
		String strTabIndices[] = strTab.split(",");
		StringBuffer strBuff = new StringBuffer();
		int nIndex;
		int nChar = 0;
		int nSize = strTabIndices.length;
		// Each valid index marks a character to be replaced by a tab. The text since the last
		// replaced position is copied, then a tab, and nChar moves past the replaced character.
		// Indices must ascend, as getTabcodeIndices produces them, because substring needs nIndex
		// >= nChar. Example: "a b c" with "1,3" copies "a" and a tab, then "b" and a tab, then the
		// tail "c".
		for (int nCount = 0; nCount < nSize; nCount++)	{
			// take out index string of tab code from an array.
			nIndex = Common.getStringToInteger(strTabIndices[nCount]);
			if (nIndex < 0) {
				Trace.out(1, CLASS_NAME, "replaceTabcodeFromIndices", "continue nIndex=" + nIndex );
				continue;
			}

			// An index at or past the end drops the partly built result and returns the input
			// unchanged.
			if (! (strValue.length() > nIndex) ) {
				Trace.out(1, CLASS_NAME, "replaceTabcodeFromIndices", "fail $3");
				return strValue;
			}

			// extract character string.
			strBuff.append(strValue.substring(nChar, nIndex)).append("\t");
			nChar = nIndex + 1;
		}
		// Copies the text after the last replaced character. When no index was valid, nChar is
		// still 0 and the whole value is copied.
		if (nChar < strValue.length()) {
			strBuff.append(strValue.substring(nChar, strValue.length()));
		}

		String strReturn = strBuff.toString();
		Trace.out(4, CLASS_NAME, "replaceTabcodeFromIndices", "end out-param strReturn=" + strReturn );
		return strReturn;
	}
	/**
	 * 
	 * <p>remove CSV quoting</p>
	 * <p><ul><li>remove CSV</li></ul></p>
	 * 
	 * @param strValue strValue
	 * @return String
	 */
	public static String removeCsvString(String strValue) {
        Trace.out(1, CLASS_NAME, "removeCsvString", "start in-param strValue=" + strValue);
		String strRet = strValue;
		// Null and empty input both give "".
		if (strRet == null || strRet.length() == 0)	{
	        Trace.out(1, CLASS_NAME, "removeCsvString", "end$1");
	        return "";
		}

		// At most one leading and one trailing quote are removed, each checked separately, so an
		// unbalanced quote is dropped as well. A lone quote becomes "", because after the first
		// removal nothing is left to end with a quote.
		if (strRet.substring(0, 1).equals("\""))	{
	        Trace.out(1, CLASS_NAME, "removeCsvString", "if$1");
			strRet = strRet.substring(1);
		}

		// After the outer quotes are stripped, each doubled quote becomes a single one. Example:
		// "a""b" with surrounding quotes yields a"b.
		if (strRet.endsWith("\"")) {
        	Trace.out(1, CLASS_NAME, "removeCsvString", "if$2");
        	strRet = strRet.substring(0, strRet.length() - 1);
		}

		// modify double-quotation mark to one
		strRet = strRet.replaceAll("\"\"", "\"");

        Trace.out(1, CLASS_NAME, "removeCsvString", "end $2 out-param strValue=" + strValue);
		return strRet;
	}

	/**
	 * <p>translate from SwsiException to SwsiNotifyObjectArray.</p>
	 * <p><ul><li>translate information to the SwsiNotifyObjectArray of Notify from SwsiException.</li></ul></p>
	 * 
	 * @param e SwsiException
	 * @return SwsiNotifyObjectArray
	 */
	public static SwsiNotifyObjectArray translateSwsiNotifyObjectArray(SwsiException e) {
		Trace.out(4, CLASS_NAME, "translateSwsiNotifyObjectArray", "start in-param e=" + e);
		// Null input gives null, which the array form of sendNotifyMessage treats as nothing to
		// send.
		if (e == null) {
			Trace.out(1, CLASS_NAME, "translateSwsiNotifyObjectArray", "fail");
			return null;
		}
	 
		// get SwsiNotifyObjectArray
		SwsiNotifyObjectArray swNotifyObjArray = new SwsiNotifyObjectArray();
		// Adds each entry of the exception to a new array in the same order; an exception with no
		// entries gives an empty array.
		int nSize = e.getObjectCount();
		for (int nCount = 0; nCount < nSize; nCount++) {
			swNotifyObjArray.addObject(e.getAt(nCount));
		}
		Trace.out(4, CLASS_NAME, "translateSwsiNotifyObjectArray", "end");
        return swNotifyObjArray;
	}

	/**
	 * <p>Output Audit.</p>
	 * <p><ul><li>output Audit into the log output feature.</li><ul><p>
	 * 
	 * @param strClassName String
	 * @param strMethodName String
	 * @param strKind String
	 * @param strTarget String
	 * @param strDetails String
	 * @param nResult int
	 */
	public static void outAudit(String strClassName, String strMethodName,
	  String strKind, String strTarget, String strDetails, int nResult) {
		Trace.out(1, CLASS_NAME, "outAudit", "start in-param strClassName=" + strClassName
		  + ", strMethodName=" + strMethodName + ", strKind=" + strKind + ", strTarget=" + strTarget + ", strDetails=" + strDetails + ", nResult=" + nResult);
		// The caller's fields are sent together with the plugin's host, server and user names and
		// the launcher name from Messages. The level 1 and the 0 argument are the same for every
		// audit record written here.
		Trace.outAudit(1,
		  "com.belnonex.swsi.swcent.audittrail.retrieval", strClassName, strMethodName,
		  0,
		  RetrievalPlugin.getDefault().getHostName(), RetrievalPlugin.getDefault().getServerName(),
		  RetrievalPlugin.getDefault().getUserName(), strKind, strTarget, strDetails, nResult,
		  Messages.getString("PRODUCT_LAUNCHER_NAME"));
		Trace.out(1, CLASS_NAME, "outAudit", "end");
	}

	/**
	 * <p>Search Condition Name check.</p>
	 * <p>Entering check.</p>
	 * <p><ul><li>The prohibition character code.</li>
	 * <li>It should not be the reserved name "conditionInfomation".</li></ul></p>
	 * 
	 * @param strName String
	 * @return true/false 
	 */
	public static boolean validSearchConditionName(String strName){
		Trace.out(4, CLASS_NAME, "checkCharSearchConditionName", "start strName=" + strName);

		// Prohibition character check
		if ((strName.indexOf("\\") >= 0)
		 || (strName.indexOf("/") >= 0)
		 || (strName.indexOf(":") >= 0)
		 || (strName.indexOf("*") >= 0)
		 || (strName.indexOf("?") >= 0)
		 || (strName.indexOf("\"") >= 0)
		 || (strName.indexOf("<") >= 0)
		 || (strName.indexOf(">") >= 0)
		 || (strName.indexOf("|") >= 0)
		 || strName.trim().length() == 0) {
			
			Trace.out(4, CLASS_NAME, "checkCharSearchConditionName", "fail");
			return false;
		}
							
		// Upper-casing both sides makes the reserved-name check case-insensitive, so every
		// spelling of conditionInfomation in any letter case is refused.
		String strLName = strName.toUpperCase();
		if (strLName.compareTo("conditionInfomation".toUpperCase()) == 0) {
			Trace.out(4, CLASS_NAME, "checkCharSearchConditionName", "fail");
			return false;
		}
		Trace.out(4, CLASS_NAME, "checkCharSearchConditionName", "end");
		return true;
	}
	/**
	 * 
	 * Check whether the string consists of digits only.
	 * @param sTarget
	 * @return boolean
	 */
	public static boolean isDigit(String sTarget) {
		// Null becomes "", and an empty string contains no non-digit, so both return true. Only
		// ASCII 0 to 9 count; a sign, space or decimal point gives false.
		sTarget = null2Empty(sTarget);
		Trace.out(4, CLASS_NAME, "isDigit", "start" + " sTarget=[" + sTarget + "]");

		for (int iCnt = 0; iCnt < sTarget.length(); iCnt++) {
			char cWk = sTarget.charAt(iCnt);
			if (cWk < '0' || cWk > '9') {
				Trace.out(4, CLASS_NAME, "isDigit", "fail");
				return false;
			}
		}
		Trace.out(4, CLASS_NAME, "isDigit", "end");
		return true;
	}

	/**
	 * Remove leading zeros.
	 * @param sTarget
	 * @return String without leading zeros
	 */
	public static String lTrimtZero(String sTarget) {
		Trace.out(4, CLASS_NAME, "lTrimtZero", "start" + " sTarget=[" + null2Empty(sTarget) + "]");

		String sRet = "";

		// The 3 is only the initial capacity; the buffer grows as characters are appended.
		StringBuffer sBuf = new StringBuffer(3);
		boolean bHeadFlg = true;

		// Only strings that start with '0' are rewritten; all others, including "" for null, pass
		// through unchanged. This guard also ensures sTarget is non-null inside the loop. The loop
		// skips zeros while bHeadFlg is set, then copies everything from the first non-zero
		// character on. Examples: "0012" gives "12", "0100" gives "100".
		if ( null2Empty(sTarget).indexOf('0') == 0 ) {
			for (int iCnt = 0; iCnt < sTarget.length(); iCnt++) {
				char cWk = sTarget.charAt(iCnt);
				if (!bHeadFlg || cWk != '0') {
					sBuf.append(cWk);
					bHeadFlg = false;
				}
			}
			// An all-zero input such as "000" leaves the buffer empty, so a single "0" is returned
			// instead of "".
			if (sBuf.length() == 0) {
				sRet = "0";
			} else {
				sRet = String.valueOf(sBuf);
			}
		} else {
			sRet = null2Empty(sTarget);
		}

		Trace.out(4, CLASS_NAME, "lTrimtZero", "end" + " sRet=[" + sRet + "]");

		return sRet;
	}
    /**
    *
    * <p>convert null to an empty string.</p>
    *
    * @param sParam 
    * @return Character string after conversion.
    */
	public static String null2Empty(String sParam) {
		Trace.out(4, CLASS_NAME, "null2Empty", "start");
		if(sParam == null){
            Trace.out(4, CLASS_NAME, "null2Empty", " sParam=[null]");
			sParam = "";
		}
        Trace.out(4, CLASS_NAME, "null2Empty", "end" + " Ret=[" + sParam + "]");
		return sParam;
	}

}
