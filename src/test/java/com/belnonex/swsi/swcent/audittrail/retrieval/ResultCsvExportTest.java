/*
 * Exports search results through the Export to CSV dialog and checks the files it writes. The
 * cases are every result after the header, the selected or displayed rows with and without the
 * adjustment, a split into a second file past 10000 rows, and how the dialog handles a missing
 * extension, a folder that does not exist, and a save dialog given no extensions. makeFolder gives
 * each test a fresh temporary folder. closeViewsAndRemoveFiles closes the views, then deletes the
 * folder's files and the folder. Files are written by calling the dialog's saveCSV by name, and
 * the dialog is found through its shell's data.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.CsvExportDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.dialogs.FileSaveDialog;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * CSV export of all results, the displayed page or the selected rows, with or without the
 * adjustment. The native save dialog cannot be driven here, so the file is written through the
 * dialog's own saveCSV(file name), which its OK calls with the name the save dialog returns.
 */
public class ResultCsvExportTest {

	/**
	 * Every field, the header included, is double-quoted and the fields are separated by commas.
	 */
	private static final String HEADER = "\"No.\",\"Date and time\",\"User\",\"Event type\",\"Date\",\"Time\","
			+ "\"Result\",\"Execution host\",\"Operation\",\"Message\"";

	private File dir;

	@Before
	public void makeFolder() throws IOException {
		dir = Files.createTempDirectory("result-csv").toFile();
	}

	@After
	public void closeViewsAndRemoveFiles() {
		ResultSearch.closeDialogs();
		Views.exit();
		// The folder is emptied first because File.delete does not remove a non-empty directory,
		// and listFiles does not recurse, so the split test removes its pages subfolder itself.
		for (File f : dir.listFiles()) {
			f.delete();
		}
		dir.delete();
	}

