package com.solraria.kaas.core.security.core;

/**
 * Hex text of the frames that JniSecurityCore logs.
 */
final class HexFormatter {

    private HexFormatter() {
    }

    static String toHex(byte[] bytes) {
        return DeviceRepository.toHex(bytes);
    }
}
