package com.belnonex.swsi.swcent.audittrail.commons.treeview.management;

import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Static helpers that read, write and delete XML files. Failures are reported by returning null or
 * false, never by throwing, and file operations are tried up to 10 times with 500 ms waits.
 */
public class ManagementXml {

	/** class name */
	private static final String CLASS_NAME = "ManagementXml";

	/**
	 * Document object is created.
	 * 
	 * @param strSecondaryId ID of secondary code
	 * @return created document, or null on failure
	 */
	public static Document createDocument(String strSecondaryId) {

		Trace.out(4, CLASS_NAME, "createDocument", "start"
				+ " in-param strSecondaryId=" + strSecondaryId);

		// strSecondaryId is only checked for null and traced. A null ID yields null without
		// building a document.
		if (strSecondaryId == null) {
			Trace.out(1, CLASS_NAME, "createDocument", "fail");
			return null;
		} //if end

		// define
		DocumentBuilderFactory dbf = null;
		DocumentBuilder db = null;
		Document doc = null;

		try {

			// Configuration errors are logged and swallowed, so doc stays null and the caller gets
			// null.
			dbf = DocumentBuilderFactory.newInstance();
			db = dbf.newDocumentBuilder();
			doc = db.newDocument();

		} catch (FactoryConfigurationError e) {
			Trace.out(4, CLASS_NAME, "createDocument", "exception $1"
					+ " in-param message=" + e.getMessage() + " detailmessage="
					+ StackTrace.getStackTraceString(e));
		} catch (ParserConfigurationException e) {
			Trace.out(4, CLASS_NAME, "createDocument", "exception $2"
					+ " in-param message=" + e.getMessage() + " detailmessage="
					+ StackTrace.getStackTraceString(e));
		}// try-catch end

		Trace.out(4, CLASS_NAME, "createDocument", "end"
				+ " out-param doc=" + doc);

		return doc;

	} // createDocument end

	/**
	 * XML document is read.
	 * 
	 * @param strFileName file name
	 * @param strAppendPath append path
	 * @param strSecondaryId ID of secondary code
	 * @return XML of the document
	 */

	public static Document readXml(String strFileName, String strAppendPath,
			String strSecondaryId, boolean bShowMessage) {

		Trace.out(1, CLASS_NAME, "readXml", "["
				+ ("ID=" + strSecondaryId) + "] " + "start"
				+ " in-param strFileName=" + strFileName + " strAppendPath="
				+ strAppendPath);

		if (strFileName == null || strAppendPath == null
				|| strSecondaryId == null) {
			Trace.out(1, CLASS_NAME, "readXml", "[" + ("ID=" + strSecondaryId)
					+ "] " + "fail" + " strFileName=" + strFileName
					+ " strAppendPath=" + strAppendPath + " strSecondaryId="
					+ strSecondaryId);

			return null;
		} // if end

		// The suffix check ignores case here, so "a.XML" is kept as is. strAppendPath is prepended
		// with no separator: "conf/" and "a" give "conf/a.xml", so strAppendPath must end with
		// one.
		if (!strFileName.toLowerCase().endsWith(".xml")) {
			strFileName += ".xml";
		} // if end

		strFileName = new StringBuffer().append(strAppendPath)
				.append(strFileName).toString();

		Trace.out(4, CLASS_NAME, "readXml", "[" + ("ID=" + strSecondaryId)
				+ "] " + "strFileName=" + strFileName);

		// The overload repeats the null check and the suffix step; both change nothing at this
		// point.
		Document doc = readXml(strFileName, strSecondaryId, bShowMessage);

		Trace.out(1, CLASS_NAME, "readXml", "[" + ("ID=" + strSecondaryId)
				+ "] " + "end" + " out-param doc=" + doc);

		return doc;

	}// readXml end

