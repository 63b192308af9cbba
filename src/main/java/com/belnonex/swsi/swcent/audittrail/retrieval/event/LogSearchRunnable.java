/*
 * Polls the manager connection for audit log search responses on behalf of RetrievalView, one
 * batch per run, rescheduling itself through Display.timerExec every 500 ms while results
 * continue. Each run looks up the ReferenceManager by secondary id and checks interruption, the
 * connection and whether the view is still searching. It then calls recvResponse, which appends
 * records to the shared result list. The outcome goes back to the view as separate Runnables
 * queued on the display after a delay. Other code steers a running poll through setCancel and
 * setInterrupt, which are read on the next run.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.event;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.fw.exception.SwsiNotifyObjectArray;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Display;

/**
 * 監査ログ検索画面の監査ログ検索処理実行Runnableクラス。<br>
 */
public class LogSearchRunnable implements Runnable {
    /** "LogSearchRunnable"クラス */
    private static final String CLASS_NAME = "LogSearchRunnable";

    /** ディスプレイ */
    private Display display = null;
    /** RetrievalView */
    private RetrievalView rvView = null;

    /** 該当レコードリスト */
    private ArrayList arRetrievalResultList = null;

    /** 固有ID */
    private String strSecondaryId = "";

    /** レスポンスレコード番号 */
    private int nNumber = 1;

    /** 継続中かどうかを判断する変数 */
    private boolean bCont = false;

    /** キャンセルかどうかを判断する変数 */
    private boolean bCancel = false;

    /** 中断チェックを行う変数 */
    private boolean bInterrupt = false;

    /**
     * コンストラクタ。<br>
     * @param display ディスプレイ
     * @param rvView rvView RetrievalView
     * @param arRetrievalResultList 該当レコードリスト
     * @param nNumber レスポンスレコード番号
     * @param strSecondaryId 固有 ID
     */
    public LogSearchRunnable(Display display, RetrievalView rvView,
            ArrayList arRetrievalResultList, int nNumber, String strSecondaryId) {
        Trace.out(4, CLASS_NAME, "LogSearchRunnable", "start in-param display=" + display + " rvView=" + rvView + " arRetrievalResultList=" + arRetrievalResultList + " nNumber=" + nNumber + " strSecondaryId=" + strSecondaryId);
        
        // Null arguments are only traced; the object is still built, and run later guards only
        // against a null rvView.
        if ( display == null || rvView == null || arRetrievalResultList == null ) {
            Trace.out(1, CLASS_NAME, "LogSearchRunnable",
                "if $1 display=" + display + " rvView=" + rvView +" arRetrievalResultList=" + arRetrievalResultList);
        }
        
        // A null id is replaced so the communication lookup and the trace text never receive null.
        if ( strSecondaryId == null ) {
            Trace.out(1, CLASS_NAME, "LogSearchRunnable", "if $2");
            strSecondaryId = "";
        }

        this.display = display;
        this.rvView = rvView;
        this.arRetrievalResultList = arRetrievalResultList;
        this.nNumber = nNumber;
        this.strSecondaryId = strSecondaryId;
        // Reset so that the first run schedules the progress status update.
        this.bCont = false;

        Trace.out(4, CLASS_NAME, "LogSearchRunnable", "end");
    }

    /**
     * キャンセルかどうかを変更します。<br>
     * @param bCancel キャンセルかどうか(true：キャンセル False：キャンセルしない)
     */
    public void setCancel(boolean bCancel) {
        this.bCancel = bCancel;
    }

    /**
     * キャンセルかどうかを取得します。<br>
     * @return キャンセルかどうか(true：キャンセル False：キャンセルしない)
     */
    public boolean getCancel() {
        return this.bCancel;
    }
    
    /**
     * 中断チェックを変更します。<br>
     * @param bInterrupt 中断チェック(true：通信中断中 False：通信状態)
     */
    public void setInterrupt(boolean bInterrupt) {
        this.bInterrupt = bInterrupt;
    }

    /**
     * レスポンスを受信して監査ログチェーントビューに表示します。<br>
     */
    public void run() {
        Trace.out(4, CLASS_NAME, "run", "start");

        if ( rvView == null ) {
            Trace.out(4, CLASS_NAME, "run", "fail $1");
            return;
        }

        // The connection for this search is looked up by the secondary id; a null result is
        // handled as an error below.
        ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);

