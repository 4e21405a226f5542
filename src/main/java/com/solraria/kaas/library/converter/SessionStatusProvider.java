/*
 * Shared, stateless Provider whose create() returns one static instance and whose get() builds a
 * new VirtualKeyConverter on every call.
 */
package com.solraria.kaas.library.converter;

import javax.inject.Provider;

public final class SessionStatusProvider implements Provider {

    private final static SessionStatusProvider INSTANCE = new SessionStatusProvider();

    public final static SessionStatusProvider create() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new VirtualKeyConverter();
    }
}
