/*
 * Builds the BLE client object graph in three nested layers: one client-wide layer, one layer per
 * device and one per connection. Each inner class reads the providers of the class that encloses
 * it, so a connection layer shares the client's executor and scheduler, and a device layer shares
 * the client's RxBleClient. Providers wrapped in DoubleCheck.provider hand out one cached instance
 * per layer instance, while the others build a fresh value on each get(). Each initialize method
 * must assign providers in the order shown, because later factories capture the provider fields
 * that earlier lines have already set.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.ble.internal.DeviceComponent;
import com.solraria.kaas.ble.internal.DeviceModule;
import com.solraria.kaas.ble.internal.DeviceModule_ProvideConnectionStateRelayFactory;
import com.solraria.kaas.ble.internal.DeviceModule_ProvideConnectionTimeoutFactory;
import com.solraria.kaas.ble.internal.DeviceModule_ProvideMacAddressFactory;
import com.solraria.kaas.ble.internal.KaasDeviceImpl;
import com.solraria.kaas.ble.internal.KaasDeviceImpl_Factory;
import com.solraria.kaas.ble.internal.KaasDeviceProvider;
import com.solraria.kaas.ble.internal.KaasDeviceProvider_Factory;
import com.solraria.kaas.ble.internal.cache.DeviceComponentCache_Factory;
import com.solraria.kaas.ble.internal.connection.ConnectionComponent;
import com.solraria.kaas.ble.internal.connection.ConnectionModule;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideAuthServiceFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideMaxMtuSizeFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideOperationsProviderFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideRxBleConnectionFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideSegProtocolFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideTransferOperationQueueFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideTransferServiceFactory;
import com.solraria.kaas.ble.internal.connection.ConnectionModule_ProvideVehicleDataServiceFactory;
import com.solraria.kaas.ble.internal.connection.mouse.MouseBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.auth.AuthServiceImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProviderImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProviderImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataServiceImpl;
import com.solraria.kaas.ble.internal.connection.rck.RckBleConnection;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.Timeout;

/**
 * Entry point of the graph; an instance exists only through Builder.build(), which runs initialize
 * once from the constructor.
 */
public final class DaggerClientComponent implements ClientComponent {
  private Provider<DeviceComponent.Builder> deviceComponentBuilderProvider;

  private Provider<KaasDeviceProvider> kaasDeviceProvider;

  private Provider<RxBleClient> provideRxBleClientProvider;

  private Provider<KaasBleClientImpl> kaasBleClientImplProvider;

  private Provider<KaasBleClient> bindKaasBleClientProvider;

  private Provider<ExecutorService> provideConnectionQueueExecutorServiceProvider;

  private Provider<ExecutorService> provideBluetoothInteractionExecutorServiceProvider;

  private Provider<Scheduler> provideBluetoothInteractionSchedulerProvider;

