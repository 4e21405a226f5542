package com.solraria.kaas.core.security;

import androidx.annotation.Keep;

/**
 * One TLS record that the security core hands to the caller's TlsCommunication to send.
 */
@Keep
public final class TlsWriteDataRequest {

    private final byte[] payload;

    private TlsWriteDataRequest(byte[] payload) {
        this.payload = payload;
    }

    public static TlsWriteDataRequest build(byte... payload) {
        return new TlsWriteDataRequest(payload);
    }

    public byte[] getPayload() {
        return payload;
    }
}
