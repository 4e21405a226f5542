/*
 * Unchecked base exception for the BLE errors; each subclass passes either a fixed message or a
 * cause.
 */
package com.solraria.kaas.library.exception.ble;

import androidx.annotation.Keep;

@Keep
public class KaaSBleException extends RuntimeException {

	public KaaSBleException(String message) {
		super(message);
	}

	public KaaSBleException(Throwable cause) {
		super(cause);
	}
}
