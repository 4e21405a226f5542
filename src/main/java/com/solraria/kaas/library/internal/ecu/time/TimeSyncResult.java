package com.solraria.kaas.library.internal.ecu.time;

/**
 * Outcome of the vehicle box clock check before authentication.
 */
public enum TimeSyncResult {
    SKIPPED, NOT_NEEDED, DONE, NEEDED_BUT_NO_INTERNET_CONNECTION, NEEDED_BUT_BAD_INTERNET_CONNECTION
}
