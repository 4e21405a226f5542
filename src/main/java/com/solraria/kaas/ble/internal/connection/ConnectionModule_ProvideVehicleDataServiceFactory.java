/*
 * Provides a VehicleDataService by fetching a VehicleDataServiceImpl from its injected provider on
 * each get() and passing it through ConnectionModule.provideVehicleDataService, which returns it
 * as the interface. The static method holds the module call and null check, usable without a
 * factory instance.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataServiceImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideVehicleDataServiceFactory implements Provider {
  private final ConnectionModule module;

  /**
   * Queried on every get(); whether the service is reused is decided by this provider.
   */
  private final Provider<VehicleDataServiceImpl> vehicleDataServiceProvider;

  public ConnectionModule_ProvideVehicleDataServiceFactory(ConnectionModule module,
      Provider<VehicleDataServiceImpl> vehicleDataServiceProvider) {
    this.module = module;
    this.vehicleDataServiceProvider = vehicleDataServiceProvider;
  }

  @Override
  public VehicleDataService get() {
    // The implementation is fetched before the module runs, so construction errors are thrown
    // here.
    return provideVehicleDataService(module, vehicleDataServiceProvider.get());
  }

  public static ConnectionModule_ProvideVehicleDataServiceFactory create(ConnectionModule module,
      Provider<VehicleDataServiceImpl> vehicleDataServiceProvider) {
    // Stores the module and provider only; the service is built when get() is called.
    return new ConnectionModule_ProvideVehicleDataServiceFactory(module, vehicleDataServiceProvider);
  }

  public static VehicleDataService provideVehicleDataService(ConnectionModule instance,
      VehicleDataServiceImpl vehicleDataService) {
    // The module's result goes through Preconditions.checkNotNull with a message stating that
    // null may not be returned.
    return Preconditions.checkNotNull(instance.provideVehicleDataService(vehicleDataService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
