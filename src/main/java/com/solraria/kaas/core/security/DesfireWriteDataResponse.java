/*
 * Immutable answer carrying only a State; instances come from build, since the constructor is
 * private.
 */
package com.solraria.kaas.core.security;

import androidx.annotation.Keep;

/**
 * The caller's answer to a DesfireWriteDataRequest.
 */
@Keep
public final class DesfireWriteDataResponse {

    private final State state;

    private DesfireWriteDataResponse(State state) {
        this.state = state;
    }

    public static DesfireWriteDataResponse build(State state) {
        return new DesfireWriteDataResponse(state);
    }

    public State getState() {
        return state;
    }

    @Keep
    public enum State {
        /**
         * The only constant. build passes through whatever it is given, null included.
         */
        SUCCESSFUL
    }
}
