/*
 * Checked exception whose no-argument constructor always sets one fixed message.
 */
package com.belnonex.swsi.swcent.audittrail.commons.exception;

public class ArgumentException extends Exception {

    private static final long serialVersionUID = 1L;


    public ArgumentException() {
        super("Exception happened!!");
    }

}
