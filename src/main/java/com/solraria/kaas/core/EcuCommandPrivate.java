package com.solraria.kaas.core;

/**
 * A command the vehicle box returned for one shared device, Base64 encoded, on its way to the key
 * server (stored as an ecu_command row until sent).
 */
public class EcuCommandPrivate {

    private String sharedDeviceId;
    private String encodedCommand;

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public String getEncodedCommand() {
        return encodedCommand;
    }

    public void setEncodedCommand(String encodedCommand) {
        this.encodedCommand = encodedCommand;
    }
}
