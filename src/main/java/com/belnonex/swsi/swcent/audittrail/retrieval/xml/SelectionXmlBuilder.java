/*
 * Builds an unattached historydata element of type selection holding one condition element per
 * DefinitionItem in the third entry of the given list. The Document given to the constructor
 * serves only to create elements, and the caller must append the result itself.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.xml;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 検索条件用XMLを構築するクラスを提供します。
 */
class SelectionXmlBuilder {
	private static final String CLASS_NAME = "SelectionXmlBuilder";
	/**
	 * document
	 */
	private Document document;


	/**
	 * コンストラクター
	 * @param document Document
	 * @throws ArgumentException
	 */
	public SelectionXmlBuilder(Document document) throws ArgumentException {

		Trace.out(1, CLASS_NAME, "SelectionXmlBuilder", "start in-param document=" + document);
		// Rejecting null here lets buildXml and buildElement use document without checks.
		if (document == null) {
			Trace.out(1, CLASS_NAME, "SelectionXmlBuilder", "fail");
			throw new ArgumentException();
		}
		this.document = document;

		Trace.out(1, CLASS_NAME, "SelectionXmlBuilder", "end");

	}

	/**
	 * 検索条件用XMLを構築する
	 * @param alSearchCondition 選択項目群
	 * @param strHeading Heading名
	 * @return Element
	 * @throws ArgumentException
	 */
	public Element buildXml(ArrayList alSearchCondition, String strHeading) throws ArgumentException {
		Trace.out(1, CLASS_NAME, "buildXml", "start in-param alSearchCondition=" + alSearchCondition
				+ " strHeading=" + strHeading);
		// Beyond these checks the list needs at least three entries, and entry index 2 must be a
		// list of DefinitionItem; fewer entries throw IndexOutOfBoundsException.
		if ((alSearchCondition == null) || (strHeading == null)) {
			Trace.out(1, CLASS_NAME, "buildXml", "fail in-param alSearchCondition="
					+ alSearchCondition + " strHeading=" + strHeading);
			throw new ArgumentException();
		}
		// 検索条件のelement構築
		Element eleHistoryData = document.createElement("historydata");
		// 「name」属性を設定
		eleHistoryData.setAttribute("name",
				strHeading);
		// 「type」属性を設定
		eleHistoryData.setAttribute("type", "selection");

		// 抽出条件2 を処理
		buildElement(eleHistoryData,
				(ArrayList) alSearchCondition.get(2),
				"condition");

		Trace.out(1, CLASS_NAME, "buildXml", "end");

		return eleHistoryData;
	}

	/**
	 * エレメントを構築する
	 * @param eleHistory エレメント
	 * @param alValues 定義項目リスト
	 * @param strElementName エレメント名
	 */
	private void buildElement(Element eleHistory, ArrayList alValues, String strElementName) {

		Trace.out(4, CLASS_NAME, "buildElement", "start in-param eleHistory=" + eleHistory
				+ " alValues=" + alValues + " strElementName=" + strElementName);
		// Each item becomes one condition element in list order: indexes 3 and 7 give value="3"
		// and value="7"; an empty list adds no children.
		for (int nIndex = 0; nIndex < alValues.size(); nIndex++) {
			Element elementValue = document.createElement(strElementName);
			// 「value」属性を設定
			elementValue.setAttribute("value",
					String.valueOf(((DefinitionItem) alValues.get(nIndex)).getIndex()));
			eleHistory.appendChild(elementValue);
		}

		Trace.out(4, CLASS_NAME, "buildElement", "end");

	}

}
