/*
 * Four connection states, each carrying a label used only by toString; isConnected singles out
 * CONNECTED.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

@Keep
public enum BleConnectionState {

    CONNECTING("CONNECTING"),
    CONNECTED("CONNECTED"),
    DISCONNECTED("DISCONNECTED"),
    DISCONNECTING("DISCONNECTING");


    private final String description;

    BleConnectionState(String description) {
        this.description = description;
    }

    /**
     * Only CONNECTED returns true; CONNECTING and DISCONNECTING both return false.
     */
    public final boolean isConnected() {
        return this.equals(CONNECTED);
    }

    @Override
    public final String toString() {
        // For example, DISCONNECTED prints as BleConnectionState{DISCONNECTED} rather than the
        // bare constant name.
        return "BleConnectionState{" + description + '}';
    }
}
