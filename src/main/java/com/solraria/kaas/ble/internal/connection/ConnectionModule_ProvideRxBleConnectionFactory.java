package com.solraria.kaas.ble.internal.connection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleConnection;

/**
 * Returns the RxBleConnection stored in the module; it never asks any other provider.
 */
public final class ConnectionModule_ProvideRxBleConnectionFactory implements Provider {
  private final ConnectionModule module;

  public ConnectionModule_ProvideRxBleConnectionFactory(ConnectionModule module) {
    this.module = module;
  }

  @Override
  public RxBleConnection get() {
    return provideRxBleConnection(module);
  }

  public static ConnectionModule_ProvideRxBleConnectionFactory create(ConnectionModule module) {
    return new ConnectionModule_ProvideRxBleConnectionFactory(module);
  }

  public static RxBleConnection provideRxBleConnection(ConnectionModule instance) {
    // The stored value is passed to Preconditions.checkNotNull with a message forbidding
    // null.
    return Preconditions.checkNotNull(instance.provideRxBleConnection(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
