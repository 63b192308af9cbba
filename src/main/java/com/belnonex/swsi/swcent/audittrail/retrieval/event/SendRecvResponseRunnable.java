/*
 * Wraps a call to a RetrievalView's response exchange in a Runnable, so that another thread or an
 * event queue can run it later. The constructor fixes both the view and a continuation flag. Run
 * then picks the no-argument or the int overload of sendRecvResponse by that flag.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.event;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

/**
 * <p>
 * タイトル:AT elementSendRecvResponseRunnable
 * </p>
 * <p>
 * 説明:AT elementSendRecvResponseRunnable
 * </p>
 */
public class SendRecvResponseRunnable implements Runnable {

	private static final String CLASS_NAME = "SendRecvResponseRunnable";
	
	/**
	 * A null view is kept as given, and run then makes no call at all.
	 */
	private RetrievalView rvView = null;
	
	/** -1 の場合は引数なしの sendRecvResponse() を呼び出す */
	private int nContFlag = -1;

	/**
	 * Creates a new SendRecvResponseRunnable object.
	 * 
	 * @param rvView
	 *            応答を送受信するビュー
	 * @param nContFlag
	 *            継続フラグ (-1 の場合は指定なし)
	 */
	public SendRecvResponseRunnable(RetrievalView rvView, int nContFlag) {
		Trace.out(4, CLASS_NAME, "SendRecvResponseRunnable", "start in-param "
				+ "ervView=" + rvView);
		// A null view is only traced here, not rejected, so building the object never fails.
		if (rvView == null) {
			Trace.out(1, CLASS_NAME, "SendRecvResponseRunnable", "if "
					+ "ervView=" + rvView);
			
		}
		this.rvView = rvView;
		this.nContFlag = nContFlag;

		Trace.out(4, CLASS_NAME, "SendRecvResponseRunnable", "end");
	}

	public void run() {
		Trace.out(4, CLASS_NAME, "run", "start");
		
		if (rvView != null) {
			// Only the exact value -1 picks the no-argument call. Any other value, including 0 or
			// another negative, is passed through: new SendRecvResponseRunnable(v, 2) ends in
			// v.sendRecvResponse(2).
			if (nContFlag == -1) {
				rvView.sendRecvResponse();
			} else {
				rvView.sendRecvResponse(nContFlag);
			}
		} 

		Trace.out(4, CLASS_NAME, "run", "end");
	}
}
