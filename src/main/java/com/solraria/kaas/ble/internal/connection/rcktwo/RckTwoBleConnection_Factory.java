/*
 * Provider that builds an RckTwoBleConnection from three providers, calling get() on each of them
 * anew every time its own get() is called. The constructor subscribes to notifications, so every
 * instance built here opens its own notification subscriptions on whatever connection the provider
 * returns.
 */
package com.solraria.kaas.ble.internal.connection.rcktwo;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleConnection;

public final class RckTwoBleConnection_Factory implements Provider<RckTwoBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<TransferService> transferServiceProvider;

  public RckTwoBleConnection_Factory(Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
    this.authServiceProvider = authServiceProvider;
    this.transferServiceProvider = transferServiceProvider;
  }

  @Override
  public RckTwoBleConnection get() {
    // Dependencies are fetched in constructor order: first the connection, then the auth service,
    // then the transfer service.
    return newInstance(rxBleConnectionProvider.get(), authServiceProvider.get(), transferServiceProvider.get());
  }

  public static RckTwoBleConnection_Factory create(Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider) {
    return new RckTwoBleConnection_Factory(rxBleConnectionProvider, authServiceProvider, transferServiceProvider);
  }

  /**
   * Builds from dependencies the caller already holds; the notification subscription still starts
   * inside the constructor.
   */
  public static RckTwoBleConnection newInstance(RxBleConnection rxBleConnection, AuthService authService,
      TransferService transferService) {
    return new RckTwoBleConnection(rxBleConnection, authService, transferService);
  }
}
