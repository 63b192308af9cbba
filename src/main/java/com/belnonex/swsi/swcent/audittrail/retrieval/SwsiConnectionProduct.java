/*
 * Connects the audit-trail retrieval view to the framework's product-connector interface: it
 * describes a two-level launcher entry, opens a numbered instance of the retrieval view on each
 * launch, and hides those instances on exit. All instances share the static counters nSecondaryId
 * and nDisposedCount. executionPlugin raises nSecondaryId and opens the view under ID
 * nSecondaryId-1. exit walks IDs 1 to nSecondaryId-1, and notifyViewDisposed resets both counters
 * once disposals catch up with launches. The first view reuses the plugin's existing connection
 * data, while later views open their own connection and must return definition info before the
 * view is shown.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.fw.exception.SwsiNotifyObject;
import com.belnonex.swsi.fw.ext.SwsiFrameWorkApi;
import com.belnonex.swsi.fw.ext.SwsiPluginInfo;
import com.belnonex.swsi.fw.ext.SwsiUpdateInfo;
import com.belnonex.swsi.fw.util.SwsiTranslateCIM;
import com.belnonex.swsi.swcent.audittrail.commons.communication.jni.RetrievalRelay;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.ArrayList;
import java.util.Calendar;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * 機能:
 *     SwsiConnectionProduct
 *     フレームワークAPIのプロダクトコネクタクラスの実装クラス
 */
