package com.belnonex.swsi.swcent.audittrail.retrieval.items;

import java.util.Stack;

/**
 * <PRE>
 * Definitionにて定義された項目の設定を保持するクラスです。
 * </PRE>
 */
public class DefinitionItem {

    //L.5:INDEX
    private int nIndex;

    //L.2:名称
    private String strName;

    //L.6:検索必須
    private int nSearchFlag;

    //L.9:表示区分
    private int nDisplayType;

    //L.10:親項目
    private int nParentIndex;

    //L.11:子項目数
    private int nChildren;

    //L.13:表示上排除項目
    private int nExclusion;

    //L.14:解説文
    private String strExplanation;

    //L.16:上限
    private int nCeiling;

    //L.15:下限
    private int nFloor;

    //L.17:入力可否
    private int nVisible;

    //L.18:入力最大長
    private int nInputMaxLength;

    //L.19:表示上大項目名
    private String strContentName;

    //L.3:データ種別
    private int nDataType;

    //L.7:ランク検索可否
    private int nRankSearch;

    //L.8:固定値項目
    private String strFixedValue;

    //L.12:カラムINDEX
    private int nColumnIndex;

    //L.20:正規化対象フラグ
    private String strRegularization;

    //プッシュする履歴
    private Stack stack = new Stack();
    /**
     * 
     * コンストラクタ
     * 
     */
    public DefinitionItem() {
    }

    /**
     * L.5:INDEX の取得
     *  @return nIndex L.5:INDEX
     * */
    public int getIndex() {
        // Numeric fields hold 0 and text fields hold null until their setter runs. No setter
        // checks ranges or consistency, for example that the ceiling is not below the floor.
        return nIndex;
    }
    /**
     * L.2:名称の取得
     *  @return strName L.2:名称
     * */
    public String getName() {
        return strName;
    }
    /**
     * L.6:検索必須の取得
     *  @return nSearchFlag L.6:検索必須
     * */
    public int getSearchFlag() {
        return nSearchFlag;
    }
    /**
     * L.9:表示区分の取得
     *  @return nDisplayType L.9:表示区分
     * */
    public int getDisplayType() {
        return nDisplayType;
    }

    /**
     * L.10:親項目の取得
     *  @return nParentIndex L.10:親項目
     * */
    public int getParentIndex() {
        return nParentIndex;
    }
    /**
     * L.11:子項目数の取得
     *  @return nChildren L.11:子項目数
     * */
    public int getChildrenNumber() {
        return nChildren;
    }
    /**
     * L.13:表示上排除項目の取得
     *  @return nExclusion L.13:表示上排除項目
     * */
    public int getExclusion() {
        return nExclusion;
    }
    /**
     * L.14:解説文の取得
     *  @return strExplanation L.14:解説文
     * */
    public String getExplanation() {
        return strExplanation;
    }
    /**
     * L.16:上限の取得
     *  @return nCeiling L.16:上限
     * */
    public int getCeiling() {
        return nCeiling;
    }
    /**
     * L.15:下限の取得
     *  @return nFloor L.15:下限
     * */
    public int getFloor() {
        return nFloor;
    }
    /**
     * L.17:入力可否の取得
     *  @return nVisible L.17:入力可否
     * */
    public int getVisible() {
        return nVisible;
    }
    /**
     * L.18:入力最大長の取得
     *  @return nInputMaxLength L.18:入力最大長
     * */
    public int getInputMaxLength() {
        return nInputMaxLength;
    }
    /**
     * L.19:表示上大項目名の取得
     *  @return strContentName L.19:表示上大項目名
     * */
    public String getContentName() {
        return strContentName;
    }
    /**
     * L.3:データ種別の取得
     *  @return nDataType L.3:データ種別
     * */
    public int getDataType() {
        // AdjustDateTime formats adjusted dates only for data types 3, 5, 6, 7 and 8. Any other
        // type makes it return null.
        return nDataType;
    }
    /**
     * L.7:ランク検索可否の取得
     *  @return nRankSearch L.7:ランク検索可否
     * */
    public int getRankSearch() {
        return nRankSearch;
    }
    /**
     * L.8:固定値項目の取得
     *  @return strFixedValue L.8:固定値項目
     * */
    public String getFixedValue() {
        return strFixedValue;
    }
    /**
     * L.12:カラムINDEX の取得
     *  @return nColumnIndex L.12:カラムINDEX
     * */
    public int getColumnIndex() {
        return nColumnIndex;
    }
    /**
     * L.20:正規化対象フラグの取得
     *  @return strRegularization L.20:正規化対象フラグ
     * */
    public String getRegularization() {
        return strRegularization;
    }

