/*
 * Wraps an integer result code in a value object that tells success apart from failure and gives
 * the code a readable name. Only 0 counts as success. The codes -1, -2 and -3 are named errors,
 * and any other value is reported as unknown.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 * Contains error success or error status
 */
public final class ErrorCode {
    private final int code;

    private ErrorCode(int code) {
        this.code = code;
    }

    public static ErrorCode of(int code) {
        // Every call returns a fresh instance, so callers must compare with equals and not with
        // ==.
        return new ErrorCode(code);
    }

    public final boolean isOk() {
        // Only code 0 is success; every nonzero code, known or unknown, makes this false.
        return code == Status.OK;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ErrorCode number = (ErrorCode) object;
        return code == number.code;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(code);
    }

    public final int getCode() {
        return code;
    }

    @Override
    public final String toString() {
        // For example, code -2 prints "Invalid key", while -7 gives "Unknown error" even though
        // isOk is still false.
        switch (code) {
            case Status.OK:
                return "OK";
            case Status.ERROR:
                return "Error";
            case Status.ERROR_INVALID_KEY:
                return "Invalid key";
            case Status.ERROR_TLS_ALERT:
                return "Tls alert";
            default:
                return "Unknown error";
        }
    }

    private class Status {
        public final static int OK = 0;
        public final static int ERROR = -1;
        public final static int ERROR_INVALID_KEY = -2;
        public final static int ERROR_TLS_ALERT = -3;
    }
}