        if ( refManager == null ) {
            // 監査ログ検索画面が破棄されていない場合は、監査ログ検索画面にメッセージと「キャンセル」ボタンを制御を送る
            if ( !rvView.getDispose() ) {
                NotifyMessageRunnable rnb = new NotifyMessageRunnable(rvView, 3, "010", "0008", ErrorConstants.EMSG_010, "", strSecondaryId);
                // Both notifications run on the display thread after 1000 ms. Nothing else is
                // scheduled, so polling stops here.
                display.timerExec(1000, rnb);

                SetCancelEnabledRunnable rnb2 = new SetCancelEnabledRunnable(rvView, false);
                display.timerExec(1000, rnb2);
            }

            Trace.out(4, CLASS_NAME, "run", "fail $2");
            return;
        }

        // bCont persists across reschedules of this same instance, so only the first pass queues
        // the progress status runnable, after 100 ms.
        if ( bCont == false ) {
            SetProgressEventStatusRunnable spesProgress = new SetProgressEventStatusRunnable(display, rvView);
            display.timerExec(100, spesProgress);
            bCont = true;
        }

        // レスポンスの受信にて継続か否かの判断結果を取得(継続ありの場合は 1、無しの場合は 0、
        // 異常が発生した場合は -1)するための変数。
        int nContFlag = 0;
        // 表示する最大レコード数の設定値を取得する
        int nMaxLine = rvView.getSetting_MaxLine();
        Trace.out(2, CLASS_NAME, "run", " nMaxLine:[" + nMaxLine + "]" );
        // nResultLine and lStartTime are reset on every run; see the 30-second check below.
        int nResultLine = 0;
        long lStartTime = System.currentTimeMillis();

        // An interrupt stops polling silently: nothing is sent to the view and the runnable is not
        // rescheduled.
        if ( bInterrupt ) {
            Trace.out(1, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "end. bInterrupt=" + bInterrupt);
            return;
        }

        // 通信状態を取得
        if ( !refManager.isConnection() ) {
            Trace.out(4, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "end" + " $1");
            return;
        }

