/*
 * Turns a map of search conditions, keyed by column name, into a DOM document. The document holds
 * a "date" processing instruction carrying the search time, followed by a "data" element with one
 * child per column that has a condition. Column definitions come from the plugin's definition
 * control. For each column, the leading type code in its condition list picks SelectionXmlBuilder
 * (code 3) or InputXmlBuilder (any other code), and both write into the same document. A missing
 * map, an empty map, a missing secondary id or a map value that is not an ArrayList is reported as
 * ArgumentException.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.xml;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;

/**
 * <p>
 * Title: ConditionXmlBuildControl ( Retrieval Edit )
 * </p>
 * <p>
 * Description: 条件情報からXML文書を生成するクラス
 * </p>
 */
public class ConditionXmlBuildControl {
  /**
   * CLASS_NAME クラス名。
   */
  private static final String CLASS_NAME = "ConditionXmlBuildControl";

  /**
   * ConditionXmlBuildControl を生成するコンストラクタ。
   *
   */
  public ConditionXmlBuildControl() {
  }

  /**
   * 条件情報を元にXMLファイルを生成します。
   *
   * @param mapCondition
   *          String, ArrayList 条件リスト
   * @param strDateTime
   *          String 検索対象時刻
   * @param strSecondaryId
   *          String セカンダリID
   * @return Document 出力XMLファイル
   */
  public Document buildXml(Map mapCondition,
                           String strDateTime,
                           String strSecondaryId) throws ArgumentException {

    Trace.out(1, CLASS_NAME, "buildXml",
	      "start in-param mapCondition=" + mapCondition +
	      " strDateTime=" + strDateTime +
	      " strSecondaryId=" + strSecondaryId);

    // An empty map or a missing secondary id is rejected before any document is created.
    if (mapCondition == null ||
        mapCondition.size() == 0 ||
        strSecondaryId == null) {

      Trace.out(1, CLASS_NAME, "buildXml",
		"fail in-param mapCondition=" + mapCondition +
		" strDateTime=" + strDateTime +
		" strSecondaryId=" + strSecondaryId);

      throw new ArgumentException();
    }

    Document document = Xml.createDocument(strSecondaryId);

    ProcessingInstruction process = document.createProcessingInstruction("date", strDateTime);

    // The processing instruction is added before the data element, so it comes first among the
    // document's children.
    document.appendChild(process);

    Element elementData = document.createElement("data");

    // 先頭の2項目は対象外
    int nCount = 2;

    Element elementChild = null;

    DefinitionItem defItems[] =
      RetrievalPlugin.getDefault().getDefControl().getColumnItems();

    // Starts at index 2, so the first two column definitions never get a condition element, even
    // when the map has entries under their names.
    for (int i = nCount; i < defItems.length; i++) {

      ArrayList alSearchCondition = null;

      try {
        // The map value must be an ArrayList; any other type raises ClassCastException, which is
        // rethrown as ArgumentException without its cause.
        alSearchCondition = (ArrayList)mapCondition.get(
          defItems[i].getName());

      }
      catch(ClassCastException e) {

        Trace.out(1, CLASS_NAME, "buildXml",
		  "exception in-param message=" + e.getMessage() +
		  " detailmessage=" + StackTrace.getStackTraceString(e));

        throw new ArgumentException();
      }

      // Columns with no entry in the map are skipped, so the data element only holds columns the
      // caller supplied.
      if (alSearchCondition == null) {

	Trace.out(2, CLASS_NAME, "buildXml",
		  "continue");

        continue;
      }

      // 3 は選択型の条件
      if (((Integer)alSearchCondition.get(0)).
	  intValue() == 3) {

	Trace.out(2, CLASS_NAME, "buildXml",
		  "if$1");

        // Index 0 of the list holds the condition type code: a list starting with Integer 3 is
        // written as a selection, while 2, 4 or any other code goes to InputXmlBuilder below.
        SelectionXmlBuilder buildTool = new SelectionXmlBuilder(document);

        elementChild =
          buildTool.buildXml(alSearchCondition, defItems[i].getName());
      }
      else {

	Trace.out(2, CLASS_NAME, "buildXml",
		  "if$2");

        InputXmlBuilder buildTool = new InputXmlBuilder(document);

        elementChild =
          buildTool.buildXml(alSearchCondition, defItems[i].getName());
      }

      // A builder that returns null adds nothing for that column.
      if (elementChild != null) {

	Trace.out(2, CLASS_NAME, "buildXml",
		  "if$3");

        elementData.appendChild(elementChild);
      }
    }

    // The data element is attached after the loop, so it is present even when no column produced a
    // child.
    document.appendChild(elementData);

    Trace.out(1, CLASS_NAME, "buildXml",
	      "end");

    return document;
  }
}
