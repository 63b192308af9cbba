package com.belnonex.swsi.swcent.audittrail.retrieval.communication;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.fw.exception.SwsiNotifyObject;
import com.belnonex.swsi.fw.util.SwsiTranslateCIM;
import com.belnonex.swsi.swcent.audittrail.commons.communication.jni.RetrievalRelay;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.file.FileUtil;
import com.belnonex.swsi.swcent.audittrail.retrieval.file.RetrievalCsvFile;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;

/**
 * This is a business logic class dealing with a retrieval dialog.
 */

public class ReferenceManager
{
    /**
     *  Definition of a class name.
     */
    private static final String CLASS_NAME = "ReferenceManager"; //$NON-NLS-1$

    /**
     * Object of ReferenceManager
     */
    private static ReferenceManager manager = null;

    /**
     *  Number of elements per error entry.
     */
    private static final int CNT_ERROR = 8;

    /**
     *  Position of a function name.
     */
    private static final int POS_FUNCNAME = 0;

    /**
     *  Position of the detail error code.
     */
    private static final int POS_DERRORCODE  = 1;

    /**
     *  Position of the date and time.
     */
    private static final int POS_DATE_TIME = 4;

    /**
     *  Position of a message.
     */
    private static final int POS_MESSAGE = 5;

    /**
     *  Position of a message of detail.
     */
    private static final int POS_DMESSAGE = 6;

    /**
     *  Value that indicates that there is no filter setup of the rank management
     */
    private static final int VALUE_EXCLUSIVE_NONE = 0;

    /**
     *  Value for using the filter setup of the rank management
     */
    private static final int VALUE_EXCLUSIVE_USE = 1;

    /**
     *  Value which does not use the filter setup of the rank management
     */
    private static final int VALUE_EXCLUSIVE_UNUSE = 2;

    /**
     *  Value that a full character string is matched
     */
    private static final int VALUE_AGREEMENT_FULL = 1;

    /**
     *  Value that a partial string is matched
     */
    private static final int VALUE_AGREEMENT_PART = 2;

    /**
     *  A connection handle.
     */
    private int nConnectHandle = 0;
    /**
     *  PS-ID of management server
     */
    private int nPsID = 0;
    /**
     *  OS type of management server
     */
    private int nOsType = 0;

    /**
     *  Request length of data.
     */
    private static final int VALUE_REQUEST_LIST = 50;

    /**
     *  Error code of acquisition of a directory.
     */
    private int nRet_getDir = 0;

    /**
     * The native libraries are loaded once, when the class is initialized: MpAta first, then
     * RetrievalRelay. If either cannot be loaded, the link error escapes class initialization and
     * no instance can be created.
     */
    static
    {
        System.loadLibrary ("MpAta");
        System.loadLibrary ("RetrievalRelay");
    }

    /**
     * Created in the constructor. Every server call in this class goes through this single relay.
     */
    private RetrievalRelay rrRelay = null;

    /**
     * The constructor
     */
    public ReferenceManager()
    {
        Trace.out( 1, CLASS_NAME, "ReferenceManager", "start only" );

        // RetrievalRelayの生成
        rrRelay = new RetrievalRelay();
        manager = this;
    }

    /**
     * Object of this class is returned.
     * @return Object
     */
    public static ReferenceManager getDefault()
    {
        return manager;
    }

