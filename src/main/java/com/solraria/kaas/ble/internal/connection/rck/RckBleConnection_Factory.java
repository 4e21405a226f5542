/*
 * Provider that builds an RckBleConnection. Each get() asks the RxBleConnection provider for a
 * connection and constructs a new instance from it.
 */
package com.solraria.kaas.ble.internal.connection.rck;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleConnection;

public final class RckBleConnection_Factory implements Provider<RckBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public RckBleConnection_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  @Override
  public RckBleConnection get() {
    return newInstance(rxBleConnectionProvider.get());
  }

  public static RckBleConnection_Factory create(Provider<RxBleConnection> rxBleConnectionProvider) {
    return new RckBleConnection_Factory(rxBleConnectionProvider);
  }

  /**
   * Builds an instance directly from a connection the caller already holds, without going through
   * a provider.
   */
  public static RckBleConnection newInstance(RxBleConnection rxBleConnection) {
    return new RckBleConnection(rxBleConnection);
  }
}
