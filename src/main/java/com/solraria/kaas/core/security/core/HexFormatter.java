package com.solraria.kaas.core.security.core;

/**
 * Lowercase hex text of the frames that JniSecurityCore logs; a null array gives "".
 */
final class HexFormatter {

    private HexFormatter() {
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
        }
        return hex.toString();
    }
}
