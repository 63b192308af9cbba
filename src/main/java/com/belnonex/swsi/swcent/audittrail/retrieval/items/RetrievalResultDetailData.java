/*
 * Holds the string values found for one item, tagged with the item's index number, plus an
 * optional adjusted value that takes precedence when read. The constructor stores the index and
 * the first value, addRetrievalResultData appends more, and setValue replaces one at a given
 * position. Reads go through getValue by position, which returns an empty string rather than null
 * when out of range. getValueToArray gives the values as a new String array, and getAdjustValue
 * falls back to the first value. removeRetrievalResultData empties the values and drops the
 * adjusted value together.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.items;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.util.ArrayList;

/**
 * 検索結果詳細データクラス<br>
 * 検索結果データクラス（RetrievalResultData）に含まれる、<br>
 * 配列の文字列を格納するクラス<br>
 * 内部に配列を持つ<br>
 */
public class RetrievalResultDetailData {

    // クラス名
    private static final String CLASS_NAME = "RetrievalResultDetailData";

    /**
     * インデックス<br>
     * 検索定義からの、項目の桁番<br>
     */
    private int nIndex = -1;

    /**
     * 値リスト<br>
     * 指定された項目のデータを格納する<br>
     * 格納する値は、String<br>
     */
    private ArrayList arValue = null;

    /**
     * 調整された値<br>
     * 最優先の値<br>
     */
    private String strAdjustValue = null;

    /**
     * コンストラクタ
     *
     * @param in int nIndex 検索結果のインデックス
     * @param in String strValue 検索結果データ
     */
    public RetrievalResultDetailData(int nIndex, String strValue){

        // A null strValue leaves the value list empty instead of storing null, so getValue(0) then
        // returns an empty string. The index is kept as given, with no range check.
        Trace.out(5, CLASS_NAME, "RetrievalResultDetailData", "start in-param nIndex=" + nIndex + " strValue=" + strValue);

        // インデックスの設定
        this.nIndex = nIndex;

        // 値リストの生成
        arValue = new ArrayList();
        if(arValue == null){
            Trace.out(1, CLASS_NAME, "RetrievalResultDetailData", "if $1");

            return;
        }

        // 引数チェック
        if(strValue == null){
            Trace.out(1, CLASS_NAME, "RetrievalResultDetailData", "if $2");
        } else {
            Trace.out(5, CLASS_NAME, "RetrievalResultDetailData", "if $3");

            // 値を設定
            arValue.add(strValue);
        }

        Trace.out(5, CLASS_NAME, "RetrievalResultDetailData", "end");

        return;
    }

    /**
     * 検索結果詳細データの追加<br>
     * 値リストに検索結果データを追加する<br>
     *
     * @param in String strValue 検索結果詳細データ
     */
    public void addRetrievalResultData(String strValue){

        // Values are appended in call order after the one from the constructor, and a null is
        // skipped. For example, constructor 'a', then add(null), then add('b') leaves 'b' at
        // position 1.
        Trace.out(5, CLASS_NAME, "addRetrievalResultData", "start in-param strValue=" + strValue);

        // 値リストが生成されているかチェック
        if(arValue == null){
            Trace.out(1, CLASS_NAME, "addRetrievalResultData", "if $1");

            return;
        }

        // 引数チェック
        if(strValue == null){
            Trace.out(1, CLASS_NAME, "addRetrievalResultData", "if $2");
        } else {
            Trace.out(5, CLASS_NAME, "addRetrievalResultData", "if $3");

            // 値リストに設定
            arValue.add(strValue);
        }

        Trace.out(5, CLASS_NAME, "addRetrievalResultData", "end");

        return;
    }

    /**
     * 検索結果詳細データの変更<br>
     * 現在の値リストに格納されている値を変更する<br>
     *
     * @param in int nIndex 変更項目のインデックス
     * @param in String strValue 変更項目のデータ
     */
    public void setValue(int nIndex, String strValue){

        // The parameter nIndex here is a position in the value list and shadows the field. It must
        // lie between 0 and size minus 1, since ArrayList.set throws IndexOutOfBoundsException
        // otherwise. A null strValue leaves the existing value unchanged.
        Trace.out(5, CLASS_NAME, "setValue", "start in-param nIndex=" + nIndex + " strValue=" + strValue);

        // 値リストが生成されているかチェック
        if(arValue != null){
            Trace.out(5, CLASS_NAME, "setValue", "if $1");

            // 引数チェック
            if(strValue == null){
                Trace.out(1, CLASS_NAME, "setValue", "if $2");
            } else {
                Trace.out(5, CLASS_NAME, "setValue", "if $3");

                // 値リストに設定
                arValue.set(nIndex, strValue);
            }
        }

        Trace.out(5, CLASS_NAME, "setValue", "end");

        return;
    }

    /**
     * 検索結果詳細データのインデックス取得<br>
     * 定義されたインデックスを取得する<br>
     *
     * @return int 定義されたインデックス
     */
    public int getIndex() {

        // Returns the item number given at construction, which findRetrievalResultDetailData in
        // RetrievalResultData matches against. The -1 default is overwritten by the constructor
        // before anything else runs.
        return nIndex;
    }

    /**
     * 配列取得次元の取得<br>
     * 現在保存している配列の次元を取得する<br>
     *
     * @return int 配列取得次元
     */
    public int getValueSize() {

        Trace.out(5, CLASS_NAME, "getValueSize", "start");

        // This is the count of stored values, not the largest position; a detail built with a null
        // value and nothing added reports 0.
        int nSize = 0;

        // 値リストが生成されているかチェック
        if(arValue != null){
            Trace.out(5, CLASS_NAME, "getValueSize", "if");

            // 値リストが取得
            nSize = arValue.size();
        }

        Trace.out(5, CLASS_NAME, "getValueSize", "end out-param nSize=" + nSize);

        return nSize;
    }

