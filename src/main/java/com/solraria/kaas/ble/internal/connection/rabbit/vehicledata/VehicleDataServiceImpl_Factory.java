/*
 * A javax.inject Provider that builds a new VehicleDataServiceImpl on each get(), taking the
 * connection from the wrapped provider at that moment.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleConnection;

public final class VehicleDataServiceImpl_Factory implements Provider {
    private final Provider<RxBleConnection> rxBleConnectionProvider;

    public VehicleDataServiceImpl_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
        this.rxBleConnectionProvider = rxBleConnectionProvider;
    }

    public static VehicleDataServiceImpl_Factory create(Provider<RxBleConnection> rxBleConnectionProvider) {
        return new VehicleDataServiceImpl_Factory(rxBleConnectionProvider);
    }

    /**
     * Lets callers build a service from an existing connection without going through a provider.
     */
    public static VehicleDataServiceImpl newInstance(RxBleConnection rxBleConnection) {
        return new VehicleDataServiceImpl(rxBleConnection);
    }

    @Override
    public VehicleDataServiceImpl get() {
        // Each call asks the connection provider again and returns a fresh service, so no instance
        // is reused between calls.
        return newInstance(rxBleConnectionProvider.get());
    }
}
