/*
 * Declares native methods whose parameters carry server names, user credentials, file names,
 * directory paths and log-search data, plus int constants for plugin types and result codes. Every
 * native method except connect takes an int port as its first argument. The five private int
 * fields are exposed in Java only through plain getters and setters; all start at 0 except
 * contflg, which starts at 1. Calling any native method needs its implementation loaded into the
 * JVM first, or UnsatisfiedLinkError is thrown.
 */
package com.belnonex.swsi.swcent.audittrail.commons.communication.jni;

public class RetrievalRelay {

    static public final int PLUGIN_TYPE_COMMON = 1;
    static public final int PLUGIN_TYPE_RETRIEVAL = 2;

    static public final int PLUGIN_TYPE_TOTAL = 3;

    /**
     * Error codes are not contiguous: 0, 5, 6, 8, 9 and 10 are defined here, so a value such as 7
     * has no named constant.
     */
    static public final int ERRORCODE_VALUE_NORMAL = 0;
    static public final int ERRORCODE_VALUE_READFILE = 6;
    static public final int ERRORCODE_VALUE_DEFINITION_SERVER = 8;
    static public final int ERRORCODE_VALUE_AP_RESULT_MAXRUN = 9;
    static public final int ERRORCODE_VALUE_AP_RESULT_EAUTHORITY = 10;
    static public final int ERRORCODE_VALUE_CONNECT_ASISTERMINATTING = 5;
    /**
     * Directory results run from 0x0000 to 0x000b (0 to 11) and overlap the error codes above, for
     * example 5 is both RET_GETDIR_ERR_RECV_FORMAT and ERRORCODE_VALUE_CONNECT_ASISTERMINATTING,
     * so a bare int is read correctly only by knowing which call produced it.
     */
    static public final int RET_GETDIR_NORMAL = 0x0000;
    static public final int RET_GETDIR_ERR_NODATA = 0x0001;
    static public final int RET_GETDIR_ERR_RECV_EINTR = 0x0002;
    static public final int RET_GETDIR_ERR_SEND = 0x0003;
    static public final int RET_GETDIR_ERR_RECV = 0x0004;
    static public final int RET_GETDIR_ERR_RECV_FORMAT = 0x0005;
    static public final int RET_GETDIR_ERR_MEMORY = 0x0006;
    static public final int RET_GETDIR_ERR_RECV_NEXT = 0x0007;
    static public final int RET_GETDIR_ERR_RECV_NO_DATA = 0x0008;
    static public final int RET_GETDIR_ERR_RECV_FAIL = 0x0009;
    static public final int RET_GETDIR_ERR_RECV_CHILD_NO_DATA = 0x000a;
    static public final int RET_GETDIR_ERR_RECV_CHILD_DIR = 0x000b;
    /**
     * handle, psid, ostype and errcode all start at 0.
     */
    private int handle = 0;
    private int psid = 0;
    private int ostype = 0;
    private int errcode = 0;
    /**
     * Starts at 1, unlike the other state fields.
     */
    private int contflg = 1;

    /**
     * The only native here with no port argument.
     */
    public native int connect( int type, String strServer, String strUserName, String strUserPassword, String strUseUserGroup );

    public native int disconnect( int port, int type, int needEventLog, String servername );

    public native String [] getDefinitionInfo( int port );

    public native int setUserRock( int port, int type, String username, String userpass, String usergrp );

    public native int setUserUnrock( int port, int type, String username, String userpass, String usergrp );

    public native int getFile( int port, String filename, int length );

    public native int sendFile( int port, String fname, int kind, int channelid );

    public native String [] getDirectoryInfo( int port, String path );

    public native int logSearch( int port, String data[], String logdir );

    public native int recvResponse( int port, String filename, int authority, String stbl );

    public native int logSearchCancel( int port, String data );


    public int getErrcode() {
        return errcode;
    }


    public void setErrcode( int errcode ) {
        this.errcode = errcode;
    }


    public int getHandle() {
        return handle;
    }


    public void setHandle( int handle ) {
        this.handle = handle;
    }


    public int getOstype() {
        return ostype;
    }


    public void setOstype( int ostype ) {
        this.ostype = ostype;
    }


    public int getPsid() {
        return psid;
    }


    public void setPsid( int psid ) {
        this.psid = psid;
    }


    public int getContflg() {
        return contflg;
    }


    public void setContflg( int contflg ) {
        this.contflg = contflg;
    }
}
