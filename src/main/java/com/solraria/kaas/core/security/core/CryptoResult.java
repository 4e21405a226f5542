/*
 * Immutable wrapper for an int result code from the native core, with value equality and a
 * readable name for codes -2, -1 and 0; any other code prints as an unknown error.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class CryptoResult {
    private final int code;

    private CryptoResult(int status) {
        this.code = status;
    }

    public static CryptoResult of(int code) {
        return new CryptoResult(code);
    }

    public boolean equals(Object value) {
        if (this == value) {
            return true;
        } else if (value == null) {
            return false;
        } else if (value instanceof Integer) return this.code == new CryptoResult((int) value).code;
        else if (CryptoResult.class != value.getClass()) return false;
        return this.code == ((CryptoResult) value).code;
    }

    public int hashCode() {
        return Objects.hash(this.code);
    }

    public final int getCode() {
        return this.code;
    }

    public String toString() {
        return code == -2 ? "Invalid key" : code == -1 ? "Invalid" : code == 0 ? "OK" : "Unknown error";
    }

}
