/*
 * Wraps a raw integer status from a security core operation in a value object with integer-based
 * equality, hashing and a readable name. Only 0 (OK) and -1 (buffer error) have names; any other
 * integer prints as "Unknown error".
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 * Status returned by security core operations.
 */
public final class CoreStatus {
    private final int value;

    private CoreStatus(int value) {
        this.value = value;
    }

    /**
     * Converts an integer to a CoreStatus.
     */
    public static CoreStatus of(int status) {
        // Each call allocates a new instance, so compare statuses with equals rather than ==.
        return new CoreStatus(status);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CoreStatus status = (CoreStatus) object;
        return value == status.value;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(value);
    }

    @Override
    public final String toString() {
        // For example, of(-1) prints "Buffer error", and of(5) falls through to "Unknown error".
        switch (value) {
            case Status.OK:
                return "OK";
            case Status.BUFFER_ERROR:
                return "Buffer error";
            default:
                return "Unknown error";
        }
    }

    private class Status {
        public final static int OK = 0;
        public final static int BUFFER_ERROR = -1;
    }
}
