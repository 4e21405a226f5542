package com.solraria.kaas.core.repository.entity;

/**
 * Pairs a shared device id with its encoded command; NetCommandMapper copies both fields into
 * outgoing getEncodedCommand objects.
 */
public class EcuCommand {

    private String sharedDeviceId;
    private String encodedCommand;

    public final String getEncodedCommand() {
        return encodedCommand;
    }

    public final String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public final void setEncodedCommand(String encodedCommand) {
        this.encodedCommand = encodedCommand;
    }

    public final void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }
}
