package com.solraria.kaas.ble.internal.scan;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.KaasDevice;

/**
 * A compatible device found by a scan, with its signal strength and the type its name tells.
 */
@Keep
public class KaasScanResult {

    private final KaasDevice kaasDevice;
    private final int rssi;
    private final KaasDevice.Type type;

    public KaasScanResult(KaasDevice kaasDevice, int rssi, KaasDevice.Type type) {
        this.kaasDevice = kaasDevice;
        this.rssi = rssi;
        this.type = type;
    }

    public KaasDevice getKaasDevice() {
        return kaasDevice;
    }
}
