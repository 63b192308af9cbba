/*
 * Collects RetrievalResultDetailData entries into one ordered list and offers two kinds of lookup:
 * by list position, or by each entry's own index value. Entries are appended with
 * addRetrievalResultData and counted with getRetrievalResultDataSize. getRetrievalResultData reads
 * them back and returns null instead of throwing for a position outside the list.
 * findRetrievalResultDetailData scans the list front to back and returns the first entry whose
 * getIndex equals the given number. removeRetrievalResultDetailData empties each entry's values
 * before clearing this list, so entries still held elsewhere are emptied too.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.items;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.util.ArrayList;

/**
 * 検索結果データクラス<br>
 * 検索定義を基に、指定された条件で検索されたデータ（検索一覧）を格納するクラス<br>
 */
public class RetrievalResultData {

    // クラス名
    private static final String CLASS_NAME = "RetrievalResultData";

    /**
     * 検索結果データリスト<br>
     * 検索結果データクラス（RetrievalResultDetailData）のリスト<br>
     */
    private ArrayList arList = null;

    /**
     * コンストラクタ
     */
    public RetrievalResultData(){

        // Creating the list here means a new object reports size 0 and returns null from both
        // lookups until entries are added.
        Trace.out(5, CLASS_NAME, "RetrievalResultData", "start");

        // 検索結果データリストの生成
        arList = new ArrayList();

        Trace.out(5, CLASS_NAME, "RetrievalResultData", "end");

        return;
    }
    
    /**
     * 検索結果データの追加<br>
     * 検索条件を基に、検索して取得したデータを、リストに追加する<br>
     *
     * @param in RetrievalResultDetailData rrddData 検索結果詳細データ
     */
    public void addRetrievalResultData(RetrievalResultDetailData rrddData){

        // A null entry is dropped silently rather than stored. Duplicates are not checked, so the
        // same entry, or two entries carrying the same index, can both be stored.
        Trace.out(5, CLASS_NAME, "addRetrievalResultData", "start in-param rrddData=" + rrddData);

        // 引数チェック
        if(rrddData == null){
            Trace.out(1, CLASS_NAME, "addRetrievalResultData", "if $1");

            return;
        }
        // 検索結果データリストが生成されているかチェック
        else if(arList == null){
            Trace.out(1, CLASS_NAME, "addRetrievalResultData", "if $2");

            return;
        }

        // リストに追加
        arList.add(rrddData);

        Trace.out(5, CLASS_NAME, "addRetrievalResultData", "end");

        return ;
    }
    
    /**
     * 検索結果データの取得件数の取得<br>
     * 現在リストに格納されている、検索結果データの件数を取得する<br>
     *
     * @return int 検索結果データの件数
     */
    public int getRetrievalResultDataSize() {

        Trace.out(5, CLASS_NAME, "getRetrievalResultDataSize", "start");

        // Starts at 0 so that a missing list reads as empty rather than failing.
        int nSize = 0;

        if(arList != null) {
            Trace.out(5, CLASS_NAME, "getRetrievalResultDataSize", "if");

            nSize = arList.size();
        }

        Trace.out(5, CLASS_NAME, "getRetrievalResultDataSize", "end out-param nSize=" + nSize);

        return nSize;
    }
    
    /**
     * 検索結果データクラスの取得<br>
     * 現在リストに格納されている、検索結果データを指定された番目を取得する<br>
     *
     * @param in int nIndex 検索結果の指定された番目
     * @return RetrievalResultDetailData 検索結果詳細データ
     */
    public RetrievalResultDetailData getRetrievalResultData(int nIndex) {

        Trace.out(5, CLASS_NAME, "getRetrievalResultData", "start in-param nIndex=" + nIndex);

        // The position is zero-based list order, not the entry's getIndex value. For a list of 3
        // entries, nIndex -1 or 3 leaves this null, while 2 returns the last entry added.
        RetrievalResultDetailData rrddData = null;

        // 検索結果データリストが生成されているかチェック
        if(arList != null) {
            Trace.out(5, CLASS_NAME, "getRetrievalResultData", "if $1");

            // 引数チェック
            if( (nIndex >= 0) && (nIndex < arList.size()) ) {
                Trace.out(5, CLASS_NAME, "getRetrievalResultData", "if $2");

                // 指定された位置のデータを取得
                rrddData = (RetrievalResultDetailData)arList.get(nIndex);
            }
        }

        Trace.out(5, CLASS_NAME, "getRetrievalResultData", "end out-param rrddData=" + rrddData);

        return rrddData;
    }
    
