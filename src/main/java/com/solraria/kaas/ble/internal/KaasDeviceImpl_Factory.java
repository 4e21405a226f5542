/*
 * Supplies KaasDeviceImpl instances through the javax.inject Provider interface, holding one
 * provider for each constructor argument. create and the public constructor only store the
 * providers, and nothing is resolved until get() is called. get() pulls a fresh value from every
 * provider on each call and passes them, in constructor order, to newInstance, so each result
 * depends on what those providers return at that moment.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.internal.connection.ConnectionComponent;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.Timeout;

import javax.inject.Provider;

public final class KaasDeviceImpl_Factory implements Provider<KaasDeviceImpl> {
  private final Provider<RxBleClient> rxBleClientProvider;

  private final Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> connectionStateRelayProvider;

  private final Provider<ConnectionComponent.Builder> connectionComponentBuilderProvider;

  private final Provider<Timeout> connectionTimeoutProvider;

  /**
   * Source of the MAC address that selects which BLE device the instance wraps.
   */
  private final Provider<String> macAddressProvider;

  public KaasDeviceImpl_Factory(Provider<RxBleClient> rxBleClientProvider,
                                Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> connectionStateRelayProvider,
                                Provider<ConnectionComponent.Builder> connectionComponentBuilderProvider,
                                Provider<Timeout> connectionTimeoutProvider,
                                Provider<String> macAddressProvider) {
    this.rxBleClientProvider = rxBleClientProvider;
    this.connectionStateRelayProvider = connectionStateRelayProvider;
    this.connectionComponentBuilderProvider = connectionComponentBuilderProvider;
    this.connectionTimeoutProvider = connectionTimeoutProvider;
    this.macAddressProvider = macAddressProvider;
  }

  public static KaasDeviceImpl_Factory create(Provider<RxBleClient> rxBleClientProvider,
                                              Provider<BehaviorRelay<KaasBleConnection.BleConnectionState>> connectionStateRelayProvider,
                                              Provider<ConnectionComponent.Builder> connectionComponentBuilderProvider,
                                              Provider<Timeout> connectionTimeoutProvider,
                                              Provider<String> macAddressProvider) {
    return new KaasDeviceImpl_Factory(rxBleClientProvider, connectionStateRelayProvider, connectionComponentBuilderProvider, connectionTimeoutProvider, macAddressProvider);
  }

  /**
   * Calls the package-private constructor directly and can be used without providers when the
   * arguments are already at hand. The constructed object subscribes to the device's state stream
   * at once.
   */
  public static KaasDeviceImpl newInstance(RxBleClient rxBleClient,
                                           BehaviorRelay<KaasBleConnection.BleConnectionState> connectionStateRelay,
                                           ConnectionComponent.Builder connectionComponentBuilder,
                                           Timeout connectionTimeout,
                                           String macAddress) {
    return new KaasDeviceImpl(rxBleClient, connectionStateRelay, connectionComponentBuilder, connectionTimeout, macAddress);
  }

  @Override
  public KaasDeviceImpl get() {
    // Each call builds a new KaasDeviceImpl with its own state subscription; this factory caches
    // no instance.
    return newInstance(rxBleClientProvider.get(), connectionStateRelayProvider.get(), connectionComponentBuilderProvider.get(), connectionTimeoutProvider.get(), macAddressProvider.get());
  }
}
