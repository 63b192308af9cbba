/*
 * Builds, reads and writes a small XML file of history names kept in a "history" folder under the
 * plugin's state location. loadHistory reads the file through ManagementXml.readXml and returns
 * the "name" attribute of each "historydata" element. writeHistory does the reverse: it builds a
 * "data" root with one "historydata" child per name and passes it to ManagementXml.writeXml.
 * createDocument supplies the empty DOM that writeHistory fills. Failures are traced and reported
 * as a null result or a plain return, not thrown to the caller.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.xml;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IPath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML processing for the history files. 
 */
public class Xml {

	/** Class name */
	private static final String CLASS_NAME		= "Xml";
	
	/**
     * The document is generated. 
     * 
     * @param strSecondaryId secondary identifier
     * 
     * @return Document Document
     */
    public static Document createDocument(String strSecondaryId) {
		Trace.out(1, CLASS_NAME, "createDocument", "start in-param strSecondaryId=" + strSecondaryId);
		
		// A null id makes the method return null before any parser factory is created.
		if (strSecondaryId == null) {
			Trace.out(1, CLASS_NAME, "createDocument", "fail");
			return null;
		}
		
		DocumentBuilderFactory dbf = null;
		DocumentBuilder db = null;
		Document doc = null;
		
		// If the factory or builder cannot be created, the error is traced and doc stays null, so
		// callers must be ready for a null document.
		try {
			dbf = DocumentBuilderFactory.newInstance();
 			db = dbf.newDocumentBuilder();
			doc = db.newDocument();
		} catch (FactoryConfigurationError e) {
	    	Trace.out(1, CLASS_NAME, "createDocument", "exception $1 in-param"
	    			+ " message=" + e.getMessage()
	    			+ " detailmessage=" + StackTrace.getStackTraceString(e));
	    	
		} catch (ParserConfigurationException e) {
	    	Trace.out(1, CLASS_NAME, "createDocument", "exception $2 in-param"
	    			+ " message=" + e.getMessage()
	    			+ " detailmessage=" + StackTrace.getStackTraceString(e));
		}
		
		Trace.out(1, CLASS_NAME, "createDocument", "end out-param doc=" + doc);
		return doc;
	}
	
                /**
                 * Loads the history names from the XML history file. 

                 * @param  strFileName       File name
                 * @param  strSecondaryId    Secondary identifier

                 * @return String[] Array of history names
                 */
                public static String[] loadHistory(String strFileName, String strSecondaryId) {
		Trace.out(1, CLASS_NAME, "loadXmlHistory", "[ID=" + strSecondaryId + "] " + "start"
			    + " in-param strFileName=" + strFileName);

		IPath path = RetrievalPlugin.getDefault().getStateLocation();
		// writeHistory builds the same path, so the two must change together or reads will not
		// find what was written.
		String strPath = path.toString() + "/history/";
		
		//History file reading
		Document document = ManagementXml.readXml(strFileName, strPath, strSecondaryId, false);

		// A missing file, or one without any historydata element, returns null rather than an
		// empty array.
		if (document == null || document.getElementsByTagName("historydata").getLength() == 0) {
			Trace.out(1, CLASS_NAME, "loadXmlHistory", "fail");
			return null;
		}
		
		//XML file element reference
		NodeList nlHistoryData = document.getElementsByTagName("historydata");
		
		//Array creation and element value assignment
		String[] strHistories = new String[nlHistoryData.getLength()];
		// Names come back in document order, which is the order writeHistory wrote them in; an
		// element without a name attribute yields an empty string under the DOM getAttribute
		// contract.
		for (int nIndex = 0; nIndex < nlHistoryData.getLength(); nIndex++) {
			Element eleHistoryData = (Element) nlHistoryData.item(nIndex);
			strHistories[nIndex] = eleHistoryData.getAttribute("name"); 
		}
		Trace.out(1, CLASS_NAME, "loadXmlHistory", "endout-param strHistories=" + strHistories);
		return strHistories;
        }
	
	/**
	 * [The writing to history file]
	 *
	 * @param strHistories    History names
	 * @param strFileName     File name
	 * @param strSecondaryId  Secondary identifier
	 */
	public static void writeHistory(String[] strHistories, String strFileName, String strSecondaryId){
		Trace.out(1, CLASS_NAME, "writeHistory", "start"
		    + " in-param strHistories=" + strHistories
		    + " strFileName=" + strFileName
		    + " strSecondaryId=" + strSecondaryId);
		
		// Any null argument ends the call without writing; an empty array still passes and writes
		// a data root with no children.
		if(strHistories == null || strFileName == null || strSecondaryId == null){
			Trace.out(1, CLASS_NAME, "writeHistory", "fail"
			          + " in-param strHistories=" + strHistories
			          + " strFileName=" + strFileName
			          + " strSecondaryId=" + strSecondaryId);
			return;
		}

		try{			
			//Creation of document for writing
			Document document = createDocument("1");
			Element elementData = document.createElement("data");
			
			// Each array entry becomes one historydata element under data, keeping array order;
			// for example {"a","b"} gives two children named a then b.
			for(int nIndex = 0; nIndex < strHistories.length; nIndex++){
				Element elementHistoryData = document.createElement("historydata");
				elementHistoryData.setAttribute("name", strHistories[nIndex]);
				elementData.appendChild(elementHistoryData);
			}
			document.appendChild(elementData);
			
			IPath path = RetrievalPlugin.getDefault().getStateLocation();
			String strPath = path.toString() + "/history/";
			
			//File writing
			ManagementXml.writeXml(document, strFileName, strPath, strSecondaryId);
		}catch(Exception exception){
			// Any exception from building or writing is only traced, so the caller gets no sign
			// that the write failed.
			Trace.out(1, CLASS_NAME, "writeHistory", "exception $1 in-param"
					 + " message=" + exception.getMessage()
					 + " detailmessage=" + StackTrace.getStackTraceString(exception));
			
			return;
		}
		
		Trace.out(1, CLASS_NAME, "writeHistory", "end");
	}
	
}
