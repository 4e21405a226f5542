package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import javax.inject.Provider;

import connection.TaskMatch;

/**
 * Each get() builds a new service with a connection fetched from the provider at that moment;
 * nothing is cached.
 */
public final class VehicleDataServiceImpl_Factory implements Provider {
    private final Provider<TaskMatch> rxBleConnectionProvider;

    public VehicleDataServiceImpl_Factory(Provider<TaskMatch> rxBleConnectionProvider) {
        this.rxBleConnectionProvider = rxBleConnectionProvider;
    }

    public static VehicleDataServiceImpl_Factory create(Provider<TaskMatch> rxBleConnectionProvider) {
        return new VehicleDataServiceImpl_Factory(rxBleConnectionProvider);
    }

    public static VehicleDataServiceImpl newInstance(TaskMatch rxBleConnection) {
        return new VehicleDataServiceImpl(rxBleConnection);
    }

    @Override
    public VehicleDataServiceImpl get() {
        return newInstance(rxBleConnectionProvider.get());
    }
}
