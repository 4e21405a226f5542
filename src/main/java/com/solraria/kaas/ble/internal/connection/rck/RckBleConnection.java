package com.solraria.kaas.ble.internal.connection.rck;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;

import javax.inject.Inject;

import u7.F_2;

@Keep
public class RckBleConnection implements KaasBleConnection {

    private final F_2 rxBleConnection;

    @Inject
    public RckBleConnection(final F_2 rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.RemoteCloudKey;
    }
}
