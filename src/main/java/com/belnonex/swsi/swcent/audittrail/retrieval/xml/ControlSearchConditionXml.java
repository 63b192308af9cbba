/*
 * Saves and loads search conditions as XML files through ManagementXml, using the secondary id
 * given at construction. It writes two kinds of files. One is a tree listing of categories and
 * saved conditions, built recursively from a TreeParent's category item and kept for
 * getSearchConditionDocument. The other is a single condition file produced by
 * ConditionXmlBuildControl. Loading reads a condition file's historydata elements back into
 * per-column lists in the layouts InputXmlBuilder writes, keyed by column name, and stores the map
 * on a ConditionItem. The two public load overloads differ only in how they resolve the directory
 * before calling the private reader.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.xml;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.CategoryItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.ConditionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * <p>Title: ControlSearchConditionXml </p>
 *
 * <p>Description: 検索条件のXMLファイルの書き込み・読み込みを行うクラス</p>
 */
public class ControlSearchConditionXml {

  /** CLASS_NAME クラス名 */
  private static final String CLASS_NAME = "ControlSearchConditionXml";

  /**
   * Passed to each document creation, read and write in this class; it is set once in the
   * constructor.
   */
  private String strSecondaryId;

  /**
   * Holds the tree document from the latest writeXmlConditionInformation call, set whether or not
   * that write succeeded; it is null until that method has run.
   */
  private Document docSearchConditionXml;

  /**
   * コンストラクタ
   *
   * @param strSecondaryId String セカンダリId
   */
  public ControlSearchConditionXml(String strSecondaryId) {

    Trace.out(1, CLASS_NAME, "ControlSearchConditionXml",
              "start only in-param strSecondaryId=" + strSecondaryId);

    this.strSecondaryId = strSecondaryId;
  }

  /**
   * 検索条件のツリー情報をXMLファイルに書き込みを行う
   *
   * @param strSaveName       String 保存名
   * @param tpParent          TreeParent ツリーの親
   * @param strName           String
   * @param strComment        String
   * @param strDateTime       String 更新日時
   *
   * @return 書き込みに成功した場合 true
   */
  public boolean writeXmlConditionInformation(String strSaveName,
                                              TreeParent tpParent,
                                              String strName,
                                              String strComment,
                                              String strDateTime) {

    Trace.out(1, CLASS_NAME, "writeXmlConditionInformation",
    "start in-param strSaveName=" + strSaveName +
    " strComment="  + strComment +
    " strDateTime=" + strDateTime );

    // XML作成

    Trace.out(2, CLASS_NAME, "writeXmlConditionInformation",
    "if$1");

    Document document = Xml.createDocument(strSecondaryId);

    // The category item of tpParent becomes the root element. Its name goes in the name attribute,
    // and the update text comes from strDateTime rather than from the item.
    CategoryItem categoryItem = tpParent.getCategoryItem();

    Element element     = document.createElement("root");
    element.setAttribute("name", categoryItem.getName());
    document.appendChild(element);

    Element elChild   = document.createElement("update");
    Text text           = document.createTextNode(strDateTime);
    element.appendChild(elChild);
    elChild.appendChild(text);

    elChild   = document.createElement("comment");
    text        = document.createTextNode(categoryItem.getComment());
    element.appendChild(elChild);
    elChild.appendChild(text);

    // createXmlList appends the descendants under the root in place and returns the same document,
    // so the field and the written file share one object.
    docSearchConditionXml = createXmlList(categoryItem, document, element);

    // The result of ManagementXml.writeXml is returned directly as this method's success flag.
    return ManagementXml.writeXml(docSearchConditionXml, strSaveName, "",
                                  strSecondaryId);
  }

