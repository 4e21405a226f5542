package com.solraria.kaas.core.security.exception;

import androidx.annotation.Keep;

/**
 * A key that needs the user's authentication was asked for, but the device has no secure lock
 * screen.
 */
@Keep
public class NoSecureLockScreenException extends SecurityException {

    public NoSecureLockScreenException(String message) {
        super(message);
    }
}
