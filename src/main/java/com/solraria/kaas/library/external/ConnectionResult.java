/*
 * Two-valued connection outcome; isSuccessful is true only for SUCCESSFUL.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

@Keep
public enum ConnectionResult {
	SUCCESSFUL, FAILED;

	public final boolean isSuccessful() {
		return this.equals(SUCCESSFUL);
	}
}
