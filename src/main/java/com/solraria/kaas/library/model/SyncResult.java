package com.solraria.kaas.library.model;

/**
 * Outcome of sending the stored ECU messages to the vehicle box.
 */
public final class SyncResult {

    private final boolean successful;

    public SyncResult(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
