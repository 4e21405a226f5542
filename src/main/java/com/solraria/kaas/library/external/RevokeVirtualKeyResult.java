package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * Defines the possible result codes for revoking a virtual key.
 */
@Keep
public enum RevokeVirtualKeyResult {
    /**
     * Indicates that revocation was successful.
     */
    OK,

    /**
     * Indicates that revocation has failed.
     */
    REVOCATION_FAILED

}
