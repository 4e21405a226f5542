package com.solraria.kaas.core.security.provider.vault;

/**
 * Base class to understand what type of data is saved as encrypted
 */
public abstract class SealedData {

    /**
     * Array of bytes to save
     */
    protected byte[] bytes;

    /**
     * Set the encrypted bytes
     *
     * @param bytes encrypted array of bytes
     */
    public final void setBytes(byte[] bytes) {
        // Stores the caller's array itself, so later changes by the caller show through.
        this.bytes = bytes;
    }

    /**
     * Get the encrypted bytes
     * @return array of bytes encrypted
     */
    public final byte[] getBytes() {
        // Returns the internal array, which is null if setBytes was never called.
        return bytes;
    }
}
