package com.solraria.kaas.library.exception.ble;

import androidx.annotation.Keep;

/**
 * Thrown when SDK fails to synchronize the time of KaaS device.
 *
 */
@Keep
public class KaaSBleTimeSyncException extends KaaSBleException {

	/**
	 * The message points users to network connectivity when time sync fails.
	 */
	private static final String ERROR_TIME_SYNC_FAILED = "KaaS SDK failed to synchronize KaaS Device time, please check network connectivity!";

	public KaaSBleTimeSyncException() {
		super(ERROR_TIME_SYNC_FAILED);
	}

	public KaaSBleTimeSyncException(Throwable throwable) {
		super(throwable);
	}

}
