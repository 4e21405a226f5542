package com.solraria.kaas.ble.exception;

/**
 * Base of the errors of the Bluetooth connection to the vehicle box.
 */
public class BleException extends RuntimeException {

    public BleException() {
        super();
    }

    public BleException(String message) {
        super(message);
    }
}
