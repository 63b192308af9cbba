/*
 * Animates a progress bar while a search runs. Each run moves the bar one step and then schedules
 * the same object again on the display timer 100 ms later. The loop ends without rescheduling once
 * the view reports no search or an interrupt, and the bar goes back to 0 unless the view is
 * disposed. A null display, view or bar also ends it.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.event;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * <p>
 * タイトル:AT elementSetProgressEventStatusRunnable
 * </p>
 * <p>
 * 説明:AT elementSetProgressEventStatusRunnable
 * </p>
 */
public class SetProgressEventStatusRunnable implements Runnable {

	private static final String CLASS_NAME = "SetProgressEventStatusRunnable";

	private Display display = null;
	
	private RetrievalView rvView = null;

	private ProgressBar prgEventStatus = null;

	/**
	 * Position of the bar, kept between runs of this same instance. It cycles 1, 2, … 30, then 0,
	 * then 1 again.
	 */
	private int nSelection = 0;

	/**
	 * Creates a new SetProgressEventStatusRunnable object.
	 * 
	 * @param display
	 *            タイマー実行に使用するディスプレイ
	 * @param rvView
	 *            プログレスバーを持つビュー
	 */
	public SetProgressEventStatusRunnable(Display display, RetrievalView rvView) {
		Trace.out(4, CLASS_NAME, "SetProgressEventStatusRunnable", "start in-param "
				+ "display=" + display + " ervView=" + rvView);
		this.display = display;
		this.rvView = rvView;

		Trace.out(4, CLASS_NAME, "SetProgressEventStatusRunnable", "end");
	}

	/**
	 * 検索中はプログレスバーを進め、100ms 後に自身を再実行する。
	 */
	public void run() {
		Trace.out(5, CLASS_NAME, "run", "start");
		if (display == null || rvView == null) {
			Trace.out(1, CLASS_NAME, "run", "fail $1 " + "display=" + display
					+ " rvView=" + rvView);
			return;
		}

		// The bar is read from the view on every run, not stored at construction.
		prgEventStatus = rvView.getProgressBar();
		if (prgEventStatus == null) {
			Trace.out(1, CLASS_NAME, "run", "fail $2");
			return;
		}

		// This is the only normal stop of the timer loop. The bar is reset only while the view is
		// alive.
		if (rvView.getSearch() == false || rvView.getInterrupt() == true) {
			if (rvView.getDispose() == false) {
				prgEventStatus.setSelection(0);
			}
			Trace.out(1, CLASS_NAME, "run", "getSearch() = false");
			return;
		}

		// Trace from 29: the next run sets 30, the run after that finds 30 >= 30 and sets 0, then
		// 1. A sweep therefore has 31 positions, about 3.1 seconds at 100 ms each.
		if (nSelection >= 30) {
			nSelection = 0;
		} else {
			nSelection++;
		}

		Trace.out(5, CLASS_NAME, "run", "nSelection=" + nSelection);
		prgEventStatus.setSelection(nSelection);

		// SWT throws on timerExec once the Display is disposed, so rescheduling happens only while
		// it is alive.
		if(!display.isDisposed()){
			// Passing this, not a new object, keeps nSelection counting from where it stopped.
			display.timerExec(100, this);
		}

		Trace.out(5, CLASS_NAME, "run", "end");
	}
}
