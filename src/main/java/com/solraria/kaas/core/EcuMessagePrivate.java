package com.solraria.kaas.core;

/**
 * A message from the key server for one shared device (the vehicle box), Base64 encoded, numbered
 * by its serial number; the library hands the messages above the box's last one to the box.
 */
public class EcuMessagePrivate {

    private long id;
    private String sharedDeviceId;
    private long serialNumber;
    private String encodedMessage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getEncodedMessage() {
        return encodedMessage;
    }

    public void setEncodedMessage(String encodedMessage) {
        this.encodedMessage = encodedMessage;
    }
}
