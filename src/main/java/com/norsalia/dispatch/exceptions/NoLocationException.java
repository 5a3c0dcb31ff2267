/*
 * A checked exception that carries an optional message and nothing else.
 */
package com.norsalia.dispatch.exceptions;

public class NoLocationException extends Exception {
    public NoLocationException() {
    }

    public NoLocationException(String msg) {
        super(msg);
    }
}
