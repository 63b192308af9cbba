/*
 * Posts a runnable supplied by the caller to the SWT UI thread about once a second. Each run
 * queues rnb with asyncExec and registers itself again with timerExec(1000). setRunnable must be
 * called before the first run: while rnb is null, checkAsyncExec only traces and returns false, so
 * nothing is scheduled. The cycle also ends once the display is disposed. A later setRunnable
 * changes what the following ticks post.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.event;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import org.eclipse.swt.widgets.Display;

/**
 * <p>
 * タイトル:ThreadSwtAccess
 * </p>
 * <p>
 * 説明:ATスレッドを制御する
 * </p>
 */
public class ThreadSwtAccess implements Runnable {

	private static final String CLASS_NAME = "ThreadSwtAccess";

	private Display display = null;
	
	private Runnable rnb = null;
	
	/**
	 * Creates a new ThreadSwtAccess object.
	 * 
	 * @param display
	 *            タイマー実行に使用するディスプレイ
	 */
	public ThreadSwtAccess(Display display) {
		Trace.out(4, CLASS_NAME, "ThreadSwtAccess", "start in-param "
				+ "display=" + display );
		// A null display is only traced. The later run then stops in checkAsyncExec.
		if (display == null) {
			Trace.out(1, CLASS_NAME, "ThreadSwtAccess", "if " + "display="
					+ display );
		}
		this.display = display;

		Trace.out(4, CLASS_NAME, "ThreadSwtAccess", "end");
	}

	public void setRunnable( Runnable rnb ){
		this.rnb = rnb;
	}
	
	/**
	 * ディスプレイが有効なら 1 秒後に自身の再実行を登録する。
	 */
	private boolean checkAsyncExec(){
		Trace.out(4, CLASS_NAME, "checkAsyncExec", "start");
		
		if (display == null || rnb == null) {
			Trace.out(1, CLASS_NAME, "checkAsyncExec",
					"fail $1 " + "display=" + display + " rnb=" + rnb);
			return false;
		}
		if( ! display.isDisposed() ){			
			// asyncExec does not wait for rnb. A slow rnb is therefore not counted in the 1000 ms
			// before the next tick.
			display.asyncExec(rnb);
			display.timerExec(1000, this);
		}	
		else{
			Trace.out(4, CLASS_NAME, "checkAsyncExec",
					"fail $2");
			return false;
		}
		
		Trace.out(4, CLASS_NAME, "checkAsyncExec", "end");		
		return true;
	}

	public void run() {
		Trace.out(4, CLASS_NAME, "run", "start");

		checkAsyncExec();
		
		Trace.out(4, CLASS_NAME, "run", "end");
	}
}
