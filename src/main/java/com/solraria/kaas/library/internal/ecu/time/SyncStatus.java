package com.solraria.kaas.library.internal.ecu.time;

/**
 * The clock status the vehicle box answers on TimeSync.START_URI, as the first content byte.
 * The byte values are this project's stand-in values (the tree does not hold the box protocol's).
 */
public enum SyncStatus {
    SYNCHRONISED, NEEDED;

    public static SyncStatus fromCode(byte code) {
        return code == 0 ? SYNCHRONISED : NEEDED;
    }
}
