package com.solraria.kaas.core.security.core;

import androidx.annotation.Keep;

/**
 * An elliptic-curve key pair made by the native security core (JniSecurityCore.generateEccKey).
 */
@Keep
public final class EccKeypair {

    private final byte[] privateKey;
    private final byte[] publicKey;

    @Keep
    public EccKeypair(byte[] privateKey, byte[] publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }
}
