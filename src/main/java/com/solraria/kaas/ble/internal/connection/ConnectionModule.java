/*
 * Holds the RxBleConnection and device type given at construction and serves them to the generated
 * factories. Most provide methods pass an implementation through unchanged, typed as its
 * interface, while provideMaxMtuSize derives an integer from the stored type. Each
 * ConnectionModule_Provide*Factory calls one of these methods and null-checks the result where it
 * is an object.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.auth.AuthServiceImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProviderImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataServiceImpl;

import javax.inject.Named;

import com.polidea.rxandroidble2.RxBleConnection;

public class ConnectionModule {

    /**
     * Read only by provideMaxMtuSize; a null type makes that switch throw NullPointerException.
     */
    private final KaasDevice.Type type;
    /**
     * Returned as is by provideRxBleConnection; its factory rejects null there.
     */
    private final RxBleConnection rxBleConnection;

    public ConnectionModule(final RxBleConnection rxBleConnection, final KaasDevice.Type type) {
        this.rxBleConnection = rxBleConnection;
        this.type = type;
    }

    RxBleConnection provideRxBleConnection() {
        return rxBleConnection;
    }

    /**
     * Binds AuthServiceImpl to AuthService; the same pattern repeats for the operations provider,
     * segment protocol, operation queue, transfer service and vehicle data service.
     */
    AuthService provideAuthService(AuthServiceImpl authService) {
        return authService;
    }

    OperationsProvider provideOperationsProvider(OperationsProviderImpl operationsProvider) {
        return operationsProvider;
    }

    SegProtocol provideSegProtocol(SegProtocolImpl segProtocol) {
        return segProtocol;
    }

    TransferOperationQueue provideTransferOperationQueue(
            TransferOperationQueueImpl transferOperationQueue) {
        return transferOperationQueue;
    }

    TransferService provideTransferService(TransferServiceImpl transferService) {
        return transferService;
    }

    VehicleDataService provideVehicleDataService(VehicleDataServiceImpl vehicleDataService) {
        return vehicleDataService;
    }

    /**
     * RemoteCloudKeyGenTwo and Rabbit both give 244; any other type throws
     * IllegalArgumentException, so asking for the MTU fails on those connections.
     */
    @Named(NamedInteger.MTU_SIZE)
    int provideMaxMtuSize() {
        switch (type) {
            case RemoteCloudKeyGenTwo:
            case Rabbit:
                return 244;
            default:
                throw new IllegalArgumentException("Device not compatible");
        }
    }

    /**
     * Holds the qualifier key that tells this MTU integer apart from other injected integers; the
     * private constructor keeps it from being created elsewhere.
     */
    public class NamedInteger {
        public static final String MTU_SIZE = "integer_mtu_size";

        private NamedInteger() {
        }
    }
}
