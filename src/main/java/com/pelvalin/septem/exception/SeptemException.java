/*
 * Base checked exception whose four constructors pass the message and cause straight through to
 * Exception's matching constructors.
 */
package com.pelvalin.septem.exception;

public class SeptemException extends Exception {

    public SeptemException() {
    }

    public SeptemException(String message) {
        super(message);
    }

    public SeptemException(Throwable cause) {
        super(cause);
    }

    public SeptemException(String message, Throwable cause) {
        super(message, cause);
    }

}
