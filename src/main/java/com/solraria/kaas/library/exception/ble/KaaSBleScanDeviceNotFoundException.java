package com.solraria.kaas.library.exception.ble;

import androidx.annotation.Keep;

/**
 * SDK was not able to find the device before scanning timeout occurs.
 *
 */
@Keep
public class KaaSBleScanDeviceNotFoundException extends KaaSBleException {

	private static final String ERROR_DEVICE_NOT_FOUND = "KaaS device not found during Bluetooth scan";

	/**
	 * Fixed message that includes no scan duration, unlike the connection timeout.
	 */
	public KaaSBleScanDeviceNotFoundException() {
		super(ERROR_DEVICE_NOT_FOUND);
	}

	public KaaSBleScanDeviceNotFoundException(Throwable throwable) {
		super(throwable);
	}

}