	/**
	 * XML document is read.
	 * 
	 * @param strFileName file name
	 * @param strSecondaryId ID for secondary code
	 * @return document
	 */
	public static Document readXml(String strFileName, String strSecondaryId,
			boolean bShowMessage) {

		Trace.out(4, CLASS_NAME, "readXml", "start"
				+ " in-param strFileName=" + strFileName + " strSecondaryId="
				+ strSecondaryId);

		if (strFileName == null || strSecondaryId == null) {
			Trace.out(1, CLASS_NAME, "readXml", "fail"
					+ " strFileName=" + strFileName + " strSecondaryId="
					+ strSecondaryId);

			return null;
		} //if end

		if (!strFileName.toLowerCase().endsWith(".xml")) {
			strFileName += ".xml";
		}// if end 

		// define 
		int nCount = 0;

		// At most 10 attempts. Only an IOException is retried, with 9 waits of 500 ms, so about
		// 4.5 s before giving up.
		while (nCount < 10) {

			try {
				Trace.out(2, CLASS_NAME, "readXml", "strFileName="
						+ strFileName);

				File file = new File(strFileName);

				// With bShowMessage false, a missing file returns null at once. With it true, the
				// missing file raises FileNotFoundException and goes through all 10 attempts.
				if (!bShowMessage && !file.exists()) {

					Trace.out(1, CLASS_NAME, "readXml", "fail $1");

					return null;
				} //if end

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				// Do not resolve external entities
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc;
				try (FileInputStream fis = new FileInputStream(file)) {
					doc = db.parse(new InputSource(fis));
				}

				Trace.out(1, CLASS_NAME, "readXml", "end"
						+ " out-param doc=" + doc);

				return doc;

			} catch (IOException e) {
				Trace.out(1, CLASS_NAME, "readXml", "exception $1"
						+ " in-param message=" + e.getMessage()
						+ " detailmessage=" + StackTrace.getStackTraceString(e));

				if (nCount + 1 < 10) {

					try {
						// An interrupt stops retrying and the method returns null. Catching the
						// exception leaves the thread's interrupt status cleared.
						Thread.sleep(500L);
					} catch (InterruptedException ee) {

						Trace.out(1, CLASS_NAME, "readXml", "exception $2"
								+ " in-param message=" + ee.getMessage()
								+ " detailmessage="
								+ StackTrace.getStackTraceString(ee));

						break;
					}// try-cathc end

					Trace.out(1, CLASS_NAME, "readXml", "continue nCount="
							+ nCount);

					nCount++;

				} else {
					Trace.out(1, CLASS_NAME, "readXml", "retry over"
							+ " strFileName=" + strFileName);
					break;
				}// if-else end

			} catch (Exception e) {

				// Any other failure ends at once with null, without retry. Examples are a
				// SAXException from malformed content or a ParserConfigurationException from
				// setFeature.
				Trace.out(1, CLASS_NAME, "readXml", "exception $3"
						+ " in-param message=" + e.getMessage()
						+ " detailmessage=" + StackTrace.getStackTraceString(e));

				break;
			}// try-catch end

		} // while end

		// Reached when retries run out, on an interrupt, or on a non-I/O error.
		Trace.out(4, CLASS_NAME, "readXml", "fail $2");

		return null;

	}// readXml

