/*
 * Provides DeviceComponentCache to the graph: create always returns one factory, made lazily in
 * InstanceHolder, while get and newInstance build a new, empty cache on every call.
 */
package com.solraria.kaas.ble.internal.cache;

import javax.inject.Provider;

public final class DeviceComponentCache_Factory implements Provider<DeviceComponentCache> {
  @Override
  public DeviceComponentCache get() {
    return newInstance();
  }

  public static DeviceComponentCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceComponentCache newInstance() {
    return new DeviceComponentCache();
  }

  private static final class InstanceHolder {
    private static final DeviceComponentCache_Factory INSTANCE = new DeviceComponentCache_Factory();
  }
}
