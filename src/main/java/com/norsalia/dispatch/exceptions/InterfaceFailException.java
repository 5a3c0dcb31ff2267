/*
 * A checked exception that carries an optional message and nothing else.
 */
package com.norsalia.dispatch.exceptions;

public class InterfaceFailException extends Exception {
    public InterfaceFailException() {
    }

    public InterfaceFailException(String msg) {
        super(msg);
    }
}