public class SwsiConnectionProduct implements
        com.belnonex.swsi.fw.ext.SwsiConnectionProduct {

	/** クラス名 */
	private static final String CLASS_NAME = "SwsiConnectionProduct";

	/** 2次ID */
	private static int nSecondaryId = 1;
	
	/** 閉じたViewのカウント用変数 */
	private static int nDisposedCount = 1;
	
	/** NaviMW(PAFW連携)フラグ */
	private static boolean bNavi = false;
	
	/**
	 * Viewクラス側のdisposeメソッドから呼び出されるメソッド
	 */
	public static void notifyViewDisposed() {
		Trace.out(1,CLASS_NAME,"notifyViewDisposed","start");
		// Both counters start at 1 and so run one ahead of their events. For example, two launches
		// leave nSecondaryId at 3, and two disposals bring nDisposedCount to 3.
		nDisposedCount++;
		// Only when disposals equal launches do both counters go back to 1, so the next launch
		// reuses secondary ID "1". IDs raised through countUpSecondaryId count as launches here
		// too.
		if (nSecondaryId == nDisposedCount){
			Trace.out(2,CLASS_NAME,"notifyViewDisposed","if");
			nSecondaryId = 1;
			nDisposedCount = 1;
		}
		Trace.out(1,CLASS_NAME,"notifyViewDisposed","end");
	}

    /*
     * @see com.belnonex.swsi.fw.ext.SwsiConnectionProduct#getPluginInfo()
     */
    @Override
    public Object getPluginInfo() throws SwsiException{
    	SwsiException se;
    	SwsiPluginInfo spiParent;

    	Trace.out(1,CLASS_NAME,"getPluginInfo","start");
    	
    	try {
    		// フレームワークにログイン済みのユーザの取得
    		ArrayList arList = SwsiFrameWorkApi.getUser("SW/CENT");
    		// With no logged-in user for "SW/CENT" no launcher entry is built. The SwsiException
    		// thrown here goes through the first catch and is rethrown unchanged, not wrapped.
    		if(arList == null || arList.isEmpty()){
    			Trace.out(1,CLASS_NAME,"getPluginInfo","exception");
    			throw new SwsiException();
    		}
    		
    		// 祖父プラグインのアイコンイメージを取得する
    		Image imgParent = RetrievalPlugin.getDefault().getRegistryImage("/icons/swcent.png");
    		// 自プラグインのアイコンイメージを取得する
    		Image imgThis = RetrievalPlugin.getDefault().getRegistryImage(
    		        "icons/retrieval.png");
    		
    		// The parent node uses the parent plugin ID and empty strings. The child node carries
    		// the view ID that executionPlugin and exit compare against, plus the PRODUCT_POPUP
    		// and PRODUCT_HINT messages.
    		Trace.out(1,CLASS_NAME,"getPluginInfo","imgParent="+imgParent+" imgThis="+imgThis);
    		
    		// 祖父プラグイン
    		spiParent = new SwsiPluginInfo(
    					"com.belnonex.swsi.swcent",
    					Messages.getString("PARENT_LAUNCHER_TITLE"),	//$NON-NLS-1$
    					imgParent,
    					false,
    					true,
    					"",
    					"",
    					""
    		);
    			    		
    		// 自プラグイン
    		SwsiPluginInfo spiThis = new SwsiPluginInfo(
    					"com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView",	
    					Messages.getString("PRODUCT_LAUNCHER_NAME"),	//$NON-NLS-1$
    					imgThis,
    					true,
    					true,
    					Messages.getString("PRODUCT_POPUP"),	//$NON-NLS-1$
    					Messages.getString("PRODUCT_HINT"),		//$NON-NLS-1$
    					""
    			);
    			// 祖父プラグインの下位に自プラグインを装着する
    		spiParent.addMember(spiThis);
    			
			Trace.out(1,CLASS_NAME,"getPluginInfo","endout-param spiParent="+spiParent);
			// The parent is returned with the child attached as its member, giving the framework a
			// two-level tree.
			return spiParent;	
		}catch (SwsiException e) {
			Trace.out(1,CLASS_NAME,"getPluginInfo","exception in-param message="+e.getMessage()+" detailmesssage="+StackTrace.getStackTraceString(e));
			throw e;
        }catch (Exception e) {
        	// Any other failure is wrapped in a level-3 notify object with codes "198" and "0001".
        	// It carries the exception message, the stack trace and a CIM-formatted timestamp.
        	Trace.out(1,CLASS_NAME,"getPluginInfo","exception in-param message="+e.getMessage()+" detailmessage="+StackTrace.getStackTraceString(e));
        	Calendar calendar = Calendar.getInstance();
        	String strDateTime = CalendarControl.createDateTimeString(calendar);
        	strDateTime = SwsiTranslateCIM.getDateCIMString(strDateTime);
        	SwsiNotifyObject sno = new SwsiNotifyObject(3,Messages.getString("MESSAGEBOX_TITLE"),"com.belnonex.swsi.swcent.audittrail.retrieval",strDateTime,"198","0001",e.getMessage(),StackTrace.getStackTraceString(e));
        	se = new SwsiException(sno);
        	throw se;
        }
    }
    
	/*
	 * @see com.belnonex.swsi.fw.ext.SwsiConnectionProduct#executionPlugin(java.lang.String)
	 */
	@Override
	public boolean executionPlugin(String strID) throws SwsiException {
		
		Trace.out(1,CLASS_NAME,"executionPlugin","start");
		
	    SwsiNotifyObject sno;
	    SwsiException    se;
	    
		// メニューから「Run」時、Viewを開始する
		// IDが自プラグインの終端のパーツIDでなければ処理を実行しない
		if (!strID.equals("com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView")) {
			// Calls for any other ID return false before the counter is touched, so they do not
			// take a secondary ID.
			Trace.out(1,CLASS_NAME,"executionPlugin","fail. ID="+strID);
			return false;
		}
		//2次IDをカウントアップ
		nSecondaryId++;
		// The increment just above gives this launch the ID nSecondaryId-1; for example, the first
		// launch raises the counter from 1 to 2 and uses "1". The counter is not lowered if a
		// later step throws, so exit and notifyViewDisposed still count that slot.
		String strDateTime = CalendarControl.createDateTimeString(Calendar.getInstance());
		// This notify object is built before the access check so it can be passed to isAccChk and
		// thrown unchanged if the check fails.
		sno = new SwsiNotifyObject(2,Messages.getString("PRODUCT_LAUNCHER_NAME"),"com.belnonex.swsi.swcent.audittrail.retrieval",SwsiTranslateCIM.getDateCIMString(strDateTime),"004","0001",ErrorConstants.EMSG_004,"");
		//ユーザアカウント認証
		Trace.out(1,CLASS_NAME,"executionPlugin","SwsiFrameWorkApi.isAccChk()");
		boolean bRet = SwsiFrameWorkApi.isAccChk("opmgr", "com.belnonex.swsi.swcent.audittrail.retrieval", sno);
		Trace.out(1,CLASS_NAME,"executionPlugin","SwsiFrameWorkApi.isAccChk() ret = "+bRet);
		// On a failed check an NG audit record at level 2 naming the ID is written before the
		// throw. Nothing is stored for that ID and no view is opened.
		if(bRet == false){
			//監査ログ出力(NG)
			Common.outAudit(
					CLASS_NAME,
					"executionPlugin",
			        Messages.getString("RUN_BUTTON"),
					Messages.getString("PRODUCT_LAUNCHER_NAME"),
					Messages.getString("MESSAGE_AUDIT_LIST_RUN_ERROR")+String.valueOf(nSecondaryId-1),
					2
			);
			
			//例外をスローする
			throw new SwsiException(sno);
		}
		//表示項目を生成する
		RetrievalPlugin.getDefault().createDispItem(false);
		// 開かれているワークベンチを取得
		IWorkbench ibBench = PlatformUI.getWorkbench();
		// These lookups and createDispItem run outside the try, so an exception here escapes
		// without being turned into the 003 notify objects below.
		IWorkbenchWindow iwWindow = ibBench.getActiveWorkbenchWindow();
		IWorkbenchPage ibPage = iwWindow.getActivePage();
		try {
			// The first branch runs only when this launch got ID "1" and the plugin has not
			// connected yet. It copies the handle, psID and OS type of the plugin's own
			// ReferenceManager into a new one, stores it under "1" and sets the connect flag. Once
			// the flag is set, a later "1" after a counter reset takes the else branch and opens a
			// fresh connection.
			if ((nSecondaryId-1 == 1) && RetrievalPlugin.getDefault().isConnectFlag() == false){
				// 1Viewからの起動で接続していない場合、コネクション情報を生成し通信インスタンスを保存する
				ReferenceManager refManager = new ReferenceManager();
				refManager.setConnectHandle(RetrievalPlugin.getDefault().getRefManager().getConnectHandle());
				refManager.setPsID(RetrievalPlugin.getDefault().getRefManager().getPsID());
				refManager.setOsType(RetrievalPlugin.getDefault().getRefManager().getOsType());
				RetrievalPlugin.getDefault().setCommunication(String.valueOf(nSecondaryId-1), refManager);
				RetrievalPlugin.getDefault().setConnectFlag();
			}else{
				// 2View以降からの起動時、サーバ名を取得
			    String strServerName = RetrievalPlugin.getDefault().getServerName();
				// コネクション情報を確立する
				ReferenceManager refManager = new ReferenceManager();
				//通信するインスタンス(クラス)を作成する。
				refManager.connectLogMgr(strServerName, String.valueOf(nSecondaryId-1));

				// 通信インスタンスを保存
				RetrievalPlugin.getDefault().setCommunication(String.valueOf(nSecondaryId-1), refManager);
				// Definition info is read over the new handle only after the communication is
				// already stored under this ID. A null or empty result stops the launch before the
				// view opens.
				RetrievalRelay rrRelay = new RetrievalRelay();
				//定義情報の取得
				String[] strRet = rrRelay.getDefinitionInfo(refManager.getConnectHandle());
				if(strRet == null || strRet.length == 0){
					// The relay's error code picks the message: the read-file code gives
					// "001"/"0003", and any other code gives "014"/"0004".
					if(rrRelay.getErrcode() == RetrievalRelay.ERRORCODE_VALUE_READFILE){
						//情報なし
						sno = new SwsiNotifyObject(3,Messages.getString("PRODUCT_LAUNCHER_NAME"),"com.belnonex.swsi.swcent.audittrail.retrieval",SwsiTranslateCIM.getDateCIMString(strDateTime),"001","0003",ErrorConstants.EMSG_001,"");
					}else{
						//内部エラー
						sno = new SwsiNotifyObject(3,Messages.getString("PRODUCT_LAUNCHER_NAME"),"com.belnonex.swsi.swcent.audittrail.retrieval",SwsiTranslateCIM.getDateCIMString(strDateTime),"014","0004",ErrorConstants.EMSG_014,"");
					}					
					Trace.out(1,CLASS_NAME,"executionPlugin","fail");
					// This SwsiException passes through the SwsiException catch unchanged, so the
					// specific notify object reaches the framework.
					throw new SwsiException(sno);
				}
			}
		    // 【３】Viewパートの起動
			ibPage.showView("com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView",String.valueOf(nSecondaryId-1),IWorkbenchPage.VIEW_ACTIVATE);
			
			//監査ログ出力(OK)
			Common.outAudit(
					CLASS_NAME,
					"executionPlugin",
			        Messages.getString("RUN_BUTTON"),
					Messages.getString("PRODUCT_LAUNCHER_NAME"),
					Messages.getString("MESSAGE_AUDIT_LIST_RUN")+String.valueOf(nSecondaryId-1),
					0
			);

		}catch (PartInitException piException) {
			// showView with the secondary ID opens a separate view instance per launch, and only
			// after it succeeds is the OK audit record written at level 0. A PartInitException
			// from it becomes "003"/"0001".
			Trace.out(1,CLASS_NAME,"executionPlugin","exception in-param message="+piException.getMessage()+" detailmessage="+StackTrace.getStackTraceString(piException));
			// Viewの初期化エラー時の処理
			Calendar calendar = Calendar.getInstance();
			strDateTime = CalendarControl.createDateTimeString(calendar);
			strDateTime = SwsiTranslateCIM.getDateCIMString(strDateTime);
			sno = new SwsiNotifyObject(3,Messages.getString("MESSAGEBOX_TITLE"),"com.belnonex.swsi.swcent.audittrail.retrieval",strDateTime,"003","0001",ErrorConstants.EMSG_003,"");
			se = new SwsiException(sno);
			Trace.out(1,CLASS_NAME,"executionPlugin","exception out-param se="+StackTrace.getStackTraceString(se));
			throw se;
        }catch (SwsiException e) {
        	// Framework exceptions are rethrown as they are, so the access-check and
        	// definition-info notify objects are not replaced by the generic "003"/"0002" one
        	// below.
        	throw e;
        }catch (Exception e) {
        	// Covers other failures inside the try, such as one from connectLogMgr or the relay.
        	Trace.out(1,CLASS_NAME,"executionPlugin","exception in-param message="+e.getMessage()+" detailmessage="+StackTrace.getStackTraceString(e));
        	// 例外発生時の処理
			Calendar calendar = Calendar.getInstance();
        	strDateTime = CalendarControl.createDateTimeString(calendar);
        	strDateTime = SwsiTranslateCIM.getDateCIMString(strDateTime);
        	sno = new SwsiNotifyObject(3,Messages.getString("MESSAGEBOX_TITLE"),"com.belnonex.swsi.swcent.audittrail.retrieval",strDateTime,"003","0002",ErrorConstants.EMSG_003,"");
			se = new SwsiException(sno);
			Trace.out(1,CLASS_NAME,"executionPlugin","exception out-param se="+StackTrace.getStackTraceString(se));
			throw se;
        }

		Trace.out(1,CLASS_NAME,"executionPlugin","end");
        // true is reached only after the view has been shown and audited.
        return true;
    }

	/*
	 * @see com.belnonex.swsi.fw.ext.SwsiConnectionProduct#exit()
	 */
	@Override
	public boolean exit() throws SwsiException {
		//Viewのclose連携
		Trace.out(1,CLASS_NAME,"exit","start");
		//ワークベンチを取得
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();
		Trace.out(1,CLASS_NAME,"exit","workbench="+workbench+" window="+window+" page="+page);
		//全てのViewを非表示にする
		for(int nCnt = 1;nCnt < nSecondaryId;nCnt++){
			// The loop checks every ID handed out since the last reset; for example, nSecondaryId
			// 3 checks "1" and "2". IDs whose launch failed or whose view is already closed give a
			// null reference and are skipped.
			IViewReference reference = page.findViewReference("com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView", String.valueOf(nCnt));
			Trace.out(1,CLASS_NAME,"exit","reference="+reference);
			if (reference != null) {
				Trace.out(1,CLASS_NAME,"exit","if $1");
				// getView(true) may restore the part so it can be handed to hideView. The view is
				// flagged with setExit(true) before it is hidden.
				IViewPart view = reference.getView(true);
				Trace.out(1,CLASS_NAME,"exit","view="+view);
				if (view instanceof RetrievalView){
					// viewを非表示にする
					Trace.out(1,CLASS_NAME,"exit","if $2");
					((RetrievalView)view).setExit(true);
					page.hideView(view);
				}
			}
		}
		
		Trace.out(1,CLASS_NAME,"exit","end");
        // The result is true whether or not any view was found.
        return true;
	}

	/*
	 * @see com.belnonex.swsi.fw.ext.SwsiConnectionProduct#notifyUpdateUser(com.belnonex.swsi.fw.ext.SwsiUpdateInfo)
	 */
	@Override
	public boolean notifyUpdateUser(SwsiUpdateInfo suiInfo)
			throws SwsiException {
		// Returns false without reading the update info.
		Trace.out(1,CLASS_NAME,"notifyUpdateUser","start only");
		//ユーザ増減なし
		return false;
	}
	
	/*
	 * @see com.belnonex.swsi.fw.ext.SwsiConnectionProduct#notifyUpdateData(com.belnonex.swsi.fw.ext.SwsiUpdateInfo)
	 */
	@Override
	public boolean notifyUpdateData(SwsiUpdateInfo suiInfo)
			throws SwsiException {
		// Likewise ignores data updates and returns false.
		Trace.out(1,CLASS_NAME,"notifyUpdateDate","start only");
		// 何もしない
		return false;
	}	
	
	/**
	 * 2次IDを返す
	 * @return 2次ID
	 */
	public static int getSecondaryId() {
		Trace.out(1,CLASS_NAME,"getSecondaryId","start only");
		// The returned value is one past the last assigned secondary ID.
		return nSecondaryId;
	}

	/**
	 * 2次IDをカウントアップする
	 */
	public static void countUpSecondaryId() {
		Trace.out(1,CLASS_NAME,"countUpSecondaryId","start only");
		// Raising the counter here without opening a view still widens exit's loop and shifts the
		// count that notifyViewDisposed must reach before a reset.
		nSecondaryId++;
	}
	
	/**
	 * NaviMW(PAFW連携)フラグ
	 * @return bNavi
	 */
	public static boolean isNaviCooperation() {
		Trace.out(1,CLASS_NAME,"isNaviCooperation","start only");
		return bNavi;
	}

	/**
	 * NaviMW(PAFW連携)フラグをセットする
	 * @param navi bNaviを設定
	 */
	public static void setNaviCooperation(boolean navi) {
		Trace.out(1,CLASS_NAME,"setNaviCooperation","start only navi="+navi);
		// The flag is static, so one setting applies to every instance.
		bNavi = navi;
	}
	
	/**
	 * NaviMW(PAFW連携)のファイル名を返す
	 *
	 * @return String NaviMW(PAFW連携)のファイル名
	 * @throws Exception 例外が発生した場合
	 */
    public static String getNaviCooperationFileName()
		throws Exception {

    	Trace.out(1,CLASS_NAME,"getNaviCooperationFileName","start");
    	String strloadFileName = "";
    	// No separator is added before "var/tmp/", so the path from getMpataInstPath has to end
    	// with one for the CSV path to be well formed.
    	try {
	    	//CSVファイル名-インストールフォルダ/var/tmp
	        strloadFileName = SystemPath.getMpataInstPath()
	        	+ "var/tmp/"
	        	+ "NaviCooperation.csv";
    	}catch (Exception e) {
    		Trace.out(1,CLASS_NAME,"getNaviCooperationFileName","exception in-param message="+e.getMessage()+" detailmessage="+StackTrace.getStackTraceString(e));
    		// Any failure is rethrown as a plain Exception wrapping the original as its cause.
    		throw new Exception(e);
    	}
        
    	Trace.out(1,CLASS_NAME,"getNaviCooperationFileName","end");
        return strloadFileName;
        
    }
}