        // 画面起動中チェックを実施
        if ( rvView.getSearch() == false ) {
            Trace.out(2, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "rvView.getSearch() == false");

            // 監査ログ検索のキャンセル要求を送信
            try {
                 // 監査ログ検索画面が廃棄済みの場合は何もしない
                if ( rvView.getDispose() == false ) {
                    // The search was ended on the view side, so the manager is told to cancel
                    // unless the view is already disposed. A failure here is only traced, and
                    // polling stops either way.
                    refManager.logSearchCancel(strSecondaryId);
                }
            } catch (SwsiException e) {
                Trace.out(1, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "exception" + " $1 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
                // 処理なし
            }
            return;
        }

        // マネージャと通信
        try {

            Trace.out(1, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "start. recvResponse()");
            // The current list size and the list itself are passed in, and the record number
            // continues from where the list ends: nNumber 1 with 50 records already held asks from
            // 51. When run is driven by timerExec it executes on the display thread, so this call
            // blocks that thread while it waits.
            nContFlag = refManager.recvResponse(arRetrievalResultList.size(), arRetrievalResultList, nMaxLine, nNumber + arRetrievalResultList.size(), strSecondaryId);
            Trace.out(1, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "end. recvResponse() nContFlag=" + nContFlag);

        } catch (SwsiException e) {

            Trace.out(1, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "exception" + " $2 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));

            // On a communication exception, the error is shown only if it translates to a notify
            // array. The cancel-button update is always queued, and polling ends.
            SwsiNotifyObjectArray swNotifyObjArray = Common.translateSwsiNotifyObjectArray(e);
            if ( swNotifyObjArray != null ) {
                NotifyMessageRunnable rnb = new NotifyMessageRunnable(rvView, swNotifyObjArray);
                display.timerExec(1000, rnb);
            }

            // 「キャンセル」ボタンを押下不可から押下可能に変更するメッセージを監査ログ検索画面に送る
            SetCancelEnabledRunnable rnb2 = new SetCancelEnabledRunnable(rvView, false);
            display.timerExec(1000, rnb2);

            Trace.out(4, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "fail" + " $3");
            return;
        }

        // A result of -1 reports a fixed error message to the view and ends polling.
        if ( nContFlag == -1 ) {
            // 監査ログ検索画面にメッセージと「キャンセル」ボタンを制御を送る
            NotifyMessageRunnable rnb = new NotifyMessageRunnable(rvView, 3, "012", "0004", ErrorConstants.EMSG_012, "", strSecondaryId);
            display.timerExec(1000, rnb);

            // 「キャンセル」ボタンを押下不可から押下可能に変更するメッセージを監査ログ検索画面に送る
            SetCancelEnabledRunnable rnb2 = new SetCancelEnabledRunnable(rvView, false);
            display.timerExec(1000, rnb2);

            Trace.out(4, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "fail" + " $4");
            return;
        }

        if ( bCancel == true ) {
            // The cancel request goes to the manager only when recvResponse reported 0. Unless
            // that request throws, the view then gets SetCancelEnabledRunnable(true), and polling
            // ends.
            try {
                 // 監査ログ取得のキャンセル要求を送信
                if ( nContFlag == 0 ) {
                    refManager.logSearchCancel(strSecondaryId);
                }
            } catch (SwsiException e) {
                Trace.out(1, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "exception" + " $3 in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));

                SwsiNotifyObjectArray swNotifyObjArray = Common.translateSwsiNotifyObjectArray(e);
                if ( swNotifyObjArray != null ) {
                    NotifyMessageRunnable rnb = new NotifyMessageRunnable(rvView, swNotifyObjArray);
                    display.timerExec(1000, rnb);
                }

                // 「キャンセル」ボタンを押下不可から押下可能に変更するメッセージを監査ログ検索画面に送る
                SetCancelEnabledRunnable rnb2 = new SetCancelEnabledRunnable(rvView, false);
                display.timerExec(1000, rnb2);

                Trace.out(4, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "fail" + " $5");
                return;
            }
            // 「キャンセル」ボタンを押下不可から押下可能に変更するメッセージを監査ログ検索画面に送る
            SetCancelEnabledRunnable rnb2 = new SetCancelEnabledRunnable(rvView, true);
            display.timerExec(1000, rnb2);
            
            Trace.out(4, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "end" + " $2");
            return;
        }

        // Reaching the configured maximum ends polling and passes the current flag to the view,
        // e.g. with nMaxLine 1000 and 1000 records held.
        if ( arRetrievalResultList.size() >= nMaxLine ) {
            // 監査ログ検索画面にレスポンス応答処理を送る
            SendRecvResponseRunnable rnb = new SendRecvResponseRunnable(rvView, nContFlag);
            display.timerExec(1000, rnb);
            
            Trace.out(4, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "end" + " $3");
            return;
        }

        // 監査ログ検索画面にレスポンス応答処理を送る
        if ( nContFlag == 1 ) {
            Trace.out(4, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "if" + " $1");
            // nResultLine is 0 and lStartTime is taken at the top of this run. So the timeout
            // branch fires only when the list is still empty and this single pass took more than
            // 30000 ms; then the real flag is sent and polling ends.
            long lEndTime = System.currentTimeMillis();
            // ログが取得できてない状態が30秒続いたら終了する。
            if ( nResultLine == arRetrievalResultList.size() && lEndTime - lStartTime > 30000 ) {
                // 監査ログ検索画面にレスポンス応答処理を送る
                SendRecvResponseRunnable rnb = new SendRecvResponseRunnable(rvView, nContFlag);
                display.timerExec(1000, rnb);
                
                Trace.out(1, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "fail" + " $6");
                return;
            }
            // 監査ログ検索画面にレスポンス応答処理（再試行）を送る
            SendRecvResponseRunnable rnb = new SendRecvResponseRunnable(rvView, -1);
            // Otherwise the view is sent -1, and the method falls through to reschedule itself.
            display.timerExec(1000, rnb);
        }
        else if ( nContFlag == 0 ) {
            // 監査ログ検索画面にレスポンス応答処理を送る
            SendRecvResponseRunnable rnb = new SendRecvResponseRunnable(rvView, nContFlag);
            // No further responses: the final flag goes to the view and polling ends.
            display.timerExec(1000, rnb);
            
            Trace.out(4, CLASS_NAME, "run", "[ID=" + strSecondaryId + "] " + "end" + " $4");
            return;
        }

        // Reached when nContFlag is 1, or any value other than -1 and 0. The next poll is queued
        // after 500 ms only while the display is not disposed.
        boolean bDispose = display.isDisposed();
        if ( bDispose == false ) {
            display.timerExec(500, this);
        }
    }
}
