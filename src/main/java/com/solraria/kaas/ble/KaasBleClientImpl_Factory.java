/*
 * Builds KaasBleClientImpl instances from a provider of KaasDeviceProvider and a provider of
 * RxBleClient.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.ble.internal.KaasDeviceProvider;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleClient;

public final class KaasBleClientImpl_Factory implements Provider<KaasBleClientImpl> {
  private final Provider<KaasDeviceProvider> kaasDeviceProvider;

  private final Provider<RxBleClient> rxBleClientProvider;

  public KaasBleClientImpl_Factory(
      Provider<KaasDeviceProvider> kaasDeviceProvider, Provider<RxBleClient> rxBleClientProvider) {
    this.kaasDeviceProvider = kaasDeviceProvider;
    this.rxBleClientProvider = rxBleClientProvider;
  }

  @Override
  public KaasBleClientImpl get() {
    // Asks both providers on each call, so whether the dependencies are shared depends on whether
    // those providers are memoised.
    return newInstance(kaasDeviceProvider.get(), rxBleClientProvider.get());
  }

  public static KaasBleClientImpl_Factory create(
      Provider<KaasDeviceProvider> kaasDeviceProvider, Provider<RxBleClient> rxBleClientProvider) {
    return new KaasBleClientImpl_Factory(kaasDeviceProvider, rxBleClientProvider);
  }

  /**
   * Builds an instance straight from ready values, without going through providers.
   */
  public static KaasBleClientImpl newInstance(
      KaasDeviceProvider kaasDeviceProvider, RxBleClient rxBleClient) {
    return new KaasBleClientImpl(kaasDeviceProvider, rxBleClient);
  }
}
