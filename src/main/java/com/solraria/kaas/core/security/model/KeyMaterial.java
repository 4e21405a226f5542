package com.solraria.kaas.core.security.model;

/**
 * The client's key pair as the security core uses it: the private key signs and opens sessions,
 * the public key (PEM text) goes to the key server.
 */
public final class KeyMaterial {

    private final byte[] privateKey;
    private final byte[] publicKey;

    public KeyMaterial(byte[] privateKey, byte[] publicKey) {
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
