package com.solraria.kaas.library.exception.ble;

import androidx.annotation.Keep;

/**
 * Thrown when the SDK is disconnected from the KaaS device.
 *
 */
@Keep
public class KaaSBleDisconnectedException extends KaaSBleException {

	private static final String ERROR_DISCONNECTED = "KaaS SDK was disconnected from KaaS device";

	public KaaSBleDisconnectedException() {
		super(ERROR_DISCONNECTED);
	}

	/**
	 * The message becomes the cause's toString(), or null when the cause is null.
	 */
	public KaaSBleDisconnectedException(Throwable throwable) {
		super(throwable);
	}

}
