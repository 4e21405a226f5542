package com.solraria.kaas.library.exception.ble;

import androidx.annotation.Keep;

/**
 * Thrown when SDK fails to establish a secure connection with the KaaS device.
 *
 */
@Keep
public class KaaSBleAuthenticationException extends KaaSBleException {

	/**
	 * This text is used only by the no-argument constructor.
	 */
	private static final String ERROR_TLS_HANDSHAKE_FAILED = "KaaS SDK & KaaS device failed the TLS handshake step";

	public KaaSBleAuthenticationException() {
		super(ERROR_TLS_HANDSHAKE_FAILED);
	}

	/**
	 * The message then comes from the cause's toString(), or is null if the cause is null.
	 */
	public KaaSBleAuthenticationException(Throwable throwable) {
		super(throwable);
	}
}
