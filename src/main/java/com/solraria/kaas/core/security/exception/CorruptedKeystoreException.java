package com.solraria.kaas.core.security.exception;

import androidx.annotation.Keep;

/**
 * The key store no longer gives back a key the library stored in it.
 */
@Keep
public class CorruptedKeystoreException extends SecurityException {

    public CorruptedKeystoreException(String message) {
        super(message);
    }

    public CorruptedKeystoreException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