  private DaggerClientComponent(ClientComponent.ClientModule clientModuleParam) {
    initialize(clientModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ClientComponent.ClientModule clientModuleParam) {
    // Returns a new, empty builder on each get(), so each device layer starts without a
    // DeviceModule and must be given one before build().
    this.deviceComponentBuilderProvider = new Provider<DeviceComponent.Builder>() {
      @Override
      public DeviceComponent.Builder get() {
        return new DeviceComponentBuilder();
      }
    };
    // Memoised, so one KaasDeviceProvider, with its DeviceComponentCache, serves every lookup made
    // through this client.
    this.kaasDeviceProvider = DoubleCheck.provider(KaasDeviceProvider_Factory.create(DeviceComponentCache_Factory.create(), deviceComponentBuilderProvider));
    // Not memoised: every get() asks the module again for the RxBleClient, and the device layers
    // reuse this same provider.
    this.provideRxBleClientProvider = ClientComponent_ClientModule_ProvideRxBleClientFactory.create(clientModuleParam);
    this.kaasBleClientImplProvider = KaasBleClientImpl_Factory.create(kaasDeviceProvider, provideRxBleClientProvider);
    // The raw cast lets the provider of the concrete KaasBleClientImpl stand in for the
    // KaasBleClient type; the DoubleCheck wrapper makes kaasBleClient() return the same object on
    // every call.
    this.bindKaasBleClientProvider = DoubleCheck.provider((Provider) kaasBleClientImplProvider);
    // One executor for the whole client, passed to each connection's TransferOperationQueueImpl,
    // so the queues of all connections share it.
    this.provideConnectionQueueExecutorServiceProvider = DoubleCheck.provider(ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory.create());
    this.provideBluetoothInteractionExecutorServiceProvider = DoubleCheck.provider(ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory.create());
    // The scheduler is derived from the memoised bluetooth-interaction executor, so both stay
    // single instances for the lifetime of the client.
    this.provideBluetoothInteractionSchedulerProvider = DoubleCheck.provider(ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory.create(provideBluetoothInteractionExecutorServiceProvider));
  }

  @Override
  public KaasBleClient kaasBleClient() {
    return bindKaasBleClientProvider.get();
  }

  public static final class Builder {
    private ClientComponent.ClientModule clientModuleParam;

    private Builder() {
    }

    /**
     * Throws if clientModule was never called, because the RxBleClient factory cannot run without
     * the module.
     */
    public ClientComponent build() {
      Preconditions.checkBuilderRequirement(clientModuleParam, ClientComponent.ClientModule.class);
      return new DaggerClientComponent(clientModuleParam);
    }

    public Builder clientModule(ClientComponent.ClientModule clientModule) {
      // A null module fails here, at the call, rather than later in build().
      this.clientModuleParam = Preconditions.checkNotNull(clientModule);
      return this;
    }
  }

  /**
   * Inner, not static, so the device layers it builds can reach the client's providers.
   */
  private final class DeviceComponentBuilder implements DeviceComponent.Builder {
    private DeviceModule deviceModuleParam;

    @Override
    public DeviceComponent build() {
      // A device layer cannot exist without a DeviceModule, which supplies its MAC address and
      // connection timeout.
      Preconditions.checkBuilderRequirement(deviceModuleParam, DeviceModule.class);
      return new DeviceComponentImpl(deviceModuleParam);
    }

    @Override
    public DeviceComponentBuilder deviceModule(DeviceModule deviceModule) {
      this.deviceModuleParam = Preconditions.checkNotNull(deviceModule);
      return this;
    }
  }

  /**
   * Holds the objects scoped to one device; the client's KaasDeviceProvider decides when a new
   * instance of this layer is built.
   */
  private final class DeviceComponentImpl implements DeviceComponent {
    private Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> provideConnectionStateRelayProvider;

    private Provider<ConnectionComponent.Builder> connectionComponentBuilderProvider;

    private Provider<Timeout> provideConnectionTimeoutProvider;

    private Provider<String> provideMacAddressProvider;

    private Provider<KaasDeviceImpl> kaasDeviceImplProvider;

    private DeviceComponentImpl(DeviceModule deviceModuleParam) {
      initialize(deviceModuleParam);
    }

    private void initialize(final DeviceModule deviceModuleParam) {
      // One relay per device layer, so the KaasDeviceImpl and its connections publish to the same
      // connection-state stream.
      this.provideConnectionStateRelayProvider = DoubleCheck.provider(DeviceModule_ProvideConnectionStateRelayFactory.create());
      this.connectionComponentBuilderProvider = new Provider<ConnectionComponent.Builder>() {
        @Override
        public ConnectionComponent.Builder get() {
          return new ConnectionComponentBuilder();
        }
      };
      // The timeout and MAC address providers are not memoised and read the module again on each
      // get().
      this.provideConnectionTimeoutProvider = DeviceModule_ProvideConnectionTimeoutFactory.create(deviceModuleParam);
      this.provideMacAddressProvider = DeviceModule_ProvideMacAddressFactory.create(deviceModuleParam);
      // Memoised, so provideDevice returns the same KaasDeviceImpl on every call for this layer;
      // the RxBleClient provider comes from the enclosing client.
      this.kaasDeviceImplProvider = DoubleCheck.provider(KaasDeviceImpl_Factory.create(provideRxBleClientProvider, provideConnectionStateRelayProvider, connectionComponentBuilderProvider, provideConnectionTimeoutProvider, provideMacAddressProvider));
    }

    @Override
    public KaasDevice provideDevice() {
      return kaasDeviceImplProvider.get();
    }

    /**
     * The connection builder can be requested many times; each builder builds an independent
     * connection layer.
     */
    private final class ConnectionComponentBuilder implements ConnectionComponent.Builder {
      private ConnectionModule connectionModuleParam;

      @Override
      public ConnectionComponent build() {
        Preconditions.checkBuilderRequirement(connectionModuleParam, ConnectionModule.class);
        return new ConnectionComponentImpl(connectionModuleParam);
      }

      @Override
      public ConnectionComponentBuilder connectionModule(ConnectionModule connectionModule) {
        this.connectionModuleParam = Preconditions.checkNotNull(connectionModule);
        return this;
      }
    }

    /**
     * Holds the objects scoped to one connection; memoised pieces such as the segmentation
     * protocol and transfer queue live as long as this instance.
     */
    private final class ConnectionComponentImpl implements ConnectionComponent {
      private final ConnectionModule connectionModuleParam;

      private Provider<RxBleConnection> provideRxBleConnectionProvider;

      private Provider<Integer> provideMaxMtuSizeProvider;

      private Provider<SegProtocolImpl> segProtocolImplProvider;

      private Provider<SegProtocol> provideSegProtocolProvider;

      private Provider<TransferOperationQueueImpl> transferOperationQueueImplProvider;

      private Provider<TransferOperationQueue> provideTransferOperationQueueProvider;

      private Provider<OperationsProviderImpl> operationsProviderImplProvider;

      private Provider<OperationsProvider> provideOperationsProvider;

      private Provider<TransferServiceImpl> transferServiceImplProvider;

      private ConnectionComponentImpl(ConnectionModule connectionModuleParam) {
        this.connectionModuleParam = connectionModuleParam;
        initialize(connectionModuleParam);
      }

      /**
       * Not cached: each call builds a new AuthServiceImpl and passes it through the module's
       * provideAuthService.
       */
      private AuthService getAuthService() {
        return ConnectionModule_ProvideAuthServiceFactory.provideAuthService(connectionModuleParam, getAuthServiceImpl());
      }

      private AuthServiceImpl getAuthServiceImpl() {
        // Reads the RxBleConnection from the module directly rather than through
        // provideRxBleConnectionProvider; the connection accessors below do the same.
        return new AuthServiceImpl(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModuleParam));
      }

      private TransferService getTransferService() {
        // Unlike the auth and vehicle-data services, the TransferServiceImpl comes from a memoised
        // provider, so every connection object built here shares one instance.
        return ConnectionModule_ProvideTransferServiceFactory.provideTransferService(connectionModuleParam, transferServiceImplProvider.get());
      }

      private VehicleDataService getVehicleDataService() {
        return ConnectionModule_ProvideVehicleDataServiceFactory.provideVehicleDataService(connectionModuleParam, getVehicleDataServiceImpl());
      }

      private VehicleDataServiceImpl getVehicleDataServiceImpl() {
        return new VehicleDataServiceImpl(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModuleParam));
      }

      private void initialize(final ConnectionModule connectionModuleParam) {
        this.provideRxBleConnectionProvider = ConnectionModule_ProvideRxBleConnectionFactory.create(connectionModuleParam);
        this.provideMaxMtuSizeProvider = ConnectionModule_ProvideMaxMtuSizeFactory.create(connectionModuleParam);
        // One SegProtocolImpl per connection layer, built from the RxBleConnection and the maximum
        // MTU size.
        this.segProtocolImplProvider = DoubleCheck.provider(SegProtocolImpl_Factory.create(provideRxBleConnectionProvider, provideMaxMtuSizeProvider));
        this.provideSegProtocolProvider = ConnectionModule_ProvideSegProtocolFactory.create(connectionModuleParam, segProtocolImplProvider);
        // The queue is cached per connection but runs on the client-wide executor and scheduler
        // set up in the outer initialize.
        this.transferOperationQueueImplProvider = DoubleCheck.provider(TransferOperationQueueImpl_Factory.create(provideConnectionQueueExecutorServiceProvider, provideBluetoothInteractionSchedulerProvider));
        this.provideTransferOperationQueueProvider = ConnectionModule_ProvideTransferOperationQueueFactory.create(connectionModuleParam, transferOperationQueueImplProvider);
        // Not memoised: each use builds a new OperationsProviderImpl, though all of them use the
        // same cached segmentation protocol.
        this.operationsProviderImplProvider = OperationsProviderImpl_Factory.create(provideSegProtocolProvider);
        this.provideOperationsProvider = ConnectionModule_ProvideOperationsProviderFactory.create(connectionModuleParam, operationsProviderImplProvider);
        // Must come last, because it depends on the segmentation, queue and operations providers
        // assigned above.
        this.transferServiceImplProvider = DoubleCheck.provider(TransferServiceImpl_Factory.create(provideSegProtocolProvider, provideTransferOperationQueueProvider, provideOperationsProvider));
      }

      @Override
      public MouseBleConnection mouseBleConnection() {
        // Each accessor returns a new connection object; mouse and RCK connections get only the
        // raw RxBleConnection.
        return new MouseBleConnection(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModuleParam));
      }

      @Override
      public RabbitBleConnection rabbitBleConnection() {
        // The Rabbit connection is the only one that also receives the vehicle-data service; its
        // auth and vehicle-data services are new on each call.
        return new RabbitBleConnection(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModuleParam), getAuthService(), getTransferService(), getVehicleDataService());
      }

      @Override
      public RckBleConnection rckBleConnection() {
        return new RckBleConnection(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModuleParam));
      }

      @Override
      public RckTwoBleConnection rckTwoBleConnection() {
        // Gets auth and transfer services like Rabbit but no vehicle-data service.
        return new RckTwoBleConnection(ConnectionModule_ProvideRxBleConnectionFactory.provideRxBleConnection(connectionModuleParam), getAuthService(), getTransferService());
      }
    }
  }
}
