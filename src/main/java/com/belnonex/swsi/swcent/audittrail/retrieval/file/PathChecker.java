package com.belnonex.swsi.swcent.audittrail.retrieval.file;

/**
 * フィルタを実行するためのインタフェースです。
 * <PRE>
 * フィルタの動作をインタフェース化します。
 * フィルタを実行するためのインターフェースです。
 * </PRE>
 */
public interface PathChecker {
    /**
     * フィルタ処理を実行します。<BR>
     * @param strPath チェックデータ<BR>
     * @return true：チェックOK false：チェックNG<BR>
     */
    public boolean check(String strPath);
}
