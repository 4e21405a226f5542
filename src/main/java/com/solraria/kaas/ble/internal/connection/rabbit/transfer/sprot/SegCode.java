package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

/**
 * SPROT codes. Refer to the Segmented Transfer Protocol documentation for list of codes and what each means.
 */
public enum SegCode {
    REQUEST_READ((byte) 0x0),
    REQUEST_WRITE((byte) 0x1),
    REQUEST_READ_NOTIFY((byte) 0x2),
    REQUEST_NOTIFY((byte) 0x3),

    RESPONSE_OK((byte) 0x10),

    RESPONSE_NOT_ALLOWED((byte) 0x11),
    RESPONSE_BAD_MESSAGE((byte) 0x12),
    RESPONSE_FILE_ERROR((byte) 0x13),
    RESPONSE_INTERNAL_ERROR((byte) 0x14),
    RESPONSE_WRONG_SEQUENCE_NUMBER((byte) 0x15),
    RESPONSE_INVALID_RESOURCE((byte) 0x16),
    UNKNOWN((byte) -1);

    private final byte code;

    SegCode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Checks if the current code describes a {@link SegRequest} or not
     *
     * @return <p>true if this code is part of {@link SegRequest}</p>
     * <p> false otherwise</p>
     */
    public boolean isRequest() {
        switch (this) {
            case REQUEST_READ:
            case REQUEST_WRITE:
            case REQUEST_READ_NOTIFY:
            case REQUEST_NOTIFY:
            case RESPONSE_OK: // RESPONSE_OK is counted as a request code as well
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks if the current code describes a successful response in the Segment Protocol or not
     *
     * @return <p>true if this {@link SegCode} describes a successful response in the Segment Protocol </p>
     * <p> false otherwise</p>
     */
    public boolean isSuccessful() {
        return this == RESPONSE_OK;
    }

    /**
     * Returns a {@link SegCode} value based off of a byte code identifier
     * <p>
     * This method is used to translate the numeric code received from the device into a {@link SegCode}.
     * If there is no {@link SegCode} associated with the received code, {@link SegCode#UNKNOWN} is returned
     */
    public static SegCode valueOf(int code) {
        for (SegCode value : SegCode.values()) {
            if (value.code == code) {
                return value;
            }
        }

        return UNKNOWN;
    }
}
