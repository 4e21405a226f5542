package com.solraria.kaas.ble.internal.connection.rabbit.auth;

import javax.inject.Provider;

import rxble.TaskMatch;

/**
 * Builds AuthServiceImpl. Each get() wraps whatever TaskMatch the provider returns, so the service
 * writes and listens on that connection.
 */
public final class AuthServiceImpl_Factory implements Provider {
  private final Provider<TaskMatch> rxBleConnectionProvider;

  public AuthServiceImpl_Factory(Provider<TaskMatch> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  public static AuthServiceImpl_Factory create(Provider<TaskMatch> rxBleConnectionProvider) {
    return new AuthServiceImpl_Factory(rxBleConnectionProvider);
  }

  public static AuthServiceImpl newInstance(TaskMatch rxBleConnection) {
    return new AuthServiceImpl(rxBleConnection);
  }

  @Override
  public AuthServiceImpl get() {
    return newInstance(rxBleConnectionProvider.get());
  }
}
