/*
 * Lists the error outcomes of the segmented transfer protocol with readable messages and maps
 * device response codes onto them.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

public enum SegProtocolError {
    NO_ERROR("No error"),
    NOT_ALLOWED("Not allowed"),
    BAD_MESSAGE("Bad message"),
    FILE_ERROR("File error"),
    INTERNAL_ERROR("Internal error"),
    WRONG_SEQUENCE_NUMBER("Wrong sequence number"),
    INVALID_RESOURCE("Invalid resource name"),
    UNKNOWN("Unknown error");

    private final String message;

    SegProtocolError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * NO_ERROR is the only value that counts as success.
     */
    public boolean isSuccessful() {
        return this == NO_ERROR;
    }

    /**
     * RESPONSE_OK maps to NO_ERROR, and each other RESPONSE_ code maps to its matching error.
     * Request codes and SegCode.UNKNOWN fall through to UNKNOWN. A null argument throws
     * NullPointerException at the switch.
     */
    public static SegProtocolError valueOf(SegCode result) {
        switch (result) {
            case RESPONSE_OK:
                return NO_ERROR;
            case RESPONSE_NOT_ALLOWED:
                return NOT_ALLOWED;
            case RESPONSE_BAD_MESSAGE:
                return BAD_MESSAGE;
            case RESPONSE_FILE_ERROR:
                return FILE_ERROR;
            case RESPONSE_INTERNAL_ERROR:
                return INTERNAL_ERROR;
            case RESPONSE_WRONG_SEQUENCE_NUMBER:
                return WRONG_SEQUENCE_NUMBER;
            case RESPONSE_INVALID_RESOURCE:
                return INVALID_RESOURCE;
            default:
                return UNKNOWN;
        }
    }
}
