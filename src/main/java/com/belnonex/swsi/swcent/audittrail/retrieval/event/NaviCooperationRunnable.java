/*
 * Holds a single cooperation flag that callers can read and replace; running it only writes a
 * trace entry and changes nothing.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.event;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

/**
 * 接続状態通知Runnableクラス。<br>
 */
public class NaviCooperationRunnable implements Runnable {

    /** "NaviCooperationRunnable"クラス */
    private static final String CLASS_NAME = "NaviCooperationRunnable";
    
    /**
     * Set by the constructor or setNaviCooperation and returned unchanged by getNaviCooperation.
     */
    private boolean bNaviCooperation = false;

    /**
     * コンストラクタ。
     */
    public NaviCooperationRunnable(boolean bNaviCooperation) {
        Trace.out(4, CLASS_NAME, "NaviCooperationRunnable", "start");

        this.bNaviCooperation = bNaviCooperation;
        
        Trace.out(4, CLASS_NAME, "NaviCooperationRunnable", "end");
    }
    
    public boolean getNaviCooperation() {
        return this.bNaviCooperation; 
    }
    
    public void setNaviCooperation(boolean bNaviCooperation) {
        this.bNaviCooperation = bNaviCooperation;
    }
    
    /**
     * Scheduling this runnable has no effect beyond the trace output.
     */
    public void run() {
        Trace.out(4, CLASS_NAME, "run", "start");
    }
}