  /**
   * 再帰処理にてXMLファイルを設定
   *
   * @param categoryItem  Object
   * @param document      Document
   * @param parentElement Element
   * @return              Document
   */
  private Document createXmlList(Object categoryItem,
                                 Document document,
                                 Element parentElement) {
    Element element;

    Element elChild = null;
    Text txtChild = null;

    // Anything other than a CategoryItem is returned unchanged, with nothing appended.
    if (categoryItem instanceof CategoryItem) {
      CategoryItem recursiveItem = (CategoryItem) categoryItem;
      // The item passed in must have a non-null children list, since size() is taken directly;
      // nested categories are only recursed into when their list is non-null.
      int recursiveListSize = recursiveItem.getChildren().size();

      if(recursiveListSize < 0) return null;

      // Children are written in list order, each as a category or searchcondition element under
      // parentElement.
      for (int j = 0; j < recursiveListSize; j++) {
        Object treeItem = recursiveItem.getChildren().get(j);
        if (treeItem instanceof CategoryItem) {
          CategoryItem treeRecursive = (CategoryItem) treeItem;

          // A child category becomes a category element with update and comment children, and its
          // own children are then nested inside it by recursion. For example, root holding
          // category A holding condition B gives root/category/searchcondition. The recursive
          // call's return value is not needed because elements are appended in place.
          element = document.createElement("category");
          element.setAttribute("name", treeRecursive.getName());
          parentElement.appendChild(element);

          elChild = document.createElement("update");
          txtChild     = document.createTextNode(treeRecursive.getUpdate());
          element.appendChild(elChild);
          elChild.appendChild(txtChild);

          elChild = document.createElement("comment");
          txtChild     = document.createTextNode(treeRecursive.getComment());
          element.appendChild(elChild);
          elChild.appendChild(txtChild);

          if (treeRecursive.getChildren() != null){
              createXmlList(treeRecursive, document, element);
          }
        }
        else {
          // Any child that is not a CategoryItem is treated as a FileItem; a child of another type
          // raises ClassCastException.
          FileItem fileItem = (FileItem) treeItem;

          // A saved condition becomes a searchcondition element named after the item, with
          // filename, update and comment children in that order.
          element = document.createElement("searchcondition");
          element.setAttribute("name", fileItem.getName());
          parentElement.appendChild(element);

          elChild = document.createElement("filename");
          txtChild     = document.createTextNode(fileItem.getFileName());
          element.appendChild(elChild);
          elChild.appendChild(txtChild);

          elChild = document.createElement("update");
          txtChild     = document.createTextNode(fileItem.getUpdate());
          element.appendChild(elChild);
          elChild.appendChild(txtChild);

          elChild = document.createElement("comment");
          txtChild     = document.createTextNode(fileItem.getComment());
          element.appendChild(elChild);
          elChild.appendChild(txtChild);
        }
      }
      return document;
    }
    else {
      return document;
    }
  }

/**
   * 条件情報からXMLファイル(DOM)を生成し、書き込みます。
   *
   * @param strSaveName 保存名。
   * @param strDateTime String 検索対象時刻。
   * @param mapCondition Map 条件情報。
   * @return 書き込みに成功した場合 true
   */
  public boolean writeXmlCondition(String strSaveName,
                                String strDateTime,
                                Map mapCondition) throws ArgumentException {

    Trace.out(1, CLASS_NAME, "writeXmlCondition",
	      "start");

    // buildXml throws ArgumentException for an empty map or bad condition lists, and that
    // exception propagates before anything is written.
    Document documentWork = new ConditionXmlBuildControl().
			 buildXml(mapCondition, strDateTime, strSecondaryId);

    // A failed write returns false; the built document is not kept, unlike the tree document in
    // writeXmlConditionInformation.
    if (!ManagementXml.writeXml(documentWork, strSaveName, "",
			      strSecondaryId)) {
      Trace.out(1, CLASS_NAME, "writeXmlCondition",
		"fail");

      return false;
    }

    Trace.out(1, CLASS_NAME, "writeXmlCondition",
	      "end");

    return true;
  }

