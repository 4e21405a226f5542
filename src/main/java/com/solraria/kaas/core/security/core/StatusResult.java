/*
 * Immutable wrapper for the int status of a native writeData call, compared by value; only 0
 * counts as OK, and every nonzero code prints as an unknown error.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class StatusResult {
    private final int code;

    private StatusResult(int code) {
        this.code = code;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (other instanceof Integer) return this.code == (new StatusResult((int) other).code);
        else if (StatusResult.class != other.getClass()) return false;
        return this.code == ((StatusResult) other).code;
    }

    public int hashCode() {
        return Objects.hash(this.code);
    }

    public final boolean isOk() {
        return this.code == 0;
    }

    public String toString() {
        return code == 0
                ? "OK"
                : "Unknown error";
    }

    public static StatusResult of(int code) {
        return new StatusResult(code);
    }
}
