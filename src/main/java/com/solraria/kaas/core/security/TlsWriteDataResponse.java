/*
 * Immutable reply holding one State, created only through build because the constructor is
 * private.
 */
package com.solraria.kaas.core.security;

import androidx.annotation.Keep;

/**
 * The caller's answer to a TlsWriteDataRequest.
 */
@Keep
public final class TlsWriteDataResponse {

    private final State state;

    private TlsWriteDataResponse(State state) {
        this.state = state;
    }

    public static TlsWriteDataResponse build(State state) {
        return new TlsWriteDataResponse(state);
    }

    public State getState() {
        return state;
    }

    @Keep
    public enum State {
        /**
         * The sole value. build stores any argument unchecked, including null.
         */
        SUCCESSFUL
    }
}
