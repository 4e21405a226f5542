/*
 * Unchecked exception for security failures that can carry a numeric error code alongside the
 * message and cause.
 */
package com.solraria.kaas.core.security.exception;

import androidx.annotation.Keep;

@Keep
public class SecurityException extends RuntimeException {

    /**
     * custom error code of the exception
     */
    private int code;

    //region constructors
    public SecurityException() {
    }

    /**
     * Returns 0 unless the instance was built with the code-and-message constructor, the only one
     * that assigns code.
     */
    public int getCode() {
        return code;
    }

    public SecurityException(String message) {
        super(message);
    }

    public SecurityException(int code, String message) {
        super(message);
        this.code = code;
    }

    public SecurityException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public SecurityException(Throwable throwable) {
        super(throwable);
    }

    //endregion
}
