/*
 * Outcome of a device command, where each constant carries a human-readable description. The
 * static valueOf(byte) turns a result byte into a constant, and isSuccessful tells success from
 * every error.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

@Keep
public enum CommandResult {
	SUCCESSFUL("The command has been successfully executed on the device"),
	START_TIME_ERROR("The command is not authorized as the start time is not in the time frame"),
	END_TIME_ERROR("The command is not authorized as the end time is in the past"),
	NOT_AUTHORIZED_ERROR("The command is not authorized as the action is not in the authorized action list of the virtual key"),
	NOT_SUPPORTED_ERROR("The command is not available on the current vehicle"),
	VK_REVOKED_ERROR("The command is not authorized as virtual key has been revoked while user was connected to our device"),
	INTERNAL_ERROR("The command failed due to an internal error"),
	VK_NOT_VALID_ERROR("The command is not authorized as for any other reason"),
	ERROR_UNKNOWN("The command failed due to an unknown error");

	String description;

	CommandResult(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * Overloads the enum's built-in valueOf(String). Bytes 0x01 to 0x07 map to the error
	 * constants, so valueOf((byte) 0x03) gives NOT_AUTHORIZED_ERROR. Any other byte, including
	 * 0x00 and negative values, gives ERROR_UNKNOWN, and no byte maps to SUCCESSFUL.
	 */
	public static CommandResult valueOf(byte result) {
		switch (result) {
			case 0x01:
				return START_TIME_ERROR;
			case 0x02:
				return END_TIME_ERROR;
			case 0x03:
				return NOT_AUTHORIZED_ERROR;
			case 0x04:
				return NOT_SUPPORTED_ERROR;
			case 0x05:
				return VK_REVOKED_ERROR;
			case 0x06:
				return INTERNAL_ERROR;
			case 0x07:
				return VK_NOT_VALID_ERROR;
			default:
				return ERROR_UNKNOWN;
		}
	}

	/**
	 * Only SUCCESSFUL is true; every error constant, ERROR_UNKNOWN included, is false.
	 */
	public final boolean isSuccessful() {
		return this.equals(SUCCESSFUL);
	}
}
