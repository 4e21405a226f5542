package com.solraria.kaas.ble.internal.connection.rck;

import javax.inject.Provider;

import u7.F_2;

/**
 * Provider that builds a new RckBleConnection on each get(), asking the injected provider for a
 * dependency every time.
 */
public final class RckBleConnection_Factory implements Provider<RckBleConnection> {
  private final Provider<F_2> rxBleConnectionProvider;

  public RckBleConnection_Factory(Provider<F_2> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  @Override
  public RckBleConnection get() {
    return newInstance(rxBleConnectionProvider.get());
  }

  public static RckBleConnection_Factory create(Provider<F_2> rxBleConnectionProvider) {
    return new RckBleConnection_Factory(rxBleConnectionProvider);
  }

  /**
   * Builds directly from an instance, bypassing the provider.
   */
  public static RckBleConnection newInstance(F_2 rxBleConnection) {
    return new RckBleConnection(rxBleConnection);
  }
}