    /**
     * L.5:INDEX の設定
     * @param nIndex L.5:INDEX
     * */
    public void setIndex(int nIndex) {
        this.nIndex = nIndex;
    }
    /**
     * L.2:名称の設定
     * @param strName L.2:名称
     * */
    public void setName(String strName) {
        this.strName = strName;
    }
    /**
     * L.6:検索必須の設定
     * @param nSearchFlag L.6:検索必須
     * */
    public void setSearchFlag(int nSearchFlag) {
        this.nSearchFlag = nSearchFlag;
    }
    /**
     * L.9:表示区分の設定
     * @param nDisplayType L.9:表示区分
     * */
    public void setDisplayType(int nDisplayType) {
        this.nDisplayType = nDisplayType;
    }

    /**
     * L.10:親項目の設定
     * @param nParentIndex L.10:親項目
     * */
    public void setParentIndex(int nParentIndex) {
        // The parent index and the children count are stored independently. Nothing here keeps
        // them consistent with other items.
        this.nParentIndex = nParentIndex;
    }
    /**
     * L.11:子項目数の設定
     * @param nChildren L.11:子項目数
     * */
    public void setChildrenNumber(int nChildren) {
        this.nChildren = nChildren;
    }
    /**
     * L.13:表示上排除項目の設定
     * @param nExclusion L.13:表示上排除項目
     * */
    public void setExclusion(int nExclusion) {
        this.nExclusion = nExclusion;
    }
    /**
     * L.14:解説文の設定
     * @param strExplanation L.14:解説文
     * */
    public void setExplanation(String strExplanation) {
        this.strExplanation = strExplanation;
    }
    /**
     * L.16:上限の設定
     * @param nCeiling L.16:上限
     * */
    public void setCeiling(int nCeiling) {
        this.nCeiling = nCeiling;
    }
    /**
     * L.15:下限の設定
     * @param nFloor L.15:下限
     * */
    public void setFloor(int nFloor) {
        this.nFloor = nFloor;
    }
    /**
     * L.17:入力可否の設定
     * @param nVisible L.17:入力可否
     * */
    public void setVisible(int nVisible) {
        this.nVisible = nVisible;
    }
    /**
     * L.18:入力最大長の設定
     * @param nInputMaxLength L.18:入力最大長
     * */
    public void setInputMaxLength(int nInputMaxLength) {
        this.nInputMaxLength = nInputMaxLength;
    }
    /**
     * L.19:表示上大項目名の設定
     * @param strContentName L.19:表示上大項目名
     * */
    public void setContentName(String strContentName) {
        this.strContentName = strContentName;
    }
    /**
     * L.3:データ種別の設定
     * @param nDataType L.3:データ種別
     * */
    public void setDataType(int nDataType) {
        // The value is not validated. Types outside those AdjustDateTime handles make its date
        // adjustment return null.
        this.nDataType = nDataType;
    }
    /**
     * L.7:ランク検索可否の設定
     * @param nRankSearch L.7:ランク検索可否
     * */
    public void setRankSearch(int nRankSearch) {
        this.nRankSearch = nRankSearch;
    }
    /**
     * L.8:固定値項目の設定
     * @param strFixedValue L.8:固定値項目
     * */
    public void setFixedValue(String strFixedValue) {
        this.strFixedValue = strFixedValue;
    }
    /**
     * L.12:カラムINDEX の設定
     * @param nColumnIndex L.12:カラムINDEX
     * */
    public void setColumnIndex(int nColumnIndex) {
        this.nColumnIndex = nColumnIndex;
    }
    /**
     * L.20:正規化対象フラグの設定
     * @param strRegularization L.20:正規化対象フラグ
     * */
    public void setRegularization(String strRegularization) {
        this.strRegularization = strRegularization;
    }
    /**
     * toStringオーバライド
     * @return String 項目入力された値
     */
    @Override
    public String toString() {

        StringBuffer buf = new StringBuffer();
        // Only index, name, display type, parent index, data type, visibility and column index are
        // printed. The other fields and the history stack are left out.
        buf.append("DefinitionItem="
                + "[Index=" + this.getIndex() + ", Name=" + this.getName()
                + ", DisplayType=" + this.getDisplayType()
                + ", ParentIndex=" + this.getParentIndex()
                + ", DataType=" + this.getDataType()
                + ", nVisible=" + this.getVisible()
                + ", nColumnIndex=" + this.getColumnIndex() + "]");

        return buf.toString();
    }

    /**
     * 履歴をプッシュ
     * @param strValue 履歴
     */
    public void pushHistory(String strValue) {
        // The value goes on top of the stack, so the most recent entry is read first. Null is
        // accepted.
        stack.push(strValue);
    }

    /**
     * プッシュする履歴クラスを取得
     * @return プッシュする履歴クラス
     */
    public Stack getStack() {
        // The stack itself is returned, not a copy, so pushes and pops by callers change this
        // item's history directly.
        return stack;
    }

}
