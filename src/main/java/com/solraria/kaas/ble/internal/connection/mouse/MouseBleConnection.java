package com.solraria.kaas.ble.internal.connection.mouse;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;

import javax.inject.Inject;

import rxble.TaskMatch;

/**
 * Mouse connection: reports its type as Mouse and keeps the BLE connection it was injected with.
 */
@Keep
public class MouseBleConnection implements KaasBleConnection {

    private final TaskMatch rxBleConnection;

    @Inject
    public MouseBleConnection(TaskMatch rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.Mouse;
    }
}
