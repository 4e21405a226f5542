package com.solraria.kaas.core.repository.net.c;

import com.google.gson.annotations.SerializedName;

/**
 * Wire form of one ECU command sent to the key server; NetCommandMapper fills it from the stored
 * command.
 */
public class EcuCommand {

    @SerializedName("shared_device_id")
    private String sharedDeviceId;
    @SerializedName("encoded_command")
    private String encodedCommand;

    public final void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public final void setEncodedCommand(String encodedCommand) {
        this.encodedCommand = encodedCommand;
    }
}
