/*
 * Unchecked exception whose four constructors pass message and cause straight to RuntimeException
 * without adding fields or behaviour.
 */
package com.example.mvplibrary.view.easy_refresh_layout.exception;

public class ERVHRuntimeException extends RuntimeException {
    public ERVHRuntimeException() {
        super();
    }

    public ERVHRuntimeException(Throwable cause) {
        super(cause);
    }

    public ERVHRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ERVHRuntimeException(String message) {
        super(message);
    }
}
