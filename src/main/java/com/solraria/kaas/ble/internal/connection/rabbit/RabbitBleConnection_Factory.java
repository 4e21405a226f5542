/*
 * Builds RabbitBleConnection from four providers, one for each constructor argument. get() asks
 * each provider for a value in constructor order (connection, auth, transfer, vehicle data) and
 * passes them to newInstance. Because the RabbitBleConnection constructor subscribes to
 * notifications, each get() opens a new set of subscriptions on the connection it receives.
 * Whether the services and the connection are shared across calls depends on how the providers are
 * scoped. Callers that already hold the dependencies can use newInstance directly and skip the
 * providers.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleConnection;

public final class RabbitBleConnection_Factory implements Provider {

    private final Provider<RxBleConnection> rxBleConnectionProvider;
    private final Provider<AuthService> authServiceProvider;
    private final Provider<TransferService> transferServiceProvider;
    private final Provider<VehicleDataService> vehicleDataServiceProvider;

    public RabbitBleConnection_Factory(
            Provider<RxBleConnection> rxBleConnectionProvider,
            Provider<AuthService> authServiceProvider,
            Provider<TransferService> transferServiceProvider,
            Provider<VehicleDataService> vehicleDataServiceProvider) {
        this.rxBleConnectionProvider = rxBleConnectionProvider;
        this.authServiceProvider = authServiceProvider;
        this.transferServiceProvider = transferServiceProvider;
        this.vehicleDataServiceProvider = vehicleDataServiceProvider;
    }

    public static RabbitBleConnection_Factory create(
            Provider<RxBleConnection> rxBleConnectionProvider,
            Provider<AuthService> authServiceProvider,
            Provider<TransferService> transferServiceProvider,
            Provider<VehicleDataService> vehicleDataServiceProvider) {
        return new RabbitBleConnection_Factory(rxBleConnectionProvider, authServiceProvider, transferServiceProvider, vehicleDataServiceProvider);
    }

    public static RabbitBleConnection newInstance(
            RxBleConnection rxBleConnection,
            AuthService authService,
            TransferService transferService,
            VehicleDataService vehicleDataService) {
        return new RabbitBleConnection(rxBleConnection, authService, transferService, vehicleDataService);
    }

    @Override
    public RabbitBleConnection get() {
        return newInstance(
                rxBleConnectionProvider.get(),
                authServiceProvider.get(),
                transferServiceProvider.get(),
                vehicleDataServiceProvider.get());
    }
}
