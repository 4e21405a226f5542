package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * This enumeration defines the possible results of opening a session.
 */
@Keep
public enum OpenSessionResult {
    UNKNOWN_ERROR,
    INVALID_SESSION_RESPONSE_TOKEN,
    ACCESS_DENIED,
    SUCCESSFUL,
    INVALID_SIGNATURE;

    /**
     * Convienience method for checking if the result is
     * {@link #SUCCESSFUL}.
     *
     * @return {@code true} if the result is
     * {@link #SUCCESSFUL}.
     */
    public final boolean isSuccessful() {
        // Enum equality is identity, so this is true for exactly one constant; the four others all
        // count as failure.
        return equals(SUCCESSFUL);
    }
}
