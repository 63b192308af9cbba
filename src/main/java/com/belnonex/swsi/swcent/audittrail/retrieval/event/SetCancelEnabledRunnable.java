/*
 * Holds a view and a cancel-enabled flag, so that a later run calls setCancelEnabled(bCancel) on
 * that view. The call is skipped when the view is null, or when the view reports itself disposed
 * by the time run executes.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.event;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

/**
 * <p>
 * タイトル:SetCancelEnabledRunnable
 * </p>
 * <p>
 * 説明:ATスレッドを制御する
 * </p>
 */
public class SetCancelEnabledRunnable implements Runnable {

	private static final String CLASS_NAME = "SetCancelEnabledRunnable";
	
	private RetrievalView rvView = null;
	
	/**
	 * The flag is fixed at construction, so enabling and then disabling cancel needs two separate
	 * instances.
	 */
	private boolean bCancel = false;

	/**
	 * Creates a new SetCancelEnabledRunnable object.
	 * 
	 * @param rvView
	 *            対象のビュー
	 * @param bCancel
	 *            キャンセルの有効 / 無効
	 */
	public SetCancelEnabledRunnable(RetrievalView rvView, boolean bCancel) {
		Trace.out(4, CLASS_NAME, "SetCancelEnabledRunnable", "start in-param "
				+ "ervView=" + rvView);
		this.rvView = rvView;
		this.bCancel = bCancel;
		
		Trace.out(4, CLASS_NAME, "SetCancelEnabledRunnable", "end");
	}


	public void run() {
		Trace.out(4, CLASS_NAME, "run", "start");
		
		if (rvView != null) {
			// The view may be closed between construction and run, so getDispose is checked first.
			// A disposed view gets no call; the skip is only traced.
			if(!rvView.getDispose())
				rvView.setCancelEnabled(bCancel);
			else
				Trace.out(1, CLASS_NAME, "run", "already disposed.");
		} 
		

		Trace.out(4, CLASS_NAME, "run", "end");
	}
}
