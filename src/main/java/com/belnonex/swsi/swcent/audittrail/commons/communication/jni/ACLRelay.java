/*
 * Declares a single native static method taking and returning a string.
 */
package com.belnonex.swsi.swcent.audittrail.commons.communication.jni;

public class ACLRelay {

    public native static String parseUserPS( String strUserPassword );
}
