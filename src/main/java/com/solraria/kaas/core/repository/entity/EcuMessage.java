package com.solraria.kaas.core.repository.entity;

/**
 * Stored form of one ECU message for a shared device; EcuMessageMapper copies id, shared device
 * id, serial number and encoded message into EcuMessagePrivate unchanged.
 */
public final class EcuMessage {
    private long id;
    private String sharedDeviceId;
    private long serialNumber;
    private String encodedMessage;

    public final long getId() {
        return id;
    }

    public final String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final String getEncodedMessage() {
        return encodedMessage;
    }

    public final void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public final void setEncodedMessage(String encodedMessage) {
        this.encodedMessage = encodedMessage;
    }
}
