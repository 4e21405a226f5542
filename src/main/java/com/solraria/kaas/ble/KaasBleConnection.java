package com.solraria.kaas.ble;

import androidx.annotation.Keep;

/**
 * Kaas specific ble connection methods and flags.
 */
@Keep
public interface KaasBleConnection {

    /**
     * Connection states.
     */
    @Keep
    enum BleConnectionState {
        /**
         * Each description equals the constant name. toString wraps it, so CONNECTED prints as
         * "BleConnectionState{CONNECTED}".
         */
        CONNECTING("CONNECTING"),
        CONNECTED("CONNECTED"),
        DISCONNECTED("DISCONNECTED"),
        DISCONNECTING("DISCONNECTING");

        private final String description;

        BleConnectionState(String description) {
            this.description = description;
        }

        /**
         * Only CONNECTED counts; CONNECTING and DISCONNECTING return false.
         */
        public boolean isConnected() {
            return this.equals(BleConnectionState.CONNECTED);
        }

        @Override
        public String toString() {
            return "BleConnectionState{" + description + "}";
        }

    }

    /**
     * Return the {@link KaasDevice.Type Kaas device type} of the device.
     *
     * @return Device type
     */
    KaasDevice.Type getType();

}
