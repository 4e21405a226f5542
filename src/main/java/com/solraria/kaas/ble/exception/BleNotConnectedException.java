package com.solraria.kaas.ble.exception;

/**
 * The connection to the vehicle box is gone while an operation runs.
 */
public class BleNotConnectedException extends BleException {

    public BleNotConnectedException(String message) {
        super(message);
    }
}
