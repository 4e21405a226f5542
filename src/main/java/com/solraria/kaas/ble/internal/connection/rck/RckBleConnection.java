/*
 * Connection handle for the first-generation remote cloud key type: it keeps the injected
 * RxBleConnection and reports RemoteCloudKey as its device type.
 */
package com.solraria.kaas.ble.internal.connection.rck;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;

import javax.inject.Inject;

import com.polidea.rxandroidble2.RxBleConnection;

@Keep
public class RckBleConnection implements KaasBleConnection {

    private final RxBleConnection rxBleConnection;

    @Inject
    public RckBleConnection(final RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.RemoteCloudKey;
    }
}
