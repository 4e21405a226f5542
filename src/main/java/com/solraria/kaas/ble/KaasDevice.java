package com.solraria.kaas.ble;

import androidx.annotation.Keep;

import io.reactivex.i_2;

/**
 * Kept from code shrinking so the interface and its nested enum keep their names for callers
 * outside this library.
 */
@Keep
public interface KaasDevice {
    void disconnect();

    String getName();

    KaasBleConnection getKaasBleConnection();

    i_2<KaasBleConnection> establishConnection(KaasDeviceConfig kaasDeviceConfig);

    KaasBleConnection.BleConnectionState getConnectionState();

    i_2<KaasBleConnection.BleConnectionState> observeConnectionStateChanges();

    @Keep
    enum Type {
        Rabbit,
        RemoteCloudKey,
        RemoteCloudKeyGenTwo,
        Mouse,
        Other
    }
}
