package com.solraria.kaas.core.security;

import androidx.annotation.Keep;

/**
 * Bytes received from the vehicle box over a secure session, after decryption.
 */
@Keep
public class UnencryptedData {

    private final byte[] data;

    public UnencryptedData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
