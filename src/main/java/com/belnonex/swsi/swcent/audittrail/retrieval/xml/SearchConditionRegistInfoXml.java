/*
 * Loads a stored search-condition XML document, turns it into an in-memory tree of CategoryItem
 * and FileItem objects, and writes that tree back out as a new DOM document. Initialize must run
 * before createTreeData or saveSearchConditionDocument: it replaces ciParent and hangs the root
 * category under it, then setData walks the XML recursively, adding categories and conditions
 * below. createTreeData mirrors that object tree into TreeParent and TreeData nodes for display,
 * optionally leaving conditions out. saveSearchConditionDocument writes the root category and its
 * descendants as root, category and searchcondition elements. The static getInquiryList collects
 * FileItems back out of a display tree by flag.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.xml;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.CategoryItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.management.ManagementXml;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * 検索条件設定情報XML操作クラス
 */
public class SearchConditionRegistInfoXml {
	private static final String CLASS_NAME = "SearchConditionRegistInfoXml";

	/* 表示タイプ(全データ) */
	public static final int DSP_TYPE_ALL = 0;

	/* 表示タイプ(カテゴリのみ) */
	public static final int DSP_TYPE_CATEGORY = 1;

	/**
	 * Holder category with no data of its own; Initialize replaces it and adds one child, the root
	 * category, which saveSearchConditionDocument reads back as index 0; it stays null until
	 * Initialize runs.
	 */
	private CategoryItem ciParent = null;

	/**
	 * 検索条件XMLドキュメント作成
	 * 
	 * @param strSecondaryId
	 *            セカンダリID
	 * @return 検索条件XMLドキュメント
	 * @exception SwsiException
	 */
	public static Document createSearchConditionRegistInfoXML(String strSecondaryId) throws SwsiException {
		Trace.out(1, CLASS_NAME, "createSearchConditionRegistInfo", "start");
		// make the document
		Document docDocument = null;
		try {
			// The file name is built by plain concatenation, so the returned directory must
			// already end with a separator for the check to find the file.
			String strDir = SystemPath.getSearchConditionPath();
			File filFile = new File(strDir + "conditionInfomation" + ".xml");
			if (filFile.isFile() == false) {
				Trace.out(4, CLASS_NAME, "createSearchConditionRegistInfo", "fail");
				// A missing file yields null rather than an exception; Initialize accepts null and
				// builds a default root instead.
				return null;
			}
			Trace.out(4, CLASS_NAME, "createSearchConditionRegistInfo", "strDir =" + strDir
					+ "conditionInfomation");
			docDocument = ManagementXml.readXml("conditionInfomation", strDir, strSecondaryId, true);

		} catch (Exception e) {
			Trace.out(1, CLASS_NAME, "createSearchConditionRegistInfo", "exception");
			throw new SwsiException();
		}
		Trace.out(1, CLASS_NAME, "createSearchConditionRegistInfo", "end");
		return docDocument;
	}

