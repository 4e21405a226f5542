/*
 * Maps each supported device command to the single byte code returned by getValue, which is how
 * callers turn a command into its wire value.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * Enumeration containing all supported commands by external device SDK.
 *
 */
@Keep
public enum Command {

	UNLOCK((byte) 0x00),
	LOCK((byte) 0x01),
	DISABLE_IMMOBILIZER((byte) 0x02),
	ENABLE_IMMOBILIZER((byte) 0x03),
	UNLOCK_AND_DISABLE_IMMOBILIZER((byte) 0x04),
	RELEASE_TRUNK((byte) 0x05),
	FLASH_LIGHT((byte) 0x06),
	SOUND_HORN((byte) 0x07),
	/**
	 * The codes are not contiguous: SOUND_HORN is 0x07 and the next command starts at 0x09.
	 */
	START_REMOTE_ENGINE((byte) 0x09),
	STOP_REMOTE_ENGINE((byte) 0x0A),
	START_PANIC((byte) 0x0B),
	STOP_PANIC((byte) 0x0C);

	byte value;

	Command(byte value) {
		this.value = value;
	}

	public final byte getValue() {
		return value;
	}
}
