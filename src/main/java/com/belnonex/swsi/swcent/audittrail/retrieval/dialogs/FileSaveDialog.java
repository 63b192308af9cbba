package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Save dialog for an export file: starts in the CSV output folder, offers the given extensions and
 * asks before an existing file is overwritten.
 */
public class FileSaveDialog {

	private static final String CLASS_NAME = "FileSaveDialog";

	/**
	 * Opens the dialog.
	 * 
	 * @param strFilterExtensions extensions offered, e.g. "*.csv"
	 * @param strSecondaryId secondary ID of the calling view
	 * @return the chosen file's full path, or null when cancelled
	 * @exception ArgumentException no extension or no secondary ID given
	 */
	public String open(String[] strFilterExtensions, String strSecondaryId) throws ArgumentException {
		Trace.out(4, CLASS_NAME, "open", "start in-param strFilterExtensions=" + strFilterExtensions
				+ " strSecondaryId=" + strSecondaryId);
		if (strFilterExtensions == null || strFilterExtensions.length == 0 || strSecondaryId == null) {
			Trace.out(1, CLASS_NAME, "open", "fail in-param");
			throw new ArgumentException();
		}
		FileDialog fdSaveDialog = new FileDialog(Common.getShell(), SWT.APPLICATION_MODAL | SWT.SAVE);
		File fCsvPath = new File(SystemPath.getCsvPath());
		fCsvPath.mkdirs();
		fdSaveDialog.setFilterPath(fCsvPath.getPath());
		fdSaveDialog.setFilterExtensions(strFilterExtensions);
		fdSaveDialog.setOverwrite(true);
		String strFileName = fdSaveDialog.open();
		Trace.out(4, CLASS_NAME, "open", "end out-param strFileName=" + strFileName);
		return strFileName;
	}
}
