package com.solraria.kaas.library;

import com.solraria.kaas.ble.KaasDevice;

/**
 * Device checks of the connection use cases.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A device the BLE client does not know yet has to be found by a scan first.
     */
    public static boolean needsScan(KaasDevice kaasDevice) {
        return kaasDevice == null;
    }
}
