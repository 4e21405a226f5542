/*
 * Gson-bound record of one command from the network, holding a numeric id, a device id string, a
 * serial number and an encoded message, all read only through getters and copied into an
 * EcuMessage by EcuCommandMapper.
 */
package com.solraria.kaas.core.repository.net.c;

import com.google.gson.annotations.SerializedName;

public class EcuCommandPrivate {

    @SerializedName("id")
    private long id;
    @SerializedName("shared_device_id")
    private String sharedDeviceId;
    @SerializedName("serial_number")
    private long serialNumber;
    @SerializedName("encoded_message")
    private String encodedMessage;

    public final String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public final String getEncodedMessage() {
        return encodedMessage;
    }

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final long getId() {
        return id;
    }
}
