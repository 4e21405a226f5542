/*
 * Holds unwrapped key material as an encryptedKey and iv pair, or holds a packed array in the
 * inherited bytes, which leaves both fields null. pack lays out two 2-byte lengths, then the key,
 * then the iv. For example, a 256-byte key and a 12-byte iv give 272 bytes, with the key at 4..259
 * and the iv at 260..271. readFirstPart uses the first length to copy from offset 4.
 * readSecondPart uses the second length to copy that many bytes from the end, so it relies on the
 * iv being the tail of the array.
 */
package com.solraria.kaas.core.security.provider.vault;

import com.solraria.kaas.core.security.Utils;

/**
 * Wrapped key with an IV
 */
public final class  WrappedKey extends SealedData {
    private byte[] encryptedKey;
    private byte[] iv;

    /**
     * Instantiate a wrapped key
     *
     * @param encryptedKey wrapped key
     * @param iv IV used to create the wrap
     */
    public WrappedKey(final byte[] encryptedKey, final byte[] iv) {
        this.encryptedKey = encryptedKey;
        this.iv = iv;
    }

    /**
     * Get the wrapped key
     * @return encrypted key
     */
    public final byte[] getEncryptedKey() {
        return encryptedKey;
    }

    /**
     * Get the iv
     * @return iv
     */
    public final byte[] getIv() {
        return iv;
    }

    public WrappedKey(final byte[] packed) {
        this.bytes = packed;
    }

    static byte[] pack (
           final byte[] key,
           final byte[] iv
   ) {
        // Four header bytes hold both lengths, which Utils encodes in two bytes each.
        final byte [] res = new byte[key.length+4+
                iv.length];
        byte [] t = Utils.intToByteArray(key.length,
                2);
        byte []  k = Utils.intToByteArray(iv.length, 2);
        System.arraycopy(
                t,
                0,
                res,
                0,
                2);
        System.arraycopy(
                k,
                0,
                res,
                2,
                2);
        System.arraycopy(
                key,
                0,
                res,
                4,
                key.length);
        System.arraycopy(
                iv,
                0,
                res,
                4+key.length,
                iv.length);
        return res;
    }

    static byte[] readFirstPart(
           final byte[] source
   ) {
        // Reads only the key length; the iv length in bytes 2 and 3 is not needed to find the key.
        byte [] forLen = new byte[]{source[0],source[1]};
        int l = Utils.byteArrayToInt(forLen);
        byte [] result = new byte[l];
        System.arraycopy(
                source,
                4,
                result,
                0,
                l);
        return result;
    }

    static byte[] readSecondPart(
           final byte[] source
   ) {
        byte [] forLen = new byte[]{source[2],source[3]};
        int l = Utils.byteArrayToInt(forLen);
        byte [] result = new byte[l];
        // Copies from the end, not from 4 + key length, so any bytes beyond the packed iv would be
        // taken instead of it.
        System.arraycopy(
                source,
                source.length - l,
                result,
                0,
                l);
        return result;
    }
}
