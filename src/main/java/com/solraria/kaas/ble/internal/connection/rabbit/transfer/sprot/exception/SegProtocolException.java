/*
 * Unchecked exception carrying a SegProtocolError, compared and hashed by that error alone.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

public class SegProtocolException extends RuntimeException {

    private final SegProtocolError segProtocolError;

    /**
     * The message comes from the error itself.
     */
    public SegProtocolException(SegProtocolError segProtocolError) {
        super(segProtocolError.getMessage());
        this.segProtocolError = segProtocolError;
    }

    /**
     * Keeps the error for equality but uses a message supplied by the caller.
     */
    public SegProtocolException(SegProtocolError segProtocolError, String message) {
        super(message);
        this.segProtocolError = segProtocolError;
    }

    /**
     * Two instances are equal when they hold the same error reference, whatever their messages;
     * any other object falls back to identity.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof SegProtocolException ?
                this.segProtocolError == ((SegProtocolException) object).segProtocolError
                : super.equals(object);
    }

    /**
     * Hashes only the error, so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.segProtocolError.hashCode();
    }
}