    /**
     * 指定された位置の配列のデータを取得<br>
     * 指定された位置のデータを取得する<br>
     *
     * @param in int nIndex インデックス
     * @return String 指定された位置のデータ
     */
    public String getValue(int nIndex){

        Trace.out(5, CLASS_NAME, "getValue", "start in-param nIndex=" + nIndex);

        // Starts as an empty string so that an out-of-range position, e.g. 2 for a list of 2
        // values, yields empty text rather than null or an exception. getAdjustValue relies on
        // this when no value was stored.
        String strValue = "";

        // 値リストが生成されているかチェック
        if(arValue != null){
            Trace.out(5, CLASS_NAME, "getValue", "if $1");

            // サイズのチェック
            if( (nIndex >= 0) && (nIndex < arValue.size())){
                Trace.out(5, CLASS_NAME, "getValue", "if $2");

                // 値リストからデータを取得
                strValue = (String) arValue.get(nIndex);
            }
        }

        Trace.out(5, CLASS_NAME, "getValue", "end out-param strValue=" + strValue);

        return strValue;
    }

    /**
     * 値リストを取得<br>
     * 値リストを取得する<br>
     *
     * @return ArrayList 値リスト
     */
    public ArrayList getValue(){

        // The list itself is returned, not a copy, so adding to it or clearing it changes this
        // object's values.
        Trace.out(5, CLASS_NAME, "getValue", "start only out-param arValue=" + arValue);

        return arValue;
    }

    /**
     * 値をStringの配列に変換<br>
     * 値リストをStringの配列に変換して取得する<br>
     *
     * @return String 変換された配列
     */
    public String[] getValueToArray(){

        Trace.out(5, CLASS_NAME, "getValueToArray", "start");

        // A new array is filled in list order, so later writes to the array do not affect the
        // stored values.
        String[] strValues = (String[])null;

        // 値リストが生成されているかチェック
        if(arValue != null){
            Trace.out(5, CLASS_NAME, "getValueToArray", "if");

            // リストのサイズ
            int nSize = arValue.size();

            // Stringの配列を生成
            strValues = new String[nSize];

            // 値リストからデータを取得
            for (int nCount = 0; nCount < nSize; nCount++) {
                strValues[nCount] = (String) arValue.get(nCount);
            }
        }

        Trace.out(5, CLASS_NAME, "getValueToArray", "end out-param strValues=" + strValues);

        return strValues;
    }

    /**
     * 検索結果詳細データの削除<br>
     * 全ての検索詳細結果データを削除する<br>
     *
     */
    public void removeRetrievalResultData() {

        // Clearing keeps the list object, so the same detail can be refilled with
        // addRetrievalResultData afterwards; until then getValue returns empty strings.
        Trace.out(5, CLASS_NAME, "removeRetrievalResultData", "start");

        // 値リストが生成されているかチェック
        if(arValue != null){
            Trace.out(5, CLASS_NAME, "removeRetrievalResultData", "if");

            // 値リストの要素を削除
            arValue.clear();
            // The adjusted value is reset to null. After this, getAdjustValue falls back to
            // the first value again.
            strAdjustValue = null;
        }

        Trace.out(5, CLASS_NAME, "removeRetrievalResultData", "end");

        return;
    }

    /**
     * 調整値の設定<br>
     * 指定された調整値の設定する<br>
     *
     * @param in String strAdjustValue 設定データ
     */
    public void setAdjustValue(String strAdjustValue){

        // A null argument leaves any earlier adjusted value in place, so the only way to drop it
        // is removeRetrievalResultData.
        Trace.out(5, CLASS_NAME, "setAdjustValue", "start in-param strValue=" + strAdjustValue);

        // 値リストが生成されているかチェック
        if(arValue != null){
            Trace.out(5, CLASS_NAME, "setAdjustValue", "if $1");

            // 引数のチェック
            if(strAdjustValue == null){
                Trace.out(1, CLASS_NAME, "setAdjustValue", "if $2");
            } else {
                Trace.out(5, CLASS_NAME, "setAdjustValue", "if $3");

                // 調整値を設定
                this.strAdjustValue = strAdjustValue;
            }
        }

        Trace.out(5, CLASS_NAME, "setAdjustValue", "end");

        return;
    }

    /**
     * 調整値の取得<br>
     * 調整値が設定されていれば、その調整値を、<br>
     * 設定されていない場合、値リストの最初の値を取得<br>
     *
     * @return String 設定値
     */
    public String getAdjustValue() {

        // Example: values 'x' and 'y' with no adjusted value give 'x', and after
        // setAdjustValue('z') they give 'z'. With no values and no adjusted value, the result is
        // the empty string from getValue(0).
        Trace.out(5, CLASS_NAME, "getAdjustValue", "start only out-param strAdjustValue=" + strAdjustValue);

        // 調整値を取得
        if(strAdjustValue == null){
            return getValue(0);
        }

        return strAdjustValue;
    }

    /**
     * The string output is a list of Retrieval Result Data
     *
     * @return string output
     */
    public String toString(){

        // The output lists the index, then each value with its position; e.g. index 4 with values
        // a and b gives RetrievalResultDetailData=[nIndex=4,arValue0=a,arValue1=b,].
        StringBuffer buf = new StringBuffer();
        buf.append("RetrievalResultDetailData=[");

        buf.append("nIndex=" + nIndex + ",");

        int nSize = arValue.size();

        for(int nCount = 0; nCount < nSize; nCount++){

            String strWork = (String)arValue.get(nCount);

            buf.append("arValue" + nCount + "=" + strWork + ",");
        }

        buf.append("]");

        return buf.toString();
    }
}
