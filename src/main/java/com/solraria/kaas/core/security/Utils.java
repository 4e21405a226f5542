package com.solraria.kaas.core.security;

/**
 * Null checks and big-endian conversions between ints and bytes used across the security module.
 */
public final class Utils {

    private Utils() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /**
     * The low length bytes of value, most significant first.
     */
    public static byte[] intToByteArray(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    /**
     * Reads the bytes as an unsigned big-endian number.
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
