package com.solraria.kaas.library.exception.ble;

import androidx.annotation.Keep;

/**
 * SDK was not able to connect to the device before the connection timeout occurs.
 *
 */
@Keep
public class KaaSBleConnectionTimeoutException extends KaaSBleException {

	private static final String ERROR_DEVICE_NOT_FOUND = "KaaS SDK was not able to connect to KaaS device under %d seconds";

	/**
	 * The timeout is formatted with %d, so 30 gives "…under 30 seconds".
	 */
	public KaaSBleConnectionTimeoutException(long connectionTimeoutSeconds) {
		super(String.format(ERROR_DEVICE_NOT_FOUND, connectionTimeoutSeconds));
	}

	public KaaSBleConnectionTimeoutException(Throwable throwable) {
		super(throwable);
	}

}
