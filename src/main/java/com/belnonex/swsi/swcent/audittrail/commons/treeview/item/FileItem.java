/*
 * Holds a file entry's display name, file name, optional path, update text and comment, plus a
 * reload flag and an int state flag. Both constructors copy the starting file name, and the
 * five-argument one also the starting path, into the "before" fields, which have no setters. Later
 * calls to setFileName or setFilePathName change only the current values, so comparing each
 * current value with its "before" value shows whether it changed since construction.
 */
package com.belnonex.swsi.swcent.audittrail.commons.treeview.item;

public class FileItem {

    private String strName = null;

    private String strFileName = null;

    private String strFilePathName = null;

    private String strComment = null;

    /**
     * Starts false and changes only through setReloadFlag.
     */
    private boolean bFlgReload = false;

    /**
     * Starts at 0; which values it may take is decided by callers.
     */
    private int nFlgState = 0;

    private String strUpdate = null;

    private String strBeforeFileName = null;

    /**
     * Stays null when the four-argument constructor is used.
     */
    private String strBeforeFilePathName = null;


    /**
     * Sets no path, so getFilePathName and getBeforeFilePathName both return null until
     * setFilePathName is called, and the latter stays null.
     */
    public FileItem( String strName, String strFileName, String strUpdate, String strComment ) {
        this.strName = strName;
        this.strFileName = strFileName;
        this.strUpdate = strUpdate;
        this.strComment = strComment;
        strBeforeFileName = strFileName;
    }
    
    public FileItem( String strName, String strFileName, String strUpdate, String strComment, String strFilePathName ) {
        this.strName = strName;
        this.strFileName = strFileName;
        this.strFilePathName = strFilePathName;
        this.strUpdate = strUpdate;
        this.strComment = strComment;
        strBeforeFileName = strFileName;
        strBeforeFilePathName = strFilePathName;
    }

    public void setName( String strName ) {
        this.strName = strName;
    }


    public String getName() {
        return strName;
    }


    public void setFileName( String strFileName ) {
        this.strFileName = strFileName;
    }


    public String getFileName() {
        return strFileName;
    }
    
    public void setFilePathName( String strFilePathName ) {
        this.strFilePathName = strFilePathName;
    }


    public String getFilePathName() {
        return strFilePathName;
    }


    public void setUpdate( String strUpdate ) {
        this.strUpdate = strUpdate;
    }


    public String getUpdate() {
        return strUpdate;
    }


    public void setComment( String strComment ) {
        this.strComment = strComment;
    }


    public String getComment() {
        return strComment;
    }


    public void setReloadFlag( boolean bReload ) {
        bFlgReload = bReload;
    }


    public boolean getReloadFlag() {
        return bFlgReload;
    }


    public void setStateFlag( int nState ) {
        nFlgState = nState;
    }


    public int getStateFlag() {
        return nFlgState;
    }


    public String getBeforeFileName() {
        return strBeforeFileName;
    }
    
    public String getBeforeFilePathName() {
        return strBeforeFilePathName;
    }
}