  /**
   * ファイル項目から条件情報を読み込みします。
   *
   * @param fileItem 条件
   * @param mapDefaultSelectionValues 選択情報
   * @throws Exception FileNotFoundException, ClassCastException
   */
  public void loadXmlCondition(String strDir,
			   FileItem fileItem,
                           Map mapDefaultSelectionValues)
                           throws Exception {

    Trace.out(1, CLASS_NAME, "loadXmlConditionForLocal",
	      "start in-param strDir=" + strDir +
	      "fiItem=" + fileItem +
	      " mapDefaultSelectionValues=" +
	      mapDefaultSelectionValues);

    // The file item is wrapped so the shared reader can fill it; strDir is used as the directory
    // unchanged, unlike the ConditionItem overload.
    ConditionItem conditionItem = new ConditionItem(fileItem);

    loadXmlCondition(strDir, conditionItem.getFileName(), conditionItem, mapDefaultSelectionValues);

    Trace.out(1, CLASS_NAME, "loadXmlCondition",
	      "end");
  }

  /**
   * 条件項目のパスから条件情報を読み込みします。
   *
   * @param conditionItem 条件
   * @param mapDefaultSelectionValues 選択情報
   */
  public void loadXmlCondition(String strDir,
			   ConditionItem conditionItem,
                           Map mapDefaultSelectionValues)
                           throws Exception {

    Trace.out(1, CLASS_NAME, "loadXmlCondition",
	      "start in-param ciItem=" + conditionItem +
	      " mapDefaultSelectionValues=" +
	      mapDefaultSelectionValues);

    // No separator is added between strDir and the path name, e.g. "base/" and "group" give
    // "base/group/".
    String strDirectory = strDir + conditionItem.getFilePathName() + "/";

    loadXmlCondition(strDirectory,conditionItem.getFileName(), conditionItem, mapDefaultSelectionValues);

    Trace.out(1, CLASS_NAME, "loadXmlCondition",
	      "end");
  }

