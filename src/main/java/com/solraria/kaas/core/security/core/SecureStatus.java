/*
 * Immutable wrapper for the int status returned by the native core's ioInput call, compared by
 * value and class; codes -4, -2, -1 and 0 have names and every other code prints as an unknown
 * error.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class SecureStatus {
    private final int code;

    private SecureStatus(int code) {
        this.code = code;
    }

    public static SecureStatus of(int code) {
        return new SecureStatus(code);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Unlike CryptoResult, an Integer argument is never equal here.
            return other != null && SecureStatus.class == other.getClass() && this.code == ((SecureStatus) other).code;
        }
    }

    public int hashCode() {
        return Objects.hash(this.code);
    }

    public String toString() {
        return code == -4 ? "Tls alert error" : code == -2 ? "Decrypt data error" : code == -1 ? "Buffer error" : code == 0 ? "OK" : "Unknown error";
    }

}
