/*
 * Accepts directory entries whose lower-cased name ends with the suffix passed to the constructor;
 * the suffix itself is not lower-cased, so it must be given in lower case to match.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <PRE>
 * ファイル名の終りの文字列の比較をするためのクラスです。
 * </PRE>
 */
class SetFilenameFilter implements FilenameFilter {

    private String strExtension = "";

    public SetFilenameFilter(String strExtension) {
        this.strExtension = strExtension;
    }
    /* (非 Javadoc)
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    public boolean accept(File dir, String name) {
        return (name.toLowerCase().endsWith(this.strExtension));
    }
}
