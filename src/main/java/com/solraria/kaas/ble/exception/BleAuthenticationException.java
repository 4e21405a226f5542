package com.solraria.kaas.ble.exception;

/**
 * The vehicle box refused the authentication of a new connection.
 */
public class BleAuthenticationException extends BleException {

    public BleAuthenticationException(String message) {
        super(message);
    }
}
