/*
 * Represents a connection to a device of type Mouse. It keeps the RxBleConnection it receives
 * through injection, and getType always reports Mouse.
 */
package com.solraria.kaas.ble.internal.connection.mouse;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;

import javax.inject.Inject;

import com.polidea.rxandroidble2.RxBleConnection;

@Keep
public class MouseBleConnection implements KaasBleConnection {

    private final RxBleConnection rxBleConnection;

    @Inject
    public MouseBleConnection(RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.Mouse;
    }
}
