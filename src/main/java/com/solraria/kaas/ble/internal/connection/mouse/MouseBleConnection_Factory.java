package com.solraria.kaas.ble.internal.connection.mouse;

import javax.inject.Provider;

import rxble.TaskMatch;

/**
 * Builds MouseBleConnection instances. Each get() constructs a new object around whatever
 * TaskMatch the provider returns, so provider scoping decides sharing.
 */
public final class MouseBleConnection_Factory implements Provider {
  private final Provider<TaskMatch> rxBleConnectionProvider;

  public MouseBleConnection_Factory(Provider<TaskMatch> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  public static MouseBleConnection_Factory create(Provider<TaskMatch> rxBleConnectionProvider) {
    return new MouseBleConnection_Factory(rxBleConnectionProvider);
  }

  public static MouseBleConnection newInstance(TaskMatch rxBleConnection) {
    return new MouseBleConnection(rxBleConnection);
  }

  @Override
  public MouseBleConnection get() {
    return newInstance(rxBleConnectionProvider.get());
  }
}