    /**
     * This is method for performing the initialization processing in a dialog.
     * It connects to the management server and acquires the definition information.
     *
     * @param dicDefinelist   Definition file information.
     * @return  True when it succeeds.
     * @exception SwsiException     a severe error exception exception.
     */
    public boolean initGUI( DefinitionInfoControl dicDefinelist ) throws SwsiException
    {
        Trace.out(1, CLASS_NAME, "initGUI", "start arDefinelist=" + dicDefinelist);

        boolean bRet = false;

        // 例外処理
        SwsiException swsiException = new SwsiException();
        // A null buffer is rejected before any connection is opened.
        if ( dicDefinelist == null )
        {
            Trace.out(1, CLASS_NAME, "initGUI", "fail arDefinelist=null");
            // SWSI-I014
            swsiException.addObject( makeSwsiNotifyObject("014", "0001", ErrorConstants.EMSG_014, "") ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            throw swsiException;
        }

        // 管理サーバ・ホスト名の取得
        try
        {
            // Connects with secondary ID "1". The handle stored by connectLogMgr is the one
            // getDefinitionInfo uses next.
            String strServerName = RetrievalPlugin.getDefault().getServerName();

            // 管理サーバの接続
            connectLogMgr(strServerName, "1");
        }
        catch ( SwsiException e )
        {
            Trace.out(1, CLASS_NAME, "initGUI", "exception connectLogMgr - SwsiException");
            throw e;
        }

        try
        {
            // 定義情報の取得
            ArrayList arListErr = new ArrayList<String>();
            bRet = getDefinitionInfo( nConnectHandle, dicDefinelist, arListErr );
            if ( ! bRet )
            {
                Trace.out(1, CLASS_NAME, "initGUI", "fail InitGUI");
                // 定義ファイルからのエラーコードの可能性
                if ( arListErr.size() == 2 )
                {
                    // Relay error code 6 from the definition read is reported as SWSI-I001. Every
                    // other failure, and any list whose size is not 2, falls through to SWSI-I014.
                    String strCode = (String)arListErr.get(1);
                    if ( strCode.equals( Integer.toString(RetrievalRelay.ERRORCODE_VALUE_READFILE) ))
                    {
                        // SWSI-I001
                        makeSwsiNotifyObject(swsiException, "001", "0002", ErrorConstants.EMSG_001, arListErr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        throw swsiException;
                    }
                }
                // SWSI-I014
                makeSwsiNotifyObject(swsiException, "014", "0002", ErrorConstants.EMSG_014, arListErr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                throw swsiException;
            }
        }
        catch ( SwsiException e )
        {
            // Exceptions already built above pass through unchanged, so the generic handler below
            // does not wrap them a second time.
            throw e;
        }
        catch ( Exception e )
        {
            Trace.out(1, CLASS_NAME, "initGUI", "exception" + StackTrace.getStackTraceString( e ));
            // SWSI-I014
            swsiException.addObject( makeSwsiNotifyObject("014", "0003", ErrorConstants.EMSG_014, e) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            throw swsiException;
        }
        Trace.out( 1, CLASS_NAME, "initGUI", "end" );
        // bRet is always true here, because every false result throws above.
        return true;
    }

    /**
     * Definition information acquisition processing is performed.
     * @param nConnectHandle connection Handle
     * @param dicDefinitionInfo definition file information buffer
     * @param arListErr error information output buffer
     * @return boolean true:success false:failure
     */
    private boolean getDefinitionInfo( int nConnectHandle, DefinitionInfoControl dicDefinitionInfo, ArrayList arListErr ) throws Exception
    {
        Trace.out( 1, CLASS_NAME, "getDefinitionInfo", "start nConnectHandle=" + nConnectHandle + " dicDefinitionInfo=" + dicDefinitionInfo + " arListErr=" + arListErr );

        //定義情報取得
        String[] strRet = rrRelay.getDefinitionInfo( nConnectHandle );
        // NULL check
        if ((strRet == null) || (0 == strRet.length))
        {
            // On a null or empty answer the error list gets exactly two entries, the handle and
            // the relay error code. initGUI relies on that size of 2 to read the code at index 1.
            arListErr.add( String.valueOf( nConnectHandle ) );
            arListErr.add( String.valueOf( rrRelay.getErrcode() ) );
            Trace.out( 1, CLASS_NAME, "getDefinitionInfo", "fail" );
            return false;
        }

        int nSize = strRet.length;
        Trace.out( 4, CLASS_NAME, "getDefinitionInfo", "nSize=" + nSize );

        // リスト保存対象のアイテムありの場合
        if ( nSize > 0 )
        {
            // The array is one count followed by 18 strings per item, in the fixed order below.
            // Example: a count of 2 needs 1 + 2 * 18 = 37 strings. A short array or a non-numeric
            // field throws, and initGUI turns that into SWSI-I014 with detail 0003.
            int nPos = 0;
            int nCnt = Integer.parseInt( strRet[nPos++] );
            Trace.out( 4, CLASS_NAME, "getDefinitionInfo", "nCnt=" + nCnt );

            for ( int nIndex = 0; nIndex < nCnt; nIndex++ )
            {
                DefinitionItem diItem = new DefinitionItem();
                Trace.out( 4, CLASS_NAME, "getDefinitionInfo", " diItem=" + diItem );

                // 順序番号
                diItem.setIndex( Integer.parseInt( strRet[nPos++] ));
                // 属性名
                diItem.setName( strRet[nPos++] );
                // 検索対象可否
                diItem.setSearchFlag( Integer.parseInt( strRet[nPos++] ));
                // 表示タイプ
                diItem.setDisplayType( Integer.parseInt( strRet[nPos++] ));
                // 親階層の順序番号
                diItem.setParentIndex( Integer.parseInt( strRet[nPos++] ));
                // 子構成
                diItem.setChildrenNumber( Integer.parseInt( strRet[nPos++] ));
                // 排他制御可否
                diItem.setExclusion( Integer.parseInt( strRet[nPos++] ));
                // 説明文
                diItem.setExplanation( strRet[nPos++] );
                // 上限値
                diItem.setCeiling( Integer.parseInt( strRet[nPos++] ));
                // 下限値
                diItem.setFloor( Integer.parseInt( strRet[nPos++] ));
                // 表示可否
                diItem.setVisible( Integer.parseInt( strRet[nPos++] ));
                // 文字入力数
                diItem.setInputMaxLength( Integer.parseInt( strRet[nPos++] ));
                // Class名
                diItem.setContentName( strRet[nPos++] );
                // データタイプ
                diItem.setDataType( Integer.parseInt( strRet[nPos++] ));
                // ランク管理用検索の付加条件フラグ
                diItem.setRankSearch( Integer.parseInt( strRet[nPos++] ));
                // 固定値を指定
                diItem.setFixedValue( strRet[nPos++] );
                // 表示順序
                diItem.setColumnIndex( Integer.parseInt( strRet[nPos++] ));
                // 種別正規化定義ファイル名
                diItem.setRegularization( strRet[nPos++] );
                // Items are handed over in the order received. The index read from the data is
                // stored on the item and does not decide its position here.
                dicDefinitionInfo.setDefinitionItem( diItem );
            }
        }
        Trace.out( 1, CLASS_NAME, "getDefinitionInfo", "end" );
        return true;
    }

    /**
     *             The connection to the appointed file server is performed.
     * <pre>
     * Necessary information for server connection is passed and the server is connected.
     * </pre>
     *
     * @param strServerName                                          File servar name
     * @param strSecondaryId                 Application secondary ID.
     * @return                                               0 when it succeeds.
     * @exception SwsiException                                      When the connection fails or an exception occurs.
     */
    public int connectLogMgr( String strServerName, String strSecondaryId ) throws SwsiException
    {
        Trace.out(1, CLASS_NAME, "connectLogMgr", "[ID=" + strSecondaryId + "] " + "start" + " strServerName=" + strServerName);

        // 例外処理
        SwsiException swsiException = new SwsiException();
        try
        {

            // 処理を実行する
            Trace.out(2, CLASS_NAME, "connectLogMgr", "[ID=" + strSecondaryId + "] " + "nConnectHandle=" + nConnectHandle);
            //　CIMRetrieval接続処理

            int nRet = rrRelay.connect( RetrievalRelay.PLUGIN_TYPE_RETRIEVAL, strServerName, RetrievalPlugin.getDefault().getLogLocation(), RetrievalPlugin.getDefault().getUserName(), strSecondaryId );
            // On failure the handle, PS-ID and OS type keep their previous values; they change
            // only after a zero return.
            if( nRet != 0 )
            {
                Trace.out(1, CLASS_NAME, "connectLogMgr", "[ID=" + strSecondaryId + "] " + "fail" + " errorcode=" + rrRelay.getErrcode());

                ArrayList arListErr = new ArrayList<String>();
                arListErr.add( String.valueOf( nConnectHandle ) );
                arListErr.add( String.valueOf( rrRelay.getErrcode() ) );
                // Relay error codes 8, 9 and 10 each map to their own message (SWSI-I020, I021,
                // I023). Any other code is reported as SWSI-I003.
                if ( rrRelay.getErrcode() == RetrievalRelay.ERRORCODE_VALUE_DEFINITION_SERVER)
                {
                    // SWSI-I020
                    makeSwsiNotifyObject(swsiException, "020", "0001", ErrorConstants.EMSG_020, arListErr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
                else if ( rrRelay.getErrcode() == RetrievalRelay.ERRORCODE_VALUE_AP_RESULT_MAXRUN)
                {
                    // SWSI-021
                    makeSwsiNotifyObject(swsiException, "021", "0001", ErrorConstants.EMSG_021, arListErr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
                else if ( rrRelay.getErrcode() == RetrievalRelay.ERRORCODE_VALUE_AP_RESULT_EAUTHORITY)
                {
                    // SWSI-I023
                    makeSwsiNotifyObject( swsiException, "023", "0001", ErrorConstants.EMSG_023, arListErr );//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
                else
                {
                    // SWSI-I003
                    makeSwsiNotifyObject(swsiException, "003", "0004", ErrorConstants.EMSG_003, arListErr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
                throw swsiException;
            }
            // 接続ハンドル設定
            nConnectHandle = rrRelay.getHandle();
            // PS-ID設定
            nPsID = rrRelay.getPsid();
            // OSTYPE設定
            nOsType = rrRelay.getOstype();
        }
        catch ( SwsiException e )
        {
            // The exception built above is rethrown as is; only unexpected exceptions become
            // SWSI-I008.
            throw e;
        }
        catch ( Exception e )
        {
            Trace.out(1, CLASS_NAME, "connectLogMgr", "[ID=" + strSecondaryId + "] " + "exception" + StackTrace.getStackTraceString( e ));
            // SWSI-I008
            swsiException.addObject( makeSwsiNotifyObject("008", "0004", ErrorConstants.EMSG_008, e ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            throw swsiException;
        }
        Trace.out(1, CLASS_NAME, "connectLogMgr", "[ID=" + strSecondaryId + "] " + "end" + " strConnectHandle=" + nConnectHandle);
        // This method returns 0 or throws; it never returns another value.
        return 0;
    }

    /**
     * Disconnection processing from the server is performed.
     * A disconnection request is sent to the management server (retrieval event).
     * @param strSecondaryId                 secondary ID
     * @return true when disconnected or not connected
     * @exception SwsiException a severe error exception exception
     */
    public boolean disconnect(String strSecondaryId) throws SwsiException
    {
        Trace.out(1, CLASS_NAME, "disconnect", "[ID=" + strSecondaryId + "] " + "start");

        // A zero handle means not connected, so no request is sent and the call counts as success.
        if ( nConnectHandle == 0 )
        {
            Trace.out(1, CLASS_NAME, "disconnect", "[ID=" + strSecondaryId + "] " + "fail" + " nConnectHandle is 0");
            return true;
        }

        SwsiException swsiException = new SwsiException();
        ArrayList arListErr = new ArrayList<String>();
        try
        {
            //  CIMRetrieval DisConnect Process Call
            int nRet = rrRelay.disconnect( nConnectHandle, RetrievalRelay.PLUGIN_TYPE_RETRIEVAL, nPsID, strSecondaryId );

            if ( nRet == 0 )
            {
                // 終了処理
                nConnectHandle = 0;
                nPsID = 0;
                nOsType = 0;
                swsiException = null;
                arListErr = null;
                Trace.out(1, CLASS_NAME, "disconnect", "[ID=" + strSecondaryId + "] " + "end");
                return true;
            }
            /*
             * failed!!
             */
            arListErr.add( String.valueOf( nConnectHandle ) );
            arListErr.add( String.valueOf( rrRelay.getErrcode() ) );
            Trace.out(1, CLASS_NAME, "disconnect", "[ID=" + strSecondaryId + "] " + "fail" + " disconnect");

            // SWSI-I018
            makeSwsiNotifyObject( swsiException, "018", "0001", ErrorConstants.EMSG_018, arListErr ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        catch ( Exception e )
        {
            /*
             * exception occur!!
             */
            Trace.out(1, CLASS_NAME, "disconnect", "[ID=" + strSecondaryId + "] " + "exception" + StackTrace.getStackTraceString( e ));

            // SWSI-I018
            swsiException.addObject( makeSwsiNotifyObject( "018", "0002", ErrorConstants.EMSG_018, e ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        // 終了処理
        nConnectHandle = 0;
        // Even when the server refuses the disconnect or the call throws, the local state is
        // cleared before the exception goes out. isConnection() then returns false, and a later
        // disconnect returns true at once.
        nPsID = 0;
        nOsType = 0;
        arListErr = null;
        Trace.out(1, CLASS_NAME, "disconnect", "[ID=" + strSecondaryId + "] " + "fail");
        throw swsiException;
    }

    /**
     * Search request processing is performed.
     * If connection processing is unsuccessful, the exception is thrown.
     * A retrieval request is sent to the management server (retrieval event).
     * @param mapSearchCondition          search-condition table
     * @param strStartDate          the retrieval start date designation
     * @param strEndDate            the retrieval last date designation
     * @param strDir                 the retrieval object directory designation
     * @param strSecondaryId         application secondary ID
     * @return                       0 when the search is started, 1 when the retrieval is interrupted.
     * @exception SwsiException      when the parameters are invalid or the search request fails.
     */
    public int logSearch( Map mapSearchCondition, String strStartDate, String strEndDate, String strDir, String strSecondaryId ) throws SwsiException
    {
        Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "start" +
                  " mapSearchCondition=" + mapSearchCondition +
                  " strStartDate=" + strStartDate +
                  " strEndDate=" + strEndDate +
                  " strDir=" + strDir );
        // 例外処理
        SwsiException swsiException = new SwsiException();

        // All four inputs are required. A null one is reported as SWSI-I010 detail 0002 before the
        // connection is checked.
        if ( mapSearchCondition == null || strStartDate == null || strEndDate == null || strDir == null )
        {
            Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "fail" + " paramater");
            swsiException.addObject( makeSwsiNotifyObject("010", "0002", ErrorConstants.EMSG_010, "") ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            throw swsiException;
        }

        if ( nConnectHandle == 0 )
        {
            Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "fail" + " strConnectHandle=null");
            swsiException.addObject( makeSwsiNotifyObject("010", "0003", ErrorConstants.EMSG_010, "") ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            throw swsiException;
        }

        ArrayList arListErr = new ArrayList<String>();
        Shell shell = Common.getShell();
        // The wait cursor stays for the whole request. The finally block restores the default
        // cursor and disposes this Cursor on success, interruption and failure alike.
        Cursor cur = new Cursor( shell.getDisplay(), SWT.CURSOR_WAIT );
        shell.setCursor( cur );
        try
        {
            Trace.out(2, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "strConnectHandle=" + nConnectHandle);
            // 一次元のString配列に設定
            ArrayList arListIn = createSendSearchConditionData( mapSearchCondition, strStartDate, strEndDate, strDir );

            if ( arListIn != null )
            {
                for ( int i = 0 ; i < arListIn.size() ; i++ )
                {
                    Trace.out( 1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "arListIn text=" + arListIn.get(i) );
                }
            }
            else
            {
                Trace.out( 1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "arListIn = null" );
            }
            // createSendSearchConditionData either returns a list or throws, so arListIn is not
            // null here.
            String[] strConditions = (String[])arListIn.toArray(
                                         new String[arListIn.size()] );

            // 直接オーダの送信処理呼び出し
            Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "call RetrievalRelay.logSearch() strConditions[]=" + strConditions );

            // CIMRetrievalをmapSearchConditionのデータで呼出し
            int nRet = rrRelay.logSearch( nConnectHandle, strConditions, strSecondaryId );
            Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "call RetrievalRelay.logSearch() Ret=" + nRet );

            if ( nRet == 0 )
            {
                //   ログの検索が開始された
                swsiException = null;
                arListErr = null;
                Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "end");
                return 0;
            }
            // 検索を中断する.
            if ( nRet != 0 &&
                    rrRelay.getErrcode() == RetrievalRelay.ERRORCODE_VALUE_CONNECT_ASISTERMINATTING )
            {
                // Relay error code 5 after a nonzero return means the retrieval was interrupted.
                // It is reported as 1, not thrown.
                swsiException = null;
                arListErr = null;
                Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "fail" + "Retrieval discontinuance processing" );
                return 1; // 中断処理
            }
            /*
             * failed!!
             */
            arListErr.add( String.valueOf( nConnectHandle ) );
            arListErr.add( String.valueOf( rrRelay.getErrcode() ) );
            Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "fail" + " logSearch" + " nConnectHandle=" + nConnectHandle + ", errcode=" + rrRelay.getErrcode() );

            // SWSI-I010
            makeSwsiNotifyObject(swsiException, "010", "0004", ErrorConstants.EMSG_010, arListErr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        catch ( Exception e )
        {
            /*
             * exception occur!!
             */
            Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "exception" + StackTrace.getStackTraceString( e ));

            // SWSI-I010
            swsiException.addObject( makeSwsiNotifyObject("010", "0005", ErrorConstants.EMSG_010, e) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        finally
        {
            // 待機カーソルを元に戻す.
            shell.setCursor( null );
            cur.dispose();
            cur = null;
        }

        arListErr = null;
        Trace.out(1, CLASS_NAME, "logSearch", "[ID=" + strSecondaryId + "] " + "fail");
        // Reaching this point means the request failed or threw, and SWSI-I010 detail 0004 or 0005
        // has been added.
        throw swsiException;
    }

    /**
     * The search-condition data sent to the management server is created.
     * @param mapSearchCondition          search-condition table
     * @param strStartDate          the retrieval start date designation
     * @param strEndDate            the retrieval last date designation
     * @param strDir                 the retrieval object directory designation
     * @return                       list of keys and values to send
     */
    private ArrayList createSendSearchConditionData( Map mapSearchCondition, String strStartDate, String strEndDate, String strDir )
    {
        Trace.out(4, CLASS_NAME, "createSendSearchConditionData", "start" +
                  " mapSearchCondition=" + mapSearchCondition +
                  " strStartDate=" + strStartDate +
                  " strEndDate=" + strEndDate +
                  " strDir=" + strDir );

        // The list alternates a tag string and its value. The first six entries are always the
        // start date, end date and directory pairs. After the loop has counted the conditions, the
        // tag "0x6216" and that count are inserted at indexes 6 and 7, so they land right after
        // those three pairs. Example: with two conditioned items the list begins [0x821d, start,
        // 0x821e, end, 0x8223, dir, 0x6216, "2", ...].
        ArrayList arListIn = new ArrayList();

        // 検索開始日時
        arListIn.add( "0x821d" );
        arListIn.add( strStartDate );
        // 検索終了日時
        arListIn.add( "0x821e" );
        arListIn.add( strEndDate );

        // 検索対象ディレクトリ
        arListIn.add( "0x8223" );
        arListIn.add( strDir );


        DefinitionItem[] defItems = RetrievalPlugin.getDefault().
                                    getDefControl().getColumnItems();
        // The loop starts at column item 2, so the first two column items never yield a condition.
        // An item with no map entry under its name is skipped and not counted.
        int nConditionCount = 0;
        // 3番目の定義項目から検索条件を設定する
        for ( int nIndex = 2 ; nIndex < defItems.length ; nIndex++ )
        {
            // The map is keyed by item name. Each value is a list whose element 0 is the display
            // type as an Integer; the meaning of elements 1 to 3 depends on that type, as
            // described at each branch.
            ArrayList alList = (ArrayList)mapSearchCondition.get( defItems[nIndex].getName() );
            if ( alList == null )
            {
                // 条件が無い場合
                Trace.out(4, CLASS_NAME, "createSendSearchConditionData", "ifcontinue");
                continue;
            }

            int nDisplayType = ((Integer)alList.get(0)).intValue();


            // テーブル又はリストのテーブルを選択した場合
            if ( nDisplayType == 2 ||
                    nDisplayType == 4 )
            {
                // For display types 2 and 4, element 1 is a Boolean choosing VALUE_EXCLUSIVE_USE
                // or VALUE_EXCLUSIVE_UNUSE. Element 2 is a String array of values and element 3 a
                // parallel String array of match labels. The count comes from element 2, so
                // element 3 must be at least as long.
                Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "if$1");

                arListIn.add( "0x6202" );
                arListIn.add( String.valueOf( defItems[nIndex].getIndex() ) ); // 順序番号を設定
                arListIn.add( "0x8203" );
                arListIn.add( defItems[nIndex].getName() );

                arListIn.add( "0x6209" );
                arListIn.add( String.valueOf( nDisplayType ) );

                arListIn.add( "0x620f" );

                if ( (Boolean)alList.get(1) == Boolean.TRUE )
                {
                    Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "if$2");
                    arListIn.add( String.valueOf( VALUE_EXCLUSIVE_USE ) );
                }
                else
                {
                    Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "if$3");
                    arListIn.add( String.valueOf( VALUE_EXCLUSIVE_UNUSE ) );
                }

                int nCondition = ((String[])alList.get(2)).length;
                Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "Condition Count=" + nCondition);

                arListIn.add( "0x6217" );
                arListIn.add( String.valueOf(nCondition) );

                for ( int nCount = 0 ; nCount < nCondition ; nCount++ )
                {
                    arListIn.add( "0x6210" );

                    // A label equal to the localized full-match radio text sends
                    // VALUE_AGREEMENT_FULL; any other label sends VALUE_AGREEMENT_PART.
                    if ( ((String[])alList.get(3))[nCount].equals(
                                Messages.getString( "DIALOG_TEXTCONDITION_RADIO_MATCH_FULL" ) ) )
                    {
                        // 完全一致の場合
                        arListIn.add( String.valueOf( VALUE_AGREEMENT_FULL ) );
                    }
                    else
                    {
                        // 部分一致の場合
                        arListIn.add( String.valueOf( VALUE_AGREEMENT_PART ) );
                    }
                    arListIn.add( "0x8211" );
                    arListIn.add( ((String[])alList.get(2))[nCount] );
                }
            }
            // テンプレートを選択した場合
            else if ( nDisplayType == 3 )
            {
                // For display type 3, element 2 is a list of DefinitionItem objects. Each is sent
                // by its name as a full match, and the exclusive flag is always
                // VALUE_EXCLUSIVE_USE.
                Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "if$4");
                // テンプレートの選択
                ArrayList alItems = (ArrayList)alList.get(2);

                int nCondition = alItems.size();
                Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "Condition Count=" + nCondition);

                // An empty template selection sends nothing for this item and, because of the
                // continue, is not counted in nConditionCount.
                if ( nCondition == 0 )
                {
                    continue;
                }


                arListIn.add( "0x6202" );
                arListIn.add( String.valueOf( defItems[nIndex].getIndex() ) ); // 順序番号を設定
                arListIn.add( "0x8203" );
                arListIn.add( defItems[nIndex].getName() );

                arListIn.add( "0x6209" );
                arListIn.add( String.valueOf( nDisplayType ) );

                arListIn.add( "0x620f" );
                arListIn.add( String.valueOf( VALUE_EXCLUSIVE_USE ) );

                arListIn.add( "0x6217" );
                arListIn.add( String.valueOf(nCondition) );

                for ( int nCount = 0 ; nCount < nCondition ; nCount++ )
                {
                    arListIn.add( "0x6210" );
                    arListIn.add( String.valueOf( VALUE_AGREEMENT_FULL ) );
                    arListIn.add( "0x8211" );
                    arListIn.add( ((DefinitionItem)alItems.get(nCount)).getName() );
                }
            }
            // 範囲指定の場合
            else if ( nDisplayType == 5 ||
                      nDisplayType == 6 )
            {
                // For display types 5 and 6, elements 1 and 2 are parallel String arrays of range
                // starts and ends. The count comes from the starts array, so the ends array must
                // be at least as long. The exclusive flag is always VALUE_EXCLUSIVE_NONE and every
                // range is sent as a full match.
                Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "if$5");
                // 範囲の指定
                arListIn.add( "0x6202" );
                arListIn.add( String.valueOf( defItems[nIndex].getIndex() ) ); // 順序番号を設定
                arListIn.add( "0x8203" );
                arListIn.add( defItems[nIndex].getName() );

                arListIn.add( "0x6209" );
                arListIn.add( String.valueOf( nDisplayType ) );

                arListIn.add( "0x620f" );
                arListIn.add( String.valueOf( VALUE_EXCLUSIVE_NONE ) );
                String[] strStarts = (String[])alList.get(1);
                String[] strEnds = (String[])alList.get(2);

                int nCondition = strStarts.length;
                Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "Condition Count=" + nCondition);

                arListIn.add( "0x6217" );
                arListIn.add( String.valueOf(nCondition) );

                for ( int nCount = 0 ; nCount < nCondition ; nCount++ )
                {
                    arListIn.add( "0x6210" );
                    arListIn.add( String.valueOf( VALUE_AGREEMENT_FULL ) );

                    String strStart = strStarts[nCount];
                    String strEnd = strEnds[nCount];

                    if ( nDisplayType == 5 )
                    {
                        Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "if$6");
                        // 先頭の "**/" を取り除く
                        if ( strStart.indexOf( "**/" ) != -1 )
                        {
                            Trace.out(2, CLASS_NAME, "createSendSearchConditionData", "if$7");
                            strStart = strStarts[nCount].substring( 3 );
                            strEnd = strEnds[nCount].substring( 3 );
                        }
                    }

                    // Type 5 ranges go out under the 0x821f/0x8220 tags, type 6 ranges under
                    // 0x8221/0x8222.
                    if ( nDisplayType == 5 )
                    {
                        arListIn.add( "0x821f" );
                        arListIn.add( strStart );
                        arListIn.add( "0x8220" );
                        arListIn.add( strEnd );
                    }
                    else
                    {
                        arListIn.add( "0x8221" );
                        arListIn.add( strStart );
                        arListIn.add( "0x8222" );
                        arListIn.add( strEnd );
                    }
                }
            }
            // Every item that reaches this point is counted, whichever branch ran. This is the
            // number of conditioned items, not the number of values, and it becomes the 0x6216
            // entry.
            nConditionCount++;
        }

        // 条件数は検索期間とディレクトリの後に挿入する
        arListIn.add( 6, "0x6216" );
        arListIn.add( 7, String.valueOf( nConditionCount ) );

        Trace.out(4, CLASS_NAME, "createSendSearchConditionData", "end");
        return arListIn;
    }
    /**
     * The search stop request is sent to the server.
     * @param	strSecondaryId            application secondary ID
     * @return                     true when the cancellation succeeds
     * @exception SwsiException    when not connected or the cancellation fails
     */
    public boolean logSearchCancel( String strSecondaryId ) throws SwsiException
    {
        Trace.out(1, CLASS_NAME, "logSearchCancel",  "[ID=" + strSecondaryId + "] " + "start");
        SwsiException swsiException = new SwsiException();
        // Here a missing handle is an error (SWSI-I011 detail 0001), unlike disconnect, which
        // treats it as success.
        if ( nConnectHandle == 0 )
        {
            Trace.out(1, CLASS_NAME, "logSearchCancel", "[ID=" + strSecondaryId + "] " + "fail" + " strConnectHandle=null");
            swsiException.addObject( makeSwsiNotifyObject("011", "0001", ErrorConstants.EMSG_011, "") ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            throw swsiException;
        }

        ArrayList arListErr = new ArrayList<String>();

        try
        {
            Trace.out(2, CLASS_NAME, "logSearchCancel", "[ID=" + strSecondaryId + "] " + "logSearchCancel() start. strConnectHandle=" + nConnectHandle);
            // 検索のキャンセル要求実行
            int nRet = rrRelay.logSearchCancel( nConnectHandle, strSecondaryId );
            Trace.out(2, CLASS_NAME, "logSearchCancel", "[ID=" + strSecondaryId + "] " + "logSearchCancel() end. ret=" + nRet);

            if ( nRet == 0 )
            {
                swsiException = null;
                arListErr = null;
                Trace.out(1, CLASS_NAME, "logSearchCancel",  "[ID=" + strSecondaryId + "] " + "end");
                return true;
            }
            /*
             * failed!!
             */
            arListErr.add( String.valueOf( nConnectHandle ) );
            arListErr.add( String.valueOf( rrRelay.getErrcode() ) );
            Trace.out(1, CLASS_NAME, "logSearchCancel", "[ID=" + strSecondaryId + "] " + "fail" + " logSearchCancel");

            // SWSI-I011
            makeSwsiNotifyObject(swsiException, "011", "0002", ErrorConstants.EMSG_011, arListErr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        catch ( Exception e )
        {
            /*
             * exception occur!!
             */
            Trace.out(1, CLASS_NAME, "logSearchCancel", "[ID=" + strSecondaryId + "] " + "exception" + StackTrace.getStackTraceString( e ));

            // SWSI-I011
            swsiException.addObject( makeSwsiNotifyObject("011", "0003", ErrorConstants.EMSG_011, e) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        arListErr = null;
        Trace.out(1, CLASS_NAME, "logSearchCancel",  "[ID=" + strSecondaryId + "] " + "fail");
        throw swsiException;
    }

    /**
     * Processing to acquire a result from the search result file is performed.
     * If processing is unsuccessful, the exception is thrown.
     * A result is received from the management server (retrieval event).
     * @param nCount                 number of lines already acquired
     * @param arList                 result information storage part.
     * @param nMaxLine               total number of lines
     * @param nNumber               counter
     * @param strSecondaryID         application secondary ID
     * @return                       continuation flag received from the server.
     * @exception SwsiException      When the specified parameter is invalid or communication trouble is detected.
     */
    public int recvResponse( int nCount, ArrayList arList, int nMaxLine, int nNumber, String strSecondaryID ) throws SwsiException
    {
        Trace.out(1, CLASS_NAME, "recvResponse", "[ID=" + strSecondaryID + "] " + "start" +
                  " nCount=" + nCount +
                  " nMaxLine=" + nMaxLine +
                  " nNumber=" + nNumber);
        // 例外処理
        SwsiException swsiException = new SwsiException();
        if ( arList == null )
        {
            Trace.out(1, CLASS_NAME, "recvResponse", "[ID=" + strSecondaryID + "] " + "fail" + " arList=null");
            swsiException.addObject( makeSwsiNotifyObject("012", "0001", ErrorConstants.EMSG_012, "") ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            throw swsiException;
        }

        if ( nConnectHandle == 0 )
        {
            Trace.out(1, CLASS_NAME, "recvResponse", "[ID=" + strSecondaryID + "] " + "fail" + " strConnectHandle=null");
            swsiException.addObject( makeSwsiNotifyObject("012", "0002", ErrorConstants.EMSG_012, "") ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            throw swsiException;
        }

        ArrayList arListErr = new ArrayList<String>();

        try
        {
            // リストファイルの出力場所
            String strFileName = SystemPath.getTemporaryPath()
                                 + strSecondaryID + "\\" + "ResultData";
            // The result file sits under the temporary path, in a folder named by the secondary
            // ID, joined with a backslash.
            Trace.out(2, CLASS_NAME, "recvResponse", "[ID=" + strSecondaryID + "] " + "call RetrievalRelay.recvResponse() strConnectHandle=" + nConnectHandle + ", FileName=" + strFileName);

            // CIMRetrievalのrecvResponse呼出し
            int nGetLine = nMaxLine - nCount;
            // At most VALUE_REQUEST_LIST (50) lines are requested per call. Example: nMaxLine 120
            // with nCount 100 requests 20, and nCount 0 requests 50. An nCount above nMaxLine
            // gives a negative number, which is passed on as is.
            if( nGetLine > VALUE_REQUEST_LIST )
            {
                nGetLine = VALUE_REQUEST_LIST;
            }
            int nRet = rrRelay.recvResponse( nConnectHandle, strFileName, nGetLine , strSecondaryID );
            Trace.out(2, CLASS_NAME, "recvResponse", "[ID=" + strSecondaryID + "] " + "call RetrievalRelay.recvResponse() ret=" + nRet);

            if ( nRet == 0 )
            {
                // ファイルの読込
                ArrayList arResultList = RetrievalCsvFile.loadFile( strFileName, nNumber, strSecondaryID );
                // A null result from the loader adds nothing but still counts as success. The file
                // is deleted either way before returning.
                if ( arResultList != null )
                {
                    for( int nCnt = 0; nCnt < arResultList.size(); nCnt++ )
                    {
                        // Rows are appended to the caller's list, so repeated calls accumulate
                        // results across pages.
                        arList.add( arResultList.get( nCnt ) );
                    }
                }
                // リストファイル削除
                FileUtil.deleteFile( strFileName );

                swsiException = null;
                arListErr = null;
                Trace.out(1, CLASS_NAME, "recvResponse", "[ID=" + strSecondaryID + "] " + "end" + " out-param: rrRelay.getContflg()=" + rrRelay.getContflg());

                // The continuation flag is read from the relay after this call and passed back
                // unchanged.
                return rrRelay.getContflg();
            }
            /*
             * failed!!
             */
            arListErr.add( String.valueOf( nConnectHandle ) );
            arListErr.add( String.valueOf( rrRelay.getErrcode() ) );
            Trace.out(1, CLASS_NAME, "recvResponse", "[ID=" + strSecondaryID + "] " + "fail" + " recvResponse");

            // SWSI-I012
            makeSwsiNotifyObject(swsiException, "012", "0003", ErrorConstants.EMSG_012, arListErr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        catch ( Exception e )
        {
            /*
             * exception occur!!
             */
            Trace.out(1, CLASS_NAME, "recvResponse", "[ID=" + strSecondaryID + "] " + "exception" + StackTrace.getStackTraceString( e ));

            // SWSI-I012
            swsiException.addObject( makeSwsiNotifyObject("012", "0004", ErrorConstants.EMSG_012, e) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        arListErr = null;
        Trace.out(1, CLASS_NAME, "recvResponse", "[ID=" + strSecondaryID + "] " + "fail");
        throw swsiException;
    }

    /**
     * User lock. Always returns true.
     * @param   strIPAddressType            IP address type
     * @param   strIPAddress            IP address
     * @param   strSecondaryId       application secondary ID
     * @return True
     */
    public boolean userLock( String strIPAddressType, String strIPAddress, String strSecondaryId ) throws SwsiException
    {
        return true;
    }

    /**
     * User unlock. Always returns true.
     * @param   strIPAddressType        IP address type
     * @param   strIPAddress            IP address
     * @param   strSecondaryId          application secondary ID
     * @return True
     */
    public boolean userUnlock( String strIPAddressType, String strIPAddress, String strSecondaryId ) throws SwsiException
    {
        return true;
    }

    /**
     * This method performs a connection check.
     * @return boolean   True: connected   False: not connected
     */
    public boolean isConnection()
    {
        Trace.out(4, CLASS_NAME, "isConnection", "start only");
        // A nonzero handle is the only connection test used in this class. setConnectHandle can
        // change it without contacting the server.
        return ( nConnectHandle != 0 );
    }

    /**
     * The search-condition information is acquired. Always returns true.
     * @param strFileName
     * @param strSecondaryId
     * @return boolean
     * @throws SwsiException
     */
    public boolean getSearchConditionInfo( String strFileName, String strSecondaryId ) throws SwsiException
    {
        return true;
    }

    /**
     * The search-condition information is sent. Always returns true.
     * @param strFilePath
     * @param strSecondaryId
     * @return boolean
     * @throws SwsiException
     */
    public boolean sendSearchConditionInfo( String strFilePath, String strSecondaryId ) throws SwsiException
    {
        return true;
    }

    /**
     * The retrieval-template file is acquired. Always returns true.
     * @param strFileName
     * @param strSecondaryId
     * @return boolean
     * @throws SwsiException
     */
    public boolean getSearchConditionFile( String strFileName, String strSecondaryId ) throws SwsiException
    {
        return true;
    }

    /**
     * The retrieval-template file is sent. Always returns true.
     *
     * @param strFilePath
     * @param nType
     * @param strSecondaryId
     * @return boolean
     * @throws SwsiException
     */
    public boolean sendSearchConditionFile( String strFilePath, int nType, String strSecondaryId )
    throws SwsiException
    {
        return true;
    }

    /**
     * The directory information acquisition processing is performed.
     * direction acquisition response data is received from the management server (retrieval event).
     * @param strDir    directory
     * @param alValue   output buffer of the directory information
     * @return true when acquired, false on a server internal error or when the directory does not exist
     * @exception SwsiException
     */
    public boolean getDirectoryInfo( String strDir, ArrayList alValue ) throws SwsiException
    {
        Trace.out(1, CLASS_NAME, "getDirectoryInfo", "start" + " strDir=" + strDir );
        SwsiException swsiException = new SwsiException();
        // Cleared on every call so that getRet_getDir() reports this call. On a parameter or
        // connection error it stays 0.
        nRet_getDir = 0;
        if ( strDir == null || alValue == null )
        {
            Trace.out(1, CLASS_NAME, "getDirectoryInfo", "fail" + " paramater");
            swsiException.addObject( makeSwsiNotifyObject("009", "0001", ErrorConstants.EMSG_009, "") ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            throw swsiException;
        }

        if ( nConnectHandle == 0 )
        {
            Trace.out(1, CLASS_NAME, "getDirectoryInfo", "fail" + " strConnectHandle=null");
            swsiException.addObject( makeSwsiNotifyObject("009", "0002", ErrorConstants.EMSG_009, "") ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            throw swsiException;
        }

        ArrayList arListErr = new ArrayList<String>();

        try
        {
            Trace.out(2, CLASS_NAME, "getDirectoryInfo", "strConnectHandle=" + nConnectHandle );

            // 検索ディレクトリの取得
            String[] strRet = rrRelay.getDirectoryInfo( nConnectHandle, strDir );

            // Success is judged by the relay error code, not by the returned array.
            nRet_getDir = rrRelay.getErrcode();
            if ( nRet_getDir == 0 ) // success
            {
                swsiException = null;
                arListErr = null;

                for ( int nCount = 0; nCount < strRet.length; nCount++ )
                {
                    alValue.add( strRet[nCount] );
                }
                Trace.out(1, CLASS_NAME, "getDirectoryInfo", "end");
                return true;
            }
            // サーバ内部エラー
            else if ( nRet_getDir == 2 )
            {
                // Error codes 2 and 9 return false without an exception; callers tell them apart
                // through getRet_getDir().
                swsiException = null;
                arListErr = null;
                Trace.out( 1, CLASS_NAME, "getDirectoryInfo", "end Internal Error" );
                return false;
            }
            // 検索ディレクトリが存在しない
            else if ( nRet_getDir == 9 )
            {
                swsiException = null;
                arListErr = null;
                Trace.out( 1, CLASS_NAME, "getDirectoryInfo", "end No Directory" );
                return false;
            }
            /*
             * failed!!
             */
            arListErr.add( String.valueOf( nConnectHandle ) );
            arListErr.add( String.valueOf( rrRelay.getErrcode() ) );
            Trace.out(1, CLASS_NAME, "getDirectoryInfo", "fail" + " getDirectoryInfo" );

            // SWSI-I009
            makeSwsiNotifyObject( swsiException, "009", "0003", ErrorConstants.EMSG_009, arListErr ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        catch ( Exception e )
        {
            /*
             * exception occur!!
             */
            Trace.out(1, CLASS_NAME, "getDirectoryInfo", "exception" + StackTrace.getStackTraceString( e ));

            // SWSI-I009
            swsiException.addObject( makeSwsiNotifyObject("009", "0004", ErrorConstants.EMSG_009, e) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        arListErr = null;

        Trace.out(1, CLASS_NAME, "getDirectoryInfo", "fail");
        throw swsiException;
    }

    /**
     * SWSIexception is made from the error information acquired.
     * @param swsiException                                  exception to which the information is added
     * @param arListErr                error information
     */
    private void makeSwsiNotifyObject( SwsiException swsiException, String strCode, String strDCode, String strMsg, ArrayList arListErr )
    {
        Trace.out(4, CLASS_NAME, "makeSwsiNotifyObject$1", "start" + " swsiException=" + swsiException + " arListErr=" + arListErr );

        //////////////////////////////////////////////////////////////////////////////////////
        // Basic error information of SwsiException
        //////////////////////////////////////////////////////////////////////////////////////
        swsiException.addObject( makeSwsiNotifyObject( strCode, strDCode, strMsg, "" ) );

        // クライアントエラー情報のテーブル数を求めるarListErr.size()=0の場合リターンする。
        int nCnt = arListErr.size();
        Trace.out(4, CLASS_NAME, "makeSwsiNotifyObject$1", " nCnt=" + nCnt );
        // The caller must pass a non-null list.
        if ( nCnt == 0 )
        {
            Trace.out(1, CLASS_NAME, "makeSwsiNotifyObject$1", "fail arListErr.size()=0" );
            return;
        }

        try
        {
            // The list is read as whole entries of CNT_ERROR (8) strings, and any remainder is
            // ignored. Example: 16 or 17 strings make 2 entries. The two-element lists [handle,
            // errcode] built in this class make 0, so only the basic object added above is
            // attached.
            nCnt = nCnt / CNT_ERROR;

            // エラー情報のテーブル数分エラー情報をSwsiExceptionに設定する。
            for ( int nPos = 0; nPos < nCnt; nPos++ )
            {
                // Trace出力のエラーレベル(各エントリの3番目)をSwsiNotifyObjectの表示レベルに変える
                int nLevel = Integer.valueOf( (String)arListErr.get( 2 + ( CNT_ERROR * nPos ) ) ).intValue();
                Trace.out(4, CLASS_NAME, "makeSwsiNotifyObject$1", " nLevel=" + nLevel );

                // Entry level 0 becomes display level 1, 1 becomes 2, and both 2 and 3 become 3.
                // Any other value is logged below and replaced by level 1.
                switch( nLevel )
                {
                    case 0:
                        nLevel = 1;
                        break;
                    case 1:
                        nLevel = 2;
                        break;
                    case 2:
                        nLevel = 3;
                        break;
                    case 3:
                        nLevel = 3;
                        break;
                    default:
                        nLevel = -1;
                        break;
                }
                // 不正な場合
                if ( nLevel == -1 )
                {
                    Trace.out(1, CLASS_NAME, "makeSwsiNotifyObject$1", "fail" + " Level=" + Integer.valueOf( (String)arListErr.get( 2 + ( CNT_ERROR * nPos ) ) ).intValue() );
                    nLevel = 1;
                }

                // SwsiException作成
                swsiException.addObject(
                    new SwsiNotifyObject( nLevel, // エラーレベル
                                          (String)arListErr.get( POS_FUNCNAME + ( CNT_ERROR * nPos ) ),
                                          "com.belnonex.swsi.swcent.audittrail.retrieval", // エラーの発生源を設定
                                          (String)arListErr.get( POS_DATE_TIME + ( CNT_ERROR * nPos ) ), // 発生時刻の設定
                                          "199",
                                          ( String )arListErr.get( POS_DERRORCODE + ( CNT_ERROR * nPos ) ), // エラーコードの設定
                                          (String)arListErr.get( POS_MESSAGE + ( CNT_ERROR * nPos ) ), // エラーメッセージの設定
                                          (String)arListErr.get( POS_DMESSAGE + ( CNT_ERROR * nPos ) ) ) ); // 詳細エラーメッセージの設定
            }
            Trace.out(4, CLASS_NAME, "makeSwsiNotifyObject$1", "end" );
        }
        catch ( Exception e )
        {
            // A non-numeric level or a non-String element ends the loop here. Entries already
            // added stay on the exception, and one more basic object carrying the stack trace is
            // appended.
            Trace.out(1, CLASS_NAME, "makeSwsiNotifyObject$1", "exception" + StackTrace.getStackTraceString( e ));
            swsiException.addObject( makeSwsiNotifyObject( strCode, strDCode, strMsg, e ) );
        }
    }

    /**
     * SwsiNotifyObject is made with a message and exception temporal information.
     * @param strCode          for message id for file (111)
     * @param strDCode         for message id for file (0000)
     * @param strMsg           Message contents acquired from a message file.
     * @param eErr             Message for pattern data acquired from the parameter exception.
     * @return SwsiNotifyObject for return of a method.
     */
    private SwsiNotifyObject makeSwsiNotifyObject( String strCode, String strDCode, String strMsg, Exception eErr )
    {
        Trace.out( 4, CLASS_NAME, "makeSwsiNotifyObject$3", "start only eErr=" + eErr);
        // The detail text is the exception's stack trace as built by StackTrace.
        return makeSwsiNotifyObject( strCode, strDCode, strMsg, StackTrace.getStackTraceString( eErr ) );
    }

    /**
     * SwsiNotifyObject is made with a message and exception temporal information.
     * @param strCode          for message id for file (xxx).
     * @param strDCode         for message id for file (xxxx).
     * @param strMsg           For message contents acquired from a message file.
     * @param strDMsg          for detail Message contents.
     * @return SwsiNotifyObject for return of a method.
     */
    private SwsiNotifyObject makeSwsiNotifyObject( String strCode, String strDCode, String strMsg, String strDMsg )
    {
        Trace.out( 4, CLASS_NAME, "makeSwsiNotifyObject$4", "start" +
                   " strCode=" + strCode +
                   " strDCode=" + strDCode +
                   " strMsg=" + strMsg +
                   " strDMsg=" + strDMsg );

        // Message dated acts as the present time.
        String strDateTime = CalendarControl.createDateTimeString( Calendar.getInstance() );

        // Every object made here uses display level 3, the localized message box title and the
        // current time in CIM form. Only the codes and the texts vary.
        SwsiNotifyObject swsiNotifyObject = new SwsiNotifyObject(
                3,
                Messages.getString("MESSAGEBOX_TITLE"),
                "com.belnonex.swsi.swcent.audittrail.retrieval",
                SwsiTranslateCIM.getDateCIMString( strDateTime ),
                strCode, strDCode, strMsg, strDMsg );

        Trace.out( 4, CLASS_NAME, "makeSwsiNotifyObject$4", "end" + " swsiNotifyObject=" + swsiNotifyObject );
        return swsiNotifyObject;
    }

    /**
     * A connection handle is set.
     * @param nConnectHandle
     */
    public void setConnectHandle( int nConnectHandle )
    {
        Trace.out(4, CLASS_NAME, "setConnectHandle", "start only");
        // A nonzero value makes the request methods proceed as connected. 0 makes them fail with
        // their not-connected errors and turns disconnect into a no-op.
        this.nConnectHandle = nConnectHandle;
    }

    /**
     * A connection handle is returned.
     * @return nConnectHandle
     */
    public int getConnectHandle()
    {
        Trace.out(4, CLASS_NAME, "getConnectHandle", "start only");
        return nConnectHandle;
    }

    /**
     * A PS-ID is set.
     * @param nPsID
     */
    public void setPsID( int nPsID )
    {
        Trace.out( 4, CLASS_NAME, "setPsID", "start only" );
        this.nPsID = nPsID;
    }

    /**
     * A PS-ID is returned.
     * @return nPsID PS-ID
     */
    public int getPsID()
    {
        Trace.out( 4, CLASS_NAME, "getPsID", "start only" );
        return nPsID;
    }
    /**
     * An OSType is set.
     * @param nOsType
     */
    public void setOsType( int nOsType )
    {
        Trace.out( 4, CLASS_NAME, "setOsType", "start only" );
        this.nOsType = nOsType;
    }

    /**
     * An OSType is returned.
     * @return nOsType OS type
     */
    public int getOsType()
    {
        Trace.out( 4, CLASS_NAME, "getOsType", "start only" );
        return nOsType;
    }


    /**
     * Returns the error code when acquiring a directory.
     * @return       Error code
     */
    public int getRet_getDir()
    {
        Trace.out(4, CLASS_NAME, "getRet_getDir", "start only");

        return nRet_getDir;
    }

}
