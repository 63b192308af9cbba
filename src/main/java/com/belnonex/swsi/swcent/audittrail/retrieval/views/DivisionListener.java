package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;

/**
 * Division のリスナ
 *
 */
public interface DivisionListener {
	/**
	 * 一覧にデータが追加されたことを伝える
	 * @param rrdData 対象の検索結果データ
	 */
	void resultAdded(RetrievalResultData rrdData);
	
	/**
	 * 一覧からデータが削除されたことを伝える
	 * @param rrdData 対象の検索結果データ
	 */
	void resultRemoved(RetrievalResultData rrdData);
}
