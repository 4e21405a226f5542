package com.solraria.kaas.core.repository;

import com.solraria.kaas.core.EcuMessagePrivate;

/**
 * The key server's answer to a clock synchronisation request: the message that sets the vehicle
 * box's clock.
 */
public class RtcSyncPrivate {

    private final EcuMessagePrivate ecuMessagePrivate;

    public RtcSyncPrivate(EcuMessagePrivate ecuMessagePrivate) {
        this.ecuMessagePrivate = ecuMessagePrivate;
    }

    public EcuMessagePrivate getEcuMessagePrivate() {
        return ecuMessagePrivate;
    }
}
