package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * Enumeration to define local scan results.
 */
@Keep
public enum ScanResult {
    /**
     * Indicates that the scanned device is visible.
     */
    VISIBLE,

    /**
     * Indicates that the scanned device is not visible.
     */
    NOT_VISIBLE;

    /**
     * Convienience method for checking if the scan result is visible.
     *
     * @return {@code true} if visible
     * @see #VISIBLE
     */
    public final boolean isVisible() {
        // True only for VISIBLE; NOT_VISIBLE is the only other constant.
        return equals(VISIBLE);
    }
}