  /**
   * Parses the condition file and sets on conditionItem a map from column name to its condition
   * list. It throws FileNotFoundException when ManagementXml returns no document. Non-numeric
   * values or type codes raise NumberFormatException, which propagates to the caller.
   */
  private void loadXmlCondition(String strDirectory,
    			   String strFileName,
                           ConditionItem conditionItem,
                           Map mapDefaultSelectionValues)
                           throws Exception {

    Trace.out(1, CLASS_NAME, "loadXmlCondition",
	      "start in-param ciItem=" + conditionItem +
	      " mapDefaultSelectionValues=" +
	      mapDefaultSelectionValues);

    Map mapResult = new HashMap();

    // XMLファイルから、検索条件を読み込む。

    Document document = ManagementXml.readXml(strFileName, strDirectory, strSecondaryId, false);

    if(document==null){
      throw new FileNotFoundException();
    }

    // Each historydata element holds one column's condition, with its type and column name as
    // attributes.
    NodeList nodeHistoryData =
      document.getElementsByTagName("historydata");

    for (int i = 0; i < nodeHistoryData.getLength(); i++) {

      Element eleEachCondition = (Element)nodeHistoryData.item(i);

      ArrayList alEachData = null;

      String strType = eleEachCondition.getAttribute("type");

      String strName = eleEachCondition.getAttribute("name");

      alEachData = new ArrayList();

      NodeList elements = eleEachCondition.getElementsByTagName("condition");

      // name and value are parallel arrays sized to the condition count; for the selection type
      // only value is filled, so every name entry stays null.
      String[] name = new String[elements.getLength()];

      String[] value = new String[name.length];

      for (int j = 0; j < elements.getLength(); j++) {
        Element elementChild = (Element)elements.item(j);

        if (!strType.equals("selection")) {

	  Trace.out(2, CLASS_NAME, "loadXmlCondition",
		    "if$1");

          name[j]  = elementChild.getAttribute("name");
        }

        value[j] = elementChild.getAttribute("value");
      }

      // alEachDataで何の型で設定を行うか

      if (strType.equals("input")) {

	Trace.out(2, CLASS_NAME, "loadXmlCondition",
		  "if$2");

        // Input layout, matching what InputXmlBuilder writes: type code 2, radio flag, names,
        // values. The radio flag parses to true only for the text true, ignoring case.
        alEachData.add(0, new Integer(2));
        alEachData.add(1,
                       Boolean.valueOf(eleEachCondition.getAttribute("radio")));
        alEachData.add(2, name);
        alEachData.add(3, value);
      }
      else
      if (strType.equals("executehost")) {

	Trace.out(2, CLASS_NAME, "loadXmlCondition",
		  "if$2");

        // Same layout with code 4, for execute-host conditions.
        alEachData.add(0, new Integer(4));
        alEachData.add(1,
                       Boolean.valueOf(eleEachCondition.getAttribute("radio")));
        alEachData.add(2, name);
        alEachData.add(3, value);
      }
      else if (strType.equals("selection")) {

	Trace.out(2, CLASS_NAME, "loadXmlCondition",
		  "if$3");

        // The default items for this column are needed to split selected from unselected items.
        // When there are none, the method returns before setConditionData, so conditionItem keeps
        // its previous data and everything read so far is dropped.
        ArrayList selectionItems =
          (ArrayList)mapDefaultSelectionValues.get(strName);

        if (selectionItems == null) {

	  Trace.out(1, CLASS_NAME, "loadXmlCondition",
		    "fail");

          return;
        }
        // The clone starts as a copy of the default list and loses one item for each saved value
        // that matches a default item's index. For example, defaults with indexes 1, 2 and 3 and
        // saved values 1 and 3 leave only the item with index 2.
        ArrayList alCloneNotSelectionItems = (ArrayList)selectionItems.clone();
        // 選択情報

        for (int j = 0; j < value.length; j++) {
          for (Iterator iter = selectionItems.iterator(); iter.hasNext(); ) {
            DefinitionItem defItems = (DefinitionItem)iter.next();
            if (defItems.getIndex() == Integer.parseInt(value[j])) {

	      Trace.out(2, CLASS_NAME, "loadXmlCondition",
			"if$4");

              alCloneNotSelectionItems.remove(defItems);
              // The break removes at most one item per saved value, even if several defaults share
              // that index.
              break;
            }
          }
        }

        // alCloneNotSelectionItems=>未選択情報
        ArrayList alSelectionItems = new ArrayList();
        // Selected items are looked up again by index from the definition control, in saved order,
        // rather than taken from the default list.
        for (int nCount = 0; nCount < value.length; nCount++) {
          alSelectionItems.add(
            RetrievalPlugin.
            getDefault().
            getDefControl().
            getDefinitionItem(Integer.parseInt(value[nCount])));
        }

        // Selection layout: code 3, then unselected items, then selected items, at indexes 0 to 2.
        alEachData.add(new Integer(3));
        alEachData.add(alCloneNotSelectionItems);
        alEachData.add(alSelectionItems);
      }
      else {

	Trace.out(2, CLASS_NAME, "loadXmlCondition",
		  "if$5");

        // Any other type must be decimal integer text, which becomes the type code. For example,
        // type 5 gives the list [5, names, values], which InputXmlBuilder writes back as type 5. A
        // non-numeric type raises NumberFormatException.
        alEachData.add(new Integer(strType)); // int→Integer

        alEachData.add(name);

        alEachData.add(value);
      }

      // A later historydata with the same name replaces the earlier entry.
      mapResult.put(strName, alEachData);
    }

    conditionItem.setConditionData(mapResult);

    Trace.out(1, CLASS_NAME, "loadXmlCondition",
	      "end");
  }

  /**
   * Returns the tree document from the last writeXmlConditionInformation call, or null if none has
   * been written.
   */
  public Document getSearchConditionDocument(){
    return docSearchConditionXml;
  }
}