	/**
	 * 初期化(XMLからTreeデータ作成)
	 * 
	 * @param docCondition
	 *            検索条件設定XMLドキュメント
	 */
	public void Initialize(Document docCondition) {

		Trace.out(1, CLASS_NAME, "Initialize", "start in-param docInquiry=" + docCondition);

		// A fresh holder on each call, so a second Initialize discards the tree built by the
		// first.
		ciParent = new CategoryItem();

		if (docCondition != null) {
			Trace.out(2, CLASS_NAME, "Initialize", "if $1");

			// データを持つxmlドキュメントから検索条件設定Treeデータ作成
			Element elRoot = docCondition.getDocumentElement(); // ROOT
			// getAttribute gives an empty string when the root has no name attribute.
			String strRootName = elRoot.getAttribute("name");
			// getElementsByTagName searches all descendants in document order, so item(0) is the
			// root's own update only when it comes before any nested one, as
			// saveSearchConditionDocument writes it.
			NodeList nlRoot = elRoot.getElementsByTagName("update"); // 更新者
			Element elRootUpdate = (Element) nlRoot.item(0);
			String strRootUpdate = "";
			// An empty update element has no first child, so the value stays an empty string.
			if ((elRootUpdate != null) && (elRootUpdate.getFirstChild() != null)) {
				strRootUpdate = elRootUpdate.getFirstChild().getNodeValue();
			}
			nlRoot = elRoot.getElementsByTagName("comment"); // 備考
			Element elRootComment = (Element) nlRoot.item(0);
			String strRootComment = "";
			if ((elRootComment != null) && (elRootComment.getFirstChild() != null)) {
				strRootComment = elRootComment.getFirstChild().getNodeValue();
			}

			CategoryItem ciRoot = createCategoryData(ciParent, strRootName, strRootUpdate, strRootComment);
			Trace.out(4, CLASS_NAME, "Initialize", "if elRoot=" + elRoot + " docCondition=" + docCondition
					+ " ciRoot=" + ciRoot);
			// The root's update and comment are already consumed here; setData skips those
			// elements and adds only categories and conditions below ciRoot.
			setData(elRoot, docCondition, ciRoot);

		} else {
			// Without a document the tree is a single root whose name and comment both come from
			// the same message key and whose update is empty.
			Trace.out(2, CLASS_NAME, "Initialize", "if $2");
			// データがない場合は初期値からTreeデータ作成
			createCategoryData(ciParent, Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_TREE_ROOT"), "",
					Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_TREE_ROOT"));
		}

		Trace.out(1, CLASS_NAME, "Initialize", "end");
	}

	/**
	 * Tree表示用データ作成
	 * 
	 * @param iDispType
	 *            表示タイプ
	 * @return Treeデータ
	 */
	public TreeParent createTreeData(int iDispType) {

		Trace.out(1, CLASS_NAME, "createTreeData", "start" + "in-param iDispType=" + iDispType);

		Trace.out(4, CLASS_NAME, "createTreeData", "if ciParent=" + ciParent);

		// Only true before the first Initialize.
		if (ciParent == null) {
			Trace.out(1, CLASS_NAME, "createTreeData", "fail");
			return null;
		}
		TreeParent tpRoot = new TreeParent(ciParent); // ROOT

		Trace.out(4, CLASS_NAME, "createTreeData", "if tpRoot=" + tpRoot);

		// The holder's children are the root category, so the returned tree is holder, then root
		// category, then the saved contents.
		ArrayList alChildren = ciParent.getChildren(); // 子供
		if (alChildren == null) {
			return tpRoot;
		}
		setFamily(alChildren, tpRoot, iDispType);

		Trace.out(4, CLASS_NAME, "createTreeData", "if tpRoot=" + tpRoot);

		Trace.out(1, CLASS_NAME, "createTreeData", "end");
		return tpRoot;
	}

	/**
	 * カテゴリデータ作成
	 * 
	 * @param ciItemParent
	 *            カテゴリ親情報
	 * @param strName
	 *            項目名
	 * @param strUpdate
	 *            更新者
	 * @param strComment
	 *            備考
	 * @return カテゴリインスタンス
	 */
	private CategoryItem createCategoryData(CategoryItem ciItemParent, String strName, String strUpdate,
			String strComment) {

		Trace.out(4, CLASS_NAME, "createCategoryData", "start only in-param ciItemParent=" + ciItemParent
				+ " strName=" + strName + " strUpdate=" + strUpdate + " strComment=" + strComment);

		// The new category is attached before being returned, so callers can keep adding children
		// to it.
		CategoryItem ciItem = new CategoryItem(strName, strUpdate, strComment);
		ciItemParent.addChild(ciItem);

		return ciItem;
	}

	/**
	 * 設定データ作成
	 * 
	 * @param ciItemParent
	 *            カテゴリ親情報
	 * @param strName
	 *            項目名
	 * @param strPath
	 *            テンプレート名
	 * @param strUpdate
	 *            更新者
	 * @param strComment
	 *            備考
	 * @param strFilePath
	 *            ファイルパス
	 */
	private void createConditionData(CategoryItem ciItemParent, String strName, String strPath, String strUpdate,
			String strComment, String strFilePath) {

		Trace.out(4, CLASS_NAME, "createConditionData", "start only in-param ciItemParent=" + ciItemParent
				+ " strName=" + strName + " strUpdate=" + strUpdate + " strPath=" + strPath + " strComment="
				+ strComment);

		// FileItems are always leaves; strFilePath is the category path that getCategoryFullPath
		// builds, such as "A/B/".
		FileItem fiItem = new FileItem(strName, strPath, strUpdate, strComment, strFilePath);
		ciItemParent.addChild(fiItem);

	}

	/**
	 * 検索条件設定XMLドキュメント作成
	 * 
	 * @return 検索条件設定XMLドキュメント
	 */
	public Document saveSearchConditionDocument() {
		Trace.out(1, CLASS_NAME, "saveSearchConditionDocument", "start");
		Element elRoot;
		try {
			// prepare to create a XML document
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document docDocument = db.newDocument();

			// create the root element

			CategoryItem ciRoot = (CategoryItem) ciParent.getChildren().get(0);
			// The element is always named root; the category name travels in the name attribute,
			// which Initialize reads back.
			elRoot = docDocument.createElement("root");
			elRoot.setAttribute("name", ciRoot.getName());
			docDocument.appendChild(elRoot);

			// 更新者
			Element elChild = docDocument.createElement("update");
			Text txtNode = docDocument.createTextNode(ciRoot.getUpdate());

			Trace.out(4, CLASS_NAME, "saveSearchConditionDocument", "ifelChild=" + elChild);
			Trace.out(4, CLASS_NAME, "saveSearchConditionDocument", "iftxtNode=" + txtNode);

			// update and comment are written before any category, so on reload
			// getElementsByTagName finds the root's own ones first.
			elRoot.appendChild(elChild);
			elChild.appendChild(txtNode);

			// 備考
			elChild = docDocument.createElement("comment");
			txtNode = docDocument.createTextNode(ciRoot.getComment());

			Trace.out(4, CLASS_NAME, "saveSearchConditionDocument", "ifelChild=" + elChild);
			Trace.out(4, CLASS_NAME, "saveSearchConditionDocument", "iftxtNode=" + txtNode);

			elRoot.appendChild(elChild);
			elChild.appendChild(txtNode);

			// add all the elements to the document
			createDocument(ciRoot, docDocument, elRoot);

			Trace.out(1, CLASS_NAME, "saveSearchConditionDocument", "end");
			return docDocument;

		} catch (ParserConfigurationException e) {
			Trace.out(1, CLASS_NAME, "saveSearchConditionDocument", "fail");
			return null;
		}

	}

	/**
	 * 検索条件設定XMLドキュメント要素追加
	 * 
	 * @param objData
	 *            カテゴリデータ
	 * @param docDocument
	 *            検索条件設定XMLドキュメント
	 * @param elRoot
	 *            ROOT要素
	 */
	private void createDocument(Object objData, Document docDocument, Element elRoot) {
		Trace.out(4, CLASS_NAME, "createDocument", "start in-param objData=" + objData + " docDocument="
				+ docDocument + " elRoot=" + elRoot);
		// Only a CategoryItem is expanded; any other object writes nothing.
		if (objData instanceof CategoryItem) {
			CategoryItem ciData = (CategoryItem) objData;
			int nSize = ciData.getChildren().size(); // カテゴリサイズ
			Trace.out(4, CLASS_NAME, "createDocument", "ifnSize=" + nSize);

			if (nSize < 0) {
				return;
			}
			for (int nCount = 0; nCount < nSize; nCount++) {
				Element elChild = null; // カテゴリ要素
				Object objChild = ciData.getChildren().get(nCount);

				// A category becomes a category element holding update, comment and then its own
				// children, in that order.
				if (objChild instanceof CategoryItem) {
					CategoryItem ciChild = (CategoryItem) objChild;
					Element elNode = docDocument.createElement("category"); // カテゴリ要素
					elNode.setAttribute("name", ciChild.getName());
					Trace.out(4, CLASS_NAME, "createDocument", "ifelNode=" + elNode);
					elRoot.appendChild(elNode);

					// 更新者
					elChild = docDocument.createElement("update");
					Text txtNode = docDocument.createTextNode(ciChild.getUpdate());
					Trace.out(4, CLASS_NAME, "createDocument", "ifelChild=" + elChild);
					Trace.out(4, CLASS_NAME, "createDocument", "iftxtNode=" + txtNode);

					elNode.appendChild(elChild);
					elChild.appendChild(txtNode);

					// 備考
					elChild = docDocument.createElement("comment");
					txtNode = docDocument.createTextNode(ciChild.getComment());
					Trace.out(4, CLASS_NAME, "createDocument", "ifelChild=" + elChild);
					Trace.out(4, CLASS_NAME, "createDocument", "iftxtNode=" + txtNode);

					elNode.appendChild(elChild);
					elChild.appendChild(txtNode);

					// Recursing with elNode as parent nests the XML in the same shape as the
					// object tree.
					if (ciChild.getChildren() != null) {
						Trace.out(4, CLASS_NAME, "createDocument", "if$1");
						createDocument(ciChild, docDocument, elNode);
					}

				} else {

					// Any child that is not a CategoryItem is cast to FileItem; another type would
					// throw ClassCastException.
					FileItem fiChild = (FileItem) objChild;
					Element elNode = docDocument.createElement("searchcondition"); // サーチ要素
					elNode.setAttribute("name", fiChild.getName());
					elRoot.appendChild(elNode);

					// ファイル名
					elChild = docDocument.createElement("filename");
					// setData reads this filename text back into the FileItem's second constructor
					// argument.
					Text txtNode = docDocument.createTextNode(fiChild.getFileName());
					Trace.out(4, CLASS_NAME, "createDocument", "ifelChild=" + elChild);
					Trace.out(4, CLASS_NAME, "createDocument", "iftxtNode=" + txtNode);

					elNode.appendChild(elChild);
					elChild.appendChild(txtNode);

					// 更新者
					elChild = docDocument.createElement("update");
					txtNode = docDocument.createTextNode(fiChild.getUpdate());
					Trace.out(4, CLASS_NAME, "createDocument", "ifelChild=" + elChild);
					Trace.out(4, CLASS_NAME, "createDocument", "iftxtNode=" + txtNode);

					elNode.appendChild(elChild);
					elChild.appendChild(txtNode);

					// 備考
					elChild = docDocument.createElement("comment");
					txtNode = docDocument.createTextNode(fiChild.getComment());
					Trace.out(4, CLASS_NAME, "createDocument", "ifelChildComment=" + elChild);
					Trace.out(4, CLASS_NAME, "createDocument", "iftxtNodeComment=" + txtNode);

					elNode.appendChild(elChild);
					elChild.appendChild(txtNode);
				}
			}

		}
		Trace.out(4, CLASS_NAME, "createDocument", "end");
	}

	/**
	 * 親子関係設定
	 * 
	 * @param alList
	 *            リスト
	 * @param tpParent
	 *            親のTreeデータ
	 * @param iDispType
	 *            表示タイプ
	 */
	private void setFamily(ArrayList alList, TreeParent tpParent, int iDispType) {
		Trace.out(4, CLASS_NAME, "setFamily", "start in-param alList=" + alList + " tpParent=" + tpParent
				+ " iDispType=" + iDispType);
		// 子供のサイズ
		int nSize = alList.size();
		Trace.out(4, CLASS_NAME, "setFamily", "for nSize=" + nSize);

		for (int nCount = 0; nCount < nSize; nCount++) {

			// Categories always become TreeParent nodes, whatever the display type, so the
			// category structure is kept.
			if (alList.get(nCount) instanceof CategoryItem) {
				CategoryItem ciItem = (CategoryItem) alList.get(nCount);
				TreeParent tpData = new TreeParent(ciItem);

				if (ciItem.getChildren() != null) {
					// Children are built before the node is attached; with DSP_TYPE_CATEGORY a
					// tree root > A > file becomes root > A.
					setFamily(ciItem.getChildren(), tpData, iDispType);

				}
				tpData.setParent(tpParent);
				tpParent.addChild(tpData);

			} else if (iDispType == DSP_TYPE_ALL) {
				TreeData tdData = new TreeData((FileItem) alList.get(nCount));
				tdData.setParent(tpParent);
				tpParent.addChild(tdData);

			}
		}

		Trace.out(4, CLASS_NAME, "setFamily", "end");
	}

	/**
	 * 検索条件設定データ作成
	 * 
	 * @param elRoot
	 *            ROOT要素
	 * @param docDocument
	 *            検索条件設定XMLドキュメント
	 * @param ciRoot
	 *            カテゴリデータ
	 */
	private void setData(Element elRoot, Document docDocument, CategoryItem ciRoot) {
		Trace.out(4, CLASS_NAME, "setData", "start in-param elRoot=" + elRoot + " docDocument=" + docDocument
				+ " ciRoot=" + ciRoot);

		// 子供の数
		int nChildSize = elRoot.getChildNodes().getLength();
		Trace.out(4, CLASS_NAME, "setData", "if nChildSize=" + nChildSize);
		if (nChildSize == 0) {
			return;
		}

		// 子供
		NodeList nlChildren = elRoot.getChildNodes();
		Trace.out(4, CLASS_NAME, "setData", "for nlChildren=" + nlChildren);

		for (int nCount = 0; nCount < nChildSize; nCount++) {
			Element elChild = null;
			if (nlChildren.item(nCount) instanceof Element == false) {
				continue;
			}
			elChild = (Element) nlChildren.item(nCount);

			// The current element's own update and comment were read by the caller and are not
			// items.
			if ("comment".equals(elChild.getNodeName())) {
				continue;
			} else if ("update".equals(elChild.getNodeName())) {
				continue;
			}
			String strName = elChild.getAttribute("name"); // 項目名
			// 更新者
			NodeList nlCategoryUpdate = elChild.getElementsByTagName("update");
			Element elCategoryUpdate = (Element) nlCategoryUpdate.item(0);
			String strUpdate = "";
			if ((elCategoryUpdate != null) && (elCategoryUpdate.getChildNodes().getLength() > 0)) {
				strUpdate = elCategoryUpdate.getFirstChild().getNodeValue();
			}
			// 備考
			NodeList nlCategoryComment = elChild.getElementsByTagName("comment");
			Element elCategoryComment = (Element) nlCategoryComment.item(0);
			String strComment = "";
			if ((elCategoryComment != null) && (elCategoryComment.getChildNodes().getLength() > 0)) {
				strComment = elCategoryComment.getFirstChild().getNodeValue();
			}

			// Anything other than category, such as searchcondition, is read as a condition.
			if ("category".equals(elChild.getNodeName())) {
				Trace.out(4, CLASS_NAME, "setData", "if$1");
				Trace.out(4, CLASS_NAME, "setData", "if strName=" + strName + " strComment=" + strComment);
				CategoryItem ciItem = createCategoryData(ciRoot, strName, strUpdate, strComment);
				setData(elChild, docDocument, ciItem);

			} else {
				Trace.out(4, CLASS_NAME, "setData", "if$2");
				// ファイル名
				NodeList nlFileName = elChild.getElementsByTagName("filename");
				Element elFileName = (Element) nlFileName.item(0);
				// A condition must have a filename element with text; otherwise getFirstChild
				// yields null and this line throws.
				String strFileName = elFileName.getFirstChild().getNodeValue();
				Trace.out(4, CLASS_NAME, "setData", "if strName=" + strName + " strFileName=" + strFileName
						+ " strComment=" + strComment);

				// The path comes from the condition's parent, the category that holds it.
				String strFilePath = getCategoryFullPath((Element) elChild.getParentNode());
				createConditionData(ciRoot, strName, strFileName, strUpdate, strComment, strFilePath);
			}
		}
		Trace.out(4, CLASS_NAME, "setData", "end");
	}

	/**
	 * カテゴリフルパス取得
	 * 
	 * @param elChild
	 *            カテゴリ要素
	 * @return カテゴリフルパス
	 */
	private String getCategoryFullPath(Element elChild) {
		Trace.out(4, CLASS_NAME, "getCategoryFullPath", "start in-param elChild=" + elChild);
		String strRet = "";

		// Walks up through category ancestors only: for root > A > B > condition, B gives "B/", A
		// prepends "A/", root adds nothing, giving "A/B/"; a condition directly under root gets
		// "".
		if ("category".equals(elChild.getNodeName())) {
			strRet = elChild.getAttribute("name") + "/";
			strRet = getCategoryFullPath((Element) elChild.getParentNode()) + strRet;
		}
		Trace.out(4, CLASS_NAME, "getCategoryFullPath", "end strRet=" + strRet);
		return strRet;
	}

	/**
	 * 検索条件設定情報リスト取得
	 * 
	 * @param tpParent
	 *            親のTreeデータ
	 * @param alList
	 *            追加先リスト
	 * @param nState
	 *            抽出状態(0:全て 1:状態フラグが1のもの 2:再読込フラグのあるもの)
	 * @return 検索条件設定情報リスト
	 */
	public static ArrayList getInquiryList(TreeParent tpParent, ArrayList alList, int nState) {
		// Appends to the caller's list and returns the same list, visiting the tree depth-first so
		// conditions come out in display order.
		Trace.out(1, CLASS_NAME, "getInquiryList", "start in-param tpParent=" + tpParent + " alList="
				+ alList);

		ArrayList alInquiryList = alList;

		// A node with no children leaves the list unchanged.
		if (!tpParent.hasChildren()) {
			Trace.out(2, CLASS_NAME, "getInquiryList", "end $1");
			return alInquiryList;
		}

		// ツリー配下の要素
		TreeData[] tdChildren = tpParent.getChildren();

		for (int nCount = 0; nCount < tdChildren.length; nCount++) {

			if (tdChildren[nCount] instanceof TreeParent) {
				Trace.out(2, CLASS_NAME, "getInquiryList", "if $1");
				// Category nodes are only descended into; only leaf nodes are added.
				alInquiryList = getInquiryList((TreeParent) tdChildren[nCount], alInquiryList, nState);
			} else {
				Trace.out(2, CLASS_NAME, "getInquiryList", "if $2");
				// nState 0 takes every condition, 1 only those whose state flag is 1, 2 only those
				// with the reload flag; any other value adds none.
				if ((nState == 0)
						|| ((nState == 1) && (tdChildren[nCount]
								.getFileItem()
								.getStateFlag() == 1))
						|| ((nState == 2) && (tdChildren[nCount].getFileItem()
								.getReloadFlag()))) {
					Trace.out(2, CLASS_NAME, "getInquiryList", "if $3");
					alInquiryList.add(tdChildren[nCount].getFileItem());
				}
			}

		}
		Trace.out(1, CLASS_NAME, "getInquiryList", "end");
		return alInquiryList;
	}
}
