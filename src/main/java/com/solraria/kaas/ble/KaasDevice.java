/*
 * Contract for one Bluetooth LE device: establishConnection takes a config and emits connections,
 * the current state can be read or observed as a stream, and disconnect ends the link.
 */
package com.solraria.kaas.ble;

import androidx.annotation.Keep;

import io.reactivex.Flowable;

@Keep
public interface KaasDevice {
    void disconnect();

    String getName();

    KaasBleConnection getKaasBleConnection();

    Flowable<KaasBleConnection> establishConnection(KaasDeviceConfig kaasDeviceConfig);

    KaasBleConnection.BleConnectionState getConnectionState();

    Flowable<KaasBleConnection.BleConnectionState> observeConnectionStateChanges();

    @Keep
    enum Type {
        Rabbit,
        RemoteCloudKey,
        RemoteCloudKeyGenTwo,
        Mouse,
        Other
    }
}
