/*
 * Singleton holder of a session-open flag fixed at construction; the injected no-argument
 * constructor leaves it false.
 */
package com.solraria.kaas.library.converter;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SessionStatus {

    private boolean sessionOpen;

    @Inject
    public SessionStatus() {
    }

    public final boolean isOpen() {
        return sessionOpen;
    }

    public SessionStatus(boolean sessionOpen) {
        this.sessionOpen = sessionOpen;
    }
}
