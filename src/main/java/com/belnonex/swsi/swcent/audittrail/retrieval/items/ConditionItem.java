package com.belnonex.swsi.swcent.audittrail.retrieval.items;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.FileItem;

import java.util.HashMap;
import java.util.Map;

/**
 * <PRE>
 * 検索条件保持情報
 * </PRE>
 */
public class ConditionItem {
    private FileItem fiItem = null;
    private Map mapSearchCondition = new HashMap();

    /**
     * コンストラクタ
     * @param fiItem ファイルアイテム
     */
    public ConditionItem(FileItem fiItem) {
        // The name, date, comment and path getters all delegate to fiItem, so a null item makes
        // them throw NullPointerException.
        this.fiItem = fiItem;
    }
    /**
     * ファイル名称
     * @return ファイル名称
     */
    public String getName() {
        return fiItem.getName();
    }
    /**
     * ファイル更新日時
     * @return ファイル更新日時
     */
    public String getDateTime() {
        return fiItem.getUpdate();
    }
    /**
     * コメント情報
     * @return コメント情報
     */
    public String getComment() {
        return fiItem.getComment();
    }
    /**
     * ファイル名
     * @return ファイル名
     */
    public String getFileName() {
        return fiItem.getFileName();
    }
    /**
     * ファイルパス名
     * @return ファイルパス名
     */
    public String getFilePathName() {
        return fiItem.getFilePathName();
    }
    /**
     * Map形式の検索条件キーリスト(ファイルから取得した値)
     * @return Map形式の検索条件キーリスト(ファイルから取得した値)
     */
    public Map getConditionData() {
        // The stored map itself is returned, so changes by the caller alter this item's
        // conditions.
        return mapSearchCondition;
    }
    /**
     * Map形式の検索条件キーリスト(ファイルから取得した値)
     * @param mapSearchCondition Map形式の検索条件キーリスト(ファイルから取得した値)
     */
    public void setConditionData(Map mapSearchCondition) {
        // A null argument is ignored and the previous map is kept, so getConditionData never
        // returns null. A non-null map is stored as passed.
        if (mapSearchCondition != null) {
            this.mapSearchCondition = mapSearchCondition;
        }
    }
}
