package com.solraria.kaas.ble.exception;

/**
 * The connected device offers none of the known sets of services.
 */
public class UnknownBleDeviceType extends BleException {

    public UnknownBleDeviceType(String message) {
        super(message);
    }
}