	static String line(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			// A comma goes before every value but the first, so {"a", "b"} gives "a","b".
			sb.append(sb.length() > 0 ? "," : "").append('"').append(v).append('"');
		}
		return sb.toString();
	}

	static List<String> lines(File f) throws IOException {
		// The file is read with the platform's default charset.
		return Files.readAllLines(f.toPath(), Charset.defaultCharset());
	}

	/** The results tab's Export CSV... button; returns the dialog's shell. */
	static Shell openExport(RetrievalView view) {
		Ui.click((Button) Ui.get(view, "btnCsvExport"));
		return Ui.shell("Export to CSV");
	}

	/** The dialog that owns the shell (JFace keeps it in the shell's data). */
	static Object dialog(final Shell shell) {
		return Ui.sync(new Callable<Object>() {
			public Object call() {
				// getData returns the object last stored with setData, and the method comment says
				// JFace stores the dialog there.
				return shell.getData();
			}
		});
	}

	static void save(Shell shell, File f) {
		// saveCSV is called directly with a String parameter, so the native save dialog is skipped
		// and the export dialog stays open for further saves.
		ResultSearch.call(dialog(shell), "saveCSV", String.class, f.getPath());
	}

	static void cancel(Shell shell) {
		Ui.press(shell, "Cancel");
		Ui.closed(shell);
	}

	@Test
	public void exportWritesEveryResultAfterTheHeader() throws IOException {
		RetrievalView view = ResultSearch.searchAll();
		Shell shell = openExport(view);
		File f = new File(dir, "all.csv");
		save(shell, f);
		cancel(shell);

		List<String> lines = lines(f);
		assertEquals(1 + ResultSearch.STORE_RECORDS, lines.size());
		assertEquals(HEADER, lines.get(0));
		assertEquals(line(ResultSearch.FIRST_ROW), lines.get(1));
		assertEquals(line(ResultSearch.THIRD_ROW), lines.get(3));
	}

	@Test
	public void selectedOrDisplayedRowsWithOrWithoutTheAdjustment() throws IOException {
		RetrievalView view = ResultSearch.searchAll();
		ResultSearch.adjust(view, "hostb", 0, 1, 0, 0, false);
		ResultSearch.select(view, 0, 2);
		Shell shell = openExport(view);
		// pressNow clicks each option without closing the dialog, so one dialog writes both files.
		ResultSearch.pressNow(shell, "Selected search results only");
		ResultSearch.pressNow(shell, "Apply the date and time adjustment");
		File selected = new File(dir, "selected.csv");
		save(shell, selected);
		// Pressing the adjustment option a second time turns it off before the displayed-page
		// export.
		ResultSearch.pressNow(shell, "Apply the date and time adjustment");
		ResultSearch.pressNow(shell, "Displayed search results only");
		File displayed = new File(dir, "displayed.csv");
		save(shell, displayed);
		cancel(shell);

		String[] adjusted = ResultSearch.THIRD_ROW.clone();
		adjusted[1] = "01/14/2026 03:21:05";
		adjusted[5] = "03:21:05";
		List<String> lines = lines(selected);
		assertEquals(HEADER, lines.get(0));
		// The rows are compared as sets because the order in which the selected rows are written
		// is not fixed.
		assertEquals(new HashSet<String>(Arrays.asList(line(ResultSearch.FIRST_ROW), line(adjusted))),
				new HashSet<String>(lines.subList(1, lines.size())));
		assertEquals(3, lines.size());

		lines = lines(displayed);
		assertEquals(1 + ResultSearch.STORE_RECORDS, lines.size());
		// The third row is unadjusted here, which shows the adjustment was off for this file.
		assertEquals(line(ResultSearch.THIRD_ROW), lines.get(3));
	}

	@Test
	public void allResultsAreSplitPast10000Rows() throws Exception {
		final RetrievalView view = ResultSearch.searchAll();
		// 35 copies of the page the search wrote hold 35 x 290 = 10150 rows
		File page = new File((String) Ui.get(view, "strRetrievalResultPathName"), "1.xml");
		File pages = new File(dir, "pages");
		pages.mkdir();
		// REPLACE_EXISTING lets the copy overwrite a page file that already exists.
		for (int n = 1; n <= 35; n++) {
			Files.copy(page.toPath(), new File(pages, n + ".xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		final String strPages = pages.getPath();
		Ui.async(new Runnable() {
			public void run() {
				// The dialog is built directly over the copied pages and opened with Ui.async, so
				// this thread can wait for its shell.
				new CsvExportDialog(view, false, (TableViewer) Ui.get(view, "tbvSearchResult"), strPages, "1").open();
			}
		});
		Shell shell = Ui.shell("Export to CSV");
		save(shell, new File(dir, "big.csv"));
		cancel(shell);

		// 10150 rows split at 10000: big.csv holds the header and 10000 rows, big_1.csv holds the
		// header and the remaining 150, and no big_2.csv is made.
		List<String> first = lines(new File(dir, "big.csv"));
		List<String> second = lines(new File(dir, "big_1.csv"));
		assertEquals(1 + 10000, first.size());
		assertEquals(HEADER, first.get(0));
		assertEquals(1 + 150, second.size());
		assertEquals(HEADER, second.get(0));
		assertEquals(line(ResultSearch.FIRST_ROW), first.get(1));
		assertFalse(new File(dir, "big_2.csv").exists());
		for (File f : pages.listFiles()) {
			f.delete();
		}
		pages.delete();
	}

	@Test
	public void mistakesAreCaught() throws IOException {
		RetrievalView view = ResultSearch.searchAll();
		ResultSearch.select(view);
		Shell shell = openExport(view);
		// nothing selected, nothing adjusted: neither choice is offered
		assertFalse(ResultSearch.enabled(ResultSearch.button(shell, "Selected search results only")));
		assertFalse(ResultSearch.enabled(ResultSearch.button(shell, "Apply the date and time adjustment")));

		// a name typed without the extension gets ".csv"
		save(shell, new File(dir, "noext"));
		// This checks that the file was written under noext.csv and holds the header plus every
		// record.
		assertEquals(1 + ResultSearch.STORE_RECORDS, lines(new File(dir, "noext.csv")).size());

		// a folder that does not exist: the write fails with a message
		File missing = new File(dir, "missing/out.csv");
		// callAsync is used because the failure opens a message box, and a synchronous call would
		// wait until it is pressed.
		ResultSearch.callAsync(dialog(shell), "saveCSV", String.class, missing.getPath());
		Shell message = Ui.shell("Audit Log Search");
		assertTrue(Ui.text(message), Ui.text(message).contains("Failed to write the file."));
		Ui.press(message, "OK");
		Ui.closed(message);
		// The failed write must leave no file behind.
		assertFalse(missing.exists());
		cancel(shell);

		// the save dialog wants at least one extension
		try {
			new FileSaveDialog().open(new String[0], "1");
			// fail runs only if open returns normally instead of throwing.
			fail("no extension was accepted");
		} catch (ArgumentException expected) {
			// refused before any window opens
		}
	}
}
