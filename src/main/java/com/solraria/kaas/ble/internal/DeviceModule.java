/*
 * Supplies per-device values for injection: the name and MAC address passed to the constructor, a
 * 20-second connection timeout, and a connection-state relay.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleConnection;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import com.jakewharton.rxrelay2.BehaviorRelay;

import com.polidea.rxandroidble2.Timeout;

public class DeviceModule {

    /**
     * These keys qualify the two String bindings, so the name and the address are not confused.
     */
    class NamedString {

        public static final String BLUETOOTH_NAME = "string_bluetooth_name";
        public static final String MAC_ADDRESS = "string_mac_address";

        private NamedString() {

        }
    }

    final String bluetoothName, macAddress;

    DeviceModule(String bluetoothName, String macAddress) {
        this.bluetoothName = bluetoothName;
        this.macAddress = macAddress;
    }

    /**
     * BehaviorRelay replays its latest value, so starting at DISCONNECTED gives every new observer
     * a state at once, before any connection attempt.
     */
    @DeviceScope
    static BehaviorRelay<KaasBleConnection.BleConnectionState> provideConnectionStateRelay() {
        return BehaviorRelay.createDefault(KaasBleConnection.BleConnectionState.DISCONNECTED);
    }

    @Named(NamedString.BLUETOOTH_NAME)
    String provideBluetoothName() {
        return bluetoothName;
    }

    Timeout provideConnectionTimeout() {
        return new Timeout(20L, TimeUnit.SECONDS);
    }

    @Named(NamedString.MAC_ADDRESS)
    String provideMacAddress() {
        return macAddress;
    }

}
