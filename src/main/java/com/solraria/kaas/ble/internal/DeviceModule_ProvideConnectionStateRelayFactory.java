/*
 * Provider of the connection-state relay. It needs no module because the module's method is
 * static. Each get makes a new relay that starts at DISCONNECTED, checked to be non-null through
 * Dagger's Preconditions.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleConnection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.jakewharton.rxrelay2.BehaviorRelay;

public final class DeviceModule_ProvideConnectionStateRelayFactory implements Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> {
  @Override
  public BehaviorRelay<KaasBleConnection.BleConnectionState> get() {
    return provideConnectionStateRelay();
  }

  public static DeviceModule_ProvideConnectionStateRelayFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BehaviorRelay<KaasBleConnection.BleConnectionState> provideConnectionStateRelay() {
    return Preconditions.checkNotNull(DeviceModule.provideConnectionStateRelay(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder once, on the first create call, so every caller shares a
   * single instance of this stateless factory.
   */
  private static final class InstanceHolder {
    private static final DeviceModule_ProvideConnectionStateRelayFactory INSTANCE = new DeviceModule_ProvideConnectionStateRelayFactory();
  }
}