	/**
	 * XML document of the file is output.
	 * 
	 * @param document document object
	 * @param strFileName file path and file name
	 * @param strAppendPath append path
	 * @param strSecondaryId ID for secondary code
	 * @return true: success false: failure
	 */
	public static boolean writeXml(Document document, String strFileName,
			String strAppendPath, String strSecondaryId) {

		Trace.out(1, CLASS_NAME, "writeXml", "["
				+ ("ID=" + strSecondaryId) + "] " + "start"
				+ " in-param doc=" + document + " strFileName=" + strFileName
				+ " strAppendPath=" + strAppendPath);

		if (document == null || strFileName == null || strAppendPath == null
				|| strSecondaryId == null) {

			Trace.out(1, CLASS_NAME, "writeXml", "[" + ("ID=" + strSecondaryId)
					+ "] " + "fail" + " doc=" + document + " strFileName="
					+ strFileName + " strAppendPath=" + strAppendPath
					+ " strSecondaryId=" + strSecondaryId);

			return false;
		} //if end

		// Unlike readXml this check is case-sensitive, so "a.XML" becomes "a.XML.xml".
		if (!strFileName.endsWith(".xml")) {
			strFileName += ".xml";
		}// if end

		// Same rule as readXml: strAppendPath needs its own trailing separator.
		strFileName = new StringBuffer().append(strAppendPath)
				.append(strFileName).toString();

		Trace.out(2, CLASS_NAME, "writeXml", "["
				+ ("ID=" + strSecondaryId) + "] " + "strFileName="
				+ strFileName);

		// define
		boolean bRet = true;
		int nCount = 0;

		// define
		FileOutputStream fos = null;

		// Every pass ends in a break, except a FileNotFoundException with attempts left. nCount
		// counts attempts.
		while (nCount < 10) {

			try {

				if (fos == null) {
					// Opening creates or truncates the file. A FileNotFoundException here, such as
					// a missing directory or an unwritable file, is the only failure that is
					// retried.
					fos = new FileOutputStream(strFileName);

				}// if end

				// A new identity transformer is built for each attempt, so output uses the
				// Transformer's default settings.
				TransformerFactory tff = TransformerFactory.newInstance();
				Transformer tf = tff.newTransformer();

				DOMSource src = new DOMSource();
				src.setNode(document);

				StreamResult target = new StreamResult();
				target.setOutputStream(fos);

				tf.transform(src, target);

				// Complete normally
				break;

			} catch (FileNotFoundException fileNotException) {

				Trace.out(2, CLASS_NAME, "writeXml", "["
						+ ("ID=" + strSecondaryId) + "] " + "exception"
						+ " $2 in-param message="
						+ fileNotException.getMessage() + " detailmessage="
						+ StackTrace.getStackTraceString(fileNotException));

				// Same bound as readXml: 10 attempts and 9 waits of 500 ms.
				if (nCount + 1 < 10) {

					try {
						Thread.sleep(500L);
					} catch (InterruptedException ee) {

						Trace.out(2, CLASS_NAME, "writeXml", "["
								+ ("ID=" + strSecondaryId) + "] "
								+ "exception" + " $3 in-param message="
								+ ee.getMessage() + " detailmessage="
								+ StackTrace.getStackTraceString(ee));

						bRet = false;
						break;

					} //try-catch end

					Trace.out(2, CLASS_NAME, "writeXml", "["
							+ ("ID=" + strSecondaryId) + "] " + "continue"
							+ " nCount=" + nCount);

				} else {

					Trace.out(2, CLASS_NAME, "writeXml", "["
							+ ("ID=" + strSecondaryId) + "] "
							+ "retry over strFileName=" + strFileName);

					bRet = false;
					break;

				}// if-else end

			} catch (Exception ioException) {

				// Other failures, such as a TransformerException, return false without retry. By
				// then the file may already be truncated or partly written.
				Trace.out(2, CLASS_NAME, "writeXml", "["
						+ ("ID=" + strSecondaryId) + "] " + "exception"
						+ " $1 in-param message=" + ioException.getMessage()
						+ " detailmessage="
						+ StackTrace.getStackTraceString(ioException));

				bRet = false;
				break;

			} finally {

				// This runs on every pass, including the successful break, so the stream is always
				// closed. Setting fos to null makes a retry reopen the file.
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
						fos = null;
					} catch (IOException ioException) {

						Trace.out(2, CLASS_NAME, "writeXml", "["
								+ ("ID=" + strSecondaryId) + "] "
								+ "exception" + " $2 in-param message="
								+ ioException.getMessage() + " detailmessage="
								+ StackTrace.getStackTraceString(ioException));

						// A failed flush or close makes the result false even after a successful
						// transform.
						bRet = false;
						fos = null;
					}//try-catch end

				}//if end

			}//try-catch-finally end

