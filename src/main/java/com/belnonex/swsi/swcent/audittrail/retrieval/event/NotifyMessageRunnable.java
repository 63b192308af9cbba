/*
 * Carries one message for the audit log search view. When run, it restores the default cursor on
 * the shell from Common.getShell and hands the message to Common.sendNotifyMessage. The three
 * constructors fill different fields: an explicit level, codes, texts and id; a
 * SwsiNotifyObjectArray; or a single SwsiNotifyObject. run uses the array if it is non-null, then
 * the object, and otherwise the explicit fields. It does nothing when the view is null or reports
 * getExit() as true.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.event;

import com.belnonex.swsi.fw.exception.SwsiNotifyObject;
import com.belnonex.swsi.fw.exception.SwsiNotifyObjectArray;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import org.eclipse.swt.widgets.Shell;

/**
 * SMC WEB メッセージ通知Runnableクラス。<br>
 * 監査ログ検索画面にメッセージを通知するRunnbleクラスです。<br>
 */
public class NotifyMessageRunnable implements Runnable {
    /** "NotifyMessageRunnable"クラス */
    private static final String CLASS_NAME = "NotifyMessageRunnable";

    /** 通知レベル：要求処理の重大度 */
    private int nNotifyLevel = 1;

    /** メッセージコード */
    private String strCode = "";

    /** 詳細メッセージコード */
    private String strDetailCode = "";

    /** メッセージ */
    private String strMessage = "";

    /** 詳細メッセージ */
    private String strDetailMessage = "";

    /** 固有ID */
    private String strSecondaryId = "";

    /** 監査ログ検索画面クラス */
    private RetrievalView rvView = null;

    /** SwsiNotifyObjectArray */
    private SwsiNotifyObjectArray snoArray = null;

    /** SwsiNotifyObject */
    private SwsiNotifyObject snoObject = null;

    /**
     * コンストラクタ(1)。これは固有IDがある場合に使用します。<br>
     * @param rvView 監査ログ検索画面
     * @param nNotifyLevel 通知レベル：要求処理の重大度
     * @param strCode メッセージコード
     * @param strDetailCode 詳細メッセージコード
     * @param strMessage メッセージ
     * @param strDetailMessage 詳細メッセージ
     * @param strSecondaryId 固有ID
     */
    public NotifyMessageRunnable(RetrievalView rvView, int nNotifyLevel, String strCode, String strDetailCode, String strMessage, String strDetailMessage, String strSecondaryId) {
        // The trace shows the raw arguments, before null replacement.
        Trace.out(4, CLASS_NAME, "NotifyMessageRunnable", "start in-param nNotifyLevel=" + nNotifyLevel + " strCode=" + strCode + " strDetailCode=" + strDetailCode + " strMessage=" + strMessage + " strDetailMessage=" + strDetailMessage + " strSecondaryId=" + strSecondaryId);
        // Every string argument is changed from null to an empty string, so the explicit-field
        // path of run always passes non-null strings.
        if ( strCode == null ) {
            Trace.out(1, CLASS_NAME, "NotifyMessageRunnable", "if $1");
            strCode = "";
        }
        if ( strDetailCode == null ) {
            Trace.out(1, CLASS_NAME, "NotifyMessageRunnable", "if $2");
            strDetailCode = "";
        }
        if ( strMessage == null ) {
            Trace.out(1, CLASS_NAME, "NotifyMessageRunnable", "if $3");
            strMessage = "";
        }
        if ( strDetailMessage == null ) {
            Trace.out(1, CLASS_NAME, "NotifyMessageRunnable", "if $4");
            strDetailMessage = "";
        }
        if ( strSecondaryId == null ) {
            Trace.out(1, CLASS_NAME, "NotifyMessageRunnable", "if $5");
            strSecondaryId = "";
        }

        // rvView itself is not checked here; run handles a null view.
        this.rvView = rvView;
        this.nNotifyLevel = nNotifyLevel;
        this.strCode = strCode;
        this.strDetailCode = strDetailCode;
        this.strMessage = strMessage;
        this.strDetailMessage = strDetailMessage;
        this.strSecondaryId = strSecondaryId;

        Trace.out(4, CLASS_NAME, "NotifyMessageRunnable", "end");
    }

    /**
     * コンストラクタ(2)。<br>
     * @param rvView 監査ログ検索画面
     * @param snoArray SwsiNotifyObjectArray
     */
    public NotifyMessageRunnable(RetrievalView rvView, SwsiNotifyObjectArray snoArray) {
        // Fields not set here keep their initial values: level 1 and empty strings. If snoArray is
        // null, run falls back to sending those defaults.
        Trace.out(4, CLASS_NAME, "NotifyMessageRunnable", "start in-param ervView=" + rvView + " snoArray=" + snoArray);

        this.rvView =rvView;
        this.snoArray = snoArray;

        Trace.out(4, CLASS_NAME, "NotifyMessageRunnable", "end");
    }

    /**
     * コンストラクタ(3)。<br>
     * @param rvView 監査ログ検索画面
     * @param snoObject SwsiNotifyObject
     */
    public NotifyMessageRunnable(RetrievalView rvView, SwsiNotifyObject snoObject) {
        // The same fallback as constructor (2) applies when snoObject is null.
        Trace.out(4, CLASS_NAME, "NotifyMessageRunnable", "start in-param ervView=" + rvView + " snoObject=" + snoObject);

        this.rvView =rvView;
        this.snoObject = snoObject;

        Trace.out(4, CLASS_NAME, "NotifyMessageRunnable", "end");
    }

    /**
     * メッセージ通知を実施します。<br>
     */
    public void run() {
        Trace.out(4, CLASS_NAME, "run", "start");

        // A null view, or one whose getExit is true, means the message is dropped without touching
        // the shell.
        if ( rvView == null ) {
            Trace.out(1, CLASS_NAME, "run", "fail");
            return;
        }
        if ( rvView.getExit() == true ) {
            Trace.out(1, CLASS_NAME, "run", "end $1");
            return;
        }

        // シェルを取得します
        Shell shell = Common.getShell();

        // カーソルをデフォルトに変更
        shell.setCursor(null);

        // The array takes precedence over the single object. Both of these paths use the view's
        // current getSecondaryId, whereas the explicit-field path uses the id stored by
        // constructor (1).
        if ( snoArray != null ) {
            Trace.out(4, CLASS_NAME, "run", "if $1");
            // 共通部品のSWS共通メッセージ通知を呼び出す
            Common.sendNotifyMessage(snoArray, rvView.getSecondaryId());

        } else if ( snoObject != null ) {
            Trace.out(4, CLASS_NAME, "run", "if $2");
            // 共通部品のSWS共通メッセージ通知を呼び出す
            Common.sendNotifyMessage(snoObject, rvView.getSecondaryId());

        } else {
            Trace.out(4, CLASS_NAME, "run", "if $3");
            // 共通部品のSWS共通メッセージ通知を呼び出す
            Common.sendNotifyMessage(nNotifyLevel, strCode, strDetailCode, strMessage, strDetailMessage, strSecondaryId);
        }

        Trace.out(4, CLASS_NAME, "run", "end $2");
    }
}
