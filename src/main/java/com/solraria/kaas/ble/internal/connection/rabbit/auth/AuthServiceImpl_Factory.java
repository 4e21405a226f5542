package com.solraria.kaas.ble.internal.connection.rabbit.auth;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleConnection;

/**
 * Builds AuthServiceImpl. Each get() wraps whatever RxBleConnection the provider returns, so the service
 * writes and listens on that connection.
 */
public final class AuthServiceImpl_Factory implements Provider {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public AuthServiceImpl_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  public static AuthServiceImpl_Factory create(Provider<RxBleConnection> rxBleConnectionProvider) {
    return new AuthServiceImpl_Factory(rxBleConnectionProvider);
  }

  public static AuthServiceImpl newInstance(RxBleConnection rxBleConnection) {
    return new AuthServiceImpl(rxBleConnection);
  }

  @Override
  public AuthServiceImpl get() {
    return newInstance(rxBleConnectionProvider.get());
  }
}
