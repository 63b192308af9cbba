/*
 * Keeps the retrieved results shown in the table and tells registered DivisionListener objects
 * about each added result and about each result removed when the list is cleared. addResult and
 * removeAllResults are the only paths that notify. The list handed out by getResultList is the
 * same object, so changes made through it reach no listener.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;

/**
 * テーブルに保持する検索結果情報のクラス
 *
 */
public class Division {
	/** 一覧へ格納する対象 */
	private List resultList = new ArrayList();
	/** リスナーリスト */
	private ListenerList listenerList = new ListenerList();
	
	/**
	 * 一覧の取得
	 * @return 検索結果の一覧
	 */
	public List getResultList() {
		return resultList;
	}
	
	/**
	 * 一覧のサイズ取得
	 * @return 検索結果の一覧サイズ
	 */
	public int size() {
		return resultList.size();
	}
	
	/**
	 * 一覧削除
	 */
	public void  removeAllResults(){
		int nSize  = resultList.size();
		int nCnt;
		RetrievalResultData rrdData = null;
		
		Object[] listeners = listenerList.getListeners();
		
		// Every listener hears about every result, one result at a time, while the list still
		// holds all of them; clearing happens only after all notifications.
		for(nCnt=0; nCnt < nSize; nCnt++){
			rrdData = (RetrievalResultData)resultList.get(nCnt);
			for (int i = 0; i<listeners.length; i++) {
				DivisionListener listener = 
								(DivisionListener)listeners[i];
				listener.resultRemoved(rrdData);
			}
		}
		resultList.clear();
	}
	
	/**
	 * リスナー追加
	 * @param listener リスナー情報
	 */
	public void addDivisionListener(DivisionListener listener) {
		listenerList.add(listener);
	}
	
	/**
	 * リスナー削除
	 * @param listener リスナー情報
	 */
	public void removeDivisionListener(DivisionListener listener) {
		listenerList.remove(listener);
	}
	
	/**
	 * 一覧への追加
	 * @param rrdData 追加する検索結果データ
	 */
	public void addResult(RetrievalResultData rrdData) {
		resultList.add(rrdData);		
		Object[] listeners = listenerList.getListeners();
		
		for (int i = 0; i<listeners.length; i++) {
			DivisionListener listener = (DivisionListener)listeners[i];
			listener.resultAdded(rrdData);
		}
	}
}
