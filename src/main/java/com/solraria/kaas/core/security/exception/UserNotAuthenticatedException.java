package com.solraria.kaas.core.security.exception;

import androidx.annotation.Keep;

/**
 * Exception thrown when an operation needs an authenticated user.
 */
@Keep
public class UserNotAuthenticatedException extends IllegalStateException {

    /**
     * Constructs a UserNotAuthenticatedException with the specified detail message.
     *
     * @param  s
     *         The detail message
     */
    public UserNotAuthenticatedException(String s) {
        // This extends IllegalStateException, so it is unchecked. A handler for
        // IllegalStateException also catches it. Message and cause go straight to that superclass.
        super(s);
    }

    /**
     * Constructs a UserNotAuthenticatedException with the specified cause.
     *
     * @param cause
     *        The cause
     */
    public UserNotAuthenticatedException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a UserNotAuthenticatedException with the specified detail message
     * and cause.
     *
     * @param  message
     *         The detail message
     *
     * @param  cause
     *         The cause
     */
    public UserNotAuthenticatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
