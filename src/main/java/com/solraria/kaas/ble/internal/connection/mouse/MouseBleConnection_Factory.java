package com.solraria.kaas.ble.internal.connection.mouse;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleConnection;

/**
 * Builds MouseBleConnection instances. Each get() constructs a new object around whatever
 * RxBleConnection the provider returns, so provider scoping decides sharing.
 */
public final class MouseBleConnection_Factory implements Provider {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public MouseBleConnection_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  public static MouseBleConnection_Factory create(Provider<RxBleConnection> rxBleConnectionProvider) {
    return new MouseBleConnection_Factory(rxBleConnectionProvider);
  }

  public static MouseBleConnection newInstance(RxBleConnection rxBleConnection) {
    return new MouseBleConnection(rxBleConnection);
  }

  @Override
  public MouseBleConnection get() {
    return newInstance(rxBleConnectionProvider.get());
  }
}