			// Skipped after a break inside the try; the loop is left once the finally block has
			// run.
			nCount++;

		} // while end

		Trace.out(4, CLASS_NAME, "writeXml", "["
				+ ("ID=" + strSecondaryId) + "] " + "end"
				+ " out-param bRet=" + bRet);

		return bRet;

	}//writeXml end

	/**
	 * XML document of the file is deleted.
	 * 
	 * @param strFileName file name
	 * @param strAppendPath append path
	 * @param strSecondaryId ID for secondary code
	 * @return true: deleted false:deletion failed
	 */

	public static boolean removeXml(String strFileName, String strAppendPath,
			String strSecondaryId) {

		Trace.out(1, CLASS_NAME, "removeXml", "start"
				+ " in-param strFileName=" + strFileName + " strSecondaryId="
				+ strSecondaryId);

		if (strFileName == null || strSecondaryId == null) {
			Trace.out(1, CLASS_NAME, "removeXml", "fail"
					+ " strFileName=" + strFileName + " strSecondaryId="
					+ strSecondaryId);

			return false;
		} //if end

		// define 
		boolean bRet = true;

		try {
			// Case-sensitive, as in writeXml.
			if (!strFileName.endsWith(".xml")) {
				strFileName += ".xml";
			}//if end

			strFileName = new StringBuffer().append(strAppendPath).append(
					strFileName).toString();

			Trace.out(2, CLASS_NAME, "removeXml", "strFileName="
					+ strFileName);

			File fileName = new File(strFileName);

			// A file that does not exist counts as removed, and no retry is made.
			if (!fileName.exists()) {
				Trace.out(4, CLASS_NAME, "removeXml", "end $1");
				return true;
			}//if end

			int nCount = 0;

			try {
				while (true) {

					if (nCount < 10) {
						// File.delete reports failure only by returning false, for example for a
						// non-empty directory. The delete is retried: 10 attempts, 9 waits of 500
						// ms.
						if (!fileName.delete()) {

							if (nCount + 1 < 10) {

								try {
									Thread
											.sleep(500L);
								} catch (InterruptedException e) {

									Trace.out(2, CLASS_NAME,
											"removeXml", "exception $1"
													+ " in-param message="
													+ e.getMessage()
													+ " detailmessage="
													+ StackTrace
															.getStackTraceString(e));

									// An interrupt stops retrying and yields false.
									bRet = false;
									break;

								}//try-catch end

								Trace.out(2, CLASS_NAME,
										"removeXml", "continue" + " nCount="
												+ nCount);

								// Deletion failed, try again
								nCount++;

							} else {

								Trace.out(2, CLASS_NAME,
										"removeXml", "retry over"
												+ " strFileName=" + strFileName);

								bRet = false;
								break;

							} //if-else end

						} else {
							break;

						}//if-else end

					} else {

						break;

					}//if-else end

				} // while end

			} catch (Exception exception) {

				Trace.out(2, CLASS_NAME, "removeXml", "exception $2"
						+ " in-param message=" + exception.getMessage()
						+ " detailmessage="
						+ StackTrace.getStackTraceString(exception));

				bRet = false;
			}// try-catch end

		} catch (Exception exception) {

			Trace.out(2, CLASS_NAME, "removeXml", "exception $3"
					+ " in-param message=" + exception.getMessage()
					+ " detailmessage="
					+ StackTrace.getStackTraceString(exception));

			bRet = false;

		}//try-catch end

		Trace.out(1, CLASS_NAME, "removeXml", "end $2" + " bRet="
				+ bRet);

		return bRet;

	}//removeXml end

	/**
	 * Files with the given extension under the specified location are deleted.
	 * 
	 * @param strPathName directory name
	 * @param strExtention extension
	 * @param strSecondaryId ID of secondary code
	 * @return true: success false: failure
	 */
	public static boolean removeFileAll(String strPathName, String strExtention,
			String strSecondaryId) {

		Trace.out(1, CLASS_NAME, "removeFileAll", "start"
				+ " in-param strPathName=" + strPathName + " strSecondaryId="
				+ strSecondaryId);

		// strExtention is not checked here. When it is null, getFilterList returns an empty array,
		// so nothing is deleted and the result is true.
		if (strPathName == null || strSecondaryId == null) {

			Trace.out(1, CLASS_NAME, "removeFileAll", "fail"
					+ " strPathName=" + strPathName + " strSecondaryId="
					+ strSecondaryId);

			return false;
		}//if end

		// define
		boolean bRet = true;

		try {

			// File.list gives null when strPathName is not a directory or cannot be read. The
			// length access then throws, and the outer catch returns false.
			String[] strFileNames = getFilterList(strPathName, strExtention);

			for (int nFileCount = 0; nFileCount < strFileNames.length; nFileCount++) {

				// Names are joined with "/", which java.io.File also accepts on Windows.
				String strFileName = new StringBuffer().append(strPathName)
						.append("/").append(strFileNames[nFileCount])
						.toString();

				Trace.out(2, CLASS_NAME, "removeFileAll",
						"strFileName=" + strFileName);

				File fileName = new File(strFileName);

				// Each file gets its own 10 attempts. A failure sets false, but the remaining
				// files are still processed.
				int nCount = 0;
				try {
					while (true) {
						if (nCount < 10) {
							if (!fileName.delete()) {
								// Wait and retry unless the last attempt
								// has been reached.
								if (nCount + 1 < 10) {

									try {
										Thread
												.sleep(500L);
									} catch (InterruptedException ee) {

										Trace.out(2, CLASS_NAME,
												"removeFileAll", "exception $1"
														+ " in-param message="
														+ ee.getMessage()
														+ " detailmessage="
														+ StackTrace
																.getStackTraceString(ee));

										// An interrupt ends retries for this file; the for loop
										// continues with the next file with the interrupt status kept.
										Thread.currentThread().interrupt();
										bRet = false;
										break;
									}//try-catch end

									Trace.out(2, CLASS_NAME,
											"removeFileAll", "continue"
													+ " nCount=" + nCount);

									// Deletion failed, try again
									nCount++;

								} else {

									Trace.out(2, CLASS_NAME,
											"removeFileAll", "retry over"
													+ " strFileName="
													+ strFileName);

									bRet = false;
									break;

								}//if-else end

							} else {
								// Deleted successfully
								break;
							}//if-else end 

						} else {
							// Ending
							break;
						}//if-else end 

					} // while end

				} catch (Exception exception) {

					Trace.out(2, CLASS_NAME, "removeFileAll",
							"exception $2" + " in-param message="
									+ exception.getMessage() + " detailmessage="
									+ StackTrace.getStackTraceString(exception));

					bRet = false;
				}//try-catch end

			}//for end

		} catch (Exception exception) {

			Trace.out(2, CLASS_NAME, "removeFileAll", "exception $3"
					+ " in-param message=" + exception.getMessage()
					+ " detailmessage="
					+ StackTrace.getStackTraceString(exception));

			bRet = false;
		}//try-catch end

		Trace.out(1, CLASS_NAME, "removeFileAll", "end");

		return bRet;

	}//removeFileAll end

	/**
	 * Lists the files in the directory whose names end with the given
	 * extension.
	 * 
	 * @param strPathName the directory name of the file that list the real
	 * @param strExtension file extension
	 * @return file list
	 */
	public static String[] getFilterList(String strPathName, String strExtension) {

		Trace.out(1, CLASS_NAME, "getFilterList", "start"
				+ " in-param strPathName=" + strPathName + " strExtension="
				+ strExtension);

		// define
		String[] strFilterList = null;

		// Null arguments give an empty array rather than null.
		if (strPathName == null || strExtension == null) {
			Trace.out(1, CLASS_NAME, "getFilterList", "fail"
					+ " strPathName=" + strPathName + " strExtension="
					+ strExtension);

			return new String[0];
		}//if end

		File fileFolder = new File(strPathName);

		// Names match when their lowercased form ends with strExtension as given. ".xml" matches
		// "A.XML", and "xml" also matches "dataxml". The result is null when the path is not a
		// directory.
		strFilterList = fileFolder.list(new SetFilenameFilter(strExtension));

		Trace.out(1, CLASS_NAME, "getFilterList", "end"
				+ " out-param strFilterList=" + strFilterList);

		return strFilterList;

	}//getFilterList end
}