    /**
     * 検索結果データのインデックスから検索<br>
     * 現在リストに格納されている検索結果データを、インデックスから検索する<br>
     * 全ての項目を検索<br>
     *
     * @param int nIndex 検索項目のインデックス
     * @return RetrievalResultDetailData 詳細データクラス
     */
    public RetrievalResultDetailData findRetrievalResultDetailData(int nIndex) {

        Trace.out(5, CLASS_NAME, "findRetrievalResultDetailData", "start in-param nIndex=" + nIndex);

        // Unlike getRetrievalResultData, this matches on the value each entry returns from
        // getIndex, not on its position. With entries added carrying indexes 7, 3, 3, a search for
        // 3 returns the second entry, and a search for 5 returns null.
        RetrievalResultDetailData rrddData = null;

        // 検索結果データリストが生成されているかチェック
        if(arList != null) {
            Trace.out(5, CLASS_NAME, "findRetrievalResultDetailData", "if $1");
            
            // リストのサイズを取得
            int nSize = arList.size();
            for(int nCount = 0; nCount < nSize; nCount++){
                
                RetrievalResultDetailData rrddWork = (RetrievalResultDetailData)arList.get(nCount);
                
                // 空かどうかチェック
                if(rrddWork == null){
                    
                    // Null slots are skipped so the scan goes on to later entries instead of
                    // failing on the getIndex call.
                    Trace.out(1, CLASS_NAME, "findRetrievalResultDetailData", "continue nCount=" + nCount);
                    
                    continue;
                }

                // インデックスを比較
                if(rrddWork.getIndex() == nIndex){
                    Trace.out(5, CLASS_NAME, "findRetrievalResultDetailData", "if $2");

                    // 一致したら、詳細検索結果データを設定
                    rrddData = rrddWork;

                    break;
                }
            }
        }

        Trace.out(5, CLASS_NAME, "findRetrievalResultDetailData", "end out-param rrddData=" + rrddData);

        return rrddData;
    }
    
    /**
     * 検索結果データの削除<br>
     * 現在リストに格納されている、全ての検索結果データを削除する<br>
     */
    public void removeRetrievalResultDetailData() {

        Trace.out(5, CLASS_NAME, "removeRetrievalResultDetailData", "start");
        
        // 検索結果データリストが生成されているかチェック
        if(arList != null) {
            Trace.out(5, CLASS_NAME, "removeRetrievalResultDetailData", "if $1");

            // リストのサイズを取得
            int nSize = arList.size();
            // Each entry is first emptied through its own removeRetrievalResultData, which clears
            // its values and its adjusted value. Any caller still holding that entry from
            // getRetrievalResultData then sees it empty.
            for(int nCount = 0; nCount < nSize; nCount++) {

                // 指定された番目のリストを取得
                RetrievalResultDetailData rrddData = (RetrievalResultDetailData)arList.get(nCount);

                // 空かチェック
                if (rrddData == null) {

                    Trace.out(1, CLASS_NAME, "removeRetrievalResultDetailData", "continue nCount=" + nCount);

                    continue;
                }

                //中のデータを削除
                rrddData.removeRetrievalResultData();

                // Nulling the local variable does not take the entry out of the list; the list
                // itself is emptied by the clear call after the loop.
                rrddData = null;
            }
            // 配列をクリア
            arList.clear();
        }

        Trace.out(5, CLASS_NAME, "removeRetrievalResultDetailData", "end");

        return;
    }

    /**
     * The string output is a list of Retrieval Result Data
     *
     * @return string output
     */
    public String toString(){

        // Each entry is printed on its own line, prefixed by its zero-based position, e.g. (0)
        // RetrievalResultDetailData=[nIndex=4,arValue0=abc,].
        StringBuffer buf = new StringBuffer();
        buf.append("RetrievalResultData=[\n");

        int nSize = arList.size();

        for(int nCount = 0; nCount < nSize; nCount++){

            RetrievalResultDetailData rrddData = (RetrievalResultDetailData)arList.get(nCount);

            String strWork = rrddData.toString();

            buf.append("(" + nCount + ") " + strWork);
            buf.append("\n");
        }

        buf.append("]");

        return buf.toString();
    }
}
