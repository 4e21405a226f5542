/*
 * Provider of the device's MAC address string from DeviceModule. get delegates to the static
 * method, which throws NullPointerException with the given message if the module returns null, and
 * no format check is made.
 */
package com.solraria.kaas.ble.internal;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideMacAddressFactory implements Provider<String> {
  private final DeviceModule module;

  public DeviceModule_ProvideMacAddressFactory(DeviceModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideMacAddress(module);
  }

  public static DeviceModule_ProvideMacAddressFactory create(DeviceModule module) {
    return new DeviceModule_ProvideMacAddressFactory(module);
  }

  public static String provideMacAddress(DeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideMacAddress(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
