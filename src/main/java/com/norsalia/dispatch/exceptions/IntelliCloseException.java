/*
 * A checked exception that carries an optional message and nothing else.
 */
package com.norsalia.dispatch.exceptions;

public class IntelliCloseException extends Exception {
    public IntelliCloseException() {
    }

    public IntelliCloseException(String msg) {
        super(msg);
    }
}
