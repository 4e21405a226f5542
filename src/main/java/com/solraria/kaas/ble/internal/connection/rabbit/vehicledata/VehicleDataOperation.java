package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

/**
 * Operation codes of the vehicle data service, byte 1 of each frame. The first commit does not
 * hold their values: these are stand-ins (see README), distinct so that replies are told apart.
 */
public enum VehicleDataOperation {
    DISCOVER((byte) 0x01),
    GET_VALUES((byte) 0x02),
    SUBSCRIBE((byte) 0x03),
    NOTIFICATION((byte) 0x04);

    private final byte value;

    VehicleDataOperation(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
