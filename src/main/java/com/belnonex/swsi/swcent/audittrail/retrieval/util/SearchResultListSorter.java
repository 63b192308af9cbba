/*
 * Orders search-result rows for a JFace viewer by the column chosen through setColumnIndex, and
 * changeSortMode flips the direction. compare reads the RetrievalResultData detail at the column
 * index minus one. Column 1 is compared as an integer with a string fallback, other nonzero
 * columns by their adjusted string values, and column 0 leaves rows unordered. The result is
 * multiplied by the sort order, so one comparison serves both ascending and descending. The
 * previous-selection string is only stored and handed back to callers.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.util;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * この検索結果表示のソートを行うクラス
 */
public class SearchResultListSorter extends ViewerSorter {
	/** クラス名 */
	private static final String CLASS_NAME = "SearchResultListSorter";
	/** ソート順 (1:昇順 -1:降順) */
	private int nSortOrder = 1;
	/** 前回選択Row */
	private String strPrevious = "";
	/** 選択Column */
	private int nColumnIndex = 0;
	
	/**
	 * @param nColumnIndex 設定する nColumnIndex
	 */
	public void setColumnIndex(int nColumnIndex) {
		this.nColumnIndex = nColumnIndex;
	}
	
	/**
	 * ソート方法(昇順 or 降順)変更
	 */
	public void changeSortMode() {
		// Starting from 1, each call toggles between 1 and -1, so two calls restore the original
		// order.
		nSortOrder *= -1;
	}
	
	/**
	 * ソート方法(昇順 or 降順)取得
	 * @return nSortOrder 昇順 or 降順フラグ
	 */
	public int getSortMode() {
		return nSortOrder;
	}
	
	/**
	 * @return 前回選択値
	 */
	public String getPrevious() {
		return strPrevious;
	}
	/**
	 * @param strNewPrevious 設定する前回選択値
	 */
	public void setPrevious(String strNewPrevious) {
		strPrevious = strNewPrevious;
	}
    /**
	 * 比較 (オーバーライド)
	 * @param viewer ViewerインスタンスAPI
	 * @param objFront 検索結果データ(前方)
	 * @param objBack 検索結果データ(後方)
	 * @return 比較結果にソート順を掛けた値
	 */
	public int compare(Viewer viewer, Object objFront, Object objBack) {
		Trace.out(4, CLASS_NAME, "compare" 
			, "start in-param viewer="+viewer+" objFront="+objFront+" objBack="+objBack );
		
		int nResult = 0;
		RetrievalResultData rrdFront = (RetrievalResultData)objFront;
		RetrievalResultData rrdBack = (RetrievalResultData)objBack;
		
		if(nColumnIndex == 1){
			// 数値として比較し、数値でなければ文字列として比較する
			try{
				Trace.out(2,CLASS_NAME, "compare" , "if$1");
				// Column 1 reads detail 0. For the values "12" and "3" this gives 9, so "3" sorts
				// first when ascending, while a plain string comparison would put "12" first.
				nResult = Integer.parseInt(rrdFront.findRetrievalResultDetailData(nColumnIndex-1).getValue(0))
					- Integer.parseInt(rrdBack.findRetrievalResultDetailData(nColumnIndex-1).getValue(0));
				
			}catch(NumberFormatException nfe){
				// If either value is not an integer, the raw values are compared as strings and
				// the signed result is returned from here.
				nResult = rrdFront.findRetrievalResultDetailData(nColumnIndex-1).getValue(0).compareTo(
					rrdBack.findRetrievalResultDetailData(nColumnIndex-1).getValue(0));
				Trace.out(1,CLASS_NAME, "compare" , 
						   "fail out-param nResult * nSortOrder="+(nResult*nSortOrder));
				return (nResult*nSortOrder);
			}
		}else if(nColumnIndex != 0){
			String strRrdFront = rrdFront.findRetrievalResultDetailData(nColumnIndex-1).getAdjustValue();
			String strRrdBack = rrdBack.findRetrievalResultDetailData(nColumnIndex-1).getAdjustValue();
			nResult = strRrdFront.compareTo(strRrdBack);
		}
		Trace.out(4,CLASS_NAME, "compare" , 
			"end out-param nResult * nSortOrder="+(nResult*nSortOrder));
		return nResult*nSortOrder;
	}
}
