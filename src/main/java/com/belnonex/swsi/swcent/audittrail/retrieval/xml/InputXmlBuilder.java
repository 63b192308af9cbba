/*
 * Builds one historydata element for a non-selection search condition, inside a document supplied
 * by the caller, by turning a condition list into attributes and condition children. The list's
 * first element is an Integer type code that also decides where the arrays sit. Codes 2 and 4
 * carry a radio flag at index 1 and parallel name and value arrays at indexes 2 and 3; any other
 * code has the arrays at indexes 1 and 2. The element is returned without being attached, so the
 * caller appends it. Cast, null and array-length errors in the list are rethrown as
 * ArgumentException.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.xml;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * Title: InputXmlBuilder ( Retrieval )
 * </p>
 * <p>
 * Description: 条件情報をXMLファイルへ出力するクラス。
 * </p>
 */
class InputXmlBuilder {
  /**
   * CLASS_NAME クラス名。
   */
  private static final String CLASS_NAME = "InputXmlBuilder";

  /**
   * Document document
   */
  private Document document = null;

  /**
   * InputXmlBuilder を取得するコンストラクタ。
   *
   * @param document
   *          Document 文書。
   * @throws ArgumentException
   */
  public InputXmlBuilder(Document document) throws ArgumentException {
    Trace.out(1, CLASS_NAME, "InputXmlBuilder",
	      "start in-param document=" + document);

    // A null document is rejected here because buildXml and buildElement create elements from it
    // without checking.
    if (document == null) {

      Trace.out(1, CLASS_NAME, "InputXmlBuilder",
		"fail");

      throw new ArgumentException();
    }

    this.document = document;

    Trace.out(1, CLASS_NAME, "InputXmlBuilder",
	      "end");
  }

  /**
   * 条件情報を元にXMLファイルを生成します。
   *
   * @param alSearchCondition
   *          String, ArrayList 条件リスト
   * @param strHeading
   *          String
   * @return Element 履歴データ要素
   */
  public Element buildXml(ArrayList alSearchCondition, String strHeading)
      throws ArgumentException {

    Trace.out(1, CLASS_NAME, "buildXml",
	      "start in-param alSearchCondition=" +
	      alSearchCondition + " strHeading=" +
	      strHeading);

    if (alSearchCondition == null || strHeading == null ||
        !(alSearchCondition instanceof ArrayList)) {

      Trace.out(1, CLASS_NAME, "buildXml",
		"fail in-param alSearchCondition=" +
		alSearchCondition + " strHeading=" + strHeading);

      throw new ArgumentException();
    }

    Element element = null;

    try {

      // The element is created from the shared document but not appended to it.
      element = document.createElement("historydata"); // 履歴データ

      // Typeに対応したname属性を追加

      element.setAttribute("name", strHeading);

      // 2 は入力型、4 は実行ホスト型の条件
      if (((Integer)alSearchCondition.get(0)).intValue() == 2) {

	Trace.out(4, CLASS_NAME, "buildXml",
		  "if$1");

        // The radio value is written with String.valueOf, so a Boolean becomes the text true or
        // false.
        element.setAttribute("radio",
                             String.valueOf(alSearchCondition.get(1)));

        element.setAttribute("type", "input"); // type属性を追加

        // For example, [2, Boolean.TRUE, {"user"}, {"abc*"}] gives a historydata element with
        // radio true, type input and one condition with name user and value abc*.
        buildElement(element,
                     (String[]) (alSearchCondition.get(2)),
                     (String[]) (alSearchCondition.get(3)));
      }
      else if (((Integer)alSearchCondition.get(0)).intValue() == 4) {

	Trace.out(4, CLASS_NAME, "buildXml",
		  "if$2");

        element.setAttribute("radio",
                             String.valueOf(alSearchCondition.get(1)));

        element.setAttribute("type", "executehost"); // type属性を追加

        buildElement(element,
                     (String[]) (alSearchCondition.get(2)),
                     (String[]) (alSearchCondition.get(3)));
      }
      else {

	Trace.out(4, CLASS_NAME, "buildXml",
		  "if$3");

        // Other codes are written as decimal text, e.g. 5 becomes type 5, with no radio attribute.
        element.setAttribute("type", String.valueOf(((Integer)alSearchCondition.
                                                     get(0)).intValue()));

        buildElement(element,
                     (String[]) (alSearchCondition.get(1)),
                     (String[]) (alSearchCondition.get(2)));
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {

      // Arises when the second array is shorter than the first in buildElement; like the other two
      // catches, it is rethrown as ArgumentException without the original cause.
      Trace.out(1, CLASS_NAME, "buildXml",
		"exception$1 in-param message=" + e.getMessage() +
		" detailmessage=" + StackTrace.getStackTraceString(e));

      throw new ArgumentException();
    }
    catch (ClassCastException e) {

      // Covers a type code that is not an Integer, or array slots that do not hold String[].
      Trace.out(1, CLASS_NAME, "buildXml",
		"exception$2 in-param message=" + e.getMessage() +
		" detailmessage=" + StackTrace.getStackTraceString(e));

      throw new ArgumentException();
    }
    catch (NullPointerException e) {

      // Covers a null type code or null arrays.
      Trace.out(1, CLASS_NAME, "buildXml",
		"exception$3 in-param message=" + e.getMessage() +
		" detailmessage=" + StackTrace.getStackTraceString(e));

      throw new ArgumentException();
    }

    Trace.out(1, CLASS_NAME, "buildXml",
	      "end");

    return element;
  }

  /**
   * 検索条件リストを元に、構成要素のnameと設定条件をXMLファイルへ設定します。
   *
   * @param eleHistory
   *          Element 履歴データ要素
   * @param strValues
   *          String[] 検索用の設定条件
   * @param strMatchingPatterns
   *          String[] 検索条件設定パターン
   */
  private void buildElement(Element eleHistory,
                            String[] strValues,
                            String[] strMatchingPatterns) {

    Trace.out(4, CLASS_NAME, "buildElement",
	      "start in-param eleHistory=" + eleHistory +
	      " strValues=" + strValues +
	      " strMatchingPatterns=" + strMatchingPatterns);

    // Loops over strValues only, so extra entries in strMatchingPatterns are ignored.
    for (int i = 0; i < strValues.length; i++) {

      Element eleCondition = document.createElement("condition"); // 検索条件

      // Each pair produces one condition element, e.g. {"a","b"} and {"x","y"} give name a with
      // value x, then name b with value y.
      eleCondition.setAttribute("name", strValues[i]); // 設定名

      eleCondition.setAttribute("value", strMatchingPatterns[i]); // 設定条件

      eleHistory.appendChild(eleCondition);
    }

    Trace.out(4, CLASS_NAME, "buildElement",
	      "end");
  }
}
