package com.solraria.kaas.core.repository.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the ecu_command table: an encoded command the vehicle box sent for one shared device,
 * kept until it has been delivered to the key server. A row is identified by both columns.
 */
@Entity(tableName = "ecu_command", primaryKeys = {"shared_device_id", "encoded_command"})
public class EcuCommand {

    @NonNull
    @ColumnInfo(name = "shared_device_id")
    private String sharedDeviceId;

    @NonNull
    @ColumnInfo(name = "encoded_command")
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
