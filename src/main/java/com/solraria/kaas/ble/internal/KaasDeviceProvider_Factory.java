/*
 * Creates KaasDeviceProvider instances from two providers. get() resolves the cache at call time
 * but passes the builder provider itself, which KaasDeviceProvider calls once for each new device
 * component it builds.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.internal.cache.DeviceComponentCache;

import javax.inject.Provider;

public final class KaasDeviceProvider_Factory implements Provider<KaasDeviceProvider> {
  private final Provider<DeviceComponentCache> deviceComponentCacheProvider;

  private final Provider<DeviceComponent.Builder> deviceComponentBuilderProvider;

  public KaasDeviceProvider_Factory(
      Provider<DeviceComponentCache> deviceComponentCacheProvider,
      Provider<DeviceComponent.Builder> deviceComponentBuilderProvider) {
    this.deviceComponentCacheProvider = deviceComponentCacheProvider;
    this.deviceComponentBuilderProvider = deviceComponentBuilderProvider;
  }

  @Override
  public KaasDeviceProvider get() {
    // The cache is fetched once per get() call, so the result depends on what the cache provider
    // returns at that moment.
    return newInstance(deviceComponentCacheProvider.get(), deviceComponentBuilderProvider);
  }

  public static KaasDeviceProvider_Factory create(
      Provider<DeviceComponentCache> deviceComponentCacheProvider,
      Provider<DeviceComponent.Builder> deviceComponentBuilderProvider) {
    return new KaasDeviceProvider_Factory(deviceComponentCacheProvider, deviceComponentBuilderProvider);
  }

  /**
   * Direct construction path that passes the cache value and the builder provider on unchanged.
   */
  public static KaasDeviceProvider newInstance(DeviceComponentCache deviceComponentCacheProvider,
                                               Provider<DeviceComponent.Builder> deviceComponentBuilderProvider) {
    return new KaasDeviceProvider(deviceComponentCacheProvider, deviceComponentBuilderProvider);
  }
}
